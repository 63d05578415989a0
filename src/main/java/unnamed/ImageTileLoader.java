/*
 * Loads a level resource and builds one tile layer per stage, all drawn from the same cached
 * image, and stores them in tiles in stage order.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

public final class ImageTileLoader
{
    Vector tiles = null;

    public ImageTileLoader( String levelPath, String imagePath )
    {
        this.tiles = new Vector();

        InputStream levelStream = this.getClass().getResourceAsStream( levelPath );
        MapData levelData = MapLoader.load( levelStream );

        System.out.println( "MAX: " + levelData.getStages().length );
        for(int i = 0; i < levelData.getStages().length; i++ )
        {
            TileLayerBuilder builder = new TileLayerBuilder( levelData.getStages()[i], 0, ResourceCache.getInstance().getImage( imagePath ), false );
            this.tiles.addElement( builder.getLayer() );
        }
        // Asks for garbage collection once the temporary map data is no longer needed.
        System.gc();
    }
}
