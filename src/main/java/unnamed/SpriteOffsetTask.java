/*
 * Plays a one-shot animation 20 pixels above the hero as a repeating timer task, hiding the hero
 * and marking it finished until the last frame, then restoring it at the level start. The x and y
 * arguments are the Sprite frame width and height.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class SpriteOffsetTask extends TimerTask
{
    private final GameController owner;
    private final String imagePath;
    private final int x;
    private final int y;
    private final Timer timer;
    private Sprite sprite;
    private int frameIndex;

    SpriteOffsetTask( GameController owner, String imagePath, int x, int y, Timer timer ) throws IOException
    {
        this.owner = owner;
        this.imagePath = imagePath;
        this.x = x;
        this.y = y;
        this.timer = timer;
        this.sprite = new Sprite( Image.createImage( this.imagePath ), this.x, this.y );
        this.frameIndex = 0;
    }

    public void run()
    {
        // The final run shows the hero, clears finished, moves it to LevelData's start point and
        // takes the animation sprite off mapLayers.
        if( this.frameIndex == sprite.getFrameSequenceLength() - 1 )
        {
            sprite.setVisible( false );
            owner.config.pendingFlag = true;
            timer.cancel();
            GameLevel.getInstance().hero.sprite.setVisible( true );
            GameLevel.getInstance().hero.finished = false;
            GameLevel.getInstance().hero.x = LevelData.getStartX();
            GameLevel.getInstance().hero.y = LevelData.getStartY();
            owner.config.mapLayers.remove( sprite );
            sprite = null;
        }
        else
        {
            GameLevel.getInstance().hero.sprite.setVisible( false );
            GameLevel.getInstance().hero.finished = true;
            // The offset places the animation above the hero: a hero sprite at y 100 puts it at y
            // 80.
            sprite.setPosition( GameLevel.getInstance().hero.sprite.getX(), GameLevel.getInstance().hero.sprite.getY() - 20 );
            sprite.nextFrame();
            if( frameIndex == 0 )
                owner.config.mapLayers.insert( sprite, 0 );
        }

        frameIndex++;
    }
}
