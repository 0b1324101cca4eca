/*
 * Exercises Level, Player and FallingLine directly, calling update by hand on a desktop host
 * instead of going through screens. TUTORIAL is turned off after the host starts, so a new Level
 * builds the normal chunk sequence, and EASY picks the mode in each test.
 */
package com.seldazo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelRulesTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private static final float FRAME = 1 / 60f;

	@Before
	public void host() {
		Harness.desktop(new File(tmp.getRoot(), "datas"));
		Constants.TUTORIAL = false;
	}

	/** Moves the player chunk by chunk down the shaft and returns the types of the chunks made. */
	private static List<Integer> descend(Level level, int chunks) {
		List<Integer> types = new ArrayList<>();
		for (Chunk c : level.chunks)
			types.add(c.chunkType);
		for (int i = 0; i < chunks; i++) {
			Chunk active = level.chunks.get(level.activeChunk);
			// Chunks are 6 tall, so 6.5 below the active chunk's top lies in the next one.
			// update(0) then moves activeChunk and may add chunks without advancing time.
			level.player.position.set(0, active.y - 6.5f);
			level.player.updateBoundSprite();
			level.update(0);
			Chunk now = level.chunks.get(level.activeChunk);
			// The active chunk spans from its y down to y - 6 and must contain the player.
			assertTrue(now.y >= level.player.position.y && now.y - 6 < level.player.position.y);
			for (int c = 1; c < level.chunks.size(); c++)
				assertEquals(level.chunks.get(c - 1).y - 6, level.chunks.get(c).y, 1e-4f);
			for (Chunk c : level.chunks)
				assertTrue(c.y - level.player.position.y < 8f / 480 * 800 / 2 + 6);
			types.add(level.chunks.get(level.chunks.size() - 1).chunkType);
		}
		return types;
	}

	@Test
	public void chunksFollowTheModeAndTheActiveChunkTracksThePlayer() {
		Constants.EASY = true;
		List<Integer> easy = descend(new Level(false), 8);
		// EASY begins with type 0, two of type 5, then three of type 3 or 4, then 1 or 2; HARD
		// goes from 0 straight to 1 or 2.
		assertEquals(List.of(0, 5, 5), easy.subList(0, 3));
		for (int type : easy.subList(3, 6))
			assertTrue(type == 3 || type == 4);
		for (int type : easy.subList(6, 11))
			assertTrue(type == 1 || type == 2);

		Constants.EASY = false;
		List<Integer> hard = descend(new Level(false), 8);
		assertEquals(0, (int) hard.get(0));
		for (int type : hard.subList(1, 11))
			assertTrue(type == 1 || type == 2);

		Constants.TUTORIAL = true;
		List<Integer> tutorial = new ArrayList<>();
		for (Chunk c : new Level(true).chunks)
			tutorial.add(c.chunkType);
		assertEquals(List.of(-1, 6, 7, 8), tutorial);
	}

	@Test(timeout = 10000)
	public void blocksCarryThePlayerAndStopItFromTheSide() {
		Level level = new Level(false);
		Player p = level.player;
		// Starting half a unit above the first floor and moving down, the player lands at -1
		// within 60 frames with zero vertical speed.
		p.position.set(0, -0.5f);
		p.updateBoundSprite();
		p.velocity.set(0, -2);
		for (int i = 0; i < 60 && p.state != Player.STATE.GROUND; i++)
			level.update(FRAME);
		assertEquals(Player.STATE.GROUND, p.state);
		assertEquals(-1, p.position.y, 1e-4f);
		assertEquals(0, p.velocity.y, 0);

		// Falling down the hole at the right, drifting left into the row's last block.
		p.position.set(3.3f, -1.5f);
		// While any part of the player is above -2, x never goes below 3, because the block stops
		// it from the side.
		p.velocity.set(-4, 0);
		p.updateBoundSprite();
		for (int i = 0; i < 60; i++) {
			level.update(FRAME);
			if (p.position.y + p.bounds.height > -2)
				assertTrue(p.position.x >= 3 - 1e-4f);
		}
		assertTrue(p.position.y < -2);

		// Jumping straight up from the floor into a block overhead: the head bumps, the player
		// stays under the block and falls back to the floor.
		level = new Level(false);
		p = level.player;
		// The new block's bottom is at -0.5, above a player standing at -1. A jump at 3.7 never
		// lets the head pass that bottom.
		level.chunks.get(0).blocks.add(new Block(0, -0.5f, 0));
		p.position.set(0.5f, -1);
		p.updateBoundSprite();
		p.velocity.set(0, 3.7f);
		for (int i = 0; i < 30; i++) {
			level.update(FRAME);
			assertTrue(p.position.y + p.bounds.height <= -0.5f + 1e-4f);
		}
		assertEquals(Player.STATE.GROUND, p.state);
		assertEquals(-1, p.position.y, 1e-4f);
	}

	@Test
	public void theFallingLineSpeedsUpToItsCapAndStopsFarBelowThePlayer() {
		for (boolean easy : new boolean[] {true, false}) {
			Constants.EASY = easy;
			FallingLine line = new Level(false).fallingLine;
			// 600 frames is 10 s, enough for the speed to reach its cap of 1.3 in EASY and 2 in
			// HARD.
			for (int i = 0; i < 600; i++)
				line.update(FRAME);
			assertEquals(easy ? 1.3f : 2f, line.velocity, 0);
		}
		Level level = new Level(false);
		level.fallingLine.velocity = 1;
		// 48 / 2 + 2.5 = 26.5 units below the player is far enough that a single update sets the
		// speed and the acceleration to 0.
		level.fallingLine.position.y = level.player.position.y - 48 / 2f - 2.5f;
		level.update(FRAME);
		assertEquals(0, level.fallingLine.velocity, 0);
		assertEquals(0, level.fallingLine.acceleration, 0);
	}
}
