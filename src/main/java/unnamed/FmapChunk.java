/*
 * Checks that the chunk opens with the four-byte tag FMAP and fails otherwise; it reads nothing
 * after the tag.
 */
package unnamed;

public final class FmapChunk extends ChunkLoader
{
	public final void parse(MapData levelData) {
		if (!super.readTag(4).equals("FMAP")) {
			super.fail("Chunk does not start with [FMAP]");
		}
	}
}
