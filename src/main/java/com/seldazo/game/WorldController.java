/*
 * Runs one play session: it builds the level, GUI buttons, camera target and background particles,
 * then advances them each frame and turns touches and keys into player moves and menu actions. The
 * constructor calls init(), which is called again for every replay; update(delta) is the per-frame
 * entry point and calls handleInput() and then, only while the GameScreen state is PLAY, the
 * level, camera and fxUpdate(). Touch handlers only record a press or release and a cursor
 * rectangle; handleInput() tests that rectangle against button bounds on the next frame. Ad
 * timing, review prompts, music and sound settings are shared with other classes through static
 * Constants flags and Assets.prefs, and several of them freeze the game by zeroing delta.
 */
package com.seldazo.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

/**
 * Manager class (both for Model and keeping track of all other controllers)
 * It controls behaviors of both backgrounds and player.
 * Camera movement is also controlled here.
 */
public class WorldController extends InputAdapter{

    /**
     * On-screen buttons; each is fired by handleInput() when a press and the following release
     * both land on its bounds.
     */
    public Button replay, pause, exit,
            music, sound, ratingYes, ratingNo, ratingOk, videoB,
            replayD;
    /**
     * Held so screens can be swapped and the current screen's state read; it is cast to GlitchGame
     * to reach the request handler.
     */
    protected Game game;
    public CameraHelper cameraHelper;
    public ScoreBar scoreBar;
    public Sprite crt;
    public BitmapFont font;
    public BinaryParticles[] binaryParticles;
    /**
     * Hit box built each frame from debugCursor's position and size and tested against button
     * bounds.
     */
    private Rectangle cursor;
    /**
     * False after a touch goes down and true after it comes up, and it stays that way until the
     * next touch, so a button fires on the first frame after a release over it.
     */
    private boolean isClicked = false;
    /**
     * Set while a paused-menu press lands outside every button, so the release that follows
     * resumes play.
     */
    private boolean isClickedResume = false;
    /**
     * Size of the touch hit box in GUI units; the touch point sits at its centre.
     */
    private float cWidth = 40, cHeight = 40;
    /**
     * Sprite whose position records the last touch; init() parks it at x = -cWidth so it overlaps
     * no button before the first touch.
     */
    public Sprite debugCursor;
    /**
     * Camera target used during the level-start descent and the replay or exit sweep, in place of
     * the player's bounds.
     */
    public Rectangle initialCamera;
    /**
     * transitionTimer drives the replay and exit camera sweep and the fade-in of
     * transitionScreen. fadingScreenTimer runs from 0 to 1 once the player is dead.
     */
    public float transitionTimer = 0, fadingScreenTimer;
    /**
     * isTransition is true while the level-start camera descent runs. isRepeat makes the replay
     * or exit reset run only once.
     */
    public boolean isTransition = true, isRepeat=false;
    /**
     * One flag per tutorial step; true means the step has not been reached yet, and fxUpdate()
     * clears it when it shows the matching hint, so each hint appears once per init().
     */
    public boolean[] isTutorial = {false,false,false,false,false,false,false};
    /**
     * which tutorial hint texts are currently shown
     */
    public boolean[] isHint = {false,false,false,false,false,false,false};

    /**
     * Game-over panel; fxUpdate() grows it from zero height while the death fade runs.
     */
    public ConsoleBox scoreConsoleBox;
    public ConsoleBox ratingConsoleBox;
    public Sprite transitionScreen;
    public Level level;

    /**
     * Speed and acceleration of initialCamera during the replay or exit sweep, in world units per
     * second and per second squared.
     */
    public float initCameraVelocity = 0, initCameraAcceleration = 0;
    /**
     * Reply line shown in the rating box after YES or NO is chosen.
     */
    public String ratingString;
    /**
     * isFlipped mirrors whether the shared change-direction button sprite is currently flipped;
     * replayPressed and isExit ask fxUpdate() to start the sweep that ends in init() or the menu.
     */
    public boolean isFlipped = false, replayPressed = false, isExit = false;
    /**
     * Ads timing
     */
    public float AdsTimer = 0, adsTimeWait = Constants.ADS_TIME_WAIT;
    /**
     * Set once the player has been revived by the continue video, so the continue button is
     * offered at most once per run.
     */
    public boolean hasContinued = false;

    /**
     * Keeps the game reference before init(), because init() may use it to request ads.
     */
    public WorldController(Game game)
    {
        this.game = game;
        init();
    }

