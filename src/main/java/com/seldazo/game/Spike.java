/*
 * Spike trap drawn with a half-transparent copy behind it. On roughly three updates in four, the
 * copy is moved up by a random amount of up to GLITCH_OFFSET_AMOUNT.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Spike extends Trap {

	public Sprite spr;
	public Sprite sprx;


	public Spike(float X, float Y) {
		spr = new Sprite(Assets.spikes);

		// Centres the sprite on X + 0.5: a sprite 0.5 wide at X = 2 starts at 2.25.
		position.x =  X + 0.5f - spr.getWidth()/2f;
		position.y = Y;
		init();
	}

	private void init() {
		bounds.set(position.x, position.y, Constants.SPIKE_WIDTH,  Constants.SPIKE_HEIGHT);
		spr.setPosition(position.x, position.y);
		
		sprx = new Sprite(spr);
		sprx.setAlpha(0.5f);
	}

	public void update(float delta) {
		if(Math.random()>0.25f) {
			sprx.setPosition(spr.getX(), (float) (spr.getY()+Math.random()*Constants.GLITCH_OFFSET_AMOUNT));
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		sprx.draw(batch);
		spr.draw(batch);
	}
	@Override
	public void render1(SpriteBatch batch) {
	}
}
