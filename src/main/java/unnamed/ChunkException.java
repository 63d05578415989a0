/*
 * Unchecked error thrown when chunk bytes run out or have the wrong form; it can wrap a cause.
 */
package unnamed;

public final class ChunkException extends NestedRuntimeException
{
	public ChunkException(final String s) {
		super(s);
	}

	public ChunkException(final String s, final Exception ex) {
		super(s, ex);
	}
}
