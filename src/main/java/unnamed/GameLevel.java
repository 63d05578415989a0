package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Singleton that loads and holds the objects of the current level.
 */
public final class GameLevel {
    Vector fires = new Vector(); //the fires in the game
    Vector items = new Vector(); //items within the game
    Vector sprites = new Vector();
    Vector images = new Vector();
    Vector labels = new Vector();
    Vector shots = new Vector(); //Represents shots
    Vector layers = new Vector();
    Vector texts = new Vector();
    Vector animations = new Vector(); //Animated objects in the game
    Vector movers = new Vector();
    Vector levelObjects = new Vector();
    SpriteAnimator hero; //the game hero
    ImageTileLoader mapData; //responsible for handling tilemap data
    private int tileWidth;
    private int tileHeight;
    int mapWidth;
    int mapHeight;
    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares the
     * same vectors.
     */
    private static GameLevel instance = new GameLevel();

    private GameLevel() {
        //Do nothing
    }


    /**
     * Reads tile size and start position from layerInfoList, then builds one LayerInfo per layer
     * record. tileWidth and tileHeight are set here, so this must run before the other loaders or
     * their tile-to-pixel products come out as 0.
     */
    public final void loadMapData() {
        // Entries 0, 1 and 8 are read only for their toString call; a null entry still throws
        // NullPointerException here.
        LevelData.getInstance().layerInfoList.elementAt(0).toString();
        LevelData.getInstance().layerInfoList.elementAt(1).toString();
        String mapPath = LevelData.getInstance().layerInfoList.elementAt(2).toString();
        String tileSheetPath = LevelData.getInstance().layerInfoList.elementAt(3).toString();
        String width = LevelData.getInstance().layerInfoList.elementAt(4).toString();
        String height = LevelData.getInstance().layerInfoList.elementAt(5).toString();
        String cellWidth = LevelData.getInstance().layerInfoList.elementAt(6).toString();
        // A non-numeric entry throws NumberFormatException and leaves the level half loaded.
        tileWidth = Integer.parseInt(cellWidth);
        String cellHeight = LevelData.getInstance().layerInfoList.elementAt(7).toString();
        tileHeight = Integer.parseInt(cellHeight);
        LevelData.getInstance().layerInfoList.elementAt(8).toString();

        mapData = new ImageTileLoader(mapPath, tileSheetPath);
        for (int k = 0; k < LevelData.getInstance().layerList.size(); k++) {
            // layerList is flat, with records of layerRecordSize entries each, and only a
            // record's first index passes this test. The record needs at least six entries (k to
            // k+5), and a zero record size throws ArithmeticException.
            if (k % LevelData.getInstance().layerRecordSize == 0) {
                String layerIndex = LevelData.getInstance().layerList.elementAt(k).toString();
                String name = LevelData.getInstance().layerList.elementAt(k + 1).toString();
                String collision = LevelData.getInstance().layerList.elementAt(k + 2).toString();
                String collideWith = LevelData.getInstance().layerList.elementAt(k + 3).toString();
                String draw = LevelData.getInstance().layerList.elementAt(k + 4).toString();
                String layerQueueText = LevelData.getInstance().layerList.elementAt(k + 5).toString();

                int layerQueue = Integer.parseInt(layerQueueText);
                // Record k / layerRecordSize uses the tile layer at the same position, so records
                // and tile layers must line up one to one. For example, with a record size of 6, k
                // = 12 takes layer 2.
                TiledLayer currentLayer = (TiledLayer) mapData.tiles.elementAt(k / LevelData.getInstance().layerRecordSize);
                int uniqueID = Integer.parseInt(layerIndex);
                int drawn = 0;
                if (draw.equals("yes")) {
                    drawn = 1;
                } else if (draw.equals("no")) {
                    drawn = 0;
                } else {
                    System.out.println("No suitable draw option selected");
                }
                layers.addElement(new LayerInfo(uniqueID, name,
                        currentLayer, layerQueue, drawn, tileWidth, tileHeight));
            }
        }
        // Drops the loader and its tile layers after they have been wrapped in LayerInfo; only the
        // layers vector still refers to them.
        mapData.tiles = null;
        mapData = null;
        // The start position is parsed after the layers have been built, so a bad value here is
        // found only after layers has already grown.
        mapWidth = Integer.parseInt(width);
        mapHeight = Integer.parseInt(height);
    }

