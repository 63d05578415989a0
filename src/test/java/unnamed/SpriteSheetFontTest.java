package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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
		// é is not in the glyph map, so it draws as '?': 6 + 6 = 12 pixels.
		assertEquals(12, unknown.getWidth());
		assertArrayEquals(pixels(font.render("a?")), pixels(unknown));
	}

	/**
	 * A glyph map longer than one 50000-byte read: the font's own map, then 4096 more glyphs drawn
	 * as '?', written beside the test classes.
	 */
	private static String longMap() throws Exception {
		// Written in the root of the test classes, so "/longMap.txt" resolves as a resource.
		final File file = new File(new File(SpriteSheetFontTest.class.getResource("/").toURI()), "longMap.txt");
		final OutputStream out = new FileOutputStream(file);
		final InputStream in = SpriteSheetFontTest.class.getResourceAsStream("/res/myFontGolgeli.txt");
		for (int c; (c = in.read()) != -1;) {
			out.write(c);
		}
		in.close();
		for (int code = 0x1000; code < 0x2000; code++) {
			// Each line such as "1000:168:0:6:10:\n" is 17 bytes; 4096 of them add 69632 bytes,
			// past one 50000-byte read.
			out.write((Integer.toHexString(code).toUpperCase() + ":168:0:6:10:\n").getBytes());
		}
		out.close();
		return "/longMap.txt";
	}

	@Test
	public void longGlyphMapAndEmptyText() throws Exception {
		final String map = longMap();
		final SpriteSheetFont font = new SpriteSheetFont("/res/myFontGolgeli.png", map);
		assertEquals(12, font.render("\u1fffA").getWidth());
		// Region names are the uppercase hex codes, as the map writes them.
		assertEquals(6, new SpriteSheet("/res/myFontGolgeli.png", map).getRegion("1FFF").getWidth());
		// an empty line renders blank, as wide as a space
		assertEquals(4, Game.getInstance().renderText("", "myFontGolgeli").getWidth());
	}

	@Test
	public void spriteSheetCutsNamedRegion() {
		final Image glyph = new SpriteSheet("/res/myFontGolgeli.png", "/res/myFontGolgeli.txt").getRegion("4D");
		assertEquals(8, glyph.getWidth());
		assertEquals(10, glyph.getHeight());
		final int[] px = pixels(glyph);
		// With a width of 8, px[8] is the first pixel of row 1 and px[15] the last one, which has
		// alpha 0.
		assertEquals(0xFFFFFFFF, px[8]);
		assertEquals(0, px[15] >>> 24);
	}
}
