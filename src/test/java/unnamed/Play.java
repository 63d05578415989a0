package unnamed;

import javax.microedition.lcdui.Canvas;

import com.jarbull.jbf.Action;
import com.jarbull.jbf.Game;

/**
 * Starts and ends games the way the program does: the menu's action posted to the framework, a
 * key on the controls screen, and the pause menu's quit.
 */
final class Play {
	private Play() {
	}

	/** Posts the action ("start" or "continue") and dismisses the controls screen. */
	static GameScreen begin(final String action) throws Exception {
		Emulator.start();
		Emulator.canvas();
		// The action is posted as the menu posts it, through Game.post on this thread.
		Game.getInstance().post(new Action(Emulator.current(), action));
		return dismissMessages();
	}

	/** Presses a key on the message screens until the game screen runs. */
	static GameScreen dismissMessages() throws Exception {
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() throws Exception {
				if (Emulator.current() instanceof MessageCanvas) {
					// KEY_NUM0 is pressed on each poll until the game screen has loaded; this
					// allows up to 20 seconds.
					Emulator.key(Canvas.KEY_NUM0, 50);
				}
				return Emulator.current() instanceof GameScreen && ((GameScreen) Emulator.current()).loaded;
			}
		}, 20000);
		return (GameScreen) Emulator.current();
	}

	/** Pauses the game and quits it from the pause menu, as its quit item does. */
	static void quit(final GameScreen screen) throws Exception {
		if (screen.a_2) {
			screen.midlet.openPauseMenu();
			// While paused, Game.post turns the main menu's id into quitting the game.
			Game.getInstance().post(new Action(Emulator.current(), "M0"));
		}
	}

	static SpriteAnimator hero() {
		return GameLevel.getInstance().hero;
	}

	/** Puts the hero at the given pixel position; only the lower half of him collides. */
	static void place(final int x, final int y) {
		hero().x = x;
		hero().y = y;
	}

	/** Puts the hero on the "bomba" item of level 1 and waits for it to be collected. */
	static void collectBomb(final GameScreen screen) throws Exception {
		place(100, 248);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.bombArmed;
			}
		}, 3000);
	}

	/** Collects both items of level 1. */
	static void collectItems(final GameScreen screen) throws Exception {
		collectBomb(screen);
		// The second item of level 1, found by its pixel position.
		place(388, 88);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.explosionImages.size() == 2;
			}
		}, 3000);
	}

	/** Puts the hero on the target and waits for the level's end to show. */
	static void reachTarget() throws Exception {
		// The target of level 1.
		place(392, 290);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return Emulator.current() instanceof MessageCanvas;
			}
		}, 3000);
	}
}
