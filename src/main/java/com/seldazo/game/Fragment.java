/*
 * A small square particle that drifts by its velocity and fades out linearly. Alpha is 1 -
 * elapsedTime, clamped at 0, so it becomes invisible after one second. The default constructor
 * makes it rise at PARTICLES_VELOCITY. The second constructor tints it by state and copies the
 * given velocity.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Fragment extends Entity {
    public Vector2 velocity;

    public Sprite spr;
    public Vector2 acceleration;

    private float alphaFactor;
    public float elapsedTime;

    public Fragment(float x, float y){
        position.x = x;
        position.y = y;
        init();
    }

    public Fragment(float x, float y, Vector2 velocity, int state){
        position.x = x;
        position.y = y;
        // init must run first, because it creates the sprite that the tint below is applied to. A
        // state other than 0 or 2 keeps the sprite's default colour.
        init();
        if(state == 0){
            spr.setColor(1, 1, 1, 1);}
        else if(state == 2){
            spr.setColor(0.9f, 0.2f, 0.2f, 1);}
        // A new Vector2 is built from the argument, so later changes to the caller's vector do not
        // move this fragment.
        this.velocity = new Vector2(velocity);
        acceleration.x = acceleration.y;
    }

    private void init(){
        elapsedTime = 0;
        velocity = new Vector2();
        acceleration = new Vector2();
        spr = new Sprite(Assets.border);
        spr.setSize(Constants.PARTICLES_WIDTH, Constants.PARTICLES_HEIGHT);
        spr.setAlpha(Constants.PARTICLES_ALPHA);
        spr.setPosition(position.x, position.y);
        velocity.y = Constants.PARTICLES_VELOCITY;
        acceleration.y = -1;
        acceleration.x = 0;
        alphaFactor = 1;
    }

    public void update(float delta){
        elapsedTime += delta;

        position.y += velocity.y * delta;
        position.x += velocity.x * delta;
        spr.setPosition(position.x, position.y);

        // alpha decreasing
        if(1-elapsedTime*alphaFactor >= 0)
            spr.setAlpha(1-elapsedTime*alphaFactor);
        else {
            spr.setAlpha(0);
        }
    }

    public void render(SpriteBatch batch){
        spr.draw(batch);
    }

    public void render1(SpriteBatch batch){

    }
}
