package unnamed;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * One map layer of a level: its TiledLayer, its name, its place in the drawing order and whether
 * it is drawn, with the tile size of the map.
 */
public final class LayerInfo
{
    TiledLayer layer;
    /** The drawing order key. */
    int layerId;
    /** 1 when the layer is drawn. */
    int flag;
    /** The layer's name: bg, engel, isometric, fireEngel, target or bombLoc. */
    String type;
    private int tileWidth;
    private int tileHeight;

    /**
     * The id parameter is accepted but not stored.
     */
    public LayerInfo(final int id, final String name, final TiledLayer layer, final int layerQueue, final int draw,
            final int tileWidth, final int tileHeight)
    {
        // name is kept in type and layerQueue in layerId.
        this.type = name;
        this.layer = layer;
        this.layerId = layerQueue;
        this.flag = draw;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    /**
     * The map's tile width, not the layer's pixel width, which layer.getWidth() gives.
     */
    public final int getWidth()
    {
        return tileWidth;
    }

    /**
     * Likewise the tile height, not the layer's pixel height.
     */
    public final int getHeight()
    {
        return tileHeight;
    }
}
