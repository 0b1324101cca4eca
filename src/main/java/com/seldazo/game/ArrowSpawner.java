/*
 * A fixed trap emitter that counts time, flashes its border red faster and faster as its firing
 * moment nears, and sets arrowShoot once per period. The period is SPAWNER_TIME_E in easy mode and
 * SPAWNER_TIME otherwise. Nothing in this class clears arrowShoot or creates the Arrow. The reader
 * of the flag must do both.
 */
package com.seldazo.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ArrowSpawner extends Entity {
	public float elapsedTime;
	public int color;
	public boolean isRight;
	public Sprite spr;
	public Sprite sprx;
	public boolean arrowShoot;
	
	public ArrowSpawner(float x, float y, int colorChoice) {
		this.position.x = x;
		this.position.y = y;
		init (colorChoice);
	}
	
	private void init (int colorChoice) {
		spr = new Sprite(Assets.spawner);
		spr.setColor(Constants.OBJECTS_COLOR[0], Constants.OBJECTS_COLOR[1], Constants.OBJECTS_COLOR[2], Constants.OBJECTS_COLOR[3]);
		
		if(Constants.EASY){
			// Starting at a random point in [0, period) puts spawners out of phase, so they don't
			// all fire together.
			elapsedTime = (float)(Math.random() * Constants.SPAWNER_TIME_E);
		}
		else{
			elapsedTime = (float)(Math.random() * Constants.SPAWNER_TIME);
		}
		
		
		color = colorChoice;
		arrowShoot = false;
		
		// Spawners placed left of x = 0 shoot rightwards. At x = 0 or beyond, isRight is true,
		// which matches Arrow's right flag (start right, fly left).
		if(position.x < 0){
			isRight = false;
		}
		else{
			isRight = true;
		}
		
		bounds.set(position.x, position.y, Constants.SPAWNER_WIDTH, Constants.SPAWNER_HEIGHT);
		spr.setPosition(position.x, position.y);
		
		sprx = new Sprite(Assets.border);
		sprx.setColor(Constants.BORDER_COLOR[colorChoice][0], Constants.BORDER_COLOR[colorChoice][1], Constants.BORDER_COLOR[colorChoice][2], Constants.BORDER_COLOR[colorChoice][3]);
		// The border is shifted half a margin on x but a full margin on y. With margin 4, it spans
		// x - 2 to x + w + 2 and y - 4 to y + h + 4.
		sprx.setPosition(spr.getX() - Constants.BORDER_MARGIN / 2, spr.getY() - Constants.BORDER_MARGIN);
		sprx.setSize(spr.getWidth() + Constants.BORDER_MARGIN, spr.getHeight() + 2 * Constants.BORDER_MARGIN);
	}
	
	public void update (float dT) {
		if(Constants.EASY){
			// Easy mode keeps the normal colour until 3.5 s, then alternates red and normal in
			// slots that shrink from about 0.33 s to 0.05 s, so the warning speeds up. Past 5.45
			// no branch matches, and the border keeps its last colour (red) until the timer wraps.
			if(elapsedTime < 3.5f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.8400002f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 4.17f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 4.5f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 4.7f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 4.9f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 5.0f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 5.1f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 5.2f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 5.3f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 5.4f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 5.45f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
		}
		else{
			// Normal mode uses the same flashing pattern, starting 1.5 s earlier (2.0 to 3.95 s).
			if(elapsedTime < 2.0f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 2.3400002f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 2.67f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.0f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.2f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.4f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.5f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.6f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.7f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.8f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.9f){
				sprx.setColor(Constants.BORDER_COLOR[color][0], Constants.BORDER_COLOR[color][1], Constants.BORDER_COLOR[color][2], Constants.BORDER_COLOR[color][3]);
			}
			else if(elapsedTime < 3.95f){
				sprx.setColor(1.0f, 0.1f, 0.1f, Constants.BORDER_COLOR[color][3]);
			}
		}
		// Colours are picked from the time before this frame's dT is added, so they trail the
		// timer by one frame.
		shootArrow(dT);
	}
	@Override
	public void render(SpriteBatch batch) {
		// The border and body are drawn by separate methods, so they can be drawn in different
		// passes.
		sprx.draw(batch);
	}
	@Override
	public void render1(SpriteBatch batch) {
		spr.draw(batch);
	}

	private void shootArrow (float dT) {	
		elapsedTime += dT;
		if(Constants.EASY){
			if(elapsedTime >= Constants.SPAWNER_TIME_E){
				// Subtracting the period, not zeroing, keeps the overshoot. With a period of 5, an
				// elapsed time of 5.03 becomes 0.03. Only one period is removed per frame, even if
				// dT is larger than that.
				elapsedTime -= Constants.SPAWNER_TIME_E;
				arrowShoot = true;
			}
		}
		else{
			if(elapsedTime >= Constants.SPAWNER_TIME){
				elapsedTime -= Constants.SPAWNER_TIME;
				arrowShoot = true;
			}
		}
	}
}
