package unnamed;

/**
 * Layer data of a tile map together with its block and animated block tables.
 */
public final class TileMap {
    private final ParameterSet header;
    private final short[][] layerData;
    private final LayerState[] blocks;
    private final FrameSequence[] animBlocks;
    
    private final int width;
    private final int height;

    public TileMap(ParameterSet mapHeader, short[][] layerData, LayerState[] blocks, FrameSequence[] animBlocks) {
        ImageFrame.requireNonNull(mapHeader, "mapHeader");
        ImageFrame.requireNonNull(layerData, "layerData");
        ImageFrame.requireNonNull(blocks, "blocks");
        ImageFrame.requireNonNull(animBlocks, "animBlocks");
        this.header = mapHeader;
        this.layerData = layerData;
        this.blocks = blocks;
        this.animBlocks = animBlocks;

        // The width is taken from the first row, so all rows are expected to be equally long; an
        // empty layer gives 0 by 0.
        this.width = layerData.length > 0 ? layerData[0].length : 0;
        this.height = layerData.length;
    }

    public ParameterSet getHeader() {
        return header;
    }

    public short[][] getLayerData() {
        return layerData;
    }
    
    public FrameSequence[] getAnimBlocks() {
        return animBlocks;
    }

    /**
     * Return the raw tile code (can be negative to indicate animated block index encoding).
     */
    public int getTile(int blockX, int blockY) {
        // Each coordinate is checked against the map size before the array access.
        ImageFrame.requireInRange(blockX, "blockX", 0, width - 1);
        ImageFrame.requireInRange(blockY, "blockY", 0, height - 1);
        return layerData[blockY][blockX];
    }

    /**
     * Return the LayerState of the tile displayed at (blockX, blockY).
     * If the tile is an animated entry, the block at its current index is returned.
     */
    public LayerState getBlock(int blockX, int blockY) {
        ImageFrame.requireInRange(blockX, "blockX", 0, width - 1);
        ImageFrame.requireInRange(blockY, "blockY", 0, height - 1);

        int tileValue = layerData[blockY][blockX];
        int idx = tileValue;
        // A negative code -n selects animated block n-1, so -1 is animBlocks[0], and its current
        // frame index picks the block.
        if (idx < 0) {
            idx = animBlocks[-idx - 1].getCurrentIndex();
        }

        // The index is checked whether it came straight from the tile or from an animation.
        ImageFrame.requireInRange(idx, "blockIndex", 0, blocks.length - 1);  
        return blocks[idx];
    }

    public boolean isAnimated(int blockX, int blockY) {
        ImageFrame.requireInRange(blockX, "blockX", 0, width - 1);
        ImageFrame.requireInRange(blockY, "blockY", 0, height - 1);
        return layerData[blockY][blockX] < 0;
    }
}