    /**
     * Load the shots for this level
     */
    public final void loadShots() {
        // sliderList holds records of `sliderRecordSize` entries, and each record needs at least ten
        // of them (k to k+9).
        for (int k = 0; k < LevelData.getInstance().sliderList.size(); k++) {
            if (k % LevelData.getInstance().sliderRecordSize == 0) {
                String idText = LevelData.getInstance().sliderList.elementAt(k).toString();
                int id = Integer.parseInt(idText);
                String name = LevelData.getInstance().sliderList.elementAt(k + 1).toString();
                String x1Text = LevelData.getInstance().sliderList.elementAt(k + 2).toString();
                int x1 = Integer.parseInt(x1Text);
                String x2Text = LevelData.getInstance().sliderList.elementAt(k + 3).toString();
                int x2 = Integer.parseInt(x2Text);
                String y1Text = LevelData.getInstance().sliderList.elementAt(k + 4).toString();
                int y1 = Integer.parseInt(y1Text);
                String y2Text = LevelData.getInstance().sliderList.elementAt(k + 5).toString();
                int y2 = Integer.parseInt(y2Text);
                String path = LevelData.getInstance().sliderList.elementAt(k + 6).toString();

                String speedText = LevelData.getInstance().sliderList.elementAt(k + 7).toString();
                int speed = Integer.parseInt(speedText);
                String direction = LevelData.getInstance().sliderList.elementAt(k + 8).toString();
                String layerQueueText = LevelData.getInstance().sliderList.elementAt(k + 9).toString();
                int layerQueue = Integer.parseInt(layerQueueText);

                // The record holds x1, x2, y1 and y2, PatrolSprite's range in that order: the two
                // x values are scaled by tileWidth and the two y values by tileHeight.
                int minX = x1 * tileWidth;
                int maxX = x2 * tileWidth;

                int minY = y1 * tileHeight;
                int maxY = y2 * tileHeight;


                int axis = 0;
                // Any value other than "y" is treated like "x" and gives type 0.
                if (direction.equals("x")) {
                    axis = 0;
                } else if (direction.equals("y")) {
                    axis = 1;
                }

                // A shot whose PatrolSprite throws IOException is skipped silently, so shots can
                // hold fewer entries than sliderList has records.
                try {
                    PatrolSprite shot =
                            new PatrolSprite(path,
                                    minX, maxX,
                                    minY, maxY, axis, speed);
                    shot.setIndex(layerQueue);
                    shots.addElement(shot);
                } catch (IOException err) {

                }
            }
        }
    }