    /**
     * initiate the essentials at the beginning of a level
     * random binaries in background particles array are assigned.
     * the logical X and Y cords of everything are initiated.
     * the cameraHelper is initiated.
     * inputProcessor is initiated
     */
    private void init(){
        // The play-time key is created with 0 on first launch so the read below has a stored
        // value.
        if(!Assets.prefs.contains(Constants.PREFS_VALUES[1]))
        {
            Assets.prefs.putFloat(Constants.PREFS_VALUES[1], 0);
            Assets.prefs.flush();
        }
        // Play time counted toward the next ad survives restarts because update() writes it back
        // every frame.
        AdsTimer = Assets.prefs.getFloat(Constants.PREFS_VALUES[1]);

        crt = new Sprite(Assets.crt);
        Assets.font.setColor(Color.WHITE);
        font = Assets.font;
        // GUI_WIDTH / screen width * screen height is the GUI height that keeps the screen's
        // aspect ratio, so subtracting the bar height and margin pins the score bar to the top
        // edge on any resolution.
        scoreBar = new ScoreBar(Constants.UIBORDER_MARGIN,
                Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() /*for keeping it on the top regardless of screen resolution*/
                - Constants.SCOREBAR_HEIGHT - Constants.UIBORDER_MARGIN);
        // Particles and the level are rebuilt on every init(), so a replay starts with a new
        // background pattern and a new Level.
        initBG();
        initLevel();

        // Registers this controller, but handleInput() installs its own touch adapter each frame,
        // and that adapter does the touch handling.
        Gdx.input.setInputProcessor(this);
        Assets.changeDir.setPosition(32, 16);
        Assets.jump.setPosition(272, 16);
        // Replay and pause sit 16 units below the top edge at opposite sides; exit, music and
        // sound form a row at y = 200 for the pause menu.
        replay = new Button(Assets.replay, 1f,
                16f,
                Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() /*for keeping it on the top regardless of screen resolution*/
                        - 16f/*Y is on the top*/ - Constants.REP_PAU_HEIGHT);

        pause = new Button(Assets.pause, 1f,
                334f,
                Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight()/*for keeping it on the top regardless of screen resolution*/
                        - 16f/*Y is on the top*/ - Constants.REP_PAU_HEIGHT);

        exit = new Button(Assets.exit,  1f,
                152f, 200f);

        // The starting icon follows the current setting, and the pause menu swaps it when toggled.
        if(Constants.MUSIC_ON)music = new Button(Assets.music_on,  1f, 16f, 200f);
        else music = new Button(Assets.music_off,  1f, 16f, 200f);
        if(Constants.SOUND_ON)sound= new Button(Assets.sound_on, 1f, 288f, 200f);
        else sound= new Button(Assets.sound_off, 1f, 288f, 200f);

        // The game-over box is centred around half the GUI height: it starts 250 below the middle
        // and is 400 tall, so it ends 150 above it.
        scoreConsoleBox = new ConsoleBox(20f,
                Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 - 250f ,
                360f, 400f,
                " GAME OVER ", 0.26666668f, 0.26666668f, 0.26666668f);

        ratingConsoleBox = new ConsoleBox(20f,
                Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 - 100f ,
                360f, 300f,
                " RATE US! ", 0.4f, 0.4f, 1f);

        ratingYes = new Button(Assets.fallingLine, 0.9f,"YES :D",
                ratingConsoleBox.innerSpr.getX() + 30,
                ratingConsoleBox.innerSpr.getY() + 50,
                0f,0.4f, 1f);

        ratingNo = new Button(Assets.fallingLine, 0.9f,"NO :(",
                0f,
                ratingConsoleBox.innerSpr.getY() + 50,
                0f,0.2f, 0.5019608f);

        ratingOk = new Button(Assets.fallingLine, 0.9f,  " OK ",
                0f,
                ratingConsoleBox.innerSpr.getY() + 50,
                0f,0.4f, 1.0f);

        // RETRY and CONTINUE get a placeholder x of 0, because their width is only known once the
        // button is built; the lines below then centre them on x = 200.
        replayD = new Button(Assets.fallingLine, 0.9f ," RETRY ",
                0f,
                Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 - 100f,
                1f, 0.2f, 0.2f);

        videoB = new Button(Assets.fallingLine, 1.1f," CONTINUE ",
                0f,
                Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 - 200f,
                1f, 0.4f, 0f);

        ratingNo.bounds.setX(ratingConsoleBox.innerSpr.getX() + ratingConsoleBox.innerSpr.getWidth() - ratingNo.bounds.width - 30);

        // Subtracting half the width from 200 puts the button's centre at x = 200; for a width of
        // 120 the left edge is at 80.
        ratingOk.bounds.setX(200f - ratingOk.bounds.width /2);

        replayD.bounds.setX(200f - replayD.bounds.width /2);

        videoB.bounds.setX(200f - videoB.bounds.width /2);

        debugCursor = new Sprite(Assets.player);
        debugCursor.setColor(0.5f, 0.9f, 0.5f,0.3f);
        debugCursor.setSize(cWidth, cHeight);
        debugCursor.setPosition(-cWidth,0);
        cursor = new Rectangle();
        // Cursor starts off-screen with the debug sprite, so no button counts as pressed until a
        // touch arrives.
        cursor.set(debugCursor.getX(), debugCursor.getY(), debugCursor.getWidth(), debugCursor.getHeight());
        /**
         * everything starting from here is resetting dependencies, either because there are new hints and tutorials cases, or just reset on death.
         */
        transitionScreen = new Sprite(Assets.fallingLine);
        transitionScreen.setPosition(0, 0);
        // Covers the whole GUI and starts fully transparent; fxUpdate() raises its alpha during
        // deaths, sweeps and pauses.
        transitionScreen.setSize(Constants.GUI_WIDTH, Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight());
        transitionScreen.setColor(Constants.TRANS_SCREEN_COLOR[0],Constants.TRANS_SCREEN_COLOR[1],Constants.TRANS_SCREEN_COLOR[2],0f);
        // Places the camera target below the player by half the viewport height plus one player
        // height plus 3, so the level opens with the camera waiting below and the player falling
        // into view; fxUpdate() then hands the target to the player.
        initialCamera = new Rectangle(-1, level.player.position.y - ( Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 + Constants.PLAYER_HEIGHT + 3),Constants.PLAYER_WIDTH, Constants.PLAYER_HEIGHT);
        cameraHelper = new CameraHelper();
        cameraHelper.setTarget(initialCamera);
        // Assets.changeDir is shared and outlives init(), so a flipped sprite is flipped back here
        // to match the player, whose direction was reset with the new Level.
        if(isFlipped){
            Assets.changeDir.flip(true, false);
        }
        isFlipped = false;

        // This check runs before isTransition is forced back to true below, so it tests the state
        // left by the previous run.
        if(isTransition == false){
            transitionTimer = 0;
        }
        fadingScreenTimer = 0;
        // The falling line starts half a viewport above the player, just outside the top of the
        // view.
        level.fallingLine.bounds.y = level.player.position.y + Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2;
        level.fallingLine.position.y = level.fallingLine.bounds.y;
        // Easy mode uses its own top speed; fxUpdate() sets the speed to zero when the start
        // descent ends, except in the tutorial.
        if(Constants.EASY){
            level.fallingLine.velocity = Constants.FALLINGLINE_MAXVELOCITY_E;
        }else{
            level.fallingLine.velocity = Constants.FALLINGLINE_MAXVELOCITY;
        }
        // Resets every sweep and continue flag, so init() serves both as a first start and as a
        // replay.
        isTransition = true;
        isRepeat = false ;
        replayPressed = false;
        isExit = false;
        hasContinued = false;
        // The tutorial rearms every step, so a tutorial replay shows all hints again from the
        // start.
        if(Constants.TUTORIAL){
            for(int i = 0; i < isTutorial.length; i++){
                isTutorial[i] = true;
            }
            for(int i = 0; i < isHint.length; i++){
                isHint[i] = false;
            }
        }

        // Other prefs keys are created with 0 when missing, so integer reads elsewhere find a
        // stored value.
        if(!Assets.prefs.contains(Constants.PREFS_VALUES[0])){
            Assets.prefs.putInteger(Constants.PREFS_VALUES[0], 0);
            Assets.prefs.flush();
        }

        if(!Assets.prefs.contains(Constants.PREFS_VALUES[4])){
            Assets.prefs.putInteger(Constants.PREFS_VALUES[4], 0);
            Assets.prefs.flush();
        }
        /**
         * Once enough play time has been accumulated, the singleton boolean "ADSLOADING" is turned to true.
         * "ADSLOADING" is turned back to false in update() after the ads wait time has passed.
         */

        if(AdsTimer >= Constants.ADS_TIME){
            Constants.ADSLOADING = true;
        }
        Assets.song.setVolume(Constants.MUSIC_VOLUME);
        // Music starts only when no ad is loading and no review prompt is open; update() and the
        // rating OK button restart it afterwards.
        if(Constants.MUSIC_ON && !Constants.ADSLOADING && !Constants.ISASKINGREVIEW) {
            Assets.song.play();
        }
        // With enough play time stored and an ad ready, an ad request is made as soon as the level
        // is built.
        if(Constants.ADSREADY && Constants.ADSLOADING){
            ((GlitchGame) game).requestHandler.showAds(2);
        }
    }

