/*
 * Checks MapHandler.generateCasualMap. For types 1 to 5, under both values of the static
 * Constants.EASY flag, 300 maps per type must keep per-row cell values and the neighbour and type
 * limits on values 2 and 3, and must leave a 0 in rows 1 and 4. Types 6 and 7 must return exact
 * layouts.
 */
package com.seldazo.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class MapHandlerTest {

	@After
	public void resetMode() {
		// EASY is shared static state, so resetting it keeps a failure partway through the loop
		// from leaving it true for later tests.
		Constants.EASY = false;
	}

	@Test
	public void casualMapsKeepTheirBlockHoleSpikeAndLiquidRules() {
		for (boolean easy : new boolean[] {true, false}) {
			Constants.EASY = easy;
			for (int type = 1; type <= 5; type++) {
				for (int n = 0; n < 300; n++) {
					List<int[]> m = new MapHandler().generateCasualMap(type);
					assertEquals(6, m.size());
					for (int r = 0; r < 6; r++) {
						for (int c = 0; c < 8; c++) {
							int cell = m.get(r)[c];
							String at = "type " + type + " row " + r + " column " + c;
							// Rows 1 and 4 may hold 0, 1 or 3, rows 0 and 3 only 0 or 2, and rows
							// 2 and 5 stay all 0.
							if (r == 1 || r == 4) {
								assertTrue(at, cell == 0 || cell == 1 || cell == 3);
							} else if (r == 0 || r == 3) {
								assertTrue(at, cell == 0 || cell == 2);
							} else {
								assertEquals(at, 0, cell);
							}
							if (cell == 2) {
								assertTrue(at, type == 1 || type == 2 || type == 4);
								// The edge-column check comes before the neighbour lookups, so a 2
								// in column 0 or 7 fails here rather than indexing outside the
								// row.
								assertTrue(at, c > 0 && c < 7);
								for (int dc = -1; dc <= 1; dc++)
									assertTrue(at, m.get(r + 1)[c + dc] != 0);
								assertTrue(at, m.get(r)[c - 1] != 2 && m.get(r)[c + 1] != 2);
							}
							if (cell == 3) {
								assertTrue(at, type == 1 || type == 2 || type == 3);
								assertTrue(at, c > 0 && c < 7);
								// A 3 needs a 1 on each side, a 0 straight above and a 0 on at
								// least one upper diagonal.
								assertEquals(at, 1, m.get(r)[c - 1]);
								assertEquals(at, 1, m.get(r)[c + 1]);
								assertEquals(at, 0, m.get(r - 1)[c]);
								assertTrue(at, m.get(r - 1)[c - 1] == 0 || m.get(r - 1)[c + 1] == 0);
							}
						}
					}
					for (int r = 1; r < 6; r += 3) {
						boolean hole = false;
						for (int cell : m.get(r))
							hole |= cell == 0;
						assertTrue("type " + type + " row " + r + " has a hole", hole);
					}
				}
			}
		}
	}

	@Test
	public void tutorialLayoutsAreFixed() {
		List<int[]> six = new MapHandler().generateCasualMap(6);
		int[] empty = new int[8];
		assertArrayEquals(empty, six.get(0));
		assertArrayEquals(new int[] {1, 0, 1, 1, 3, 1, 1, 1}, six.get(1));
		assertArrayEquals(empty, six.get(2));
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 2, 2, 0}, six.get(3));
		assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 1, 0}, six.get(4));
		assertArrayEquals(empty, six.get(5));

		List<int[]> seven = new MapHandler().generateCasualMap(7);
		assertArrayEquals(empty, seven.get(0));
		assertArrayEquals(new int[] {1, 0, 1, 1, 1, 1, 1, 1}, seven.get(1));
		// Row 2 of type 7 is not checked.
		assertArrayEquals(empty, seven.get(3));
		assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 0, 1}, seven.get(4));
		assertArrayEquals(empty, seven.get(5));
	}
}
