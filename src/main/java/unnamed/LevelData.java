/*
 * Singleton store for a loaded level: lists of records, record sizes, and two Hashtables for map
 * dimensions and start position whose values are parsed to int on every read.
 * GameController.checkLevelComplete empties the lists and tables when a level ends.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class LevelData {
    private static LevelData instance = new LevelData();
    Hashtable position = new Hashtable();
    Hashtable dimensions = new Hashtable();
    Vector enemyList = new Vector();
    Vector itemList = new Vector();
    Vector textInfoList = new Vector();
    Vector layerInfoList = new Vector();
    Vector layerList = new Vector();
    Vector sliderList = new Vector();
    Vector trapList = new Vector();
    Vector barList = new Vector();
    Vector itemInfos = new Vector();
    Vector triggerList = new Vector();
    Vector lifeList = new Vector();
    String gameXml = null;
    int enemyRecordSize;
    int layerRecordSize;
    int sliderRecordSize;
    int trapRecordSize;
    int barRecordSize;
    int triggerRecordSize;
    int lifeRecordSize;
    
    private LevelData() {
    }
    
    public final int getWidth() {
        // Hashtable.get returns null for a missing key, so calling this before "width" is stored
        // throws a NullPointerException.
        return Integer.parseInt(this.dimensions.get("width").toString());
    }
    
    public final int getHeight() {
        return Integer.parseInt(this.dimensions.get("height").toString());
    }
    
    public static int getStartX() {
        // The start cell is turned into pixels by shifting left 5 bits (×32): a stored x of "3"
        // gives 96.
        return Integer.parseInt(getInstance().position.get("x").toString()) << 5;
    }
    
    public static int getStartY() {
        return Integer.parseInt(instance.position.get("y").toString()) << 5;
    }
    
    public static LevelData getInstance() {
        return instance;
    }
}
