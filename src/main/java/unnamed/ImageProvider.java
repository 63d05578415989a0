package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A source of images by name.
 */
public interface ImageProvider
{
	/**
	 * Returns the image for the given name.
	 *
	 * @param name The name of the image.
	 * @return The image.
	 */
	Image getRegion(String name);
}
