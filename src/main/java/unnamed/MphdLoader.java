package unnamed;

/**
 * Reads the map header chunk (MPHD) into the level's ParameterSet and sets the byte order that the
 * other readers use for the rest of the file.
 */
public final class MphdLoader extends ChunkLoader
{
	private final Logger log = Logger.forClass(super.getClass());

	/**
	 * Layout: version high and low, the lsb flag (1: data stored least significant byte first) and
	 * the map type, one byte each; ten 16-bit values (map width and height, two reserved, block
	 * width, height and depth, block-structure size, block-structure and block-graphic counts); the
	 * colour key index and its red, green and blue bytes. Newer files add fields that are skipped.
	 */
	public final void parse(final MapData levelData) {
		final ParameterSet settings = levelData.getSettings();
		final int versionHigh = super.readUnsignedByte();
		final int versionLow = super.readUnsignedByte();
		// Set before the first readShort, so the 16-bit fields below and the readers of later
		// chunks use this order; it is static state.
		ChunkLoader.setBigEndian(super.readUnsignedByte() == 1);
		settings.setAlpha(super.readUnsignedByte());
		settings.setBeta(super.readShort());
		settings.setGamma(super.readShort());
		// Two reserved 16-bit fields, read only to advance.
		super.readShort();
		super.readShort();
		settings.setDelta(super.readShort());
		settings.setEpsilon(super.readShort());
		settings.setZeta(super.readShort());
		settings.setEta(super.readShort());
		settings.setTheta(super.readShort());
		settings.setIota(super.readShort());
		settings.setLambda(super.readUnsignedByte());
		final int red = super.readUnsignedByte();
		final int green = super.readUnsignedByte();
		final int blue = super.readUnsignedByte();
		// opaque colour, as ImageDecoder assembles its pixels
		settings.setKappa(0xFF000000 | red << 16 | green << 8 | blue);
		log.info("Map version " + versionHigh + "." + versionLow + ", type " + settings.getAlpha() + ", "
				+ settings.getBeta() + "x" + settings.getGamma() + " blocks of " + settings.getDelta() + "x"
				+ settings.getEpsilon());
		// Skips whatever newer versions append, so the next chunk starts at its own header.
		super.skip(super.remaining());
	}
}
