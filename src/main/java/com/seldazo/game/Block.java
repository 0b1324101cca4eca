/*
 * A fixed, coloured block drawn in two layers: a neon border sprite tinted with one BORDER_COLOR
 * entry and a fill sprite in OBJECTS_COLOR. render draws the border and render1 the fill, so
 * running every render before any render1 leaves a BORDER_MARGIN-wide outline around each fill.
 * update leaves the block where it is.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Block extends Entity {

    public Block(float x, float y, int color) {
        position.x = x;
        position.y = y;

        init(color);
    }

    private void init(int color) {

        spr = new Sprite(Assets.fallingLine);
        spr.setSize(Constants.BLOCK_WIDTH, Constants.BLOCK_HEIGHT);
        spr.setColor(Constants.OBJECTS_COLOR[0], Constants.OBJECTS_COLOR[1], Constants.OBJECTS_COLOR[2], Constants.OBJECTS_COLOR[3]);
        spr.setPosition(position.x, position.y);
        bounds.set(position.x, position.y, Constants.BLOCK_WIDTH, Constants.BLOCK_HEIGHT);

        sprx = new Sprite(Assets.border);
        // color indexes BORDER_COLOR and must lie within it, or this throws
        // ArrayIndexOutOfBoundsException.
        sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
        // The border grows by BORDER_MARGIN on each side: with a margin of 2, a 32 by 32 block at
        // (10, 10) gets a 36 by 36 border at (8, 8).
        sprx.setPosition(spr.getX() - Constants.BORDER_MARGIN, spr.getY() - Constants.BORDER_MARGIN);
        sprx.setSize(spr.getWidth() + 2 * Constants.BORDER_MARGIN, spr.getHeight() + 2 * Constants.BORDER_MARGIN);
    }

    @Override
    public void update(float scale) {
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        sprx.draw(spriteBatch);
    }

    @Override
    public void render1(SpriteBatch spriteBatch) {
        spr.draw(spriteBatch);
    }
}
