/*
 * Shows a list of text lines, rendered to images, centred over a tiled background, and hands the
 * display back to another screen once the user presses a key or touches it. Lines are added as
 * rendered Images in one Vector, with an Integer type at the same index in a second Vector and an
 * optional side image keyed by the line's Image. start() launches a thread that repaints every 250
 * ms and shows this canvas. The thread polls state, which the input callbacks and setState change;
 * when state becomes STATE_USER_INTERACTION it shows returnDisplayable and ends. awaitFinish lets
 * a caller block until then and needs start() to have run first.
 */
package unnamed;

import com.jarbull.jbf.Game;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.midlet.MIDlet;

/**
 * This canvas shows a set of
 * lines and when key pressed
 * return to previous displayable screen
 *
 */
public final class MessageCanvas extends Canvas implements Runnable {
    private MIDlet midlet;
    private Displayable returnDisplayable;
    private Thread thread;
    private Image background;
    /**
     * Vertical distance in pixels from one line's top to the next.
     */
    private int lineHeight = 10;
    private Vector lines;
    private Vector lineTypes;
    private Hashtable lineImages;
    public static final int LINE_NORMAL = 0;
    public static final int LINE_BLINK = 1;
    private TiledLayer backgroundLayer;
    private int centerX;
    private int centerY;
    
    /**
     * STATE_DELAY makes key and pointer presses do nothing, so the screen stays up until setState
     * moves it to another state.
     */
    private int state= 0;
    private boolean blink = false;
    public static final int STATE_INIT = 0;
    public static final int STATE_DELAY = 1;
    public static final int STATE_USER_INTERACTION = 2;

    public MessageCanvas(MIDlet midlet) {
        init(midlet);
    }

    public final void release() {

        this.midlet = null;
        this.returnDisplayable = null;
        this.thread = null;
        this.background = null;
        this.lines = null;
        this.lineTypes = null;
        this.lineImages = null;
        this.backgroundLayer = null;
    }


