/*
 * An on-screen button of one of two kinds: an icon button built from a sprite and drawn by
 * render1, or a text button with its own scaled font, an RGB colour and padded bounds, drawn by
 * render. Both kinds read isClicked each frame to darken themselves and play the click sound once
 * per press, and available turns a text button grey. bounds is the touch area that renderDebug
 * outlines. Text buttons draw from the Assets font texture, so Assets.load must have run first.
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Button extends Entity {

    /**
     * isSound is a latch: it is cleared when the click sound plays and set again once the button
     * is no longer clicked, so holding a button down plays the sound only once.
     */
    public boolean isSound = true, available = true;
    public boolean isClicked = false;
    public BitmapFont font;
    public GlyphLayout layout;
    public Sprite spr;
    public String text;
    /**
     * RGBA tint of a text button, whose constructor always sets alpha to 1; it stays null on icon
     * buttons.
     */
    public float color[];

    /**
     * Icon button: the sprite is copied and its current size becomes the touch area, while font,
     * layout and color stay null, so these buttons must be drawn with render1 and not render.
     */
    public Button(Sprite spr, float fontSize, float x, float y) {
        position.x = x;
        position.y = y;
        this.spr = new Sprite(spr);
        bounds.set(position.x, position.y, spr.getWidth(), spr.getHeight());
        this.spr.setPosition(bounds.x, bounds.y);
    }

    /**
     * Each text button has its own font on the shared Assets font texture, so none is left behind.
     */
    public Button(Sprite spr, float fontSize, String text, float x, float y, float r, float g, float b) {
        Texture texture = Assets.font.getRegion().getTexture();
        // Both filter calls act on the texture shared with Assets.font and every other text
        // button, and the Nearest call below is the one left in force.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.font = new BitmapFont(Gdx.files.internal("font.fnt"), new TextureRegion(texture), false);
        this.font.getData().setScale(fontSize);
        this.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        position.x = x;
        position.y = y;
        this.layout = new GlyphLayout();
        this.color = new float[4];
        this.color[0] = r;
        this.color[1] = g;
        this.color[2] = b;
        this.color[3] = 1;
        this.text = text;
        this.layout.setText(this.font, this.text);
        // The measured height is raised by 20 percent, and bounds add 5 units of padding on each
        // side with y as the vertical centre: text 100 wide and 20 high gives a height of 24 and
        // bounds of (x - 5, y - 17, 110, 34).
        this.layout.height *= 1.2f;
        bounds.set(position.x - 5, position.y - this.layout.height / 2 - 5, this.layout.width + 10, this.layout.height + 10);
        this.spr = new Sprite(spr);
        this.spr.setPosition(bounds.x, bounds.y);
        this.spr.setSize(this.layout.width + 10, this.layout.height + 10);
    }

    @Override
    public void render(SpriteBatch spriteBatch) {

        // First layer: the sprite moves 10 left and down and grows 10 wider and taller than the
        // bounds, so its right and top edges meet the bounds while it sticks out 10 below and to
        // the left, behind the face drawn next.
        spr.setPosition(this.bounds.x - 10, this.bounds.y - 10);
        spr.setSize(this.layout.width + 20, this.layout.height + 20);

        // This layer is half the button colour, or 0.5 grey when unavailable, and drops to 0.4 of
        // the colour, or 0.4 grey, while clicked.
        float colorFac = 0.4f;
        if (available) {
            spr.setColor(this.color[0] * 0.5f, this.color[1] * 0.5f, this.color[2] * 0.5f, this.color[3]);
        } else {
            spr.setColor(0.5f, 0.5f, 0.5f, this.color[3]);
        }
        if (this.isClicked) {
            colorFac = 0.4f;
            if (available) {
                spr.setColor(this.color[0] * colorFac, this.color[1] * colorFac,
                        this.color[2] * colorFac, this.color[3]);
                // A channel whose scaled value reaches 1 is pinned to exactly 1; with the factor
                // 0.4 this happens only for colour values of 2.5 or more.
                if (this.color[0] * colorFac >= 1) {
                    spr.setColor(1, spr.getColor().g, spr.getColor().b, this.color[3]);
                }
                if (this.color[1] * colorFac >= 1) {
                    spr.setColor(spr.getColor().r, 1, spr.getColor().b, this.color[3]);
                }
                if (this.color[2] * colorFac >= 1) {
                    spr.setColor(spr.getColor().r, spr.getColor().g, 1, this.color[3]);
                }
            } else {
                spr.setColor(colorFac, colorFac, colorFac, this.color[3]);
            }
        }

        spr.draw(spriteBatch);


        // Second layer, the face: full colour when idle and 0.6 of it while clicked, or 0.8 and
        // 0.6 grey when unavailable.
        if (this.isClicked) {
            colorFac = 0.6f;
            if (available) {
                spr.setColor(this.color[0] * colorFac, this.color[1] * colorFac,
                        this.color[2] * colorFac, this.color[3]);
                if (this.color[0] * colorFac >= 1) {
                    spr.setColor(1, spr.getColor().g, spr.getColor().b, this.color[3]);
                }
                if (this.color[1] * colorFac >= 1) {
                    spr.setColor(spr.getColor().r, 1, spr.getColor().b, this.color[3]);
                }
                if (this.color[2] * colorFac >= 1) {
                    spr.setColor(spr.getColor().r, spr.getColor().g, 1, this.color[3]);
                }
            } else {
                spr.setColor(colorFac, colorFac, colorFac, this.color[3]);
            }
        } else {
            if (available) {
                spr.setColor(this.color[0], this.color[1], this.color[2], this.color[3]);
            } else {
                spr.setColor(0.8f, 0.8f, 0.8f, this.color[3]);
            }
        }
        // The face layer fills exactly the bounds, undoing the first layer's offset and size.
        spr.setPosition(this.bounds.x, this.bounds.y);
        spr.setSize(this.layout.width + 10, this.layout.height + 10);
        spr.draw(spriteBatch);

        // Text is drawn at 0.4 of the button colour, 5 units in from the left edge and raised by
        // 8/9 of the stretched height plus the padding.
        colorFac = 0.4f;
        if (available) {
            this.font.setColor(this.color[0] * colorFac,
                    this.color[1] * colorFac, this.color[2] * colorFac, this.color[3]);
        } else {
            this.font.setColor(colorFac, colorFac, colorFac, this.color[3]);
        }
        this.font.draw(spriteBatch, this.text, this.bounds.x + 5,
                this.bounds.y + this.layout.height * 8 / 9 + 5);
        // While clicked, a half-transparent dark copy of the text is drawn again with a fresh
        // random 0 to 5 offset on each frame, so it jitters; the click sound plays on the first
        // clicked frame only.
        if (this.isClicked) {
            if (isSound && Constants.SOUND_ON) {
                Assets.button.play(Constants.SOUND_VOLUME, 1.0f, 0.0f);
                isSound = false;
            }
            this.font.setColor(0.1f, 0.1f, 0.1f, 0.5f);
            this.font.draw(spriteBatch, this.text, this.bounds.x + (float) Math.random() * 5 + 5,
                    this.bounds.y + this.layout.height * 8 / 9 + (float) Math.random() * 5 + 5);
        } else {
            isSound = true;
        }
    }

    @Override
    public void render1(SpriteBatch spriteBatch) {

        // Icon buttons turn grey at BUTTON_CLICK_ALPHA while clicked and go back to white at
        // BUTTON_ALPHA, using the same once-per-press sound latch as render.
        if (isClicked) {
            spr.setColor(0.5f, 0.5f, 0.5f, Constants.BUTTON_CLICK_ALPHA);
            if (isSound && Constants.SOUND_ON) {
                Assets.button.play(Constants.SOUND_VOLUME, 1.0f, 0.0f);
                isSound = false;
            }
        } else {
            spr.setColor(1, 1, 1, Constants.BUTTON_ALPHA);
            isSound = true;
        }
        spr.draw(spriteBatch);
    }

    /**
     * Outlines bounds in red with its own begin and end calls, so it must be called while the
     * shape renderer is not already between begin and end.
     */
    public void renderDebug(ShapeRenderer shapeRenderer) {

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.RED);
        shapeRenderer.rect(bounds.x, bounds.y, bounds.width, bounds.height);
        shapeRenderer.end();
    }
}
