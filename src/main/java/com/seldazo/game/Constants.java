/*
 * Holds the game's shared tuning values and global switches. Final fields give sizes, speeds and
 * timings: world objects are measured in block units (a block is 1×1, the viewport is 8 wide, a
 * chunk is 6 tall), and GUI values are in pixels on a 400×800 layout. Non-final statics such as
 * TUTORIAL, EASY and the sound, ad and rating flags and timers are mutable global state. Chunk and
 * FallingLine read EASY, and Chunk reads TUTORIAL, at construction and update time.
 */
package com.seldazo.game;

public class Constants {
    public static final boolean DEBUG = false;
    public static final boolean ADSDEBUG = false;
    public static short DEVICE = 0;
    /**
     * Starts true. While it is set, Chunk.buildMap places no random shards or arrow spawners.
     */
    public static boolean TUTORIAL = true;
    public static final boolean ADS = true;
    /**
     * Selects the _E/_e variants: a slower falling line in FallingLine and different shard and
     * spawner chances in Chunk.
     */
    public static boolean EASY = false;

    // THEMES AND VERSIONS
    public static final int THEME = 0;
    public static final int VERSION = 20;

    public static final int PARTICLES_MAX = 30;
    public static final float BIT_WIDTH = 6;
    public static final float BIT_HEIGHT = 8.4f;
    // GAME VALUES
    public static final float BLOCK_WIDTH = 1;
    public static final float BLOCK_HEIGHT = 1;
    public static final float SPIKE_WIDTH = 0.5f;
    /**
     * Derived as 0.25 * 0.5 = 0.125 units tall.
     */
    public static final float SPIKE_HEIGHT = 0.25f * SPIKE_WIDTH;
    public static final float LIQUID_WIDTH = 1;
    /**
     * LIQUID_HEIGHT plus LIQUIDBLOCK_HEIGHT (0.875) adds up to one block, which is how Chunk
     * stacks Liquid on LiquidBlock within a single cell.
     */
    public static final float LIQUID_HEIGHT = 0.125f;
    public static final float LIQUIDBLOCK_WIDTH = 1;
    public static final float LIQUIDBLOCK_HEIGHT = 0.875f;
    public static final float PARTICLES_TIME = 1;
    public static final float PARTICLES_HEIGHT = 0.0625f;
    public static final float PARTICLES_WIDTH = 1 / 16f;
    public static final float PARTICLES_VELOCITY =1;
    public static final float PARTICLES_DELAY =0.125f;
    public static final float PARTICLES_LANDING = 10f;
    public static final float PARTICLES_ALPHA = 1f;
    // PLAYER VALUES
    public static final int PLAYER_JUMPNUMBER = 2;
    public static final float PLAYER_HEIGHT = 4f / 14f;
    public static final float PLAYER_WIDTH = 4 / 14f;
    public static final float PLAYER_COLORTIME = 0.5f;
    public static final float PLAYER_COLOR_ALPHA = 0.7f;
    public static final float PLAYER_ALPHA = 1f;
    // POWERUP VALUES
    public static final float POWERUP_TIME =3.0f;
    public static final float POWERUP_WIDTH =1/3f;
    public static final float POWERUP_HEIGHT=1/3f;
    // INIT VALUES
    public static final float CHUNK_HEIGHT =6;
    /**
     * At 1/12, the same as SPAWNER_WIDTH. Chunk shifts edge shards in by this amount.
     */
    public static final float BORDER_MARGIN = 0.25f / 3f;
    // SPAWNER, ARROW AND SHARD VALUES
    public static final float SPAWNER_WIDTH = 0.25f/3f;
    public static final float SPAWNER_HEIGHT = 0.5f;
    public static final float SPAWNER_TIME =4;
    /**
     * Easy-mode counterpart of SPAWNER_TIME.
     */
    public static final float SPAWNER_TIME_E =5.5f;
    public static final float ARROW_VELOCITY = 3f;
    public static final float ARROW_WIDTH = .25f;
    public static final float ARROW_HEIGHT = 1/16f;
    public static final float SHARD_WIDTH = 2f/12f;
    /**
     * Derived as 1/6 * 2 = 1/3 units, twice the shard width.
     */
    public static final float SHARD_HEIGHT = SHARD_WIDTH * (4/2f);
    /**
     * Chunk stops adding random shards once a chunk holds this many, counting any shards
     * pre-placed by chunk types 6 and 7.
     */
    public static final int MAX_SHARDS_PER_CHUNK = 1;
    //SLOWMO DATA
    public static final float SLOWMO_WIDTH = 3;
    public static final float SLOWMO_HEIGHT = 3;
    public static final float SLOWMO_TIMER =1;
    public static final float SLOWMO_AMOUNT =1f;
    public static final float SLOWMO_RANDOM = 1f/48f;
    public static final float GAMEOVERFADING = 1f;
    public static final float SLOWMO_FALLINGLINE_DISTANCE = 2.5f;

