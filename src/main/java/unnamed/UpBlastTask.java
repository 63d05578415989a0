/*
 * Runs as a TimerTask whose ticks swap the hero's sprite for a frame-by-frame animation and then
 * swap it back. Ticks 0 to 6 hide the hero, mark it finished, pin the animation sprite to the
 * hero's position and advance a frame. Tick 0 adds the sprite to the stage's map layers, and tick
 * 2 puts one MovingSprite into the stage's enemies and object layers. Tick 7 hides and removes the
 * sprite, sets the stage's pendingFlag, shows the hero, clears its finished flag and cancels the
 * Timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Same seven-tick animation as DownBlastTask; only the bullet it fires differs.
 */
final class UpBlastTask extends TimerTask {
	private final SpriteAnimator owner;
	private final Image image;
	private Sprite sprite;
	private final int frameWidth;
	private final int frameHeight;
        private final Timer timer;
	private int frameCount;
	private final Image effectImage;
	private final int effectWidth;
	private final int effectHeight;
	private final int effectSpeed;
	private int spawned;

	UpBlastTask(final SpriteAnimator owner, final Image image,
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
		// frameCount is 7 on the eighth run, once runs 0 to 6 have each shown a frame.
		if (this.frameCount == 7 ) {
			sprite.setVisible( false );
			owner.stage.pendingFlag = true;
			// cancel() stops every task on this Timer; the remaining lines of this run still
			// execute.
			timer.cancel();
			GameLevel.getInstance().hero.sprite.setVisible(true);
			GameLevel.getInstance().hero.finished = false;
			owner.stage.mapLayers.remove( sprite );
			sprite = null;
		} else {
			GameLevel.getInstance().hero.sprite.setVisible(false);
			GameLevel.getInstance().hero.finished = true;
			sprite.setPosition( GameLevel.getInstance().hero.x, GameLevel.getInstance().hero.y);
			sprite.nextFrame();
			
			// On the third tick one bullet starts a third of the hero's height below its y, with
			// direction argument 0 instead of 1.
			if (frameCount == 2) {
			        // launch a bullet ;-)
			        MovingSprite bullet1 = new MovingSprite(effectImage, effectWidth, effectHeight,
                                        GameLevel.getInstance().hero.x + 10,
					GameLevel.getInstance().hero.y + GameLevel.getInstance().hero.sprite.getHeight() / 3, 0, effectSpeed);
                                // For a hero 32 pixels tall the bullet starts at hero.y + 10,
                                // since 32 / 3 truncates to 10.
                                owner.stage.enemies.addElement(bullet1);
                                owner.stage.objectLayers.append(bullet1.sprite);
			}

			if (spawned == 0) {
				owner.stage.mapLayers.insert( sprite, 0 );
				spawned++;
			}

		}
		frameCount++;
	}

}
