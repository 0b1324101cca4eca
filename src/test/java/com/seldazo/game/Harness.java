package com.seldazo.game;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.seldazo.game.desktop.DesktopLauncher;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part in the tests: a fixed 480x800 window with a mocked GL, assets from the classpath,
 * silent audio, preferences in a file of the test's, and touches and keys that the test gives
 * through the input processor that the screens install.
 */
public class Harness {
	public static final int WIDTH = 480, HEIGHT = 800;

	/**
	 * Fixes the size and the frame time; delta can be changed to run frames at another step.
	 */
	public static class Window extends MockGraphics {
		public float delta = 1 / 60f;

		@Override public int getWidth() { return WIDTH; }
		@Override public int getHeight() { return HEIGHT; }
		@Override public float getDeltaTime() { return delta; }
		/**
		 * 8-bit RGBA with a 16-bit depth buffer, and no stencil or multisampling.
		 */
		@Override public BufferFormat getBufferFormat() { return new BufferFormat(8, 8, 8, 8, 16, 0, 0, false); }
	}

	/**
	 * Keys count as pressed only while they are in justPressed, which key() fills for one frame.
	 * Touches go straight to the stored processor.
	 */
	public static class Keys extends MockInput {
		InputProcessor processor;
		final Set<Integer> justPressed = new HashSet<>();

		@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		@Override public InputProcessor getInputProcessor() { return processor; }
		@Override public boolean isKeyJustPressed(int key) { return justPressed.contains(key); }
	}

	public final Window window = new Window();
	public GlitchGame game;

	/** A desktop start on the given preferences file, which later starts may share. */
	public static Harness desktop(File prefsFile) {
		Harness h = new Harness();
		// The flags are static, so each start resets them first, or values left by a previous test
		// would carry over.
		resetConstants();
		GdxNativesLoader.load();
		Preferences prefs = new HeadlessPreferences(new FileHandle(prefsFile));
		Gdx.app = mock(Application.class);
		// Every preferences name returns this one store.
		when(Gdx.app.getPreferences(anyString())).thenReturn(prefs);
		Gdx.files = new HeadlessFiles();
		// Every sound and track is a mock, so a test can see what was played, paused and stopped.
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.input = new Keys();
		h.useWindow();
		Assets.prefs = prefs;
		h.game = new GlitchGame(new DesktopLauncher());
		h.game.create();
		return h;
	}

	/** Puts the fixed window and the mocked GL in place of the platform's. */
	public void useWindow() {
		Gdx.graphics = window;
		// Shaders are made, compile and link; every other call does nothing.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, call -> {
			// Ids must be nonzero, since 0 is GL's failure value for glCreateShader and
			// glCreateProgram.
			if (call.getMethod().getName().matches("glCreate(Shader|Program)"))
				return 1;
			if (call.getMethod().getName().matches("glGet(Shader|Program)iv")
					&& ((int) call.getArgument(1) == GL20.GL_COMPILE_STATUS || (int) call.getArgument(1) == GL20.GL_LINK_STATUS))
				((java.nio.IntBuffer) call.getArgument(2)).put(0, 1);
			return org.mockito.Answers.RETURNS_DEFAULTS.answer(call);
		});
	}

	/** The game's static flags as a fresh process has them. */
	public static void resetConstants() {
		Constants.DEVICE = 0;
		Constants.TUTORIAL = true;
		Constants.EASY = false;
		Constants.MUSIC_ON = Constants.SOUND_ON = true;
		Constants.CTR = false;
		Constants.ADFINISHED = Constants.ADSLOADING = Constants.ADSREADY = false;
		Constants.VIDEOADSREADY = Constants.VIDEOFINISHED = Constants.VIDEOWATCHED = false;
		Constants.INTERSTITIAL_ADSLOADINGTIMER = Constants.VIDEOREWARD_ADSLOADINGTIMER = 0;
		Constants.ISRATINGSHOWED = Constants.ISASKINGREVIEW = Constants.RATINGDONE = false;
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/** Runs frames until the condition holds, failing after the given seconds of game time. */
	public void until(java.util.function.BooleanSupplier condition, float seconds) {
		// The limit is counted in window.delta steps of game time, not wall time. The condition is
		// checked before each frame, so if it already holds, no frame renders.
		for (float t = 0; !condition.getAsBoolean(); t += window.delta) {
			if (t > seconds)
				throw new AssertionError("not reached in " + seconds + " s");
			game.render();
		}
	}

	/** A tap at a point of the 400-wide GUI world: down, a frame, up, a frame. */
	public void tap(float guiX, float guiY) {
		// GUI units to pixels: 480 / 400 = 1.2 per unit, with y flipped because touches count from
		// the top. For example, (200, 500) becomes (240, 200).
		int x = Math.round(guiX * WIDTH / 400f);
		int y = Math.round(HEIGHT - guiY * WIDTH / 400f);
		// Down and up come a frame apart, so the screen sees the press and the release separately.
		Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
		frames(1);
		Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
		frames(1);
	}

	public void tap(Button button) {
		tap(button.bounds.x + button.bounds.width / 2, button.bounds.y + button.bounds.height / 2);
	}

	/** A key pressed for one frame. */
	public void key(int key) {
		((Keys) Gdx.input).justPressed.add(key);
		// The key stays pressed for exactly this one frame.
		frames(1);
		((Keys) Gdx.input).justPressed.clear();
	}

	/** The menu once its boot slide has ended. */
	public MenuScreen menu() {
		until(() -> !(Boolean) field(game.getScreen(), "isStarting"), 3);
		return (MenuScreen) game.getScreen();
	}

	public Button[] menuButtons() {
		return (Button[]) field(game.getScreen(), "buttons");
	}

	/** Runs the menu until its page slide has ended. */
	public void untilSlid() {
		until(() -> !(Boolean) field(game.getScreen(), "menuMoving"), 3);
	}

	/** From the menu, PLAY and then a level: 4 TUTORIAL, 5 EASY, 6 HARD; returns as the run's screen opens. */
	public WorldController open(int levelButton) {
		menu();
		tap(menuButtons()[0]);
		untilSlid();
		tap(menuButtons()[levelButton]);
		until(() -> game.getScreen() instanceof GameScreen, 3);
		return world();
	}

	/** A level opened from the menu, once its start descent has ended. */
	public WorldController run(int levelButton) {
		open(levelButton);
		until(() -> !world().isTransition, 5);
		return world();
	}

	/** A spike placed where the player stands, in the player's chunk. */
	public static void spikeOnPlayer(WorldController w) {
		w.level.chunks.get(w.level.activeChunk).traps.add(
				new Spike(w.level.player.position.x - 0.5f, w.level.player.position.y));
	}

	public WorldController world() {
		return (WorldController) field(game.getScreen(), "worldController");
	}

	/** Reads a screen's own field, which the screen keeps private. */
	public static Object field(Object owner, String name) {
		try {
			// Only fields declared on the object's own class are found, not inherited ones.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
