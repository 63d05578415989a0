package unnamed;

/**
 * Defines a logger class with debug, info and warn levels.  Logging is
 * currently disabled.
 */
public final class Logger
{
	private String name;

	/**
	 * Creates a new logger for the given target class.
	 *
	 * @param clazz The target class.  The logger name is the part of the
	 * class name after the last '.' character.
	 */
	private Logger(final Class clazz)
	{
		final int pos = (name = clazz.getName()).lastIndexOf('.');

		// A name without a package has no dot; pos is -1 and the full name is kept.
		if(pos > 0)
		{
			name = name.substring(pos + 1);
		}
	}

	/**
	 * Creates a new logger for the given target class name.
	 *
	 * @param className The target class name, used as the logger name.
	 */
	private Logger(final String className)
	{
		name = className;
	}

	/**
	 * Gets a new logger for the given target class.
	 *
	 * @param clazz The target class.
	 * @return A new logger instance.
	 */
	public static Logger forClass(final Class clazz)
	{
		if (clazz == null)
		{
			// Null input is rejected here instead of failing inside the constructor.
			throw new IllegalArgumentException(
				"Input parameter [clazz] was null.");
		}

		return new Logger(clazz);
	}

	/**
	 * Gets a new logger for the given target class name.
	 *
	 * @param className The target class name.
	 * @return A new logger instance.
	 */
	public static Logger forName(final String className)
	{
		if (className == null)
		{
			throw new IllegalArgumentException(
				"Input parameter [className] was null.");
		}

		return new Logger(className);
	}

	/**
	 * Logs the given message at the debug level.
	 *
	 * @param o The message to be logged.
	 */
	public final void debug(final Object o)
	{
		// A null message throws NullPointerException even though nothing is logged.
		log("DEBUG", o.toString());
	}

	/**
	 * Logs the given message at the info level.
	 *
	 * @param o The message to be logged.
	 */
	public final void info(final Object o)
	{
		log("INFO", o.toString());
	}

	/**
	 * Logs the given message at the warn level.
	 *
	 * @param o The message to be logged.
	 */
	public final void warn(final Object o)
	{
		log("WARN", o.toString());
	}

	/**
	 * Logs the given message at the given level.
	 *
	 * @param level The level at which to log the message.
	 * @param msg The message to be logged.
	 */
	private void log(final String level, final String msg)
	{
		// Disable logging.
	}
}
