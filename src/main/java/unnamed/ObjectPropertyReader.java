package unnamed;

/**
 * Reads a map chunk's object-property table into one IndexedValues per object. A header gives the
 * table offset, the object count and a fixed entry length, and each entry supplies seven values
 * and eight bit flags before the reader jumps to the next entry.
 */
public final class ObjectPropertyReader extends ChunkLoader {

	private final Logger log = Logger.forClass(super.getClass());

	public final void parse(final MapData resource) {
		ParameterSet settings = resource.getSettings();

		int xiSettingValueIndex = settings.getXi();

		final int tableOffset;
		if ((tableOffset = super.readInt()) < 0x10) {
			throw new ChunkException("Offset to objstr was less than 16.");
		}
		final int numObjects = super.readInt();
		super.readInt();
		final int objectEntryLength = super.readInt();
		// The four header ints count toward the offset, which is why the offset must be at least
		// 16 and why the reader skips tableOffset minus 16.
		super.skip(tableOffset - 0x10);

		IndexedValues[] objects = new IndexedValues[numObjects];

		log.info("Reading [" + numObjects + "] Object properties...");
		for (int k = 0; k < numObjects; k++) {

			IndexedValues io = new IndexedValues();

			final int startLength = super.remaining();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();
			super.readInt();

			// ------------[Read Value Members]----------------
			for (int j = 1; j < 8; j++) {
				io.setValue(j, super.readInt());
			}
			// -------------[Read Flag Members]--------------
			int byteFlags = super.readInt();
			// Bit n of byteFlags becomes flag n, so 0x05 sets flags 0 and 2.
			io.setFlag(0, (byteFlags & 1) != 0); // 0
			io.setFlag(1, (byteFlags & 2) != 0); // 1
			io.setFlag(2, (byteFlags & 4) != 0); // 2
			io.setFlag(3, (byteFlags & 8) != 0); // 3
			io.setFlag(4, (byteFlags & 16) != 0); // 4
			io.setFlag(5, (byteFlags & 32) != 0); // 5
			io.setFlag(6, (byteFlags & 64) != 0); // 6
			io.setFlag(7, (byteFlags & 128) != 0); // 7

			if (xiSettingValueIndex >= 0) {
				io.getValue(xiSettingValueIndex);
			}

			objects[k] = io;
			int endLength = super.remaining();
			// Bytes consumed are measured through remaining(), so the rest of each entry is
			// skipped whatever its length: a 100-byte entry with 76 bytes consumed skips 24.
			super.skip((objectEntryLength - (startLength - endLength)));
		}
		resource.setObjects(objects);
	}
}
