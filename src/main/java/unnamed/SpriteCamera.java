/*
 * Scrolls a LayerManager's view window over a world so that a target sprite stays centred, clamped
 * so the window stays inside the world. init sets the layers and world size, and setViewSize sets
 * the window size; both must come before setTarget and update, which read those fields. setTarget
 * works out where the view centre should end up. Each update then slides the window 5 pixels per
 * axis toward that point, and once it is within 5 pixels it follows the sprite directly. update
 * always ends by passing the offsets to setViewWindow.
 */
package unnamed;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteCamera
{
    private int offsetX;
    private int offsetY;
    private int viewWidth;
    private int viewHeight;
    private int spareX;
    private int spareY;
    private boolean followX;
    private boolean followY;
    private int targetX;
    private int targetY;
    private Sprite target;
    /**
     * setTarget resets this to 0 and nothing in this class changes it. update moves the view only
     * while it is 0.
     */
    private int settle;
    private int halfWidth;
    private int halfHeight;
    private int spriteX;
    private int spriteY;
    private LayerManager layers;
    private int worldWidth;
    private int worldHeight;
    
    public SpriteCamera(final LayerManager layerManager, final int n, final int n2) {
        this.offsetX = 0;
        this.offsetY = 0;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.spareX = 0;
        this.spareY = 0;
        this.followX = false;
        this.followY = false;
        this.targetX = 0;
        this.targetY = 0;
        this.init(layerManager, n, n2);
    }
    
    public final void init(final LayerManager layers, final int worldWidth, final int worldHeight) {
        this.layers = layers;
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }
    
    public final void setViewSize(final int viewWidth, final int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // The halves use integer division, so a width of 175 gives 87.
        this.halfWidth = viewWidth / 2;
        this.halfHeight = viewHeight / 2;
    }
    
    public final void setTarget(final int n, final Sprite target) {
        this.settle = 0;
        this.target = target;
        if (target != null) {
            // This is the sprite's centre: at x=100 with width 16 the centre is 108.
            this.spriteX = target.getX() + target.getWidth() / 2;
            this.spriteY = target.getY() + target.getHeight() / 2;
            // Only an axis where the world is bigger than the view scrolls. The target is clamped
            // to [half, world - half] so a centred window stays inside. With world 400 and view
            // 176, half is 88: a centre at 30 gives target 88, and a centre at 380 gives 312.
            if (this.worldWidth > this.viewWidth) {
                this.followX = true;
                if (this.spriteX < this.halfWidth) {
                    this.targetX = this.halfWidth;
                }
                else if (this.spriteX > this.worldWidth - this.halfWidth) {
                    this.targetX = this.worldWidth - this.halfWidth;
                }
                else {
                    this.targetX = this.spriteX;
                }
            }
            if (this.worldHeight > this.viewHeight) {
                this.followY = true;
                if (this.spriteY < this.halfHeight) {
                    this.targetY = this.halfHeight;
                }
                else if (this.spriteY > this.worldHeight - this.halfHeight) {
                    this.targetY = this.worldHeight - this.halfHeight;
                }
                else {
                    this.targetY = this.spriteY;
                }
            }
        }
    }
    
    /**
     * Sets the offsets at once, with no sliding. A point nearer the start than half the view, or a
     * world no wider than the view, gives 0. A point nearer the far edge gives world - view.
     * Otherwise the offset is point - half, so world 400, view 176 and x=200 give 112.
     */
    public final void centerOn(final int n, final int n2) {
        if (n < this.halfWidth || this.worldWidth <= this.viewWidth) {
            this.offsetX = 0;
        }
        else if (n > this.worldWidth - this.halfWidth) {
            this.offsetX = this.worldWidth - this.viewWidth;
        }
        else {
            this.offsetX = n - this.halfWidth;
        }
        if (n2 < this.halfHeight || this.worldHeight <= this.viewHeight) {
            this.offsetY = 0;
        }
        else if (n2 > this.worldHeight - this.halfHeight) {
            this.offsetY = this.worldHeight - this.viewHeight;
        }
        else {
            this.offsetY = n2 - this.halfHeight;
        }
    }
    
    public final void update() {
        // Nothing moves while settle is nonzero or no target is set, but the view window is still
        // applied at the end.
        if (this.settle == 0 && this.target != null) {
            this.spriteX = this.target.getX() + this.target.getWidth() / 2;
            this.spriteY = this.target.getY() + this.target.getHeight() / 2;
            if (this.worldWidth > this.viewWidth) {
                if (this.followX) {
                    final int n;
                    // n is the distance from the view centre to the target. With offset 0, view
                    // 176 and target 200, n is 88-200 = -112. The offset then rises 5 per call
                    // until it reaches 110, where n is -2 and following ends.
                    if ((n = this.offsetX + this.viewWidth / 2 - this.targetX) <= -5) {
                        this.offsetX += 5;
                    }
                    else if (n >= 5) {
                        this.offsetX -= 5;
                    }
                    else {
                        this.followX = false;
                    }
                }
                else if (this.spriteX < this.halfWidth) {
                    this.offsetX = 0;
                }
                else if (this.spriteX > this.worldWidth - this.halfWidth) {
                    this.offsetX = this.worldWidth - this.viewWidth;
                }
                else {
                    this.offsetX = this.spriteX - this.halfWidth;
                }
            }
            if (this.worldHeight > this.viewHeight) {
                if (this.followY) {
                    final int n2;
                    if ((n2 = this.offsetY + this.viewHeight / 2 - this.targetY) <= -5) {
                        this.offsetY += 5;
                    }
                    else if (n2 >= 5) {
                        this.offsetY -= 5;
                    }
                    else {
                        this.followY = false;
                    }
                }
                else if (this.spriteY < this.halfHeight) {
                    this.offsetY = 0;
                }
                else if (this.spriteY > this.worldHeight - this.halfHeight) {
                    this.offsetY = this.worldHeight - this.viewHeight;
                }
                else {
                    this.offsetY = this.spriteY - this.halfHeight;
                }
            }
        }
        // Runs on every call, even when nothing moved, so the layers always get the current
        // window.
        this.layers.setViewWindow(this.offsetX, this.offsetY, this.viewWidth, this.viewHeight);
    }
}
