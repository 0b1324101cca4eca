/*
 * Drives AndroidLauncher and the game together under Robolectric. Each test seeds the "datas"
 * preferences, creates the game and plays it through the Harness frame and tap helpers. It calls
 * main.idle() wherever the launcher's ad or review work is posted to the main looper and must run
 * before the game can see its result. The game's flags are static, so they are reset before each
 * test.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game and AndroidLauncher joined as on a device. The test does the device's part: it creates
 * and renders the game on a fixed-size window with a mocked GL, and runs the main looper's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGL.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidJoinedTest {
	private AndroidLauncher launcher;
	private Harness h;
	private ShadowLooper main;

	@Before
	public void start() {
		// Static flags set by an earlier test would leak into this one, so they return to a fresh
		// process's values first.
		Harness.resetConstants();
		// Robolectric's media player needs media info for each source it is given; an empty one
		// lets the game's tracks be created without real audio data.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		main = shadowOf(Looper.getMainLooper());
		h = new Harness();
		// The activity built the game, and the Harness takes that same instance so its frames and
		// taps drive what the launcher owns.
		h.game = (GlitchGame) launcher.getApplicationListener();
		// The launcher's window and GL are replaced by the fixed 480x800 window and the mocked GL
		// before any frame is rendered.
		h.useWindow();
		// Assets.prefs points at the same store the test writes, so later reads see what the game
		// saved.
		Assets.prefs = Gdx.app.getPreferences("datas");
	}

	/**
	 * Seeds the values of a returning player and the play time counted toward an interstitial. The
	 * flush comes before create so the game reads the seeded values when it starts.
	 */
	private void create(float adsTimer) {
		Preferences prefs = Gdx.app.getPreferences("datas");
		prefs.putInteger("version", 20);
		prefs.putInteger("level_available", 1);
		prefs.putFloat("adstimer", adsTimer);
		prefs.flush();
		h.game.create();
	}

	@Test
	public void continueRevivesOnceWithThreeSecondsOfInvincibility() {
		create(0);
		// Running the looper lets the launcher's rewarded-video load finish, and that is what sets
		// VIDEOADSREADY.
		main.idle();
		assertTrue(Constants.VIDEOADSREADY);
		WorldController w = h.run(5);
		h.until(() -> w.level.player.state == Player.STATE.GROUND, 3);
		Harness.spikeOnPlayer(w);
		// Once the fade reaches 1, the death panel with its video button is fully shown.
		h.until(() -> w.fadingScreenTimer >= 1, 2);
		assertTrue(w.level.fallingLine.bounds.y >= w.level.player.bounds.y + 3);
		assertTrue(w.videoB.available);

		// The launcher shows the video and posts its completion to the looper; one frame after
		// idle, the game has revived the player.
		h.tap(w.videoB);
		main.idle();
		h.frames(1);
		assertFalse(w.level.isDead);
		assertTrue(w.hasContinued);
		assertTrue(w.level.player.invincibility);
		h.tap(200, 500);
		assertFalse(w.level.player.dead);
		Harness.spikeOnPlayer(w);
		// The spike placed while invincible does not kill, and the invincibility runs out within
		// 3.1 s of game time.
		h.until(() -> !w.level.player.invincibility, 3.1f);
		assertTrue(w.level.player.powerUpTime < 0.1f);
		assertFalse(w.level.isDead);

		// This second death comes after a continue, so the video button stays unavailable even
		// though a new video is ready.
		Harness.spikeOnPlayer(w);
		h.frames(1);
		assertTrue(w.level.isDead);
		h.until(() -> w.fadingScreenTimer >= 1, 2);
		main.idle();
		assertTrue(Constants.VIDEOADSREADY);
		assertFalse(w.videoB.available);
	}

	@Test
	public void playTimeOf40SecondsShowsAnInterstitialBeforeTheNextRun() {
		// With adstimer seeded at 40, opening a run waits for an interstitial, and the player is
		// held in place while ADSLOADING is set.
		create(40);
		WorldController w = h.open(5);
		assertTrue(Constants.ADSLOADING);
		float y = w.level.player.position.y;
		h.frames(30);
		assertEquals(y, w.level.player.position.y, 0);

		// Idling lets the launcher load and show the ad. The game consumes ADFINISHED within one
		// frame, which resets the play-time count both in memory and in the preferences.
		main.idle();
		assertFalse(Constants.ADSLOADING);
		assertTrue(Constants.ADFINISHED);
		h.frames(1);
		assertFalse(Constants.ADFINISHED);
		assertEquals(0, w.AdsTimer, 0.1f);
		assertTrue(Assets.prefs.getFloat("adstimer") < 0.1f);
		h.frames(10);
		assertTrue(w.level.player.position.y < y);
	}

	@Test
	public void aScoreOf30AsksForARatingOnReplay() {
		create(0);
		WorldController w = h.run(5);
		w.level.score = 30;
		h.tap(w.replay);
		h.until(() -> Constants.ISASKINGREVIEW, 2);
		// While the review prompt is up, the start descent is frozen and initialCamera does not
		// move over 10 frames.
		float sweep = w.initialCamera.y;
		h.frames(10);
		assertEquals(sweep, w.initialCamera.y, 0);

		// NO finishes the rating without opening the store and without writing rating_showed.
		h.tap(w.ratingNo);
		assertTrue(Constants.RATINGDONE);
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertFalse(Assets.prefs.getBoolean("rating_showed"));
		h.tap(w.ratingOk);
		assertFalse(Constants.ISASKINGREVIEW);
		Level old = w.level;
		h.until(() -> w.level != old, 4);

		// NO is kept for this session only: the next start reads rating_showed, still false, and asks again.
		Constants.ISRATINGSHOWED = Assets.prefs.getBoolean("rating_showed");
		h.until(() -> !w.isTransition, 5);
		w.level.score = 30;
		h.tap(w.replay);
		h.until(() -> Constants.ISASKINGREVIEW, 2);
		// YES makes the launcher open the store page and records rating_showed.
		h.tap(w.ratingYes);
		Intent store = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.seldazo.game"), store.getData());
		assertTrue(Assets.prefs.getBoolean("rating_showed"));
		h.tap(w.ratingOk);
		assertFalse(Constants.ISASKINGREVIEW);
	}
}
