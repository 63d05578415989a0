package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jarbull.jbf.Game;

/** Job 15: text through the bitmap font, and named regions of a sprite sheet. */
public class SpriteSheetFontTest {
	@BeforeClass
	public static void emulator() throws Exception {
		Emulator.start();
	}

	private static int[] pixels(final Image image) {
		final int[] out = new int[image.getWidth() * image.getHeight()];
		image.getRGB(out, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return out;
	}

	@Test
	public void rendersTextAsWideAsItsGlyphs() {
		final Image image = Game.getInstance().renderText("LEVEL:", "myFontGolgeli");
		// five letters of 6 pixels and a colon of 3
		assertEquals(33, image.getWidth());
		assertEquals(10, image.getHeight());
	}

	@Test
	public void unknownGlyphRendersAsQuestionMark() {
		final SpriteSheetFont font = new SpriteSheetFont("/res/myFontGolgeli.png", "/res/myFontGolgeli.txt");
		final Image unknown = font.render("a\u00e9");
		assertEquals(12, unknown.getWidth());
		assertArrayEquals(pixels(font.render("a?")), pixels(unknown));
	}

	@Test
	public void spriteSheetCutsNamedRegion() {
		final Image glyph = new SpriteSheet("/res/myFontGolgeli.png", "/res/myFontGolgeli.txt").getRegion("4D");
		assertEquals(8, glyph.getWidth());
		assertEquals(10, glyph.getHeight());
		final int[] px = pixels(glyph);
		assertEquals(0xFFFFFFFF, px[8]);
		assertEquals(0, px[15] >>> 24);
	}
}