    /**
     * Load all items into the game
     */
    public final void loadItems() {
        // trapList holds records of `trapRecordSize` entries, and each record needs at least eleven
        // of them (k to k+10).
        for (int k = 0; k < LevelData.getInstance().trapList.size(); k++) {
            if (k % LevelData.getInstance().trapRecordSize == 0) {
                String idText = LevelData.getInstance().trapList.elementAt(k).toString();
                int id = Integer.parseInt(idText);

                String typeText = LevelData.getInstance().trapList.elementAt(k + 1).toString();
                int type = Integer.parseInt(typeText);

                String name = LevelData.getInstance().trapList.elementAt(k + 2).toString();

                String xText = LevelData.getInstance().trapList.elementAt(k + 3).toString();
                int x = Integer.parseInt(xText);

                String yText = LevelData.getInstance().trapList.elementAt(k + 4).toString();
                int y = Integer.parseInt(yText);

                String imagePath = LevelData.getInstance().trapList.elementAt(k + 5).toString();

                String speedText = LevelData.getInstance().trapList.elementAt(k + 6).toString();
                int speed = Integer.parseInt(speedText);

                // Entries k+2 and k+7 are read but not used.
                String action = LevelData.getInstance().trapList.elementAt(k + 7).toString();


                String frameWidthText = LevelData.getInstance().trapList.elementAt(k + 8).toString();
                int frameWidth = Integer.parseInt(frameWidthText);

                String frameHeightText = LevelData.getInstance().trapList.elementAt(k + 9).toString();
                int frameHeight = Integer.parseInt(frameHeightText);

                String layerQueueText = LevelData.getInstance().trapList.elementAt(k + 10).toString();
                int layerQueue = Integer.parseInt(layerQueueText);

                int trueXPosition = x * tileWidth;
                int trueYPosition = y * tileHeight;
                Image image = null;
                // If the image fails to load, the item is still built, with a null image.
                try {
                    image = Image.createImage(imagePath);
                } catch (IOException err) {
                    //Do nothing
                }
                AnimationThread item =
                        new AnimationThread(image, frameWidth,
                                frameHeight, trueXPosition, trueYPosition, id, type);

                item.setDelay(layerQueue);
                items.addElement(item);

            }
        }
    }

