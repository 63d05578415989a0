/*
 * Runs a background thread that steps a Sprite, cut from one image, through its frames until it is
 * asked to stop. The constructor builds the sprite at the given position and starts the thread at
 * once, so the animation is already running when the constructor returns. Other threads control it
 * through the volatile pause and stop flags, which the loop reads on every pass. A stop request
 * ends the loop only after the current pass.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimationThread extends Thread
{
    // set by other threads and read by the loop
    private volatile boolean stopRequested;
    private volatile boolean paused;
    private int frameWidth;
    private int frameHeight;
    private boolean running;
    private int delay;
    Sprite sprite;
    private int loopMode;
    
    public AnimationThread(final Image image, final int frameWidth, final int frameHeight, final int n, final int n2, final int n3, final int loopMode) {
        this.stopRequested = false;
        this.paused = false;
        this.running = true;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        System.out.println("x:" + this.frameWidth);
        this.sprite = new Sprite(image, this.frameWidth, this.frameHeight);
        this.loopMode = loopMode;
        this.sprite.setPosition(n, n2);
        this.start();
    }
    
    public final void run() {
        // This is a do-while loop, so the body runs at least once even if a stop was requested
        // before the thread started. While paused, only the frame step is skipped; the loop keeps
        // sleeping and checking the flags.
        do {
            if (!this.paused) {
                if (this.loopMode == 1) {
                    // In loop mode 1, reaching the last frame jumps back to frame 1, not 0. With 4
                    // frames the order runs 0,1,2,3,1,2,3, so frame 0 is shown only before the
                    // first step.
                    if (this.sprite.getFrame() == this.sprite.getFrameSequenceLength() - 1) {
                        this.sprite.setFrame(1);
                    }
                    else {
                        this.sprite.nextFrame();
                    }
                }
                else {
                    // Any other loop mode uses Sprite.nextFrame, which wraps from the last frame
                    // back to frame 0.
                    this.sprite.nextFrame();
                }
            }
            try {
                Thread.sleep(0L);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        } while (!this.stopRequested);
    }
    
    /**
     * Sets the stop flag and hides the sprite at once; the thread may still finish the pass it is
     * in.
     */
    public final void stopAndHide() {
        this.stopRequested = true;
        this.sprite.setVisible(false);
    }
    
    public final void requestStop() {
        this.stopRequested = true;
    }
    
    public final void pause() {
        this.paused = true;
    }
    
    public final void resumeAnimation() {
        this.paused = false;
    }
    
    public final int getLoopMode() {
        return this.loopMode;
    }
    
    /**
     * Clears only the running flag. The thread keeps looping until a stop is requested.
     */
    public final void deactivate(final boolean b) {
        this.running = false;
    }
    
    public final boolean isRunning() {
        return this.running;
    }
    
    public final void setDelay(final int delay) {
        this.delay = delay;
    }
    
    public final int getDelay() {
        return this.delay;
    }
}
