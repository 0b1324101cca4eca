package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Shard extends Entity {

	public Sprite spr;
	public Sprite spry;
	public float elapsedTime;
	public Sprite sprx;


	public Shard(float X, float Y) {
		spr = new Sprite(Assets.shard);

		position.x =  X;
		position.y =  Y;
		init();
	}

	private void init() {
		bounds.set(position.x, position.y, Constants.SHARD_WIDTH,  Constants.SHARD_HEIGHT);
		spr.setPosition(position.x, position.y);

		spr.setColor(0.92941177f, 0.75686276f, 1f, 1);
		spry = new Sprite(spr);

		// semi-transparent drop shadow offset down-left
		spry.setColor(0, 0f, 0.f, 0.3f);
		// Shadow offset by 1/16 unit down-left; update keeps its y equal to spr's but leaves its x
		// unchanged.
		spry.setPosition(spr.getX()-0.0625f, spr.getY()-0.0625f);

		elapsedTime =0; 
	}

	public void update(float delta) {
		elapsedTime += delta;
		// Wrapping elapsedTime keeps the float small over long sessions so the bob stays smooth;
		// 120*PI s is a whole number of periods of sin(3t), so the wrap does not jump.
		if (elapsedTime >= 120 * Math.PI) {
			elapsedTime -= 120 * Math.PI;
		}
		// Bobs about 0.111 units above and below its spawn height; bounds stay at the spawn point.
		spr.setY((float) (position.y + 0.1111111119389534*Math.sin(elapsedTime*3)));
		spry.setY(spr.getY());
	}
	@Override
	public void render(SpriteBatch batch) {
		spry.draw(batch);
		spr.draw(batch);
	}
	@Override
	public void render1(SpriteBatch batch) {
	}
}
