package unnamed;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import gameserver.GameServer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MicroEmulator headless in the test's own JVM, once, with unnamed.MainMidlet and its
 * descriptor, so the tests reach the program's real singletons; the game's server stand-in runs
 * beside it.
 */
final class Emulator {
	/**
	 * An exception thrown here ends waitFor and reaches the test.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Set once under the class lock; key and paint use it, so start must run before them.
	 */
	private static MainMidlet midlet;
	static GameServer server;

	private Emulator() {
	}

	static synchronized MainMidlet start() throws Exception {
		if (midlet == null) {
			// the game's server stand-in on loopback, where the game is pointed
			server = new GameServer(0, "1.0", "1.0");
			// Set before the MIDlet starts, so StringUtils.servers finds it on its first call.
			System.setProperty("unnamed.server", "http://127.0.0.1:" + server.getPort() + "/");
			final Thread host = new Thread(new Runnable() {
				public void run() {
					// With --rms memory, record stores live in memory, so no saved game from an
					// earlier run is read.
					Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "unnamed.MainMidlet",
							"--propertiesjad", "unnamed.jad" });
				}
			});
			// A daemon thread lets the JVM exit after the tests while the emulator keeps running.
			host.setDaemon(true);
			host.start();
			waitFor(new Condition() {
				public boolean holds() {
					// the MIDlet has made its Display: asking for one earlier would make a second one
					return MIDletBridge.getCurrentMIDlet() instanceof MainMidlet
							&& MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess() != null;
				}
			}, 30000);
			// The cast holds because the wait above checked instanceof MainMidlet.
			midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	/** Waits for the canvas the MIDlet shows and returns it. */
	static Canvas canvas() throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return current() instanceof Canvas;
			}
		}, 10000);
		return (Canvas) current();
	}

	/** Presses a key the way the device does, holds it for the given time and releases it. */
	static void key(final int keyCode, final long millis) throws InterruptedException {
		final DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(keyCode);
		Thread.sleep(millis);
		display.keyReleased(keyCode);
	}

	/** Paints the current canvas the way the device does and returns its pixels. */
	static int[] paint() {
		final Canvas canvas = (Canvas) current();
		// createImage(width, height) makes a mutable image; only mutable images give getGraphics.
		final Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(screen.getGraphics());
		final int[] pixels = new int[canvas.getWidth() * canvas.getHeight()];
		// The scan length equals the width, so pixel (x, y) is at y * width + x.
		screen.getRGB(pixels, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
		return pixels;
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static void waitFor(final Condition condition, final long millis) throws Exception {
		final long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			// fail throws AssertionError, which ends the loop; the condition is always checked at
			// least once.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// Polls every 20 ms; a condition may be up to that late.
			Thread.sleep(20);
		}
	}
}
