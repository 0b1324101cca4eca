/*
 * Runs one play session. The constructor loads assets, starts in PLAY, and builds a
 * WorldController plus a WorldRenderer bound to it; each frame, render advances the controller and
 * then draws through the renderer. hide and pause stop the song and set PAUSE. show and resume set
 * PLAY again only when the controller reports a death, exit, replay or transition, or an ad load
 * or review request is under way.
 */
package com.seldazo.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class GameScreen extends  AbstractGameScreen
{


	public enum STATE
	{
		PLAY,
		PAUSE
	}

	private WorldController worldController;
	private WorldRenderer worldRenderer;
	private boolean paused;
	public STATE state;

	public GameScreen (Game game)
	{
		super(game);
		Assets.load();
		state = STATE.PLAY;
		initiateAds();
		worldController = new WorldController(game);
		worldRenderer = new WorldRenderer(worldController);

		// Back-key catching is switched on here and switched off again in hide.
		Gdx.input.setCatchBackKey(true);
	}

	private void initiateAds()
	{


	}

	@Override public void resize (int width, int height)
	{
		worldRenderer.resize(width, height);
	}



	@Override public void render (float deltaTime)
	{
		// Caps the step at 0.05 seconds, so a 0.3 s stall advances the world by only 0.05 s in
		// that frame.
		float delta = deltaTime;

		// Render game worlds
		if (delta > 0.05f)
			delta = 0.05f;

		worldController.update(delta);
		worldRenderer.render();
	}

	@Override
	public void show()
	{
		// Without one of these conditions, the state stays PAUSE after returning to the screen.
		if (worldController != null)
			if(worldController.level.isDead ||
				worldController.isExit || worldController.replayPressed || worldController.isTransition ||
				Constants.ADSLOADING || Constants.ISASKINGREVIEW)
				state = STATE.PLAY;
	}

	@Override
	public void hide()
	{
		Gdx.input.setCatchBackKey(false);
		Assets.song.pause();
		state = STATE.PAUSE;
	}

	@Override
	public void pause()
	{
		Assets.song.pause();
		state = STATE.PAUSE;
	}

	@Override
	public void resume()
	{
		super.resume();
		if (worldController != null)
			if(worldController.level.isDead || worldController.isExit || worldController.replayPressed
					|| worldController.isTransition || Constants.ADSLOADING || Constants.ISASKINGREVIEW)
				state = STATE.PLAY;
		paused = false;
	}

	@Override
	public void dispose()
	{
		worldRenderer.dispose();
		super.dispose();
	}
}
