/*
 * Exercises Player's motion and jump rules by setting its fields directly and calling
 * updateMotion, movePlayer, jump and changeDirection. Before each test a desktop Harness starts on
 * a fresh preferences file.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerRulesTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Player p;

	@Before
	public void player() {
		Harness.desktop(new File(tmp.getRoot(), "datas"));
		p = new Player();
	}

	@Test
	public void frictionSpeedCapsAndWallsBoundTheMotion() {
		p.state = Player.STATE.FALL;
		p.velocity.set(2, 0);
		// One 0.1 s fall step takes x speed from 2 to 1.65 and y speed from 0 to -1.3.
		p.updateMotion(0.1f);
		assertEquals(1.65f, p.velocity.x, 1e-4f);
		assertEquals(-1.3f, p.velocity.y, 1e-4f);
		p.velocity.set(-0.1f, -7.5f);
		// An x speed of -0.1 stops at 0 without reversing, and the fall speed is capped at -7.
		p.updateMotion(0.1f);
		assertEquals(0, p.velocity.x, 0);
		assertEquals(-7, p.velocity.y, 0);

		p.state = Player.STATE.GROUND;
		p.velocity.set(3.9f, 0);
		// On the ground, speed rises from 3.9 to the cap of 4, to -4 after a direction change, and
		// stays 0 once dead.
		p.updateMotion(0.1f);
		assertEquals(4, p.velocity.x, 0);
		p.changeDirection();
		p.velocity.set(-3.9f, 0);
		p.updateMotion(0.1f);
		assertEquals(-4, p.velocity.x, 0);
		p.dead = true;
		p.velocity.set(0, 0);
		p.updateMotion(0.1f);
		assertEquals(0, p.velocity.x, 0);

		p.position.set(3.9f, 0);
		p.velocity.set(4, 0);
		// Starting at 3.9 with speed 4 would pass the wall at 4, so the position is clamped to 4
		// minus the width, the bounds follow, and isWallNear is set.
		p.movePlayer(0.1f);
		assertEquals(4 - p.bounds.width, p.position.x, 1e-5f);
		assertEquals(p.position.x, p.bounds.x, 0);
		assertTrue(p.isWallNear);
		p.position.set(-3.9f, 0);
		p.velocity.set(-4, 0);
		p.movePlayer(0.1f);
		assertEquals(-4, p.position.x, 0);
		assertTrue(p.isWallNear);
		p.velocity.set(1, 0);
		// Moving away from the wall clears isWallNear.
		p.movePlayer(0.1f);
		assertFalse(p.isWallNear);
	}

	@Test
	public void oneJumpFromTheGroundAndOneInTheAir() {
		p.state = Player.STATE.GROUND;
		// A ground jump switches to FALL with y speed 3.7 and counts 1.
		p.jump();
		assertEquals(Player.STATE.FALL, p.state);
		assertEquals(3.7f, p.velocity.y, 0);
		assertEquals(1, p.jumpNumber);
		p.velocity.y = 1;
		// The air jump gives y speed 4.2 and an x speed of 4 in the run direction; a third jump
		// changes nothing.
		p.jump();
		assertEquals(2, p.jumpNumber);
		assertEquals(4.2f, p.velocity.y, 1e-5f);
		assertEquals(4, p.velocity.x, 0);
		p.jump();
		assertEquals(4.2f, p.velocity.y, 1e-5f);

		// Landing resets the count only once the player no longer moves up.
		p.state = Player.STATE.GROUND;
		p.updateMotion(0.01f);
		assertEquals(2, p.jumpNumber);
		p.velocity.y = 0;
		p.state = Player.STATE.GROUND;
		p.updateMotion(0.01f);
		assertEquals(0, p.jumpNumber);

		// Walking off an edge leaves the one jump in the air, in the run direction.
		p.changeDirection();
		p.state = Player.STATE.FALL;
		p.velocity.set(0, -2);
		p.jump();
		assertEquals(2, p.jumpNumber);
		assertEquals(2.7f, p.velocity.y, 1e-5f);
		assertEquals(-4, p.velocity.x, 0);

		p.jumpNumber = 0;
		p.state = Player.STATE.GROUND;
		p.dead = true;
		// A dead player cannot jump, so the count and state stay as they were.
		p.jump();
		assertEquals(0, p.jumpNumber);
		assertEquals(Player.STATE.GROUND, p.state);
	}
}
