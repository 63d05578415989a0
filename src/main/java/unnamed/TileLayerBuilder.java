/*
 * Converts a TileMap into a MIDP TiledLayer over the given tile sheet. The header's beta and gamma
 * give the column and row counts, and delta and epsilon give the tile size. Each animation block
 * becomes an animated tile, and each cell is then set to either an animated tile id or the block's
 * first image layer.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class TileLayerBuilder
{
    private final TiledLayer layer;
    private final int[] animatedTileIds;

    public TileLayerBuilder(final TileMap layer, final int index, final Image tileSheetImage, final boolean b)
    {
        ImageFrame.requireNonNull(layer, "layer");
        ImageFrame.requireNonNull(tileSheetImage, "tileSheetImage");
        final ParameterSet header = layer.getHeader();
        final int cellC = header.getBeta();
        final int cellR = header.getGamma();
        final int tileWidth = header.getDelta();
        final int tileHeight = header.getEpsilon();
        this.layer = new TiledLayer(cellC, cellR, tileSheetImage, tileWidth, tileHeight);
        FrameSequence[] array;
        if ((array = layer.getAnimBlocks()) == null)
        {
            array = new FrameSequence[0];
        }
        animatedTileIds = new int[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            // createAnimatedTile returns the negative ids -1, -2, and so on, in creation order,
            // and each one starts on its block's current index as its static tile.
            final int animatedTile = this.layer.createAnimatedTile(array[i].getCurrentIndex());
            animatedTileIds[i] = animatedTile;
        }
        final short[][] layerData = layer.getLayerData();
        for (int j = 0; j < layerData.length; ++j)
        {
            for (int k = 0; k < layerData[j].length; ++k)
            {
                final int n;
                if (layer.isAnimated(k, j))
                {
                    final int tile = layer.getTile(k, j);
                    // A negative map tile t selects animation block -t-1; for example, t = -2
                    // picks animatedTileIds[1].
                    n = animatedTileIds[-tile - 1];
                }
                else
                {
                    n = layer.getBlock(k, j).getImageLayer(0);
                }
                final int tile2 = n;
                this.layer.setCell(k, j, tile2);
            }
        }
    }

    public final TiledLayer getLayer()
    {
        return layer;
    }
}
