/*
 * Base class for game screens: it keeps the owning Game, calls resume() once during construction,
 * and on dispose() releases the shared Assets rather than anything held by the screen itself.
 */
package com.seldazo.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public abstract class AbstractGameScreen implements Screen {

	protected Game game;
	
	public AbstractGameScreen (Game game) {
		this.game = game;
		resume();
	}
	
	@Override
	public abstract void render (float deltaTime);
	
	@Override
	public abstract void show ();
	
	@Override
	public abstract void hide ();
	
	@Override
	public abstract void pause ();
	
	@Override
	public void resume () {
		
	}
	
	@Override
	public void dispose () {
		Assets.dispose ();
	}
}
