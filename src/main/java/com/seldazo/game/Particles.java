/*
 * Manages a list of fragments. update adds one trailing fragment at the given point every
 * PARTICLES_DELAY seconds while alive and under PARTICLES_MAX, advances all fragments, and removes
 * at most one expired fragment per call. landing, crystal and die each add a fan of fragments;
 * crystal uses speed 0.5 instead of PARTICLES_VELOCITY, and each of the three passes its own mode
 * value (1, 0 or 2) to Fragment. render draws every fragment, and render1 draws nothing.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Particles extends Entity
{

	ArrayList<Fragment> fragments = new ArrayList<>();
	float elapsedTime = 0;

	public Particles()
	{

	}

	public void update(float delta, float x, float y, boolean dead)
	{
		elapsedTime += delta;
		// The timer resets only when a fragment spawns, so while the list is at the cap it keeps
		// growing, and a fragment is added as soon as a slot frees.
		if(fragments.size() < Constants.PARTICLES_MAX && elapsedTime >= Constants.PARTICLES_DELAY && !dead)
		{
			fragments.add(new Fragment(x, y));
			elapsedTime = 0;
		}

		for(Fragment f : fragments)
		{
			f.update(delta);
		}

		// The break avoids continuing the for-each over the changed list, so several expired
		// fragments leave over successive frames, one per call.
		for(Fragment f : fragments)
		{
			if(f.elapsedTime >= Constants.PARTICLES_TIME)
			{
				fragments.remove(f);
				break;
			}
		}
	}

	public void landing(float x, float y)
	{
		for(int i = 0; i < Constants.PARTICLES_LANDING; i++)
		{
			float degrees = 36.0f;
			Vector2 velocity = new Vector2();
			// Angles start at 144 degrees for i = 0 and step down by 36 degrees, so i = 4 points
			// at 0 degrees; any i past 4 goes below the horizontal.
			velocity.x = (float) (Math.cos(Math.toRadians(180 - ((i + 1) * degrees))) * Constants.PARTICLES_VELOCITY);
			velocity.y = (float) (Math.sin(Math.toRadians(180 - ((i + 1) * degrees))) * Constants.PARTICLES_VELOCITY);
			fragments.add(new Fragment(x, y, velocity, 1));
		}
	}

	public void crystal(float x, float y)
	{
		for(int i = 0; i < Constants.PARTICLES_LANDING; i++)
		{
			float degrees = 36.0f;
			Vector2 velocity = new Vector2();
			velocity.x = (float) (Math.cos(Math.toRadians(180 - ((i + 1) * degrees))) * 0.5f);
			velocity.y = (float) (Math.sin(Math.toRadians(180 - ((i + 1) * degrees))) * 0.5f);
			fragments.add(new Fragment(x, y, velocity, 0));
		}
	}

	public void die(float x, float y)
	{
		for(int i = 0; i < Constants.PARTICLES_LANDING; i++)
		{
			float degrees = 36.0f;
			Vector2 velocity = new Vector2();
			velocity.x = (float) (Math.cos(Math.toRadians(180 - ((i + 1) * degrees))) * Constants.PARTICLES_VELOCITY);
			velocity.y = (float) (Math.sin(Math.toRadians(180 - ((i + 1) * degrees))) * Constants.PARTICLES_VELOCITY);
			fragments.add(new Fragment(x, y, velocity, 2));
		}
	}

	@Override
	public void render(SpriteBatch batch)
	{
		for(Fragment f : fragments)
			f.render(batch);
	}

	@Override
	public void render1(SpriteBatch batch)
	{
	}
}
