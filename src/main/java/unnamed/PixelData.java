package unnamed;

public final class PixelData
{
	private final int[] rawPixelData;
	private final boolean masked;

	/**
	 * Both arrays must be non-null; the pixels and the mask flag are kept.
	 */
	public PixelData(final int[] array, final boolean b) {
		this(array, new byte[0], b);
	}

	public PixelData(final int[] array, final byte[] array2, final boolean b) {
		ImageFrame.requireNonNull(array, "rawPixelData");
		ImageFrame.requireNonNull(array2, "cmapPixelData");
		this.rawPixelData = array;
		this.masked = b;
	}

	/** The ARGB pixels, row by row. */
	public final int[] getPixels() {
		return this.rawPixelData;
	}

	/** True when a pixel is transparent or translucent. */
	public final boolean isMasked() {
		return this.masked;
	}
}
