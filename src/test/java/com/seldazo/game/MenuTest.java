/*
 * Drives the menu through Harness on the desktop, with preferences kept in a file under a per-test
 * temporary folder. The tests cover the music, sound and CTR toggles and their labels, the song's
 * fade when a level opens, the sliding pages, the locked-level alert, and the migration and
 * persistence of preferences. Assets sounds are checked with Mockito verify, and the static
 * Constants flags are read back after each tap.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuTest {
	/**
	 * Each test gets a fresh folder, so the preferences file exists only if the test writes it
	 * first.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private File prefsFile() {
		return new File(tmp.getRoot(), "datas");
	}

	/**
	 * A page counts as on screen when its inner sprite is centred at x = 200.
	 */
	private static float centreX(ConsoleBox box) {
		return box.innerSpr.getX() + box.innerSpr.getWidth() / 2;
	}

	@Test
	public void musicSoundAndCtrToggleWithTheirLabels() {
		Harness h = Harness.desktop(prefsFile());
		MenuScreen menu = h.menu();
		Button[] b = h.menuButtons();
		verify(Assets.menu_song).play();

		h.tap(b[2]);
		assertFalse(Constants.MUSIC_ON);
		assertEquals(" MUSIC:OFF ", b[2].text);
		verify(Assets.menu_song).stop();
		h.tap(b[2]);
		assertTrue(Constants.MUSIC_ON);
		assertEquals(" MUSIC: ON ", b[2].text);
		// Two plays in all: the one when the menu opened and the one after music was turned back
		// on.
		verify(Assets.menu_song, org.mockito.Mockito.times(2)).play();

		verify(Assets.button, atLeastOnce()).play(anyFloat(), anyFloat(), anyFloat());
		h.tap(b[3]);
		assertFalse(Constants.SOUND_ON);
		assertEquals(" SOUND:OFF ", b[3].text);
		// Only calls after this point count, so with sound off the CTR tap must play no button
		// sound.
		clearInvocations(Assets.button);
		h.tap(b[9]);
		verify(Assets.button, never()).play(anyFloat(), anyFloat(), anyFloat());

		assertTrue(Constants.CTR);
		assertEquals(" CTR: ON", b[9].text);
		// The spy replaces the field so that one rendered frame can show whether the CTR overlay
		// is drawn.
		menu.crt = spy(menu.crt);
		h.frames(1);
		verify(menu.crt).draw(any(Batch.class));
		h.tap(b[9]);
		assertFalse(Constants.CTR);
		clearInvocations(menu.crt);
		h.frames(1);
		verify(menu.crt, never()).draw(any(Batch.class));
	}

	@Test
	public void leavingForALevelFadesTheMenuSongToSilence() {
		Harness h = Harness.desktop(prefsFile());
		h.menu();
		Music song = Assets.menu_song;
		// A reported volume of 0.01 means any step larger than that would go below zero. The
		// checks require the volume to be set to exactly 0, never to a negative value, and the
		// song to be stopped.
		when(song.getVolume()).thenReturn(0.01f);
		h.open(4);
		verify(song, never()).setVolume(floatThat(v -> v < 0));
		verify(song, atLeastOnce()).setVolume(0);
		verify(song, atLeastOnce()).stop();
	}

	@Test
	public void creditsAndLevelPagesSlideInAndBack() {
		Harness h = Harness.desktop(prefsFile());
		h.menu();
		Button[] b = h.menuButtons();
		// Read by reflection; box 0 is the starting page, centred at 200.
		ConsoleBox[] boxes = (ConsoleBox[]) Harness.field(h.game.getScreen(), "consoleBox");
		assertEquals(200, centreX(boxes[0]), 0.01f);

		// Button 1 brings box 2 in and button 8 takes it back.
		h.tap(b[1]);
		h.untilSlid();
		assertEquals(200, centreX(boxes[2]), 0.01f);
		h.tap(b[8]);
		h.untilSlid();
		assertEquals(200, centreX(boxes[0]), 0.01f);

		// Button 0 brings box 1 in together with button 4, and button 7 returns to box 0.
		h.tap(b[0]);
		h.untilSlid();
		assertEquals(200, centreX(boxes[1]), 0.01f);
		assertEquals(200, b[4].bounds.x + b[4].bounds.width / 2, 0.01f);
		h.tap(b[7]);
		h.untilSlid();
		assertEquals(200, centreX(boxes[0]), 0.01f);
		assertEquals(200, b[0].bounds.x + b[0].bounds.width / 2, 0.01f);
	}

	@Test
	public void lockedLevelsShowTheErrorAlertUntilATap() {
		Harness h = Harness.desktop(prefsFile());
		h.menu();
		Button[] b = h.menuButtons();
		h.tap(b[0]);
		h.untilSlid();
		// With fresh preferences, neither level button is unlocked.
		assertFalse(b[5].available);
		assertFalse(b[6].available);

		h.tap(b[5]);
		assertTrue((Boolean) Harness.field(h.game.getScreen(), "alertVisible"));
		assertTrue(((String) Harness.field(h.game.getScreen(), "alertError")).contains("TUTORIAL"));
		// While the alert shows, a tap only dismisses it: after 60 frames the screen is still the
		// menu and no transition has started.
		h.tap(b[6]);
		assertFalse((Boolean) Harness.field(h.game.getScreen(), "alertVisible"));
		h.frames(60);
		assertTrue(h.game.getScreen() instanceof MenuScreen);
		assertFalse((Boolean) Harness.field(h.game.getScreen(), "transition"));

		h.tap(b[6]);
		assertTrue(((String) Harness.field(h.game.getScreen(), "alertError")).contains("100 in EASY"));
	}

	@Test
	public void preferencesMigrateFromOldVersionsAndPersistBetweenRuns() {
		// A version 19 file is written before the game starts, so loading must migrate it.
		HeadlessPreferences old = new HeadlessPreferences(new FileHandle(prefsFile()));
		old.putInteger("version", 19);
		old.putInteger("highscore", 70);
		old.putInteger("level_available", 2);
		old.flush();

		Harness h = Harness.desktop(prefsFile());
		// Migration sets version 20, drops the high score, resets level_available to 0 and adds
		// rating_showed.
		assertEquals(20, Assets.prefs.getInteger("version"));
		assertFalse(Assets.prefs.contains("highscore"));
		assertEquals(0, Assets.prefs.getInteger("level_available"));
		assertTrue(Assets.prefs.contains("rating_showed"));

		// Values written after migration must survive a second start: level_available 1 unlocks
		// button 5 and rating_showed sets ISRATINGSHOWED.
		Assets.prefs.putInteger("level_available", 1);
		Assets.prefs.putBoolean("rating_showed", true);
		Assets.prefs.flush();
		Harness again = Harness.desktop(prefsFile());
		assertEquals(1, Assets.prefs.getInteger("level_available"));
		assertTrue(Constants.ISRATINGSHOWED);
		assertTrue(again.menuButtons()[5].available);

		// A file with no version key is migrated too, and its old score key is dropped.
		prefsFile().delete();
		HeadlessPreferences none = new HeadlessPreferences(new FileHandle(prefsFile()));
		none.putInteger("highscore_e", 50);
		none.flush();
		Harness.desktop(prefsFile());
		assertFalse(Assets.prefs.contains("highscore_e"));
		assertEquals(20, Assets.prefs.getInteger("version"));
	}
}
