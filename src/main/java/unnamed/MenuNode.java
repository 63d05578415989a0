package unnamed;

import java.util.Vector;

import com.jarbull.jbf.Game;

/**
 * One node of the menu tree: its backgrounds, its entries, the selected entry, its spacing and
 * icons, and a status that replaces the title while a check or a score submission reports.
 */
public final class MenuNode
{
	private final String id;
	/**
	 * Starts empty, so setStatus(null) before setTitle shows an empty status.
	 */
	private String title = "";
	private String status;
	private int titleGap;
	private int left;
	private int right;
	private int top;
	private int bottom;
	private String alignment = "";
	private String font;
	private String unselectedIcon;
	private String selectedIcon;
	private final Vector layouts = new Vector();
	private final Vector entries = new Vector();
	private int selectedIndex;

	public MenuNode(final String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Turns a status code into the text shown in place of the title: the check codes show the
	 * texts stored in VersionChecker, the score codes those stored in ScoreSubmitter, with the
	 * scores as further lines separated by ';'. Null shows the title; any other text shows as it
	 * is.
	 */
	public final void setStatus(final String code) {
		if (code == null) {
			// Copies the title as it is now; a later setTitle does not change the shown status.
			status = title;
		} else if (code.equals("check:start")) {
			status = VersionChecker.statusMessage;
		} else if (code.equals("check:success:A")) {
			status = VersionChecker.serverVersion;
		} else if (code.equals("check:success:Y")) {
			status = VersionChecker.clientVersion;
		} else if (code.equals("check:success:N")) {
			status = VersionChecker.gameKey;
		} else if (code.equals("check:error")) {
			status = VersionChecker.downloadKey;
		} else if (code.equals("top:start")) {
			status = ScoreSubmitter.playerName;
		} else if (code.equals("top:error")) {
			status = ScoreSubmitter.platform;
		} else if (code.equals("top:success")) {
			// Example: title Scores, gameId text A, playerToken text B and stored scores 120 and
			// 300 give Scores;A120;B300, then the ranked lines.
			final StringBuffer sb = new StringBuffer(title);
			sb.append(';').append(ScoreSubmitter.gameId).append(stored("score:mylast"));
			sb.append(';').append(ScoreSubmitter.playerToken).append(stored("score:mytop"));
			int maxTop;
			try {
				// A version text that is not a number gives no ranked lines.
				maxTop = Integer.parseInt(ScoreSubmitter.version);
			} catch (NumberFormatException e) {
				maxTop = 0;
			}
			// Stops at the first missing rank: with version 5 and only score:top1 and score:top2
			// stored, it appends ;1. x;2. y and nothing more.
			for (int i = 1; i <= maxTop && Game.getInstance().storage.get("score:top" + i) != null; ++i) {
				sb.append(';').append(i).append(". ").append(stored("score:top" + i));
			}
			status = sb.toString();
		} else {
			status = code;
		}
	}

	private static String stored(final String key) {
		final String value = Game.getInstance().storage.get(key);
		// A missing key reads as empty text, so its line still appears.
		return value == null ? "" : value;
	}

	public final String getStatus() {
		// Never returns null, even before the first setStatus.
		return status == null ? "" : status;
	}

	/**
	 * A score submission reports its result here.
	 */
	public final void onResult(final String code) {
		setStatus(code);
	}

	public final void setTitlePadding(final int titleGap) {
		this.titleGap = titleGap;
	}

	public final int getTitleGap() {
		return titleGap;
	}

	/**
	 * Writes the same field as setLeft; the other three sides pair up the same way.
	 */
	public final void setLeftSpace(final int left) {
		this.left = left;
	}

	public final void setRightSpace(final int right) {
		this.right = right;
	}

	public final void setTopSpace(final int top) {
		this.top = top;
	}

	public final void setBottomSpace(final int bottom) {
		this.bottom = bottom;
	}

	public final int getLeft() {
		return left;
	}

	public final void setLeft(final int left) {
		this.left = left;
	}

	public final int getRight() {
		return right;
	}

	public final void setRight(final int right) {
		this.right = right;
	}

	public final int getTop() {
		return top;
	}

	public final void setTop(final int top) {
		this.top = top;
	}

	public final int getBottom() {
		return bottom;
	}

	public final void setBottom(final int bottom) {
		this.bottom = bottom;
	}

	public final void setAlign(final String alignment) {
		this.alignment = alignment;
	}

	public final String getAlignment() {
		return alignment;
	}

	public final void setFont(final String font) {
		this.font = font;
	}

	public final String getFont() {
		return font;
	}

	public final void setButton(final String unselectedIcon) {
		this.unselectedIcon = unselectedIcon;
	}

	public final String getUnselectedIcon() {
		return unselectedIcon;
	}

	public final void setButtonSelected(final String selectedIcon) {
		this.selectedIcon = selectedIcon;
	}

	public final String getSelectedIcon() {
		return selectedIcon;
	}

	public final void addBackground(final TextLayout layout) {
		layouts.addElement(layout);
	}

	public final Vector getLayouts() {
		// The live Vector; adding to it adds to this node.
		return layouts;
	}

	public final void addElement(final StringCycler entry) {
		entries.addElement(entry);
	}

	public final Vector getEntries() {
		return entries;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Selects the entry above, wrapping from the first to the last.
	 */
	public final void moveUp() {
		// With no entries this sets -1.
		selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : entries.size() - 1;
	}

	/**
	 * Selects the entry below, wrapping from the last to the first.
	 */
	public final void moveDown() {
		// With no entries this sets 0.
		selectedIndex = selectedIndex < entries.size() - 1 ? selectedIndex + 1 : 0;
	}
}
