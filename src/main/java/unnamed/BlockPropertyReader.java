/*
 * Reads settings.getTheta() fixed-size block records from the chunk stream, builds one LayerState
 * per record and stores the array on the map data through setEnemies. Each record is four scaled
 * ints, two ints, two shorts, three unsigned bytes and one flag byte, read in exactly that order,
 * so reordering any read shifts every later field.
 */
package unnamed;

public final class BlockPropertyReader extends ChunkLoader
{
    private final Logger log = Logger.forClass(super.getClass());

    public final void parse(final MapData levelData)
    {
        final ParameterSet settings = levelData.getSettings();
        // Sized by theta, so a theta of zero gives an empty array and no record is read.
        final LayerState[] enemies = new LayerState[settings.getTheta()];
        int n = 1;
        final int xi = settings.getXi();
        if (settings.getAlpha() == 0)
        {
            // When alpha is 0, the first four ints are divided by delta*epsilon*((zeta+1)/8), the
            // bytes of one block graphic; a depth below 8 still takes a byte a pixel.
            n = settings.getDelta() * settings.getEpsilon() * Math.max(1, (settings.getZeta() + 1) / 8);
        }
        log.info(new StringBuffer().append("Reading [").append(settings.getTheta()).append("] block properties...").toString());
        for (int i = 0; i < settings.getTheta(); ++i)
        {
            final LayerState blockProperties;
            final LayerState layerState = blockProperties = new LayerState();
            // Integer division by n: with delta 16, epsilon 16 and zeta 7, n is 16*16*1 = 256, so
            // a stored 512 becomes 2. When alpha is nonzero, n stays 1 and the value passes
            // through unchanged.
            blockProperties.setImageLayer(0, super.readInt() / n);
            blockProperties.setImageLayer(1, super.readInt() / n);
            blockProperties.setImageLayer(2, super.readInt() / n);
            blockProperties.setImageLayer(3, super.readInt() / n);
            blockProperties.setIndex(1, super.readInt());
            blockProperties.setIndex(2, super.readInt());
            blockProperties.setIndex(3, super.readShort());
            blockProperties.setIndex(4, super.readShort());
            blockProperties.setIndex(5, super.readUnsignedByte());
            blockProperties.setIndex(6, super.readUnsignedByte());
            blockProperties.setIndex(7, super.readUnsignedByte());
            // The last byte packs eight booleans: bits 0x1 to 0x8 go to mode flags 20, 24, 36 and
            // 40, and bits 0x10 to 0x80 go to flags 0 to 3. For example, 0x21 sets mode flag 20
            // and flag 1.
            final int unsignedByte = super.readUnsignedByte();
            blockProperties.setModeFlag(20, (unsignedByte & 0x1) != 0x0);
            blockProperties.setModeFlag(24, (unsignedByte & 0x2) != 0x0);
            blockProperties.setModeFlag(36, (unsignedByte & 0x4) != 0x0);
            blockProperties.setModeFlag(40, (unsignedByte & 0x8) != 0x0);
            blockProperties.setFlag(0, (unsignedByte & 0x10) != 0x0);
            blockProperties.setFlag(1, (unsignedByte & 0x20) != 0x0);
            blockProperties.setFlag(2, (unsignedByte & 0x40) != 0x0);
            blockProperties.setFlag(3, (unsignedByte & 0x80) != 0x0);
            if (xi >= 0)
            {
                layerState.getIndex(xi);
            }
            enemies[i] = layerState;
        }
        levelData.setEnemies(enemies);
    }
}
