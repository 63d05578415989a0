package unnamed;

import java.util.Hashtable;

/**
 * What the game's server is told about the player, the device and the last game. The framework
 * fills it from the MIDlet's properties and the stored game values; a value it has no source for
 * reads as an empty string.
 */
public final class PlayerProfile
{
	/**
	 * Looked up by name on every call, so a later change to this table shows through the getters.
	 */
	private final Hashtable values;

	/**
	 * The table is kept by reference, not copied; a null table makes every getter throw
	 * NullPointerException.
	 */
	public PlayerProfile(final Hashtable values) {
		this.values = values;
	}

	/**
	 * A missing name reads as ""; any other value comes back through toString, so a number stored
	 * here returns as its text.
	 */
	private String value(final String name) {
		final Object v = values.get(name);
		return v == null ? "" : v.toString();
	}

	public final String getJavaVersion() {
		return value("javaVersion");
	}

	public final String getClientVersion() {
		return value("clientVersion");
	}

	public final String getGameKey() {
		return value("gameKey");
	}

	public final String getDeviceId() {
		return value("deviceId");
	}

	public final String getPlatform() {
		return value("platform");
	}

	public final String getUserId() {
		return value("userId");
	}

	public final String getId() {
		return value("id");
	}

	public final String getLevel() {
		return value("level");
	}

	public final String getScore() {
		return value("score");
	}

	public final String getCoins() {
		return value("coins");
	}

	public final String getLives() {
		return value("lives");
	}

	public final String getTime() {
		return value("time");
	}
}
