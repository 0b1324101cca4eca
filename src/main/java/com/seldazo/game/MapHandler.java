/*
 * Builds a chunk layout as a list of 6 int rows of 8 columns, starting from zeros. addBlocks
 * writes 1, addSpikes writes 2 in the row above a block, and addLiquid turns blocks into 3.
 * generateCasualMap picks which steps run, and in what order, from the chunk type. Types 6 and 7
 * also make fixed edits. Any other type, such as 0, -1 or 8, returns the all-zero grid. Hole
 * columns come from the Random field, and spawn and extra-hole chances come from Math.random.
 */
package com.seldazo.game;

import java.util.ArrayList;
import java.util.Random;

public class MapHandler
{

	/**
	 * ranSpikeSpawn [0, 1] the chance the spikes are added to the matrix when possible
	 */
	float ranSpikeSpawn = 0.714285714286f;
	/**
	 * Per-cell liquid chance in normal mode; the _e fields are used instead when Constants.EASY is
	 * set.
	 */
	float ranLiquidSpawn = 0.714285714286f;
	float ranSpikeSpawn_e = 0.625f;
	float ranLiquidSpawn_e = 0.625f;

	/**
	 * define the matrix size
	 */
	int rows = 6;
	int columns = 8;

	/**
	 * Loop variables named r in the methods hide this field, which is why addHoles writes this.r.
	 */
	Random r = new Random();

	public ArrayList<int[]> generateCasualMap(int chunkType)
	{
		ArrayList<int[]> mat = new ArrayList<>(generateInitialLayout(rows, columns));

		switch (chunkType)
		{
			case 1:
				addBlocks(mat);
				addHoles(mat);
				addSpikes(mat);
				addLiquid(mat);
				break;
			// Here liquid runs before spikes, and a spike needs three 1s below it, so no spike
			// sits over or beside a new liquid cell. In case 1, a spike above a block stops liquid
			// there, because addLiquid needs an empty cell above.
			case 2:
				addBlocks(mat);
				addHoles(mat);
				addLiquid(mat);
				addSpikes(mat);		// The order is important
				break;
			case 3:
				addBlocks(mat);
				addHoles(mat);
				addLiquid(mat);
				break;
			case 4:
				addBlocks(mat);
				addHoles(mat);
				addSpikes(mat);
				break;
			case 5:
				addBlocks(mat);
				addHoles(mat);
				break;
			case 6:
				addBlocks(mat);
				// Fixed layout: holes at row 1 column 1 and row 4 column 7, a 3 at row 1 column 4,
				// and 2s at row 3 columns 5 and 6, above the row 4 blocks.
				mat.get(1)[1] = 0;
				mat.get(4)[7] = 0;

				mat.get(1)[4] = 3;
				mat.get(3)[5] = 2;
				mat.get(3)[6] = 2;
				break;
			case 7:
				addBlocks(mat);
				mat.get(1)[1] = 0;
				mat.get(4)[6] = 0;
				break;
		}

		return mat;
	}

	private ArrayList<int[]> generateInitialLayout(int rows, int columns)
	{
		ArrayList<int[]> mat = new ArrayList<>();
		for(int r = 0; r < rows; r++)
		{
			mat.add(new int[columns]);
			for(int c = 0; c < columns; c++)
			{
				mat.get(r)[c] = 0;
			}
		}
		return mat;
	}


	/**
	 * With 6 rows, r takes 1 and 4, so those two rows become solid blocks.
	 */
	private void addBlocks(ArrayList<int[]> mat)
	{
		for(int r = 1; r < rows; r+=3)
		{
			for(int c = 0; c < columns; c++)
			{
				mat.get(r)[c] = 1;
			}
		}
	}

