package unnamed;

/**
 * Holds per-layer settings in fixed slots: four image-layer values, seven indexes numbered 1 to 7,
 * and two sets of four boolean flags. Setters pass the slot to ImageFrame.requireInRange before
 * they store anything, and getters throw IllegalArgumentException for a slot outside their range.
 */
public final class LayerState {

	private int[] imageLayers = new int[4];
	private int[] indexes = new int[7];
	private boolean[] modeFlags = new boolean[4];
	private boolean[] flags = new boolean[4];

	public final void setImageLayer(int index, int settingValueIndex) {
		ImageFrame.requireInRange(index, "imageLayer", 0, 3);
		imageLayers[index] = settingValueIndex;
	}

	public final int getImageLayer(int imageLayer) {
		if (imageLayer >= 0 && imageLayer <= 3) {
			return imageLayers[imageLayer];
		}
		throw new IllegalArgumentException("Input parameter [imageLayer :: "
				+ imageLayer + "] was out of bounds :: " + 0 + " >= "
				+ "imageLayer =< " + 3);
	}

	/**
	 * Slot numbers start at 1, so setIndex(7, v) stores into indexes[6] and getIndex(7) reads it
	 * back.
	 */
	public final void setIndex(int index, int value) {
		ImageFrame.requireInRange(index, "index", 1, 7);
		// indexes are encoded as 1-7 so subtract 1
		indexes[index - 1] = value;
	}

	public final int getIndex(int index) {
		if (index > 0 && index <= 7) {
			// subtract 1 from index
			return indexes[index - 1];
		}
		throw new IllegalArgumentException("Input parameter [index :: " + index
				+ "] was out of bounds :: " + 1 + " >= " + "index =< " + 7);
	}

	public final void setFlag(final int flag, final boolean value) {
		ImageFrame.requireInRange(flag, "flag", 0, 3);
		this.flags[flag] = value;
	}

	/**
	 * The four accepted codes map to slots in order: 0x14 to 0, 0x18 to 1, 0x24 to 2 and 0x28 to
	 * 3. Any other code throws before anything is stored.
	 */
	public final void setModeFlag(final int flag, final boolean value) {
		int f = -1;
		if (flag == 0x14) {
			f = 0;
		}
		if (flag == 0x18) {
			f = 1;
		}
		if (flag == 0x24) {
			f = 2;
		}
		if (flag == 0x28) {
			f = 3;
		}
		if (f == -1) {
			throw new IllegalArgumentException(
					"Input parameter [flag] was out of bounds :: flag=[" + flag
							+ "]");
		}
		this.modeFlags[f] = value;
	}
}
