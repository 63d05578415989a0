/*
 * Turns the rest of the chunk into opaque ARGB colours, three bytes each, stores them as the map's
 * level values and logs them in hex, eight to a debug line.
 */
package unnamed;

public final class ColorMapReader extends ChunkLoader
{
    private final Logger log = Logger.forClass(super.getClass());

    public final void parse(final MapData levelData)
    {
        // Bytes beyond a multiple of three are never read; for example, 10 remaining bytes give 3
        // entries.
        final int[] array = new int[super.remaining() / 3];
        StringBuffer sb = new StringBuffer();
        log.info(new StringBuffer().append("Reading ").append(array.length).append(" CMAP entries.").toString());
        for (int i = 0; i < array.length; ++i)
        {
            array[i] = (0xFF000000 | super.readUnsignedByte() << 16 | super.readUnsignedByte() << 8 | super.readUnsignedByte());
            sb.append("0x");
            sb.append(Integer.toHexString(array[i]).toUpperCase());
            sb.append(" ");
            if ((i + 1) % 8 == 0)
            {
                log.debug((Object)sb.toString());
                sb = new StringBuffer();
            }
        }
        levelData.setLevelValues(array);
        if (!sb.toString().equals(""))
        {
            log.debug((Object)sb.toString());
        }
    }
}
