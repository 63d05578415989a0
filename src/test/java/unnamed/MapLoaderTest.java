package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 14: chunked map files through MapLoader, its chunk readers and TileLayerBuilder. */
public class MapLoaderTest {
	@BeforeClass
	public static void emulator() throws Exception {
		Emulator.start();
	}

	@Test
	public void levelMapLoadsIntoSixTiledLayers() {
		final ImageTileLoader loader = new ImageTileLoader("/maps/level.fmp", "/gameImages/tiles.png");
		assertEquals(6, loader.tiles.size());
		final TiledLayer bg = (TiledLayer) loader.tiles.elementAt(0);
		final TiledLayer engel = (TiledLayer) loader.tiles.elementAt(1);
		assertEquals(15, engel.getColumns());
		assertEquals(12, engel.getRows());
		assertEquals(32, engel.getCellWidth());
		assertEquals(1, bg.getCell(4, 4));
		assertEquals(2, engel.getCell(0, 0));
		assertEquals(6, engel.getCell(7, 5));
		assertEquals(0, engel.getCell(2, 2));
		assertEquals(4, ((TiledLayer) loader.tiles.elementAt(4)).getCell(12, 9));
		assertEquals(5, ((TiledLayer) loader.tiles.elementAt(5)).getCell(7, 6));
	}

	@Test
	public void mapTypesReadOffsetsRawValuesAndRuns() {
		// type 0: BODY and BKDT hold byte offsets, divided by eta and by the block's byte size
		MapBytes f = new MapBytes(false).header(0, 2, 1, 32, 3).blocks(0, 1024, 2048);
		// BODY offsets 64 / 32 and 32 / 32 give blocks 2 and 1. Block 2's graphic offset 2048 /
		// (32 * 32 pixels * 1 byte) gives image 2.
		TileMap map = MapLoader.load(f.chunk("BODY", f.shorts(64, 32)).form("FORM")).getStages()[0];
		assertEquals(2, map.getTile(0, 0));
		assertEquals(1, map.getTile(1, 0));
		assertEquals(2, map.getBlock(0, 0).getImageLayer(0));
		// a depth below 8 bits counts a byte a pixel
		f = new MapBytes(false);
		f.depth = 4;
		f.header(0, 2, 1, 32, 3).blocks(0, 1024, 2048);
		// At depth 4, 2048 must still divide by 1024 to give 2, not 4.
		map = MapLoader.load(f.chunk("BODY", f.shorts(64, 32)).form("FORM")).getStages()[0];
		assertEquals(2, map.getBlock(0, 0).getImageLayer(0));

		// type 1: values as they stand, one TileMap a layer chunk
		f = new MapBytes(false).header(1, 2, 1, 32, 3).blocks(0, 1, 2);
		f.chunk("BODY", f.shorts(2, 1));
		// LYR2 fills stage 2, so there are three stages though no LYR1 chunk is given.
		final TileMap[] stages = MapLoader.load(f.chunk("LYR2", f.shorts(1, 0)).form("FORM")).getStages();
		assertEquals(3, stages.length);
		assertEquals(2, stages[0].getTile(0, 0));
		assertEquals(1, stages[2].getTile(0, 0));

		// type 2: a positive count is a literal run, a negative one repeats the next value
		f = new MapBytes(false).header(2, 5, 1, 32, 3).blocks(0, 1, 2);
		// Count 2 copies 1 and 2. Count -3 repeats the 1 three times, filling the width of 2 + 3 =
		// 5.
		map = MapLoader.load(f.chunk("BODY", f.shorts(2, 1, 2, -3 & 0xFFFF, 1)).form("FORM")).getStages()[0];
		final int[] row = { 1, 2, 1, 1, 1 };
		for (int x = 0; x < row.length; x++) {
			assertEquals(row[x], map.getTile(x, 0));
		}
	}

	@Test
	public void animatedBlocksBecomeAnimatedTiles() throws Exception {
		final MapBytes f = new MapBytes(false).header(1, 2, 1, 32, 8).blocks(0, 1, 2, 3, 4, 5, 6, 7);
		// frames 7 and 6 at words 1 and 2, the end marker, then the one animation record: current
		// frame at word 2, frames from word 1 up to word 3
		final byte[] andt = new byte[40];
		System.arraycopy(f.ints(7, 6), 0, andt, 0, 8);
		andt[8] = -1;
		System.arraycopy(f.ints(2, 1, 3), 0, andt, 28, 12);
		// animation blocks come before the layers that use them
		f.chunk("ANDT", andt);
		// A negative layer value names an animation. 3 is a plain block in the next cell.
		final MapData data = MapLoader.load(f.chunk("BODY", f.shorts(-1 & 0xFFFF, 3)).form("FORM"));
		final TileMap map = data.getStages()[0];
		assertTrue(map.isAnimated(0, 0));
		assertEquals(6, map.getBlock(0, 0).getImageLayer(0));

		final TiledLayer layer = new TileLayerBuilder(map, 0,
				ResourceCache.getInstance().getImage("/gameImages/tiles.png"), false).getLayer();
		// The builder turns the animation into animated tile -1, showing the record's current
		// frame.
		assertEquals(-1, layer.getCell(0, 0));
		assertEquals(6, layer.getAnimatedTile(-1));
		assertEquals(3, layer.getCell(1, 0));
	}