    // GUI
    public static final float GUI_WIDTH = 400f;
    public static final float GUI_HEIGHT = 800f;
    public static final float MUSIC_VOLUME = 1f;
    public static final float SOUND_VOLUME = 1f;
    public static boolean MUSIC_ON = true;
    public static boolean SOUND_ON = true;
    public static final float SCOREBAR_WIDTH = 0f;
    public static final float SCOREBAR_HEIGHT = 30f;
    /**
     * Derived from GUI_WIDTH: 200 wide, 200 tall and a velocity of 100.
     */
    public static final float BINARY_WIDTH = GUI_WIDTH/2;
    public static final float BINARY_HEIGHT = GUI_WIDTH/2;
    public static final float BINARY_VELOCITY = GUI_WIDTH/4;
    public static final int BIT_PARTICLES = 8;
    public static final float BINARY_ALPHA = 0.05f;


    // VIEWPORT
    public static final float VIEWPORT_WIDTH = 8;
    public static final float VIEWPORT_HEIGHT = 8;
    public static final float GLITCH_OFFSET_AMOUNT = 1/16f;

    // FALLING LINE
    public static final float FALLINGLINE_ACCELERATION =0.65f;
    /**
     * FallingLine picks these _E values when EASY is set: an acceleration of 0.5 and a cap of 1.3
     * instead of 0.65 and 2.
     */
    public static final float FALLINGLINE_ACCELERATION_E =0.5f;
    public static final float FALLINGLINE_MAXVELOCITY =2f;
    public static final float FALLINGLINE_MAXVELOCITY_E =1.3f;

    // BOOLEANS
    public static boolean ADFINISHED = false;
    public static boolean ADSLOADING = false;
    public static boolean VIDEOADSREADY = false;
    public static boolean VIDEOFINISHED = false;
    public static boolean VIDEOWATCHED = false;
    public static float INTERSTITIAL_ADSLOADINGTIMER = 0;
    public static final int INTERSTITIAL_ADSLOADINGTIME = 7;
    public static float VIDEOREWARD_ADSLOADINGTIMER = 0;
    public static final int VIDEOREWARD_ADSLOADINGTIME = 10;
    public static boolean ADSREADY = false;
    public static boolean ISRATINGSHOWED = false;
    public static boolean ISASKINGREVIEW = false;
    public static boolean RATINGDONE = false;

    public static final int ADS_TIME_WAIT = 6;
    public static final int ADS_TIME = 40;

    // STANDARD MOVEMENT
    public static final float STD_ACCELERATION = 25;
    public static final float STD_GRAVITY = -13;
    public static final float STD_TERMINAL_VELOCITY = 4;
    public static final float STD_TERMINAL_FALLING_VELOCITY = 7;
    public static final float STD_JUMP = 3.7f;
    public static final float STD_FRICTION = 3.5f;

    public static final float SCREEN_TRANSITION_TIME = 1.5f;

    public static final float BUTTON_WIDTH = 96;
    public static final float BUTTON_HEIGHT = 96;
    public static final float REP_PAU_WIDTH = 50;
    public static final float REP_PAU_HEIGHT = 50;
    public static final float BUTTON_CLICK_ALPHA = 0.1f;
    public static final float BUTTON_ALPHA = 0.8f;

    public static final float UIBORDER_MARGIN = 10;
    /**
     * ConsoleBox pads each border sprite by this many units per side and uses a quarter of it
     * (0.75) as the text inset.
     */
    public static final float CONSOLEBOXBORDER = 3;
    public static final int THRESHOLD_SCORE = 100;

    /**
     * An array of six key strings, which are not referenced by the classes here.
     */
    public static final String PREFS_VALUES[] = {"highscore_e", "adstimer", "version", "level_available", "highscore", "rating_showed"};
    public static boolean CTR = false;
    public static final float OBJECTS_COLOR[] =  {0.1f,0.1f,0.1f,0.9f};

    /**
     * Thirteen RGBA rows. Chunk picks one index per chunk (0 to 12) and tints that chunk's blocks,
     * shards and spawners with it.
     */
    public static final float BORDER_COLOR[][] = new float[][]
                    {{125/255f,  221/255f, 1f, 1f}, //light blue
                    {1f, 125/255f, 212/255f, 1f}, // pink
                    {212/255f, 125/255f, 1f, 1f}, // purple
                    {125/255f, 1f, 125/255f, 1f}, // green
                    {1f, 125/255f, 125/255f, 1f}, // red

                    {48/255f, 200/255f, 230/255f, 1f}, // 5
                    {100/255f, 230/255f, 100/255f, 1f}, //6
                    {250/255f, 160/255f, 0/255f, 1f}, //7
                    {255/255f, 235/255f, 0/255f, 1f}, // 8
                    {40/255f, 1f, 61/255f, 1f}, // 9
                    {1f, 153/255f, 204/255f, 1f}, // 10
                    {204/255f, 102/255f, 1f, 1f}, //11
                    {56/255f, 200/255f, 1f, 1f}}; // 12

    public static final float TRANS_SCREEN_COLOR[] = {0.1f,0.1f,0.1f};
}
