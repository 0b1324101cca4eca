/*
 * Builds and runs one horizontal band of the level, whose top edge is at y, from an integer
 * chunkType. Types 0 and -1 lay a solid floor row, type 8 lays a full-width floor two units below
 * the top, types 6 and 7 place fixed shards (and a spawner for 7) before laying out a generated
 * grid, and every other type only lays out that grid. The grid comes from
 * MapHandler.generateCasualMap and is turned into blocks, traps, shards and spawners in world
 * units, with x running from -width/2. After construction, update advances every object each frame
 * and turns spawner shots into Arrow traps, while render draws them in layers.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Chunk {
    public float width;
    public float height;
    public float y;

    public ArrayList<int[]> mapLayout;
    public int chunkType;

    public ArrayList<Entity> blocks;
    public ArrayList<Trap> traps;
    public ArrayList<ArrowSpawner> spawners;
    public ArrayList<PowerUp> powerUps;

    public ArrayList<Shard> shards;
    /**
     * Per-block chances used by buildMap in normal mode: 2/7 for a shard and 0.40 for an arrow
     * spawner; the _e fields below replace them when Constants.EASY is set.
     */
    float ranGemSpawn = 2.0f/7.0f;
    float ranShootSpawn = 0.40f;

    public MapHandler mapHandler;

    float ranGemSpawn_e = 0.50f;
    float ranShootSpawn_e = 0.25f;

    private int color;

    public Chunk(float y, int chunkType) {
        this.y = y;
        this.chunkType = chunkType;
        // Random index into BORDER_COLOR. With 13 rows the factor is 12.9, so floor gives 0 to 12;
        // for example, 0.999 * 12.9 = 12.887 gives 12. Every block, shard and spawner in this
        // chunk shares this tint.
        color = (int) Math.floor(Math.random() * (Constants.BORDER_COLOR.length-0.1f));
        init();
    }

    private void init() {
        blocks = new ArrayList<Entity>();
        traps = new ArrayList<Trap>();
        spawners = new ArrayList<ArrowSpawner>();
        powerUps = new ArrayList<PowerUp>();
        shards = new ArrayList<Shard>();

        mapHandler = new MapHandler();

        width = Constants.VIEWPORT_WIDTH;
        height = Constants.CHUNK_HEIGHT;
        // A grid is generated only for types other than 0, -1 and 8, so types 6 and 7 also get one
        // for buildMap to read.
        if(chunkType != 0 && chunkType != -1) {
            if(chunkType != 8) {
                mapLayout = new ArrayList<int[]>(mapHandler.generateCasualMap(chunkType));
            }
        }

        createMap();
    }

    private void createMap() {
        if(chunkType == 0) {
            // VIEWPORT_WIDTH-1 gives seven blocks at x = -4 through 2, placed at y-5, the bottom
            // cell of the six-unit chunk.
            for(int i=0; i < Constants.VIEWPORT_WIDTH-1; i++) {
                blocks.add(new Block(-width/2+i,y-height+1, color));
            }
        }
        else if(chunkType == -1) {
            for(int i=0; i < Constants.VIEWPORT_WIDTH-1; i++) {
                blocks.add(new Block(-width/2+i,y-height+1, color));
            }
        }
        else if(chunkType == 6) { //Duo
            // Type 6 pre-places two shards. Because buildMap checks shards.size() against
            // MAX_SHARDS_PER_CHUNK (1), this chunk can never gain a random shard.
            shards.add(new Shard(width/2-5.5f+Constants.BORDER_MARGIN, y - 1 + Constants.SHARD_HEIGHT/2));
            shards.get(shards.size()-1).spr.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], 1);

            shards.add(new Shard(0.41666666f, y - 4 + Constants.SHARD_HEIGHT/2));
            shards.get(shards.size()-1).spr.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], 1);
            buildMap();
        }
        else if(chunkType == 7) {
            shards.add(new Shard(width/2-0.5f+Constants.BORDER_MARGIN, y - 1 + Constants.SHARD_HEIGHT/2));
            shards.get(shards.size()-1).spr.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], 1);
            spawners.add(new ArrowSpawner(-width/2, y-4, color));
            buildMap();
        }
        else if(chunkType == 8){
            // Unlike types 0 and -1, this loop runs the full eight columns (x = -4 to 3).
            for(int i=0; i < Constants.VIEWPORT_WIDTH; i++) {
                blocks.add(new Block(-width/2+i, y - 2, color));
            }
        }
        else {
            buildMap();
        }
    }

    /**
     * Grid row j becomes world row y-1-j and column i becomes x = -width/2 + i. Cell 1 is a block,
     * 2 is a spike, and 3 is a thin liquid surface over a LiquidBlock. The two branches differ
     * only in the shard and spawner probabilities.
     */
    private void buildMap(){
        if(Constants.EASY){
            for(int j=0; j<mapLayout.size(); j++) {
                for (int i = 0; i < mapLayout.get(0).length; i++) {
                    if (mapLayout.get(j)[i] == 1) {
                        blocks.add(new Block(-width / 2 + i, y - 1 - j, color));
                        // A shard may sit only on an edge column (first or last) whose cell above
                        // is empty, and only while the chunk holds fewer than MAX_SHARDS_PER_CHUNK
                        // shards and the tutorial is off. It is placed half a block in from the
                        // edge, minus the border margin.
                        if (mapLayout.get(j - 1)[i] == 0 && Math.random() <= ranGemSpawn_e && shards.size() < Constants.MAX_SHARDS_PER_CHUNK && (i == 0 || i == mapLayout.get(0).length - 1) && !Constants.TUTORIAL) {
                            shards.add(new Shard(-width / 2 + i + 0.5f - Constants.BORDER_MARGIN, y - j + Constants.SHARD_HEIGHT/2));
                            shards.get(shards.size()-1).spr.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], 1);
                        }
                        // Each edge block rolls independently for a spawner. A left-edge spawner
                        // sits at -width/2, and a right-edge one at width/2 - SPAWNER_WIDTH so
                        // that it stays inside the viewport.
                        if((i == 0 || i == mapLayout.get(0).length -1) && Math.random() <= ranShootSpawn_e && !Constants.TUTORIAL){
                            if(i == 0)
                                spawners.add(new ArrowSpawner(-width / 2, y - j, color));
                            else
                                spawners.add(new ArrowSpawner(width / 2 - Constants.SPAWNER_WIDTH, y - j, color));
                        }
                    }
                    if (mapLayout.get(j)[i] == 2) {
                        traps.add(new Spike(-width / 2 + i, y - 1 - j));
                    }
                    if (mapLayout.get(j)[i] == 3) {
                        // Liquid occupies the top LIQUID_HEIGHT (0.125) of the cell, and the
                        // LiquidBlock fills the remaining 0.875 beneath it, so together they span
                        // one cell.
                        traps.add(new Liquid(-width / 2 + i, y - Constants.LIQUID_HEIGHT - j));
                        blocks.add(new LiquidBlock(-width / 2 + i, y - 1 - j, color));
                    }
                }
            }
        }
        else{
            for(int j=0; j<mapLayout.size(); j++) {
                for (int i = 0; i < mapLayout.get(0).length; i++) {
                    if (mapLayout.get(j)[i] == 1) {
                        blocks.add(new Block(-width / 2 + i, y - 1 - j, color));
                        if (mapLayout.get(j - 1)[i] == 0 && Math.random() <= ranGemSpawn && shards.size() < Constants.MAX_SHARDS_PER_CHUNK && (i == 0 || i == mapLayout.get(0).length - 1) && !Constants.TUTORIAL) {
                            shards.add(new Shard(-width / 2 + i + 0.5f - Constants.BORDER_MARGIN, y - j + Constants.SHARD_HEIGHT/2));
                            shards.get(shards.size()-1).spr.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], 1);
                        }
                        if((i == 0 || i == mapLayout.get(0).length -1) && Math.random() <= ranShootSpawn && !Constants.TUTORIAL){
                            if(i == 0)
                                spawners.add(new ArrowSpawner(-width / 2, y - j, color));
                            else
                                spawners.add(new ArrowSpawner(width / 2 - Constants.SPAWNER_WIDTH, y - j, color));
                        }
                    }
                    if (mapLayout.get(j)[i] == 2) {
                        traps.add(new Spike(-width / 2 + i, y - 1 - j));
                    }
                    if (mapLayout.get(j)[i] == 3) {
                        traps.add(new Liquid(-width / 2 + i, y - Constants.LIQUID_HEIGHT - j));
                        blocks.add(new LiquidBlock(-width / 2 + i, y - 1 - j, color));
                    }
                }
            }
        }
    }

    public void update(float delta){
        // Arrows to drop are collected first and removed after the loop, because removing from
        // traps while iterating it would throw ConcurrentModificationException.
        ArrayList<Trap> remove = new ArrayList<Trap>();

        for(Entity b : blocks){
            b.update(delta);
        }
        for(Trap t : traps) {
            t.update(delta);
            // An arrow is dropped once it is fully past the left edge (x < -4.25 with width 8) or
            // past the right edge (x > 4).
            if(t.getClass() == Arrow.class && (t.position.x < -width/2 - Constants.ARROW_WIDTH || t.position.x > width/2)){
                remove.add(t);
            }
        }
        traps.removeAll(remove);
        // New arrows are added only after the traps loop has finished, so they are never added
        // mid-iteration and get their first update on the next frame.
        for(ArrowSpawner s : spawners){
            s.update(delta);
            if(s.arrowShoot){
                // Adding 0.25 (half of SPAWNER_HEIGHT) minus half the arrow height centres the
                // arrow vertically on the spawner. Resetting arrowShoot afterwards makes each shot
                // signal yield exactly one arrow.
                traps.add(new Arrow(s.position.x, s.position.y + 0.25f - Constants.ARROW_HEIGHT/2, s.isRight));
                s.arrowShoot = false;
            }
        }
        for(Shard s : shards){
            s.update(delta);
        }
    }

    /**
     * Later loops draw on top. Traps go under blocks, then every block's and spawner's second pass
     * (render1) is drawn after all first passes, and power-ups and shards end up above everything.
     */
    public void render(SpriteBatch batch){
        for(Trap t : traps) {
            t.render(batch);
        }

        for(Entity b : blocks){
            b.render(batch);
        }

        for(ArrowSpawner s : spawners){
            s.render(batch);
        }

        for(Entity b : blocks){
            b.render1(batch);
        }

        for(ArrowSpawner s : spawners){
            s.render1(batch);
        }

        for(PowerUp p : powerUps){
            p.render(batch);
        }

        for(Shard s : shards){
            s.render(batch);
        }
    }
}
