/*
 * Loads and keeps in static fields the textures, atlas sprites, font, sounds and music tracks that
 * the game's entities copy, tint and play. load() must run once before any of these fields is
 * read, and dispose() frees the native resources at shutdown; calling dispose() before load()
 * throws a NullPointerException on the first null field. The preferences handle is fetched as soon
 * as the class is first touched, so Gdx.app must already exist by then. Block, BinaryParticles and
 * Button never draw these sprites directly; each wraps them in new Sprite(...) copies before
 * changing colour, size or position.
 */
package com.seldazo.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

    /**
     * These public sprites act as templates: a copy takes the size and colour they have at the
     * moment it is made, so changing a template here changes every copy made afterwards.
     */
    public static Sprite player, block, border, spikes, bit0, bit1;
    public static Sprite liquid, liquidBlock, arrow, spawner, shard;
    public static Sprite scoreBar, fallingLine;
    public static Sprite crt;
    public static Sprite powerUp;

    public static Sprite UIBorder, jump, changeDir, pause, replay, exit;
    public static Sprite music_on, music_off, sound_on, sound_off;
    /**
     * Atlases and textures are kept only so dispose() can free them; the sprites built on them are
     * regions that point at these textures and own no GPU memory of their own.
     */
    private static TextureAtlas textureAtlas, guiAtlas;
    private static Texture tJump, tFallingLine, tPause, tReplay, tExit, tChangeDir;
    private static Texture tMusic_on, tMusic_off, tSound_on, tSound_off, tUIBorder, tPlayer, tFade;
    /**
     * Runs during static initialisation on first access to Assets, not in load(), so the libGDX
     * application must be running before any code touches this class.
     */
    public static Preferences prefs = Gdx.app.getPreferences("datas");
    public static Music menu_song;

    public static BitmapFont font;
    public static Sound jumpSound, doubleJump, diamond, button, death;
    public static Music song, keyboard;

    /**
     * Creating textures needs a GL context, so this must run on the rendering thread after the
     * application has started.
     */
    public static void load() {

        initTextureAudio();
    }

    private static void initTextureAudio() {

        // A 1x1 opaque white texture: scoreBar, fallingLine and the Block fill stretch and tint
        // it, so the tint colour shows unchanged.
        tFallingLine = new Texture(createProceduralPixmap(1, 1));
        tUIBorder = new Texture(Gdx.files.internal("UIborder.png"));
        tJump = new Texture(Gdx.files.internal("jump.png"));
        tChangeDir = new Texture(Gdx.files.internal("changeDir.png"));
        tPause = new Texture(Gdx.files.internal("pause.png"));
        tReplay = new Texture(Gdx.files.internal("restart.png"));
        tExit = new Texture(Gdx.files.internal("exit.png"));
        tMusic_on = new Texture(Gdx.files.internal("music_on.png"));
        tMusic_off = new Texture(Gdx.files.internal("music_off.png"));
        tSound_on = new Texture(Gdx.files.internal("sound_on.png"));
        tSound_off = new Texture(Gdx.files.internal("sound_off.png"));

        tPlayer = new Texture(Gdx.files.internal("playerv2.png"));

        // Linear filtering smooths these textures when they are scaled to the Constants sizes
        // below.
        tUIBorder.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tJump.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tChangeDir.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tPause.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tReplay.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tExit.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tMusic_on.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tMusic_off.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tSound_on.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tSound_off.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tPlayer.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureAtlas = new TextureAtlas(Gdx.files.internal("assets.txt"));
        guiAtlas = new TextureAtlas(Gdx.files.internal("gui_assets.txt"));

        player = new Sprite(tPlayer);
        block = new Sprite();
        border = new Sprite();
        spikes = new Sprite();
        liquid = new Sprite();
        liquidBlock = new Sprite();
        arrow = new Sprite();
        spawner = new Sprite();
        shard = new Sprite();
        crt = new Sprite();
        bit0 = new Sprite();
        bit1 = new Sprite();
        scoreBar = new Sprite(tFallingLine);
        UIBorder = new Sprite(tUIBorder);
        jump = new Sprite(tJump);
        changeDir = new Sprite(tChangeDir);
        pause = new Sprite(tPause);
        replay = new Sprite(tReplay);
        exit = new Sprite(tExit);
        music_on = new Sprite(tMusic_on);
        music_off = new Sprite(tMusic_off);
        sound_on = new Sprite(tSound_on);
        sound_off = new Sprite(tSound_off);

        // createSprite looks a region up by name and returns null when the atlas file has no such
        // name, so a missing region surfaces as a NullPointerException at the setSize calls
        // further down.
        block = textureAtlas.createSprite("block");
        border = textureAtlas.createSprite("neon");
        spikes = textureAtlas.createSprite("spike");
        liquid = textureAtlas.createSprite("liquid");
        liquidBlock = textureAtlas.createSprite("liquidBlock");
        arrow = textureAtlas.createSprite("arrow");
        spawner = textureAtlas.createSprite("spawner");
        shard = textureAtlas.createSprite("shard");
        powerUp = textureAtlas.createSprite("powerUp");
        bit0 = textureAtlas.createSprite("0bit");
        bit1 = textureAtlas.createSprite("1bit");

        crt = guiAtlas.createSprite("CRT");

        fallingLine = new Sprite(tFallingLine);

        // Glyph positions come from font.fnt while the pixels come from this separately loaded
        // image, handed in as a region.
        Texture texture = new Texture(Gdx.files.internal("font.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font = new BitmapFont(Gdx.files.internal("font.fnt"), new TextureRegion(texture), false);
        // The font owns its texture, so font.dispose() releases it too.
        font.setOwnsTexture(true);
        font.getData().setScale(1f);
        font.setColor(1, 1, 1, 1);
        // This runs after the Linear filter set above on the same texture, so the font ends up
        // with Nearest filtering; Button sets these filters again on this texture for each text
        // button.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // createSprite sizes each atlas sprite to its region in pixels, so these calls rescale
        // them to the game's Constants sizes.
        player.setSize(Constants.PLAYER_WIDTH, Constants.PLAYER_HEIGHT);
        block.setSize(Constants.BLOCK_WIDTH, Constants.BLOCK_HEIGHT);
        // border gets a unit size because Block resizes its copy to the block size plus margins.
        border.setSize(1, 1);
        spikes.setSize(Constants.SPIKE_WIDTH, Constants.SPIKE_HEIGHT);
        liquid.setSize(Constants.LIQUID_WIDTH, Constants.LIQUID_HEIGHT);
        liquidBlock.setSize(Constants.LIQUIDBLOCK_WIDTH, Constants.LIQUIDBLOCK_HEIGHT);
        arrow.setSize(Constants.ARROW_WIDTH, Constants.ARROW_HEIGHT);
        spawner.setSize(Constants.SPAWNER_WIDTH, Constants.SPAWNER_HEIGHT);
        shard.setSize(Constants.SHARD_WIDTH, Constants.SHARD_HEIGHT);
        powerUp.setSize(Constants.POWERUP_WIDTH, Constants.POWERUP_HEIGHT);
        bit0.setSize(Constants.BIT_WIDTH, Constants.BIT_HEIGHT);
        bit1.setSize(Constants.BIT_WIDTH, Constants.BIT_HEIGHT);

        // Uses the screen size at the moment load() runs; a later window resize does not change
        // this sprite.
        crt.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        fallingLine.setSize(8, 24);
        scoreBar.setSize(Constants.SCOREBAR_WIDTH, Constants.SCOREBAR_HEIGHT);
        UIBorder.setSize(1, 1);
        jump.setSize(Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        changeDir.setSize(Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        pause.setSize(Constants.REP_PAU_WIDTH, Constants.REP_PAU_HEIGHT);
        replay.setSize(Constants.REP_PAU_WIDTH, Constants.REP_PAU_HEIGHT);
        exit.setSize(Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        music_on.setSize(Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        music_off.setSize(Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        sound_on.setSize(Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        sound_off.setSize(Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);

        // Only these five buttons get the see-through BUTTON_ALPHA; the music and sound toggles
        // stay fully opaque.
        jump.setColor(1, 1, 1, Constants.BUTTON_ALPHA);
        changeDir.setColor(1, 1, 1, Constants.BUTTON_ALPHA);
        replay.setColor(1, 1, 1, Constants.BUTTON_ALPHA);
        pause.setColor(1, 1, 1, Constants.BUTTON_ALPHA);
        exit.setColor(1, 1, 1, Constants.BUTTON_ALPHA);

        crt.setPosition(0, 0);
        crt.setAlpha(0.2f);
        // Sound objects hold short effects fully decoded, while the Music tracks below are
        // streamed, looped and set to MUSIC_VOLUME.
        jumpSound = Gdx.audio.newSound(Gdx.files.internal("jumpShort.mp3"));
        doubleJump = Gdx.audio.newSound(Gdx.files.internal("double_jump.mp3"));
        diamond = Gdx.audio.newSound(Gdx.files.internal("diamond.mp3"));
        button = Gdx.audio.newSound(Gdx.files.internal("button.mp3"));
        death = Gdx.audio.newSound(Gdx.files.internal("death.mp3"));
        song = Gdx.audio.newMusic(Gdx.files.internal("song.mp3"));
        keyboard = Gdx.audio.newMusic(Gdx.files.internal("keyboard.mp3"));
        menu_song = Gdx.audio.newMusic(Gdx.files.internal("menu_song.mp3"));
        song.setLooping(true);
        keyboard.setLooping(true);
        menu_song.setLooping(true);
        song.setVolume(Constants.MUSIC_VOLUME);
        keyboard.setVolume(Constants.MUSIC_VOLUME);
        menu_song.setVolume(Constants.MUSIC_VOLUME);
    }

    /**
     * Builds an RGBA8888 pixmap of the given size filled with opaque white; the caller passes it
     * straight into a Texture.
     */
    private static Pixmap createProceduralPixmap(int width, int height) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, width, height);
        return pixmap;
    }

    /**
     * Frees the sounds, music streams, both atlases (which own the textures behind the atlas
     * sprites), the standalone textures and the font with its texture. No sprite copy held by an
     * entity, and no Button font drawing from the shared font texture, may be drawn after this.
     */
    public static void dispose() {
        doubleJump.dispose();
        jumpSound.dispose();
        song.dispose();
        menu_song.dispose();
        keyboard.dispose();
        button.dispose();
        diamond.dispose();
        death.dispose();
        textureAtlas.dispose();
        guiAtlas.dispose();
        tFallingLine.dispose();
        tJump.dispose();
        tChangeDir.dispose();
        tUIBorder.dispose();
        tPlayer.dispose();
        tReplay.dispose();
        tPause.dispose();
        tMusic_off.dispose();
        tMusic_on.dispose();
        tSound_off.dispose();
        tSound_on.dispose();
        tExit.dispose();
        font.dispose();
    }
}
