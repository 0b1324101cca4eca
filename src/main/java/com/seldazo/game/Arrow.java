/*
 * A trap that flies horizontally at a fixed speed. Each update moves its bounds and sprite
 * together, while a half-transparent copy is scattered near it to give a glitch effect.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Arrow extends Trap {
	public Sprite spr;
	public Sprite sprx;
	public float velocity;
	
	/**
	 * right == true means the arrow starts on the right and flies left. The sprite and its faded
	 * copy are flipped to face that way.
	 */
	public Arrow(float x, float y, boolean right) {
		this.position.x = x;
		this.position.y = y;
		init ();
		
		if(right == true){
			// Velocity is in units per second, since update scales it by dT.
			this.velocity = -Constants.ARROW_VELOCITY;
			spr.flip(true,false);
			sprx.flip(true,false);
		}
		else{
			this.velocity = Constants.ARROW_VELOCITY;
		}
	}
	
	private void init () {
		spr = new Sprite(Assets.arrow);
		
		bounds.set(position.x, position.y, Constants.ARROW_WIDTH, Constants.ARROW_HEIGHT);
		spr.setPosition(position.x, position.y);
		
		sprx = new Sprite(spr);
		sprx.setAlpha(0.5f);
	}
	
	public void update (float dT) {
		position.x += velocity * dT;
		bounds.setPosition(position);
		spr.setPosition(this.position.x, this.position.y);
		
		// In about 75% of frames the faded copy jumps to a random offset, up to half of
		// GLITCH_OFFSET_AMOUNT right and down. In the other frames it stays where it was, so it
		// trails the moving arrow.
		if(Math.random() > 0.25){
			sprx.setPosition((float)(spr.getX() + Math.random() * Constants.GLITCH_OFFSET_AMOUNT / 2), (float)(spr.getY() - Math.random() * Constants.GLITCH_OFFSET_AMOUNT / 2));
		}
		
	}
	
	@Override
	public void render (SpriteBatch batch) {
		spr.draw(batch);
		sprx.draw(batch);
	}

	@Override
	public void render1(SpriteBatch batch) {
		
	}
}
