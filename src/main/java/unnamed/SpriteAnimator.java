/*
 * Runs the hero's per-tick logic on its own thread, which the constructor starts. Each tick it
 * reads input flags and facing from the shared GameScreen, moves the sprite in at most one
 * direction, may insert a spawn sprite driven by an ExplosionTask, and schedules one blast task
 * for the current facing while fire is pressed. Package-visible fields are handed, together with
 * this, to the scheduled tasks, which run on their own Timer threads.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Polling thread that moves the sprite every 100 ms from the stage's movement flags and spawns
 * timed effect tasks.
 */
public final class SpriteAnimator extends Thread
{
    GameScreen stage;
    int x;
    int y;
    /**
     * Position before the current tick's move, recorded at the start of every unfinished tick.
     */
    int lastX;
    int lastY;
    int initialX;
    int initialY;
    /**
     * The constructor sets all four speeds from the single climbSpeed argument, so the step is the
     * same in every direction.
     */
    private int climbSpeed;
    private int dropSpeed;
    private int growSpeed;
    private int shrinkSpeed;
    /**
     * finished suspends the tick work while the loop keeps sleeping; stopped ends the loop, but
     * only after the current pass, because the do-while tests it at the bottom.
     */
    boolean finished = false;
    boolean stopped = false;
    Sprite sprite;
    private int frameWidth;
    private int frameHeight;
    private String idleImage;
    private String shrinkImage;
    private String dropImage;
    private String climbImage;
    private String spawnImage;
    String overlayImageName;
    String hitImageName;
    /**
     * The hit frames, hit images and hit position are not set by the constructor and must be
     * assigned before fire is pressed, since the fire branch reads them.
     */
    int hitFrameA;
    int hitFrameB;
    int hitFrameC;
    String hitImageA;
    String hitImageB;
    String hitImageC;
    String hitImageD;
    int hitX;
    int hitY;
    int markerX;
    int marker;
    int mapWidth;
    int mapHeight;
    private String spawnEnabled;
    private int spawnCounter = 0;
    private boolean spawnReady = true;
    private int frameDelay;
    int pulseA;
    int pulseB;
    int pulseC;
    int pulseD;
    private int frameIndex = 0;
    private int frameLimit = 5;

    /**
     * start is the last call, so every field assigned above is in place before run begins.
     */
    public SpriteAnimator(final int x, final int y, final int frameWidth, final int frameHeight, final int climbSpeed, final String idleImage, final String shrinkImage, final String dropImage, final String climbImage, final int mapWidth, final int mapHeight, final String spawnEnabled, final String spawnImage, final String overlayImageName, final int frameDelay)
    {
        stage = ResourceCache.getInstance().getGame();
        this.x = x;
        this.y = y;
        dropSpeed = (growSpeed = (shrinkSpeed = (this.climbSpeed = climbSpeed)));
        this.idleImage = idleImage;
        this.shrinkImage = shrinkImage;
        this.dropImage = dropImage;
        this.climbImage = climbImage;
        this.spawnImage = spawnImage;
        this.overlayImageName = overlayImageName;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.spawnEnabled = spawnEnabled;
        this.frameDelay = frameDelay;
        sprite = new Sprite(ResourceCache.getInstance().getImage(idleImage), frameWidth, frameHeight);
        this.start();
    }