    private void init(MIDlet midlet) {

        this.midlet = midlet;

        setFullScreenMode(true);

        // Defaults to whatever was showing when the canvas was built; setReturnDisplayable can
        // replace it.
        returnDisplayable = Display.getDisplay(midlet).getCurrent();

        Image tempBackground = null;
        try {
            tempBackground = Image.createImage("/res/background.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each tile is half the image's width, and the extra column and row cover a partial tile
        // at the edge: a 240-pixel screen with a 40-pixel-wide image gives 20-pixel tiles and 240
        // / 20 + 1 = 13 columns.
        int columns = (getWidth() / (tempBackground.getWidth() / 2)) + 1;
        int rows = (getHeight() / tempBackground.getHeight()) + 1;

        backgroundLayer = new TiledLayer(columns, rows,
                tempBackground, tempBackground.getWidth() / 2, tempBackground.getHeight());

        // Every cell gets tile 1, then rows 0, 2, 4 and so on are overwritten with tile 2, so the
        // rows alternate.
        backgroundLayer.fillCells(0, 0, columns, rows, 1);
        for (int i = 0; i < rows; i += 2) {
            backgroundLayer.fillCells(0, i, columns, 1, 2);
        }


        lines = new Vector();
        lineTypes = new Vector();
        lineImages = new Hashtable();
        
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

    }
    
    public final void setState(int state) {
        this.state = state;
    }

    /**
     * sets the displayable
     * screen which will
     * be invoked on
     * user interaction
     * @param  returnDisplayable Displayable
     */
    public final void setReturnDisplayable(Displayable returnDisplayable) {
        this.returnDisplayable = returnDisplayable;
    }

    /**
     * adds a line to the list.
     * String will be drawn automaticaly
     * on the canvas
     * @param line String
     */
    public final void addLine(String line) {
        addLineInternal(line, LINE_NORMAL, null);
    }
    /**
     * adds a line to the list.
     * String will be drawn automaticaly
     * on the canvas
     * @param line String
     */
    public final void addLineOfType(String line, int lintType) {
        addLineInternal(line, lintType, null);
    }
    /**
     * adds a line to the list.
     * String will be drawn automaticaly
     * on the canvas
     * @param line String
     */
    public final void addLineWithImage(String line, Image image) {
        addLineInternal(line, LINE_NORMAL, image);
    }

    private void addLineInternal(String line, int LineType, Image image) {
        try {
            // renderText turns the string into an Image, which is what lines stores and paint
            // draws; the type is added right after, so both vectors keep matching indexes.
            lines.addElement(Game.getInstance().renderText(line, "myFontGolgeli"));
            lineTypes.addElement(new Integer(LineType));
        } catch (Exception e) {
        }
        if (image != null) {
            // The key is the Image object just added, the same instance paint and removeLines
            // later look up.
            lineImages.put(lines.lastElement(), image);
        }

    }

    /**
     * removes the last displayed lines
     * @param numberOfLines int
     */
    public final void removeLines(int numberOfLines) {
        // Each pass removes the last line, its type and its image.
        for (int i = numberOfLines - 1; i >= 0; i--) {
            // The side image is removed while the line is still last, since its key is that line;
            // asking for more lines than are held makes lastElement throw NoSuchElementException.
            lineImages.remove(lines.lastElement());
            lineTypes.removeElementAt(lineTypes.size() - 1);
            lines.removeElement(lines.lastElement());
        }
    }

    /**
     * starts the canvas
     */
    public final void start() {
        thread = new Thread(this);
        thread.start();
        Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * runs until user hits a button
     * on the canvas
     */
    public final void awaitFinish() {

        try {
            // Blocks the caller until run() has switched the display back and returned.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }



    public final void paint(Graphics graphics) {
        backgroundLayer.paint(graphics);
        final int marginY = 0;

        int startTopY = marginY + lineHeight * (lines.size() + 1);
        for (int i = lines.size() - 1; i >= 0; i--) {

            switch (((Integer) lineTypes.elementAt(i)).intValue()) {
                case LINE_NORMAL:
                    Image image = (Image) lines.elementAt(i);
                    Image lineImage = (Image) lineImages.get(image);
                    int yPos = centerY - (lines.size() - i) * lineHeight + startTopY / 2;
                    int deltaX = 0;
                    // The text moves right by half the side image's width, and the side image is
                    // drawn 2 pixels up, centred 2 pixels left of where the text's left edge would
                    // be without that shift.
                    if (lineImage != null) {
                        deltaX = lineImage.getWidth() / 2;
                        graphics.drawImage(lineImage, centerX - image.getWidth() / 2 - 2, yPos - 2, 17);
                    }
                    // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so centerX is the line's
                    // horizontal middle and yPos its top.
                    graphics.drawImage(image, centerX + deltaX, yPos, 17);
                    break;
                case LINE_BLINK:
                    // blink flips after every paint, so with run() repainting every 250 ms a
                    // LINE_BLINK line appears on alternate paints.
                    if(!blink){
                        graphics.drawImage((Image)lines.elementAt(i), centerX, centerY - (lines.size() - i) * lineHeight + startTopY / 2, 17);
                    }
            }

        }
            blink = !blink;
    }


    protected final void keyPressed(int keyCode) {
        if(state != STATE_DELAY)
            state = STATE_USER_INTERACTION;
    }

    protected final void pointerPressed(int x, int y) {
        if (state != STATE_DELAY)
        state = STATE_USER_INTERACTION;
    }

    public final void run() {
       while(true) {
            // The state is checked before each repaint, so a press is acted on within about one
            // 250 ms sleep.
            if (state == STATE_USER_INTERACTION) {
                Display.getDisplay(midlet).setCurrent(returnDisplayable);
                break;
            }
            repaint();
            try {
                Thread.sleep(250);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

    }

}
