/*
 * Holds a framed Sprite placed at construction, an int type, an int value and an activated flag
 * that can only become true. GameController.launchWorker uses that flag so each entry launches at
 * most once.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteEntry
{
    
    private Sprite  sprite;
    private int type;
    private boolean activated      = false;    
    private int     value;

    
     /**
      * Leaves sprite null, so getSprite returns null for entries built this way.
      */
     public SpriteEntry() {
     }

    public SpriteEntry(final int id, final String btype, final int x, final int y, final Image image, final String imageName, final int type, final int frameWidth, final int frameHeight) {
        this.type = type;
        // The image is cut into frames of frameWidth × frameHeight, which Sprite requires to
        // divide the image size evenly.
        this.sprite = new Sprite(image, frameWidth, frameHeight);
        this.sprite.setPosition(x, y);
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    public final void setFirstFrame(final int frame) {
       this.sprite.setFrame(1);
    }

    public final int getType() {
        return this.type;
    }

    public final void activate(final boolean flag) {
        this.activated = true;
    }

    public final boolean isActivated() {
        return this.activated;
    }

    public final void setValue(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
