/*
 * Maps raw device key codes to fixed pseudo key codes so the rest of the program sees the same
 * values on every handset. A single shared instance is fetched with getInstance. init must run
 * with the target canvas before toGameKey, which throws otherwise. init first identifies the
 * handset family from the platform property, vendor classes and key names; each detect method then
 * looks up that family's soft, menu, clear and extra key codes and stores them in fields.
 * toGameKey compares an incoming code against those stored codes after the numeric keys and before
 * falling back to the canvas's game actions.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Defines a class used to map device key codes to pseudo key codes for use with
 * the framework.
 *
 */
public final class KeyMapper
{
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance, so
	 * every caller shares the detected key codes.
	 */
	private static final KeyMapper instance = new KeyMapper();

	/**
	 * Set by init; both the key-name probes during detection and the game-action lookup in
	 * toGameKey go through it, and toGameKey refuses to run while it is null.
	 */
	private Canvas canvas;
	/**
	 * One of nokia, SE, blackberry, samsung, motorola, siemens, LG or NA; every later detect
	 * method branches on it by exact string comparison.
	 */
	private String platform;
	/**
	 * Zero in this and the four fields below means no key was found for this platform.
	 */
	private int leftSoftKey;
	private int rightSoftKey;
	private int menuKey;
	private int clearKey;
	private int extraKey;

	/**
	 * Creates a new key mapper.
	 */
	private KeyMapper()
	{
		// Do nothing.
	}

	/**
	 * Initializes this key mapper with the given canvas.
	 *
	 * @param canvas The target canvas.
	 */
	public final void init(final Canvas canvas)
	{
		// Assigned before detection because detectPlatform and the soft key lookups call
		// getKeyName on it.
		this.canvas = canvas;

		// Must come first because each later detect call branches on platform.
		platform = detectPlatform();
		leftSoftKey = detectLeftSoftKey();
		rightSoftKey = detectRightSoftKey();
		menuKey = detectMenuKey();
		clearKey = detectClearKey();
		extraKey = detectExtraKey();
	}

