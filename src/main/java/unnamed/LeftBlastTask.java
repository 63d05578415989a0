package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Timer task like RightBlastTask, but the bullet starts at the hero's x with no offset.
 */
final class LeftBlastTask extends TimerTask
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
    LeftBlastTask(final SpriteAnimator owner, final Image image, final int frameWidth, final int frameHeight,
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

        // Built once; frameWidth and frameHeight must split the image into whole frames, or Sprite
        // throws IllegalArgumentException.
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
        // Frames advance on ticks 0 to 6; tick 7 ends the animation and restores the hero.
        if (frame == 7)
        {
            sprite.setVisible(false);
            // Flag is set before cancelling the timer so the stage sees the blast finished.
            owner.stage.pendingFlag = true;
            // Cancels the whole Timer, not just this task, so any other task scheduled on it stops
            // too.
            timer.cancel();
            GameLevel.getInstance().hero.sprite.setVisible(true);
            GameLevel.getInstance().hero.finished = false;
            owner.stage.mapLayers.remove(sprite);
            // The task must not run again: with frame at 8 the else branch would use the null
            // sprite.
            sprite = null;
        } else {
            GameLevel.getInstance().hero.sprite.setVisible(false);
            // Set on every animation tick and cleared only at teardown, so the hero stays hidden
            // for the whole blast.
            GameLevel.getInstance().hero.finished = true;
            sprite.setPosition(
            GameLevel.getInstance().hero.x,
            GameLevel.getInstance().hero.y);
            sprite.nextFrame();
            // Fires once on tick 2 at the hero's x, two fifths down, with the value 2 where the
            // right blast passes 3.
            if (frame == 2)
            {
                // With a hero 50 pixels high the bullet starts 20 pixels below the hero's y.
                final MovingSprite projectile = new MovingSprite(blastImage, blastWidth, blastHeight,
                GameLevel.getInstance().hero.x,
        		GameLevel.getInstance().hero.y+2*GameLevel.getInstance().hero.sprite.getHeight()/5,2,blastPower);
                owner.stage.enemies.addElement(projectile);
                owner.stage.objectLayers.append(projectile.sprite);
            }
            // Inserting once keeps a single copy of the sprite in the layers.
            if (insertCount == 0) {
                // Inserted after being positioned, so it never shows at the default origin.
                owner.stage.mapLayers.insert(sprite, 0);
                insertCount++;
            }
        }

        // Also counts the teardown run, so frame ends at 8.
        frame++;
    }
}
