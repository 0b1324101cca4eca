/*
 * Keeps the platform request handler it is given, loads assets on create and opens the menu
 * screen.
 */
package com.seldazo.game;

import com.badlogic.gdx.Game;

public class GlitchGame extends Game
{
	public IActivityRequestHandler requestHandler;

	public GlitchGame(IActivityRequestHandler handler)
	{
		requestHandler = handler;
	}

	@Override
	public void create ()
	{
		Assets.load();
		setScreen(new MenuScreen(this));
	}
}
