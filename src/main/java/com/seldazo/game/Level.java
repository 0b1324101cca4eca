/*
 * Runs one play-through. The level holds a player, a list of chunks placed one CHUNK_HEIGHT below
 * the previous one, and a falling line. Each update moves them and resolves collisions against the
 * active chunk only. As the player descends, it appends chunks below and drops chunks far above,
 * and it records score as the deepest point reached. Touching the falling line or a trap ends the
 * run and saves a best score to preferences outside tutorial mode. A tutorial level starts with
 * its own chunk, then queues three fixed ones before random generation takes over.
 */
package com.seldazo.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Level
{

	public FallingLine fallingLine;
	public ArrayList<Chunk> chunks;
	/**
	 * Index into chunks of the chunk the player is in. Removing an earlier chunk must decrement it
	 * so it still points at the same chunk.
	 */
	public int activeChunk;
	public Player player;
	/**
	 * Kept as a positive depth: the negated lowest player y reached while alive.
	 */
	public float score;
	public boolean gameOn;
	public boolean isDead;
	public boolean slowMo = false;
	private float slowMoTimer;
	public int spawnedChunk = 0;
	/**
	 * In easy mode, spawn counts 0 and 1 get type 5, counts 2 to 4 get type 3 or 4, and later
	 * counts get type 1 or 2.
	 */
	public int easierChunks = 4;
	public boolean isTutorial;


	public Level(boolean isTutorial)
	{
		this.isTutorial = isTutorial;
		init();
	}


	private void init()
	{
		gameOn = true;
		isDead = false;
		player = new Player();
		player.initPosition();
		chunks = new ArrayList<Chunk>();
		activeChunk = 0;

		// The falling line starts 4 units above half of the viewport-height expression that
		// spawnChunks and addEraseWorld also use.
		fallingLine = new FallingLine(-4, Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 + 4);
		score = 0;
		spawnChunks();
	}

	/**
	 * Callers reach this only while isDead is false. The best score is stored under key index 0 in
	 * easy mode and 4 otherwise, truncated to int, and written only if it is larger than the
	 * stored one.
	 */
	private void gameOver()
	{
		gameOn = false;
		slowMo = false;
		isDead = true;
		slowMoTimer = 0;
		player.die();

		if(Constants.SOUND_ON)
			Assets.death.play(Constants.SOUND_VOLUME, 1.0f, 0);

		if(!Constants.TUTORIAL)
		{
			if(Constants.EASY)
			{
				if(Assets.prefs.getInteger(Constants.PREFS_VALUES[0]) < score)
					Assets.prefs.putInteger(Constants.PREFS_VALUES[0], (int) score);
			}
			else
			{
				if(Assets.prefs.getInteger(Constants.PREFS_VALUES[4]) < score)
					Assets.prefs.putInteger(Constants.PREFS_VALUES[4], (int) score);
			}

			Assets.prefs.flush();
		}
	}

	/**
	 * The first chunk sits at y 3, with type -1 for a tutorial and 0 otherwise. In a tutorial, the
	 * first addNewChunk call adds three chunks and clears isTutorial.
	 */
	private void spawnChunks()
	{
		if(!isTutorial)
		{
			chunks.add(new Chunk(3.0f, 0));
		}
		else
		{
			chunks.add(new Chunk(3.0f, -1));
		}

		// Counts the first chunk: a height measure of 17.8 with CHUNK_HEIGHT 6 gives floor(2.97) +
		// 1 = 3 chunks in total.
		int neededChunk = (int) Math.floor((Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / Constants.CHUNK_HEIGHT)) + 1;
		for(int i = 1; i < neededChunk; i++)
			addNewChunk();
	}

	/**
	 * Collision handling runs after updateMotion and before movePlayer, so it can clamp velocity
	 * and position before the move step.
	 */
	public void update(float delta)
	{
		player.update(delta);
		for (Chunk c : chunks)
		{
			c.update(delta);
		}

		player.updateMotion(delta);
		checkActiveChunk();
		checkCollision(delta);
		player.movePlayer(delta);

		if (!isDead)
			addEraseWorld();

		handleScore();

		if (!player.dead)
			fallingLine.update(delta);
		else
			fallingLine.updateParticles(delta);

		// Once the run is over, the song volume drops by 2 per second, so from 1.0 it reaches 0 in
		// 0.5 s; the song is then paused.
		if (!gameOn)
		{
			if(Assets.song.getVolume() > 0)
				Assets.song.setVolume(Math.max(0, Assets.song.getVolume() - 2f * delta));
			else
				Assets.song.pause();
		}


		// When the line falls more than half its own height plus 2 units below the player's
		// bounds, its velocity and acceleration are zeroed.
		if(fallingLine.position.y < player.bounds.y - (fallingLine.bounds.height / 2) - 2)
		{
			fallingLine.velocity = 0;
			fallingLine.acceleration = 0;
		}
	}

	/**
	 * Advances at most one chunk per frame, once the player's y passes below the active chunk's y
	 * minus CHUNK_HEIGHT.
	 */
	private void checkActiveChunk()
	{
		if(chunks.get(activeChunk).y - Constants.CHUNK_HEIGHT > player.position.y)
		{
			activeChunk++;
			addNewChunk();
		}
	}

	/**
	 * Each chunk goes one CHUNK_HEIGHT below the current last one. When Constants.TUTORIAL is set
	 * and the level is no longer a tutorial, nothing is added.
	 */
	private void addNewChunk()
	{
		if(isTutorial)
		{
			chunks.add(new Chunk(chunks.get(chunks.size() - 1).y - Constants.CHUNK_HEIGHT, 6));
			chunks.add(new Chunk(chunks.get(chunks.size() - 1).y - Constants.CHUNK_HEIGHT, 7));
			chunks.add(new Chunk(chunks.get(chunks.size() - 1).y - Constants.CHUNK_HEIGHT, 8));
			isTutorial = false;
		}
		else if(!Constants.TUTORIAL)
		{
			// floor(random * 2 + 1) yields type 1 or 2, and floor(random * 2 + 3) yields type 3 or
			// 4.
			if(Constants.EASY)
			{
				if(spawnedChunk > easierChunks)
					chunks.add(new Chunk(chunks.get(chunks.size() - 1).y - Constants.CHUNK_HEIGHT, (int) Math.floor(Math.random() * 2 + 1)));
				else if(spawnedChunk >= easierChunks / 2)
					chunks.add(new Chunk(chunks.get(chunks.size() - 1).y - Constants.CHUNK_HEIGHT, (int) Math.floor(Math.random() * 2 + 3)));
				else
					chunks.add(new Chunk(chunks.get(chunks.size() - 1).y - Constants.CHUNK_HEIGHT, 5));

				spawnedChunk++;
			}
			else
			{
				chunks.add(new Chunk(chunks.get(chunks.size() - 1).y - Constants.CHUNK_HEIGHT, (int) Math.floor(Math.random() * 2 + 1)));
				spawnedChunk++;
			}
		}
	}

	/**
	 * Only the active chunk's shards, traps and blocks are tested. A trap is ignored while the
	 * player is invincible.
	 */
	private void checkCollision(float delta)
	{
		if (fallingLine.bounds.overlaps(player.bounds) && !isDead)
		{
			gameOver();
		}

		if(!isDead)
		{
			// The break leaves the for-each right after the removal, so the loop never continues
			// over the changed list; at most one shard is taken per frame.
			for (Shard s : chunks.get(activeChunk).shards)
			{
				if (s.bounds.overlaps(player.bounds))
				{
					fallingLine.shardTaken();
					chunks.get(activeChunk).shards.remove(s);

					if(Constants.SOUND_ON)
						Assets.diamond.play(0.8f, 1.0f, 0);

					player.particles.crystal(s.position.x + s.bounds.width / 2,
							s.position.y + s.bounds.height / 2);
					break;
				}
			}
		}


		for (Trap t : chunks.get(activeChunk).traps)
		{
			if (t.bounds.overlaps(player.bounds) && !isDead && !player.invincibility)
			{
				gameOver();
				break;
			}
		}


		// The state resets to FALL each frame and becomes GROUND only when a block supports a
		// player who is not moving up.
		player.state = Player.STATE.FALL;
		for (Entity b : chunks.get(activeChunk).blocks)
		{
			if (b.bounds.overlaps(player.verticalRect))
			{
				// If the player is above the block, it snaps onto the block's top. If below, it
				// snaps under the block when rising, and its jump velocity is cleared. In both
				// cases the player takes the block's border colour.
				if (player.bounds.y > b.bounds.y)
				{
					if (player.velocity.y <= 0)
					{
						player.velocity.y = 0;
						player.state = Player.STATE.GROUND;
					}
					player.position.y = b.bounds.y + b.bounds.height;
					player.startColouring(b.sprx.getColor().r, b.sprx.getColor().g, b.sprx.getColor().b);
					player.colorSpr.setColor(b.sprx.getColor().r, b.sprx.getColor().g, b.sprx.getColor().b, Constants.PLAYER_COLOR_ALPHA);
				} else
				{
					if (player.velocity.y > 0)
					{
						player.velocity.y = 0;
						player.position.y = b.bounds.y - player.bounds.height;
						player.startColouring(b.sprx.getColor().r, b.sprx.getColor().g, b.sprx.getColor().b);
						player.colorSpr.setColor(b.sprx.getColor().r, b.sprx.getColor().g, b.sprx.getColor().b, Constants.PLAYER_COLOR_ALPHA);
					}
					player.jumpVelocity = 0;
				}
				player.updateBoundSprite();
				break;
			}
		}


		// The rect the player's bounds would occupy after this frame's velocity; only a falling
		// player checks it against blocks.
		Rectangle projectionBound = new Rectangle(player.velocity.x * delta + player.bounds.x,
				player.velocity.y * delta + player.bounds.y, player.bounds.width, player.bounds.height);
		Rectangle collapsingBound = null;

		if(player.state == Player.STATE.FALL)
		{
			for (Entity b : chunks.get(activeChunk).blocks)
			{
				if (b.bounds.overlaps(projectionBound))
				{
					player.startColouring(b.sprx.getColor().r, b.sprx.getColor().g, b.sprx.getColor().b);
					player.colorSpr.setColor(b.sprx.getColor().r, b.sprx.getColor().g, b.sprx.getColor().b, Constants.PLAYER_COLOR_ALPHA);
					collapsingBound = new Rectangle(b.bounds);
					break;
				}
			}
		}

		// A player with no speed makes no next step, so there is nothing to shorten.
		if(collapsingBound != null && !player.velocity.isZero())
		{
			Rectangle projectionVertical = new Rectangle(player.verticalRect);
			projectionVertical.x += player.velocity.x * delta;
			projectionVertical.y += player.velocity.y * delta;

			Rectangle projectionHorizontal = new Rectangle(player.horizontalRect);
			projectionHorizontal.x += player.velocity.x * delta;
			projectionHorizontal.y += player.velocity.y * delta;

			// Example: velocity (0.5, -3) loses 0.01 from each component per pass. After 50 passes
			// x is 0 and y is -2.5, and the loop then ends on the zero-x case unless the rects
			// cleared the block first.
			float yFraction = 0.01f;
			float xFraction = 0.01f;
			float xSign = Math.signum(player.velocity.x);
			float ySign = Math.signum(player.velocity.y);
			// Shrinks each speed by 0.01 per step, down to zero and no further, until the projected
			// rects stop overlapping the block or no speed is left, which finds the largest step
			// that does not enter it.
			while(collapsingBound.overlaps(projectionVertical) && collapsingBound.overlaps(projectionHorizontal) &&
					(player.velocity.x * xSign > 0 || player.velocity.y * ySign > 0))
			{
				player.velocity.y = Math.max(Math.abs(player.velocity.y) - yFraction, 0) * ySign;
				player.velocity.x = Math.max(Math.abs(player.velocity.x) - xFraction, 0) * xSign;

				projectionVertical.x = player.verticalRect.x + player.velocity.x * delta;
				projectionVertical.y = player.verticalRect.y + player.velocity.y * delta;
				projectionHorizontal.x = player.horizontalRect.x + player.velocity.x * delta;
				projectionHorizontal.y = player.horizontalRect.y + player.velocity.y * delta;
			}
			// signum of a component that ended at zero differs from its start sign. Otherwise, an
			// overlap that remains on the vertical rect is treated as a landing or head bump, and
			// any other exit snaps the player against the block's side and stops it.
			if(xSign != Math.signum(player.velocity.x))
				player.velocity.x = 0;
			else if(ySign != Math.signum(player.velocity.y))
				player.velocity.y = 0;
			else if(collapsingBound.overlaps(projectionVertical))
			{
				// Moving down or not at all puts the player on top of the block, grounded; moving
				// up puts it just under the block.
				if(player.velocity.y <= 0)
				{
					player.position.y = collapsingBound.y + collapsingBound.height;
					player.state = Player.STATE.GROUND;
				}
				else
				{
					player.position.y = collapsingBound.y - player.bounds.height;
					player.jumpVelocity = 0;
				}
				player.velocity.y = 0;
			}
			else
			{
				if (player.velocity.x <= 0)
				{
					player.position.x = collapsingBound.x + collapsingBound.width;
				} else
				{
					player.position.x = collapsingBound.x - player.bounds.width;
				}
				player.velocity.y = 0;
				player.velocity.x = 0;
			}
		}

	}

	/**
	 * Score only grows: with score 10, a player at y -12.4 raises it to 12.4.
	 */
	private void handleScore()
	{
		if(player.position.y < -score && !player.dead)
			score = -player.position.y;
	}

	/**
	 * Removes at most one chunk per frame: the first one whose y lies at least half the
	 * viewport-height expression plus its own height above the player. The break avoids continuing
	 * the for-each over the changed list.
	 */
	private void addEraseWorld()
	{
		for(Chunk c : chunks)
		{
			if(c.y - player.position.y >= Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 +
					c.height)
			{
				chunks.remove(c);
				activeChunk--;
				break;
			}
		}
	}

	/**
	 * The falling line is drawn last, over the chunks and the player.
	 */
	public void render(SpriteBatch batch)
	{
		for (Chunk c : chunks)
		{
			c.render(batch);
		}
		player.render(batch);
		fallingLine.render(batch);
	}

	public void renderDebug(SpriteBatch batch, ShapeRenderer shapeRenderer)
	{
		player.renderDebug(batch, shapeRenderer);
	}

	private void setSlowMo()
	{
		slowMo = true;
		slowMoTimer = Constants.SLOWMO_TIMER;
	}
}
