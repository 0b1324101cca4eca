/*
 * Runner-style player: updateMotion turns friction, gravity, ground acceleration and speed caps
 * into velocity, and movePlayer integrates it into position, clamps x to the range -4 to 4 minus
 * width, and rebuilds bounds, collision rectangles and the squash-and-stretch sprites. jump starts
 * a ground jump or one extra air jump. update advances the invincibility timer, particles and the
 * colour fill. render fades everything in during invincibility and adds a jittering ghost sprite
 * once dead.
 */
package com.seldazo.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Player extends Entity {
	public Sprite spr;
	public Sprite sprx;
	public Vector2 velocity;
	public float acceleration;
	public float gravity;
	public float terminalVelocity;
	public float jumpVelocity;
	public float friction;
	public int jumpNumber;

	public Particles particles;

	public Sprite colorSpr;
	public Sprite colorUPSpr;

	public boolean dead;
	public boolean invincibility;
	public boolean isWallNear;

	public enum STATE {		
		GROUND, FALL 
	};
	public STATE state;

	public Rectangle verticalRect;
	public Rectangle horizontalRect;
	public Rectangle slowMoRect;
	/**
	 * With rectFraction 4, each collision rectangle is a quarter longer than bounds along its
	 * axis, an eighth on each side.
	 */
	public float rectFraction=4.f;
	/**
	 * Seconds spent invincible while alive; reset to 0 when it reaches POWERUP_TIME.
	 */
	public float powerUpTime;

	/**
	 * Drives how much of the sprite height colorSpr covers; capped at PLAYER_COLORTIME.
	 */
	public float timer=0;
	
	
	public Player() {
		init();

	}

	private void init() {
		spr = new Sprite(Assets.player);
		spr.setColor(1,1,1, 1);
		
		sprx = new Sprite(spr);

		colorSpr = new Sprite(Assets.fallingLine);
		colorUPSpr = new Sprite(Assets.fallingLine);

		verticalRect = new Rectangle();
		horizontalRect = new Rectangle();
		slowMoRect = new Rectangle();

		// Fixed-size square that updateSlowMoRect keeps centred on bounds.
		slowMoRect.width =0.8571429f;
		slowMoRect.height =0.8571429f;

		dead=false;
		initPosition();
	}

	public void initPosition() {
		position.set(0, 3+(Constants.VIEWPORT_WIDTH/Gdx.graphics.getWidth())*Gdx.graphics.getHeight());

		bounds.set(position.x, position.y, Constants.PLAYER_WIDTH,  Constants.PLAYER_HEIGHT);

		// bounds must be set first, because both collision rectangles are derived from it.
		verticalCollisionRectangle(bounds);
		horizontalCollisionRectangle(bounds);

		updateBoundSprite();

		// Each reset starts the player at rest in the FALL state with a fresh Particles instance.
		velocity = new Vector2();
		terminalVelocity = Constants.STD_TERMINAL_VELOCITY;
		friction = Constants.STD_FRICTION;
		acceleration = Constants.STD_ACCELERATION;
		jumpVelocity = 0f;
		jumpNumber = 0;
		gravity = Constants.STD_GRAVITY;
		invincibility=false;
		state = STATE.FALL;
		isWallNear = false;

		particles = new Particles();
	}

	public void verticalCollisionRectangle(Rectangle r) {
		verticalRect.x = r.x;
		verticalRect.width = r.width;
		// Example: height 1 gives y = r.y - 0.125 and height 1.25, so the rectangle reaches 0.125
		// below and above bounds.
		verticalRect.y = r.y - r.height / (2 * rectFraction);
		verticalRect.height = r.height + r.height / rectFraction;
	}

	public void horizontalCollisionRectangle(Rectangle r) {
		horizontalRect.y = r.y;
		horizontalRect.height = r.height;
		horizontalRect.x = r.x - r.width / (2 * rectFraction);
		horizontalRect.width = r.width + r.width / rectFraction;
	}

	private void updateSlowMoRect() {
		// Centre of bounds minus half the square's size, so both centres coincide.
		slowMoRect.x = bounds.x+bounds.width/2f - slowMoRect.width/2f;
		slowMoRect.y = bounds.y+bounds.height/2f - slowMoRect.height/2f;
	}

	public void update(float delta) {
		updatePowerUp(delta);

		particles.update(delta, (position.x+bounds.width/2), (position.y+bounds.height/2), dead);

		updateColorSpr(delta);
	}

	private void updateSpriteScale() {
		// Squash and stretch: with velocity.x 50 and velocity.y 0, width grows by 0.5 and height
		// shrinks by 0.5, and x shifts by -0.25 and y by +0.25 so the sprite stays centred.
		spr.setSize(Constants.PLAYER_WIDTH + Math.abs(velocity.x * 0.01f) - Math.abs(velocity.y * 0.01f), Constants.PLAYER_HEIGHT -  Math.abs(velocity.x * 0.01f) + Math.abs(velocity.y * 0.01f));
		spr.setPosition(position.x - Math.abs(velocity.x * 0.01f) / 2f + Math.abs(velocity.y * 0.01f) / 2f, 
				position.y -  Math.abs(velocity.y * 0.01f)/ 2f +  Math.abs(velocity.x * 0.01f) / 2f);

		sprx.setPosition(spr.getX(), spr.getY());
		sprx.setSize(spr.getWidth(), spr.getHeight());
		
		colorSpr.setPosition(spr.getX(), spr.getY());
		// colorSpr fills the bottom timer/PLAYER_COLORTIME of the sprite and colorUPSpr the rest
		// above it; halfway through, each covers half.
		colorSpr.setSize(spr.getWidth(), spr.getHeight()*timer/Constants.PLAYER_COLORTIME);
		colorUPSpr.setPosition(spr.getX(), spr.getY()+colorSpr.getHeight());
		colorUPSpr.setSize(spr.getWidth(), spr.getHeight()-colorSpr.getHeight());
	}

	private void updatePowerUp(float delta) {
		// The timer only runs while invincible and alive, so invincibility is paused after death.
		if(invincibility && !dead) {
			powerUpTime+=delta;
		}
		if(powerUpTime>=Constants.POWERUP_TIME) {
			invincibility=false;
			powerUpTime=0;
		}
	}


	private void updateColorSpr(float delta) {
		timer+=delta;
		if(timer>=Constants.PLAYER_COLORTIME) {
			timer=Constants.PLAYER_COLORTIME;
			// Once the fill is complete, the top part takes the bottom's colour, making the whole
			// overlay one colour.
			colorUPSpr.setColor(colorSpr.getColor());
		}
		if(dead) {
			colorUPSpr .setColor(1,1,1, Constants.PLAYER_COLOR_ALPHA);
			colorSpr .setColor(1,1,1, Constants.PLAYER_COLOR_ALPHA);			
		}
	} 

	public void startColouring(float r, float g, float b) {

		// Restarts the fill only when the requested RGB differs from colorSpr's current colour;
		// the colour itself is not set here.
		if(colorSpr.getColor().r!=r || colorSpr.getColor().g!=g || colorSpr.getColor().b!=b) {
			timer=0f;
		}

	}


	public void updateMotion(float delta) {
		// Friction pulls velocity.x toward zero without crossing it: -1 with friction*delta 3
		// gives min(2, 0) = 0.
		if (velocity.x != 0) {
			if (velocity.x < 0)
				velocity.x = Math.min(velocity.x + friction * delta, 0);
			else
				velocity.x = Math.max(velocity.x - friction * delta, 0);
		}

		// At the falling limit, speed is pinned and gravity is skipped for that step.
		if (velocity.y <= -Constants.STD_TERMINAL_FALLING_VELOCITY)
			velocity.y = -Constants.STD_TERMINAL_FALLING_VELOCITY;
		else
			velocity.y += gravity * delta;
		jumpVelocity = 0;

		// Ground acceleration follows the sign of acceleration. Air jumps are re-armed only when
		// not moving upward.
		if (!dead && state == STATE.GROUND) {
			velocity.x += acceleration * delta;

			if (velocity.y <= 0) {
				jumpNumber = 0;
			} 
		} 
		// Caps speed at terminalVelocity and keeps the direction.
		if (Math.abs(velocity.x) - terminalVelocity > 0) {
			velocity.x = terminalVelocity * Math.signum(velocity.x);
		}
	}

	public void movePlayer(float delta) {
		position.x += velocity.x * delta;
		position.y += velocity.y * delta;

		isWallNear=false;
		// isWallNear is true only when a clamp happened in this call.
		if(position.x < -4) {
			position.x = -4;
			isWallNear = true;
		} if(position.x > 4-bounds.width) {
			position.x = 4-bounds.width;
			isWallNear = true;

		}
		updateBoundSprite();
		// updateSpriteScale runs last, so its sprite position overrides the one set by
		// updateBoundSprite.
		updateSpriteScale();
	}

	public void changeDirection() {
		// The flipped sign also sets the direction of an air jump.
		acceleration = -acceleration;
	}

	public void jump() {
		// Ground jump: switches to FALL, so the next call can only take the air-jump branch.
		if (!dead && state == STATE.GROUND) {
			state = STATE.FALL;
			jumpVelocity = Constants.STD_JUMP;
			velocity.y = jumpVelocity;
			jumpNumber = 1;
			if(Constants.SOUND_ON) {
				Assets.jumpSound.play(Constants.SOUND_VOLUME,1.0f,0.0f);
			}
		} else if (!dead && state == STATE.FALL && jumpNumber < Constants.PLAYER_JUMPNUMBER) {
			// Air jump: halves the current vertical speed before adding STD_JUMP (-4 becomes -2 +
			// STD_JUMP) and snaps horizontal speed to full in the facing direction.
			jumpVelocity = Constants.STD_JUMP;
			velocity.y/=2;
			velocity.y += jumpVelocity;
			velocity.x = Math.signum(acceleration) * terminalVelocity;
			jumpNumber = 2;
			if(Constants.SOUND_ON) {
				Assets.doubleJump.play(Constants.SOUND_VOLUME,1.0f,0.0f);
			}
		}
	}

	public void updateBoundSprite() {
		spr.setPosition(position.x, position.y);
		colorSpr.setPosition(spr.getX(), spr.getY());
		bounds.setPosition(position);
		verticalCollisionRectangle(bounds);
		horizontalCollisionRectangle(bounds);
		updateSlowMoRect();
		// When dead, each call has a 25% chance to move the ghost up to one sprite width left or
		// right.
		if(Math.random()<=0.25 && dead) {
			sprx.setPosition((float) (spr.getX()+(-1d+2d*Math.random())*spr.getWidth()), spr.getY());
		}
	}

	public void die() {
		// Guard makes repeated calls harmless: colours and the particle burst are applied once.
		if (!dead) {
			dead = true;
			colorSpr.setColor(1, 1, 1, 1);
			sprx.setColor(1, 1, 1, 0.5f);
			particles.die((position.x+bounds.width/2), (position.y+bounds.height/2));
		}
	}

	public void render(SpriteBatch batch) {
		// Particles are drawn first so the player sprites cover them.
		particles.render(batch);
		if(dead) {
			spr.setColor(1, 1, 1, 1);
			if(Math.random()<=0.25 && dead) {
				sprx.setPosition((float) (spr.getX()+(-1d+2d*Math.random())*spr.getWidth()), spr.getY());
			}
			if(invincibility) {
				// Alpha rises from 0.2 to 1 over the power-up: at half of POWERUP_TIME it is 0.6.
				sprx.draw(batch, 0.2f+powerUpTime/Constants.POWERUP_TIME*0.8f);
			} else {
				sprx.draw(batch);
			}
		}
		if(invincibility) {
			spr.draw(batch, 0.2f+powerUpTime/Constants.POWERUP_TIME*0.8f);
			
			colorUPSpr.draw(batch,0.2f+powerUpTime/Constants.POWERUP_TIME*0.8f);	
			colorSpr.draw(batch, 0.2f+powerUpTime/Constants.POWERUP_TIME*0.8f);
		}else {
			spr.draw(batch);
			// The colour overlays are drawn over spr, colorUPSpr before colorSpr.
			colorUPSpr.draw(batch);
			colorSpr.draw(batch);
		}
		
	}

	public void renderDebug(SpriteBatch spriteBatch, ShapeRenderer shapeRenderer) {
		// Outlines both collision rectangles in green inside a single begin/end pair.
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		shapeRenderer.setColor(Color.GREEN);
		shapeRenderer.rect(verticalRect.x, verticalRect.y, verticalRect.width, verticalRect.height);
		shapeRenderer.rect(horizontalRect.x, horizontalRect.y, horizontalRect.width, horizontalRect.height);

		shapeRenderer.end();
	}

	/**
	 * The player draws only through render.
	 */
	@Override
	public void render1(SpriteBatch batch) {
	}
}