	/**
	 * Detect the platform.
	 *
	 * @return The platform.
	 */
	private String detectPlatform()
	{
		// Checks run in a fixed order and the first match wins, so a handset that matches several
		// probes gets the earliest family. A missing platform property makes indexOf throw, which
		// is caught so the class probes below still run.
		try
		{
			final String mp = System.getProperty("microedition.platform");

			if (mp.indexOf("Nokia") != -1)
			{
				return "nokia";
			}
			else if (mp.indexOf("SonyEricsson") != -1)
			{
				return "SE";
			}
			else if ((mp.indexOf("RIM") != -1) ||
				(mp.toLowerCase().indexOf("blackberry") != -1))
			{
				return "blackberry";
			}
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		// Each Class.forName probe succeeds only when that vendor-specific class is present; the
		// exception thrown otherwise is swallowed and the next probe runs.
		try
		{
			Class.forName("com.samsung.util.Vibration");
			return "samsung";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("com.motorola.multimedia.Vibrator");

			return "motorola";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("com.motorola.graphics.j3d.Effect3D");

			return "motorola";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("com.motorola.multimedia.Lighting");

			return "motorola";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("com.motorola.multimedia.FunLight");

			return "motorola";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		// A name containing SOFT at code -21 marks the handset as motorola; a name without it ends
		// this probe without trying the other two codes.
		try
		{
			if (canvas.getKeyName(-21).toUpperCase().indexOf("SOFT") >= 0)
			{
				return "motorola";
			}
		}
		catch (final Throwable t)
		{
			// The next key code is only probed when the previous one is not supported.
			try
			{
				if (canvas.getKeyName(21).toUpperCase().indexOf("SOFT") >= 0)
				{
					return "motorola";
				}
			}
			catch (final Throwable t2)
			{
				try
				{
					if (canvas.getKeyName(-20).toUpperCase().indexOf("SOFT") >= 0)
					{
						return "motorola";
					}
				}
				catch (final Throwable t3)
				{
					// Do nothing.
				}
			}
		}

		try
		{
			Class.forName("com.siemens.mp.io.File");
			return "siemens";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("mmpp.media.MediaPlayer");

			return "LG";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("mmpp.phone.Phone");

			return "LG";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("mmpp.lang.MathFP");

			return "LG";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		try
		{
			Class.forName("mmpp.media.BackLight");

			return "LG";
		}
		catch (final Throwable t)
		{
			// Do nothing.
		}

		// Reached when no probe matched; both soft key lookups then scan key codes instead of
		// using fixed values.
		return "NA";
	}

	/**
	 * Detect the left soft key.
	 *
	 * @return The left soft key.
	 */
	private int detectLeftSoftKey()
	{
		try
		{
			// Any exception not caught inside a branch, such as a null key name, ends in the catch
			// at the bottom and yields 0.
			if (platform.equals("motorola"))
			{
				// An unsupported code leaves its name empty, so it matches none of the checks
				// below.
				String a = "";
				try
				{
					a = canvas.getKeyName(-21).toUpperCase();
				}
				catch (final IllegalArgumentException e)
				{
					// Do nothing.
				}

				String b = "";
				try
				{
					b = canvas.getKeyName(21).toUpperCase();
				}
				catch (final IllegalArgumentException e)
				{
					// Do nothing.
				}

				String c = "";
				try
				{
					c = canvas.getKeyName(-20).toUpperCase();
				}
				catch (final IllegalArgumentException e)
				{
					// Do nothing.
				}

				// Names with SOFT and 1 are preferred over names with SOFT and LEFT; within each
				// tier codes -21, 21 and -20 are tried in that order.
				if ((a.indexOf("SOFT") >= 0) &&
					(a.indexOf("1") >= 0))
				{
					return -21;
				}
				else if ((b.indexOf("SOFT") >= 0) &&
					(b.indexOf("1") >= 0))
				{
					return 21;
				}
				else if ((c.indexOf("SOFT") >= 0) &&
					(c.indexOf("1") >= 0))
				{
					return -20;
				}
				else if ((a.indexOf("SOFT") >= 0) &&
					(a.indexOf("LEFT") >= 0))
				{
					return -21;
				}
				else if ((b.indexOf("SOFT") >= 0) &&
					(b.indexOf("LEFT") >= 0))
				{
					return 21;
				}
				else if ((c.indexOf("SOFT") >= 0) &&
					(c.indexOf("LEFT") >= 0))
				{
					return -20;
				}

				return 0;
			}
			else if (platform.equals("nokia"))
			{
				return -6;
			}
			else if (platform.equals("samsung"))
			{
				return -6;
			}
			else if (platform.equals("siemens"))
			{
				// Only code -1 is examined; if its name lacks SOFT, or has neither 1 nor LEFT, the
				// result is 0.
				final String keyname = canvas.getKeyName(-1).toUpperCase();

				if (keyname.indexOf("SOFT") >= 0)
				{
					if (keyname.indexOf("1") >= 0)
					{
						return -1;
					}
					else if (keyname.indexOf("LEFT") >= 0)
					{
						return -1;
					}
				}

				return 0;
			}
			else if (platform.equals("SE"))
			{
				return -6;
			}
			else if (platform.equals("blackberry"))
			{
				return 113;
			}
			else if (platform.equals("NA"))
			{
				// Scanning from -125 upward, the first code whose name contains SOFT together with
				// 1 or LEFT is returned, so negative codes win over positive ones; if both -6 and
				// 106 qualified, -6 would be returned.
				for (int key = -125; key <= 125; key++)
				{
					// Bumping past zero means code 0 is never probed; the loop then carries on
					// from 1.
					if (key == 0)
					{
						key++;
					}

					// Codes the canvas rejects are skipped one by one, so a single bad code does
					// not end the scan.
					try
					{
						final String keyname = canvas.getKeyName(key).toUpperCase();

						if (keyname.indexOf("SOFT") >= 0)
						{
							if (keyname.indexOf("1") >= 0)
							{
								return key;
							}
							else if (keyname.indexOf("LEFT") >= 0)
							{
								return key;
							}
						}
					}
					catch (final Exception ex)
					{
						// Do nothing.
					}
				}

				return 0;
			}
			else
			{
				return 0;
			}
		}
		catch (final Throwable t)
		{
			return 0;
		}
	}

	/**
	 * Detect the right soft key.
	 *
	 * @return The right soft key.
	 */
	private int detectRightSoftKey()
	{
		try
		{
			// Names with SOFT and 2 are checked before names with SOFT and RIGHT, and code -22 is
			// read before 21 and 22 in each tier.
			if (platform.equals("motorola"))
			{
				String a = "";
				try
				{
					a = canvas.getKeyName(21).toUpperCase();
				}
				catch (final IllegalArgumentException e)
				{
					// Do nothing.
				}

				String b = "";
				try
				{
					b = canvas.getKeyName(-22).toUpperCase();
				}
				catch (final IllegalArgumentException e)
				{
					// Do nothing.
				}

				String c = "";
				try
				{
					c = canvas.getKeyName(22).toUpperCase();
				}
				catch (final IllegalArgumentException e)
				{
					// Do nothing.
				}

				if ((b.indexOf("SOFT") >= 0) &&
					(b.indexOf("2") >= 0))
				{
					return -22;
				}
				else if ((a.indexOf("SOFT") >= 0) &&
					(a.indexOf("2") >= 0))
				{
					return -22;
				}
				else if ((c.indexOf("SOFT") >= 0) &&
					(c.indexOf("2") >= 0))
				{
					return 22;
				}
				else if ((b.indexOf("SOFT") >= 0) &&
					(b.indexOf("RIGHT") >= 0))
				{
					return -21;
				}
				else if ((a.indexOf("SOFT") >= 0) &&
					(a.indexOf("RIGHT") >= 0))
				{
					return 22;
				}
				else if ((c.indexOf("SOFT") >= 0) &&
					(c.indexOf("RIGHT") >= 0))
				{
					return -22;
				}

				return 0;
			}
			else if (platform.equals("nokia"))
			{
				return -7;
			}
			else if (platform.equals("samsung"))
			{
				return -7;
			}
			else if (platform.equals("siemens"))
			{
				final String keyname = canvas.getKeyName(-4).toUpperCase();

				if (keyname.indexOf("SOFT") >= 0)
				{
					if (keyname.indexOf("4") >= 0)
					{
						return -4;
					}
					else if (keyname.indexOf("RIGHT") >= 0)
					{
						return -4;
					}
				}

				return 0;
			}
			else if (platform.equals("SE"))
			{
				return -7;
			}
			else if (platform.equals("blackberry"))
			{
				return 112;
			}
			else if (platform.equals("NA"))
			{
				// Same scan as for the left key, but a name qualifies with SOFT and any of 2, 4 or
				// RIGHT.
				for (int key = -125; key <= 125; key++)
				{
					if (key == 0)
					{
						key++;
					}

					try
					{
						final String keyname = canvas.getKeyName(key).toUpperCase();

						if (keyname.indexOf("SOFT") >= 0)
						{
							if (keyname.indexOf("2") >= 0)
							{
								return key;
							}
							else if (keyname.indexOf("4") >= 0)
							{
								return key;
							}
							else if (keyname.indexOf("RIGHT") >= 0)
							{
								return key;
							}
						}
					}
					catch (final Exception ex)
					{
						// Do nothing.
					}
				}

				return 0;
			}
			else
			{
				return 0;
			}
		}
		catch (final Throwable t)
		{
			return 0;
		}
	}

	/**
	 * Detect the menu key.
	 *
	 * @return The menu key.
	 */
	private int detectMenuKey()
	{
		try
		{
			if (platform.equals("motorola"))
			{
				// Code -23 is accepted only when its name contains SOFT; otherwise no menu key is
				// recorded.
				if (canvas.getKeyName(-23).toUpperCase().indexOf("SOFT") >= 0)
				{
					return -23;
				}
				else
				{
					return 0;
				}
			}
			else if (platform.equals("nokia"))
			{
				// Code -5 is accepted only when its name contains SOFT.
				if (canvas.getKeyName(-5).toUpperCase().indexOf("SOFT") >= 0)
				{
					return -5;
				}
				else
				{
					return 0;
				}
			}
			else if (platform.equals("samsung"))
			{
				return 0;
			}
			else if (platform.equals("siemens"))
			{
				return 0;
			}
			else if (platform.equals("SE"))
			{
				return -10;
			}
			else if (platform.equals("blackberry"))
			{
				return -8;
			}
			else
			{
				return 0;
			}
		}
		catch (final Throwable t)
		{
			return 0;
		}
	}

	/**
	 * Detect the clear key.
	 *
	 * @return The clear key.
	 */
	private int detectClearKey()
	{
		try
		{
			if (platform.equals("motorola"))
			{
				return 0;
			}
			else if (platform.equals("nokia"))
			{
				if (canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0)
				{
					return -8;
				}
				else
				{
					return -8;
				}
			}
			else if (platform.equals("samsung"))
			{
				// On samsung, -8 is kept only if its name contains CLEAR.
				if (canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0)
				{
					return -8;
				}
				else
				{
					return 0;
				}
			}
			else if (platform.equals("siemens"))
			{
				return 0;
			}
			else if (platform.equals("SE"))
			{
				if (canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0)
				{
					return -8;
				}
				else if (canvas.getKeyName(-8).toUpperCase().indexOf("C") >= 0)
				{
					return -8;
				}
				else
				{
					return -8;
				}
			}
			else if (platform.equals("siemens"))
			{
				return 127;
			}
			else
			{
				return 0;
			}
		}
		catch (final Throwable t)
		{
			// Unlike the other detect methods, an exception here yields -8 rather than 0.
			return -8;
		}
	}

	/**
	 * Detect the extra key.
	 *
	 * @return The extra key.
	 */
	private int detectExtraKey()
	{
		try
		{
			// Only SE and blackberry get a nonzero extra key; every other platform and any
			// exception give 0.
			if (platform.equals("motorola"))
			{
				return 0;
			}
			else if (platform.equals("nokia"))
			{
				return 0;
			}
			else if (platform.equals("samsung"))
			{
				return 0;
			}
			else if (platform.equals("siemens"))
			{
				return 0;
			}
			else if (platform.equals("SE"))
			{
				return -11;
			}
			else if (platform.equals("blackberry"))
			{
				return 8;
			}
			else
			{
				return 0;
			}
		}
		catch (final Throwable t)
		{
			return 0;
		}
	}

	/**
	 * Converts the given key to a pseudo key code.
	 *
	 * @param key The device key to convert.
	 * @return The converted game key.
	 */
	public final int toGameKey(final int key)
	{
		// init must have run first; without a canvas neither the stored codes nor the game-action
		// lookup are set up.
		if (canvas == null)
		{
			throw new RuntimeException("Canvas is not set");
		}

		// Numeric and symbol keys are matched first, so they map to their fixed pseudo codes even
		// if a detected key shares their code.
		switch (key)
		{
			// Digits 0 to 9 map to 200 to 209 in order, e.g. KEY_NUM7 gives 207.
			case Canvas.KEY_NUM0:
				return 200;
			case Canvas.KEY_NUM1:
				return 201;
			case Canvas.KEY_NUM2:
				return 202;
			case Canvas.KEY_NUM3:
				return 203;
			case Canvas.KEY_NUM4:
				return 204;
			case Canvas.KEY_NUM5:
				return 205;
			case Canvas.KEY_NUM6:
				return 206;
			case Canvas.KEY_NUM7:
				return 207;
			case Canvas.KEY_NUM8:
				return 208;
			case Canvas.KEY_NUM9:
				return 209;

			case Canvas.KEY_POUND:
				return 211;
			case Canvas.KEY_STAR:
				return 212;

			default:
				// Detected keys are compared in the order left, right, clear, extra, menu, so when
				// two detected codes are equal the earlier one wins; because an undetected key
				// holds 0, an incoming code of 0 matches the first of them that is undetected.
				if (key == leftSoftKey)
				{
					return -201;
				}
				else if (key == rightSoftKey)
				{
					return -202;
				}
				else if (key == clearKey)
				{
					return -204;
				}
				else if (key == extraKey)
				{
					return -205;
				}
				else if (key == menuKey)
				{
					return -203;
				}
				else if (key == -50)
				{
					return -207;
				}
				else
				{
					try
					{
						// Remaining codes are resolved through the canvas's game actions: up,
						// down, left, right and fire become 221 to 225.
						final int gameAction = canvas.getGameAction(key);

						if (gameAction == Canvas.UP)
						{
							return 221;
						}
						else if (gameAction == Canvas.DOWN)
						{
							return 222;
						}
						else if (gameAction == Canvas.LEFT)
						{
							return 223;
						}
						else if (gameAction == Canvas.RIGHT)
						{
							return 224;
						}
						else if (gameAction == Canvas.FIRE)
						{
							return 225;
						}
						else
						{
							// Any other game action, including none, gives 254.
							return 254;
						}

					}
					catch (final IllegalArgumentException e)
					{
						// getGameAction rejects invalid key codes with this exception; they are
						// also reported as 254.
						return 254;
					}
				}
		}
	}

	/**
	 * Returns the global instance of this key mapper.
	 *
	 * @return The global instance of this key mapper.
	 */
	public static KeyMapper getInstance()
	{
		// Always the same object created at class load; init still has to be called on it once a
		// canvas exists.
		return instance;
	}
}
