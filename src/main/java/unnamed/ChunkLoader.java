/*
 * Base for readers that parse one named chunk of bytes into map data, keeping a read position that
 * each read advances. setData loads a name and a byte array and resets the position to 0. A
 * subclass's parse then reads tags, bytes, shorts, ints and zero-ended strings in order. Every
 * read checks the bytes left first and throws ChunkException through fail when too few remain. One
 * static flag, shared by all loaders, picks the byte order for shorts and ints.
 */
package unnamed;

public abstract class ChunkLoader
{
	private String name;
	private byte[] data;
	private int position;
	/**
	 * Shared by every loader; it is false until setBigEndian changes it.
	 */
	private static boolean bigEndian;

	public final int getLength() {
		return data.length;
	}

	public final String getName() {
		return name;
	}

	public final int remaining() {
		return data.length - position;
	}

	public String toString() {
		final StringBuffer lstr_Buffer = new StringBuffer();
		lstr_Buffer.append("ChunkLoader");
		lstr_Buffer.append(" :: ");
		lstr_Buffer.append("Name=" + "[" + name + "]");
		lstr_Buffer.append(", ");
		lstr_Buffer.append("Length=" + "[" + data.length + "]");
		return lstr_Buffer.toString();
	}

	public ChunkLoader() {
		this.name = "";
		this.data = new byte[0];
	}

	public abstract void parse(final MapData levelData);

	protected static boolean isBigEndian() {
		return ChunkLoader.bigEndian;
	}

	protected final byte byteAt(final int index) {
		return this.data[index];
	}

	protected final void fail(final Object o) {
		throw new ChunkException("Chunk " + this.name + "> <" + o.toString());
	}

	/**
	 * Always consumes exactly four bytes as the tag, using the platform's default charset.
	 */
	protected final String readTag(final int size) {
		if (4 > this.remaining()) {
			this.fail("No more bytes left in Chunk!");
		}
		final String s = new String(this.data, this.position, 4);
		this.position += 4;
		return s;
	}

	/**
	 * Reads bytes up to and including a 0 byte, which is consumed but not added. Each byte is cast
	 * straight to a char, so only single-byte characters come through as written. A chunk that
	 * ends without a 0 byte fails in readByte.
	 */
	protected final String readString() {
		final StringBuffer sb = new StringBuffer();
		byte b;
		do {
			if ((b = this.readByte()) != 0) {
				sb.append((char)b);
			}
		} while (b != 0);
		return sb.toString();
	}

	protected final byte readByte() {
		if (1 > this.remaining()) {
			this.fail("No more bytes left in Chunk!");
		}
		return this.data[this.position++];
	}

	protected final int readUnsignedByte() {
		return this.readByte() & 0xFF;
	}

	/**
	 * Builds the value high byte first: bytes 0x01 0x02 give 0x0102 = 258, or 513 when the flag
	 * swaps them first. The cast keeps the low 16 bits, so 0xFF 0xFF gives -1.
	 */
	protected final short readShort() {
		if (2 > this.remaining()) {
			this.fail("No more bytes left in Chunk!");
		}
		int n = 0;
		final int position = this.position;
		// when the flag is set, the bytes are swapped in place before reading
		if (ChunkLoader.bigEndian) {
			byte data = this.data[position];
			this.data[position] = this.data[position + 1];
			this.data[position + 1] = data;
		}
		while (this.position < position + 2) {
			n = (n << 8 | (this.data[this.position++] & 0xFF));
		}
		return (short)n;
	}

	/**
	 * Works like readShort over four bytes. With the flag set the order is reversed, so 01 02 03
	 * 04 reads as 0x04030201.
	 */
	protected final int readInt() {
		if (4 > this.remaining()) {
			this.fail("No more bytes left in Chunk!");
		}
		int n = 0;
		final int position = this.position;
		if (ChunkLoader.bigEndian) {
			byte data = this.data[position];
			this.data[position] = this.data[position + 3];
			this.data[position + 3] = data;
			data = this.data[position + 1];
			this.data[position + 1] = this.data[position + 2];
			this.data[position + 2] = data;
		}
		while (this.position < position + 4) {
			n = (n << 8 | (this.data[this.position++] & 0xFF));
		}
		return n;
	}

	/**
	 * A negative count is rejected before the bounds check. Skipping exactly the remaining bytes
	 * is allowed and leaves remaining() at 0.
	 */
	protected final void skip(final int n) {
		if (n < 0) {
			throw new IllegalArgumentException("Input parameter [noOfBytes] can not be less than zero :: " + "lngNoOfBytes" + "=[" + n + "]");
		}
		if (n > this.remaining()) {
			this.fail("No more bytes left in Chunk!");
		}
		this.position += n;
	}

	/**
	 * Resetting the position lets one loader be reused on a new chunk.
	 */
	final void setData(final String name, final byte[] data) {
		if (this.name == null) {
			throw new IllegalArgumentException("Input parameter [chunkyName] was null.");
		}
		if (data == null) {
			throw new IllegalArgumentException("Input parameter [rawChunkyData] was null.");
		}
		this.position = 0;
		this.name = name;
		this.data = data;
	}

	static void setBigEndian(final boolean bigEndian) {
		ChunkLoader.bigEndian = bigEndian;
	}
}
