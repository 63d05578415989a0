/*
 * Drives whole play sessions through the emulator. Each test posts menu actions through Game.post,
 * waits on the current screen or a flag with Emulator.waitFor, then checks the stored values, the
 * record store, and the score lines that the loopback GameServer decodes. The tests share static
 * state: the storage, the replaceable Emulator.server, and VersionChecker's strings. So they run
 * in name order, and e reuses the labels that d sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.jarbull.jbf.Action;
import com.jarbull.jbf.Game;

import gameserver.GameServer;

/** Jobs 10 to 13: pause, continue, game over with the scores, and the version check. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionTest {
	private static void post(final String action) {
		Game.getInstance().post(new Action(Emulator.current(), action));
	}

	private static String stored(final String key) {
		return Game.getInstance().storage.get(key);
	}

	private static Enemy fire() {
		return (Enemy) GameLevel.getInstance().fires.elementAt(0);
	}

	/**
	 * Waits for the screen's paused flag and the menu canvas together, since a pause only counts
	 * once both are set.
	 */
	private static void pause(final GameScreen screen, final int key) throws Exception {
		Emulator.key(key, 100);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.b && Emulator.current() instanceof MenuCanvas;
			}
		}, 3000);
	}

	private static void shown(final GameScreen screen) throws Exception {
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return Emulator.current() == screen;
			}
		}, 3000);
	}

	private static MenuNode menu() throws Exception {
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return Emulator.current() instanceof MenuCanvas;
			}
		}, 3000);
		return ((MenuCanvas) Emulator.current()).getMenu();
	}

	/** Waits for the game to be torn down and for a submission other than the earlier one. */
	private static void ended(final GameScreen screen, final String earlier, final long millis) throws Exception {
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				final String line = Emulator.server.getLastSubmission();
				return !screen.a_2 && GameLevel.getInstance().hero == null && line != null && line != earlier;
			}
		}, millis);
	}

	@Test
	public void a_pauseResumesRestartsAndQuits() throws Exception {
		final GameScreen screen = Play.begin("start");
		// Lets the game run for a while before it is paused.
		Thread.sleep(1500);
		pause(screen, -7);
		assertEquals("1", stored("lastLevel"));
		// Pausing saves the remaining time under timeKalan, which is read back here to check the
		// resumed clock.
		final int saved = Integer.parseInt(stored("timeKalan"));
		final int x = fire().posX;
		Thread.sleep(1500);
		assertEquals("fires are frozen", x, fire().posX);

		// While paused, "none" names no menu node, so post hands it to d and clears the paused
		// flag on this thread. That is why the assertion below can run without waiting.
		post("none");
		assertTrue(!screen.b);
		shown(screen);
		Thread.sleep(300);
		// Resuming may lose up to one second. For example, a saved 298 accepts any secondsLeft of
		// 297 or more.
		assertTrue(screen.secondsLeft + " from " + saved, screen.secondsLeft >= saved - 1);
		assertTrue(fire().posX != x);

		pause(screen, Canvas.KEY_POUND);
		// The hero is moved away first, so the restart must be what puts him back at x 64.
		Play.place(300, 300);
		post("restartGame");
		shown(screen);
		assertEquals(1, screen.level);
		assertEquals(64, Play.hero().x);
		assertEquals(2, GameLevel.getInstance().fires.size());
		assertEquals(6, GameLevel.getInstance().layers.size());
		assertEquals(300, (int) screen.timeLimit);

		pause(screen, Canvas.KEY_POUND);
		// M0 while paused tears the game down synchronously: midlet.c(), then screen.a(), then the
		// main menu.
		post("M0");
		assertNull(GameLevel.getInstance().hero);
		assertTrue(!screen.a_2);
		assertEquals("M0", menu().getId());
	}

	@Test
	public void b_continueReopensSavedGame() throws Exception {
		GameScreen screen = Play.begin("start");
		Play.collectItems(screen);
		Play.reachTarget();
		Play.dismissMessages();
		assertEquals(2, screen.level);
		// The short sleep lets the game see the new position before the pause saves it, and
		// continue restores it below.
		Play.place(100, 120);
		Thread.sleep(300);
		pause(screen, Canvas.KEY_POUND);
		final int total = screen.totalScore;
		final int time = Integer.parseInt(stored("timeKalan"));
		assertEquals("2", stored("lastLevel"));
		assertEquals(Integer.toString(total), stored("lastScore"));
		// Quitting from the pause menu keeps the save, unlike a game over.
		post("M0");
		// the save is in the record store, which outlives the MIDlet
		final RecordStore store = RecordStore.openRecordStore("jbf-storage", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();

		screen = Play.begin("continue");
		assertEquals(2, screen.level);
		assertEquals(total, screen.totalScore);
		assertEquals(0, screen.killCount);
		assertEquals(100, Play.hero().x);
		assertEquals(120, Play.hero().y);
		assertTrue(screen.secondsLeft <= time && screen.secondsLeft >= time - 2);
		pause(screen, Canvas.KEY_POUND);
		post("M0");
	}

	@Test
	public void c_gameOverStoresScoresSubmitsThemAndWipesSave() throws Exception {
		final String earlier = Emulator.server.getLastSubmission();
		final GameScreen screen = Play.begin("start");
		pause(screen, Canvas.KEY_POUND);
		post("none");
		shown(screen);
		assertEquals("1", stored("lastLevel"));
		// time runs out; the game is torn down and ScoreSubmitter sends the line from its thread
		screen.timeLimit = 1;
		ended(screen, earlier, 10000);
		assertEquals("0", stored("score:mylast"));
		assertEquals("0", stored("score:mytop"));
		assertNull("a finished game is not saved", stored("lastLevel"));
		// id:version:name:top score:level:score:coins:lives:time
		final String[] line = Emulator.server.getLastSubmission().split(":", -1);
		assertEquals(9, line.length);
		assertEquals("3", line[1]);
		assertEquals("0", line[3]);
		final MenuNode top = menu();
		assertEquals("T0", top.getId());
		// Waits until the top list's status shows the stored first place.
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return stored("score:top1") != null && top.getStatus().indexOf("1. " + stored("score:top1")) != -1;
			}
		}, 3000);

		// nothing saved: the continue handler's parseInt fails, as its comment says
		try {
			// post runs the continue handler on this thread, so the exception surfaces here.
			post("continue");
			fail("continue with nothing saved");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void cc_lastLevelEndStoresScoresAndEndsGame() throws Exception {
		// Written before begin, so the continue handler reads this as the saved game.
		final String[][] save = { { "lastLevel", "4" }, { "lastScore", "500" }, { "lifeSpend", "0" },
				{ "timeKalan", "200" }, { "kolDetect", "0" }, { "heroX", "64" }, { "heroY", "64" } };
		for (int i = 0; i < save.length; i++) {
			Game.getInstance().storage.put(save[i][0], save[i][1]);
		}
		final String earlier = Emulator.server.getLastSubmission();
		final GameScreen screen = Play.begin("continue");
		assertEquals(4, screen.level);
		Play.collectItems(screen);
		// Uses place rather than reachTarget, because on this level the game ends instead of
		// showing a message screen.
		Play.place(392, 290);
		ended(screen, earlier, 5000);
		assertEquals("500", stored("score:mylast"));
		assertEquals("T0", menu().getId());
		assertEquals("500", Emulator.server.getLastSubmission().split(":")[3]);
	}

	private static void restartServer(final String latest, final String minimum) throws Exception {
		// Reuses the port, so the server URL the game is configured with still reaches the new
		// server.
		final int port = Emulator.server.getPort();
		Emulator.server.stop();
		Emulator.server = new GameServer(port, latest, minimum);
	}

	private static void check(final String expected) throws Exception {
		// Opens node U0 with the status "check:start" and starts a VersionChecker. The wait ends
		// only once the status becomes the expected answer.
		post("CHECK:U0");
		final MenuNode node = menu();
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return expected.equals(node.getStatus());
			}
		}, 5000);
	}

	@Test
	public void d_versionCheckShowsEachAnswer() throws Exception {
		Emulator.start();
		Emulator.canvas();
		// Each answer gets a distinct label, so the menu status shows which branch was taken.
		VersionChecker.serverVersion = "must update";
		VersionChecker.clientVersion = "may update";
		VersionChecker.gameKey = "up to date";
		VersionChecker.downloadKey = "no answer";
		// the MIDlet's descriptor says version 1.0
		restartServer("1.0", "1.0");
		check("up to date");
		// For client 1.0, compare(1.0, 1.0) is 0 and compare(1.0, 2.0) is negative, so the server
		// answers "Y@url".
		restartServer("2.0", "1.0");
		check("may update");
		assertTrue(VersionChecker.updateUrl.startsWith("http://127.0.0.1:"));
		// The minimum is now 2.0, so compare(1.0, 2.0) < 0 picks the "A@url@token" answer.
		restartServer("2.0", "2.0");
		check("must update");
	}

	@Test
	public void e_noServerAnswering() throws Exception {
		Emulator.start();
		Emulator.canvas();
		ScoreSubmitter.platform = "no scores";
		// With the server stopped, both the check and the submission get no answer. downloadKey
		// still holds the label that d set.
		Emulator.server.stop();
		try {
			check(VersionChecker.downloadKey);
			post("TOP:T0");
			final MenuNode node = menu();
			Emulator.waitFor(new Emulator.Condition() {
				public boolean holds() {
					return "no scores".equals(node.getStatus());
				}
			}, 5000);
		} finally {
			// Restarts the server at 1.0 even on failure, so the tests that follow have a server.
			restartServer("1.0", "1.0");
		}
	}
}
