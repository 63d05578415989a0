/*
 * Sends the player's profile to a list of score servers on its own thread, trying them in order
 * until one answers. It then stores the returned top-score list in game storage and reports the
 * outcome to the MenuNode callback as "top:success" or "top:error".
 */
package unnamed;

import com.jarbull.jbf.Game;

public final class ScoreSubmitter extends Thread {

	public static String playerName = "";
	public static String gameId = "";
	public static String playerToken = "";
	public static String platform = "";
	public static String version = "3";

	private static String[] serverUrls = StringUtils.servers(new String[] {
			"http://203.0.113.1/",
			"http://203.0.113.2/", "http://203.0.113.3/" });

	private final MenuNode callback;

	public ScoreSubmitter(MenuNode callback) {
		this.callback = callback;
	}

	/**
	 * Null or empty input is sent as NA. The cipher output is written as signed decimal bytes
	 * joined by colons, so bytes -3 and 17 become "-3:17".
	 */
	private static String encode(String code) {
		if (code == null || code.equals("")) {
			code = "NA";
		}
		ByteCipher encryptor;
		byte[] encrypted = (encryptor = new ByteCipher(
				"SCORE_CIPHER_KEY".getBytes())).encrypt(code.getBytes());
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < encrypted.length; i++) {
			buffer.append(encrypted[i]);
			if (i != encrypted.length - 1) {
				buffer.append(":");
			}
		}
		return buffer.toString();
	}

	public final void run() {
		PlayerProfile profile = Game.getInstance().getProfile();
		String topScores = null;
		for (int i = 0; i < serverUrls.length; i++) {
			String config = profile.getId() + ":" + version + ":"
					+ Game.getInstance().storage.get("score:myname") + ":"
					+ Game.getInstance().storage.get("score:mytop") + ":"
					+ profile.getLevel() + ":" + profile.getScore() + ":"
					+ profile.getCoins() + ":" + profile.getLives() + ":"
					+ profile.getTime();
			String url = new StringBuffer(serverUrls[i])
					.append("submit_en.jsp?en=").append(encode(config))
					.toString();
			// A failed request leaves topScores null, so the loop moves on to the next server.
			try {
				topScores = StringUtils.readUrl(url).trim();
			} catch (Exception e) {
			}
			if (topScores != null) {
				// stop checking once we can get a response
				break;
			}
		}

		if (topScores == null) {
			// server is not responding at all...
			callback.onResult("top:error");
			return;
		}

		// Each '@'-separated entry is stored under score:top1, score:top2 and so on, in the order
		// it arrives.
		String[] scoreValues = StringUtils.split(topScores, '@');
		try {
			for (int i = 0; i < scoreValues.length; i++) {
				Game.getInstance().storage.put(new StringBuffer().append("score:top").append(i + 1)
						.toString(), scoreValues[i]);
			}

			callback.onResult("top:success");
		} catch (Exception e) {
			callback.onResult("top:error");
			e.printStackTrace();
		}
	}
}
