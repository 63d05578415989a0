/*
 * Game rules for one shared controller. Each method tests one kind of sprite overlap against the
 * GameLevel and LevelData singletons and the current GameScreen held in config. Depending on the
 * result it stops the hero's movement flags, counts a death, adds points, hides or removes a
 * sprite, or schedules a java.util.Timer task that is given this controller and its own timer. The
 * score and failCount fields build up over one level, and checkLevelComplete folds them into
 * config.totalScore while emptying the level containers. setConfig has to run whenever a new
 * screen starts, because it zeroes both counters.
 */
package unnamed;

import com.jarbull.jbf.Action;
import com.jarbull.jbf.Game;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class GameController {
    
    /**
     * Starts as the screen returned by ResourceCache.getGame and is replaced on each setConfig
     * call.
     */
    GameScreen config              = ResourceCache.getInstance().getGame();
    /**
     * Deaths counted in the current level; each one takes 50 points off the level bonus in
     * checkLevelComplete.
     */
    private int failCount;
    /**
     * Points for the current level: 50 per fire removed by pickUpItem or pickUpNearby, plus the
     * bonus added when the level completes.
     */
    private int score              = 0;
    /**
     * Set by pickUpItem to the posX/posY of the fire it removes.
     */
    int itemX;
    int itemY;
    /**
     * Set by collectTile to the x/y of the enemy that touched the layer.
     */
    int tileX;
    int tileY;
    /**
     * Index into GameLevel.animations of the entry that launchWorker last activated; other classes
     * read it through getSelectedIndex.
     */
    private int selectedIndex;
    /**
     * Set by triggerEnemyHit on a bullet hit. hitHandled is set by triggerHitEffect and is not
     * reset in this class, so later fire overlaps do not count again until other code clears it.
     */
    boolean hasHit                 = false;
    boolean hitHandled             = false;
    boolean secondHitHandled       = false;
    /**
     * Holds every Timer that this class creates.
     */
    Vector timers                  = new Vector();
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static GameController instance = new GameController();
    
    private GameController() {
    }
    
    /**
     * A new game screen starts with no points and no deaths counted towards its level's score.
     */
    public final void setConfig(final GameScreen config) {
        this.config = config;
        this.score = 0;
        this.failCount = 0;
    }
    
    public static GameController getInstance()
    {
        return instance;
    }
    
    /**
     * Keeps the hero out of solid tiles. While there is no overlap it records a restore point 3 px
     * behind the direction of travel, and on overlap it snaps the hero back to that point along
     * the axis being moved.
     */
    public final void resolveCollision(final Sprite hero, final TiledLayer mapLayer)
    {
        // Only the lower half of the hero is tested: for a height of 40 the rectangle starts at y
        // = 20 and is 20 high, so the head can overlap walls drawn above.
        hero.defineCollisionRectangle(0, (5*hero.getHeight())/10, hero.getWidth(), (5*hero.getHeight())/10);
        // The true argument asks for a pixel-level test against the layer's non-empty tiles.
        boolean collision = hero.collidesWith(mapLayer, true);
        if(!collision) {
            if(this.config.movingRight || this.config.movingLeft) {
                // Horizontal travel is read from x against lastX, and the saved value goes
                // into initialX.
                if(GameLevel.getInstance().hero.x > GameLevel.getInstance().hero.lastX) {
                    // Example: x = 100 and lastX = 97 means moving right, so initialX = 97; if the
                    // next frame collides, x is reset to 97.
                    GameLevel.getInstance().hero.initialX = GameLevel.getInstance().hero.x - 3;
                }
                else {
                    GameLevel.getInstance().hero.initialX = GameLevel.getInstance().hero.x + 3;
                }
                GameLevel.getInstance().hero.initialY = GameLevel.getInstance().hero.y;
            }
            else if(this.config.movingUp || this.config.movingDown) {
                if(GameLevel.getInstance().hero.y > GameLevel.getInstance().hero.lastY) {
                    GameLevel.getInstance().hero.initialY = GameLevel.getInstance().hero.y - 3;
                }
                else {
                    GameLevel.getInstance().hero.initialY = GameLevel.getInstance().hero.y + 3;
                }
                // Vertical travel keeps the current x as the horizontal restore point.
                GameLevel.getInstance().hero.initialX = GameLevel.getInstance().hero.x;
            }
        } else {
            // Only the axis being moved is restored, so sliding along a wall on the other axis
            // still works.
            if(this.config.movingRight || this.config.movingLeft) {
                GameLevel.getInstance().hero.x = GameLevel.getInstance().hero.initialX;
            }
            if(this.config.movingUp || this.config.movingDown) {
                GameLevel.getInstance().hero.y = GameLevel.getInstance().hero.initialY;
            }
        }
    }
    
    /**
     * Hides the first sprite in GameLevel.sprites whose bounding box overlaps the hero and returns
     * its index, or -1 when none does or the list is empty.
     */
    public static int hideFreeSprite() {
        int collision = 0;
        int fire_index = -1;
        for(int i=0; i<GameLevel.getInstance().sprites.size(); i++) {
             // The sticky flag is always 0 on entry to each pass, because the loop breaks as soon
             // as it becomes 1; the result is simply the first overlap.
             collision = (collision != 0 || GameLevel.getInstance().getSprite(i).collidesWith(GameLevel.getInstance().hero.sprite, false)) ? 1 : 0;
            if(collision!=0){
                fire_index = i;
                ((Sprite)GameLevel.getInstance().sprites.elementAt(fire_index)).setVisible(false);
                break;
            }
        }
        return fire_index;
    }
    
    
    /**
     * Every fire is tested with no early exit, so collision ends up true if any fire overlaps the
     * hero at pixel level.
     */
    public final void triggerHitEffect(final String levelManager, final int x, final int y) throws IOException {
        boolean collision = false;
        for(int i=0; i<GameLevel.getInstance().fires.size(); i++) {
            collision = (collision != false || GameLevel.getInstance().getFireSprite(i).collidesWith(GameLevel.getInstance().hero.sprite, true)) ;
        }
        // hitHandled makes the death count once per contact. An overlap that arrives while it is
        // already set falls into the else branch.
        if (collision && !this.hitHandled) {
            this.hitHandled = true;
            // The task is scheduled with no delay and then runs every 500 ms; it receives its own
            // timer.
            if (!this.config.unusedFlagK) {
                final Timer unusedFlagK = new Timer();
                this.timers.addElement(unusedFlagK);
                unusedFlagK.schedule(new SpriteAttachTask(this, levelManager, 27, 47, unusedFlagK), 0L, 500L);
            }
            // Clearing all four flags stops the hero, and it also stops resolveCollision from
            // recording or restoring positions.
            this.config.movingDown = false;
            this.config.movingUp = false;
            this.config.movingRight = false;
            this.config.movingLeft = false;
            // config.killCount reaching 3 zeroes the level score in checkLevelComplete; failCount
            // lowers the bonus.
            ++this.config.killCount;
            ++this.failCount;
            if (this.config.vibrationOn) {
                // Vibrates for 1000 ms on the screen's display.
                Display.getDisplay(this.config.midlet).vibrate(1000);
            }
        }
        else {
            // Runs when there is no overlap, or when the hit was already handled.
            this.config.unusedFlagK = false;
        }
    }
    
    /**
     * Same outcome as triggerHitEffect, but for items whose AnimationThread is running, with a
     * bounding-box test and a different task. There is no hitHandled check here, so every call
     * during an overlap counts another death.
     */
    public final void triggerAltHitEffect(final String levelManager, final int x, final int y) throws IOException {
        int i = 0;
        boolean collision = false;
        while (i < GameLevel.getInstance().items.size()) {
            // Each element of items is cast to AnimationThread, so the list must hold only that
            // type. An overlap with a stopped item does not count.
            collision = ((collision != false || GameLevel.getInstance().getItemSprite(i).collidesWith(GameLevel.getInstance().hero.sprite, false)) && ((AnimationThread)GameLevel.getInstance().items.elementAt(i)).isRunning());
            if (collision) {
                break;
            }
            ++i;
        }
        if (collision) {
            this.secondHitHandled = true;
            if (!this.config.unusedFlagK) {
                final Timer unusedFlagK = new Timer();
                this.timers.addElement(unusedFlagK);
                unusedFlagK.schedule(new SpriteOffsetTask(this, levelManager, 27, 47, unusedFlagK), 0L, 500L);
            }
            this.config.movingDown = false;
            this.config.movingUp = false;
            this.config.movingRight = false;
            this.config.movingLeft = false;
            ++this.config.killCount;
            ++this.failCount;
            if (this.config.vibrationOn) {
                Display.getDisplay(this.config.midlet).vibrate(1000);
            }
        }
        else {
            this.config.unusedFlagK = false;
        }
    }
    
    /**
     * Called when the hero touches the exit layer. Below level 4 it tears down the level and banks
     * the score; at level 4 it saves the scores. Either way it first needs every entry in
     * itemInfos to have an explosion image, otherwise it only sets targetInRange.
     */
    public final void checkLevelComplete(final Sprite sprite, final TiledLayer tiledLayer)
    {
        if(sprite.collidesWith(tiledLayer, true) && this.config.level < 4)
        {
            // Example: 3 explosion images against 3 item infos completes the level, while 2
            // against 3 leaves targetInRange true.
            if(this.config.explosionImages.size() == LevelData.getInstance().itemInfos.size()) {
            
                this.config.levelComplete = true;
                this.config.loaded = false; 
                // Both singletons are emptied here so the next level's loader starts from empty
                // containers.
                ResourceCache.getInstance().clearCache();
                GameLevel.getInstance().clearFires();
                GameLevel.getInstance().clearItems();
                GameLevel.getInstance().clearSprites();
                
                GameLevel.getInstance().clearShots();
                GameLevel.getInstance().mapData = null;
                GameLevel.getInstance().texts.removeAllElements();
                GameLevel.getInstance().sprites.removeAllElements();
                GameLevel.getInstance().images.removeAllElements();
                GameLevel.getInstance().labels.removeAllElements();
                GameLevel.getInstance().fires.removeAllElements();
                GameLevel.getInstance().layers.removeAllElements();
                GameLevel.getInstance().shots.removeAllElements();
                GameLevel.getInstance().items.removeAllElements();
                GameLevel.getInstance().animations.removeAllElements();
                GameLevel.getInstance().movers.removeAllElements();
                
                LevelData.getInstance().enemyList.removeAllElements();                
                LevelData.getInstance().barList.removeAllElements();
                LevelData.getInstance().itemList.removeAllElements();
                LevelData.getInstance().itemInfos.removeAllElements();
                LevelData.getInstance().position.clear();
                LevelData.getInstance().layerInfoList.removeAllElements();
                LevelData.getInstance().layerList.removeAllElements();
                LevelData.getInstance().dimensions.clear();
                LevelData.getInstance().sliderList.removeAllElements();
                LevelData.getInstance().textInfoList.removeAllElements();
                LevelData.getInstance().triggerList.removeAllElements();
                LevelData.getInstance().trapList.removeAllElements();
                LevelData.getInstance().lifeList.removeAllElements();
                
                this.config.explosionImages.removeAllElements();
                GameLevel.getInstance().animations.removeAllElements();
                
                this.config.unusedFlagK = false;
                this.config.movingDown = false;
                this.config.movingUp = false;
                this.config.movingRight = false;
                this.config.movingLeft = false;
                // Running out of time or reaching 3 kills scores 0 for the level, which also
                // discards the pickup points. Otherwise, for example, 100 pickup points with 20
                // seconds left and 1 death gives 100 + 150 + 200 − 50 = 400.
                if (this.config.secondsLeft == 0 || this.config.killCount == 3) {
                    this.score = 0;
                }
                else {
                    this.score += 150 + this.config.secondsLeft * 10 - this.failCount * 50;
                }
                // levelScore keeps this level's points after score is zeroed below.
                this.config.totalScore += this.score;
                this.config.levelScore = this.score;
                // the next level counts its own points and deaths
                this.score = 0;
                this.failCount = 0;
                this.config.mapLayers = null;
                // Removing from the last index down keeps the indices of the rest valid, so every
                // enemy and its layer are removed.
                for (int i = this.config.enemies.size() - 1; i >= 0; --i) {
                    // The layer at index i is removed together with enemy i, so objectLayers must
                    // hold the enemy layers at the same indices as enemies.
                    this.config.objectLayers.remove(this.config.objectLayers.getLayerAt(i));
                    ((MovingSprite)this.config.enemies.elementAt(i)).sprite = null;
                    this.config.enemies.removeElementAt(i);
                    // Asks for a garbage collection after each enemy is dropped.
                    Runtime.getRuntime().gc();
                }
                this.config.targetInRange = false;
            }
            else {
                this.config.targetInRange = true;
            }
        }
        else if(sprite.collidesWith(tiledLayer, true) && this.config.level == 4) {
            if(this.config.explosionImages.size() == LevelData.getInstance().itemInfos.size()) {
                // The last total is always written, and the top score only when it is beaten.
                Game.getInstance().storage.put("score:mylast", Integer.toString(config.totalScore));
                try {
                    // If reading or parsing the stored top score throws, for example because none
                    // has been stored yet, the catch stores the current total as the top score.
                    final int topScore = Integer.parseInt(Game.getInstance().storage.get("score:mytop"));
                    if (topScore < config.totalScore) {
                        Game.getInstance().storage.put("score:mytop", Integer.toString(config.totalScore));
                    }
                }
                catch (Exception ex) {
                    Game.getInstance().storage.put("score:mytop", Integer.toString(config.totalScore));
                }
                // needsReset is set on each call, but the menu and the two posted actions run only
                // once resetDone is true, so this branch can repeat on later frames until then.
                this.config.needsReset = true;
                if (this.config.resetDone) {
                    config.midlet.openPauseMenu();
                    Game.getInstance().post(new Action(this, "TOP:T0"));
                    this.config.midlet.c();
                    this.config.a();
                    Game.getInstance().post(new Action(this, "clearti"));
                }
                this.config.targetInRange = false;
            }
            else {
                this.config.targetInRange = true;
            }
        }
    }
   
    /**
     * Finds the first fire whose bounding box overlaps any enemy sprite and stops both loops
     * there. It records that fire's position in itemX/itemY, removes the fire, adds 50 points and
     * starts a 500 ms task.
     */
    public final void pickUpItem(final String levelManager, final int x, final int y) throws IOException {
        boolean collision = false;
        int fire_index = -1;
        for (int i = 0; i < this.config.enemies.size(); ++i) {
            for (int j = 0; j < GameLevel.getInstance().fires.size(); ++j) {
                collision = ((collision != false || GameLevel.getInstance().getFireSprite(j).collidesWith(((MovingSprite)this.config.enemies.elementAt(i)).sprite, false)) );
                if (collision) {
                    fire_index = j;
                    final Enemy fire = (Enemy)GameLevel.getInstance().fires.elementAt(j);
                    this.itemX = fire.posX;
                    this.itemY = fire.posY;
                    break;
                }
            }
            if (collision) {
                break;
            }
        }
        if (collision) {
            // The removal waits until after the loops, so the loop indices stay valid while
            // scanning.
            GameLevel.getInstance().removeFire(fire_index);
            this.score += 50;
            final Timer unusedFlagK = new Timer();
            this.timers.addElement(unusedFlagK);
            unusedFlagK.schedule(new SpriteMoveTask(this, levelManager, 27, 48, unusedFlagK), 0L, 500L);
        }
    }
  
    /**
     * Hides the first enemy whose sprite touches the tiles at pixel level and records its x/y in
     * tileX/tileY. It then starts a task that repeats every 200 ms.
     */
    public final void collectTile(final TiledLayer tiledLayer, final String levelManager, final int x, final int y) throws IOException {
        boolean tileHit = false;
        int i = 0;
        while (i < this.config.enemies.size()) {
            final MovingSprite movingSprite = (MovingSprite)this.config.enemies.elementAt(i);
            tileHit = ((tileHit != false || movingSprite.sprite.collidesWith(tiledLayer, true)) );
            if (tileHit) {
                final int tileIndex = i;
                this.tileX = ((MovingSprite)this.config.enemies.elementAt(i)).x;
                this.tileY = ((MovingSprite)this.config.enemies.elementAt(i)).y;
                ((MovingSprite)this.config.enemies.elementAt(tileIndex)).hide();
                break;
            }
            ++i;
        }
        if (tileHit) {
            final Timer unusedFlagK = new Timer();
            this.timers.addElement(unusedFlagK);
            unusedFlagK.schedule(new SpriteCenterMoveTask(this, levelManager, 20, 20, unusedFlagK), 0L, 200L);
        }
    }
    
    /**
     * Hides the first bullet whose sprite touches the layer's tiles at pixel level; it schedules
     * no timer and changes no score.
     */
    public final void interactWithTile(final TiledLayer tiledLayer)
    {
        boolean worldCollide = false;
        for (int i = 0; i < this.config.bullets.size(); ++i) {
            final MovingSprite movingSprite = (MovingSprite)this.config.bullets.elementAt(i);
            worldCollide = ((worldCollide != false || movingSprite.sprite.collidesWith(tiledLayer, true)) );
            if (worldCollide) {
                final int index = i;
                this.config.bullets.elementAt(i);
                this.config.bullets.elementAt(i);
                ((MovingSprite)this.config.bullets.elementAt(index)).hide();
                break;
            }
        }
    }
    
    /**
     * Handles the first bullet whose bounding box overlaps the hero. It sets hasHit, schedules a
     * 500 ms task, stops movement and counts one death, then leaves the loop whether or not it
     * vibrates.
     */
    public final void triggerEnemyHit(final String levelManager, final int x, final int y) throws IOException {
        boolean collision = false;
        int i = 0;
        while (i < this.config.bullets.size()) {
            final MovingSprite movingSprite = (MovingSprite)this.config.bullets.elementAt(i);
            collision = ((collision != false || movingSprite.sprite.collidesWith(GameLevel.getInstance().hero.sprite, false)) );
            if (collision) {
                this.hasHit = true;
                final Timer unusedFlagK = new Timer();
                this.timers.addElement(unusedFlagK);
                unusedFlagK.schedule(new SpriteFinishTask(this, levelManager, 27, 47, unusedFlagK), 0L, 500L);
                this.config.movingDown = false;
                this.config.movingUp = false;
                this.config.movingRight = false;
                this.config.movingLeft = false;
                ++this.config.killCount;
                ++this.failCount;
                if (this.config.vibrationOn) {
                    Display.getDisplay(this.config.midlet).vibrate(1000);
                    break;
                }
                break;
            }
            else {
                ++i;
            }
        }
    }

    
    /**
     * Removes the first fire whose position lies in a box around (x, y). For x = 100 and y = 200
     * that box is posX 40–159 and posY 140–279, so it reaches further below than above.
     */
    public final void pickUpNearby(final int x, final int y) throws IOException {
        boolean itemInRange = false;
        int index = -1;
        for (int i = 0; i < GameLevel.getInstance().fires.size(); ++i) {
            final Enemy fire = (Enemy)GameLevel.getInstance().fires.elementAt(i);
            if (fire.posX < x + 60 && fire.posX >= x - 60 && fire.posY < y + 80 && fire.posY >= y - 60) {
                itemInRange = true;
                index = i;
                break;
            }
        }
        if (itemInRange) {
            GameLevel.getInstance().removeFire(index);
            this.score += 50;
            final Timer unusedFlagK = new Timer();
            this.timers.addElement(unusedFlagK);
            // This task runs every 300 ms instead of 500 ms.
            unusedFlagK.schedule(new EnemyDeathAnimTask(this, unusedFlagK), 0L, 300L);
        }
    }
    
    /**
     * Activates the first animation entry that touches the hero at pixel level and has not yet
     * been activated, then runs a SequenceRunner on a new thread. Activation only ever sets the
     * flag to true, so each entry can launch at most once.
     */
    public final void launchWorker()
    {
        boolean collision = false;
        boolean launchable = false;
        for (int i = 0; i < GameLevel.getInstance().animations.size(); ++i) {
            collision = (collision != false || (((SpriteEntry)GameLevel.getInstance().animations.elementAt(i)).getSprite().collidesWith(GameLevel.getInstance().hero.sprite, true) && !((SpriteEntry)GameLevel.getInstance().animations.elementAt(i)).isActivated()));
            if (collision && !((SpriteEntry)GameLevel.getInstance().animations.elementAt(i)).isActivated()) {
                launchable = true;
                ((SpriteEntry)GameLevel.getInstance().animations.elementAt(i)).activate(true);
                this.selectedIndex = i;
                break;
            }
        }
        if (launchable) {
            // needsRelayout is cleared before the thread starts.
            this.config.needsRelayout = false;
            final Thread thread = new Thread(new SequenceRunner(this));
            thread.start();
        }
    }
    
    /**
     * A static accessor, so that code holding a controller reference can read the private
     * selectedIndex.
     */
    static int getSelectedIndex(final GameController levelManager) {
        return levelManager.selectedIndex;
    }
}
