/*
 * A liquid trap with bounds of LIQUID_WIDTH by LIQUID_HEIGHT at the given spot. It draws a base
 * sprite plus a half-transparent copy, and update moves the copy up by a random amount below
 * GLITCH_OFFSET_AMOUNT.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Liquid extends Trap
{

	public Sprite spr;
	public Sprite sprx;

	public Liquid(float x, float y)
	{
		position.x = x;
		position.y = y;

		init();
	}

	private void init()
	{
		spr = new Sprite(Assets.liquid);
		bounds.set(position.x, position.y, Constants.LIQUID_WIDTH, Constants.LIQUID_HEIGHT);
		spr.setPosition(position.x, position.y);
		sprx = new Sprite(spr);
		sprx.setAlpha(0.5f);
	}

	@Override
	public void update(float delta)
	{
		// True on about three frames in four; on the other frames the copy keeps its last offset.
		if(Math.random() > 0.25)
			sprx.setPosition(spr.getX(), (float) (spr.getY() + Math.random() * Constants.GLITCH_OFFSET_AMOUNT));
	}

	@Override
	public void render(SpriteBatch batch)
	{
		spr.draw(batch);
		sprx.draw(batch);
	}

	@Override
	public void render1(SpriteBatch batch)
	{

	}

}
