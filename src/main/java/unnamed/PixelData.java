package unnamed;

public final class PixelData
{
	/**
	 * Only checks that both arrays are non-null; nothing is stored.
	 */
	public PixelData(final int[] array, final boolean b) {
		this(array, new byte[0], b);
	}

	public PixelData(final int[] array, final byte[] array2, final boolean b) {
		ImageFrame.requireNonNull(array, "rawPixelData");
		ImageFrame.requireNonNull(array2, "cmapPixelData");
	}
}
