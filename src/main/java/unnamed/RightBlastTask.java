/*
 * Timer task that plays a blast animation over the hero for seven ticks and fires one MovingSprite
 * partway through. While it runs, the hero's sprite is hidden and its finished flag is set. The
 * eighth call hides and removes the animation sprite, sets the stage's pendingFlag, cancels the
 * shared Timer and shows the hero again.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class RightBlastTask extends TimerTask
{
    private final SpriteAnimator owner;

    private Sprite sprite;
    private int frame;
    private int insertCount;

    private final int frameWidth;
    private final int frameHeight;
    private final Timer timer;
    private final Image blastImage;
    private final int blastWidth;
    private final int blastHeight;
    private final Image image;
    private final int blastPower;
    
    /**
     * Creates a new blast task with the given animation image and frame size,
     * driving timer and the image, frame size and power of the fired bullet.
     */
    RightBlastTask(final SpriteAnimator owner, final Image image, final int frameWidth, final int frameHeight,
    		final Timer timer, final Image blastImage, final int blastWidth, final int blastHeight, final int blastPower)
    {
        this.owner = owner;
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        this.timer = timer;

        this.blastImage = blastImage;
        this.blastWidth = blastWidth;
        this.blastHeight = blastHeight;
        this.blastPower = blastPower;

        // The image is split into frames of frameWidth by frameHeight.
        sprite = new Sprite(this.image, this.frameWidth, this.frameHeight);
        this.frame = 0;
        this.insertCount = 0;
    }

    /**
     * Advances the blast animation over the hero; the bullet is fired on the
     * third frame and the animation ends after the seventh.
     */
    public final void run()
    {
        if (frame == 7)
        {
            sprite.setVisible(false);
            owner.stage.pendingFlag = true;
            // Cancelling the Timer stops every further run of this task.
            timer.cancel();
            GameLevel.getInstance().hero.sprite.setVisible(true);
            GameLevel.getInstance().hero.finished = false;
            owner.stage.mapLayers.remove(sprite);
            sprite = null;
        }
        else
        {
            GameLevel.getInstance().hero.sprite.setVisible(false);
            GameLevel.getInstance().hero.finished = true;
            // Repositioned every tick, so the animation follows the hero if it moves.
            sprite.setPosition(
            		GameLevel.getInstance().hero.x,
            		GameLevel.getInstance().hero.y);
            sprite.nextFrame();
            if (frame == 2)
            {
                // The bullet starts 30 pixels right of the hero and two fifths of the sprite
                // height down; e.g. a 50-pixel-tall hero gives y plus 20. It is added both to
                // enemies and, as a layer, to objectLayers.
                final MovingSprite projectile = new MovingSprite(blastImage, blastWidth, blastHeight,
                		GameLevel.getInstance().hero.x + 30,
                		GameLevel.getInstance().hero.y + 2*GameLevel.getInstance().hero.sprite.getHeight()/5, 3, blastPower);
                owner.stage.enemies.addElement(projectile);
                owner.stage.objectLayers.append(projectile.sprite);
            }
            // insertCount makes the sprite enter mapLayers at index 0 only on the first tick.
            if (insertCount == 0) {
                owner.stage.mapLayers.insert(sprite, 0);
                insertCount++;
            }
        }

        frame++;
    }
}
