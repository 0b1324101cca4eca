/*
 * Stationary pickup placed at a given point, with bounds of POWERUP_WIDTH by POWERUP_HEIGHT and a
 * sprite drawn only in the render pass.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PowerUp extends Entity {

	public Sprite spr;
	public PowerUp(float X, float Y) {
		spr = new Sprite(Assets.powerUp);
		position.x = X;
		position.y = Y;
		init();
	}

	private void init() {
		bounds.set(position.x, position.y, Constants.POWERUP_WIDTH,  Constants.POWERUP_HEIGHT);
		spr.setPosition(position.x, position.y);
	}
	@Override
	public void render(SpriteBatch batch) {
		spr.draw(batch);
	}
	@Override
	public void render1(SpriteBatch batch) {
	}

}
