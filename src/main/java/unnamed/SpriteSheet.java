package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Defines a class that provides images from a sprite sheet.
 */
public final class SpriteSheet
    implements
		ImageProvider
{
	private Hashtable regions;
	private Image sheet;

	/**
	 * Creates a new set of sprites with the given sprite sheet and sprite
	 * regions descriptor.
	 *
	 * @param imagePath The target path to the sprite sheet.
	 * @param regionsPath The target path to the sprite regions descriptor.
	 */
	public SpriteSheet(final String imagePath, final String regionsPath)
	{
		// Regions are loaded before the image, so a missing image still leaves the region table
		// filled and getRegion fails later.
		regions = new Hashtable();

		loadRegions(regionsPath);
		try
		{
			sheet = Image.createImage(imagePath);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the set of sprite regions from the given descriptor resource.
	 * Each line has the form {@code id:x:y:width:height:}.
	 *
	 * @param path The resource path of the regions descriptor.
	 */
	private void loadRegions(final String path)
	{
		final StringBuffer buf = new StringBuffer();

		try
		{
			final InputStream in = getClass().getResourceAsStream(path);

			// Each read appends only the bytes it read.
			final byte[] bytes = new byte[50000];
			int read;
			while ((read = in.read(bytes)) != -1)
			{
				buf.append(new String(bytes, 0, read));
			}

			in.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		String data = buf.toString().trim();
		// A trailing newline makes the last entry end in a newline, so the loop handles it like
		// every other line.
		data += "\n";

		while (data.indexOf('\n') != -1)
		{
			final int pos = data.indexOf('\n');

			final String ent = data.substring(0, pos);
			data = data.substring(pos + 1);

			// Each numeric field must be followed by ':'; a line without the trailing colon makes
			// substring throw.
			final String id = ent.substring(0, ent.indexOf(':'));

			String temp = ent.substring(ent.indexOf(':') + 1);
			final int xs = Integer.parseInt(temp.substring(
				0, temp.indexOf(':')));

			temp = temp.substring(temp.indexOf(':') + 1);
			final int ys = Integer.parseInt(temp.substring(
				0, temp.indexOf(':')));

			temp = temp.substring(temp.indexOf(':') + 1);
			final int ws = Integer.parseInt(temp.substring(
				0, temp.indexOf(':')));

			temp = temp.substring(temp.indexOf(':') + 1);
			final int hs = Integer.parseInt(temp.substring(
				0, temp.indexOf(':')));

			regions.put(id, new int[] { xs, ys, ws, hs });
		}
	}

	/**
	 * @inheritDoc
	 */
	public final Image getRegion(final String name)
	{
		// An unknown name makes the lookup null and throws NullPointerException.
		final int height = ((int[])regions.get(name))[3];
		final int width = ((int[])regions.get(name))[2];
		final int y = ((int[])regions.get(name))[1];
		final int x = ((int[])regions.get(name))[0];

		return Image.createImage(sheet, x, y, width, height, Sprite.TRANS_NONE);
	}
}
