package unnamed;

/**
 * This is just a simple hold all object
 * for all level data
 *
 */
public final class MapData {
    /**
     * settings is the object
     * that contains basic
     * game constants
     */
    private ParameterSet settings = new ParameterSet();

    /**
     * contains all the stages
     * of a game
     */
    private TileMap[] stages = new TileMap[0];

    /**
     * contains all the enemy types
     * of the game
     */
    private LayerState[] enemies = new LayerState[0];
    /**
     * contains all the tile types
     * of the game
     */
    private FrameSequence[] tiles = new FrameSequence[0];
    /**
     * contains the level values
     */
    private int[] levelValues = new int[0];

    /**
     * contains the block graphics
     */
    private PixelData[] images = new PixelData[0];

    /**
     * contains the object properties
     */
    private IndexedValues[] objects = new IndexedValues[0];

    /**
     * Has a setter but no getter; it starts as null while every other array field starts empty.
     */
    private String[] labels;

    /**
     * no-arg constructor
     */
    public MapData() {
    }

    /**
     * gets all game settings
     * @return ParameterSet object
     */
    public final ParameterSet getSettings() {
        // The getters return the stored objects themselves, so callers changing an array change
        // this holder's data.
        return this.settings;
    }

    /**
     * returns all the stages for the game
     * @return TileMap[]
     */
    public final TileMap[] getStages() {
        // Starts as a zero-length array, not null, so callers can loop over it without a check
        // until a setter stores null.
        return this.stages;
    }

    /**
     * returns all the enemy types
     * @return LayerState[]
     */
    public final LayerState[] getEnemies() {
        // Zero-length until setEnemies runs.
        return this.enemies;
    }

    /**
     * returns all the tile types
     * @return FrameSequence[]
     */
    public final FrameSequence[] getTiles() {
        return this.tiles;
    }

    /**
     * gets the level values
     * @return int[]
     */
    public final int[] getLevelValues() {
        // Zero-length, like the other arrays, until setLevelValues runs.
        return this.levelValues;
    }

    /**
     * sets the stages array
     * @param stages TileMap[]
     */
    public final void setStages(TileMap[] stages) {
        // Stores the given array as is; passing null replaces the empty default, and later getters
        // then return null.
        this.stages = stages;
    }

    /**
     * sets the tiles array
     * @param tiles FrameSequence[]
     */
    public final void setTiles(FrameSequence[] tiles) {
        // Keeps the caller's array, so later writes by the caller show through getTiles.
        this.tiles = tiles;
    }

    /**
     * sets enemy types array
     * @param enemies LayerState[]
     */
    public final void setEnemies(LayerState[] enemies) {
        // Keeps the caller's array; null here makes getEnemies return null.
        this.enemies = enemies;
    }

    /**
     * sets the level values
     * @param levelValues int[]
     */
    public final void setLevelValues(int[] levelValues) {
        // Keeps the caller's array; null here makes getLevelValues return null.
        this.levelValues = levelValues;
    }

    /**
     * returns the block graphics
     * @return PixelData[]
     */
    public final PixelData[] getImages() {
        return this.images;
    }

    /**
     * sets the block graphics
     * @param images PixelData[]
     */
    public final void setImages(PixelData[] images) {
        // Keeps the caller's array; null here makes getImages return null.
        this.images = images;
    }

    /**
     * returns the object properties
     * @return IndexedValues[]
     */
    public final IndexedValues[] getObjects() {
        return this.objects;
    }

    /**
     * sets the object properties
     * @param objects IndexedValues[]
     */
    public final void setObjects(IndexedValues[] objects) {
        // Keeps the caller's array; null here makes getObjects return null.
        this.objects = objects;
    }

    /**
     * Keeps the caller's array reference as given.
     */
    public final void setLabels(String[] strings) {
        this.labels = strings;
    }

}
