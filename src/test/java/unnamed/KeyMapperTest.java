/*
 * Starts the shared emulator and initialises KeyMapper with the canvas the MIDlet shows. It then
 * checks the game codes: KEY_NUM1 gives 201, KEY_NUM5 gives 205 and pound gives 211. The soft keys
 * -6 and -7 give -201 and -202, and the UP, DOWN, LEFT, RIGHT and FIRE actions give 221 to 225.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 16: KeyMapper turns the device's keys into the game's key codes. */
public class KeyMapperTest {
	@Test
	public void mapsDigitsSoftKeysAndGameActions() throws Exception {
		Emulator.start();
		final Canvas canvas = Emulator.canvas();
		final KeyMapper keys = KeyMapper.getInstance();
		keys.init(canvas);
		assertEquals(201, keys.toGameKey(Canvas.KEY_NUM1));
		assertEquals(205, keys.toGameKey(Canvas.KEY_NUM5));
		assertEquals(211, keys.toGameKey(Canvas.KEY_POUND));
		// the emulated device's soft keys
		assertEquals(-201, keys.toGameKey(-6));
		assertEquals(-202, keys.toGameKey(-7));
		// The action key codes come from the canvas's getKeyCode, so these checks hold whatever
		// codes the emulated device assigns.
		assertEquals(221, keys.toGameKey(canvas.getKeyCode(Canvas.UP)));
		assertEquals(222, keys.toGameKey(canvas.getKeyCode(Canvas.DOWN)));
		assertEquals(223, keys.toGameKey(canvas.getKeyCode(Canvas.LEFT)));
		assertEquals(224, keys.toGameKey(canvas.getKeyCode(Canvas.RIGHT)));
		assertEquals(225, keys.toGameKey(canvas.getKeyCode(Canvas.FIRE)));
	}
}