    private void initBG() {
        // Cells are BIT_WIDTH by BIT_HEIGHT: 66 columns from x = -600, and as many rows as fit in
        // the GUI height.
        int xBit = 66, yBit= (int)(Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / Constants.BIT_HEIGHT);
        // The array is sized for every cell, but only some cells get a particle.
        binaryParticles = new BinaryParticles[xBit * yBit];
        int tempindex = 0;
        for(int i = 0; i < xBit; i++)
        {
            for (int j = 0; j < yBit; j++) {
                // Each cell has a 1 in 16 chance of holding a particle; for 66 columns and 40 rows
                // that averages 165 of 2640 slots.
                if(Math.random() <= 0.0625) {
                    // Particles are packed from index 0 with no gaps, so the first null marks the
                    // end, which lets fxUpdate() stop its loop there.
                    binaryParticles[tempindex] = new BinaryParticles(-600f + i * Constants.BIT_WIDTH, j * Constants.BIT_HEIGHT);
                    tempindex++;
                }
            }
        }
    }

    private void initLevel() {
        // The Level is built in tutorial or normal layout from the global tutorial flag.
        level = new Level(Constants.TUTORIAL);
    }

    /**
     * @param delta is the frame time
     * Firstly, if Adds are to show, the game's timer stops.
     * Then all of the level velocity equations are effected by delta.
     * The game is paused if the screen is pause
     * the function fxUpdate updates the effects.
     */
    public void update(float delta){

        // While an ad is loading, the game clock is frozen and the music paused; a wait counter
        // runs down only while the GameScreen is not paused, then the flag is cleared, play time
        // is reset and an ad request with code 1 is made.
        if(Constants.ADSLOADING){
            Assets.song.pause();
            if(adsTimeWait <= 0){
                Constants.ADSLOADING = false;
                adsTimeWait = Constants.ADS_TIME_WAIT;
                AdsTimer = 0;
                if(Constants.MUSIC_ON){
                    Assets.song.play();
                }
                ((GlitchGame) game).requestHandler.showAds(1);
            }else{
                if(game.getScreen().getClass() == GameScreen.class && ((GameScreen)game.getScreen()).state != GameScreen.STATE.PAUSE) adsTimeWait -= delta;
            }
            // Zeroing delta freezes every later step this frame, including play time and the ad
            // load timers.
            delta = 0f;
        }
        // The wait counter is refilled whenever no ad is loading, so each new wait starts from the
        // full length.
        if(!Constants.ADSLOADING){
            adsTimeWait = Constants.ADS_TIME_WAIT;
        }

        // The review prompt freezes the game the same way, but handleInput() still runs so its
        // buttons answer.
        if(Constants.ISASKINGREVIEW){
            delta = 0f;
        }

        // Input is handled before the world moves, so a button released last frame takes effect in
        // this frame's update.
        handleInput();
        // Ad load timers count game time; once a timer passes its limit while the matching ad is
        // not ready, a request is made with code 3 or 1, on every frame until the ready flag
        // changes.
        Constants.VIDEOREWARD_ADSLOADINGTIMER += delta;
        Constants.INTERSTITIAL_ADSLOADINGTIMER += delta;
        if(Constants.VIDEOREWARD_ADSLOADINGTIMER >= Constants.VIDEOREWARD_ADSLOADINGTIME && !Constants.VIDEOADSREADY){
            System.out.println("VIDEO Ads not loaded");
            ((GlitchGame) game).requestHandler.showAds(3);
        }
        if(Constants.INTERSTITIAL_ADSLOADINGTIMER >= Constants.INTERSTITIAL_ADSLOADINGTIME && !Constants.ADSREADY){
            System.out.println("INTERSTITIAL Ads not loaded");
            ((GlitchGame) game).requestHandler.showAds(1);
        }

        // The world moves only in PLAY; paused or menu frames skip the level, camera and effects.
        if(game.getScreen().getClass() == GameScreen.class && ((GameScreen)game.getScreen()).state == GameScreen.STATE.PLAY){
            if(isTransition == true){
                // The level-start descent runs at 1.3 times normal speed.
                level.update(1.3f * delta);
            }else if(Constants.TUTORIAL){
                // In the tutorial the player and level stand still while any hint is on screen;
                // the chunks alone keep moving under hints 0, 2 and 5.
                if (isHint[0] != true && isHint[1] != true && isHint[2] != true && isHint[3] != true && isHint[4] != true && isHint[5] != true && isHint[6] != true)level.update(delta);
                if(isHint[5] == true || isHint[0] == true || isHint[2] == true)for (Chunk c: level.chunks) {c.update(delta);}

            }else {
                level.update(delta);
            }
            cameraHelper.update(delta);
            fxUpdate(delta);
        }
        // Play time counts only outside the tutorial but is stored on every unpaused frame, so a
        // restart resumes the count.
        if(game.getScreen().getClass() == GameScreen.class && ((GameScreen)game.getScreen()).state != GameScreen.STATE.PAUSE) {
            if(!Constants.TUTORIAL)AdsTimer += delta;/* "if" makes sure that during tutorials, time won't be counted towards the ad spawn*/
            Assets.prefs.putFloat(Constants.PREFS_VALUES[1], AdsTimer);/* "AdsTimer" is saved in the game prefs, so it can be brought back later*/
            Assets.prefs.flush();
        }
        // When an ad has finished after the time limit, the count starts over and a GameScreen
        // left paused by the ad goes back to PLAY.
        if(AdsTimer >= Constants.ADS_TIME){
            if(Constants.ADFINISHED){
                Constants.ADFINISHED = false;
                AdsTimer = 0;
                if(game.getScreen().getClass() == GameScreen.class && ((GameScreen)game.getScreen()).state == GameScreen.STATE.PAUSE) {
                    ((GameScreen) game.getScreen()).state = GameScreen.STATE.PLAY;
                }
            }
            Assets.prefs.putFloat(Constants.PREFS_VALUES[1], AdsTimer);
            Assets.prefs.flush();
        }
    }

