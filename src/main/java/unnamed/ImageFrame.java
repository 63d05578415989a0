/*
 * Pairs an image with an x,y position. It also supplies static argument checks that throw
 * IllegalArgumentException, which other classes call.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageFrame
{
	private Image image;
	private int x;
	private int y;

	public ImageFrame(final Image image, final int x, final int y, final int n3, final int n4) {
		this.image = image;
		this.x = x;
		this.y = y;
	}

	public final Image getImage() {
		return this.image;
	}

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}

	private ImageFrame() {
	}

	public static void requireNonNull(final Object o, final String str) {
		if (o == null) {
			throw new IllegalArgumentException("Input parameter [" + str + "] cannot be null");
		}
	}

	/**
	 * Passes when n equals the bound. The error message names the parameter and gives its value.
	 */
	public static void requireAtLeast(final int n, final String str, final int n2) {
		if (n < n2) {
			throw new IllegalArgumentException("Input parameter [" + str + " :: " + n + "] was out of bounds - " + str + " should be greater than or equal to " + n2);
		}
	}

	/**
	 * Both bounds are inclusive: requireInRange(3, "i", 0, 3) passes and 4 throws. The lower bound
	 * is checked first, so if n2 > n3 a low value is reported against the lower bound.
	 */
	public static void requireInRange(final int n, final String str, final int n2, final int n3) {
		requireAtLeast(n, str, n2);
		if (n > n3) {
			throw new IllegalArgumentException("Input parameter [" + str + " :: " + n + "] was out of bounds - " + str + " should be less than or equal to " + n3);
		}
	}
}
