/*
 * Checks CameraHelper against a real OrthographicCamera. Before any update, applyTo leaves the
 * camera at the origin; after an update, the camera's y is the target's vertical centre and x
 * stays 0. The target is read at each update, so moving the rectangle in place moves the camera.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;

public class CameraHelperTest {

	@Test
	public void cameraSitsAtTheOriginThenFollowsTheCentreOfItsTargetAsTheOwnerMovesIt() {
		GdxNativesLoader.load();
		OrthographicCamera camera = new OrthographicCamera(8, 8);
		CameraHelper helper = new CameraHelper();
		Rectangle start = new Rectangle(-1, -10.4f, 0.2857143f, 0.2857143f);
		helper.setTarget(start);

		helper.applyTo(camera);
		assertEquals(0, camera.position.x, 0);
		assertEquals(0, camera.position.y, 0);

		helper.update(0.016f);
		helper.applyTo(camera);
		assertEquals(0, camera.position.x, 0);
		// The centre works out to -10.4 + 0.2857143 / 2, about -10.257. The view matrix's y
		// translation is the negated position, which shows applyTo also updated the camera.
		assertEquals(-10.4f + 0.2857143f / 2, camera.position.y, 1e-5f);
		assertEquals(-camera.position.y, camera.view.val[Matrix4.M13], 1e-5f);

		Rectangle player = new Rectangle(1, 5, 0.2857143f, 0.2857143f);
		helper.setTarget(player);
		// y is changed after setTarget with no new call, and the next update follows it to
		// 2.1428571.
		player.y = 2;
		helper.update(0.016f);
		helper.applyTo(camera);
		assertEquals(0, camera.position.x, 0);
		assertEquals(2 + 0.2857143f / 2, camera.position.y, 1e-5f);
	}
}
