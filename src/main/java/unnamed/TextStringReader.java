/*
 * Reads a string-table chunk. A header of chunk length, string count and an index is followed by
 * the strings, which become the resource's labels, and the index is saved as the settings' Xi
 * value.
 */
package unnamed;

public final class TextStringReader extends ChunkLoader {

	private final Logger log = Logger.forClass(super.getClass());

	public final void parse(final MapData resource) {
		ParameterSet settings = resource.getSettings();
		final int xiSettingValueIndex;
		final int chunkLen = super.readInt();
		final int numStrings = super.readInt();
		xiSettingValueIndex = super.readInt();

		String[] labels = new String[numStrings];

		// Subtracts the 12 bytes of the three header ints, which the chunk length includes, before
		// skipping to the strings.
		final int datalen = chunkLen - 12;
		super.skip(datalen);
		for (int i = 0; i < numStrings; i++) {
			String text = super.readString();
			log.debug("TextString [" + i + "] :: " + text);
			labels[i] = text;
		}
		settings.setXi(xiSettingValueIndex);
		resource.setLabels(labels);
		super.skip(super.remaining());
	}
}
