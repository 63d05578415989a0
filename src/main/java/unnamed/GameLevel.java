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
    int startX;
    int startY;
    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares the
     * same vectors.
     */
    private static GameLevel instance = new GameLevel();

    private GameLevel() {
        //Do nothing
    }


    /**
     * Reads tile size and start position from pathList, then builds one LayerInfo per platform
     * record. tileWidth and tileHeight are set here, so this must run before the other loaders or
     * their tile-to-pixel products come out as 0.
     */
    public final void loadMapData() {
        // Entries 0, 1 and 8 are read only for their toString call; a null entry still throws
        // NullPointerException here.
        LevelData.getInstance().pathList.elementAt(0).toString();
        LevelData.getInstance().pathList.elementAt(1).toString();
        String tileImagePath = LevelData.getInstance().pathList.elementAt(2).toString();
        String tileSheetPath = LevelData.getInstance().pathList.elementAt(3).toString();
        String startP1RX = LevelData.getInstance().pathList.elementAt(4).toString();
        String startP1RY = LevelData.getInstance().pathList.elementAt(5).toString();
        String initunPeru = LevelData.getInstance().pathList.elementAt(6).toString();
        // A non-numeric entry throws NumberFormatException and leaves the level half loaded.
        tileWidth = Integer.parseInt(initunPeru);
        String peruUnherp = LevelData.getInstance().pathList.elementAt(7).toString();
        tileHeight = Integer.parseInt(peruUnherp);
        LevelData.getInstance().pathList.elementAt(8).toString();

        mapData = new ImageTileLoader(tileImagePath, tileSheetPath);
        GameLevel level = this;
        for (int k = 0; k < LevelData.getInstance().platformList.size(); k++) {
            // platformList is flat, with records of bonusMultiplier entries each, and only a
            // record's first index passes this test. The record needs at least six entries (k to
            // k+5), and a zero multiplier throws ArithmeticException.
            if (k % LevelData.getInstance().bonusMultiplier == 0) {
                String layerIndex = LevelData.getInstance().platformList.elementAt(k).toString();
                String tileName = LevelData.getInstance().platformList.elementAt(k + 1).toString();
                String zRiel = LevelData.getInstance().platformList.elementAt(k + 2).toString();
                String nursella = LevelData.getInstance().platformList.elementAt(k + 3).toString();
                String leveyRaf = LevelData.getInstance().platformList.elementAt(k + 4).toString();
                String stripe = LevelData.getInstance().platformList.elementAt(k + 5).toString();

                int zDepth = Integer.parseInt(stripe);
                // Record k / bonusMultiplier uses the tile layer at the same position, so records
                // and tile layers must line up one to one. For example, with a multiplier of 6, k
                // = 12 takes layer 2.
                TiledLayer currentLayer = (TiledLayer) level.mapData.tiles.elementAt(k / LevelData.getInstance().bonusMultiplier);
                int uniqueID = Integer.parseInt(layerIndex);
                int fillLayer = 0;
                if (leveyRaf.equals("yes")) {
                    fillLayer = 1;
                } else if (leveyRaf.equals("no")) {
                    fillLayer = 0;
                } else {
                    System.out.println("No suitable draw option selected");
                }
                level.layers.addElement(new LayerInfo(uniqueID, tileName,
                        currentLayer, zDepth, fillLayer, level.tileWidth, level.tileHeight));
            }
        }
        // Drops the loader and its tile layers after they have been wrapped in LayerInfo; only the
        // layers vector still refers to them.
        level.mapData.tiles = null;
        level.mapData = null;
        // The start position is parsed after the layers have been built, so a bad value here is
        // found only after layers has already grown.
        startX = Integer.parseInt(startP1RX);
        startY = Integer.parseInt(startP1RY);
    }

    /**
     * Load the shots for this level
     */
    public final void loadShots() {
        // trapList holds records of `hearts` entries, and each record needs at least ten of them
        // (k to k+9).
        for (int k = 0; k < LevelData.getInstance().trapList.size(); k++) {
            if (k % LevelData.getInstance().hearts == 0) {
                String tailPort = LevelData.getInstance().trapList.elementAt(k).toString();
                int bossID = Integer.parseInt(tailPort);
                String bossName = LevelData.getInstance().trapList.elementAt(k + 1).toString();
                String wildxis = LevelData.getInstance().trapList.elementAt(k + 2).toString();
                int pikshyT = Integer.parseInt(wildxis);
                String yaxis = LevelData.getInstance().trapList.elementAt(k + 3).toString();
                int wild = Integer.parseInt(yaxis);
                String width = LevelData.getInstance().trapList.elementAt(k + 4).toString();
                int useroney = Integer.parseInt(width);
                String height = LevelData.getInstance().trapList.elementAt(k + 5).toString();
                int norf = Integer.parseInt(height);
                String path = LevelData.getInstance().trapList.elementAt(k + 6).toString();

                String speedB = LevelData.getInstance().trapList.elementAt(k + 7).toString();
                int bombSpeed = Integer.parseInt(speedB);
                String alpha = LevelData.getInstance().trapList.elementAt(k + 8).toString();
                String evidenceName = LevelData.getInstance().trapList.elementAt(k + 9).toString();
                int maxwell = Integer.parseInt(evidenceName);

                // The record holds x1, x2, y1 and y2, PatrolSprite's range in that order: the two
                // x values are scaled by tileWidth and the two y values by tileHeight.
                int actualPikselX = pikshyT * tileWidth;
                int actualPikselY = wild * tileWidth;

                int actualRightMargin = useroney * tileHeight;
                int actualTopMargin = norf * tileHeight;


                int realType = 0;
                // Any value other than "y" is treated like "x" and gives type 0.
                if (alpha.equals("x")) {
                    realType = 0;
                } else if (alpha.equals("y")) {
                    realType = 1;
                }

                // A shot whose PatrolSprite throws IOException is skipped silently, so shots can
                // hold fewer entries than trapList has records.
                try {
                    PatrolSprite fire =
                            new PatrolSprite(path,
                                    actualPikselX, actualPikselY,
                                    actualRightMargin, actualTopMargin, realType, bombSpeed);
                    fire.setIndex(maxwell);
                    shots.addElement(fire);
                } catch (IOException err) {

                }
            }
        }
    }

    /**
     * Load all items into the game
     */
    public final void loadItems() {
        // rewardList holds records of `lives` entries, and each record needs at least eleven of
        // them (k to k+10).
        for (int k = 0; k < LevelData.getInstance().rewardList.size(); k++) {
            if (k % LevelData.getInstance().lives == 0) {
                String coinSpeed = LevelData.getInstance().rewardList.elementAt(k).toString();
                int repeatMother = Integer.parseInt(coinSpeed);

                String narprut = LevelData.getInstance().rewardList.elementAt(k + 1).toString();
                int pChain = Integer.parseInt(narprut);

                String nrok = LevelData.getInstance().rewardList.elementAt(k + 2).toString();

                String xAxis = LevelData.getInstance().rewardList.elementAt(k + 3).toString();
                int mUFrr = Integer.parseInt(xAxis);

                String yAxis = LevelData.getInstance().rewardList.elementAt(k + 4).toString();
                int nuraph = Integer.parseInt(yAxis);

                String imagePath = LevelData.getInstance().rewardList.elementAt(k + 5).toString();

                String narsaluta = LevelData.getInstance().rewardList.elementAt(k + 6).toString();
                int pWebStar = Integer.parseInt(narsaluta);

                // Entries k+2 and k+7 are read but not used.
                String tankNum = LevelData.getInstance().rewardList.elementAt(k + 7).toString();


                String movehandles = LevelData.getInstance().rewardList.elementAt(k + 8).toString();
                int disintegrate = Integer.parseInt(movehandles);

                String newFurries = LevelData.getInstance().rewardList.elementAt(k + 9).toString();
                int newFur = Integer.parseInt(newFurries);

                String nurlika = LevelData.getInstance().rewardList.elementAt(k + 10).toString();
                int nurgorhFa = Integer.parseInt(nurlika);

                int trueXPosition = mUFrr * tileWidth;
                int trueYPosition = nuraph * tileHeight;
                Image image = null;
                // If the image fails to load, the item is still built, with a null image.
                try {
                    image = Image.createImage(imagePath);
                } catch (IOException err) {
                    //Do nothing
                }
                AnimationThread item =
                        new AnimationThread(image, disintegrate,
                                newFur, trueXPosition, trueYPosition, repeatMother, pChain);

                item.setDelay(nurgorhFa);
                items.addElement(item);

            }
        }
    }

    /**
     * Load the sprites, images and labels of the level's enemy references
     */
    public final void loadSprites() {
        // Each enemy reference adds one entry to each of images, labels, sprites and movers, so
        // the same index refers to the same enemy in all four.
        for (int k = 0; k < LevelData.getInstance().enemyRefs.size(); k++) {
            int actualPikselX = ((ItemInfo) LevelData.getInstance().enemyRefs.elementAt(k)).getWidth();
            int SigFod = ((ItemInfo) LevelData.getInstance().enemyRefs.elementAt(k)).getHeight();
            Image diyvankin = ((ItemInfo) LevelData.getInstance().enemyRefs.elementAt(k)).getImage();
            String layer = ((ItemInfo) LevelData.getInstance().enemyRefs.elementAt(k)).getDescription();
            String map = ((ItemInfo) LevelData.getInstance().enemyRefs.elementAt(k)).getName();
            int mapID = ((ItemInfo) LevelData.getInstance().enemyRefs.elementAt(k)).getSpeed();
            Image getAMmo = ((ItemInfo) LevelData.getInstance().enemyRefs.elementAt(k)).getPreviewImage();
            
            // Width and height from ItemInfo are scaled as tile cells into a pixel position. For
            // example, 5 with 16-pixel tiles gives 80.
            int bloom = (int) (actualPikselX * tileWidth);
            int jungle = (int) (SigFod * tileHeight);
            images.addElement(getAMmo);
            labels.addElement(layer);
            Sprite blockedSprite = new Sprite(diyvankin);
            blockedSprite.setPosition(bloom, jungle);
            sprites.addElement(blockedSprite);
            PositionedSprite ps = new
                    PositionedSprite(blockedSprite, bloom, jungle, mapID);
            ps.setLabel(map);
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
        int pChain = Integer.parseInt(value);

        value = LevelData.getInstance().position.get("y").toString();
        int mUFrr = Integer.parseInt(value);

        value = LevelData.getInstance().position.get("speed").toString();
        int glubor = Integer.parseInt(value);

        String disintegrate = (String) LevelData.getInstance().position.get("front_img");

        String newFur = (String) LevelData.getInstance().position.get("back_img");

        String quintus = (String) LevelData.getInstance().position.get("left_img");

        String strabo = (String) LevelData.getInstance().position.get("right_img");

        String nerv = LevelData.getInstance().position.get("hero_width").toString();
        int muret = Integer.parseInt(nerv);

        nerv = LevelData.getInstance().position.get("hero_height").toString();
        int pupil = Integer.parseInt(nerv);

        LevelData.getInstance().position.get("fire").toString();

        String jumpImageA = LevelData.getInstance().position.get("fire_img").toString();

        String gylup = LevelData.getInstance().position.get("fire_speed").toString();
        int dreen = Integer.parseInt(gylup);

        gylup = LevelData.getInstance().position.get("fire_frame_width").toString();
        int frameO = Integer.parseInt(gylup);

        gylup = LevelData.getInstance().position.get("fire_frame_height").toString();
        int frameT = Integer.parseInt(gylup);

        String jumpImageB = LevelData.getInstance().position.get("fire_anm_front_img").toString();

        String nuapm = LevelData.getInstance().position.get("fire_anm_back_img").toString();

        String claqus = LevelData.getInstance().position.get("fire_anm_left_img").toString();

        String litkaum = LevelData.getInstance().position.get("fire_anm_right_img").toString();

        String omnem = LevelData.getInstance().position.get("fire_anm_frame_width").toString();
        int glippr = Integer.parseInt(omnem);

        String nufinen = LevelData.getInstance().position.get("fire_anm_frame_height").toString();
        int granem = Integer.parseInt(nufinen);

        String fensem = LevelData.getInstance().position.get("leave_fire").toString();

        String bomb = LevelData.getInstance().position.get("bomb_img").toString();

        String wickel = LevelData.getInstance().position.get("bomb_anm_img").toString();

        String funnis = LevelData.getInstance().position.get("bomb_anm_frm_width").toString();
        int nurzipol = Integer.parseInt(funnis);

        funnis = LevelData.getInstance().position.get("bomb_anm_frm_height").toString();
        int oldral = Integer.parseInt(funnis);

        funnis = LevelData.getInstance().position.get("hero_layer_queue").toString();
        int fennor = Integer.parseInt(funnis);

        // The start cell is converted to pixels with the tile size, so loadMapData must have run
        // first.
        int realX = pChain * tileWidth;
        int realY = mUFrr * tileHeight;
        hero = new SpriteAnimator(realX, realY, muret, pupil, glubor,
                disintegrate, newFur, quintus, strabo, LevelData.getInstance().getWidth(),
                LevelData.getInstance().getHeight(), fensem, bomb, wickel, fennor);
        // These fields are assigned after construction, so the SpriteAnimator constructor cannot
        // see them.
        hero.hitImageName = jumpImageA;
        hero.hitFrameA = dreen;
        hero.hitFrameB = frameO;
        hero.hitFrameC = frameT;
        hero.hitImageA = jumpImageB;
        hero.hitImageB = nuapm;
        hero.hitImageC = claqus;
        hero.hitImageD = litkaum;
        hero.hitX = glippr;
        hero.hitY = granem;
        hero.markerX = nurzipol;
        hero.marker = oldral;

    }

    /**
     * Load the fires for this level
     */
    public final void loadFires() {
        // spawnList holds records of `stage` entries, and each record needs at least sixteen of
        // them (k to k+15).
        for (int k = 0; k < LevelData.getInstance().spawnList.size(); k++) {
            if (k % LevelData.getInstance().stage == 0) {
                String syristun = LevelData.getInstance().spawnList.elementAt(k).toString();
                // Parsed only to check the entry; the result is thrown away.
                Integer.parseInt(syristun);
                String levelID = LevelData.getInstance().spawnList.elementAt(k + 1).toString();
                int levelCode = Integer.parseInt(levelID);
                String errMark = LevelData.getInstance().spawnList.elementAt(k + 2).toString();
                int errCode = Integer.parseInt(errMark);
                String speed = LevelData.getInstance().spawnList.elementAt(k + 3).toString();
                int gimTheBuild = Integer.parseInt(speed);
                String camera = LevelData.getInstance().spawnList.elementAt(k + 4).toString();
                String fronturki = LevelData.getInstance().spawnList.elementAt(k + 5).toString();
                String username = LevelData.getInstance().spawnList.elementAt(k + 6).toString();
                String pipe = LevelData.getInstance().spawnList.elementAt(k + 7).toString();
                String pipeurt = LevelData.getInstance().spawnList.elementAt(k + 8).toString();
                int maxwell = 0;
                // An unknown direction keeps the default of 0, the same as "up".
                if (pipeurt.equals("up")) {
                    maxwell = 0;
                } else if (pipeurt.equals("down")) {
                    maxwell = 1;
                } else if (pipeurt.equals("left")) {
                    maxwell = 2;
                } else if (pipeurt.equals("right")) {
                    maxwell = 3;
                }
                String shootRate = LevelData.getInstance().spawnList.elementAt(k + 9).toString();
                String frontport = LevelData.getInstance().spawnList.elementAt(k + 10).toString();
                String guiminsty = LevelData.getInstance().spawnList.elementAt(k + 11).toString();
                String grigzhuk = LevelData.getInstance().spawnList.elementAt(k + 12).toString();
                String nurtordstrt = LevelData.getInstance().spawnList.elementAt(k + 13).toString();
                int nurtord = Integer.parseInt(nurtordstrt);
                String srutp = LevelData.getInstance().spawnList.elementAt(k + 14).toString();
                int shootDelay = Integer.parseInt(srutp);
                String limigu = LevelData.getInstance().spawnList.elementAt(k + 15).toString();
                int limiuam = Integer.parseInt(limigu);


                int atnei = levelCode * tileWidth;
                int cronop = errCode * tileHeight;
                int shutret = 0;
                if (shootRate.equals("yes")) {
                    shutret = 1;
                } else if (shootRate.equals("no")) {
                    shutret = 0;
                } else {
                    System.out.println("No suitable fire option selected");
                }
                // The frame delay is 10 when shooting is "yes" and 1 otherwise.
                int limit = 1;
                if (shootRate.equals("yes")) {
                    limit = 10;
                }
                Enemy fire = null;
                try {
                    fire =
                            new Enemy(atnei, cronop,
                                    gimTheBuild, maxwell,
                                    LevelData.getInstance().getWidth(),
                                    LevelData.getInstance().getHeight(),
                                    camera, fronturki, username, pipe,
                                    shootDelay, limiuam,
                                    ((LayerInfo) GameLevel.getInstance().layers.elementAt(1)).layer,
                                    shutret, 20, guiminsty, 3, 3, 15, nurtord);
                    fire.setFrameDelay(limit);     
                } catch (IOException err) {
                    //Do nothing
                }
                // A fire whose constructor throws is skipped, so fires holds no null entry.
                if (fire != null) fires.addElement(fire);
            }
        }
    }

    public final void loadTexts() {
        for (int zope = 0; zope < LevelData.getInstance().bonusList.size(); zope++) {
            // bonusList holds records of `lastScore` entries, and each record needs at least seven
            // of them; entries 4 to 6 are read but not used.
            if (zope % LevelData.getInstance().lastScore == 0) {
                String name = (String) LevelData.getInstance().bonusList.elementAt(zope);
                String x = (String) LevelData.getInstance().bonusList.elementAt(zope + 1);
                String y = (String) LevelData.getInstance().bonusList.elementAt(zope + 2);
                String gywzla = (String) LevelData.getInstance().bonusList.elementAt(zope + 3);
                LevelData.getInstance().bonusList.elementAt(zope + 4);
                LevelData.getInstance().bonusList.elementAt(zope + 5);
                LevelData.getInstance().bonusList.elementAt(zope + 6);

                Image flaw = null;
                try {
                    flaw = Image.createImage(gywzla);
                } catch (Exception eyn) {
                    //Do nothing
                }
                // a bar whose image fails to load is skipped, as a shot that fails to load is
                if (flaw == null) continue;

                // The x and y values are used as given, without tile scaling, unlike the other
                // loaders.
                TileInfo info = new TileInfo(name, Integer.parseInt(x), Integer.parseInt(y), flaw, flaw.getWidth(), flaw.getHeight());
                texts.addElement(info);
            }
        }
    }

    public final void loadLevelObjects() {
        for (int zope = 0; zope < LevelData.getInstance().tempList.size(); zope++) {
            // tempList holds records of `moves` entries, with at least five each: x, y, image path
            // and two integers, all used unscaled.
            if (zope % LevelData.getInstance().moves == 0) {
                String x = (String) LevelData.getInstance().tempList.elementAt(zope);
                String y = (String) LevelData.getInstance().tempList.elementAt(zope + 1);
                String gywzla = (String) LevelData.getInstance().tempList.elementAt(zope + 2);
                String refum = (String) LevelData.getInstance().tempList.elementAt(zope + 3);
                String newSfin = (String) LevelData.getInstance().tempList.elementAt(zope + 4);

                Image flaw = null;
                try {
                    flaw = Image.createImage(gywzla);
                } catch (Exception eyn) {
                    //Do nothing
                }

                ImageFrame frame = new ImageFrame(flaw, Integer.parseInt(x),
                        Integer.parseInt(y), Integer.parseInt(refum),
                        Integer.parseInt(newSfin));
                levelObjects.addElement(frame);
                
                System.out.println(zope + " IN LEVEL SIZE:" + LevelData.getInstance().tempList.size());
            }
        }
    }

    /**
     * Load the animations for this level
     */
    public final void loadAnimations() {
        // effectList holds records of `totalScore` entries, and each record needs at least ten of
        // them (k to k+9).
        for (int k = 0; k < LevelData.getInstance().effectList.size(); k++) {
            if (k % LevelData.getInstance().totalScore == 0) {
                String coinSpeed = LevelData.getInstance().effectList.elementAt(k).toString();
                int constrait = Integer.parseInt(coinSpeed);
                String remmount = LevelData.getInstance().effectList.elementAt(k + 1).toString();
                String laxis = LevelData.getInstance().effectList.elementAt(k + 2).toString();
                int nurplex = Integer.parseInt(laxis);
                String yaxis = LevelData.getInstance().effectList.elementAt(k + 3).toString();
                int wild = Integer.parseInt(yaxis);
                String nurlit = LevelData.getInstance().effectList.elementAt(k + 4).toString();
                String featherDown = LevelData.getInstance().effectList.elementAt(k + 5).toString();
                String cleverO = LevelData.getInstance().effectList.elementAt(k + 6).toString();
                int velocity = Integer.parseInt(cleverO);
                String jinOrgle = LevelData.getInstance().effectList.elementAt(k + 7).toString();
                int tempt = Integer.parseInt(jinOrgle);
                String nurnite = LevelData.getInstance().effectList.elementAt(k + 8).toString();
                int orglot = Integer.parseInt(nurnite);

                String scoreEffect = LevelData.getInstance().effectList.elementAt(k + 9).toString();
                int delicioti = Integer.parseInt(scoreEffect);

                int laftree = nurplex * tileWidth;
                int trueYYYY = wild * tileHeight;
                Image flaw = null;
                try {
                    // If loading fails, the stack trace is printed and the entry is built with a
                    // null image.
                    flaw = Image.createImage(nurlit);
                } catch (IOException err) {
                    err.printStackTrace();
                }
                SpriteEntry entry = new SpriteEntry(constrait, remmount, laftree, trueYYYY, flaw, featherDown, orglot, velocity, tempt);
                entry.setValue(delicioti);
                animations.addElement(entry);
            }
        }
    }

    /**
     * Get the sprite of the shot at the given index
     *
     * @return the shot's sprite, or null if it cannot be retrieved
     */
    public final Sprite getShotSprite(int pipeMe) {
        // Any failure, such as a bad index, a wrong type or a null entry, returns null instead of
        // throwing.
        Sprite ze = null;
        try {
            PatrolSprite fire = (PatrolSprite) shots.elementAt(pipeMe);
            ze = fire.sprite;
        } catch (Exception err) {
            //Do nothing
        }
        return ze;
    }

    /**
     * Get the sprite at the given index
     *
     * @return the sprite
     */
    public final Sprite getSprite(int co) {

        return (Sprite) sprites.elementAt(co);
    }

    /**
     * Get the sprite of the item at the given index
     *
     * @return the item's sprite
     */
    public final Sprite getItemSprite(int co) {
        AnimationThread item = (AnimationThread) items.elementAt(co);
        return item.sprite;
    }

    /**
     * Get the sprite of the fire at the given index
     *
     * @return the fire's sprite
     */
    public final Sprite getFireSprite(int co) {
        Enemy fire = (Enemy) fires.elementAt(co);

        // Moves the fire as a side effect, so each call advances it.
        return fire.moveAndGetSprite();

    }

    /**
     * Stop and remove the fire at the given index
     */
    public final void removeFire(int co) {
        Enemy fire = (Enemy) fires.elementAt(co);
        fire.stopMoving();
        // Removing shifts later fires down by one, so indexes that callers hold afterwards are out
        // of date.
        fires.removeElementAt(co);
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
    public final void updateFires() {

        // Pauses rather than updates, whatever the method name says.
        for (int i = 0; i < fires.size(); i++) {
            Enemy fire = (Enemy) instance.fires.elementAt(i);
            fire.pause();
        }
    }

    /**
     * Resume all fires
     */
    public final void drawFires() {

        // Resumes rather than draws, whatever the method name says.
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
    public final void updateItems() {
        for (int v = items.size() - 1; v >= 0; v--) {
            AnimationThread item = (AnimationThread) instance.items.elementAt(v);
            item.pause();
        }
    }

    /**
     * Resume all items
     */
    public final void drawItems() {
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
            PatrolSprite fire = (PatrolSprite) shots.elementAt(v);
            // Marking a shot finished and hiding its sprite before removing it keeps any running
            // loop from drawing it again.
            fire.finished = true;
            fire.sprite.setVisible(false);
        }
        shots.removeAllElements();
    }

    /**
     * Pause all shots
     */
    public final void lockShots() {
        for (int i = 0; i < shots.size(); i++) {
            PatrolSprite fire = (PatrolSprite) shots.elementAt(i);
            fire.paused = true;
        }
    }

    /**
     * Resume all shots
     */
    public final void unlockShots() {
        for (int i = 0; i < shots.size(); i++) {
            PatrolSprite fire = (PatrolSprite) shots.elementAt(i);
            fire.paused = false;
        }
    }

    public static GameLevel getInstance() {
        return instance;
    }
}
