/*
 * Drives one game screen through its life: c(String) builds a GameScreen for a new game or for one
 * continued from saved storage keys, b() saves or erases progress and pauses enemies, shots and
 * items, d(String) either resumes them or rebuilds level 1, and c() tears everything down. The
 * methods share the game field with the GameLevel, LevelData and ResourceCache singletons. b and d
 * dereference game, so they rely on a start or continue having run. After c() sets game to null, a
 * new start or continue is needed before they can run again.
 */
package unnamed;

import com.jarbull.jbf.Action;
import com.jarbull.jbf.Game;
import com.jarbull.jbf.JBMIDlet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class MainMidlet extends JBMIDlet {

    /**
     * Current screen; set by c(String), read by b and d, and set to null by c().
     */
    private GameScreen game;
    /**
     * Seconds left when b() last paused, written back as the time limit when d("none") resumes; it
     * stays 0 if no pause has happened.
     */
    private int savedTime;
	/**
	 * When true, c() also calls a() on a_3 and posts a clearti action for this midlet at the end
	 * of teardown.
	 */
	boolean needsCleanup = false;


    public void initialize() {
    }

    /**
     * Only the commands start and continue do anything; any other string is ignored. Both set game
     * to null, build a new GameScreen and store it in a_3. In the start branch, an IOException
     * from the constructor prints its trace and leaves a_3 null.
     */
    protected final void c(String command) {
 
	if (command.equals("start")) {
	    game = null;
	    try {
		game = new GameScreen(this);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	    this.a_3 = game;


	} else if (command.equals("continue")) {
	    // Reads back the decimal strings b() stored. The level and remaining seconds go to the
	    // constructor, while kills and score are set on the new screen afterwards.
	    String lastLevel = Game.getInstance().storage.get("lastLevel");
	    String lastScore = Game.getInstance().storage.get("lastScore");
	    String lifeSpend = Game.getInstance().storage.get("lifeSpend");
	    String timeKalan = Game.getInstance().storage.get("timeKalan");
	    String kolDetect = Game.getInstance().storage.get("kolDetect");
	    String heroX = Game.getInstance().storage.get("heroX");
	    String heroY = Game.getInstance().storage.get("heroY");
	    game = null;
	    try {
		game = new GameScreen(this, Integer.parseInt(lastLevel),
			Integer.parseInt(timeKalan));
		game.killCount = Integer.parseInt(lifeSpend);
		game.totalScore = Integer.parseInt(lastScore);

		// The saved sprite position goes into x and y, the same fields
		// restartGame fills from the level start position.
		GameLevel.getInstance().hero.x = Integer.parseInt(heroX);
		GameLevel.getInstance().hero.y = Integer
			.parseInt(heroY);

	    } catch (IOException e) {
		e.printStackTrace();
	    }
	    this.a_3 = game;

	}

    }

    /**
     * Clears the path image cache, then either saves progress or erases it. The two conditions are
     * exact opposites, so exactly one of the save and remove blocks runs. Example: killCount 3 or
     * secondsLeft 0 removes all seven keys, while killCount 1 with 40 seconds left stores them.
     * Afterwards every fire, shot and item is paused and the remaining seconds go to savedTime.
     */
    protected final void b() {
	ResourceCache.getInstance().clearCache();

	if (game.killCount != 3 && game.secondsLeft != 0) {

	    // Values are stored as decimal strings so c(String) can read them back with
	    // Integer.parseInt; kolDetect is always written as 0.
	    Game.getInstance().storage.put("lastLevel", Integer.toString(game.level));
	    Game.getInstance().storage.put("lastScore", Integer.toString(game.totalScore));
	    Game.getInstance().storage.put("lifeSpend", Integer.toString(game.killCount));
	    Game.getInstance().storage.put("timeKalan", Integer.toString(game.secondsLeft));
	    Game.getInstance().storage.put("kolDetect", Integer.toString(0));
	    // The hero is saved from its sprite's pixel position, which continue writes back into
	    // hero.x and hero.y.
	    Game.getInstance().storage.put("heroX",
		    Integer.toString(GameLevel.getInstance().hero.sprite
			    .getX()));
	    Game.getInstance().storage.put("heroY",
		    Integer.toString(GameLevel.getInstance().hero.sprite
			    .getY()));
	}

	if (game.killCount == 3 || game.secondsLeft == 0) {
	    Game.getInstance().storage.remove("lastLevel");
	    Game.getInstance().storage.remove("lastScore");
	    Game.getInstance().storage.remove("lifeSpend");
	    Game.getInstance().storage.remove("timeKalan");
	    Game.getInstance().storage.remove("kolDetect");
	    Game.getInstance().storage.remove("heroX");
	    Game.getInstance().storage.remove("heroY");
	}

	// Fires are paused through Enemy.pause and shots through their paused flag; d("none") reverses
	// both in the same way.
	for (int i = 0; i < GameLevel.getInstance().fires.size(); i++) {

	    Enemy fire = (Enemy) GameLevel.getInstance().fires
		    .elementAt(i);
	    fire.pause();
	}
	for (int i = 0; i < GameLevel.getInstance().shots.size(); i++) {

	    PatrolSprite shot = (PatrolSprite) GameLevel.getInstance().shots
		    .elementAt(i);
	    shot.paused = true;
	}

	GameLevel.getInstance().pauseItems();
	// Kept so d("none") can restart the countdown from the same number of seconds.
	savedTime = game.secondsLeft;

    }

    /**
     * The argument selects one of two branches, none or restartGame; any other value does nothing.
     */
    protected final void d(String what) {

	if (what.equals("none")) {

	    for (int i = 0; i < GameLevel.getInstance().fires.size(); i++) {

		Enemy fire = (Enemy) GameLevel.getInstance().fires
			.elementAt(i);
		fire.resumeMoving();

	    }

	    for (int i = 0; i < GameLevel.getInstance().shots.size(); i++) {

		PatrolSprite shot = (PatrolSprite) GameLevel.getInstance().shots
			.elementAt(i);
		shot.paused = false;

	    }
	    GameLevel.getInstance().resumeItems();
	    // The countdown restarts from now with the seconds saved at pause, so time spent paused is
	    // not counted. Example: 40 seconds left at pause gives a 40 second limit measured from the
	    // resume.
	    game.startTime = System.currentTimeMillis();
	    game.timeLimit = savedTime;
	}

	// Rebuilds level 1 in place. Every level collection and singleton list is emptied and the
	// screen's flags, kills and scores are zeroed. The level is then parsed and loaded again, its
	// layers are ordered into a fresh LayerManager, and the clock restarts.
	if (what.equals("restartGame")) {

	    GameLevel.getInstance().clearFires();
	    GameLevel.getInstance().clearItems();
	    GameLevel.getInstance().clearSprites();
	    GameLevel.getInstance().clearShots();
	    game.mapLayers = null;
	    GameLevel.getInstance().shots.removeAllElements();
	    GameLevel.getInstance().items.removeAllElements();
	    GameLevel.getInstance().fires.removeAllElements();
	    GameLevel.getInstance().images.removeAllElements();
	    GameLevel.getInstance().sprites.removeAllElements();
	    GameLevel.getInstance().animations.removeAllElements();
	    GameLevel.getInstance().texts.removeAllElements();
	    GameLevel.getInstance().layers.removeAllElements();
	    GameLevel.getInstance().movers.removeAllElements();
	    GameLevel.getInstance().labels.removeAllElements();
	    GameLevel.getInstance().mapData = null;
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
	    game.explosionImages.removeAllElements();
	    game.enemies.removeAllElements();
	    game.unusedList.removeAllElements();
	    game.bullets.removeAllElements();
	    game.unusedFlagK = false;

	    game.startTime = System.currentTimeMillis();
	    game.timeLimit = 130;

	    game.movingDown = false;
	    game.movingUp = false;
	    game.movingRight = false;
	    game.movingLeft = false;
	    game.killCount = 0;
	    game.pendingFlag = false;
	    game.textTimer = 0;
	    game.loaded = false;
	    game.levelScore = 0;
	    game.totalScore = 0;
	    game.freshStart = false;
	    System.gc();
	    game.level = 1;
	    // level 1 scores afresh, without the kills and deaths before the restart
	    GameController.getInstance().setConfig(game);
	    game.mapLayers = new LayerManager();
	    game.layerTable.clear();
	    // Parses section level_1, built from the prefix and game.level. LevelData.position is read
	    // right after, so this must run before the hero is placed.
	    new LevelLoader()
		    .parseSection(new StringBuffer().append("level_")
			    .append(game.level).toString());
	    GameLevel.getInstance().loadMapData();
	    // The stored start position is in tiles; shifting left by 5 multiplies by 32 to get
	    // pixels, so x = 3 becomes 96.
	    GameLevel.getInstance().hero.x = Integer
		    .parseInt((LevelData.getInstance().position.get("x"))
			    .toString()) << 5;
	    GameLevel.getInstance().hero.y = Integer
		    .parseInt((LevelData.getInstance().position.get("y"))
			    .toString()) << 5;

	    GameLevel.getInstance().hero.mapWidth = GameLevel
		    .getInstance().mapWidth;
	    GameLevel.getInstance().hero.mapHeight = GameLevel
		    .getInstance().mapHeight;

	    System.gc();

	    GameLevel.getInstance().loadShots();
	    GameLevel.getInstance().loadFires();

	    GameLevel.getInstance().loadItems();
	    GameLevel.getInstance().loadSprites();
	    GameLevel.getInstance().loadTexts();
	    GameLevel.getInstance().loadAnimations();
	    GameLevel.getInstance().loadLevelObjects();

	    // Each text overwrites hudHeight, so it ends as the height of the last text, or keeps its
	    // old value when there are none. Both cameras shrink their view height by it.
	    for (int i = 0; i < GameLevel.getInstance().texts.size(); i++) {
		GameLevel.getInstance().texts.elementAt(i);

		game.hudHeight = ((TileInfo) GameLevel.getInstance().texts
			.elementAt(i)).getHeight();
	    }

	    // Two cameras share the level size and the hero as target: one for mapLayers, one for
	    // objectLayers.
	    game.mapRenderer = new SpriteCamera(game.mapLayers, LevelData
		    .getInstance().getWidth(), LevelData.getInstance()
		    .getHeight());
	    game.mapRenderer.setViewSize(game.getWidth(), game.getHeight()
		    - game.hudHeight);
	    game.mapRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);

	    game.objectRenderer = new SpriteCamera(game.objectLayers,
		    LevelData.getInstance().getWidth(), LevelData
			    .getInstance().getHeight());
	    game.objectRenderer.setViewSize(game.getWidth(), game.getHeight()
		    - game.hudHeight);
	    game.objectRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);

	    // layerTable maps a drawing order number to a layer. The hero, fires, movers, shots,
	    // items, animations and flagged tiled layers each supply their own number, and a later put
	    // with the same number replaces the earlier layer.
	    game.layerTable.put(new Integer(GameLevel.getInstance().hero
		    .getDelay()), GameLevel.getInstance().hero.sprite);

	    for (int i = 0; i < GameLevel.getInstance().fires.size(); i++) {

		Sprite fire = GameLevel.getInstance().getFireSprite(i);
		Enemy enemy = (Enemy) GameLevel.getInstance().fires
			.elementAt(i);
		int fireFrame = enemy.getPoints();
		game.layerTable.put(new Integer(fireFrame), fire);
	    }
	    for (int i = 0; i < GameLevel.getInstance().movers.size(); i++) {

		Sprite mover = ((PositionedSprite) GameLevel.getInstance().movers
			.elementAt(i)).placeSprite();
		PositionedSprite mov = (PositionedSprite) GameLevel.getInstance().movers
			.elementAt(i);
		int index = mov.getFrame();
		game.layerTable.put(new Integer(index), mover);
	    }
	    for (int i = 0; i < GameLevel.getInstance().shots.size(); i++) {
		game.layerTable.put(new Integer(((PatrolSprite) GameLevel
			.getInstance().shots.elementAt(i)).getIndex()),
			GameLevel.getInstance().getShotSprite(i));
	    }

	    for (int i = 0; i < GameLevel.getInstance().items.size(); i++) {
		game.layerTable.put(new Integer(((AnimationThread) GameLevel
			.getInstance().items.elementAt(i)).getDelay()),
			GameLevel.getInstance().getItemSprite(i));
	    }
	    for (int i = 0; i < GameLevel.getInstance().animations.size(); i++) {
		Sprite anims = ((SpriteEntry) GameLevel.getInstance().animations
			.elementAt(i)).getSprite();
		int oneTrans = ((SpriteEntry) GameLevel.getInstance().animations
			.elementAt(i)).getValue();
		game.layerTable.put(new Integer(oneTrans), anims);
	    }

	    // Walks the layers from last to first and takes only those with flag 1; when two share a
	    // layerId, the lower index is put last and wins.
	    for (int i = GameLevel.getInstance().layers.size() - 1; i >= 0; i--) {

		TiledLayer layers = ((LayerInfo) GameLevel.getInstance().layers
			.elementAt(i)).layer;
		int layerNumber = ((LayerInfo) GameLevel.getInstance().layers
			.elementAt(i)).layerId;
		if (((LayerInfo) GameLevel.getInstance().layers
			.elementAt(i)).flag == 1) {

		    game.layerTable.put(new Integer(layerNumber), layers);
		}

	    }

	    // Appends layers in ascending key order, and LayerManager draws index 0 in front, so key 0
	    // ends up topmost. Keys are probed from 0 to size + 14, and a key above that is never
	    // appended. Example: 10 entries probe keys 0 to 24.
	    for (int i = 0; i < (game.layerTable.size() + 15); i++) {

		Layer temp;

		temp = (Layer) game.layerTable.get(new Integer(i));

		if (temp != null) {
		    game.mapLayers.append(temp);

		}

	    }

	    // Binds the screen's named tiled layers by type. bg and unknown types are skipped. With
	    // two layers of the same type, the lower index is visited last and wins.
	    for (int i = (GameLevel.getInstance().layers.size() - 1); i >= 0; i--) {

		TiledLayer layers = ((LayerInfo) GameLevel.getInstance().layers
			.elementAt(i)).layer;
		String layerName = ((LayerInfo) GameLevel.getInstance().layers
			.elementAt(i)).type;
		if (!layerName.equals("bg")) {
		    if (layerName.equals("engel")) {
			game.enemyLayer = layers;

		    } else if (layerName.equals("isometric")) {
			game.isometricLayer = layers;

		    } else if (layerName.equals("fireEngel")) {
			game.fireEnemyLayer = layers;

		    } else if (layerName.equals("target")) {
			game.targetLayer = layers;

		    } else if (layerName.equals("bombLoc")) {
			game.bombLocationLayer = layers;

		    }
		}

	    }

	    // Fires are paused and the hero is marked finished only while the map renderer
	    // initialises; both are restored below.
	    GameLevel.getInstance().pauseFires();
	    GameLevel.getInstance().unlockShots();

	    GameLevel.getInstance().hero.finished = true;

	    game.mapRenderer.init(game.mapLayers, LevelData.getInstance()
		    .getWidth(), LevelData.getInstance().getHeight());

	    game.loaded = true;

	    // Restarted after loading so the load time is not taken from the player's clock.
	    game.startTime = System.currentTimeMillis();

	    // Each of levels 1 to 5 gets 300 seconds; any other level keeps the 130 set earlier.
	    if (game.level == 1)
		game.timeLimit = 300;
	    else if (game.level == 2)
		game.timeLimit = 300;
	    else if (game.level == 3)
		game.timeLimit = 300;
	    else if (game.level == 4)
		game.timeLimit = 300;
	    else if (game.level == 5)
		game.timeLimit = 300;

	    GameLevel.getInstance().resumeFires();
	    GameLevel.getInstance().unlockShots();
	    GameLevel.getInstance().hero.finished = false;

	    game.needsRelayout = true;
	    game.bombArmed = false;

	}
    }

    /**
     * Tears down the current screen. It drops images and caches, empties every level list in
     * GameLevel and LevelData, and removes all layers from both LayerManagers. It then clears the
     * screen's references, cancels the hero and controller timers, and finally sets game to null
     * and unlinks it from ResourceCache.
     */
    protected final void c() {
	//// Attempt at garbage collection.//////////////

	System.gc();

	game.explosionImages.removeAllElements();
	ResourceCache.getInstance().releaseImages();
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
	GameLevel.getInstance().levelObjects.removeAllElements();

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

	// Removing from the last index down keeps the indices still to visit valid, since removing a
	// layer shifts only those after it.
	for (int j = game.mapLayers.getSize() - 1; j >= 0; j--)
	    game.mapLayers.remove(game.mapLayers.getLayerAt(j));
	game.mapLayers = null;

	for (int j = game.objectLayers.getSize() - 1; j >= 0; j--)
	    game.objectLayers.remove(game.objectLayers.getLayerAt(j));
	game.objectLayers = null;

	game.enemies.removeAllElements();

	game.bullets.removeAllElements();
	GameLevel.getInstance().hero.stopped = true;

	game.explosionImages = null;
	game.hundredsImage = null;
	game.tensImage = null;
	game.onesImage = null;
	game.mapRenderer = null;
	game.objectRenderer = null;
	GameLevel.getInstance().hero = null;
	// The screen is posted to the framework with a clearti action before its remaining fields are
	// cleared.
	Game.getInstance().post(new Action(game, "clearti"));

	GameLevel.getInstance().hero = null;
	game.mapLayers = null;
	game.objectLayers = null;
	game.explosionImages = null;
	game.mapRenderer = null;
	game.objectRenderer = null;

	game.hundredsImage = null;
	game.tensImage = null;
	game.onesImage = null;

	game.unusedList.removeAllElements();
	game.unusedList = null;

	game.enemies.removeAllElements();
	game.bullets.removeAllElements();

	game.bombLocationLayer = null;
	game.enemyLayer = null;
	game.isometricLayer = null;
	game.fireEnemyLayer = null;

	game.targetLayer = null;

	game.layerTable.clear();

	// Every Timer in both lists is cancelled, which stops its scheduled tasks; the lists
	// themselves are not emptied.
	for (int r = game.heroTimers.size() - 1; r >= 0; r--)
	    ((Timer) game.heroTimers.elementAt(r)).cancel();
	for (int r = GameController.getInstance().timers.size() - 1; r >= 0; r--)
	    ((Timer) GameController.getInstance().timers.elementAt(r)).cancel();

	// From here b and d cannot run until c(String) creates a new screen.
	game = null;
	ResourceCache.getInstance().releaseImages();

	ResourceCache.getInstance().setGame(null);

	if (ResourceCache.getInstance().getGame() == null) {
	    System.out.println("I am NULL");
	} else {
	    System.out.println("Iam not null");
	}

	if (this.needsCleanup){
		this.a_3.a();
		Game.getInstance().post(new Action(this, "clearti")); 
	}

	System.gc();

    }

}
