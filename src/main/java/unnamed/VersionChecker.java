/*
 * Checks on its own thread whether the game client is current and reports the outcome by setting a
 * status string on the given MenuNode. run() builds a query from the player profile and tries each
 * host in turn until one answers. It then splits the reply on '@' and maps the first token to
 * check:success:A, :Y or :N, storing the update URL and token in the static fields first. Any
 * failure yields check:error.
 */
package unnamed;

import com.jarbull.jbf.Game;

public final class VersionChecker extends Thread {
	public static String statusMessage = "";
	public static String serverVersion = "";
	public static String clientVersion = "";
	public static String gameKey = "";
	public static String downloadKey = "";
	public static String updateUrl = "";
	public static String updateToken = "";

	private final MenuNode callback;
	/**
	 * The hosts are tried in this order, and later ones only after earlier ones fail.
	 */
	private static String[] serverHosts = StringUtils.servers(new String[] {
			"http://203.0.113.1/", "http://203.0.113.2/",
			"http://203.0.113.3/" });

	public VersionChecker(MenuNode callback) {
		this.callback = callback;
	}

	public final void run() {

		PlayerProfile profile = Game.getInstance().getProfile();
		String strUrl;

		String resp = null;
		// try each server until one answers
		for (int i = 0; i < serverHosts.length; i++) {
			strUrl = serverHosts[i] + "checkversion.jsp?vj="
					+ profile.getJavaVersion() + "&vc="
					+ profile.getClientVersion() + "&vg=" + profile.getGameKey()
					+ "&id=" + profile.getDeviceId() + "&p="
					+ profile.getPlatform() + "&u=" + profile.getUserId();
			try {
				// A host that throws, or returns null so that trim fails, leaves resp null, and
				// the next host is tried.
				resp = StringUtils.readUrl(strUrl).trim();
			} catch (Exception e) {
			}
			if (null != resp) {
				break;
			}
		}

		if (null == resp) {
			callback.setStatus("check:error");
			return;
		}

		String[] tokens = StringUtils.split(resp, '@');
		try {
			// the update fields are set before the status reports them
			if (tokens[0].equalsIgnoreCase("A")) {
				updateUrl = tokens[1];
				updateToken = tokens[2];
				callback.setStatus("check:success:A");
			} else if (tokens[0].equalsIgnoreCase("Y")) {
				updateUrl = tokens[1];
				callback.setStatus("check:success:Y");
			} else if (tokens[0].equalsIgnoreCase("N")) {
				callback.setStatus("check:success:N");
			} else {
				callback.setStatus("check:error");
			}
		} catch (Exception e) {
			// Replies with too few tokens for their code, such as A without a token, end up here
			// as an error.
			callback.setStatus("check:error");
			e.printStackTrace();
		}

	}
}
