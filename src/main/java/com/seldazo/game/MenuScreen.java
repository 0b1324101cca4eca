/*
 * Runs the game's start menu: the constructor checks stored preferences, builds a sliding GUI
 * camera and a fixed FX camera, and lays buttons and console boxes out on horizontal pages 400
 * units apart. render clamps the frame time and calls update, which runs timers, installs the
 * touch adapter, acts on buttons in handleButton, slides pages or runs the exit transition.
 * moveMenu sets the box velocities and a movement code, and update stops the slide once the level
 * box centre would reach that code's target, then snaps every box and button to exact positions.
 * startTransition fades in an overlay, fades out the music and scrolls the camera away until the
 * GameScreen replaces this screen.
 */
package com.seldazo.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class MenuScreen extends AbstractGameScreen {

	/**
	 * Unlocked level count read from preferences: 0 locks EASY and HARD, 1 locks only HARD, and 2
	 * or more leaves both open.
	 */
	private int availableLevels = 0;

	/**
	 * While true, the error box is drawn, taps no longer move the cursor, and the next release
	 * hides the box.
	 */
	private boolean alertVisible = false;

	/**
	 * Vertical speed of the GUI camera in world units per second, used by updateCamera.
	 */
	private float cameraVelocity;

	private float cHeight = 30;

	private float cWidth = 30;

	private boolean renderButton = true;

	private float textX = 20;

	private float textY = 50;

	/**
	 * Upper bound of the random jitter added to text positions, so each offset lies in [0, 0.7).
	 */
	private float randomConst = 0.7f;

	/**
	 * Seconds between two new random text offsets in handleTimer.
	 */
	private static final float timeRandomOffset = 0.13f;

	private SpriteBatch batch;

	private ShapeRenderer shapeRenderer;

	private OrthographicCamera cameraGUI;

	private OrthographicCamera cameraFX;

	public BitmapFont font;

	public Sprite crt;

	/**
	 * False after a touch-down and true after a touch-up; handleButton acts only on the frame
	 * after a release.
	 */
	private boolean isClick = false;

	/**
	 * Set by startTransition; from then on update ignores input and runs the fade-out and camera
	 * scroll.
	 */
	private boolean transition = false;

	/**
	 * True while the intro scroll moves the camera up to its resting height; taps are ignored
	 * meanwhile.
	 */
	private boolean isStarting = true;

	/**
	 * Counts down to zero during the transition, and the elapsed part drives the overlay alpha.
	 */
	private float transitionTimer = Constants.SCREEN_TRANSITION_TIME;

	private boolean menuMoving = false;

	/**
	 * Slide code from moveMenu: 1 goes to the level page, 2 goes back from it, 3 goes to the
	 * credits page, 4 goes back from it, and 0 means no slide.
	 */
	private int menuMovement = 0;

	/**
	 * Added to cameraVelocity each second; it is -1000 during the transition, so the camera keeps
	 * speeding downward.
	 */
	private float cameraAcceleration = 0;

	private String alertError;

	private float timer = 0;

	private float timerOffset = 0;

	private float timeTyping = -10;

	/**
	 * Starts at 0, so the first handleTimer call makes it negative, and from then on timer runs
	 * and touches reset timeTyping.
	 */
	private float bootTime = 0;

	private int count = 0;

	private String[] consoleText = { "Starting DarkOS System", ". ", ". ", ". ", ". ", ". ", ". ", ". ", "\n\n",
			"Loading Kernel just for Fun i guess", "\n", ". ", ". ", ". ", "OK.", "\n\n",
			"Loading I/O Devices, at least i'll try", "\n", ". ", ". ", ". ", ". ", "OK.", "\n\n",
			"Loading User Interface, hope it's \nfancy", "\n", ". ", ". ", ". ", ". ", ". ", ". ", "OK.", "\n\n",
			"Loading Network Interface, go watch\nsome memes", "\n", ". ", ". ", "OK.", "\n\n",
			"Loading FireWALL 1.7c, to avoid bad \nmemes. Thank me later", "\n", ". ", ". ", ". ", ". ", "OK.", "\n\n",
			"Loading bash Console, even if no one\nuses it. Too bad!", "\n", ". ", ". ", ". ", ". ", ". ", "OK.", "\n\n",
			"Now it's just some random text, \ndon't you feel empty?", "\n", ". ", ". ", ". ", ". ", ". ", "OK.", "\n\n",
			"I'm serious, there's nothing else,\ni'm just filling some space", "\n", ". ", ". ", ". ", ". ", ". ", "OK.",
			"\n\n", "I have to admit that this is becoming\nreal fun. But now just go play", "\n", ". ", ". ", ". ", ". ", ". ",
			"OK.", "\n\n", "./game.out doesn't work, how could\nit be? Oh, yes, it's not 1989", "\n", ". ", ". ", ". ", ". ", ". ", ". ",
			". ", ". ", "OK.", "\n\n", "I think you have to press Play,\ntrust me :)", "\n", ". ", ". ", ". ", ". ", ". ", ". ", "OK.", "\n\n",
			"Welcome to DARKOS, fancy name uh?\nThe game is even fancier ;)", "end" };

	private String credits = "\n\n\nThe game has been made by:\n\n - Tom Rivers\n   (Code, Art)\n\n - Ned Carlow\n   (Sound, Art)\n\n\nSpecial thanks to:\n\n - LibGdx\n\n - Multi-OS Engine\n";

	private String shellText = "DarkOS@Console>> ";

	private String real_text = "";

	/**
	 * Current jitter of the title, credits and alert text, redrawn every timeRandomOffset seconds.
	 */
	private float randomTextOffsetX;

	private float randomTextOffsetY;

	public GlyphLayout layout;

	/**
	 * Indexes 0 to 3 and 9 belong to the main page, 4 to 7 to the level page, and 8 is the back
	 * button of the credits page.
	 */
	private Button[] buttons;

	/**
	 * Index 0 is the main box, 1 the level box, 2 the credits box and 3 the error box; only the
	 * first three slide or render each frame.
	 */
	private ConsoleBox[] consoleBox;

	/**
	 * Translucent sprite that marks the last touch point and serves as the hit area; it starts at
	 * x = -cWidth, off the left edge, so it overlaps nothing at first.
	 */
	private Sprite debugCursor;

	private Sprite transitionScreen;

	/**
	 * Rectangle copied from debugCursor each frame for the overlap tests in handleButton.
	 */
	private Rectangle cursor;

	/**
	 * Clears every preference when the stored version key is missing or older than
	 * Constants.VERSION, then writes defaults for the level count and rating flag. It builds the
	 * cameras, places the GUI camera at y = -viewportHeight below its resting centre for the intro
	 * scroll, and builds and positions all buttons and boxes. Main-page buttons get x 200, level
	 * buttons x 600, and button 8 x -200, each minus half its width. Buttons are then disabled by
	 * availableLevels and their labels set from the stored flags.
	 */
	@SuppressWarnings("static-access")
	public MenuScreen(Game game) {
		super(game);

		// SHARED PREFERENCES
		if (!Assets.prefs.contains(Constants.PREFS_VALUES[2])) {
			Assets.prefs.clear();
			Assets.prefs.putInteger(Constants.PREFS_VALUES[2], Constants.VERSION);
			Assets.prefs.flush();
		} else if (Assets.prefs.getInteger(Constants.PREFS_VALUES[2]) < Constants.VERSION) {
			Assets.prefs.clear();
			Assets.prefs.putInteger(Constants.PREFS_VALUES[2], Constants.VERSION);
			Assets.prefs.flush();
		}
		if (!Assets.prefs.contains(Constants.PREFS_VALUES[3])) {
			Assets.prefs.putInteger(Constants.PREFS_VALUES[3], 0);
			Assets.prefs.flush();
		}

		availableLevels = Assets.prefs.getInteger(Constants.PREFS_VALUES[3]);

		if (!Assets.prefs.contains(Constants.PREFS_VALUES[5])) {
			Assets.prefs.putBoolean(Constants.PREFS_VALUES[5], false);
			Assets.prefs.flush();
		}
		Constants.ISRATINGSHOWED = Assets.prefs.getBoolean(Constants.PREFS_VALUES[5]);

		this.batch = new SpriteBatch();
		this.shapeRenderer = new ShapeRenderer();
		this.cameraGUI = new OrthographicCamera(Constants.GUI_WIDTH, Constants.GUI_HEIGHT);
		this.cameraFX = new OrthographicCamera(Constants.GUI_WIDTH, Constants.GUI_HEIGHT);

		// Camera Setup
		cameraGUI.position.set(0, 0, 0);
		cameraFX.position.set(0, 0, 0);
		cameraGUI.position.set(cameraGUI.viewportWidth / 2f, -2 * cameraGUI.viewportHeight / 2f, 0);

		Assets.font.setColor(Color.WHITE);
		this.font = Assets.font;
		font.getData().setScale(0.45f);

		this.crt = new Sprite(Assets.crt);

		this.randomTextOffsetX = (float) Math.random() * randomConst;
		this.randomTextOffsetY = (float) Math.random() * randomConst;
		this.layout = new GlyphLayout();

		this.buttons = new Button[10];
		buttons[0] = new Button(Assets.fallingLine, 2, " PLAY ", 50,
				40 + Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2, 0f, 0.4f, 1f);
		buttons[1] = new Button(Assets.fallingLine, 1.2f, " CREDITS ", 50, buttons[0].bounds.getY() - 70, 0f, 0.8f, 1f);
		buttons[2] = new Button(Assets.fallingLine, 0.9f, " MUSIC: ON ", 50, buttons[1].bounds.getY() - 65, 0.6f, 0.8f, 1f);
		buttons[3] = new Button(Assets.fallingLine, 0.9f, " SOUND: ON ", 50, buttons[2].bounds.getY() - 40, 0.6f, 0.8f, 1f);
		if (Constants.CTR)
			buttons[9] = new Button(Assets.fallingLine, 0.7f, " CTR: ON ", 50, buttons[3].bounds.getY() - 40, 0.24705882f, 0.5254902f, 1f);
		else
			buttons[9] = new Button(Assets.fallingLine, 0.7f, " CTR:OFF ", 50, buttons[3].bounds.getY() - 40, 0.24705882f, 0.5254902f, 1f);

		buttons[4] = new Button(Assets.fallingLine, 0.8f, " TUTORIAL ", 50,
				40 + Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2, 1f, 0.6f, 0.2f);
		buttons[5] = new Button(Assets.fallingLine, 1.7f, " EASY ", 50, buttons[4].bounds.getY() - 60, 1f, 0.4f, 0f);
		buttons[6] = new Button(Assets.fallingLine, 1.7f, " HARD ", 50, buttons[5].bounds.getY() - 60, 1f, 0.2f, 0f);
		buttons[7] = new Button(Assets.fallingLine, 0.7f, " BACK TO MENU ", 50, buttons[6].bounds.getY() - 80, 1f, 0.4392157f, 0.3019608f);
		buttons[8] = new Button(Assets.fallingLine, 0.7f, " BACK TO MENU ", 50, buttons[6].bounds.getY() - 80, 0.22352941f, 0.9019608f, 0f);

		this.consoleBox = new ConsoleBox[4];
		consoleBox[0] = new ConsoleBox(20, buttons[9].bounds.getY() - 30, cameraGUI.viewportWidth - 40, buttons[0].bounds.getY()
				+ buttons[0].bounds.getHeight() - buttons[9].bounds.getY() + 90, " MAIN MENU ", 0.4f, 0.4f, 1f);
		consoleBox[1] = new ConsoleBox(420, buttons[7].bounds.getY() - 60,
				cameraGUI.viewportWidth - 40, buttons[4].bounds.getY() + buttons[4].bounds.getHeight() - buttons[7].bounds.getY() + 120,
				" CHOOSE LEVEL ", 1f, 0.4f, 0.4f);
		consoleBox[2] = new ConsoleBox(-380, buttons[9].bounds.getY() - 30, cameraGUI.viewportWidth - 40, buttons[0]
				.bounds.getY()
				+ buttons[0].bounds.getHeight()
				- buttons[9].bounds.getY()
				+ 90, " CREDITS ", 0.18039216f, 0.72156864f, 0.18039216f);
		consoleBox[3] = new ConsoleBox(33, buttons[1].bounds.getY() + 10, cameraGUI.viewportWidth - 33 * 2, 120, " ERROR ", 0.91764706f,
				0.18039216f, 0.18039216f);
		// Moves the level box so its top edge lines up with the main box's top edge: y1 = y0 + h0
		// - h1; update(0) then applies the new position.
		consoleBox[1].innerSpr.setY(consoleBox[0].innerSpr.getY()
				- (-consoleBox[0].innerSpr.getHeight() + consoleBox[1].innerSpr.getHeight()));
		consoleBox[1].update(0);
		// DISABLING BUTTONS
		if (availableLevels == 0) {
			buttons[5].available = false;
			buttons[6].available = false;
		}
		if (availableLevels == 1) {
			buttons[6].available = false;
		}
		for (int i = 0; i < buttons.length; i++) {
			if (i < 4 || i == 9)
				buttons[i].bounds.x = 200f - buttons[i].bounds.width / 2;
			else {
				if (i < 8) {
					buttons[i].bounds.x = 600f - buttons[i].bounds.width / 2;
					// The level buttons shift by the same height difference as their box, so they
					// keep their place inside it.
					buttons[i].bounds.y = buttons[i].bounds.y
							+ (consoleBox[0].innerSpr.getHeight() - consoleBox[1].innerSpr.getHeight());
				} else {
					buttons[i].bounds.x = -200f - buttons[i].bounds.width / 2;
					// Button 8 shares button 9's height, which places it near the bottom of the
					// credits page.
					buttons[i].bounds.y = buttons[9].bounds.y;
				}
			}
		}

		if (!Constants.MUSIC_ON)
			buttons[2].text = " MUSIC:OFF ";
		if (!Constants.SOUND_ON)
			buttons[3].text = " SOUND:OFF ";

		debugCursor = new Sprite(Assets.player);
		debugCursor.setColor(0.5f, 0.9f, 0.5f, 0.3f);
		debugCursor.setSize(cWidth, cHeight);
		debugCursor.setPosition(-cWidth, 0);

		transitionScreen = new Sprite(Assets.fallingLine);
		transitionScreen.setPosition(0, 0);
		// Covers the whole world area with alpha 0, so the overlay stays invisible until the
		// transition or an alert sets its alpha.
		transitionScreen.setSize(Constants.GUI_WIDTH, Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight());
		transitionScreen.setColor(Constants.TRANS_SCREEN_COLOR[0], Constants.TRANS_SCREEN_COLOR[1],
				Constants.TRANS_SCREEN_COLOR[2], 0f);

		cursor = new Rectangle();
		cursor.set(debugCursor.getX(), debugCursor.getY(), debugCursor.getWidth(), debugCursor.getHeight());
		if (Constants.MUSIC_ON)
			Assets.menu_song.play();

		this.isStarting = true;
		((GlitchGame) game).requestHandler.showAds(1);
		((GlitchGame) game).requestHandler.showAds(3);
	}

	/**
	 * Takes an already clamped time step, so one long frame can't throw the sliding boxes or the
	 * camera far past their stop tests.
	 */
	@SuppressWarnings("static-access")
	public void update(float delta) {
		handleTimer(delta);
		// CRT ANIMATION
		crt.setPosition(0, (float) (5 * Math.sin(Math.toRadians(Math.random() * 180))));

		if (!transition) {
			// EVENTI TOUCH
			inputHandler();
			if (renderButton)
				handleButton();
		} else {
			// Volume falls by delta per second, so a full volume of 1 reaches 0 after one second
			// and the song then stops.
			if (Assets.menu_song.getVolume() > 0)
				Assets.menu_song.setVolume(Math.max(0, Assets.menu_song.getVolume() - delta));
			else {
				Assets.menu_song.setVolume(0);
				Assets.menu_song.stop();
			}
			// The overlay alpha grows over the first 0.5 s of the transition; after 0.25 s it is
			// 0.5, and from 0.5 s on it stays 1.
			if ((Constants.SCREEN_TRANSITION_TIME - transitionTimer) / 0.5f <= 1)
				transitionScreen.setAlpha((Constants.SCREEN_TRANSITION_TIME - transitionTimer) / 0.5f);
			else
				transitionScreen.setAlpha(1f);
			if (transitionTimer > 1.125f)
				cameraAcceleration = -1000;
			else
				cameraAcceleration = -1000;

			transitionTimer -= delta;
			if (transitionTimer <= 0) {
				Assets.menu_song.setVolume(0);
				Assets.menu_song.stop();
				super.game.setScreen(new GameScreen(game));
			}

		}

		if (isStarting) {
			cameraVelocity = 800;
			// The velocity is reset to 800 every frame, so the intro scroll runs at a steady
			// speed; the camera is snapped to viewportHeight / 2 once the next step would reach
			// it, e.g. from -480 to 240 in about 0.9 s when the viewport is 480 high.
			if (cameraGUI.position.y + cameraVelocity * delta >= cameraGUI.viewportHeight / 2) {
				cameraVelocity = 0;
				cameraAcceleration = 0;
				cameraGUI.position.y = cameraGUI.viewportHeight / 2;
				this.isStarting = false;
			}
		}
		if (menuMoving) {
			for (ConsoleBox c : consoleBox) {
				if (c != null)
					c.update(delta);
			}
			// Every button moves at the level panel's velocity. This keeps the buttons riding with
			// their panels, because moveMenu gives all the sliding boxes the same speed.
			for (Button b : buttons) {
				b.bounds.setX(b.bounds.getX() + consoleBox[1].velocity * delta);
			}
			if (menuMovement == 1) {
				// The test predicts the next step so the slide stops before overshooting; the
				// boxes and buttons are then set to exact page centres (main at -200, level at
				// 200, credits at -600), so rounding errors from the slide don't build up.
				if (consoleBox[1].innerSpr.getX() + consoleBox[1].innerSpr.getWidth() / 2 + consoleBox[1].velocity * delta <= 200f) {
					menuMoving = false;
					menuMovement = 0;
					consoleBox[0].innerSpr.setX(-200f - consoleBox[0].innerSpr.getWidth() / 2);
					consoleBox[1].innerSpr.setX(200f - consoleBox[1].innerSpr.getWidth() / 2);
					consoleBox[2].innerSpr.setX(-600f - consoleBox[0].innerSpr.getWidth() / 2);
					for (ConsoleBox c : consoleBox) {
						if (c != null)
							c.update(0);
					}
					for (int i = 0; i < buttons.length; i++) {
						if (i < 4 || i == 9)
							buttons[i].bounds.x = -200f - buttons[i].bounds.width / 2;
						else {
							if (i < 8) {

								buttons[i].bounds.x = 200f - buttons[i].bounds.width / 2;
							} else {
								buttons[i].bounds.x = -600f - buttons[i].bounds.width / 2;

							}
						}
					}
				}
			}
			if (menuMovement == 2) {
				// Back from the level page: the level box centre moving right reaches 600, which
				// restores the starting layout.
				if (consoleBox[1].innerSpr.getX() + consoleBox[1].innerSpr.getWidth() / 2 + consoleBox[1].velocity * delta >= 600f) {
					menuMoving = false;
					menuMovement = 0;
					consoleBox[0].innerSpr.setX(200f - consoleBox[0].innerSpr.getWidth() / 2);
					consoleBox[1].innerSpr.setX(600f - consoleBox[1].innerSpr.getWidth() / 2);
					consoleBox[2].innerSpr.setX(-200f - consoleBox[0].innerSpr.getWidth() / 2);
					for (ConsoleBox c : consoleBox) {
						if (c != null)
							c.update(0);
					}
					for (int i = 0; i < buttons.length; i++) {
						if (i < 4 || i == 9)
							buttons[i].bounds.x = 200f - buttons[i].bounds.width / 2;
						else {
							if (i < 8) {

								buttons[i].bounds.x = 600f - buttons[i].bounds.width / 2;
							} else {
								buttons[i].bounds.x = -200f - buttons[i].bounds.width / 2;

							}
						}
					}
				}
			}
			if (menuMovement == 3) {
				// Credits slide: everything moves right until the level box centre reaches 1000,
				// which puts the credits page at 200 on screen.
				if (consoleBox[1].innerSpr.getX() + consoleBox[1].innerSpr.getWidth() / 2 + consoleBox[1].velocity * delta >= 1000f) {
					menuMoving = false;
					menuMovement = 0;
					consoleBox[0].innerSpr.setX(600f - consoleBox[0].innerSpr.getWidth() / 2);
					consoleBox[1].innerSpr.setX(1000f - consoleBox[1].innerSpr.getWidth() / 2);
					consoleBox[2].innerSpr.setX(200f - consoleBox[0].innerSpr.getWidth() / 2);
					for (ConsoleBox c : consoleBox) {
						if (c != null)
							c.update(0);
					}
					for (int i = 0; i < buttons.length; i++) {
						if (i < 4 || i == 9)
							buttons[i].bounds.x = 600f - buttons[i].bounds.width / 2;
						else {
							if (i < 8) {
								buttons[i].bounds.x = 1000f - buttons[i].bounds.width / 2;
							} else {
								buttons[i].bounds.x = 200f - buttons[i].bounds.width / 2;

							}
						}
					}
				}
			}
			if (menuMovement == 4) {
				// Back from credits: moving left until the level box centre is 600 again gives the
				// starting layout.
				if (consoleBox[1].innerSpr.getX() + consoleBox[1].innerSpr.getWidth() / 2 + consoleBox[1].velocity * delta <= 600f) {
					menuMoving = false;
					menuMovement = 0;
					consoleBox[0].innerSpr.setX(200f - consoleBox[0].innerSpr.getWidth() / 2);
					consoleBox[1].innerSpr.setX(600f - consoleBox[1].innerSpr.getWidth() / 2);
					consoleBox[2].innerSpr.setX(-200f - consoleBox[0].innerSpr.getWidth() / 2);
					for (ConsoleBox c : consoleBox) {
						if (c != null)
							c.update(0);
					}
					for (int i = 0; i < buttons.length; i++) {
						if (i < 4 || i == 9)
							buttons[i].bounds.x = 200f - buttons[i].bounds.width / 2;
						else {
							if (i < 8)
								buttons[i].bounds.x = 600f - buttons[i].bounds.width / 2;
							else {
								buttons[i].bounds.x = -200f - buttons[i].bounds.width / 2;
							}
						}
					}
				}
			}
		}
		updateCamera(delta);
	}

	/**
	 * Simple Euler step: acceleration changes the velocity first, and the new velocity moves the
	 * camera's y.
	 */
	private void updateCamera(float delta) {
		cameraVelocity += cameraAcceleration * delta;
		cameraGUI.position.y += cameraVelocity * delta;
		cameraGUI.update();
	}

	/**
	 * bootTime must go below zero before timer starts counting.
	 */
	private void handleTimer(float delta) {
		if (bootTime < 0)
			timer += delta;
		else {
			bootTime -= delta;
		}
		timerOffset += delta;
		if (timerOffset >= timeRandomOffset) {
			randomTextOffsetX = (float) Math.random() * randomConst;
			randomTextOffsetY = (float) Math.random() * randomConst;
			timerOffset = 0;
		}
	}

	/**
	 * A button is armed when a pressed touch covers it and fires on the frame after a release only
	 * if it is still armed, so a press that slides onto another button does nothing. Buttons on
	 * hidden pages lie outside the screen's x range, so the cursor, in screen-fixed GUI units, can
	 * only hit buttons on the visible page. Every button is disarmed after each check, and isClick
	 * stays true after a release, so the resting cursor can't fire a button again.
	 */
	@SuppressWarnings("static-access")
	private void handleButton() {
		cursor.set(debugCursor.getX(), debugCursor.getY(), debugCursor.getWidth(), debugCursor.getHeight());
		for (int i = 0; i < buttons.length; i++) {
			if (cursor.overlaps(buttons[i].bounds)) {
				if (!isClick) {
					buttons[i].isClicked = true;
				}
				if (!isClick)
					continue;
				if (i == 0 && buttons[0].isClicked) {
					moveMenu(1);
				}
				if (i == 1 && buttons[1].isClicked) {
					moveMenu(3);

				}
				if (i == 2 && buttons[2].isClicked) {
					if (Constants.MUSIC_ON) {
						buttons[2].text = " MUSIC:OFF ";
						Constants.MUSIC_ON = false;
						Assets.menu_song.stop();

					} else {
						buttons[2].text = " MUSIC: ON ";
						Constants.MUSIC_ON = true;
						Assets.menu_song.play();
					}
				}
				if (i == 3 && buttons[3].isClicked) {
					if (Constants.SOUND_ON) {

						buttons[3].text = " SOUND:OFF ";
						Constants.SOUND_ON = false;

					} else {
						buttons[3].text = " SOUND: ON ";
						Constants.SOUND_ON = true;
					}
				}
				if (i == 4 && buttons[4].isClicked) {
					startTransition();
					Constants.TUTORIAL = true;
					Constants.EASY = true;
				}
				if (i == 5 && buttons[5].isClicked) {
					if (buttons[5].available == true) {
						startTransition();
						Constants.TUTORIAL = false;
						Constants.EASY = true;
					} else {
						// A locked level shows the alert and doesn't start the game.
						alertVisible = true;
						alertError = " Complete the TUTORIAL\n    first!";
					}
				}
				if (i == 6 && buttons[6].isClicked) {
					if (buttons[6].available == true) {
						startTransition();
						Constants.TUTORIAL = false;
						Constants.EASY = false;
					} else {
						alertVisible = true;
						alertError = " Make at least a score \n of 100 in EASY mode!";
					}
				}
				if (i == 7 && buttons[7].isClicked) {
					moveMenu(2);
				}
				if (i == 8 && buttons[8].isClicked) {
					moveMenu(4);
				}
				if (i == 9 && buttons[9].isClicked) {
					if (Constants.CTR) {
						Constants.CTR = false;
						buttons[9].text = " CTR:OFF";
					} else {
						Constants.CTR = true;
						buttons[9].text = " CTR: ON";
					}
				}
				buttons[i].isClicked = false;
			} else {
				buttons[i].isClicked = false;
			}
		}
	}

	/**
	 * Only the first three boxes get a velocity; the error box at index 3 never slides. Codes 1
	 * and 4 move left at 600 units per second, 2 and 3 move right.
	 */
	private void moveMenu(int value) {
		menuMoving = true;
		menuMovement = value;
		for (int i = 0; i < consoleBox.length - 1; i++) {
			if (value == 1 || value == 4)
				consoleBox[i].velocity = -600;
			if (value == 2 || value == 3) {
				consoleBox[i].velocity = 600;
			}
		}
	}

	/**
	 * Scales a screen x to GUI units, where the full screen width maps to Constants.GUI_WIDTH.
	 */
	public float xCord(float x) {
		return (Constants.GUI_WIDTH / Gdx.graphics.getWidth() * x);
	}

	/**
	 * Flips the y axis, because screen y grows downward and world y upward: a touch at screen y 0
	 * maps to the top of the world height, GUI_WIDTH / width * height.
	 */
	public float yCord(float y) {
		return Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight()
				- Constants.GUI_WIDTH / Gdx.graphics.getWidth() * y;
	}

	/**
	 * A fresh adapter is installed on every update while no transition runs; both handlers return
	 * true, so they use up every touch.
	 */
	public void inputHandler() {
		if (Gdx.input.isTouched() && bootTime < 0) {
			timeTyping = -10;
		}
		Gdx.input.setInputProcessor(new InputAdapter() {

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				if (renderButton && !isStarting && !alertVisible) {
					debugCursor.setPosition(xCord(screenX) - cWidth / 2, yCord(screenY) - cHeight / 2);
					isClick = false;
				}
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				if (renderButton && !isStarting && !alertVisible) {
					debugCursor.setPosition(xCord(screenX) - cWidth / 2, yCord(screenY) - cHeight / 2);
					isClick = true;
				}
				// Any release hides a visible alert; the cursor doesn't move, because the check
				// above already failed.
				if (alertVisible) {
					alertVisible = false;
				}
				return true;
			}
		});
	}

	/**
	 * Restarts the countdown, so the fade and the scroll always start from the full transition
	 * time.
	 */
	private void startTransition() {
		transitionTimer = Constants.SCREEN_TRANSITION_TIME;
		transition = true;
	}

	// Render all Object
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
		// The coverage buffer bit is added only when the buffer format reports coverage sampling.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0)
				| GL20.GL_DEPTH_BUFFER_BIT);
		// Clamp the time step to at most 0.05 s.
		update(delta > 0.05f ? 0.05f : delta);

		// GUI: START

		batch.setProjectionMatrix(cameraGUI.combined);

		batch.begin();

		font.setColor(0.3f, 0.3f, 0.3f, 0.4f);
		font.getData().setScale(0.45f);

		font.setColor(1f, 1f, 1f, 1f);
		font.getData().setScale(2.5f);
		// The title sits textY below the top of the viewport, jittered by the random offsets.
		font.draw(batch, "GLITCH", textX + randomTextOffsetX, cameraGUI.viewportHeight - textY + randomTextOffsetY);

		font.getData().setScale(0.6f);
		font.setColor(1f, 0.2f, 0.2f, 1f);

		// The error box is left out here and drawn only inside the alert branch below.
		for (int i = 0; i < consoleBox.length - 1; i++)
			consoleBox[i].render(batch);

		font.getData().setScale(0.55f);
		font.setColor(1f, 1f, 1f, 1f);

		// Credits text hangs from the top-left corner of the credits box, so it slides with that
		// box.
		font.draw(batch, credits, consoleBox[2].innerSpr.getX() + 5 + randomTextOffsetX, consoleBox[2].innerSpr.getY()
				+ consoleBox[2].innerSpr.getHeight() + randomTextOffsetY);

		if (renderButton) {
			for (Button b : buttons) {
				b.render(this.batch);
			}
		}

		if (alertVisible) {
			// The shared overlay sprite dims the menu at alpha 0.7 behind the error box; during a
			// transition update sets its alpha again every frame.
			transitionScreen.setAlpha(0.7f);
			transitionScreen.draw(batch);
			consoleBox[3].render(batch);
			font.getData().setScale(0.55f);
			font.setColor(1f, 1f, 1f, 1f);
			font.draw(batch, alertError, consoleBox[3].innerSpr.getX() + 2 + randomTextOffsetX, consoleBox[3].innerSpr.getY()
					+ consoleBox[3].innerSpr.getHeight() / 2 + randomTextOffsetY + 20);
		}

		batch.end();
		// The transition overlay and the CRT overlay are drawn through the FX camera, which never
		// slides. That keeps them fixed over the whole screen during the intro, the page slides and
		// the slide into the game.
		batch.setProjectionMatrix(cameraFX.combined);
		batch.begin();
		if (transition)
			transitionScreen.draw(batch);
		if (Constants.CTR)
			crt.draw(batch);
		batch.end();
		// GUI: END
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	/**
	 * Keeps the world width at Constants.GUI_WIDTH and works out the height from the aspect ratio.
	 * During the intro the GUI camera keeps its position so the scroll goes on; the FX camera and
	 * CRT overlay always refit the new viewport.
	 */
	@Override
	public void resize(int width, int height) {
		cameraGUI.viewportHeight = Constants.GUI_WIDTH / width * height;
		cameraFX.viewportHeight = Constants.GUI_WIDTH / width * height;
		if (!isStarting) {
			cameraGUI.position.set(cameraGUI.viewportWidth / 2f, cameraGUI.viewportHeight / 2f, 0);
		}
		cameraFX.position.set(cameraGUI.viewportWidth / 2f, cameraGUI.viewportHeight / 2f, 0);
		crt.setSize(cameraGUI.viewportWidth, cameraGUI.viewportHeight);
		cameraGUI.update();
		cameraFX.update();
	}

	/**
	 * Disposes only the batch and shape renderer made here; the font and textures come from
	 * Assets.
	 */
	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
		super.dispose();
	}

}
