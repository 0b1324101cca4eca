/*
 * Draws each frame of the game screen using two orthographic cameras: a world camera that
 * WorldController's camera helper moves, and a GUI camera fixed to screen space. render clears the
 * screen, then draws the background particles and transition sprite, the level, and the GUI layer.
 * In tutorial mode it then redraws chosen world objects and tap-area highlights on top of the
 * dimmed hint overlay so they stand out. All drawing reads state held by WorldController (hint
 * flags, level, buttons, font, timers) and global flags in Constants. Along the way the renderer
 * changes the shared font's scale and colour and some sprite alphas.
 */
package com.seldazo.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

/**
 * Holds the GL drawing resources and the two cameras, and borrows everything else from the
 * controller passed to the constructor.
 */
public class WorldRenderer implements Disposable {	

	/**
	 * World-space camera; renderLevel and the tutorial hints re-position it from cameraHelper
	 * before each use of its combined matrix.
	 */
	private OrthographicCamera camera;
	/**
	 * Screen-space camera for background, HUD, menus and tutorial overlays; resize moves it so GUI
	 * coordinates start at the bottom-left corner.
	 */
	private OrthographicCamera cameraGUI;
	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	private WorldController worldController;
	/**
	 * Reused only to measure text width, so strings can be centred around x = 200, which every
	 * centred label in this class uses as the horizontal middle.
	 */
	public GlyphLayout layout;
	/**
	 * One sprite reused for both tutorial tap-area highlights; its position, size and colour are
	 * reset before each draw.
	 */
	public Sprite markSquare;
	/**
	 * Phase of the tutorial blink in radians, advanced each frame and kept below 6.28 so it stays
	 * a small argument for Math.sin.
	 */
	public double timer;

	/**
	 * SpriteBatch and ShapeRenderer need a live GL context, so the renderer must be built on the
	 * rendering thread after the application has started.
	 */
	public WorldRenderer (WorldController worldController){
		timer = 0;
		this.worldController = worldController;
		init();
	}

