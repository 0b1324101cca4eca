/*
 * Draws a text label in a bordered box, using four sprites cut from the same texture: a border
 * rectangle, an inner fill at 80% of the given colour, a backing rectangle behind the text, and
 * that backing's own border. Only innerSpr holds the true position and size. update slides it
 * horizontally by velocity, and updateRest then rebuilds the other three sprites from it, so
 * updateRest must run after any change to innerSpr. Each instance builds its own BitmapFont at 0.8
 * scale, and render draws the border first and the text last.
 */
package com.seldazo.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ConsoleBox {
    public Sprite outerSpr, innerSpr, outerText, innerText;
    public float[] color;
    public String text;

    public BitmapFont font;
    public GlyphLayout layout = new GlyphLayout();
    /**
     * Horizontal speed in units per second. It starts at 0, so the box stays still until a caller
     * sets it.
     */
    public float velocity;

    public ConsoleBox(float x, float y, float w, float h, String text, float r, float g, float b) {
        innerSpr = new Sprite(Assets.fallingLine);
        outerSpr = new Sprite(Assets.fallingLine);
        innerText = new Sprite(Assets.fallingLine);
        outerText = new Sprite(Assets.fallingLine);

        innerSpr.setPosition(x,y);
        innerSpr.setSize(w,h);
        color = new float[4];
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = 1;
        // The text backing copies this darkened colour, so the text box blends with the fill.
        // outerSpr and outerText are never tinted.
        innerSpr.setColor(color[0]*0.8f, color[1]*0.8f, color[2]*0.8f, 1);
        innerText.setColor(innerSpr.getColor());

        this.text = text;

        // Each instance shares the Assets font texture, so none is left behind; Nearest filtering
        // keeps the pixel font sharp when scaled to 0.8.
        Texture texture = Assets.font.getRegion().getTexture();
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        font = new BitmapFont(Gdx.files.internal("font.fnt"),new TextureRegion(texture), false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        font.setColor(Color.WHITE);
        font.getData().setScale(0.8f, 0.8f);

        layout.setText(font, text);
        // Stretching the measured height by 1.6 gives the text backing vertical padding. The same
        // value also sets the text's vertical offset in updateRest and render.
        layout.height *= 1.6f;

        updateRest();
    }

    public void update(float delta) {
        innerSpr.setX(innerSpr.getX() + velocity*delta);
        updateRest();
    }

    /**
     * Each border sprite extends CONSOLEBOXBORDER (3) beyond its inner sprite on every side. The
     * text backing is centred horizontally on the box and straddles its top edge. For example,
     * with inner x=0, w=100 and a layout width of 40, innerText x = 50-20-0.75 = 29.25 and its
     * width = 41.5, so it is centred at 50.
     */
    private void updateRest(){
        outerSpr.setPosition(innerSpr.getX()-Constants.CONSOLEBOXBORDER, innerSpr.getY()-Constants.CONSOLEBOXBORDER);
        outerSpr.setSize(innerSpr.getWidth()+ 2* Constants.CONSOLEBOXBORDER, innerSpr.getHeight()+2*Constants.CONSOLEBOXBORDER);

        innerText.setPosition(innerSpr.getX()+innerSpr.getWidth()/2-(layout.width)/2-Constants.CONSOLEBOXBORDER/4,
                innerSpr.getY()+innerSpr.getHeight()-(layout.height)/2-Constants.CONSOLEBOXBORDER/4);
        innerText.setSize(layout.width + 2*Constants.CONSOLEBOXBORDER/4,
                layout.height + 2*Constants.CONSOLEBOXBORDER/4);

        outerText.setPosition(innerText.getX()-Constants.CONSOLEBOXBORDER,
                innerText.getY()-Constants.CONSOLEBOXBORDER);
        outerText.setSize(innerText.getWidth()+2*Constants.CONSOLEBOXBORDER,
                innerText.getHeight()+2*Constants.CONSOLEBOXBORDER);
    }

    public void render(SpriteBatch batch) {
        // Each border is drawn before the fill it surrounds, so only a 3-unit frame of it stays
        // visible.
        outerSpr.draw(batch);
        innerSpr.draw(batch);
        outerText.draw(batch);
        innerText.draw(batch);
        font.draw(batch, text, innerText.getX()+Constants.CONSOLEBOXBORDER/4, innerText.getY()+innerText.getHeight()-layout.height/4+Constants.CONSOLEBOXBORDER/2);
    }
}
