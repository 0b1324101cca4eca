/*
 * A falling hazard: a dark rectangle 8 wide and 48 tall whose bottom edge, at position.y, moves
 * downward, with a thin white strip and twenty particles along that edge. Each update accelerates
 * it, caps its speed (lower values in EASY mode), moves the sprites and bounds with it, and
 * randomly jitters the strip. shardTaken drops its speed back to zero so that it must accelerate
 * again.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FallingLine extends Trap{
    public float velocity;
    public float acceleration;

    public float gapParticles;
    public int numberParticles = 20;
    public Particles particles[];

    public Sprite spr;
    public Sprite sprx;

    public FallingLine(float x, float y){
        // Twenty particles across 8 units gives a spacing of 0.4. updateParticles centres particle
        // i at x + 0.4*i + 0.2.
        gapParticles = Constants.VIEWPORT_WIDTH/numberParticles;
        position.x = x;
        position.y = y;

        init();
    }

    private void init() {
        if(Constants.EASY)
            acceleration = Constants.FALLINGLINE_ACCELERATION_E;
        else
            acceleration = Constants.FALLINGLINE_ACCELERATION;

        spr = new Sprite(Assets.fallingLine);
        spr.setColor(0.1f, 0.1f, 0.1f, 1);
        bounds.set(position.x, position.y, Constants.VIEWPORT_WIDTH, 48f);
        spr.setSize(bounds.width, bounds.height);
        spr.setPosition(position.x, position.y);

        sprx = new Sprite(spr);

        sprx.setColor(1, 1, 1, 1);
        sprx.setSize(sprx.getWidth(), Constants.PARTICLES_HEIGHT*2);
        // The strip is centred on the rectangle's bottom edge, which is the visible edge of the
        // line.
        sprx.setPosition(spr.getX(), spr.getY()-sprx.getHeight()/2f);

        particles = new Particles[numberParticles];
        for(int i = 0; i < numberParticles; i++){
            particles[i] = new Particles();
        }
    }

    public void update(float delta){
        // The cap below is applied after moving, so a frame that crosses the limit still moves
        // with the uncapped speed for that frame.
        velocity += acceleration*delta;
        position.y -= velocity * delta;
        bounds.setPosition(position);

        spr.setPosition(position.x, position.y);

        if(Constants.EASY) {
            if (velocity > Constants.FALLINGLINE_MAXVELOCITY_E)
                velocity = Constants.FALLINGLINE_MAXVELOCITY_E;
        }
        else {
            if (velocity > Constants.FALLINGLINE_MAXVELOCITY)
                velocity = Constants.FALLINGLINE_MAXVELOCITY;
        }

        sprx.setAlpha(1);
        // About one frame in four, the strip is pushed down by up to 2*PARTICLES_HEIGHT (0.125)
        // and dimmed to 0.6, which makes the edge flicker.
        if(Math.random()<0.25){
            sprx.setPosition(spr.getX(), (float) (spr.getY()-2*Math.random()*Constants.PARTICLES_HEIGHT-sprx.getHeight()/2f));
            sprx.setAlpha(0.6f);
        }
        else
            sprx.setPosition(spr.getX(), spr.getY()-sprx.getHeight()/2f);

        updateParticles(delta);
    }

    public void updateParticles(float delta){
        for(int i = 0; i < numberParticles; i++){
            // Even-indexed particles get delta/2 and odd-indexed ones delta/4, so neighbouring
            // particles advance at different rates.
            particles[i].update(delta/2/(i%2+1), position.x+gapParticles*i+gapParticles/2, position.y,  false);
        }
    }

    public void shardTaken(){
        velocity = 0;
    }

    public void render(SpriteBatch batch){
        sprx.draw(batch);
        spr.draw(batch);
        for(Particles p : particles){
            p.render(batch);
        }
    }

    public void render1(SpriteBatch batch){
    }
}
