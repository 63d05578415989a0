package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Builds a chunked map file in memory: chunk ids and lengths most significant byte first, the
 * values inside in the byte order the header's lsb flag gives.
 */
final class MapBytes {
	private final ByteArrayOutputStream chunks = new ByteArrayOutputStream();
	private final boolean lsb;
	/** The header's block depth in bits. */
	int depth = 8;

	MapBytes(final boolean lsb) {
		this.lsb = lsb;
	}

	/** MPHD: map type, size in blocks, 32x32 blocks of the depth, block-structure size eta. */
	MapBytes header(final int type, final int width, final int height, final int eta, final int blocks) {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		// The third byte is the lsb flag that shorts and ints follow; the fourth is the map type.
		b.write(1);
		b.write(0);
		b.write(lsb ? 1 : 0);
		b.write(type);
		// Ten 16-bit values, each in the byte order of the lsb flag.
		write(b, shorts(width, height, 0, 0, 32, 32, depth, eta, blocks, 1));
		write(b, new byte[] { 0, (byte) 255, 0, (byte) 255 });
		return chunk("MPHD", b.toByteArray());
	}

	/** BKDT: one 32-byte record a block, with the given background graphic values. */
	MapBytes blocks(final int... graphics) {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < graphics.length; i++) {
			// Each record is six ints, two shorts and four bytes: 24 + 4 + 4 = 32 bytes.
			write(b, ints(graphics[i], 0, 0, 0, 0, 0));
			write(b, shorts(0, 0));
			write(b, new byte[4]);
		}
		return chunk("BKDT", b.toByteArray());
	}

	MapBytes chunk(final String id, final byte[] data) {
		write(chunks, id.getBytes());
		// The length is always most significant byte first, whatever the lsb flag says; 1024
		// becomes 00 00 04 00.
		write(chunks, new byte[] { (byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8),
				(byte) data.length });
		write(chunks, data);
		return this;
	}

	byte[] shorts(final int... values) {
		final byte[] out = new byte[values.length * 2];
		for (int i = 0; i < values.length; i++) {
			// Only the low 16 bits are kept, so a negative count is passed as, for example, -3 &
			// 0xFFFF. 258 becomes 01 02, or 02 01 when lsb is set.
			out[i * 2 + (lsb ? 1 : 0)] = (byte) (values[i] >>> 8);
			out[i * 2 + (lsb ? 0 : 1)] = (byte) values[i];
		}
		return out;
	}

	byte[] ints(final int... values) {
		final byte[] out = new byte[values.length * 4];
		for (int i = 0; i < values.length; i++) {
			for (int k = 0; k < 4; k++) {
				// k is the byte's significance: with lsb it goes at offset k, otherwise at 3 - k.
				// 20 becomes 00 00 00 14 most significant byte first.
				out[i * 4 + (lsb ? k : 3 - k)] = (byte) (values[i] >>> (8 * k));
			}
		}
		return out;
	}

	/** The whole file: FORM, its length, FMAP and the chunks. */
	InputStream form(final String formId) {
		final byte[] body = chunks.toByteArray();
		final ByteArrayOutputStream file = new ByteArrayOutputStream();
		write(file, formId.getBytes());
		// The length counts "FMAP" and the chunks, not the form id or the length field itself.
		final int length = body.length + 4;
		write(file, new byte[] { (byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length });
		write(file, "FMAP".getBytes());
		write(file, body);
		return new ByteArrayInputStream(file.toByteArray());
	}

	private static void write(final ByteArrayOutputStream out, final byte[] bytes) {
		out.write(bytes, 0, bytes.length);
	}
}
