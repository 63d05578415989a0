/*
 * Reads four consecutive strings from the chunk stream and logs them as the author, the
 * description and two continuation lines; the map data passed in is left unchanged.
 */
package unnamed;

public final class AuthorReader extends ChunkLoader
{
    private final Logger log = Logger.forClass(super.getClass());

    public final void parse(final MapData levelData)
    {
        final String[] array = new String[4];
        for (int i = 0; i < array.length; ++i)
        {
            array[i] = super.readString();
        }
        log.info(new StringBuffer().append("Author      :: ").append(array[0]).toString());
        log.info(new StringBuffer().append("Description :: ").append(array[1]).toString());
        log.info(new StringBuffer().append("            :: ").append(array[2]).toString());
        log.info(new StringBuffer().append("            :: ").append(array[3]).toString());
    }
}
