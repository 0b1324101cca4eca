/*
 * Score bar drawn in the render1 pass: a translucent backing sprite fixed at width 380 sits behind
 * a solid bar whose width grows with time.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScoreBar extends Entity {

	public Sprite spr;
	public Sprite sprx;

	public ScoreBar(float X, float Y) {
		position.x = X;
		position.y = Y;
		init();
	}

	private void init() {
		spr = new Sprite(Assets.scoreBar);
		sprx = new Sprite(Assets.scoreBar);

		spr.setColor(0.12941177f,0.7764706f,0.18431373f, 1);
		sprx.setColor(0.4862745f,0.18431373f,0.29411766f, 0.4f);
		// This call replaces the previous one, so the backing gets spr's RGB at alpha 0.2.
		sprx.setColor(0.12941177f,0.7764706f,0.18431373f, 0.2f);

		spr.setPosition(position.x, position.y);
		sprx.setPosition(position.x, position.y);

		sprx.setSize(380, spr.getHeight());
	}

	@Override
	public void render(SpriteBatch batch) {
	}
	
	public void updateScore(float time) {
		// A time of 10 makes the bar 10 units wider than SCOREBAR_WIDTH.
		spr.setSize(Constants.SCOREBAR_WIDTH + time, Constants.SCOREBAR_HEIGHT);
	}

	@Override
	public void render1(SpriteBatch batch) {
		sprx.draw(batch);
		spr.draw(batch);
	}
}
