package com.seldazo.game;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part under Robolectric, which has no GL: the device answers that it has OpenGL ES 2.0.
 */
@Implements(AndroidGraphics.class)
public class ShadowDeviceGL {

	/**
	 * Robolectric calls this instead of AndroidGraphics.checkGL20, so startup goes on without a GL
	 * context.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