    /**
     * function responsible for the crt background effect
     * function responsible for the BinaryParticles
     * function responsible for the rest events of the level beginning like fading out the transition screen
     * function responsible for the bringing the falling down line from top
     * @param delta is the frame time
     * responsible for the fading in scoreConsoleBox placement at the end of the game
     * tutorial texts' display is activated only  if they were to appear due to player location
     */
    private void fxUpdate(float delta) {
        // Math.random()*180 degrees gives a sine between 0 and 1, so the CRT overlay jumps between
        // 0 and 5 units up each frame.
        crt.setPosition(0,
                (float)(5 * Math.sin(Math.toRadians(Math.random()*180))));

        // Stops at the first null, which works because initBG() fills the array from the front.
        for(int i = 0; i < binaryParticles.length; i ++)
        {
            if(binaryParticles[i] != null){
                binaryParticles[i].update(delta);
            }else{
                break;
            }
        }

        scoreBar.updateScore(level.score);
        crt.setSize(Constants.GUI_WIDTH, Constants.GUI_WIDTH /
                Gdx.graphics.getWidth()
                * Gdx.graphics.getHeight());

        // During the start descent, music is started again on each frame in PLAY unless an ad or
        // review prompt is pending.
        if(isTransition){
            if(game.getScreen().getClass() == GameScreen.class && Constants.MUSIC_ON && !Constants.ADSLOADING && !Constants.ISASKINGREVIEW && ((GameScreen)game.getScreen()).state == GameScreen.STATE.PLAY) {
                Assets.song.play();
            }
            // Once the player's next position, plus a small margin of 0.142857, reaches the middle
            // of the waiting target, the camera switches to following the player.
            if(level.player.bounds.y + level.player.velocity.y * delta + 0.14285715f <= initialCamera.y + initialCamera.height / 2f){
                cameraHelper.setTarget(level.player.bounds);
            }
            // The descent ends when the player's bottom reaches y = 0; the falling line then waits
            // just above the top of the view, 3 units above in normal play and exactly at the edge
            // in the tutorial.
            if(level.player.bounds.y <= 0) {
                isTransition = false;
                level.fallingLine.position.y = Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 + 3;
                if(Constants.TUTORIAL){
                    level.fallingLine.position.y =  Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2;
                }
                level.fallingLine.bounds.y = level.fallingLine.position.y;
                // In normal play the falling line stands still after the descent; the tutorial
                // gives it the easy speed.
                level.fallingLine.velocity = 0;
                if(Constants.TUTORIAL){
                    level.fallingLine.velocity = Constants.FALLINGLINE_MAXVELOCITY_E;
                }
            }
        }

        // A replay or exit request starts the sweep once: it marks the player dead, moves the
        // camera target onto the player, pulls the falling line down to at most one player height
        // above the view, and starts the camera at rest with acceleration 10.
        if((isRepeat == false && replayPressed == true) || (isRepeat == false && isExit == true)) {/* "isRepeat" (called by Return mechanism) ensures that the camera will reset only once*/
            level.isDead = true;
            initialCamera.setPosition(level.player.position.x, level.player.position.y);
            cameraHelper.setTarget(initialCamera);
            // Clamping keeps the falling line close enough that the rising camera reaches it
            // within the sweep.
            if(level.fallingLine.position.y >= level.player.position.y + Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 + Constants.PLAYER_HEIGHT ){
                level.fallingLine.position.y = level.player.position.y + Constants.VIEWPORT_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 2 + Constants.PLAYER_HEIGHT;
            }
            isRepeat = true;
            initCameraAcceleration = 10f;
            initCameraVelocity = 0;
            transitionTimer = 0;
        }

        // The sweep raises the camera with growing speed toward the falling line; after 0.75 s the
        // acceleration doubles, so at that moment the speed is 10 * 0.75 = 7.5 and it then rises
        // by 20 per second.
        if (isRepeat == true){
            level.fallingLine.update(delta);
            // A review request is made here only after 0.75 s of the sweep and only for a score of
            // 30 or more outside the tutorial.
            if(transitionTimer > 0.75f) {
                //With a high enough score, the game asks for ratings unless it has already been shown.
                if(level.score >= 30 && Constants.ISRATINGSHOWED == false && !Constants.TUTORIAL) {
                    ((GlitchGame) game).requestHandler.askReview(1);
                }
                initCameraAcceleration = 20f;
            }
            initCameraVelocity += initCameraAcceleration * delta;
            // The sweep ends when the camera target passes three quarters of the way up the
            // falling line; the screen is then fully covered and the next step is chosen.
            if(initialCamera.y > level.fallingLine.bounds.y + level.fallingLine.bounds.height * 3 / 4){
                initCameraVelocity = 0;
                initialCamera.y = level.fallingLine.bounds.height * 2;
                transitionScreen.setAlpha(1f);

                // A score at or above the threshold stores 2 under that prefs key; the tutorial
                // exit writes 1 there only when the value is not already 2.
                if((int)level.score >= Constants.THRESHOLD_SCORE && !Constants.TUTORIAL){
                    Assets.prefs.putInteger(Constants.PREFS_VALUES[3], 2);
                    Assets.prefs.flush();
                }
                // init() rebuilds the level and resets the sweep flags, so this branch runs only
                // once per replay.
                if (replayPressed == true) {
                    init();
                }
                if (isExit == true) {
                    switchToMenu();
                }
            }
            initialCamera.y += initCameraVelocity * delta;

            transitionTimer += delta;
        }
        // Each frame while the player is dead drives the death screen: the fade timer, the
        // continue button and the game-over panel.
        if(level.isDead){
            // A death in the tutorial replays at once instead of showing the game-over panel.
            if(Constants.TUTORIAL && isExit == false)replayPressed = true;
            // The timer stops at GAMEOVERFADING, so later code can compare it against that value
            // to tell when the fade has finished.
            fadingScreenTimer += delta;
            if(fadingScreenTimer >= Constants.GAMEOVERFADING ){
                fadingScreenTimer = Constants.GAMEOVERFADING;
            }

            // Transition alpha follows transitionTimer / SCREEN_TRANSITION_TIME and stops at 1;
            // for a 2 s transition, 0.5 s in gives alpha 0.25.
            if (transitionTimer > Constants.SCREEN_TRANSITION_TIME) {
                transitionScreen.setAlpha(1f);
            } else {
                transitionScreen.setAlpha(transitionTimer / Constants.SCREEN_TRANSITION_TIME);
            }
            // Continue is offered only while the falling line is still at least 3 units above the
            // player's bottom, no continue has been used, and a reward video is ready.
            if(level.fallingLine.bounds.y < level.player.bounds.y + 3 || hasContinued || !Constants.VIDEOADSREADY) {
                /* Close and hide continue button in case:
                the player used the continue button before,
                it's not a time spot where the button needs to appear,
                or continue plugin isn't ready.*/
                videoB.available = false;
            }else if(!hasContinued && Constants.VIDEOADSREADY){
                videoB.available = true;
            }
            // When the reward video finishes the player is revived in place with invincibility;
            // VIDEOWATCHED makes the next touch only clear the player's dead state.
            if(Constants.VIDEOFINISHED){
                level.isDead = false;
                Constants.VIDEOWATCHED = true;
                level.gameOn = true;
                fadingScreenTimer =  0;
                hasContinued = true;
                level.player.invincibility = true;
                Assets.song.setVolume(Constants.MUSIC_VOLUME);
                if(Constants.MUSIC_ON){
                    Assets.song.play();
                }
                Constants.VIDEOFINISHED = false;
            }

            // As the fade runs the panel's bottom moves from 50 to 250 below the middle while its
            // height grows from 0 to 400; halfway it sits 150 below the middle and is 200 tall.
            scoreConsoleBox.innerSpr.setY(Constants.GUI_WIDTH /
                    Gdx.graphics.getWidth() * Gdx.graphics.getHeight() /2
                    - 50f
                    - 200f * fadingScreenTimer / Constants.GAMEOVERFADING);
            scoreConsoleBox.innerSpr.setSize(scoreConsoleBox.innerSpr.getWidth(), 400f * fadingScreenTimer / Constants.GAMEOVERFADING);
            // The panel is refreshed with zero delta, so it only redraws to the new size.
            scoreConsoleBox.update(0);
        }


        // Each tutorial step fires once, when the player first passes its spot, by showing its
        // hint and clearing its pending flag.
        if(Constants.TUTORIAL){

            if(isTutorial[0] == true && level.player.bounds.y <= - 1){
                isHint[0] = true;
                isTutorial[0] = false;
            }
            if(isTutorial[1] == true && level.player.bounds.y <= - 4){
                isHint[1] = true;
                isTutorial[1] = false;
            }

            if(isTutorial[2] == true && level.player.bounds.x < - 1.75f + 3f && level.player.bounds.y < -2){
                isHint[2] = true;
                isTutorial[2] = false;
            }

            // Step 3 triggers below y = -5.821429, and steps 4 to 6 also need the player to be on
            // one side of x = 0 or 0.5.
            if(isTutorial[3] == true && level.player.bounds.y < -5.821429f){
                isHint[3] = true;
                isTutorial[3] = false;
            }

            if(isTutorial[4] == true && level.player.bounds.y < -6 && level.player.bounds.x > 0.5f){
                isHint[4] = true;
                isTutorial[4] = false;
            }

            if(isTutorial[5] == true && level.player.bounds.y < -9 && level.player.bounds.x < 0f){
                isHint[5] = true;
                isTutorial[5] = false;
            }
            if(isTutorial[6] == true && level.player.bounds.y < -10 && level.player.bounds.x > 0f){
                isHint[6] = true;
                isTutorial[6] = false;
            }
        }

        // While the player is alive the overlay is clear in PLAY and dims the scene to 0.7 alpha
        // in any other state, such as the pause menu.
        if(game.getScreen().getClass() == GameScreen.class && level.isDead == false) {
            if (((GameScreen) game.getScreen()).state == GameScreen.STATE.PLAY) {
                transitionScreen.setAlpha(0f);
            }else{
                transitionScreen.setAlpha(0.7f);
            }
        }
    }

