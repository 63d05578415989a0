/*
 * Decodes a chunk of animation records into FrameSequence objects and stores them on the MapData
 * with setTiles. parse walks 16-byte records backwards from the chunk's end, first to count them
 * and then to decode them, and stops at a record whose type byte is -1. Each record points at a
 * run of 4-byte frame values, which readInt assembles.
 */
package unnamed;

public final class AniBlockReader extends ChunkLoader {

    private final Logger logger = Logger.forClass(super.getClass());

    public final void parse(MapData data) {
        int cnt = 0;
        for (int k = super.getLength() - 16; super.byteAt(k) != -1; k -= 16, ++cnt) {
            // Count blocks until a type byte of -1
        }

        // With alpha 0, positions count bytes and are divided by 4 to give entries, and each frame
        // value is divided by eta; otherwise both factors stay 1.
        int divisor = 1, nVersionID = 1;
        if (data.getSettings().getAlpha() == 0) {
            nVersionID = data.getSettings().getEta();
            divisor = 4;
        }

        logger.info("Reading [" + cnt + "] AniBlock properties...");
        FrameSequence[] fs = new FrameSequence[cnt];
        int offset = super.getLength() - 16;
        for (int k = 0; super.byteAt(offset) != -1; ++k) {
            FrameSequence obj = fs[k] = new FrameSequence();
            ImageFrame.requireInRange((byte) super.byteAt(offset), "type", 0, 9);
            ImageFrame.requireAtLeast((byte) super.byteAt(offset+1), "delay", 0);
            ImageFrame.requireAtLeast((byte) super.byteAt(offset+2), "count", 0);

            // Bytes 4, 8 and 12 of a record hold the start, first and end positions, so fsLen and
            // startFrame are spans counted in entries.
            int to = readInt(offset+8), from = readInt(offset+12);
            int fsLen = (from - to) /divisor;
            int[] frames = new int[fsLen];
            int startFrame = (readInt(offset+4) - to) / divisor;
            obj.setFrames(frames);

            if (fsLen > 0) {
                obj.setCurrentIndex(startFrame);
            }

            if (data.getSettings().getAlpha() != 0) {
                // Turns an entry position into a byte offset from the chunk's end: with divisor 1,
                // to = 10 and from = 13 give 3 frames, read at bytes 36, 40 and 44.
                to = (to << 2) - super.getLength();
            }

            StringBuffer sb = new StringBuffer(fsLen << 2);
            for (int j = 0; j < fsLen; ++j) {
                frames[j] = readInt(super.getLength() + to - 4);
                frames[j] /= nVersionID;
                to += 4;
                sb.append(frames[j]);
                if (j != fsLen - 1) {
                    sb.append(", ");
                }
            }
            offset -= 16;
            logger.debug("AniBlock [" + k + "] sequence = [" + sb + "]");
        }
        data.setTiles(fs);
        // Records are read by index rather than by stream position, so the remaining bytes are
        // skipped to mark the chunk as consumed.
        super.skip(super.remaining());
    }

    private int readInt(int offset) {
        int a = 0;
        byte[] tmpBuf = new byte[4];
        tmpBuf[0] = super.byteAt(offset+0);
        tmpBuf[1] = super.byteAt(offset+1);
        tmpBuf[2] = super.byteAt(offset+2);
        tmpBuf[3] = super.byteAt(offset+3);
        // The flag is set for data stored least significant byte first (MphdLoader), and the bytes
        // are swapped before the high-byte-first assembly below, as ChunkLoader.readInt does.
        if (isBigEndian()) {
            byte temp = tmpBuf[0];
            tmpBuf[0] = tmpBuf[3];
            tmpBuf[3] = temp;

            temp = tmpBuf[1];
            tmpBuf[1] = tmpBuf[2];
            tmpBuf[2] = temp;
        }
        for (int i = 0; i < 4; i++)
            a = (a << 8) | (tmpBuf[i] & 0xFF);
        return a;
    }
}