	/**
	 * Each block row loses one random column, and a second one with chance 1/6 in easy mode or
	 * 1/12 otherwise. The second pick may repeat the first column, leaving a single hole.
	 */
	private void addHoles(ArrayList<int[]> mat)
	{
		int ran;
		if(Constants.EASY)
		{
			for(int r = 1; r < mat.size(); r+=3)
			{
				ran = this.r.nextInt(mat.get(r).length);
				mat.get(r)[ran] = 0;
				if(Math.random() <= 0.16666667f)
				{
					ran = this.r.nextInt(mat.get(r).length);
					mat.get(r)[ran] = 0;
				}
			}
		}
		else
		{
			for(int r = 1; r < mat.size(); r+=3)
			{
				ran = this.r.nextInt(mat.get(r).length);
				mat.get(r)[ran] = 0;
				if(Math.random() <= 0.083333336f)
				{
					ran = this.r.nextInt(mat.get(r).length);
					mat.get(r)[ran] = 0;
				}
			}
		}
	}


	/**
	 * Only add new spikes when:
	 * - there are three blocks
	 * - there aren't near diagonal location occupied by other spikes
	 */
	private void addSpikes(ArrayList<int[]> mat)
	{
		// Scans inner columns 1 to 6 from left to right. The left-diagonal test reads spikes
		// placed earlier in the same pass, so a spike at column 2 blocks column 3, and the next
		// spike can be at column 4 at the earliest.
		if(Constants.EASY)
		{
			for(int r = 1; r < mat.size(); r+=3)
			{
				for(int c = 1; c < columns - 1; c++)
				{
					if(mat.get(r)[c] == 1 && mat.get(r)[c + 1] == 1 && mat.get(r)[c - 1] == 1 &&
							Math.random() <= ranSpikeSpawn_e && (mat.get(r - 1)[c + 1] != 2) &&
							(mat.get(r - 1)[c - 1] != 2)) // add spike
					{
						mat.get(r - 1)[c] = 2;
					}
				}
			}
		}
		else
		{
			for (int r = 1; r < mat.size(); r += 3)
			{
				for (int c = 1; c < columns - 1; c++)
				{
					if (mat.get(r)[c] == 1 && mat.get(r)[c + 1] == 1 && mat.get(r)[c - 1] == 1 &&
							Math.random() <= ranSpikeSpawn && (mat.get(r - 1)[c + 1] != 2) &&
							(mat.get(r - 1)[c - 1] != 2)) // add spike
					{
						mat.get(r - 1)[c] = 2;
					}
				}
			}
		}
	}

	/**
	 * Row 0 holds no 1 after addBlocks, and the && stops at the first test, so mat.get(r - 1) is
	 * never read with r = 0. Because the c - 1 test sees cells changed in this pass, two 3s are
	 * never placed side by side.
	 */
	private void addLiquid(ArrayList<int[]> mat)
	{
		if(Constants.EASY)
		{
			for(int r = 0; r < mat.size(); r++)
			{
				for(int c = 1; c < columns - 1; c++)
				{
					if(mat.get(r)[c] == 1 && mat.get(r)[c + 1] != 3 && mat.get(r)[c - 1] != 3 &&
							mat.get(r)[c + 1] != 0 && mat.get(r)[c - 1] != 0 && mat.get(r - 1)[c] == 0 &&
							(mat.get(r - 1)[c - 1] == 0 || mat.get(r - 1)[c + 1] == 0) &&
							Math.random() <= ranLiquidSpawn_e)
					{
						mat.get(r)[c] = 3;
					}
				}
			}
		}
		else
		{
			for (int r = 0; r < mat.size(); r++)
			{
				for (int c = 1; c < columns - 1; c++)
				{
					if (mat.get(r)[c] == 1 && mat.get(r)[c + 1] != 3 && mat.get(r)[c - 1] != 3 &&
							mat.get(r)[c + 1] != 0 && mat.get(r)[c - 1] != 0 && mat.get(r - 1)[c] == 0 &&
							(mat.get(r - 1)[c - 1] == 0 || mat.get(r - 1)[c + 1] == 0) &&
							Math.random() <= ranLiquidSpawn)
					{
						mat.get(r)[c] = 3;
					}
				}
			}
		}
	}

}
