package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.jarbull.jbf.Game;

/** Job 1: the MIDlet starts, shows the menu canvas painting "Loading..." and keeps running. */
public class LaunchTest {
	@Test
	public void launchShowsLoadingMenuAndKeepsRunning() throws Exception {
		final MainMidlet midlet = Emulator.start();
		final MenuCanvas canvas = (MenuCanvas) Emulator.canvas();
		Thread.sleep(1000);
		// no menu resource is shipped, so the menus never finish loading
		assertFalse(Game.getInstance().isLoaded());

		final int[] pixels = Emulator.paint();
		// Only the colour is compared; the alpha byte is masked off, and the top-left pixel must
		// be black.
		assertEquals(0, pixels[0] & 0xFFFFFF);
		boolean text = false;
		for (int i = 0; i < pixels.length; i++) {
			// Any fully white pixel counts as text.
			text |= (pixels[i] & 0xFFFFFF) == 0xFFFFFF;
		}
		assertTrue("the white Loading... text is drawn", text);
		// The same MIDlet is still current, so it was neither restarted nor replaced.
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
