/*
 * Starts the game as the desktop does, on an empty preferences file. After two frames it expects
 * the menu, a non-null value in every public Assets field, and DEVICE still 0.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DesktopStartTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void desktopStartLoadsEveryAssetAndOpensTheMenu() throws Exception {
		Harness h = Harness.desktop(new File(tmp.getRoot(), "datas"));
		h.frames(2);

		assertEquals(MenuScreen.class, h.game.getScreen().getClass());
		for (java.lang.reflect.Field f : Assets.class.getFields())
			assertNotNull(f.getName(), f.get(null));
		assertEquals(0, Constants.DEVICE);
	}
}
