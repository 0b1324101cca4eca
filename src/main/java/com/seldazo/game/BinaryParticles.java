/*
 * A drifting 0 or 1 glyph in a background effect. The constructor picks a random glyph sprite,
 * speed and transparency; update moves it right and wraps it back to just past the left edge; only
 * the second render pass draws it.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BinaryParticles extends Entity {

    public float velocity;
    public Sprite spr;

    public BinaryParticles(float x, float y) {
        position.x = x;
        position.y = y;

        init();
    }

    private void init() {

        // Speed is BINARY_VELOCITY plus a random 0 to 20 extra, so the particles drift at
        // different rates.
        velocity = Constants.BINARY_VELOCITY + (float) Math.random() * 20;

        if (Math.random() >= 0.5) {
            spr = new Sprite(Assets.bit0);
        } else {
            spr = new Sprite(Assets.bit1);
        }
        float[] color = Constants.BORDER_COLOR[(int) Math.floor(Math.random() * Constants.BORDER_COLOR.length)];
        // About one particle in eight gets an alpha between 1 and 2 times BINARY_ALPHA; the rest
        // get 0.5 to 1.5 times.
        if (Math.random() < 0.125) {
            spr.setColor(1, 1, 1, (float) ((Math.random() + 1) *
                    Constants.BINARY_ALPHA));
        } else {
            spr.setColor(1, 1, 1, (float) ((0.5 + Math.random()) *
                    Constants.BINARY_ALPHA));
        }
        spr.setPosition(position.x, position.y);
        bounds.set(position.x, position.y, Constants.BINARY_WIDTH, Constants.BINARY_HEIGHT);
    }

    @Override
    public void update(float scale) {

        position.x += velocity * scale;
        // The sprite is placed before the wrap check, so a wrapped particle appears at its new
        // place only after the next update.
        spr.setPosition(position.x, position.y);
        // wrap back to the left once past the right edge
        if (position.x > Constants.GUI_WIDTH && scale != 0) {
            // Subtracting the screen width plus the sprite width puts it just off the left edge:
            // with width 480, an 8-wide sprite and x at 482 it becomes -6. The scale check keeps
            // particles from wrapping while scale is zero.
            position.x -= Constants.GUI_WIDTH + spr.getWidth();
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch) {

    }

    @Override
    public void render1(SpriteBatch spriteBatch) {
        spr.draw(spriteBatch);
    }
}
