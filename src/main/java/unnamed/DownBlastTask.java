/*
 * Plays a one-shot animation on its own Timer that takes the hero's place on screen while it runs.
 * Runs with frameCount 0 to 6 hide the hero, set its finished flag, put the animation sprite on
 * the hero and step its frame. The first of these runs inserts the sprite into the stage's map
 * layers, and the third adds a MovingSprite to the stage's enemies and object layers. The eighth
 * run hides and removes the sprite, sets the stage's pendingFlag, shows the hero again and cancels
 * the Timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class DownBlastTask extends TimerTask {
	private final SpriteAnimator owner;
	private final Image image;
	private Sprite sprite;
	private final int frameWidth;
	private final int frameHeight;
	/**
	 * Timer.cancel in run() stops every task scheduled on this Timer, not only this one.
	 */
	private final Timer timer;
	private int frameCount;
	private final Image effectImage;
	private final int effectWidth;
	private final int effectHeight;
	private final int effectSpeed;
	private int spawned;

	DownBlastTask(final SpriteAnimator owner, final Image image,
			final int frameWidth, final int frameHeight, final Timer timer, final Image effectImage,
			final int effectWidth, final int effectHeight, final int effectSpeed) {
		this.owner = owner;
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.timer = timer;
		this.effectImage = effectImage;
		this.effectWidth = effectWidth;
		this.effectHeight = effectHeight;
		this.effectSpeed = effectSpeed;

		this.sprite = new Sprite(this.image, this.frameWidth, this.frameHeight);
		this.frameCount = 0;
		this.spawned = 0;
	}

	public final void run() {
		// frameCount is 7 on the eighth run, after seven animation runs numbered 0 to 6.
		if (this.frameCount == 7 ) {
			sprite.setVisible( false );
			owner.stage.pendingFlag = true;
			timer.cancel();
			GameLevel.getInstance().hero.sprite.setVisible(true);
			GameLevel.getInstance().hero.finished = false;
			owner.stage.mapLayers.remove( sprite );
			sprite = null;
		} else {
			GameLevel.getInstance().hero.sprite.setVisible(false);
			GameLevel.getInstance().hero.finished = true;
			// Follows the hero every tick.
			sprite.setPosition( GameLevel.getInstance().hero.x, GameLevel.getInstance().hero.y);
			sprite.nextFrame();
			
			// Fires once, on the third tick; the bullet starts 10 pixels right of the hero and
			// half its sprite height below the hero's y, with direction argument 1.
			if (frameCount == 2) {
			        // launch a bullet ;-)
			        MovingSprite bullet = new MovingSprite(effectImage, effectWidth, effectHeight,
                                        GameLevel.getInstance().hero.x + 10,
					GameLevel.getInstance().hero.y + GameLevel.getInstance().hero.sprite.getHeight() / 2, 1, effectSpeed);
                                owner.stage.enemies.addElement(bullet);
                                owner.stage.objectLayers.append(bullet.sprite);
			}

			// spawned goes from 0 to 1 on the first animation run, so the sprite is inserted only
			// once.
			if (spawned == 0) {
				owner.stage.mapLayers.insert( sprite, 0 );
				spawned++;
			}

		}
		frameCount++;
	}

}
