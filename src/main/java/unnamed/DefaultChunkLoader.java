/*
 * Skips every byte left in its chunk and leaves the map unchanged.
 */
package unnamed;

public final class DefaultChunkLoader extends ChunkLoader {

    protected DefaultChunkLoader() {
    }

    public final void parse(MapData map) {
	skip(super.remaining());
    }

}
