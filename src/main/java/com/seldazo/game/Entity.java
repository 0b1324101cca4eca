/*
 * Common base for world objects: a position, two sprite slots and a collision rectangle, a default
 * update that does nothing, and two render passes that let owners draw a second layer over
 * everything.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class Entity  {
    public Vector2 position = new Vector2();

    public Sprite spr;
    public Sprite sprx;
    public Rectangle bounds = new Rectangle();

    public void update(float delta){

    }

    public abstract void render(SpriteBatch batch);
    public abstract void render1(SpriteBatch batch);

}
