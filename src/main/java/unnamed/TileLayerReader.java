/*
 * Decodes one tile-layer chunk into a grid of shorts and stores it as a TileMap in the MapData's
 * stage array, at an index taken from the chunk name. gamma gives the rows and beta the columns.
 * alpha 2 selects run-length decoding, and any other alpha reads plain values, which are scaled
 * down when alpha is 0.
 */
package unnamed;

public final class TileLayerReader extends ChunkLoader {

    public final void parse(MapData data) {
        ParameterSet ps = data.getSettings();
        short[][] tiles = new short[ps.getGamma()][ps.getBeta()];

        for (int iRow = 0; iRow < ps.getGamma(); iRow++) {
            for (int iCol = 0; iCol < ps.getBeta(); iCol++) {
                int tileIndex = super.readShort();

                if (ps.getAlpha() == 2) {
                    // run-length encoded: positive = literal run, negative = repeated value
                    if (tileIndex >= 32768) {
                        // The 16-bit control value is sign-extended: 65533 becomes -3, so the next
                        // value fills three cells. A run must end inside its row, or
                        // ArrayIndexOutOfBoundsException is thrown.
                        tileIndex -= 65536;
                    }
                    if (tileIndex > 0) {
                        while (tileIndex > 0) {
                            short duplicate = (short) super.readShort();
                            tiles[iRow][iCol] = duplicate;
                            ++iCol;
                            --tileIndex;
                        }
                    } else {
                        short duplicate = (short) super.readShort();
                        while (tileIndex < 0) {
                            tiles[iRow][iCol] = duplicate;
                            ++iCol;
                            ++tileIndex;
                        }
                    }
                    // Undoes the last increment so that the outer loop's ++iCol lands on the next
                    // unfilled cell.
                    --iCol;
                } else {
                    tiles[iRow][iCol] = (short) tileIndex;
                    if (tiles[iRow][iCol] >= 0) {
                        if (ps.getAlpha() == 0) {
                            tiles[iRow][iCol] /= ps.getEta();
                        }
                    } else {
                        if (ps.getAlpha() == 0) {
                            tiles[iRow][iCol] /= 16;
                        }
                    }
                }
            }
        }

        int index = 0;
        // BODY maps to stage 0, and any other name gives the number after its first three
        // characters.
        if (!super.getName().equals("BODY")) {
            String iStr = super.getName().substring(3);
            try {
                index = Integer.parseInt(iStr);
            } catch (NumberFormatException e) {
                super.fail("Cannot find Layer index, invalid chunk name :: " +
                    "chunkName=[" + super.getName() + "]");
            }
        }

        TileMap obj = new TileMap(data.getSettings(), tiles, data.getEnemies(), data.getTiles());

        // Grows the stage array to index + 1 and copies the earlier stages, so stages can arrive
        // in any order.
        if (index + 1 > data.getStages().length) {
            TileMap[] old = data.getStages();
            data.setStages(new TileMap[index + 1]);
            System.arraycopy(old, 0, data.getStages(), 0, old.length);
        }
        data.getStages()[index] = obj;
    }
}