	@Test
	public void lsbFlagReadsLeastSignificantByteFirst() {
		// 300 blocks and the values 299 (0x012B) and 258 (0x0102) need their high byte, so they
		// read back only if the lsb order is followed.
		final MapBytes f = new MapBytes(true).header(1, 2, 1, 32, 300).blocks(new int[300]);
		final MapData data = MapLoader.load(f.chunk("BODY", f.shorts(299, 258)).form("FORM"));
		assertEquals(2, data.getSettings().getBeta());
		assertEquals(300, data.getEnemies().length);
		assertEquals(299, data.getStages()[0].getTile(0, 0));
		assertEquals(258, data.getStages()[0].getTile(1, 0));
	}

	@Test
	public void blockGraphicsAndObjectsReachTheMap() {
		final MapBytes f = new MapBytes(false).header(1, 1, 1, 32, 1);
		// palette: the colour key (index 0) and one colour; the graphic is that colour but its
		// first pixel
		f.chunk("CMAP", new byte[] { (byte) 255, 0, (byte) 255, 0x12, 0x34, 0x56 });
		// Depth 8 means one byte a pixel, so 32 * 32 bytes.
		final byte[] graphic = new byte[32 * 32];
		Arrays.fill(graphic, 1, graphic.length, (byte) 1);
		f.chunk("BGFX", graphic);
		// objects: the table 20 bytes in, one entry of 80 bytes whose first value is 7
		final byte[] objects = new byte[20 + 80];
		System.arraycopy(f.ints(20, 1, 0, 80), 0, objects, 0, 16);
		System.arraycopy(f.ints(7), 0, objects, 20 + 44, 4);
		final MapData data = MapLoader.load(f.chunk("OBDT", objects).form("FORM"));
		final PixelData image = data.getImages()[0];
		// Index 0 is the colour key: its colour comes back with alpha 0, while index 1 is opaque.
		assertEquals(0x00FF00FF, image.getPixels()[0]);
		assertEquals(0xFF123456, image.getPixels()[1]);
		assertTrue(image.isMasked());
		assertEquals(7, data.getObjects()[0].getValue(1));
	}

	@Test
	public void levelSectionWithoutItemsLoads() {
		// general_info holds no item: nothing joins the level's items
		try {
			new LevelLoader().parseSection("general_info");
			assertEquals(0, LevelData.getInstance().itemInfos.size());
		} finally {
			LevelData.getInstance().position.clear();
			LevelData.getInstance().dimensions.clear();
			LevelData.getInstance().layerInfoList.removeAllElements();
			LevelData.getInstance().layerList.removeAllElements();
		}
	}

	@Test
	public void unknownChunkIsSkipped() {
		// XTRA sits between MPHD and BKDT; the loader must skip its 3 bytes by their length.
		final MapBytes f = new MapBytes(false).header(1, 1, 1, 32, 2).chunk("XTRA", new byte[] { 1, 2, 3 }).blocks(0, 1);
		final TileMap map = MapLoader.load(f.chunk("BODY", f.shorts(1)).form("FORM")).getStages()[0];
		assertEquals(1, map.getTile(0, 0));
	}

	@Test
	public void badFilesRaiseErrors() throws Exception {
		try {
			MapLoader.load(new MapBytes(false).header(1, 1, 1, 32, 1).form("FMAP"));
			fail("a file that does not start with FORM");
		} catch (ChunkException e) {
			fail("not a chunk error");
		} catch (NestedRuntimeException e) {
			assertTrue(e.getMessage().indexOf("FORM") != -1);
		}
		// Width 3 needs three BODY values, and only two are given.
		final MapBytes f = new MapBytes(false).header(1, 3, 1, 32, 2).blocks(0, 1);
		try {
			MapLoader.load(f.chunk("BODY", f.shorts(1, 1)).form("FORM"));
			fail("a BODY chunk one value short");
		} catch (ChunkException e) {
			assertTrue(e.getMessage().indexOf("No more bytes") != -1);
		}
		// a file cut short inside its last chunk
		final MapBytes g = new MapBytes(false).header(1, 3, 1, 32, 2).blocks(0, 1);
		final InputStream whole = g.chunk("BODY", g.shorts(1, 1, 1)).form("FORM");
		// Drops the last 2 bytes while the chunk and form lengths still count them.
		final byte[] cut = new byte[whole.available() - 2];
		whole.read(cut, 0, cut.length);
		try {
			MapLoader.load(new ByteArrayInputStream(cut));
			fail("a file cut short");
		} catch (ChunkException e) {
			assertTrue(e.getMessage().indexOf("raw chunk data") != -1);
		}
	}
}
