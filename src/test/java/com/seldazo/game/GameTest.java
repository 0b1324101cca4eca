/*
 * Plays the desktop game through the Harness. Each test seeds a preferences file, starts the game
 * and opens a level from the menu. It then drives the level with frames, taps and keys, and checks
 * the WorldController, its Level and the saved preferences. Traps and shards dropped into the
 * player's chunk produce an outcome on the next frame, and the mocked sounds and track show what
 * was played.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Indices into the menu's button array, as Harness.open takes them.
	 */
	private static final int TUTORIAL = 4, EASY = 5, HARD = 6;

	/** A desktop start whose preferences already hold the given unlocked levels and scores. */
	private Harness start(int levelAvailable, int bestEasy) {
		// The file lives in the test's temporary folder and is flushed before Harness.desktop
		// creates the game, so the game starts on these values.
		File file = new File(tmp.getRoot(), "datas");
		HeadlessPreferences prefs = new HeadlessPreferences(new FileHandle(file));
		prefs.putInteger("version", 20);
		prefs.putInteger("level_available", levelAvailable);
		prefs.putInteger("highscore_e", bestEasy);
		prefs.flush();
		return Harness.desktop(file);
	}

	private static void landed(Harness h) {
		h.until(() -> h.world().level.player.state == Player.STATE.GROUND, 3);
	}

	/** A trap placed where the player stands, in the player's chunk. */
	private static void trapOnPlayer(WorldController w, Trap trap) {
		w.level.chunks.get(w.level.activeChunk).traps.add(trap);
	}

	private static void dieWithScore(Harness h, WorldController w, float score) {
		// The score is set by hand just before the fatal frame, replacing the depth-based value.
		landed(h);
		w.level.score = score;
		Harness.spikeOnPlayer(w);
		h.frames(1);
	}

	@Test
	public void startDescentHandsTheCameraToThePlayer() {
		Harness h = start(1, 0);
		WorldController w = h.open(EASY);
		// Both the renderer and its camera are private, so they are reached by reflection.
		OrthographicCamera camera = (OrthographicCamera) Harness.field(Harness.field(h.game.getScreen(), "worldRenderer"), "camera");
		assertTrue(w.isTransition);
		float startY = w.level.player.position.y;

		h.frames(1);
		// During the descent, the camera waits at initialCamera's centre while the player,
		// starting more than 9 units above it, falls. Once the player's bounds pass below that
		// centre, the camera tracks the player's centre every frame.
		float waiting = w.initialCamera.y + w.initialCamera.height / 2;
		assertEquals(waiting, camera.position.y, 1e-4f);
		assertTrue(startY - waiting > 9);
		h.frames(30);
		assertTrue(w.level.player.position.y < startY);
		assertEquals(waiting, camera.position.y, 1e-4f);

		h.until(() -> w.level.player.bounds.y < w.initialCamera.y + w.initialCamera.height / 2, 5);
		h.frames(1);
		for (int i = 0; i < 10; i++, h.frames(1))
			assertEquals(w.level.player.bounds.y + w.level.player.bounds.height / 2, camera.position.y, 1e-4f);
		h.until(() -> !w.isTransition, 5);
		assertTrue(w.level.player.bounds.y <= 0);
		assertEquals(0, w.level.fallingLine.velocity, 1e-3f);
		// The line rests at 8 / 480 * 800 / 2 + 3 = 6.67 + 3 = 9.67 with speed 0 when the descent
		// ends.
		assertEquals(8f / 480 * 800 / 2 + 3, w.level.fallingLine.position.y, 0.05f);
	}

	@Test
	public void withNoAdToShowTheAdsWaitEndsAfterSixSeconds() {
		Harness h = start(1, 0);
		// The desktop never has an ad ready, so the run waits. 300 frames (5 s) are not enough,
		// while 61 more end the wait and reset AdsTimer.
		Assets.prefs.putFloat("adstimer", 40);
		WorldController w = h.open(EASY);
		assertTrue(Constants.ADSLOADING);
		float y = w.level.player.position.y;
		h.frames(5 * 60);
		assertTrue(Constants.ADSLOADING);
		assertEquals(y, w.level.player.position.y, 0);
		h.frames(61);
		assertFalse(Constants.ADSLOADING);
		assertEquals(0, w.AdsTimer, 0.05f);
		h.frames(10);
		assertTrue(w.level.player.position.y < y);
	}

	@Test
	public void tapsAndKeysTurnJumpAndDoubleJump() {
		Harness h = start(1, 0);
		WorldController w = h.run(EASY);
		landed(h);
		Player p = w.level.player;

		// A tap at GUI x 100 turns the player and flips the view, while a tap at x 300 jumps. A
		// third jump tap adds no jump and vertical speed keeps falling.
		h.tap(100, 100);
		assertTrue(p.acceleration < 0);
		assertTrue(w.isFlipped);

		h.tap(300, 100);
		assertEquals(1, p.jumpNumber);
		assertTrue(p.velocity.y > 3);
		h.tap(300, 100);
		assertEquals(2, p.jumpNumber);
		assertEquals(-p.terminalVelocity, p.velocity.x, 0.2f);
		float vy = p.velocity.y;
		h.tap(300, 100);
		assertEquals(2, p.jumpNumber);
		assertTrue(p.velocity.y < vy);

		landed(h);
		// On the desktop, A turns back and S jumps, matching the taps.
		h.key(Input.Keys.A);
		assertTrue(p.acceleration > 0);
		assertFalse(w.isFlipped);
		h.key(Input.Keys.S);
		assertEquals(1, p.jumpNumber);
		assertTrue(p.velocity.y > 3);
	}

	@Test
	public void aShardStopsTheFallingLine() {
		Harness h = start(1, 0);
		WorldController w = h.run(EASY);
		h.frames(60);
		assertTrue(w.level.fallingLine.velocity > 0.3f);
		Player p = w.level.player;
		// A shard at the player's position is collected on the next frame. It leaves the chunk,
		// plays the diamond sound and brings the line's speed below 0.01.
		Shard shard = new Shard(p.position.x, p.position.y);
		w.level.chunks.get(w.level.activeChunk).shards.add(shard);

		h.frames(1);
		assertTrue(w.level.fallingLine.velocity < 0.01f);
		assertFalse(w.level.chunks.get(w.level.activeChunk).shards.contains(shard));
		verify(Assets.diamond).play(anyFloat(), anyFloat(), anyFloat());
		assertFalse(w.level.isDead);
	}

	@Test
	public void spikesLiquidAndArrowsKill() {
		Harness h = start(1, 0);
		WorldController w = h.run(EASY);
		landed(h);
		// With the track's volume mocked at 0.01, the fade after death must never set a negative
		// volume.
		when(Assets.song.getVolume()).thenReturn(0.01f);
		Harness.spikeOnPlayer(w);
		h.frames(1);
		assertTrue(w.level.isDead);
		assertTrue(w.level.player.dead);
		verify(Assets.death).play(anyFloat(), anyFloat(), anyFloat());
		h.frames(2);
		verify(Assets.song, never()).setVolume(floatThat(v -> v < 0));

		// R restarts, and each restart waits for the new level's descent and a landing before the
		// next trap is placed.
		h.key(Input.Keys.R);
		h.until(() -> !w.isTransition, 5);
		landed(h);
		assertFalse(w.level.isDead);
		trapOnPlayer(w, new Liquid(w.level.player.position.x, w.level.player.position.y));
		h.frames(1);
		assertTrue(w.level.isDead);

		h.key(Input.Keys.R);
		h.until(() -> !w.isTransition, 5);
		landed(h);
		// A spawner at the right wall at the player's height, with elapsedTime at 5.49, fires
		// within the 2 s wait; the last trap in the chunk is then the arrow that killed.
		ArrowSpawner spawner = new ArrowSpawner(4 - Constants.SPAWNER_WIDTH, w.level.player.position.y, 0);
		spawner.elapsedTime = 5.49f;
		w.level.chunks.get(w.level.activeChunk).spawners.add(spawner);
		h.until(() -> w.level.isDead, 2);
		Trap arrow = w.level.chunks.get(w.level.activeChunk).traps.get(w.level.chunks.get(w.level.activeChunk).traps.size() - 1);
		assertEquals(Arrow.class, arrow.getClass());
		// Fired from the right wall, the arrow and its faded copy both face left.
		assertTrue(((Arrow) arrow).spr.isFlipX() && ((Arrow) arrow).sprx.isFlipX());
		assertTrue(arrow.bounds.overlaps(w.level.player.bounds));
	}

	@Test
	public void scoreIsTheDepthAndTheBestScoreIsSavedPerMode() {
		Harness h = start(2, 500);
		WorldController w = h.run(EASY);
		landed(h);
		assertEquals(-w.level.player.position.y, w.level.score, 1e-4f);
		// 42 is below the saved EASY best of 500, so highscore_e stays and the HARD key is
		// untouched; in HARD, 42 becomes that mode's best.
		dieWithScore(h, w, 42);
		assertEquals(500, Assets.prefs.getInteger("highscore_e"));
		assertEquals(0, Assets.prefs.getInteger("highscore"));

		h.key(Input.Keys.ESCAPE);
		w = h.run(HARD);
		dieWithScore(h, w, 42);
		assertEquals(42, Assets.prefs.getInteger("highscore"));
		assertEquals(500, Assets.prefs.getInteger("highscore_e"));
		WorldController dead = w;
		h.until(() -> dead.fadingScreenTimer >= 1, 2);
		assertEquals(400, dead.scoreConsoleBox.innerSpr.getHeight(), 0.01f);
	}

	@Test
	public void aScoreOf100InEasyUnlocksHard() {
		Harness h = start(1, 0);
		WorldController w = h.run(EASY);
		// The score of 100 is saved at once, but level_available rises only when replayD builds
		// the next level.
		dieWithScore(h, w, 100);
		assertEquals(100, Assets.prefs.getInteger("highscore_e"));
		assertEquals(1, Assets.prefs.getInteger("level_available"));
		h.until(() -> w.fadingScreenTimer >= 1, 2);
		Level old = w.level;
		h.tap(w.replayD);
		h.until(() -> w.level != old, 4);
		assertEquals(2, Assets.prefs.getInteger("level_available"));

		h.key(Input.Keys.ESCAPE);
		h.menu();
		assertTrue(h.menuButtons()[HARD].available);
	}

	@Test
	public void finishingTheTutorialRecordsItAndReturnsToTheMenu() {
		// level_available 0 leaves only the tutorial.
		Harness h = start(0, 0);
		WorldController w = h.run(TUTORIAL);
		// Each hint holds the player until its tap, and the first hint's right-side tap clears it
		// instead of jumping.
		h.until(() -> w.isHint[0], 3);
		Player p = w.level.player;
		float x = p.position.x;
		h.frames(20);
		assertEquals(x, p.position.x, 0);
		h.tap(300, 100);
		assertEquals(0, p.jumpNumber);
		assertFalse(w.isHint[0]);

		h.until(() -> w.isHint[1], 5);
		h.tap(100, 100);
		assertTrue(p.acceleration < 0);
		h.until(() -> w.isHint[2], 5);
		h.tap(300, 100);
		assertEquals(1, p.jumpNumber);

		// Moving the player to y -12 brings up the last hint, where a tap exits.
		p.position.set(1, -12);
		h.until(() -> w.isHint[6], 1);
		h.tap(200, 100);
		assertTrue(w.isExit);
		h.until(() -> h.game.getScreen() instanceof MenuScreen, 4);
		assertEquals(1, Assets.prefs.getInteger("level_available"));
		assertTrue(h.menuButtons()[EASY].available);
	}

	@Test
	public void aDeathRestartsTheTutorial() {
		Harness h = start(0, 0);
		WorldController w = h.run(TUTORIAL);
		Level old = w.level;
		Harness.spikeOnPlayer(w);
		h.until(() -> w.level != old, 4);
		// Type -1 opens the tutorial's chunk list, so the death rebuilt the tutorial on the same
		// GameScreen.
		assertEquals(-1, w.level.chunks.get(0).chunkType);
		assertTrue(w.isTransition);
		assertSame(GameScreen.class, h.game.getScreen().getClass());
	}

	@Test
	public void pauseTogglesMusicAndSoundResumesAndExitsToTheMenu() {
		Harness h = start(1, 0);
		WorldController w = h.run(EASY);
		GameScreen screen = (GameScreen) h.game.getScreen();
		// Pausing pauses the track and freezes the player. Music and sound toggle their flags
		// without leaving pause, and a tap elsewhere resumes.
		h.tap(w.pause);
		assertEquals(GameScreen.STATE.PAUSE, screen.state);
		verify(Assets.song, atLeastOnce()).pause();
		float y = w.level.player.position.y;
		h.frames(20);
		assertEquals(y, w.level.player.position.y, 0);

		h.tap(w.music);
		assertFalse(Constants.MUSIC_ON);
		h.tap(w.sound);
		assertFalse(Constants.SOUND_ON);
		assertEquals(GameScreen.STATE.PAUSE, screen.state);
		h.tap(200, 500);
		assertEquals(GameScreen.STATE.PLAY, screen.state);

		h.tap(w.pause);
		h.tap(w.exit);
		assertTrue(w.isExit);
		h.until(() -> h.game.getScreen() instanceof MenuScreen, 4);
	}

	@Test
	public void replayRetryAndTheDesktopKeys() {
		Harness h = start(1, 0);
		WorldController w = h.run(EASY);
		Level first = w.level;
		h.tap(w.replay);
		assertTrue(w.replayPressed);
		h.until(() -> w.level != first, 4);
		assertTrue(w.isTransition);

		h.until(() -> !w.isTransition, 5);
		landed(h);
		Harness.spikeOnPlayer(w);
		h.until(() -> w.fadingScreenTimer >= 1, 2);
		Level second = w.level;
		// replayD is tapped after the death fade and builds a fresh living level; replay is tapped
		// during play.
		h.tap(w.replayD);
		h.until(() -> w.level != second, 4);
		assertFalse(w.level.isDead);

		h.until(() -> !w.isTransition, 5);
		landed(h);
		h.frames(5);
		h.key(Input.Keys.D);
		assertEquals(0, w.level.player.velocity.x, 0.5f);
		Level third = w.level;
		// R swaps in a new level within the same frame, Q asks the app to exit, and ESCAPE returns
		// to the menu at once.
		h.key(Input.Keys.R);
		assertNotSame(third, w.level);
		h.key(Input.Keys.Q);
		verify(Gdx.app).exit();
		h.key(Input.Keys.ESCAPE);
		assertSame(MenuScreen.class, h.game.getScreen().getClass());
	}
}
