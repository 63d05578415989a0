/*
 * Plays a one-shot enemy death animation from a strip of 27x48 frames as a repeating timer task,
 * placed at the controller's current itemX and itemY each frame, and removes itself after the last
 * frame.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class EnemyDeathAnimTask extends TimerTask
{
    private final GameController owner;
    private final Timer timer;
    private Sprite sprite;
    private int frameIndex;

    EnemyDeathAnimTask( GameController owner, Timer timer ) throws IOException
    {
        this.owner = owner;
        this.timer = timer;
        this.sprite = new Sprite( Image.createImage( "/gameImages/enemyOlum.png" ), 27, 48 );
        this.frameIndex = 0;
    }

    public void run()
    {
        // Runs once per tick. With a four-frame sequence, runs 0 to 2 place and advance the
        // sprite, and run 3 hides it, raises pendingFlag, cancels the shared timer and drops the
        // sprite from mapLayers.
        if( frameIndex == sprite.getFrameSequenceLength() - 1 )
        {
            this.sprite.setVisible( false );
            this.owner.config.pendingFlag = true;
            this.timer.cancel();
            this.owner.config.mapLayers.remove( this.sprite );
            this.sprite = null;
        }
        else
        {
            this.sprite.setPosition( GameController.getInstance().itemX, GameController.getInstance().itemY );
            this.sprite.nextFrame();
            if( frameIndex == 0 )
                this.owner.config.mapLayers.insert( this.sprite, 0 );
        }

        this.frameIndex++;
    }
}
