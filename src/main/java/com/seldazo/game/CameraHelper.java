package com.seldazo.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Keeps the world camera centred on a target rectangle that its owner moves in place. The world is
 * exactly one view wide, so x stays 0; before the first update the camera sits at the origin.
 */
public class CameraHelper {

	private Rectangle target;
	private Vector2 position = new Vector2();

	public void setTarget(Rectangle target) {
		this.target = target;
	}

	/**
	 * The target is read on every call, so moves made to the same rectangle in place are followed.
	 * Calling this before setTarget throws, because target is still null.
	 */
	public void update(float deltaTime) {
		position.set(0, target.y + target.height / 2);
	}

	public void applyTo(OrthographicCamera camera) {
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.update();
	}
}