    /**
     * Load the sprites, images and labels of the level's items
     */
    public final void loadSprites() {
        // Each item adds one entry to each of images, labels, sprites and movers, so the same
        // index refers to the same item in all four.
        for (int k = 0; k < LevelData.getInstance().itemInfos.size(); k++) {
            int x = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(k)).getWidth();
            int y = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(k)).getHeight();
            Image image = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(k)).getImage();
            String text = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(k)).getDescription();
            String name = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(k)).getName();
            int layerQueue = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(k)).getSpeed();
            Image barImage = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(k)).getPreviewImage();
            
            // Width and height from ItemInfo are scaled as tile cells into a pixel position. For
            // example, 5 with 16-pixel tiles gives 80.
            int pixelX = (int) (x * tileWidth);
            int pixelY = (int) (y * tileHeight);
            images.addElement(barImage);
            labels.addElement(text);
            Sprite sprite = new Sprite(image);
            sprite.setPosition(pixelX, pixelY);
            sprites.addElement(sprite);
            PositionedSprite ps = new
                    PositionedSprite(sprite, pixelX, pixelY, layerQueue);
            ps.setLabel(name);
            movers.addElement(ps);
        }
    }

    /**
     * Load the game hero and embed vital data into the hero object
     */
    public final void loadHero() {
        // Every key used here must be present; a missing key makes get return null and toString
        // throw. The image keys that are cast to String instead pass null on to SpriteAnimator.
        String value = LevelData.getInstance().position.get("x").toString();
        int x = Integer.parseInt(value);

        value = LevelData.getInstance().position.get("y").toString();
        int y = Integer.parseInt(value);

        value = LevelData.getInstance().position.get("speed").toString();
        int speed = Integer.parseInt(value);

        String frontImage = (String) LevelData.getInstance().position.get("front_img");

        String backImage = (String) LevelData.getInstance().position.get("back_img");

        String leftImage = (String) LevelData.getInstance().position.get("left_img");

        String rightImage = (String) LevelData.getInstance().position.get("right_img");

        String sizeText = LevelData.getInstance().position.get("hero_width").toString();
        int heroWidth = Integer.parseInt(sizeText);

        sizeText = LevelData.getInstance().position.get("hero_height").toString();
        int heroHeight = Integer.parseInt(sizeText);

        LevelData.getInstance().position.get("fire").toString();

        String fireImage = LevelData.getInstance().position.get("fire_img").toString();

        String fireText = LevelData.getInstance().position.get("fire_speed").toString();
        int fireSpeed = Integer.parseInt(fireText);

        fireText = LevelData.getInstance().position.get("fire_frame_width").toString();
        int fireFrameWidth = Integer.parseInt(fireText);

        fireText = LevelData.getInstance().position.get("fire_frame_height").toString();
        int fireFrameHeight = Integer.parseInt(fireText);

        String fireAnimFrontImage = LevelData.getInstance().position.get("fire_anm_front_img").toString();

        String fireAnimBackImage = LevelData.getInstance().position.get("fire_anm_back_img").toString();

        String fireAnimLeftImage = LevelData.getInstance().position.get("fire_anm_left_img").toString();

        String fireAnimRightImage = LevelData.getInstance().position.get("fire_anm_right_img").toString();

        String fireAnimWidthText = LevelData.getInstance().position.get("fire_anm_frame_width").toString();
        int fireAnimFrameWidth = Integer.parseInt(fireAnimWidthText);

        String fireAnimHeightText = LevelData.getInstance().position.get("fire_anm_frame_height").toString();
        int fireAnimFrameHeight = Integer.parseInt(fireAnimHeightText);

        String leaveFire = LevelData.getInstance().position.get("leave_fire").toString();

        String bomb = LevelData.getInstance().position.get("bomb_img").toString();

        String bombAnimImage = LevelData.getInstance().position.get("bomb_anm_img").toString();

        String valueText = LevelData.getInstance().position.get("bomb_anm_frm_width").toString();
        int bombAnimFrameWidth = Integer.parseInt(valueText);

        valueText = LevelData.getInstance().position.get("bomb_anm_frm_height").toString();
        int bombAnimFrameHeight = Integer.parseInt(valueText);

        valueText = LevelData.getInstance().position.get("hero_layer_queue").toString();
        int layerQueue = Integer.parseInt(valueText);

        // The start cell is converted to pixels with the tile size, so loadMapData must have run
        // first.
        int realX = x * tileWidth;
        int realY = y * tileHeight;
        hero = new SpriteAnimator(realX, realY, heroWidth, heroHeight, speed,
                frontImage, backImage, leftImage, rightImage, LevelData.getInstance().getWidth(),
                LevelData.getInstance().getHeight(), leaveFire, bomb, bombAnimImage, layerQueue);
        // These fields are assigned after construction, so the SpriteAnimator constructor cannot
        // see them.
        hero.hitImageName = fireImage;
        hero.hitFrameA = fireSpeed;
        hero.hitFrameB = fireFrameWidth;
        hero.hitFrameC = fireFrameHeight;
        hero.hitImageA = fireAnimFrontImage;
        hero.hitImageB = fireAnimBackImage;
        hero.hitImageC = fireAnimLeftImage;
        hero.hitImageD = fireAnimRightImage;
        hero.hitX = fireAnimFrameWidth;
        hero.hitY = fireAnimFrameHeight;
        hero.markerX = bombAnimFrameWidth;
        hero.marker = bombAnimFrameHeight;

    }

    /**
     * Load the fires for this level
     */
    public final void loadFires() {
        // enemyList holds records of `enemyRecordSize` entries, and each record needs at least
        // sixteen of them (k to k+15).
        for (int k = 0; k < LevelData.getInstance().enemyList.size(); k++) {
            if (k % LevelData.getInstance().enemyRecordSize == 0) {
                String typeText = LevelData.getInstance().enemyList.elementAt(k).toString();
                // Parsed only to check the entry; the result is thrown away.
                Integer.parseInt(typeText);
                String xText = LevelData.getInstance().enemyList.elementAt(k + 1).toString();
                int x = Integer.parseInt(xText);
                String yText = LevelData.getInstance().enemyList.elementAt(k + 2).toString();
                int y = Integer.parseInt(yText);
                String speedText = LevelData.getInstance().enemyList.elementAt(k + 3).toString();
                int speed = Integer.parseInt(speedText);
                String frontImage = LevelData.getInstance().enemyList.elementAt(k + 4).toString();
                String backImage = LevelData.getInstance().enemyList.elementAt(k + 5).toString();
                String leftImage = LevelData.getInstance().enemyList.elementAt(k + 6).toString();
                String rightImage = LevelData.getInstance().enemyList.elementAt(k + 7).toString();
                String direction = LevelData.getInstance().enemyList.elementAt(k + 8).toString();
                int movement = 0;
                // An unknown direction keeps the default of 0, the same as "up".
                if (direction.equals("up")) {
                    movement = 0;
                } else if (direction.equals("down")) {
                    movement = 1;
                } else if (direction.equals("left")) {
                    movement = 2;
                } else if (direction.equals("right")) {
                    movement = 3;
                }
                String shootRate = LevelData.getInstance().enemyList.elementAt(k + 9).toString();
                String fireType = LevelData.getInstance().enemyList.elementAt(k + 10).toString();
                String fireImage = LevelData.getInstance().enemyList.elementAt(k + 11).toString();
                String leaveFire = LevelData.getInstance().enemyList.elementAt(k + 12).toString();
                String layerQueueText = LevelData.getInstance().enemyList.elementAt(k + 13).toString();
                int layerQueue = Integer.parseInt(layerQueueText);
                String widthText = LevelData.getInstance().enemyList.elementAt(k + 14).toString();
                int width = Integer.parseInt(widthText);
                String heightText = LevelData.getInstance().enemyList.elementAt(k + 15).toString();
                int height = Integer.parseInt(heightText);


                int pixelX = x * tileWidth;
                int pixelY = y * tileHeight;
                int canShoot = 0;
                if (shootRate.equals("yes")) {
                    canShoot = 1;
                } else if (shootRate.equals("no")) {
                    canShoot = 0;
                } else {
                    System.out.println("No suitable fire option selected");
                }
                // The frame delay is 10 when shooting is "yes" and 1 otherwise.
                int frameDelay = 1;
                if (shootRate.equals("yes")) {
                    frameDelay = 10;
                }
                Enemy fire = null;
                try {
                    fire =
                            new Enemy(pixelX, pixelY,
                                    speed, movement,
                                    LevelData.getInstance().getWidth(),
                                    LevelData.getInstance().getHeight(),
                                    frontImage, backImage, leftImage, rightImage,
                                    width, height,
                                    ((LayerInfo) GameLevel.getInstance().layers.elementAt(1)).layer,
                                    canShoot, 20, fireImage, 3, 3, 15, layerQueue);
                    fire.setFrameDelay(frameDelay);     
                } catch (IOException err) {
                    //Do nothing
                }
                // A fire whose constructor throws is skipped, so fires holds no null entry.
                if (fire != null) fires.addElement(fire);
            }
        }
    }

    public final void loadTexts() {
        for (int k = 0; k < LevelData.getInstance().barList.size(); k++) {
            // barList holds records of `barRecordSize` entries, and each record needs at least
            // seven of them; entries 4 to 6 are read but not used.
            if (k % LevelData.getInstance().barRecordSize == 0) {
                String name = (String) LevelData.getInstance().barList.elementAt(k);
                String x = (String) LevelData.getInstance().barList.elementAt(k + 1);
                String y = (String) LevelData.getInstance().barList.elementAt(k + 2);
                String imagePath = (String) LevelData.getInstance().barList.elementAt(k + 3);
                LevelData.getInstance().barList.elementAt(k + 4);
                LevelData.getInstance().barList.elementAt(k + 5);
                LevelData.getInstance().barList.elementAt(k + 6);

                Image image = null;
                try {
                    image = Image.createImage(imagePath);
                } catch (Exception e) {
                    //Do nothing
                }
                // a bar whose image fails to load is skipped, as a shot that fails to load is
                if (image == null) continue;

                // The x and y values are used as given, without tile scaling, unlike the other
                // loaders.
                TileInfo info = new TileInfo(name, Integer.parseInt(x), Integer.parseInt(y), image, image.getWidth(), image.getHeight());
                texts.addElement(info);
            }
        }
    }

    public final void loadLevelObjects() {
        for (int k = 0; k < LevelData.getInstance().lifeList.size(); k++) {
            // lifeList holds records of `lifeRecordSize` entries, with at least five each: x, y,
            // image path and two integers, all used unscaled.
            if (k % LevelData.getInstance().lifeRecordSize == 0) {
                String x = (String) LevelData.getInstance().lifeList.elementAt(k);
                String y = (String) LevelData.getInstance().lifeList.elementAt(k + 1);
                String imagePath = (String) LevelData.getInstance().lifeList.elementAt(k + 2);
                String width = (String) LevelData.getInstance().lifeList.elementAt(k + 3);
                String height = (String) LevelData.getInstance().lifeList.elementAt(k + 4);

                Image image = null;
                try {
                    image = Image.createImage(imagePath);
                } catch (Exception e) {
                    //Do nothing
                }

                ImageFrame frame = new ImageFrame(image, Integer.parseInt(x),
                        Integer.parseInt(y), Integer.parseInt(width),
                        Integer.parseInt(height));
                levelObjects.addElement(frame);
                
                System.out.println(k + " IN LEVEL SIZE:" + LevelData.getInstance().lifeList.size());
            }
        }
    }

    /**
     * Load the animations for this level
     */
    public final void loadAnimations() {
        // triggerList holds records of `triggerRecordSize` entries, and each record needs at least
        // ten of them (k to k+9).
        for (int k = 0; k < LevelData.getInstance().triggerList.size(); k++) {
            if (k % LevelData.getInstance().triggerRecordSize == 0) {
                String idText = LevelData.getInstance().triggerList.elementAt(k).toString();
                int id = Integer.parseInt(idText);
                String name = LevelData.getInstance().triggerList.elementAt(k + 1).toString();
                String xText = LevelData.getInstance().triggerList.elementAt(k + 2).toString();
                int x = Integer.parseInt(xText);
                String yText = LevelData.getInstance().triggerList.elementAt(k + 3).toString();
                int y = Integer.parseInt(yText);
                String imagePath = LevelData.getInstance().triggerList.elementAt(k + 4).toString();
                String action = LevelData.getInstance().triggerList.elementAt(k + 5).toString();
                String frameWidthText = LevelData.getInstance().triggerList.elementAt(k + 6).toString();
                int frameWidth = Integer.parseInt(frameWidthText);
                String frameHeightText = LevelData.getInstance().triggerList.elementAt(k + 7).toString();
                int frameHeight = Integer.parseInt(frameHeightText);
                String trapTypeText = LevelData.getInstance().triggerList.elementAt(k + 8).toString();
                int trapType = Integer.parseInt(trapTypeText);

                String layerQueueText = LevelData.getInstance().triggerList.elementAt(k + 9).toString();
                int layerQueue = Integer.parseInt(layerQueueText);

                int pixelX = x * tileWidth;
                int pixelY = y * tileHeight;
                Image image = null;
                try {
                    // If loading fails, the stack trace is printed and the entry is built with a
                    // null image.
                    image = Image.createImage(imagePath);
                } catch (IOException err) {
                    err.printStackTrace();
                }
                SpriteEntry entry = new SpriteEntry(id, name, pixelX, pixelY, image, action, trapType, frameWidth, frameHeight);
                entry.setValue(layerQueue);
                animations.addElement(entry);
            }
        }
    }

    /**
     * Get the sprite of the shot at the given index
     *
     * @return the shot's sprite, or null if it cannot be retrieved
     */
    public final Sprite getShotSprite(int index) {
        // Any failure, such as a bad index, a wrong type or a null entry, returns null instead of
        // throwing.
        Sprite sprite = null;
        try {
            PatrolSprite shot = (PatrolSprite) shots.elementAt(index);
            sprite = shot.sprite;
        } catch (Exception err) {
            //Do nothing
        }
        return sprite;
    }

    /**
     * Get the sprite at the given index
     *
     * @return the sprite
     */
    public final Sprite getSprite(int index) {

        return (Sprite) sprites.elementAt(index);
    }

    /**
     * Get the sprite of the item at the given index
     *
     * @return the item's sprite
     */
    public final Sprite getItemSprite(int index) {
        AnimationThread item = (AnimationThread) items.elementAt(index);
        return item.sprite;
    }

    /**
     * Get the sprite of the fire at the given index
     *
     * @return the fire's sprite
     */
    public final Sprite getFireSprite(int index) {
        Enemy fire = (Enemy) fires.elementAt(index);

        // Moves the fire as a side effect, so each call advances it.
        return fire.moveAndGetSprite();

    }

    /**
     * Stop and remove the fire at the given index
     */
    public final void removeFire(int index) {
        Enemy fire = (Enemy) fires.elementAt(index);
        fire.stopMoving();
        // Removing shifts later fires down by one, so indexes that callers hold afterwards are out
        // of date.
        fires.removeElementAt(index);
    }


    /**
     * Clear all fires
     */
    public final void clearFires() {

        // Stops every fire before the vector is emptied, so no stopped fire stays referenced.
        for (int v = fires.size() - 1; v >= 0; v--) {
            Enemy fire = (Enemy) fires.elementAt(v);
            fire.stopMoving();
        }
        fires.removeAllElements();
    }

    /**
     * Pause all fires
     */
    public final void pauseFires() {

        for (int i = 0; i < fires.size(); i++) {
            Enemy fire = (Enemy) instance.fires.elementAt(i);
            fire.pause();
        }
    }

    /**
     * Resume all fires
     */
    public final void resumeFires() {

        for (int i = 0; i < fires.size(); i++) {
            Enemy fire = (Enemy) instance.fires.elementAt(i);
            fire.resumeMoving();
        }
    }


    /**
     * Clear all items
     */
    public final void clearItems() {
        for (int v = items.size() - 1; v >= 0; v--) {
            AnimationThread item = (AnimationThread) items.elementAt(v);
            item.stopAndHide();
        }
        items.removeAllElements();
    }

    /**
     * Pause all items
     */
    public final void pauseItems() {
        for (int v = items.size() - 1; v >= 0; v--) {
            AnimationThread item = (AnimationThread) instance.items.elementAt(v);
            item.pause();
        }
    }

    /**
     * Resume all items
     */
    public final void resumeItems() {
        for (int i = 0; i < items.size(); i++) {
            AnimationThread item = (AnimationThread) instance.items.elementAt(i);
            item.resumeAnimation();
        }
    }


    /**
     * Hide and clear all sprites in this level
     */
    public final void clearSprites() {

        for (int v = sprites.size() - 1; v >= 0; v--) {
            Sprite sprite = (Sprite) sprites.elementAt(v);
            sprite.setVisible(false);
        }

        sprites.removeAllElements();
    }


    /**
     * Clear all shots in this level
     */
    public final void clearShots() {

        for (int v = shots.size() - 1; v >= 0; v--) {
            PatrolSprite shot = (PatrolSprite) shots.elementAt(v);
            // Marking a shot finished and hiding its sprite before removing it keeps any running
            // loop from drawing it again.
            shot.finished = true;
            shot.sprite.setVisible(false);
        }
        shots.removeAllElements();
    }

    /**
     * Pause all shots
     */
    public final void lockShots() {
        for (int i = 0; i < shots.size(); i++) {
            PatrolSprite shot = (PatrolSprite) shots.elementAt(i);
            shot.paused = true;
        }
    }

    /**
     * Resume all shots
     */
    public final void unlockShots() {
        for (int i = 0; i < shots.size(); i++) {
            PatrolSprite shot = (PatrolSprite) shots.elementAt(i);
            shot.paused = false;
        }
    }

    public static GameLevel getInstance() {
        return instance;
    }
}
