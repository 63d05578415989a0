package unnamed;

/**
 * Byte cipher keyed by a byte array. encrypt serves the score protocol: each byte is mixed with the
 * key and chained to the previous output byte, so it is not its own inverse. decrypt was the menu
 * resource's decoder; the project ships no decoder for it and it fails plainly.
 */
public final class ByteCipher
{
	private final byte[] key;

	public ByteCipher(final byte[] key) {
		ImageFrame.requireNonNull(key, "key");
		this.key = key;
	}

	public final byte[] encrypt(final byte[] plain) {
		final byte[] out = new byte[plain.length];
		// The chain starts from the key length: with a 4-byte key and plain[0] ^ key[0] = 0x10,
		// out[0] is 0x14.
		int previous = key.length;
		for (int i = 0; i < plain.length; ++i) {
			// An empty key throws ArithmeticException here unless plain is empty too.
			out[i] = (byte)(((plain[i] ^ key[i % key.length]) + previous) & 0xFF);
			previous = out[i];
		}
		return out;
	}

	/**
	 * Not available: the menu resource stays hidden, so this always throws.
	 */
	public final byte[] decrypt(final byte[] data) {
		throw new UnsupportedOperationException("ByteCipher.decrypt is not available");
	}
}
