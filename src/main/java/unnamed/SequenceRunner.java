/*
 * Walks the level's items in order. For each item whose loop mode equals the type of the selected
 * animation entry, it shows the item's sprite on both layer managers, lets it play for three
 * seconds, resets and stops it, then waits two more seconds. Afterwards it puts the hero sprite
 * back at the front of both layer sets and raises needsRelayout.
 */
package unnamed;

final class SequenceRunner implements Runnable
{
    private final GameController owner;
    private int index;

    SequenceRunner( GameController owner )
    {
        this.owner = owner;
        this.index = 0;
    }

    public void run()
    {
        do
        {
            // The bounds check comes first, so elementAt is only reached while index is inside
            // items.
            if( this.index < GameLevel.getInstance().items.size() && ((AnimationThread)GameLevel.getInstance().items.elementAt( this.index )).getLoopMode() == ((SpriteEntry)GameLevel.getInstance().animations.elementAt( GameController.getSelectedIndex(this.owner) )).getType() )
            {
                ((SpriteEntry)GameLevel.getInstance().animations.elementAt( GameController.getSelectedIndex(this.owner) )).setFirstFrame( 1 );
                this.owner.config.mapLayers.insert( ((AnimationThread)GameLevel.getInstance().items.elementAt( this.index )).sprite, 0 );
                this.owner.config.objectLayers.insert( ((AnimationThread)GameLevel.getInstance().items.elementAt( this.index )).sprite, 0 );
                ((AnimationThread)GameLevel.getInstance().items.elementAt( this.index )).deactivate( false );

                try
                {
                    // These sleeps block whatever thread runs this runnable, so each matching item
                    // takes five seconds.
                    Thread.sleep( 3000 );
                }
                catch( InterruptedException e )
                {
                    e.printStackTrace();
                }

                ((AnimationThread)GameLevel.getInstance().items.elementAt( this.index )).sprite.setFrame( 0 );
                ((AnimationThread)GameLevel.getInstance().items.elementAt( this.index )).requestStop();

                try
                {
                    Thread.sleep( 2000 );
                }
                catch( InterruptedException e )
                {
                    e.printStackTrace();
                }
            }
            this.index++;
        }
        while( this.index != GameLevel.getInstance().items.size() );

        this.owner.config.mapLayers.insert( GameLevel.getInstance().hero.sprite, 0 );
        this.owner.config.objectLayers.insert( GameLevel.getInstance().hero.sprite, 0 );
        this.owner.config.needsRelayout = true;
    }
}
