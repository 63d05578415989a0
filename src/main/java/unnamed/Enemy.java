/*
 * Runs one map enemy on its own thread. The constructor picks the starting image from the movement
 * type and starts that thread. Every 100 ms, run() bounces the enemy off the map edges, steps it
 * along one axis by speed, advances the animation and may fire a bullet into the game's shared
 * lists. Separately, moveAndGetSprite checks for tile collisions, jumps the enemy to a fallback
 * point and reverses it, then places the sprite. posX, posY, speed, facing and direction are
 * written by both paths, while pause, resumeMoving and stopMoving act only through the volatile
 * flags.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class Enemy extends Thread {
	// position (map coordinates)
	int posX;
	int posY;

	/**
	 * Set to 1 for MOVE_DOWN or MOVE_UP and to 0 for the horizontal types; moveAndGetSprite reads
	 * it to decide which coordinate of the fallback point to offset.
	 */
	private int vertical; // should move horizontally or vertically

	// movement speed
	private int speed = 1;
	/**
	 * Picks the axis run() adds speed to. Up and down both add to posY, and right and left both
	 * add to posX, so the sign of speed alone gives the heading.
	 */
	private int movementType;

	// current facing direction
	private int facing;

	/**
	 * Fallback point that moveAndGetSprite jumps to after a tile collision; it trails the movement
	 * by 10 pixels and is nudged by 10 when run() meets a map edge.
	 */
	private int nextX;
	private int nextY;
	/**
	 * Position before the latest run() step; moveAndGetSprite compares against it to tell which
	 * way the enemy last moved.
	 */
	private int prevX;
	private int prevY;

	// the sprite itself
	private Sprite sprite;

	// set by the game thread and read by the movement thread
	private volatile boolean finished = false;
	private volatile boolean paused = false;

	// the map where sprite moves
	private TiledLayer map;
	/**
	 * run() bounces once posX reaches mapWidth - frameWidth or posY reaches mapHeight -
	 * frameHeight; for example, a 240-wide map with 16-wide frames bounces at posX 224.
	 */
	private int mapWidth;
	private int mapHeight;

	private int frameWidth;
	private int frameHeight;

	/**
	 * Shooting happens only when canShoot is 1. shootCounter counts run() ticks modulo
	 * shootInterval, so with 20 and 100 ms sleeps a bullet leaves on the first tick and about
	 * every two seconds after.
	 */
	private int canShoot;
	private int shootInterval = 20;
	private int shootCounter = 0;
	/**
	 * Heading in MOVE_* numbering, used by shoot() to place and aim bullets; it is kept in step
	 * with facing, which uses the DIRECTION_* numbering.
	 */
	private int direction;
	private int bulletDx;
	private int bulletDy;
	private int bulletLife;
	private int points;

	private String imageUp;
	private String imageDown;
	private String imageRight;
	private String imageLeft;
	private String bulletImage;
	/**
	 * Makes the first moveAndGetSprite call skip the collision test, since the sprite has not yet
	 * been placed at posX, posY.
	 */
	private boolean firstMove = true;
	private int bulletX;
	private int bulletY;

	/**
	 * The animation advances every frameDelay ticks; frameDelay is used as a modulus, so it must
	 * stay at least 1.
	 */
	private int frameTick = 0;
	private int frameDelay = 1;

	/**
	 * Two numberings of the same four headings: facing holds DIRECTION_* values, while
	 * movementType and direction hold MOVE_* values, so 1 means down here but up below.
	 */
	private static final int DIRECTION_DOWN = 1;
	private static final int DIRECTION_UP = 3;
	private static final int DIRECTION_RIGHT = 0;
	private static final int DIRECTION_LEFT = 2;

	private static final int MOVE_DOWN = 0;
	private static final int MOVE_UP = 1;
	private static final int MOVE_RIGHT = 2;
	private static final int MOVE_LEFT = 3;

	/**
	 * movement must be one of the MOVE_* values, because only those create the sprite and set
	 * facing.
	 */
	public Enemy(int x, int y, int speed, int movement,
			int mapWidth, int mapHeight, String imageUp, String imageDown,
			String imageRight, String imageLeft, 
			int frameWidth, int frameHeight,
			TiledLayer map, int canShoot, int random, String bulletImage, int bulletX, int bulletY,
			int bulletLife, int points) throws IOException {
		super();
		this.posX = x;
		this.posY = y;
		this.speed = speed;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		this.imageUp = imageUp;
		this.imageDown = imageDown;
		this.imageRight = imageRight;
		this.imageLeft = imageLeft;
		this.bulletImage = bulletImage;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.map = map;
		this.canShoot = canShoot;
		this.shootInterval = 20;
		this.movementType = movement;
		this.direction = movement;
		this.bulletDx = 3;
		this.bulletDy = 3;
		this.bulletLife = bulletLife;
		this.points = points; 

		if (movement == MOVE_DOWN || movement == MOVE_UP) {
			vertical = 1; // vertical movement (up-down)
		} else if (movement == MOVE_RIGHT || movement == MOVE_LEFT) {
			vertical = 0; // horizontal movement (left-right)
		}

		if (movement == MOVE_DOWN) {
			this.sprite = new Sprite(ResourceCache.getInstance().getImage(
					imageDown), frameWidth,
					frameHeight);
			facing = DIRECTION_DOWN;
		} else if (movement == MOVE_UP) {
			this.sprite = new Sprite(ResourceCache.getInstance().getImage(imageUp), frameWidth,
					frameHeight);
			facing = DIRECTION_UP;
		} else if (movement == MOVE_RIGHT) {
			this.sprite = new Sprite(ResourceCache.getInstance().getImage(
					imageRight), frameWidth,
					frameHeight);
			facing = DIRECTION_RIGHT;
		} else if (movement == MOVE_LEFT) {
			this.sprite = new Sprite(ResourceCache.getInstance().getImage(
					imageLeft), frameWidth,
					frameHeight);
			facing = DIRECTION_LEFT;
		}

		// The fallback point starts at the spawn position.
		nextX = x;
		nextY = y;

		// start() comes last so the new thread sees every field assigned above, and run() may
		// already be executing when the caller gets the object.
		start(); // thread start
	}

	/**
	 * main thread stuff (actually does the movement)
	 */
	public final void run() {
		// Loops until stopMoving sets finished; while paused, only the sleep runs, so movement,
		// animation and shooting all halt.
		do {

			if (!paused) {
				// calculate next position for sprite
				if (this.posX >= mapWidth - frameWidth) { // reached right bound
					if (speed > 0)
						speed = -speed; // changes direction for horizontal
										// movement

					nextX += 10;
					sprite.setImage(ResourceCache.getInstance().getImage(imageRight),
							frameWidth, frameHeight);
					facing = DIRECTION_RIGHT;
					direction = MOVE_RIGHT;
				}

				if (this.posY >= mapHeight - frameHeight) { // reached bottom
															// bound
					if (speed > 0)
						speed = -speed; // changes direction for vertical
										// movement

					nextY += 10;
					sprite.setImage(ResourceCache.getInstance().getImage(imageDown),
							frameWidth, frameHeight);
					facing = DIRECTION_DOWN;
					direction = MOVE_DOWN;
				}

				if (this.posX <= 0) {
					if (speed < 0)
						speed = -speed; // changes direction for horizontal
										// movement

					nextX -= 10;
					sprite.setImage(ResourceCache.getInstance().getImage(imageLeft),
							frameWidth, frameHeight);
					facing = DIRECTION_LEFT;
					direction = MOVE_LEFT;
				}

				if (this.posY <= 0) {
					if (speed < 0)
						speed = -speed; // changes direction for vertical
										// movement

					nextY -= 10;
					sprite.setImage(ResourceCache.getInstance().getImage(imageUp),
							frameWidth, frameHeight);
					facing = DIRECTION_UP;
					direction = MOVE_UP;
				}

				// Saved before the step so moveAndGetSprite can compare the new position against
				// it.
				prevX = posX;
				prevY = posY;

				if (movementType == MOVE_DOWN) {
					posY += speed;
				} else if (movementType == MOVE_UP) {
					posY += speed;
				} else if (movementType == MOVE_RIGHT) {
					posX += speed;
				} else if (movementType == MOVE_LEFT) {
					posX += speed;
				}

				// With frameDelay 3, the sprite advances a frame on every third tick, after which
				// the counter restarts at 0.
				frameTick++;
				if (frameTick % frameDelay == 0) {
					sprite.nextFrame();
					frameTick = 0;
				}

				shoot();
			}
			// loop delay
			try {
				sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (!finished);
	}

	/**
	 * Runs on the movement thread. The bullet starts at a point on the sprite chosen by direction:
	 * a 32x32 sprite at (100, 50) heading down fires from (116, 60). The bullet joins both the
	 * game's bullet list and objectLayers, and the enemy shows frame 1.
	 */
	private void shoot() {
		if (canShoot == 1) {
			if (shootCounter % shootInterval == 0) {
				// shoot bullet
				if (direction == MOVE_DOWN) {
					bulletX = posX + sprite.getWidth() / 2;
					bulletY = posY + sprite.getHeight() / 3;
				} else if (direction == MOVE_UP) {
					bulletX = posX + sprite.getWidth() / 2;
					bulletY = posY + sprite.getHeight() * 3 / 4;
				} else if (direction == MOVE_RIGHT) {
					bulletX = posX;
					bulletY = posY + sprite.getHeight() / 3;
				} else if (direction == MOVE_LEFT) {
					bulletX = posX + sprite.getWidth();
					bulletY = posY + sprite.getHeight() / 3;
				}
				MovingSprite bullet = new MovingSprite(ResourceCache.getInstance().getImage(
						bulletImage), bulletDx, bulletDy,
						bulletX, bulletY, direction, bulletLife);
				ResourceCache.getInstance().getGame().bullets.addElement(bullet);
				ResourceCache.getInstance().getGame().objectLayers.append(bullet.sprite);
				shootCounter = 0;
				sprite.setFrame(1);
			}

			shootCounter++;
		}
	}

	public final void setFrameDelay(int frameDelay) {
		this.frameDelay = frameDelay;
	}

	public final int getPoints() {
		return points;
	}

	/**
	 * Gets the current location of sprite and checks for tile collision.
	 * 
	 * @return sprite
	 * @see Sprite
	 */
	public final Sprite moveAndGetSprite() {
		// check for tile collision
		// if the sprite has already collided,
		// change its position to next position
		// then change its direction

		if (!firstMove) {
			// On a pixel-level collision with the map's tiles, the enemy jumps to the fallback
			// point, speed is negated, and the image and headings switch to the opposite side:
			// right and left swap, as do down and up.
			if (sprite.collidesWith(map, true)) {
				// move sprite
				posX = nextX;
				posY = nextY;
				speed = -speed;

				// change image
				if (facing == DIRECTION_RIGHT) {
					sprite.setImage(ResourceCache.getInstance().getImage(imageLeft),
							frameWidth, frameHeight);
					facing = DIRECTION_LEFT;
					direction = MOVE_LEFT;
				} else if (facing == DIRECTION_DOWN) {
					sprite.setImage(ResourceCache.getInstance().getImage(imageUp), frameWidth,
							frameHeight);
					facing = DIRECTION_UP;
					direction = MOVE_UP;
				} else if (facing == DIRECTION_LEFT) {
					sprite.setImage(ResourceCache.getInstance().getImage(imageRight),
							frameWidth, frameHeight);
					facing = DIRECTION_RIGHT;
					direction = MOVE_RIGHT;
				} else if (facing == DIRECTION_UP) {
					sprite.setImage(ResourceCache.getInstance().getImage(imageDown),
							frameWidth, frameHeight);
					facing = DIRECTION_DOWN;
					direction = MOVE_DOWN;
				}
			} else {
				// Without a collision, the fallback point is refreshed 10 pixels behind the last
				// move on the enemy's axis. A horizontal enemy now at posX 50 that came from 48
				// gets nextX 40, and one that came from 52 gets 60; equal positions count as
				// moving forward.
				if (vertical == 0) { // horizontal movement
					if (posX >= prevX) {
						nextX = posX - 10;
					} else {
						nextX = posX + 10;
					}

					nextY = posY;
				} else { // vertical movement
					if (posY >= prevY) {
						nextY = posY - 10;
					} else {
						nextY = posY + 10;
					}

					nextX = posX;
				}
			}
		}

		// Cleared after the first call, so every later call runs the collision test.
		firstMove = false;

		// The sprite is positioned here rather than in run(), so the drawn position only changes
		// when this method is called.
		sprite.setPosition(posX, posY);

		return sprite;
	}

	/**
	 * Ends the movement thread and hides the sprite.
	 */
	public final void stopMoving() {
		// The thread exits at its next loop check, up to 100 ms later. After this call the enemy
		// has no sprite, so moveAndGetSprite and setMovementType must not be called again.
		finished = true;
		sprite.setVisible(false);
		sprite = null;
	}

	public final void pause() {
		paused = true;
	}

	public final void resumeMoving() {
		paused = false;
	}

	/**
	 * Changes the axis and heading at runtime. The image, facing and direction follow the new
	 * type, and speed is made negative for MOVE_DOWN and MOVE_RIGHT and positive for MOVE_UP and
	 * MOVE_LEFT. Other values change only movementType, which stops run() from stepping.
	 */
	public final void setMovementType(int movementType) {
		this.movementType = movementType;

		if (movementType == MOVE_DOWN || movementType == MOVE_UP) {
			vertical = 1; // vertical movement (up-down)
		} else if (movementType == MOVE_RIGHT || movementType == MOVE_LEFT) {
			vertical = 0; // horizontal movement (left-right)
		}

		if (movementType == MOVE_DOWN) {
			sprite.setImage(ResourceCache.getInstance().getImage(imageDown),
					frameWidth, frameHeight);
			facing = DIRECTION_DOWN;
			direction = MOVE_DOWN;
			if (speed > 0)
				speed = -speed; // changes direction for vertical
								// movement	
		} else if (movementType == MOVE_UP) {
			sprite.setImage(ResourceCache.getInstance().getImage(imageUp),
					frameWidth, frameHeight);
			facing = DIRECTION_UP;
			direction = MOVE_UP;
			if (speed < 0)
				speed = -speed; // changes direction for vertical
								// movement	
		} else if (movementType == MOVE_RIGHT) {
			sprite.setImage(ResourceCache.getInstance().getImage(imageRight),
					frameWidth, frameHeight);
			facing = DIRECTION_RIGHT;
			direction = MOVE_RIGHT;
			if (speed > 0)
				speed = -speed; // changes direction for horizontal
								// movement	
		} else if (movementType == MOVE_LEFT) {
			sprite.setImage(ResourceCache.getInstance().getImage(imageLeft),
					frameWidth, frameHeight);
			facing = DIRECTION_LEFT;
			direction = MOVE_LEFT;
			if (speed < 0)
				speed = -speed; // changes direction for horizontal
								// movement	
		}
	}
}
