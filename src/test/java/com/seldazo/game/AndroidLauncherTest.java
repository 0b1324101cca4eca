/*
 * Checks AndroidLauncher on its own under Robolectric by calling its ad and review methods
 * directly and stepping the main looper. runOneTask runs only the first posted task, so a test can
 * look at the state between a request and its result; idle runs everything queued. Results arrive
 * as static Constants flags, which are reset before each test.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGL.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
	private AndroidLauncher launcher;
	private ShadowLooper main;

	@Before
	public void start() {
		Harness.resetConstants();
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		main = shadowOf(Looper.getMainLooper());
	}

	@Test
	public void startMarksTheDeviceAndOpensFullScreenWithoutTitle() {
		// Starting the activity sets DEVICE to 1, while the desktop start leaves it at 0.
		assertEquals(1, (int) Constants.DEVICE);
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// getIdentifier returns 0 when no such style exists, so the first check proves GdxTheme is
		// defined before it is compared with the activity's theme.
		int theme = launcher.getResources().getIdentifier("GdxTheme", "style", "com.seldazo.game");
		assertNotEquals(0, theme);
		assertEquals(theme, launcher.getThemeResId());
	}

	@Test
	public void interstitialLoadsAndReportsReady() {
		assertFalse(launcher.isAdReady());
		// Mode 1 requests an interstitial. After the first task alone it is not yet ready, and
		// only once the looper is idle do isAdReady and ADSREADY both turn true.
		launcher.showAds(1);
		main.runOneTask();
		assertFalse(launcher.isAdReady());
		assertFalse(Constants.ADSREADY);
		main.idle();
		assertTrue(launcher.isAdReady());
		assertTrue(Constants.ADSREADY);
	}

	@Test
	public void rewardedVideoLoadsShowsAndQueuesTheNextLoad() {
		// Mode 3 loads a rewarded video; mode 4 shows it.
		launcher.showAds(3);
		main.idle();
		assertTrue(Constants.VIDEOADSREADY);

		// A non-zero loading timer set before showing lets the test see the queued reload reset it
		// to 0.
		Constants.VIDEOREWARD_ADSLOADINGTIMER = 5;
		launcher.showAds(4);
		// Right after showing, the video reports finished but not watched, and the reload still
		// sits on the looper.
		main.runOneTask();
		assertTrue(Constants.VIDEOFINISHED);
		assertFalse(Constants.VIDEOWATCHED);
		main.idle();
		assertEquals(0, Constants.VIDEOREWARD_ADSLOADINGTIMER, 0);
		assertTrue(Constants.VIDEOADSREADY);
	}

	@Test
	public void reviewOpensTheStorePageOnlyOnceArmed() {
		// Mode 2 opens the store only after mode 1 has set ISASKINGREVIEW; before that, no
		// activity is started.
		launcher.askReview(2);
		assertNull(shadowOf(launcher).getNextStartedActivity());

		launcher.askReview(1);
		assertTrue(Constants.ISASKINGREVIEW);
		launcher.askReview(2);
		Intent market = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.seldazo.game"), market.getData());

		// With no store app, market: finds no activity and the web page opens instead.
		shadowOf(launcher.getApplication()).checkActivities(true);
		// With checkActivities on, a start that no activity can take fails, so an activity with an
		// https view filter is registered to give the web fallback a target.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);
		launcher.askReview(2);
		Intent page = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.seldazo.game"), page.getData());
	}
}
