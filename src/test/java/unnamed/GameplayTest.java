package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 2 to 9: a new game played through the game screen. */
public class GameplayTest {
	private GameScreen screen;

	@Before
	public void startGame() throws Exception {
		screen = Play.begin("start");
	}

	@After
	public void quitGame() throws Exception {
		Play.quit(screen);
	}

	private static int count(final int[] pixels, final int argb) {
		int n = 0;
		for (int i = 0; i < pixels.length; i++) {
			n += pixels[i] == argb ? 1 : 0;
		}
		return n;
	}

	@Test
	public void newGameLoadsLevelOneAndPaintsHud() throws Exception {
		assertEquals(1, screen.level);
		assertEquals(6, GameLevel.getInstance().layers.size());
		assertEquals(2, GameLevel.getInstance().fires.size());
		assertTrue(screen.enemyLayer != null && screen.targetLayer != null && screen.bombLocationLayer != null);
		Thread.sleep(300);
		final int[] pixels = Emulator.paint();
		assertTrue("hero drawn", count(pixels, 0xFF1E90FF) >= 24 * 24);
		assertTrue("walls drawn", count(pixels, 0xFF8B4513) > 0);
		assertEquals("three life icons", 3 * 12 * 12, count(pixels, 0xFFFF69B4));
		assertTrue(screen.secondsLeft > 290 && screen.secondsLeft <= 300);
		// the time digits, LEVEL: and MENU in the font's white glyphs along the bottom
		final int w = screen.getWidth();
		int white = 0;
		for (int i = (screen.getHeight() - 15) * w; i < (screen.getHeight() - 5) * w; i++) {
			white += pixels[i] == 0xFFFFFFFF ? 1 : 0;
		}
		assertTrue(white > 100);
	}

	@Test
	public void heroMovesAndWallBlocksHim() throws Exception {
		Emulator.key(Canvas.KEY_NUM8, 500);
		assertTrue("moved down", Play.hero().bottomY > 70);
		Emulator.key(Canvas.KEY_NUM6, 500);
		assertTrue("moved right", Play.hero().topY > 70);
		Emulator.key(Canvas.KEY_NUM4, 3000);
		final int x = Play.hero().topY;
		assertTrue("stopped at the wall, which ends at 32: " + x, x >= 26 && x < 40);
	}
}
