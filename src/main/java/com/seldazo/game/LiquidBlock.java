/*
 * A block drawn in two passes. render draws sprx, a border tinted from the BORDER_COLOR row picked
 * by color; render1 draws spr, the fill tinted with OBJECTS_COLOR. Bounds match the fill only.
 * Level reads the border colour to tint the player on contact.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LiquidBlock extends Entity
{

	public LiquidBlock(float x, float y, int color)
	{
		position.x = x;
		position.y = y;

		init(color);
	}

	private void init(int color)
	{
		spr = new Sprite(Assets.fallingLine);
		spr.setSize(Constants.LIQUIDBLOCK_WIDTH, Constants.LIQUIDBLOCK_HEIGHT);
		spr.setColor(Constants.OBJECTS_COLOR[0], Constants.OBJECTS_COLOR[1], Constants.OBJECTS_COLOR[2],
				Constants.OBJECTS_COLOR[3]);
		spr.setPosition(position.x, position.y);
		bounds.set(position.x, position.y, Constants.LIQUIDBLOCK_WIDTH, Constants.LIQUIDBLOCK_HEIGHT);

		sprx = new Sprite(Assets.border);
		// color must be a valid row index of BORDER_COLOR.
		sprx.setColor(Constants.BORDER_COLOR[ color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2],
				Constants.BORDER_COLOR[color][3]);
		sprx.setPosition(spr.getX() - Constants.BORDER_MARGIN, spr.getY() - Constants.BORDER_MARGIN);
		// The border grows by BORDER_MARGIN on every side: with a margin of 0.1, a 1-wide block
		// gets a 1.2-wide border starting 0.1 to its left.
		sprx.setSize(spr.getWidth() + 2 * Constants.BORDER_MARGIN, spr.getHeight() + 2 * Constants.BORDER_MARGIN);
	}

	@Override
	public void update(float delta)
	{

	}

	@Override
	public void render(SpriteBatch batch)
	{
		sprx.draw(batch);
	}

	@Override
	public void render1(SpriteBatch batch)
	{
		spr.draw(batch);
	}

}