	/**
	 * Both cameras start centred on the origin; camera.update is needed so their combined matrices
	 * reflect the new positions before the first frame uses them.
	 */
	private void init () {
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		layout = new GlyphLayout();
		camera = new OrthographicCamera(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		cameraGUI = new OrthographicCamera(Constants.GUI_WIDTH, Constants.GUI_HEIGHT);
		// Leaving the world camera at exactly (0,0) matters: renderLevel skips the level while the
		// camera is still there.
		camera.position.set(0, 0, 0);
		cameraGUI.position.set(0, 0, 0);
		markSquare = new Sprite(Assets.fallingLine);
		camera.update();
		cameraGUI.update();
	}

	/**
	 * Draw order sets layering: background first, then level, then GUI, and the tutorial extras
	 * last so they sit above the 0.7-alpha overlay that renderGUI draws for each active hint.
	 */
	public void render () {
		// renderBackground begins the batch without setting a matrix, so the GUI projection set
		// here is the one it uses.
		batch.setProjectionMatrix(cameraGUI.combined);

		// Refresh background's color
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f,1f);
		// The coverage bit is added only when the buffer format uses coverage sampling; otherwise
		// 0 leaves the mask as plain colour and depth.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
				| (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

		// Render background
		renderBackground();

		// Render level
		renderLevel();

		// Show the graphic user interface
		renderGUI();

		// Tutorial
		if(Constants.TUTORIAL){
			// Blinking effect
			timer += (3 * Gdx.graphics.getDeltaTime());
			// 6.28 is roughly two pi; at 3 radians per second one blink cycle takes about 2.1
			// seconds, and subtracting rather than zeroing keeps the phase continuous.
			if (timer > 6.28f)
				timer -= 6.28f;
			// Draw the next chunk's shards above the overlay
			if(worldController.isHint[0]) {
				// The world camera is re-applied before its matrix is used, so the shards line up
				// with the level drawn in renderLevel.
				worldController.cameraHelper.applyTo(camera);
				batch.setProjectionMatrix(camera.combined);
				batch.begin();
				// Reads the chunk after the active one, so this hint relies on level.chunks
				// holding an entry at activeChunk + 1; get fails otherwise.
				for (Shard s : worldController.level.chunks.get(worldController.level.activeChunk + 1).shards)
					s.render(batch);
				batch.end();
			}
			// Highlight the left tap area
			if(worldController.isHint[1]) {
				// The GUI projection is restored because the previous block may have left the
				// batch on the world camera.
				batch.setProjectionMatrix(cameraGUI.combined);
				// Left highlight spans x 0 to 200 and the lower half of the GUI viewport, the area
				// whose tap the hint describes.
				markSquare.setPosition(0, 0);
				markSquare.setSize(200, cameraGUI.viewportHeight / 2);
				// Alpha swings between 0.1 and 0.3: for example, timer = 1.57 gives 0.2 + 0.1 × 1
				// = 0.3, and timer = 4.71 gives 0.1.
				markSquare.setColor(0.9f, 0.9f, 0.9f, 0.2f + (float) Math.sin(timer) * 0.1f);
				batch.begin();
				markSquare.draw(batch);
				batch.end();
			}
			// Highlight the right tap area
			if(worldController.isHint[2]) {
				batch.setProjectionMatrix(cameraGUI.combined);
				// Right highlight starts at x 200, the same width and height as the left one.
				markSquare.setPosition(200, 0);
				markSquare.setSize(200, cameraGUI.viewportHeight / 2);
				markSquare.setColor(0.9f, 0.9f, 0.9f, 0.2f + (float) Math.sin(timer) * 0.1f);
				batch.begin();
				markSquare.draw(batch);
				batch.end();
				// Draw the current chunk's traps above the overlay
				batch.setProjectionMatrix(camera.combined);
				batch.begin();
				for (Trap t : worldController.level.chunks.get(worldController.level.activeChunk).traps)
					t.render(batch);
				batch.end();
			}
			// Needs at least one spawner in the active chunk; render and render1 are both called
			// on spawner 0 so both of its drawing passes appear above the overlay.
			if(worldController.isHint[5]) {
				// Draw the spawner and traps above the overlay
				worldController.cameraHelper.applyTo(camera);
				batch.setProjectionMatrix(camera.combined);
				batch.begin();
				worldController.level.chunks.get(worldController.level.activeChunk).spawners.get(0).render(batch);
				worldController.level.chunks.get(worldController.level.activeChunk).spawners.get(0).render1(batch);

				for (Trap t : worldController.level.chunks.get(worldController.level.activeChunk).traps)
					t.render(batch);
				batch.end();
			}
		}
	}

	/**
	 * Drawn with whatever projection the caller set; render sets the GUI one just before.
	 */
	private void renderBackground () {

		// The particle loop stops at the first null entry, so particles after a gap in
		// binaryParticles are never drawn.
		batch.begin();
		// Render binary floating particles
		for (int i=0;i < worldController.binaryParticles.length
				&& worldController.binaryParticles[i] != null;i++)
			worldController.binaryParticles[i].render1(batch);

		// Render fading glitch screen
		worldController.transitionScreen.draw(batch);
		// Ending the batch here flushes the background before renderLevel switches the projection
		// matrix.
		batch.end();
	}

	/**
	 * Applies the camera helper's position and zoom to the world camera, then draws the level
	 * through it.
	 */
	private void renderLevel () {
		worldController.cameraHelper.applyTo(camera);

		batch.setProjectionMatrix(camera.combined);

		// Render game world
		batch.begin();
        // The level is skipped while the world camera sits exactly on the origin, the position it
        // has from init before the helper has moved it.
        if (camera.position.x != 0 || camera.position.y != 0)
            worldController.level.render(batch);
		batch.end();
	}

	/**
	 * Everything in the GUI layer shares one begin/end pair, so later draws here always cover
	 * earlier ones.
	 */
	private void renderGUI () {
		batch.setProjectionMatrix(cameraGUI.combined);
		shapeRenderer.setProjectionMatrix(cameraGUI.combined);

		// Draw current score
		batch.begin();
        // The font is shared and keeps its scale and colour between calls, so they are reset
        // before measuring and drawing the score.
        worldController.font.getData().setScale(1f);
        worldController.font.setColor(1, 1, 1, 1);
        // Casting the score to int truncates it, for example 41.9 shows as 41; the layout width
        // centres it about x = 200.
        layout.setText(worldController.font, Integer.toString((int) worldController.level.score));

		// The live score shows only in ordinary play: no transition, exit, replay, tutorial, jump
		// hint or death.
		if (!worldController.isTransition && !worldController.isExit && !worldController.replayPressed
                && !worldController.isHint[2] && !Constants.TUTORIAL && !worldController.level.isDead)
            worldController.font.draw(batch, Integer.toString((int) worldController.level.score),
                    200 - layout.width / 2, cameraGUI.viewportHeight - 40);

		// Replay and pause buttons when dead
        if (worldController.level.isDead && !worldController.isExit && !worldController.replayPressed) {
			// After death in the tutorial the replay and pause buttons stay hidden.
			if(!Constants.TUTORIAL) {
				worldController.replay.render1(batch);
				worldController.pause.render1(batch);
			}
        }
		else if (worldController.game.getScreen().getClass() == GameScreen.class &&
                ((GameScreen)(worldController.game.getScreen())).state == GameScreen.STATE.PLAY) {
            // Hints and controls are drawn only when no transition, exit or replay is in progress;
            // otherwise the else branch below draws the transition sprite.
            if (!worldController.isTransition && !worldController.isExit && !worldController.replayPressed) {
                // Tutorial messages
                if (worldController.isHint[0]) {
                    // Each hint dims the screen by drawing the transition sprite at alpha 0.7,
                    // then sets it back to 0, so after any hint its alpha is 0 whatever it was
                    // before.
                    worldController.transitionScreen.setAlpha(0.7f);
                    worldController.transitionScreen.draw(batch);
                    worldController.transitionScreen.setAlpha(0);
                    worldController.font.getData().setScale(0.5f);
                    worldController.font.setColor(0.8f, 0.1f, 0.1f, 1);
                    // The header and the body are drawn at the same anchor; the body's two leading
                    // newlines push its text below the coloured header.
                    worldController.font.draw(batch, "  -----------\n  |   HINT #1  |\n",
                            20f, cameraGUI.viewportHeight - 40);
                    worldController.font.setColor(1, 1, 1, 1);
                    worldController.font.draw(batch, "\n\n--------------------------------\n" +
                            "| Welcome to the Tutorial!   \n" +
                            "| The GOAL is to go down        \n" +
                            "| as much as you can!  \n" +
                            "| Pick up the GEMS    \n" +
                            "| to slow down the WHITE BAR \n" +
                            "| falling over your head! \n" +
                            "----------------------------------\n",
                            20f, cameraGUI.viewportHeight - 40);
                }
                // Each hint uses its own colour and a lower anchor; hint 2 sits 80 below the top,
                // 40 lower than hint 1.
                if (worldController.isHint[1]) {
                    worldController.transitionScreen.setAlpha(0.7f);
                    worldController.transitionScreen.draw(batch);
                    worldController.transitionScreen.setAlpha(0);
                    worldController.font.getData().setScale(0.5f);
                    worldController.font.setColor(0.2f, 0.9f, 0.3f, 1);
                    worldController.font.draw(batch, "  -----------\n  |   HINT #2  |\n",
                            20f, cameraGUI.viewportHeight - 80);
                    worldController.font.setColor(1, 1, 1, 1);
                    worldController.font.draw(batch, "\n\n--------------------------------\n" +
                            "| Tap this area to\n" +
                            "| CHANGE DIRECTION when\n" +
                            "| you are on the ground\n" +
                            "| or in mid-air!\n" +
                            "| The arrow points\n" +
                            "| the direction you are\n" +
                            "| moving on!\n" +
                            "--------------------------------\n",
                            20f, cameraGUI.viewportHeight - 80);
                }
                // While hint 3 is on, render also redraws the current chunk's traps above this
                // overlay.
                if (worldController.isHint[2]) {
                    worldController.transitionScreen.setAlpha(0.7f);
                    worldController.transitionScreen.draw(batch);
                    worldController.transitionScreen.setAlpha(0);
                    worldController.font.getData().setScale(0.5f);
                    worldController.font.setColor(0.2f, 0.4f, 0.9f, 1);
                    worldController.font.draw(batch, "  -----------\n  |   HINT #3  |\n",
                            20f, cameraGUI.viewportHeight - 120);
                    worldController.font.setColor(1, 1, 1, 1);
                    worldController.font.draw(batch, "\n\n--------------------------------\n" +
                            "| Tap this area to\n" +
                            "| JUMP and DOUBLE-JUMP!\n" +
                            "| Touching the TRAPS will\n" +
                            "| be an instant GAME OVER.\n" +
                            "--------------------------------\n",
                            20f, cameraGUI.viewportHeight - 120);
                }
                // Hints share the 0.5 font scale; the body colour is reset to white after each
                // header.
                if (worldController.isHint[3]) {
                    worldController.transitionScreen.setAlpha(0.7f);
                    worldController.transitionScreen.draw(batch);
                    worldController.transitionScreen.setAlpha(0);
                    worldController.font.getData().setScale(0.5f);
                    worldController.font.setColor(1f, 0.4f, 0.1f, 1);
                    worldController.font.draw(batch,
                            "  -----------\n  |   HINT #4  |\n", 20f, cameraGUI.viewportHeight - 160);
                    worldController.font.setColor(1, 1, 1, 1);
                    worldController.font.draw(batch, "\n\n--------------------------------\n" +
                            "| When falling, you can \n" +
                            "| make ONE JUMP in\n" +
                            "| the DIRECTION pointed by\n" +
                            "| the ARROW.\n" +
                            "| QUICK TIP: you can change\n" +
                            "| the DIRECTION before making\n" +
                            "| the JUMP.\n" +
                            "--------------------------------\n",
                            20f, cameraGUI.viewportHeight - 160);
                }
                // Anchored 180 below the top of the GUI viewport, with a float offset like hint 6.
                if (worldController.isHint[4]) {
                    worldController.transitionScreen.setAlpha(0.7f);
                    worldController.transitionScreen.draw(batch);
                    worldController.transitionScreen.setAlpha(0);
                    worldController.font.getData().setScale(0.5f);
                    worldController.font.setColor(1f, 0.7f, 0.1f, 1);
                    worldController.font.draw(batch, "  -----------\n  |   HINT #5  |\n",
                            20f, cameraGUI.viewportHeight - 180f);
                    worldController.font.setColor(1, 1, 1, 1);
                    worldController.font.draw(batch, "\n\n--------------------------------\n" +
                            "| Now it's time to try the\n" +
                            "| DOUBLE-JUMP!\n" +
                            "| Tap TWO times the JUMP\n" +
                            "| QUICK TIP: you can delay\n" +
                            "| the SECOND JUMP to make a\n" +
                            "| longer JUMP!\n" +
                            "--------------------------------\n",
                            20f, cameraGUI.viewportHeight - 180f);
                }
                // render draws the first spawner and the traps above this overlay while hint 6 is
                // on.
                if (worldController.isHint[5]) {
                    worldController.transitionScreen.setAlpha(0.7f);
                    worldController.transitionScreen.draw(batch);
                    worldController.transitionScreen.setAlpha(0);
                    worldController.font.getData().setScale(0.5f);
                    worldController.font.setColor(1f, 0.2f, 0.9f, 1);
                    worldController.font.draw(batch, "  -----------\n  |   HINT #6  |\n",
                            20f, cameraGUI.viewportHeight - 190f);
                    worldController.font.setColor(1, 1, 1, 1);
                    worldController.font.draw(batch, "\n\n--------------------------------\n" +
                            "| The red-flashing object on\n" +
                            "| the left SHOOTS!\n" +
                            "| The faster it flashes, the\n" +
                            "| nearest is the next shoot.\n" +
                            "--------------------------------\n",
                            20f, cameraGUI.viewportHeight - 190f);
                }
                // Uses the same anchor as hint 4, 160 below the top.
                if (worldController.isHint[6]) {
                    worldController.transitionScreen.setAlpha(0.7f);
                    worldController.transitionScreen.draw(batch);
                    worldController.transitionScreen.setAlpha(0);
                    worldController.font.getData().setScale(0.5f);
                    worldController.font.setColor(0.6f, 0.1f, 1f, 1);
                    worldController.font.draw(batch, "  -----------\n  |   HINT #7  |\n",
                            20f, cameraGUI.viewportHeight - 160);
                    worldController.font.setColor(1, 1, 1, 1);
                    worldController.font.draw(batch, "\n\n--------------------------------\n" +
                            "| You completed the TUTORIAL!\n" +
                            "| You can now play the\n" +
                            "| EASY MODE!\n" +
                            "| You can press the button\n" +
                            "| on the left to RETRY,\n" +
                            "| and the button on the right\n" +
                            "| to PAUSE the game.\n" +
                            "| Have fun and good luck! :)\n" +
                            "--------------------------------\n",
                            20f, cameraGUI.viewportHeight - 160);
                }

                // Change-direction icon: hidden during hint 7; otherwise shown with hint 2, or
                // when isTutorial[3] is false, hint 4 is off, isTutorial[4] is true and the player
                // is left of x = -2, or when isTutorial[4] is false and hints 5 and 6 are both
                // off.
                if (!worldController.isHint[6] &&
                        (worldController.isHint[1] ||
                                (!worldController.isTutorial[3] && !worldController.isHint[3] &&
                                        worldController.isTutorial[4] &&
                                        worldController.level.player.bounds.x < -2f) ||
                                (!worldController.isTutorial[4] && !worldController.isHint[4] &&
                                        !worldController.isHint[5])))
                    Assets.changeDir.draw(batch);

                // Jump icon: shown with hint 3, in the same left-of -2 case as above, or whenever
                // isTutorial[4] is false, but never during hints 6 and 7.
                if (worldController.isHint[2] ||
                        (!worldController.isTutorial[3] && worldController.isTutorial[4] &&
                                worldController.level.player.bounds.x < -2f) ||
                        !worldController.isTutorial[4]) {
                    if (!worldController.isHint[5] && !worldController.isHint[6])
                        Assets.jump.draw(batch);
                }

                // Outside the tutorial the replay and pause buttons always show in play; in the
                // tutorial they appear only once the last hint is active.
                if (!Constants.TUTORIAL) {
                    worldController.replay.render1(batch);
                    worldController.pause.render1(batch);
                }else{
                    if(worldController.isHint[6]) {
                        worldController.replay.render1(batch);
                        worldController.pause.render1(batch);
                    }
                }
            }
            else {
                // During a transition the transition sprite is drawn at its current alpha, which
                // lets it fade.
                if (!worldController.replayPressed && !worldController.isExit) {
                    worldController.transitionScreen.draw(batch);
                }
            }
		}

		if (worldController.game.getScreen().getClass() == GameScreen.class &&
                ((GameScreen)(worldController.game.getScreen())).state == GameScreen.STATE.PAUSE &&
				!worldController.isExit && !worldController.replayPressed) {
			// The current alpha is saved and restored after the 0.7 dimming, so a fade in progress
			// keeps its value, unlike the hint overlays that reset it to 0.
			float a = worldController.transitionScreen.getColor().a;
			worldController.transitionScreen.setAlpha(0.7f);
			worldController.transitionScreen.draw(batch);
			worldController.transitionScreen.setAlpha(a);
            // Pause menu buttons are drawn after the dimming so they stay fully visible.
            worldController.exit.render1(batch);
			worldController.music.render1(batch);
			worldController.sound.render1(batch);
		}

		// Continue message after a watched video
		if (worldController.game.getScreen().getClass() == GameScreen.class &&
               ((GameScreen)(worldController.game.getScreen())).state != GameScreen.STATE.PAUSE &&
				Constants.VIDEOWATCHED) {
			// Same save-and-restore dimming as the pause overlay, shown whenever
			// Constants.VIDEOWATCHED is set and the game is not paused.
			float a = worldController.transitionScreen.getColor().a;
			worldController.transitionScreen.setAlpha(0.7f);
			worldController.transitionScreen.draw(batch);
			worldController.transitionScreen.setAlpha(a);
			worldController.font.getData().setScale(0.5f);
			layout.setText(worldController.font, "Tap anywhere to continue!");
			worldController.font.draw(batch, "Tap anywhere to continue!",
					200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
            // Each line is measured on its own so each is centred separately; the second string's
            // leading newlines drop it below the first at the same anchor.
            layout.setText( worldController.font, "3.0 seconds of invicibility!");
            worldController.font.draw(batch, "\n\n3.0 seconds of invicibility!",
                    200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
		}

		// Pause message
		if (worldController.game.getScreen().getClass() == GameScreen.class) {
            // Same pause conditions as the overlay above, so the text always appears with the
            // dimming.
            if (((GameScreen) (worldController.game.getScreen())).state == GameScreen.STATE.PAUSE &&
					!worldController.isExit && !worldController.replayPressed) {
                worldController.font.getData().setScale(1.5f);
                layout.setText(worldController.font, "PAUSED");
                worldController.font.draw(batch, "PAUSED", 200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
                worldController.font.getData().setScale(0.5f);
                layout.setText( worldController.font, "Tap anywhere to continue!");
                worldController.font.draw(batch, "Tap anywhere to continue!",
						200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 40);
			}
			// Ads loading message
			if (Constants.ADSLOADING) {
                // The wait time is truncated to whole seconds, so 2.7 reads as "Please wait 2".
                worldController.font.getData().setScale(1.2f);
				layout.setText( worldController.font, "ADS LOADING");
				worldController.font.draw(batch, "ADS LOADING",
						200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
                worldController.font.getData().setScale(0.5f);
				layout.setText( worldController.font, "Please wait " + Integer.toString((int) worldController.adsTimeWait));
				worldController.font.draw(batch, "Please wait " + Integer.toString((int) worldController.adsTimeWait),
						200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 40);
			}
		}

		// Game-over message
		if (worldController.game.getScreen().getClass() == GameScreen.class && worldController.level.isDead &&
                ((GameScreen)(worldController.game.getScreen())).state != GameScreen.STATE.PAUSE &&
				!worldController.replayPressed && !worldController.isExit) {

			// Console box
			worldController.scoreConsoleBox.innerSpr.setAlpha(worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
			// fadingScreenTimer acts as the alpha for the whole game-over box; GAMEOVERFADING is 1,
			// so the ratio equals the timer.
			worldController.scoreConsoleBox.outerSpr.setColor(0.9f, 0.1f, 0.1f, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
			// The inner and outer text sprites fade with the same ratio as the box sprites, the
			// outer ones tinted red.
			worldController.scoreConsoleBox.innerText.setAlpha(worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
			worldController.scoreConsoleBox.outerText.setColor(0.9f, 0.1f, 0.1f, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
			worldController.scoreConsoleBox.font.setColor(1, 1, 1, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
			// The box is drawn after all its alphas are set, so it appears with the current fade
			// value.
			worldController.scoreConsoleBox.render(batch);

			// Score
			if (worldController.fadingScreenTimer / Constants.GAMEOVERFADING > 0.5f) {
                worldController.font.getData().setScale(2.5f);
				layout.setText( worldController.font, "" + (int) worldController.level.score);
                worldController.font.setColor(0.3f, 0.3f, 0.3f, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
                worldController.font.draw(batch, "" + (int) worldController.level.score,
						200 - layout.width / 2 + 5, cameraGUI.viewportHeight / 2 + 95);
                worldController.font.setColor(1, 1, 1, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
                worldController.font.draw(batch, "" + (int) worldController.level.score,
						200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
			}
			// Hard mode unlock notice or stored best score
			if (Constants.EASY && worldController.fadingScreenTimer/Constants.GAMEOVERFADING>0.5f) {
				// In easy mode a stored preference equal to 1 plus a score at or above
				// THRESHOLD_SCORE shows the unlock notice; otherwise the integer under
				// PREFS_VALUES[0] is shown with the same shadow scheme.
				if ((Assets.prefs.getInteger(Constants.PREFS_VALUES[3]) == 1)&&
						(worldController.level.score >= Constants.THRESHOLD_SCORE)) {
                    worldController.font.getData().setScale(1f);
                    worldController.font.setColor(249 / 255f, 6 / 255f, 6 / 255f, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
                    layout.setText( worldController.font, "HARD MODE");
                    // The three and four leading newlines place HARD MODE and UNLOCKED! on
                    // consecutive lines below the score at the same anchor.
                    worldController.font.draw(batch, "\n\n\nHARD MODE",
                            200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
					layout.setText( worldController.font, "UNLOCKED!");
					worldController.font.draw(batch, "\n\n\n\nUNLOCKED!",
                            200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
				} else {
                    worldController.font.getData().setScale(1f);
					layout.setText(worldController.font, "" + Assets.prefs.getInteger(Constants.PREFS_VALUES[0]));
					worldController.font.setColor(0.3f, 0.3f, 0.3f, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
					worldController.font.draw(batch, "\n\n\n" + Assets.prefs.getInteger(Constants.PREFS_VALUES[0]),
							200 - layout.width / 2 + 5, cameraGUI.viewportHeight / 2 + 95);
					worldController.font.setColor(1, 1, 1, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
					worldController.font.draw(batch, "\n\n\n" + Assets.prefs.getInteger(Constants.PREFS_VALUES[0]),
							200 - layout.width / 2, cameraGUI.viewportHeight/2+100);
				}
			} else if (worldController.fadingScreenTimer/Constants.GAMEOVERFADING>0.5f) {
                // Outside easy mode the value under PREFS_VALUES[4] is shown instead, its top copy
                // tinted pale red.
                worldController.font.getData().setScale(1f);
				layout.setText( worldController.font, "" + Assets.prefs.getInteger(Constants.PREFS_VALUES[4]));
                worldController.font.setColor(0.3f, 0.3f, 0.3f, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
                worldController.font.draw(batch, "\n\n\n" + Assets.prefs.getInteger(Constants.PREFS_VALUES[4]),
						200 - layout.width / 2 + 5, cameraGUI.viewportHeight / 2 + 95);
                worldController.font.setColor(1, 0.8f, 0.8f, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
                worldController.font.draw(batch, "\n\n\n" + Assets.prefs.getInteger(Constants.PREFS_VALUES[4]),
						200 - layout.width / 2, cameraGUI.viewportHeight / 2 + 100);
			}
			// Replay and Video
			if (worldController.fadingScreenTimer >= Constants.GAMEOVERFADING) {
				worldController.font.getData().setScale(0.5f);
                worldController.font.setColor(1, 1, 1, worldController.fadingScreenTimer / Constants.GAMEOVERFADING);
				if (worldController.videoB.available) {
					layout.setText(worldController.font, "Watch a VIDEO to CONTINUE");
					worldController.font.draw(batch, "Watch a VIDEO to CONTINUE",
							200 - layout.width / 2 + 5,
							cameraGUI.viewportHeight / 2 - 150);
				}

				// This notice uses the same position as the video prompt, so if both conditions
				// hold the two strings are drawn over each other.
				if (worldController.hasContinued) {
					layout.setText( worldController.font, "Only one video per game");
					worldController.font.draw(batch, "Only one video per game",
							200 - layout.width / 2 + 5,
							cameraGUI.viewportHeight / 2 - 150);
				}

				// The buttons are drawn after the text, on top of it.
				worldController.replayD.render(batch);
				worldController.videoB.render(batch);
			}
		}

		// The rating box shows while Constants.ISASKINGREVIEW is set; before rating is done it
		// asks with yes and no buttons, and afterwards it shows ratingString with a single ok
		// button.
		if (Constants.ISASKINGREVIEW) {
			worldController.ratingConsoleBox.render(batch);
			if (!Constants.RATINGDONE) {
                worldController.font.getData().setScale(0.9f);
                worldController.font.setColor(1, 1, 1, 1);
                // Text is placed 20 in from the inner sprite's left edge and 40 below its top, so
                // it follows wherever the box is positioned.
                worldController.font.draw(batch, "   Hey you!\n\nWould you mind \nrating us?",
						worldController.ratingConsoleBox.innerSpr.getX() + 20,
						worldController.ratingConsoleBox.innerSpr.getY()+
								worldController.ratingConsoleBox.innerSpr.getHeight() - 40);
				worldController.ratingNo.render(batch);
				worldController.ratingYes.render(batch);
			} else {
                worldController.font.getData().setScale(1f);
                worldController.font.setColor(1, 1, 1, 1);
                worldController.font.draw(batch, worldController.ratingString,
						worldController.ratingConsoleBox.innerSpr.getX() + 20,
						worldController.ratingConsoleBox.innerSpr.getY() +
								worldController.ratingConsoleBox.innerSpr.getHeight() - 40);
				worldController.ratingOk.render(batch);
			}
		}
		
		// The crt overlay is drawn last, so when Constants.CTR is set it covers every other GUI
		// element.
		if (Constants.CTR)
			worldController.crt.draw(batch);
		// Closes the single batch pass opened at the start of renderGUI.
		batch.end();
	}

	/**
	 * Width stays fixed and height follows the window's aspect ratio: with a GUI width of 400f and
	 * an 800 × 1280 window, 400f / 800 × 1280 gives a viewport height of 640.
	 */
	public void resize (int width, int height) {
		camera.viewportHeight = (Constants.VIEWPORT_WIDTH / width) * height;
		cameraGUI.viewportHeight = (Constants.GUI_WIDTH / width) * height;
		// Only the GUI camera is re-centred, putting (0,0) at the bottom-left; the world camera is
		// placed by the camera helper each frame.
		cameraGUI.position.set(cameraGUI.viewportWidth / 2, cameraGUI.viewportHeight / 2, 0);
		camera.update();
		cameraGUI.update();
	}
	
	@Override
	public void dispose () {
		batch.dispose();
		shapeRenderer.dispose();
	}
}
