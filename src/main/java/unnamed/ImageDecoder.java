/*
 * Decodes a map resource's raw pixel chunk into one PixelData per image, reading pixels in order
 * from the ChunkLoader stream in the format chosen by the bit depth: 8-bit palette, 15- and 16-bit
 * packed, 24-bit RGB or 32-bit ARGB. Each image gets packed ARGB ints, palette indexes in 8-bit
 * mode, and a mask flag, and the finished array is stored back on the resource.
 */
package unnamed;

public final class ImageDecoder extends ChunkLoader {

	private final Logger log = Logger.forClass(super.getClass());

	public final void parse(MapData resource) {
		ParameterSet settings = resource.getSettings();

		int[] palette = resource.getLevelValues();
		// convenience locals
		final int bitDepth = settings.getZeta();
		PixelData[] images = new PixelData[settings.getIota()];

		int a = 0x0, r = 0x0, g = 0x0, b = 0x0;

		final int width = settings.getEpsilon();
		final int height = settings.getDelta();
		// In 8-bit mode the transparent colour is the palette entry at getLambda, otherwise it is
		// getKappa; any pixel equal to it has its alpha cleared.
		int transparent;
		if (settings.getZeta() == 8) {
			transparent = palette[settings.getLambda()];
		} else {
			transparent = settings.getKappa();
		}
		log.info("Reading [" + settings.getIota() + "] images...");

		for (int count = 0; count < settings.getIota(); count++) {
			int[] argb = new int[settings.getDelta() * settings.getEpsilon()];
			byte[] index = new byte[settings.getDelta() * settings.getEpsilon()];

			int latch = 0;
			boolean mask = false;

			for (int row = 0; row < width; row++) {
				for (int col = 0; col < height; col++) {

					switch (bitDepth) {
					/* ------------------------ */
					case 8:
						int blah = super.readUnsignedByte();
						a = palette[blah] >>> 24;
						r = palette[blah] >> 16 & 0xFF;
						g = palette[blah] >> 8 & 0xFF;
						b = palette[blah] & 0xFF;
						index[latch] = (byte) blah;
						break;
					/* ------------------------ */
					case 24:
						a = 0xFF;
						r = super.readUnsignedByte();
						g = super.readUnsignedByte();
						b = super.readUnsignedByte();
						break;
					/* ------------------------ */
					case 32:
						a = super.readUnsignedByte();
						r = super.readUnsignedByte();
						g = super.readUnsignedByte();
						b = super.readUnsignedByte();
						transparent = 0;
						break;
					/* ------------------------ */
					case 15:
						blah = super.readUnsignedByte();
						int bleh = super.readUnsignedByte();
						a = 0xFF;
						// For example, bytes 0x7F and 0xFF give r = 0x7C<<1 = 0xF8, g = 0xC0|0x38
						// = 0xF8 and b = 0xF8, so each 5-bit channel is shifted up to 8 bits.
						r = (blah & 0x7C) << 1;
						g = (blah & 0x3) << 6 | (bleh & 0xE0) >> 2;
						b = (bleh & 0x1F) << 3;
						break;
					/* ------------------------ */
					case 16:
						blah = super.readUnsignedByte();
						bleh = super.readUnsignedByte();
						a = 0xFF;
						// For example, bytes 0xFF and 0xFF give r = 0xF8, g = 0xE0|0x1C = 0xFC and
						// b = 0xF8, so green keeps six bits.
						r = (blah & 0xF8);
						g = (blah & 0x7) << 5 | (bleh & 0xE0) >> 3;
						b = (bleh & 0x1F) << 3;
						break;
					/* ------------------------ */
					default:
						break;
					/* ------------------------ */
					}

					int s;
					if ((s = (a << 24 | r << 16 | g << 8 | b)) == transparent) {
						s &= 0x00FFFFFF;
						mask = true;
					}

					// Any translucent pixel also marks the whole image as masked; in 32-bit mode
					// the transparent value is reset, so alpha is what sets the flag.
					if (a != 0xFF) {
						mask = true;
					}
					argb[latch++] = s;
				}
			}
			PixelData pixel;
			if (bitDepth == 8) {
				pixel = new PixelData(argb, index, mask);
			} else {
				pixel = new PixelData(argb, mask);
			}
			images[count] = pixel;
		}
		resource.setImages(images);
	}
}
