package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Singleton holding the data of the current level; its lists are emptied by GameController when a
 * level ends.
 */
public final class LevelData {
    private static LevelData instance = new LevelData();
    Hashtable position = new Hashtable();
    Hashtable dimensions = new Hashtable();
    Vector spawnList = new Vector();
    Vector enemyList = new Vector();
    Vector coinList = new Vector();
    Vector pathList = new Vector();
    Vector platformList = new Vector();
    Vector trapList = new Vector();
    Vector rewardList = new Vector();
    Vector bonusList = new Vector();
    Vector enemyRefs = new Vector();
    Vector effectList = new Vector();
    Vector tempList = new Vector();
    String levelName = null;
    int stage;
    int bonusMultiplier;
    int hearts;
    int lives;
    int lastScore;
    int totalScore;
    int moves;
    
    private LevelData() {
    }
    
    /**
     * The width and height entries must be present and numeric, or this throws.
     */
    public final int getWidth() {
        return Integer.parseInt(this.dimensions.get("width").toString());
    }
    
    public final int getHeight() {
        return Integer.parseInt(this.dimensions.get("height").toString());
    }
    
    /**
     * The stored start cell is shifted left by 5, i.e. multiplied by 32, to give pixels; cell 3
     * becomes 96.
     */
    public static int getStartX() {
        return Integer.parseInt(getInstance().position.get("x").toString()) << 5;
    }
    
    public static int getStartY() {
        return Integer.parseInt(instance.position.get("y").toString()) << 5;
    }
    
    public static LevelData getInstance() {
        return instance;
    }
}