    @Override
    public final void run()
    {
        // One tick runs before stopped is first checked, and every pass sleeps 100 ms, even while
        // finished is true.
        do
        {
            if (!finished)
            {
                lastX = x;
                lastY = y;
                // Directions are tested in the order up, down, left, right, and only the first
                // true flag moves the sprite, so combined input is settled by that priority.
                if (stage.movingUp)
                {
                    if (y > 0)
                    {
                        y -= shrinkSpeed;
                        sprite.setImage(ResourceCache.getInstance().getImage(shrinkImage), frameWidth, frameHeight);
                        // After the last frame, the animation wraps to frame 1 rather than 0; a
                        // 4-frame sequence steps 1, 2, 3, 1, and so on.
                        if (sprite.getFrame() == sprite.getFrameSequenceLength() - 1)
                        {
                            sprite.setFrame(1);
                        }
                        else
                        {
                            sprite.nextFrame();
                        }
                    }
                }
                else if (stage.movingDown)
                {
                    // Downward motion stops 25 short of mapHeight, while rightward motion stops 20
                    // short of mapWidth.
                    if (y < mapHeight - 25)
                    {
                        y += growSpeed;
                        sprite.setImage(ResourceCache.getInstance().getImage(idleImage), frameWidth, frameHeight);
                        if (sprite.getFrame() == sprite.getFrameSequenceLength() - 1)
                        {
                            sprite.setFrame(1);
                        }
                        else
                        {
                            sprite.nextFrame();
                        }
                    }
                }
                else if (stage.movingLeft)
                {
                    if (x > 0)
                    {
                        x -= dropSpeed;
                        sprite.setImage(ResourceCache.getInstance().getImage(dropImage), frameWidth, frameHeight);
                        if (sprite.getFrame() == sprite.getFrameSequenceLength() - 1)
                        {
                            sprite.setFrame(1);
                        }
                        else
                        {
                            sprite.nextFrame();
                        }
                    }
                }
                else if (stage.movingRight && x < mapWidth - 20)
                {
                    x += climbSpeed;
                    sprite.setImage(ResourceCache.getInstance().getImage(climbImage), frameWidth, frameHeight);
                    if (sprite.getFrame() == sprite.getFrameSequenceLength() - 1)
                    {
                        sprite.setFrame(1);
                    }
                    else
                    {
                        sprite.nextFrame();
                    }
                }
                sprite.setPosition(x, y);
                // Spawning needs spawnEnabled to equal "yes" exactly, the stage's bombArmed and
                // actionKeyHeld flags, and a ready cooldown.
                if (spawnEnabled.equals("yes"))
                {
                    if (spawnReady && stage.bombArmed && stage.actionKeyHeld)
                    {
                        final Sprite sprite = new Sprite(ResourceCache.getInstance().getImage(spawnImage));
                        sprite.setPosition(x, y);
                        stage.mapLayers.insert(sprite, 1);
                        final Timer timer = new Timer();
                        stage.heroTimers.addElement(timer);
                        // The ExplosionTask repeats every 350 ms, starting at once, on its own
                        // Timer, which is also recorded in stage.heroTimers.
                        timer.schedule(new ExplosionTask(this, timer, x, y), 0L, 350L);
                        spawnCounter = 0;
                        spawnReady = false;
                    }
                    // Cooldown: a spawn resets the counter to 0 and this line raises it to 1. It
                    // reaches 20 nineteen ticks later, about 1.9 s at 100 ms a tick, and
                    // spawnReady is then set again.
                    ++spawnCounter;
                }
                if (spawnCounter % 20 == 0)
                {
                    spawnReady = true;
                }
                // frameIndex counts 1 to 14 and returns to 1 when it reaches 15.
                ++frameIndex;
                if (frameIndex % 15 == 0)
                {
                    frameIndex = 1;
                }
                // firePressed is not cleared here, so each tick it stays true schedules another
                // blast task on a new Timer.
                if (stage.firePressed)
                {
                    // Facing values 0 to 3 select UpBlastTask, DownBlastTask, LeftBlastTask and
                    // RightBlastTask, with images B, A, C and D. Each task receives the hit frames
                    // in the order B, C, A and repeats every 150 ms.
                    final Image hitImage = ResourceCache.getInstance().getImage(hitImageName);
                    final Image imageA = ResourceCache.getInstance().getImage(hitImageA);
                    final Image imageB = ResourceCache.getInstance().getImage(hitImageB);
                    final Image imageC = ResourceCache.getInstance().getImage(hitImageC);
                    final Image imageD = ResourceCache.getInstance().getImage(hitImageD);
                    // the stage's facing picks which blast animation is scheduled
                    if (stage.facing == 0)
                    {
                        final Timer timer = new Timer();
                        stage.heroTimers.addElement(timer);
                        timer.schedule(new UpBlastTask(this, imageB, hitX, hitY, timer, hitImage, hitFrameB, hitFrameC, hitFrameA), 0L, 150L);
                    }
                    if (stage.facing == 1)
                    {
                        final Timer timer2 = new Timer();
                        stage.heroTimers.addElement(timer2);
                        timer2.schedule(new DownBlastTask(this, imageA, hitX, hitY, timer2, hitImage, hitFrameB, hitFrameC, hitFrameA), 0L, 150L);
                    }
                    if (stage.facing == 2)
                    {
                        final Timer timer3 = new Timer();
                        stage.heroTimers.addElement(timer3);
                        timer3.schedule(new LeftBlastTask(this, imageC, hitX, hitY, timer3, hitImage, hitFrameB, hitFrameC, hitFrameA), 0L, 150L);
                    }
                    if (stage.facing == 3)
                    {
                        final Timer timer4 = new Timer();
                        stage.heroTimers.addElement(timer4);
                        timer4.schedule(new RightBlastTask(this, imageD, hitX, hitY, timer4, hitImage, hitFrameB, hitFrameC, hitFrameA), 0L, 150L);
                    }
                    // arm runs just before play, so the sound plays on every fire tick, even for a
                    // facing outside 0 to 3.
                    SoundPlayer.getInstance().arm();
                    SoundPlayer.getInstance().play();
                }
            }
            try
            {
                Thread.sleep(100L);
            }
            catch (final Exception ex)
            {
                ex.printStackTrace();
            }
        }
        while (!stopped);
    }

    public final int getDelay()
    {
        return frameDelay;
    }

    /**
     * Static accessor that lets other classes read the private frameLimit, which is fixed at 5.
     */
    static int getLimit(final SpriteAnimator spriteAnimator)
    {
        return spriteAnimator.frameLimit;
    }
}
