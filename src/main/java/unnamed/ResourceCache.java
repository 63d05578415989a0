/*
 * Holds one shared set of HUD images and a path-keyed image cache. loadImages fills the fields,
 * rendering digits and labels with the myFontGolgeli font and reading the rest from resource
 * files, and releaseImages nulls them again. getImage loads each path on first use and returns the
 * cached Image afterwards, until clearCache empties the table. The class also carries the current
 * GameScreen, which the midlet's teardown sets to null.
 */
package unnamed;

import com.jarbull.jbf.Game;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ResourceCache {

    // image placeholders
    Image timeLogo = null;
    Image upArrow = null;
    Image downArrow = null;
    Image leftArrow = null;
    Image rightArrow = null;
    Image fireImage = null;
    Image oneButton = null;
    Image digit0 = null;
    Image digit1 = null;
    Image digit2 = null;
    Image digit3 = null;
    Image digit4 = null;
    Image digit5 = null;
    Image digit6 = null;
    Image digit7 = null;
    Image digit8 = null;
    Image digit9 = null;

    Image menuText = null;
    Image levelText = null;
    Image collectText = null;
    Image robinHead = null;

    /**
     * Holds only successfully loaded images, keyed by resource path.
     */
    private Hashtable imageCache = new Hashtable();
    /**
     * Grows with each new path requested and is never emptied by this class.
     */
    private Vector imageKeys = new Vector();

    private GameScreen game;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ResourceCache instance = new ResourceCache();

    private ResourceCache() {
    }

    public final void setGame(GameScreen game) {
	this.game = game;
    }

    public final GameScreen getGame() {
	return game;
    }

    /**
     * Each file load has its own try, so a missing file leaves only that field null and the later
     * images still load.
     */
    public final void loadImages() {
	
  
	this.digit0 = Game.getInstance().renderText("0", "myFontGolgeli");
	digit1 = Game.getInstance().renderText("1", "myFontGolgeli");
	digit2 = Game.getInstance().renderText("2", "myFontGolgeli");
	digit3 = Game.getInstance().renderText("3", "myFontGolgeli");
	this.digit4 = Game.getInstance().renderText("4", "myFontGolgeli");
	digit5 = Game.getInstance().renderText("5", "myFontGolgeli");
	digit6 = Game.getInstance().renderText("6", "myFontGolgeli");
	digit7 = Game.getInstance().renderText("7", "myFontGolgeli");
	digit8 = Game.getInstance().renderText("8", "myFontGolgeli");
	digit9 = Game.getInstance().renderText("9", "myFontGolgeli");

	menuText = Game.getInstance().renderText("MENU", "myFontGolgeli");
	levelText = Game.getInstance().renderText("LEVEL:", "myFontGolgeli");
	collectText = Game.getInstance().renderText(" Collect all items!!!  ", "myFontGolgeli");
	
	
	try {
	    Image.createImage("/gameImages/can.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	


	try {
	    timeLogo = Image.createImage("/timeLogo.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	
	try {
	    upArrow = Image.createImage("/upArrow.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	
	try {
	    downArrow = Image.createImage("/downArrow.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	
	try {
	    leftArrow = Image.createImage("/leftArrow.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	
	try {
	    rightArrow = Image.createImage("/rightArrow.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}


	try {
	    fireImage = Image.createImage("/fire.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}


	try {
	    oneButton = Image.createImage("/oneButon.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	

	try {
	    robinHead = Image.createImage("/gameImages/robinHead.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	

    }

    public final void releaseImages() {

	timeLogo = null;
        upArrow = null;
        downArrow = null;
        leftArrow = null;
        rightArrow = null;
        fireImage = null;
        oneButton = null;
	
        digit0 = null;
        digit1 = null;
        digit2 = null;
        digit3 = null;
        digit4 = null;
        digit5 = null;
        digit6 = null;
        digit7 = null;
        digit8 = null;
        digit9 = null;
	menuText=null;
	levelText=null;
	collectText=null;          
	robinHead=null;          
    }

    /**
     * On a hit the stored image is returned without touching the resource. On a miss, a failed
     * load has its IOException swallowed and returns null.
     */
    public final Image getImage(String path) {
	Image image = null;
	if (!imageCache.containsKey(path)) {
	    try {
		image = Image.createImage(path);
	    } catch (IOException e) {
	    }
	    // Hashtable rejects null values, so a missing image is not cached
	    if (image != null)
		imageCache.put(path, image);
	    // The path is recorded once, even when loading failed; a failed image is not cached, so
	    // each later call retries the load.
	    if (!imageKeys.contains(path))
		imageKeys.addElement(path);
	} else {
	    image = (Image) imageCache.get(path);
	}
	return image;
    }

    /**
     * Empties only the image table; imageKeys keeps each path once across clears.
     */
    public final void clearCache() {
	imageCache.clear();
	System.gc();
    }

    public static ResourceCache getInstance() {
	return instance;
    }

}
