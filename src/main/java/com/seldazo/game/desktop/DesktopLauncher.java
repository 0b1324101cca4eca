package com.seldazo.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.seldazo.game.GlitchGame;
import com.seldazo.game.IActivityRequestHandler;

/**
 * The desktop start. The desktop has no ads and no store, so the game's own waits and fallbacks
 * apply; Constants.DEVICE stays 0, which turns on the keyboard keys.
 */
public class DesktopLauncher implements IActivityRequestHandler
{
	public static void main (String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Glitch");
		// 480 by 800 is the same window size that the tests' Harness fixes.
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new GlitchGame(new DesktopLauncher()), config);
	}

	@Override
	public boolean isAdReady()
	{
		// Never ready, so the game never waits on an ad it could show here.
		return false;
	}

	/**
	 * showAds and askReview do nothing, so no ad or store request leaves the desktop.
	 */
	@Override
	public void showAds(int mode)
	{
	}

	@Override
	public void askReview(int mode)
	{
	}
}