    /**
     * manages the buttons activities, so only allowed ones are showed
     * manages the buttons minor animations
     * manages the buttons are effecting their desired "components"
     * calls for init() or switchToMenu() after buttons are pressed with a certain condition for each
     */
    private void handleInput() {
        // Keyboard controls run only when DEVICE is 0: A turns, S jumps, D stops the player, R
        // restarts, Q quits and Escape opens the menu.
        if(Constants.DEVICE == 0){
            if(Gdx.input.isKeyJustPressed(Input.Keys.A)){
                // The flag and the shared sprite are flipped together, so init() can flip the
                // sprite back.
                isFlipped = !isFlipped;
                Assets.changeDir.flip(true, false);
                level.player.changeDirection();
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.S)){
                level.player.jump();
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.D)){
                level.player.velocity.x = 0;
                level.player.velocity.y = 0;
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.R)){
                init();
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.Q)){
                Gdx.app.exit();
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)){
                switchToMenu();
            }
        }
        // With no jumps left the jump button is drawn at the normal alpha.
        if(level.player.jumpNumber == 0){
            Assets.jump.setAlpha(Constants.BUTTON_ALPHA);
        }
        // Touch handling is replaced each frame by this adapter; it records the press and the
        // release and moves the cursor, and button hits are resolved further down this method.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // The lower half of the screen is the game pad: the right half jumps and the left
                // half turns, only in PLAY with no transition, exit or replay under way.
                if(game.getScreen().getClass() == GameScreen.class && !Constants.VIDEOWATCHED) {
                    if (screenY > Gdx.graphics.getHeight() / 2) {
                        if (((GameScreen) game.getScreen()).state == GameScreen.STATE.PLAY && !isTransition && !isExit && !replayPressed) {
                            if (!(screenX < Gdx.graphics.getWidth() / 2)) {
                                // In the tutorial, jump works only once its hint or a later step
                                // has been reached and while hints 5 and 6 are off; a successful
                                // jump clears hints 2 to 4.
                                if (!Constants.TUTORIAL || ((isHint[2] == true || (isTutorial[3] == false && isTutorial[4] == true && level.player.bounds.x < -2) || isTutorial[4] == false) && isHint[5] != true && isHint[6] != true)) {
                                    Assets.jump.setAlpha(Constants.BUTTON_CLICK_ALPHA);
                                    level.player.jump();
                                    isHint[2] = false;
                                    isHint[3] = false;
                                    isHint[4] = false;
                                }
                            } else {
                                // Turning in the tutorial follows the same step checks, using hint
                                // 1, and clears hint 1.
                                if (!Constants.TUTORIAL || (isHint[5] != true && isHint[6] != true && (isHint[1] == true || (isTutorial[3] == false && isHint[3] == false && isTutorial[4] == true && level.player.bounds.x < -2) || (isTutorial[4] == false && isHint[4] == false)))) {
                                    Assets.changeDir.flip(true, false);
                                    isFlipped = !isFlipped;
                                    Assets.changeDir.setAlpha(Constants.BUTTON_CLICK_ALPHA);
                                    level.player.changeDirection();
                                    isHint[1] = false;
                                }
                            }
                        }
                    }
                } else {
                    // The first touch after a reward video is used only to clear VIDEOWATCHED and
                    // the player's dead flag, so it cannot also jump or turn.
                    Constants.VIDEOWATCHED = false;
                    level.player.dead = false;
                }

                // Screen pixels become GUI units and the hit box is centred on the touch;
                // isClicked = false marks a press in progress.
                debugCursor.setPosition(xCord(screenX) - cWidth / 2, yCord(screenY) - cHeight / 2);
                isClicked = false;

                if(game.getScreen().getClass() == GameScreen.class && ((GameScreen)game.getScreen()).state == GameScreen.STATE.PLAY) {
                    if(isTutorial[5] == false){
                        isHint[5] = false;
                    }
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Release restores both buttons' alpha, except that jump stays highlighted while
                // no jumps have been used.
                debugCursor.setPosition(xCord(screenX) - cWidth / 2, yCord(screenY) - cHeight / 2);
                Assets.changeDir.setAlpha(Constants.BUTTON_ALPHA);
                if (level.player.jumpNumber < Constants.PLAYER_JUMPNUMBER) {
                    Assets.jump.setAlpha(Constants.BUTTON_ALPHA);
                }
                isClicked = true;
                if(game.getScreen().getClass() == GameScreen.class && ((GameScreen)game.getScreen()).state == GameScreen.STATE.PLAY) {
                    if (Constants.TUTORIAL) {
                        if (isTutorial[0] == false) {
                            isHint[0] = false;
                        }
                        // Touching after the last tutorial hint ends the tutorial: the exit sweep
                        // starts and progress 1 is stored, unless 2 is already stored.
                        if (isTutorial[isTutorial.length - 1] == false) {
                            isHint[isTutorial.length - 1] = false;
                            isExit = true;
                            level.isDead = true;
                            if(Assets.prefs.getInteger(Constants.PREFS_VALUES[3]) != 2) {
                                Assets.prefs.putInteger(Constants.PREFS_VALUES[3], 1);
                            }
                            Assets.prefs.flush();
                        }
                    }
                }
                return true;
            }
        });

        // The hit box follows the cursor sprite, so the checks below see the latest press or
        // release.
        cursor.set(debugCursor.getX(), debugCursor.getY(), debugCursor.getWidth(), debugCursor.getHeight());

        if(game.getScreen().getClass() == GameScreen.class) {
            // Pause menu: each button fires when a press and its release both land on it.
            if (((GameScreen) game.getScreen()).state == GameScreen.STATE.PAUSE) {

                if (cursor.overlaps(exit.bounds)) {
                    if (!isClicked) {
                        exit.isClicked = true;
                    }
                    if (isClicked == true && exit.isClicked == true) {
                        exit.isClicked = false;
                        // Exit switches back to PLAY because fxUpdate() runs only in PLAY and must
                        // run the exit sweep.
                        isExit = true;
                        ((GameScreen)game.getScreen()).state = GameScreen.STATE.PLAY;
                    }
                } else {
                    exit.isClicked = false;
                }

                if (cursor.overlaps(music.bounds)) {
                    if (!isClicked) {
                        music.isClicked = true;
                    }
                    if (isClicked == true && music.isClicked == true) {
                        music.isClicked = false;
                        // A fresh Sprite starts at the origin, so it is moved onto the button
                        // bounds after the swap.
                        if (Constants.MUSIC_ON) {
                            music.spr = new Sprite(Assets.music_off);
                        }else{
                            music.spr = new Sprite(Assets.music_on);
                        }
                        Constants.MUSIC_ON = !Constants.MUSIC_ON;
                        music.spr.setPosition(music.bounds.x, music.bounds.y);
                    }
                } else {
                    music.isClicked = false;
                }
                if (cursor.overlaps(sound.bounds)) {
                    if (!isClicked) {
                        sound.isClicked = true;
                    }
                    if (isClicked == true && sound.isClicked == true) {
                        sound.isClicked = false;
                        if (Constants.SOUND_ON) {
                            sound.spr = new Sprite(Assets.sound_off);
                        }else{
                            sound.spr = new Sprite(Assets.sound_on);
                        }
                        Constants.SOUND_ON = !Constants.SOUND_ON;
                        sound.spr.setPosition(sound.bounds.x, sound.bounds.y);
                    }
                } else {
                    sound.isClicked = false;
                }

                // A press and release outside exit, music and sound resume the game.
                if (!cursor.overlaps(exit.bounds)
                        && !cursor.overlaps(music.bounds)
                        && !cursor.overlaps(sound.bounds)) {
                    if (!isClicked) {
                        isClickedResume = true;
                    }
                    if (isClicked == true && isClickedResume == true) {
                        isClickedResume = false;
                        ((GameScreen)game.getScreen()).state = GameScreen.STATE.PLAY;
                        if(Constants.MUSIC_ON){
                            Assets.song.play();
                        }
                        // The cursor is moved off-screen so the release that resumed does not
                        // count as a press on a game button next frame.
                        debugCursor.setPosition(-cWidth,-cHeight);
                        cursor.setPosition(-cWidth, -cHeight);
                    }
                }
            } else {

                // Game buttons react only when no transition, exit or replay is under way, and not
                // in the tutorial.
                if (!isTransition && !isExit && !replayPressed) {
                    if (cursor.overlaps(replay.bounds) && !Constants.TUTORIAL) {
                        if (!isClicked) {
                            replay.isClicked = true;
                        }
                        if (isClicked == true && replay.isClicked == true) {
                            replay.isClicked = false;
                            replayPressed = true;
                        }
                    } else {
                        replay.isClicked = false;
                    }

                    if (cursor.overlaps(pause.bounds) && !Constants.TUTORIAL) {
                        if (!isClicked) {
                            pause.isClicked = true;
                        }
                        if (isClicked == true && pause.isClicked == true) {
                            Assets.song.pause();
                            pause.isClicked = false;
                            ((GameScreen)game.getScreen()).state = GameScreen.STATE.PAUSE;
                        }
                    } else {
                        pause.isClicked = false;
                    }

                    // RETRY and CONTINUE take touches only after the death fade is complete, the
                    // same moment the panel is fully grown.
                    if (cursor.overlaps(replayD.bounds) && !Constants.TUTORIAL
                            && level.isDead && fadingScreenTimer >= Constants.GAMEOVERFADING) {
                        if (!isClicked) {
                            replayD.isClicked = true;
                        }
                        if (isClicked == true && replayD.isClicked == true) {
                            replayD.isClicked = false;
                            replayPressed = true;/* For "Replay"ing a level mechanism to start.*/
                        }
                    } else {
                        replayD.isClicked = false;
                    }

                    if (cursor.overlaps(videoB.bounds) && !Constants.TUTORIAL
                            && level.isDead && fadingScreenTimer >= Constants.GAMEOVERFADING) {
                        if (!isClicked) {
                            videoB.isClicked = true;
                        }
                        if (isClicked == true && videoB.isClicked == true) {
                            videoB.isClicked = false;
                            // A request with code 4 is made only while the continue button is
                            // available, as set in fxUpdate().
                            if (videoB.available) {
                                ((GlitchGame) game).requestHandler.showAds(4);
                            }
                        }
                    } else {
                        videoB.isClicked = false;
                    }
                }
                    // The rating box has two stages: YES or NO sets the reply text and RATINGDONE,
                    // and then OK closes the prompt.
                    if (Constants.ISASKINGREVIEW == true && Constants.RATINGDONE == false) {
                        if (cursor.overlaps(ratingYes.bounds)) {
                            if (!isClicked) {
                                ratingYes.isClicked = true;
                            }
                            if (isClicked == true && ratingYes.isClicked == true) {
                                ratingYes.isClicked = false;
                                ((GlitchGame) game).requestHandler.askReview(2);

                                ratingString = "\n  Thank you!";
                                Constants.RATINGDONE = true;
                                Constants.ISRATINGSHOWED = true;
                                // Only YES stores the rated flag in prefs; both answers mark the
                                // prompt as shown for this session.
                                Assets.prefs.putBoolean(Constants.PREFS_VALUES[5], true);
                            }
                        } else {
                            ratingYes.isClicked = false;
                        }
                        if (cursor.overlaps(ratingNo.bounds)) {
                            if (!isClicked) {
                                ratingNo.isClicked = true;
                            }
                            if (isClicked == true && ratingNo.isClicked == true) {
                                ratingNo.isClicked = false;
                                ratingString = "\n   Oh no! :(";
                                Constants.RATINGDONE = true;
                                Constants.ISRATINGSHOWED = true;
                            }
                        } else {
                            ratingNo.isClicked = false;
                        }
                    }

                    if (Constants.ISASKINGREVIEW == true && Constants.RATINGDONE == true) {
                        if (cursor.overlaps(ratingOk.bounds)) {
                            if (!isClicked) {
                                ratingOk.isClicked = true;
                            }
                            if (isClicked == true && ratingOk.isClicked == true) {
                                ratingOk.isClicked = false;
                                // Closing the prompt clears ISASKINGREVIEW, which lets update()
                                // pass delta through again, and restarts the music if it is on.
                                Constants.RATINGDONE = false;
                                Constants.ISASKINGREVIEW = false;
                                if(Constants.MUSIC_ON) {
                                    Assets.song.play();
                                }
                            }
                        } else {
                            ratingOk.isClicked = false;
                        }
                    }
                }
            }
    }

    /**
     * Scales a screen pixel x to GUI units; for a GUI width of 400 on a 1080-pixel-wide screen, x
     * = 540 maps to 200.
     */
    public float xCord(float x){
        return Constants.GUI_WIDTH / Gdx.graphics.getWidth() * x;
    }
    /**
     * Screen y grows downward but GUI y grows upward, so the scaled y is subtracted from the GUI
     * height; a touch at the top pixel maps to the top edge of the GUI.
     */
    public float yCord(float y){
        return Constants.GUI_WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - Constants.GUI_WIDTH / Gdx.graphics.getWidth() * y;
    }
    /**
     * A new MenuScreen replaces this screen, and the world stops updating once the GameScreen is
     * no longer current.
     */
    private void switchToMenu() {
        game.setScreen(new MenuScreen(game));
    }
}
