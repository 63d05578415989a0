/*
 * A thread that moves a platform sprite back and forth along one axis in 100 ms steps, starting
 * from the centre of its range. onPlayerCollide carries a SpriteAnimator standing on the platform,
 * and puts it past one end once the ride covers nearly the vertical range. The constructor starts
 * the thread. Other threads set finished to end the loop after the current step, or set paused to
 * freeze the platform.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class PatrolSprite extends Thread
{
    private int centerX;
    private int centerY;
    private int axis;
    private int speed;
    Sprite sprite;
    // set by other threads and read by the loop
    volatile boolean finished;
    volatile boolean paused;
    private int rangeMinX;
    private int rangeMinY;
    private int rangeMaxX;
    private int rangeMaxY;
    private int index;
    private int distanceTraveled;
    
    public PatrolSprite(final String imageName, final int rangeMinX, final int rangeMaxX,
            final int rangeMinY, final int rangeMaxY, final int axis, final int speed) throws IOException {
        this.finished = false;
        this.paused = false;
        this.distanceTraveled = 0;
        this.rangeMinX = rangeMinX;
        this.rangeMinY = rangeMinY;
        this.rangeMaxX = rangeMaxX;
        this.rangeMaxY = rangeMaxY;
        // Starts midway: a range of 0 to 200 gives a start of 100.
        this.centerX = (rangeMinX+ rangeMaxX)/2;
        this.centerY = (rangeMinY+rangeMaxY)/2;
        this.axis = axis;
        this.sprite = new Sprite(ResourceCache.getInstance().getImage(imageName));
        this.speed = speed;
        this.start();
    }
    
    
    @Override
    public final void run()
    {
        do {
            if(!this.paused) {
                if(this.axis == 0) { // horizontal
                    // check range
                    if(this.centerX < this.rangeMinX) {
                        // The sign flips before the step is added, so with speed 10 and max 200, a
                        // centre of 200 moves to 190. The platform can go past a bound by up to
                        // one step before it turns.
                        speed = -speed;
                    }
                    else if(this.centerX >= this.rangeMaxX) {
                        speed = -speed;
                    }
                    this.centerX += this.speed;
                }
                else if(this.axis == 1) { // vertical
                    // check range
                    if(this.centerY < this.rangeMinY) {
                        speed = -speed;
                    }
                    else if(this.centerY >= this.rangeMaxY) {
                        speed = -speed;
                    }
                    this.centerY += this.speed;
                }
                // set position
                this.sprite.setPosition(this.centerX, this.centerY);
            }
            try {
                // An interruption is printed and the loop carries on; only finished ends it.
                sleep(100L);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        } while(!this.finished);
    }
    
    public final void onPlayerCollide(SpriteAnimator entity) {
        SpriteAnimator hero = entity;
        Sprite spriteObj = entity.sprite;
        int height,distance;
        
        // Only the platform's lower half counts for contact.
        this.sprite.defineCollisionRectangle(0, this.sprite.getHeight()/2, this.sprite.getWidth(),  this.sprite.getHeight()/2);
        // collision
        if(spriteObj.collidesWith(this.sprite, false)) {
            // The rider is placed a quarter of the platform width right of centreX and half its
            // height down, so it moves with the platform.
            spriteObj.setPosition(this.centerX + this.sprite.getWidth()/4, this.centerY + this.sprite.getHeight()/2);// set position
   
            // The ride length always uses the Y range, whatever the axis.
            height =  this.rangeMaxY - this.rangeMinY;// moving distance
            distance = Math.abs(height);
            // distance check
            distanceTraveled += Math.abs(speed);
            System.out.println("ALINAN YOL: "+ distanceTraveled);
            System.out.println("DISTANCE: "+ distance);
            System.out.println("SPEED: "+ speed);
            // finished stays true for the rider while it is carried and is cleared only when it is
            // released.
            hero.finished = true;
            // Example: a range of 100–300 gives a distance of 200; at speed 5 the rider is
            // released on the 36th overlapping call, when 180 ≥ 180.
            if(distanceTraveled >= distance-20 ) {
                if(speed > 0) {
                    // With positive speed the rider is placed below the bottom of the range;
                    // otherwise it goes 30 px above the top.
                    hero.y = this.rangeMaxY + this.sprite.getHeight() + 30;
                    System.out.println("AAAAAAAAAAAA");
                    hero.finished = false;
                    distanceTraveled =0;
                    
                } else {
                    hero.y = this.rangeMinY - 30;
                    System.out.println("BBBBBBBBBBBB");
                    hero.finished = false;
                    distanceTraveled = 0;
                    
                }
                
            }
        } else {
            // off the platform, a later ride counts from its start again
            distanceTraveled = 0;
        }
    }
    
    
    public final void setIndex(final int index) {
        this.index = index;
    }
    
    
    public final int getIndex() {
        return this.index;
    }
    
    
    
    
}
