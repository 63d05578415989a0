/*
 * Runtime exception that can carry a cause and adds the cause's class and message to its own
 * message.
 */
package unnamed;

public class NestedRuntimeException extends RuntimeException
{
	private Exception cause;

	public NestedRuntimeException(final String s) {
		super(s);
	}

	public NestedRuntimeException(final String s, final Exception cause) {
		this(s);
		this.cause = cause;
	}

	/**
	 * For example, "bad" with an IOException whose message is "eof" gives "bad", then a new line,
	 * then "Nested Exception :: java.io.IOException - eof".
	 */
	public String getMessage() {
		String message = super.getMessage();
		if (this.cause != null) {
			message = message + "\nNested Exception :: " + this.cause.getClass().getName() + " - " + this.cause.getMessage();
		}
		return message;
	}
}
