/*
 * Plain holder for a tile's origin point, image and dimensions, which the full constructor fills;
 * the no-argument constructor leaves the ints at zero and the image null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TileInfo
{
    private int originX;
    private int originY;
    private Image image;
    private int width;
    private int height;

    public TileInfo()
    {
    }

    /**
     * Fields are stored exactly as given, without validation.
     */
    public TileInfo(final String name, final int originX, final int originY, final Image image, final int width, final int height)
    {
        this.originX = originX;
        this.originY = originY;
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public final int getHeight()
    {
        return height;
    }

    public final int getOriginX()
    {
        return originX;
    }

    public final int getOriginY()
    {
        return originY;
    }

    public final Image getImage()
    {
        return image;
    }
}
