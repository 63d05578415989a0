package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Renders text by copying glyph rectangles from one sheet image into a single RGB image. Glyphs
 * are keyed by upper-case hex codes, and any code missing from the map is drawn with the "3F"
 * glyph.
 */
public final class SpriteSheetFont implements ImageProvider {

    // the font map
    private Hashtable glyphRegions = new Hashtable();
    // the set of all glyphs to draw
    // automatically derived from font text
    private String[] glyphCodes;
    // the number of single glyphs
    // escaped glyphs count as one
    private int glyphCount;
    // the total width the font needs
    private int totalWidth = 0;
    // the total area "color cells"
    private int totalArea = 0;
    // the total height
    private int glyphHeight;

    private Image sheetImage;

    public SpriteSheetFont(String fontImagePath, String fontMapPath) {
        this.loadGlyphMetrics(fontMapPath);
        try {
            // An IOException here is only printed, and sheetImage stays null.
            this.sheetImage = Image.createImage(fontImagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // load the font map
    private void loadGlyphMetrics(String fontMapPath) {
        String piece;
        StringBuffer sb = new StringBuffer();
        try {
            InputStream in = this.getClass().getResourceAsStream(fontMapPath);
            byte[] buffer = new byte[50000];
            int read;
            while ((read = in.read(buffer)) != -1) {
                piece = new String(buffer, 0, read);
                sb.append(piece);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each line must read code:x:y:width:height: with a trailing colon after the height.
        // Anything after that colon, such as a carriage return, is ignored. The added '\n' lets
        // the last line be parsed too.
        String f = sb.toString().trim() + "\n";
        while (f.indexOf('\n') != -1) {
            int end = f.indexOf('\n');
            String cur = f.substring(0, end);
            f = f.substring(end + 1);

            int tmp = 0;
            String code = cur.substring(0, (tmp = cur.indexOf(':')));
            cur = cur.substring(tmp + 1);
            int offsetX = Integer.parseInt(cur.substring(0, (tmp = cur.indexOf(':'))));
            cur = cur.substring(tmp + 1);
            int offsetY = Integer.parseInt(cur.substring(0, (tmp = cur.indexOf(':'))));
            cur = cur.substring(tmp + 1);
            int width = Integer.parseInt(cur.substring(0, (tmp = cur.indexOf(':'))));
            cur = cur.substring(tmp + 1);
            int height = Integer.parseInt(cur.substring(0, cur.indexOf(':')));
            // register font metrics
            this.glyphRegions.put(code, new int[] { offsetX, offsetY, width, height });
        }
    }

    /**
     * @inheritDoc The name is the text to render.
     */
    public final Image getRegion(String name) {
        return render(name);
    }

    public Image render(String text) {
        // an image needs a width, so an empty text renders as a blank space
        if (text.length() == 0) {
            text = " ";
        }
        // determine letters being rendered
        int len = 0;
        for (int k = 0; k < text.length(); k++) {
            // An entity "&#" takes five characters and counts as one glyph. The jump of 4 plus the
            // loop's increment skips all five.
            if (text.charAt(k) == '&' && k + 1 < text.length() && text.charAt(k + 1) == '#') // is unicode
            {
                len++;
                k += 5 - 1;
            } else {
                len++;
            }
        }
        this.glyphCount = len;

        // --------[Parse Number Codes]-----------
        int count = 0;
        String[] letters = new String[this.glyphCount];
        for (int k = 0; k < this.glyphCount; k++) {
            if (text.charAt(count) == '&' && count + 1 < text.length() && text.charAt(count + 1) == '#') {
                // "&#x41" gives key "41". Otherwise the three characters after "&#" are used as
                // written, so "&#065" gives key "065".
                if (text.charAt(count + 2) != 'x') {
                    letters[k] = text.substring(count + 2, count + 5).toUpperCase();
                    count += 5;
                } else {
                    letters[k] = text.substring(count + 3, count + 5).toUpperCase();
                    count += 5;
                }
            } else {
                // A plain character uses its hex code, so 'a' becomes key "61".
                letters[k] = Integer.toHexString(text.charAt(count)).toUpperCase();
                count++;
            }
        }
        this.glyphCodes = letters;

        // --------------[Transfer Pixel Data]----------------
        // determine the total glyph width
        // and area
        this.totalWidth = 0;
        this.totalArea = 0;
        for (int i = 0; i < this.glyphCodes.length; i++) {
            int[] desc = (int[]) this.glyphRegions.get(this.glyphCodes[i]);
            if(this.glyphRegions.get(this.glyphCodes[i]) == null) { // bogus glyph, default for '?'
                desc = (int[]) this.glyphRegions.get("3F");
            }

            this.totalWidth += desc[2];
            this.totalArea += desc[2] * desc[3];
        }

        // pixels holds the sum of width * height over all glyphs. This equals totalWidth rows of
        // the height only when every glyph has the same height; widths 5 and 7 at height 10 give
        // 120.
        int[] pixels = new int[this.totalArea];
        // create font image
        for (int i = 0; i < this.glyphCodes.length; i++) {
            int[] desc = (int[]) this.glyphRegions.get(this.glyphCodes[i]);
            if(this.glyphRegions.get(this.glyphCodes[i]) == null) {
                desc = (int[]) this.glyphRegions.get("3F"); // question mark
            }

            Image image = Image.createImage(this.sheetImage, desc[0], desc[1], desc[2], desc[3], 0);

            int totalPixels = image.getWidth() * image.getHeight();
            int[] imagePixels = new int[totalPixels];
            image.getRGB(imagePixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

            // find the starting offset
            int curOffset = 0;
            // Glyph i starts at the column equal to the summed widths of the glyphs before it.
            for (int k = 0; k < i; k++) {
                int[] tmpDesc = (int[]) this.glyphRegions.get(this.glyphCodes[k]);
                if (tmpDesc == null) {
                    tmpDesc = (int[]) this.glyphRegions.get("3F");
                }
                curOffset += (tmpDesc[2]); // advance per row
            }
            // transfer colors row by row
            int pixelIndex = 0;
            int row = 0; int col = 0;
            for (row = 0; row < desc[3]; row++) {
                for (col = 0; col < desc[2]; col++) {
                    pixels[curOffset] = imagePixels[pixelIndex];
                    curOffset++; // move to next cell
                    pixelIndex++; // next pixel data cell
                }
                // current characters width is limited
                // this pads the empty space on the right side of the glyph
                curOffset += (this.totalWidth - desc[2]); // this is number of empty pixels
            }
        }
        // instruct renderer to create new image instance
        int[] firstDesc = (int[]) this.glyphRegions.get(this.glyphCodes[0]);
        if (firstDesc == null) {
            firstDesc = (int[]) this.glyphRegions.get("3F");
        }
        // The image height is the first glyph's height, and glyphHeight is set from it as a side
        // effect.
        Image im = Image.createRGBImage(pixels, this.totalWidth, this.glyphHeight=firstDesc[3], true);
        return im;
    }
}
