package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class StringUtils
{
	/**
	 * Splits on every occurrence of c, keeping empty pieces, e.g. "a,,b" gives "a", "", "b"; text
	 * without c gives one element.
	 */
	public static final String[] split(String s, final char c) {
		// Throws NullPointerException when s is null.
		if (s.indexOf(c) == -1) {
			return new String[] { s };
		}
		final Vector vector = new Vector();
		// For "a,b," the last pass leaves "", so the result is "a", "b", "".
		while (s.indexOf(c) != -1) {
			vector.addElement(s.substring(0, s.indexOf(c)));
			s = s.substring(s.indexOf(c) + 1);
		}
		vector.addElement(s);
		return toStringArray(vector);
	}

	private static String[] toStringArray(final Vector vector) {
		final String[] strings = new String[vector.size()];
		for (int i = 0; i < vector.size(); ++i) {
			strings[i] = (String)vector.elementAt(i);
		}
		return strings;
	}

	/**
	 * Reads the whole HTTP body one byte per char, so only single-byte text survives. Streams stay
	 * open if reading fails.
	 */
	public static String readUrl(final String name) {
		try {
			final HttpConnection open = (HttpConnection)Connector.open(name);
			final InputStream inputStream = open.openInputStream();
			final StringBuffer sb = new StringBuffer();
			int read;
			while ((read = inputStream.read()) != -1) {
				sb.append((char)read);
			}
			final String string = sb.toString();
			inputStream.close();
			open.close();
			return string;
		}
		catch (Throwable t) {
			// Any failure, a checked IOException included, leaves readUrl as it was thrown, though
			// the method declares none.
			throw rethrow(t);
		}
	}

	/**
	 * Reads the named resource relative to the class StringUtils, then decrypts all its bytes with a
	 * fixed key and returns them as text. A missing resource gives a null stream and fails in the
	 * read loop.
	 */
	public static String readResource(final String name) throws IOException {
		final InputStream stream = StringUtils.class.getResourceAsStream(name);
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		int read;
		while ((read = stream.read()) != -1) {
			os.write(read);
		}
		stream.close();
		os.close();
		// The key is fixed, so every resource read here must have been encrypted with this same
		// key.
		final ByteCipher cipher = new ByteCipher("RESOURCE_KEY_PLACEHOLDER".getBytes());
		final byte[] decrypt = cipher.decrypt(os.toByteArray());
		// Decodes with the platform's default character encoding.
		return new String(decrypt);
	}

	/**
	 * The game's server addresses: the one the system property "unnamed.server" names, such as
	 * "http://127.0.0.1:8080/", or else the given list.
	 */
	static String[] servers(final String[] own) {
		// Read on each call, so the property only has to be set before the first call.
		final String server = System.getProperty("unnamed.server");
		return server == null ? own : new String[] { server };
	}

	// passes the caught exception on unchanged, even when it is a checked one
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is erased and never checked; the RuntimeException return type only lets
		// callers write throw rethrow(t).
		throw (T)thrown;
	}
}
