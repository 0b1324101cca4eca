package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGL.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	@Test
	public void startMarksTheDeviceAndOpensFullScreenWithoutTitle() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

		assertEquals(1, (int) Constants.DEVICE);
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(launcher.getResources().getIdentifier("GdxTheme", "style", "com.seldazo.game"),
				launcher.getThemeResId());
	}
}
