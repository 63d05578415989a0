/*
 * Runs one play session: a constructor parses the level data, has the GameLevel singleton build
 * the hero, fires, shots, items, movers, animations and tiled layers, and stacks them into a
 * LayerManager by numeric depth key. run() then shows an instruction screen and loops every 100
 * ms, requesting repaints, handing collisions and pickups to GameController, turning nearby fires
 * toward the hero, moving enemies and bullets, saving scores at game over, and rebuilding the
 * layer stack when levelComplete is set. paint() draws the map, HUD text tiles, explosion
 * captions, the countdown and the game-over image. The screen registers itself with GameController
 * and ResourceCache, and the fields it shares with them carry state between these paths. A
 * constructor must run before run(), and paint() draws only a loading screen until run() sets
 * loaded.
 */
package unnamed;

import com.jarbull.jbf.Action;
import com.jarbull.jbf.Game;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Extends the framework's canvas base and implements Runnable so that run() can serve as the game
 * loop.
 */
public final class GameScreen extends com.jarbull.jbf.b implements Runnable {
	MainMidlet midlet;
	/**
	 * keyPressed sets the movement and fire flags and keyReleased clears them; paint reads
	 * firePressed to cut captions short, and run() checks levelComplete on every pass to start
	 * loading the next level.
	 */
	boolean levelComplete = false, movingUp = false, movingDown = false, movingLeft = false, movingRight = false, firePressed = false,
	        actionKeyHeld = false;
	/**
	 * One-based level number; it names the parsed section (level 2 gives "level_2"), and the HUD
	 * draws a digit for it only for levels 1 to 5.
	 */
	int level = 1;
	boolean pendingFlag = false;
	/**
	 * mapLayers receives every depth-ordered layer; objectLayers is managed separately, and run()
	 * removes the layer at index i from it when enemy or bullet i leaves the map.
	 */
	LayerManager mapLayers, objectLayers;
	/**
	 * Milliseconds from System.currentTimeMillis, taken when the intro or level-complete message
	 * closes; paint subtracts it from the current time to find elapsed seconds.
	 */
	public double startTime;

	/**
	 * Seconds allowed for the level; paint derives secondsLeft from this and the elapsed time on
	 * every frame.
	 */
	public double timeLimit;
	int secondsLeft;
	/**
	 * paint draws only the first levelObjects.size() - killCount objects, and a killCount equal to
	 * that size triggers game over in both paint and run().
	 */
	int killCount = 0;
	/**
	 * Paired with explosionIndexes by position: element n here is the image drawn for the
	 * itemInfos entry whose index is element n there.
	 */
	Vector explosionImages = new Vector();
	boolean unusedFlagK = false;
	SpriteCamera mapRenderer;
	SpriteCamera objectRenderer;
	/**
	 * Counts paints of the explosion caption; run() resets it to 0 whenever a new explosion is
	 * added, and the caption shows while it is below 50.
	 */
	int textTimer = 0;

	/**
	 * False until run() finishes the intro; until then paint draws only the loading text.
	 */
	boolean loaded = false;

	int levelScore, totalScore = 0;

	/**
	 * Digit images for the countdown, picked anew on each paint and set back to null once drawn.
	 */
	Image hundredsImage = null, tensImage = null, onesImage = null;

	boolean vibrationOn = false;
	boolean unusedFlagN = false;
	/**
	 * True only when the level-choosing constructor ran; it stops run() from replacing the
	 * caller's time limit with 300 seconds.
	 */
	boolean freshStart = false;
	Vector enemies = new Vector();
	Vector bullets = new Vector();
	Vector unusedList = new Vector();
	int facing = 0;
	boolean needsReset = false;
	boolean resetDone = false;
	Vector heroTimers = new Vector();
	private int newImageIndex;
	private Vector explosionIndexes = new Vector();
	/**
	 * Maps an Integer depth key to a Layer; a second object with the same key replaces the first,
	 * so only one layer per key reaches mapLayers.
	 */
	Hashtable layerTable = new Hashtable();
	/**
	 * Picked out of GameLevel.layers by their type string in the constructors and on level change;
	 * a type that never appears leaves its field null.
	 */
	TiledLayer enemyLayer, isometricLayer, fireEnemyLayer, targetLayer, bombLocationLayer;
	/**
	 * Height of the last HUD text tile loaded; the camera viewport loses this many pixels of
	 * height, and the layer managers are painted this far down.
	 */
	int hudHeight = 0, unusedCounter = 0;

	/**
	 * While true, paint recenters both cameras on the hero before updating them.
	 */
	boolean needsRelayout = true;
	boolean bombArmed = false;

	/**
	 * Count run() passes while the matching GameController hit flag is set, so that the flag can
	 * be cleared after a fixed number of passes.
	 */
	private int effectTimerA, effectTimerB, effectTimerC, bombTextTimer = 0;

	/**
	 * When true and the hero overlaps the target layer, paint shows the collect prompt.
	 */
	boolean targetInRange = false;
	/**
	 * Counts run() passes once the game is over; every 40th pass stores the score and leaves play.
	 */
	private int gameOverTimer = 0;

	/**
	 * Starts play at a chosen level with a caller-given time limit, parsing the general info and
	 * then that level's section.
	 */
	public GameScreen(MainMidlet parent, int selectedLevel, double timeLimitSeconds) throws IOException {
		super();
		getWidth();
		getHeight();
		// Full-screen mode is switched on before getWidth and getHeight size the camera viewports
		// below, so the viewports cover the whole display rather than the area left by the title
		// and command bars.
		this.setFullScreenMode(true);
		KeyMapper.getInstance().init(this);

		this.midlet = parent;
		freshStart = true;
		level = selectedLevel;
		timeLimit = timeLimitSeconds;

		// Vibration turns on only for the exact setting "ON"; any other stored value turns it off.
		String mTwoVibrationRaw = Game.getInstance().settings.get("M2-vibration");
		if (mTwoVibrationRaw.equals("ON")) {
			vibrationOn = true;
		} else {
			vibrationOn = false;
		}

		// General info is parsed before the level section; the section key is built from the
		// chosen level, so level 3 reads "level_3".
		LevelLoader loader = new LevelLoader();
		loader.parseGeneralInfo();
		loader.parseSection("level_" + level);

		// The screen registers itself with GameController before any level object is loaded, so
		// the controller has this screen while the level is built.
		GameController.getInstance().setConfig(this);

		mapLayers = new LayerManager();
		objectLayers = new LayerManager();
		System.gc();
		// Images are loaded and this screen is registered with the cache before GameLevel builds
		// its objects; the loaders then run in this fixed order, starting with map data and the
		// hero.
		ResourceCache.getInstance().loadImages();
		ResourceCache.getInstance().setGame(this);
		GameLevel.getInstance().loadMapData();
		GameLevel.getInstance().loadHero();
		GameLevel.getInstance().loadShots();
		GameLevel.getInstance().loadFires();
		GameLevel.getInstance().loadItems();
		GameLevel.getInstance().loadSprites();
		GameLevel.getInstance().loadTexts();
		GameLevel.getInstance().loadAnimations();
		GameLevel.getInstance().loadLevelObjects();

		// Only the last text tile's height is kept: heights 20 then 16 leave hudHeight at 16, and
		// with no text tiles it stays 0.
		for (int i = 0; i < GameLevel.getInstance().texts.size(); i++) {
			TileInfo ti = (TileInfo) GameLevel.getInstance().texts.elementAt(i);
			hudHeight = ti.getHeight();
		}
		
		
		// Both cameras span the whole level, show the screen minus the HUD band and follow the
		// hero sprite.
		mapRenderer = new SpriteCamera(mapLayers, LevelData.getInstance().getWidth(), LevelData.getInstance().getHeight());
		mapRenderer.setViewSize(getWidth(), getHeight() - hudHeight);
		mapRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);
		objectRenderer = new SpriteCamera(objectLayers, LevelData.getInstance().getWidth(), LevelData.getInstance().getHeight());
		objectRenderer.setViewSize(getWidth(), getHeight() - hudHeight);
		objectRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);
		// Every object is filed under its own depth value: hero getDelay, fire getPoints, mover
		// getFrame, shot getIndex, item getDelay and animation getValue.
		layerTable.put(new Integer(GameLevel.getInstance().hero.getDelay()), GameLevel.getInstance().hero.sprite);

		for (int i = 0; i < GameLevel.getInstance().fires.size(); i++) {
			Sprite sprite = GameLevel.getInstance().getFireSprite(i);
			int zOrder = ((Enemy) GameLevel.getInstance().fires.elementAt(i)).getPoints();
			layerTable.put(new Integer(zOrder), sprite);
		}

		for (int i = 0; i < GameLevel.getInstance().movers.size(); i++) {
			Sprite sp = ((PositionedSprite) GameLevel.getInstance().movers.elementAt(i)).placeSprite();
			int zO = ((PositionedSprite) GameLevel.getInstance().movers.elementAt(i)).getFrame();
			layerTable.put(new Integer(zO), sp);

		}

		for (int i = 0; i < GameLevel.getInstance().shots.size(); i++) {
			layerTable.put(new Integer(((PatrolSprite) GameLevel.getInstance().shots.elementAt(i)).getIndex()), GameLevel.getInstance().getShotSprite(i));
		}

		for (int i = 0; i < GameLevel.getInstance().items.size(); i++) {
			layerTable.put(new Integer(((AnimationThread) GameLevel.getInstance().items.elementAt(i)).getDelay()), GameLevel.getInstance().getItemSprite(i));
		}
		for (int i = 0; i < GameLevel.getInstance().animations.size(); i++) {
			Sprite sp = ((SpriteEntry) GameLevel.getInstance().animations.elementAt(i)).getSprite();
			int index = ((SpriteEntry) GameLevel.getInstance().animations.elementAt(i)).getValue();
			layerTable.put(new Integer(index), sp);
		}
		// Only layers whose flag is 1 enter the table, keyed by layerId. Because the loop runs
		// from the last index down, the lowest-indexed layer written last wins when two share an
		// id.
		for (int i = GameLevel.getInstance().layers.size() - 1; i >= 0; i--) {
			TiledLayer tl = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layer;
			int delay = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layerId;
			int moving_backward = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).flag;
			GameLevel.getInstance().layers.elementAt(i);
			if (moving_backward == 1) {
				layerTable.put(new Integer(delay), tl);
			}
		}
		// Keys are scanned upward from 0 to size + 14 and appended in that order. A LayerManager
		// paints index 0 on top, so smaller keys cover larger ones. With 10 entries the keys 0 to
		// 24 are tried, and any key outside that range, including a negative one, is left out.
		for (int i = 0; i < layerTable.size() + 15; i++) {
			Layer s = (Layer) layerTable.get(new Integer(i));

			if (null != s) {
				mapLayers.append(s);
			}
		}

		// Each typed layer is stored in its field; "bg" and unknown types set nothing, and where
		// two layers share a type the lowest index wins because the loop runs downward.
		for (int i = GameLevel.getInstance().layers.size() - 1; i >= 0; i--) {
			TiledLayer tl = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layer;

			String s = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).type;

			if (!s.equals("bg")) {
				if (s.equals("engel")) {
					enemyLayer = tl;
				} else if (s.equals("isometric")) {
					isometricLayer = tl;
				} else if (s.equals("fireEngel")) {
					fireEnemyLayer = tl;
				} else if (s.equals("target")) {
					targetLayer = tl;
				} else if (s.equals("bombLoc")) {
					bombLocationLayer = tl;
				}
			}

		}
	}

	/**
	 * Starts play at the level field's initial value of 1. freshStart stays false, so run() sets a
	 * 300-second limit; the loading and layer stacking are otherwise the same as in the
	 * level-choosing constructor, with the same depth-key rules.
	 */
	public GameScreen(MainMidlet parent) throws IOException {
		super();
		getWidth();
		getHeight();
		this.setFullScreenMode(true);
		KeyMapper.getInstance().init(this);
		this.midlet = parent;

		String mTwoVibrationRaw = Game.getInstance().settings.get("M2-vibration");
		if (mTwoVibrationRaw.equals("ON")) {
			vibrationOn = true;
		} else {
			vibrationOn = false;
		}

		LevelLoader loader = new LevelLoader();
		loader.parseGeneralInfo();

		loader.parseSection("level_" + level);

		GameController.getInstance().setConfig(this);

		mapLayers = new LayerManager();
		objectLayers = new LayerManager();
		System.gc();
		ResourceCache.getInstance().loadImages();
		ResourceCache.getInstance().setGame(this);
		GameLevel.getInstance().loadMapData();
		GameLevel.getInstance().loadHero();
		GameLevel.getInstance().loadShots();
		GameLevel.getInstance().loadFires();
		GameLevel.getInstance().loadItems();
		GameLevel.getInstance().loadSprites();
		GameLevel.getInstance().loadTexts();
		GameLevel.getInstance().loadAnimations();
		GameLevel.getInstance().loadLevelObjects();

		for (int i = 0; i < GameLevel.getInstance().texts.size(); i++) {
			TileInfo ti = (TileInfo) GameLevel.getInstance().texts.elementAt(i);
			hudHeight = ti.getHeight();
		}

		mapRenderer = new SpriteCamera(mapLayers, LevelData.getInstance().getWidth(), LevelData.getInstance().getHeight());
		mapRenderer.setViewSize(getWidth(), getHeight() - hudHeight);
		mapRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);
		objectRenderer = new SpriteCamera(objectLayers, LevelData.getInstance().getWidth(), LevelData.getInstance().getHeight());
		objectRenderer.setViewSize(getWidth(), getHeight() - hudHeight);
		objectRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);
		layerTable.put(new Integer(GameLevel.getInstance().hero.getDelay()), GameLevel.getInstance().hero.sprite);
		for (int i = 0; i < GameLevel.getInstance().fires.size(); i++) {
			Sprite sprite = GameLevel.getInstance().getFireSprite(i);
			int zOrder = ((Enemy) GameLevel.getInstance().fires.elementAt(i)).getPoints();
			layerTable.put(new Integer(zOrder), sprite);
			GameLevel.getInstance().fires.elementAt(i);
			GameLevel.getInstance().fires.elementAt(i);
		}

		for (int i = 0; i < GameLevel.getInstance().movers.size(); i++) {
			Sprite sp = ((PositionedSprite) GameLevel.getInstance().movers.elementAt(i)).placeSprite();
			int zO = ((PositionedSprite) GameLevel.getInstance().movers.elementAt(i)).getFrame();
			layerTable.put(new Integer(zO), sp);

		}

		for (int i = 0; i < GameLevel.getInstance().shots.size(); i++) {
			layerTable.put(new Integer(((PatrolSprite) GameLevel.getInstance().shots.elementAt(i)).getIndex()), GameLevel.getInstance().getShotSprite(i));
		}

		for (int i = 0; i < GameLevel.getInstance().items.size(); i++) {
			layerTable.put(new Integer(((AnimationThread) GameLevel.getInstance().items.elementAt(i)).getDelay()), GameLevel.getInstance().getItemSprite(i));
		}
		for (int i = 0; i < GameLevel.getInstance().animations.size(); i++) {
			Sprite sp = ((SpriteEntry) GameLevel.getInstance().animations.elementAt(i)).getSprite();
			int index = ((SpriteEntry) GameLevel.getInstance().animations.elementAt(i)).getValue();
			layerTable.put(new Integer(index), sp);
		}
		// Same rule as in the other constructor: only flag-1 layers are added, and on a shared
		// layerId the lowest index is written last.
		for (int i = GameLevel.getInstance().layers.size() - 1; i >= 0; i--) {
			TiledLayer tl = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layer;
			int delay = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layerId;
			int moving_backward = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).flag;
			GameLevel.getInstance().layers.elementAt(i);
			if (moving_backward == 1) {
				layerTable.put(new Integer(delay), tl);
			}
		}
		// Appends the table in ascending key order, so smaller keys end up painted on top.
		for (int i = 0; i < layerTable.size() + 15; i++) {
			Layer s = (Layer) layerTable.get(new Integer(i));

			if (null != s) {
				mapLayers.append(s);
			}
		}

		for (int i = GameLevel.getInstance().layers.size() - 1; i >= 0; i--) {
			TiledLayer tl = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layer;

			String s = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).type;

			if (!s.equals("bg")) {
				if (s.equals("engel")) {
					enemyLayer = tl;
				} else if (s.equals("isometric")) {
					isometricLayer = tl;
				} else if (s.equals("fireEngel")) {
					fireEnemyLayer = tl;

				} else if (s.equals("target")) {
					targetLayer = tl;
				} else if (s.equals("bombLoc")) {
					bombLocationLayer = tl;
				}
			}

		}
	}

	/**
	 * Draws one frame. Until loaded is set it shows only a loading message; afterwards it draws
	 * the camera views, HUD tiles, explosion captions, bomb and collect prompts, remaining level
	 * objects, countdown and level number, then the game-over image when the level has ended. Any
	 * exception in the game drawing falls back to the loading screen.
	 */
	public final void paint(Graphics graphics) {

		if (!loaded) {
			try {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, getWidth(), getHeight());
				graphics.setColor(255, 255, 255);
				graphics.drawString("LOADING.....", getWidth() / 4, getHeight() / 2, 0);
			} catch (Exception e) {
			}

			return;
		} else {
			try {
				// Recentering happens before update so that both cameras frame the hero's current
				// position in this frame.
				if (needsRelayout) {
					mapRenderer.centerOn(GameLevel.getInstance().hero.x, GameLevel.getInstance().hero.y);

					objectRenderer.centerOn(GameLevel.getInstance().hero.x, GameLevel.getInstance().hero.y);
				}

				mapRenderer.update();
				objectRenderer.update();
				// Both managers are drawn starting hudHeight pixels down, leaving the top band for
				// the HUD text tiles drawn next at their own origins.
				mapLayers.paint(graphics, 0, hudHeight);
				objectLayers.paint(graphics, 0, hudHeight);

				for (int s = 0; s < GameLevel.getInstance().texts.size(); s++) {
					int x = ((TileInfo) GameLevel.getInstance().texts.elementAt(s)).getOriginX();
					int y = ((TileInfo) GameLevel.getInstance().texts.elementAt(s)).getOriginY();

					graphics.drawImage(((TileInfo) GameLevel.getInstance().texts.elementAt(s)).getImage(), x, y, Graphics.TOP
					        | Graphics.LEFT);

				}
				try {

					Graphics g = graphics;
					GameScreen gos = this;
					// Each explosion image is drawn at half of its item's columns and rows values:
					// 100 and 60 give (50, 30). Its caption goes at half the item's offsets,
					// shifted left by half the robinHead image width.
					for (int n = 0; n < gos.explosionImages.size(); n++) {
						int index = ((Integer) gos.explosionIndexes.elementAt(n)).intValue();
						int x = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(index)).getColumns();
						int y = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(index)).getRows();
						String text = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(index)).getDescription();
						int letterX = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(index)).getOffsetX();
						int letterY = ((ItemInfo) LevelData.getInstance().itemInfos.elementAt(index)).getOffsetY();
						g.drawImage((Image) gos.explosionImages.elementAt(n), (int) (x * 0.5), (int) (y * 0.5), Graphics.TOP
						        | Graphics.LEFT);
						int textY = (int) (letterY * 0.5);
						int textX = (int) (letterX * 0.5);

						// Every explosion entry shares one counter, so with k entries it climbs by
						// k per paint; pressing fire jumps it to 50 and hides the captions at
						// once.
						if (textTimer < 50) {

							int currentX = (int) (textX - ResourceCache.getInstance().robinHead.getWidth() * 0.5);

							// Caption text is split into rendered lines of at most 27 characters
							// before drawing.
							Vector toDraw = wrapText(text, 27, "myFontGolgeli", null);
							for (int c = 0; c < toDraw.size(); c++)
								g.drawImage((Image) toDraw.elementAt(c), currentX, textY, Graphics.TOP | Graphics.LEFT);
							textTimer++;
							if (gos.firePressed)
								textTimer = 50;
						}

					}

					// The bomb prompt shows for 50 paints, or until fire is pressed, on each visit
					// to the bomb location. If bombLocationLayer is null, collidesWith throws and
					// the inner catch skips the rest of this HUD block.
					boolean onBombLocation = GameLevel.getInstance().hero.sprite.collidesWith(bombLocationLayer, false);
					if (onBombLocation && bombTextTimer < 50) {
						String alert = "Button-1 to explode";
						int textX = 1;
						int textY = 125;
						Vector toDraw = wrapText(alert, 27, "myFontGolgeli", null);
						for (int c = 0; c < toDraw.size(); c++)
							graphics.drawImage((Image) toDraw.elementAt(c), textX, textY, Graphics.TOP | Graphics.LEFT);
						bombTextTimer++;
						if (firePressed)
							bombTextTimer = 50;
					}
					// The prompt shows for 50 paints, or until fire is pressed, each time the hero
					// steps on the bomb location.
					if (!onBombLocation)
						bombTextTimer = 0;

					if (targetInRange && GameLevel.getInstance().hero.sprite.collidesWith(targetLayer, false)) {

						graphics.drawImage(ResourceCache.getInstance().collectText, 1, 125, Graphics.TOP | Graphics.LEFT);

					}

					// Draws only the objects not yet counted as killed: with 5 objects and
					// killCount 2, the first 3 are drawn, each at half its stored coordinates.
					for (int l = 0; l < GameLevel.getInstance().levelObjects.size() - killCount; l++) {
						int x = ((ImageFrame) GameLevel.getInstance().levelObjects.elementAt(l)).getX();
						int y = ((ImageFrame) GameLevel.getInstance().levelObjects.elementAt(l)).getY();
						graphics.drawImage(((ImageFrame) GameLevel.getInstance().levelObjects.elementAt(l)).getImage(), (int) (x * 0.5),
						        (int) (y * 0.5), Graphics.TOP | Graphics.LEFT);
					}

					// Countdown in whole seconds: a 300-second limit with 42.7 s elapsed leaves
					// 257.3, truncated to 257, and it is clamped at 0 once time runs out.
					double elapsed = System.currentTimeMillis() - gos.startTime;
					elapsed = elapsed / 1000;
					double x = gos.timeLimit - elapsed;
					if (x < 0)
						x = 0;
					gos.secondsLeft = (int) x;

					// Splits the seconds into digits, so 257 gives 2, 5 and 7; because of the %
					// 1000, 1234 would show as 2, 3 and 4.
					int hundreds = gos.secondsLeft % 1000 / 100, tens = gos.secondsLeft % 100 / 10, ones = gos.secondsLeft % 10;

					if (hundreds == 0) {
						gos.hundredsImage = ResourceCache.getInstance().digit0;
					} else if (hundreds == 1) {
						gos.hundredsImage = ResourceCache.getInstance().digit1;
					} else if (hundreds == 2) {
						gos.hundredsImage = ResourceCache.getInstance().digit2;
					} else if (hundreds == 3) {
						gos.hundredsImage = ResourceCache.getInstance().digit3;
					} else if (hundreds == 4) {
						gos.hundredsImage = ResourceCache.getInstance().digit4;
					} else if (hundreds == 5) {
						gos.hundredsImage = ResourceCache.getInstance().digit5;
					} else if (hundreds == 6) {
						gos.hundredsImage = ResourceCache.getInstance().digit6;
					} else if (hundreds == 7) {
						gos.hundredsImage = ResourceCache.getInstance().digit7;
					} else if (hundreds == 8) {
						gos.hundredsImage = ResourceCache.getInstance().digit8;
					} else if (hundreds == 9) {
						gos.hundredsImage = ResourceCache.getInstance().digit9;
					}

					if (tens == 0) {
						gos.tensImage = ResourceCache.getInstance().digit0;
					} else if (tens == 1) {
						gos.tensImage = ResourceCache.getInstance().digit1;
					} else if (tens == 2) {
						gos.tensImage = ResourceCache.getInstance().digit2;
					} else if (tens == 3) {
						gos.tensImage = ResourceCache.getInstance().digit3;
					} else if (tens == 4) {
						gos.tensImage = ResourceCache.getInstance().digit4;
					} else if (tens == 5) {
						gos.tensImage = ResourceCache.getInstance().digit5;
					} else if (tens == 6) {
						gos.tensImage = ResourceCache.getInstance().digit6;
					} else if (tens == 7) {
						gos.tensImage = ResourceCache.getInstance().digit7;
					} else if (tens == 8) {
						gos.tensImage = ResourceCache.getInstance().digit8;
					} else if (tens == 9) {
						gos.tensImage = ResourceCache.getInstance().digit9;
					}

					if (ones == 0) {
						gos.onesImage = ResourceCache.getInstance().digit0;
					} else if (ones == 1) {
						gos.onesImage = ResourceCache.getInstance().digit1;
					} else if (ones == 2) {
						gos.onesImage = ResourceCache.getInstance().digit2;
					} else if (ones == 3) {
						gos.onesImage = ResourceCache.getInstance().digit3;
					} else if (ones == 4) {
						gos.onesImage = ResourceCache.getInstance().digit4;
					} else if (ones == 5) {
						gos.onesImage = ResourceCache.getInstance().digit5;
					} else if (ones == 6) {
						gos.onesImage = ResourceCache.getInstance().digit6;
					} else if (ones == 7) {
						gos.onesImage = ResourceCache.getInstance().digit7;
					} else if (ones == 8) {
						gos.onesImage = ResourceCache.getInstance().digit8;
					} else if (ones == 9) {
						gos.onesImage = ResourceCache.getInstance().digit9;
					}

					// The three chains cover every digit from 0 to 9 and secondsLeft is not
					// negative, so this test fails only when a digit image in the cache is null.
					if (gos.hundredsImage != null && gos.tensImage != null && gos.onesImage != null) {
						g.drawImage(ResourceCache.getInstance().menuText, gos.getWidth() - 30, gos.getHeight() - 15, Graphics.TOP
						        | Graphics.LEFT);
						g.drawImage(ResourceCache.getInstance().levelText, (gos.getWidth() * 2) / 5, gos.getHeight() - 15,
						        Graphics.TOP | Graphics.LEFT);

						// Only levels 1 to 5 get a digit after the level label; any other level
						// shows the label alone.
						if (gos.level == 1)
							g.drawImage(ResourceCache.getInstance().digit1, (gos.getWidth() * 2) / 5
							        + ResourceCache.getInstance().levelText.getWidth(), gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);

						if (gos.level == 2)
							g.drawImage(ResourceCache.getInstance().digit2, (gos.getWidth() * 2) / 5
							        + ResourceCache.getInstance().levelText.getWidth(), gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);

						if (gos.level == 3)
							g.drawImage(ResourceCache.getInstance().digit3, (gos.getWidth() * 2) / 5
							        + ResourceCache.getInstance().levelText.getWidth(), gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);

						if (gos.level == 4)
							g.drawImage(ResourceCache.getInstance().digit4, (gos.getWidth() * 2) / 5
							        + ResourceCache.getInstance().levelText.getWidth(), gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);

						if (gos.level == 5)
							g.drawImage(ResourceCache.getInstance().digit5, (gos.getWidth() * 2) / 5
							        + ResourceCache.getInstance().levelText.getWidth(), gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);

						// The clock digits sit 6 pixels apart at x = 20, 26 and 32, next to the
						// time logo.
						g.drawImage(ResourceCache.getInstance().timeLogo, 3, gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);
						g.drawImage(gos.hundredsImage, 20, gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);
						g.drawImage(gos.tensImage, 26, gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);
						g.drawImage(gos.onesImage, 32, gos.getHeight() - 15, Graphics.TOP | Graphics.LEFT);
					}
					// Cleared so that the next paint chooses the digits again from the new
					// secondsLeft.
					gos.hundredsImage = null;
					gos.tensImage = null;
					gos.onesImage = null;

					// Posts a "clearti" action to the framework on every frame drawn.
					Game.getInstance().post(new Action(this, "clearti"));

					// The game ends when every level object is counted as killed or the time
					// reaches 0. The image is loaded again on each such paint; if loading fails,
					// image stays null and the draw call throws into the inner catch. The hero is
					// then stopped and hidden.
					if (killCount == GameLevel.getInstance().levelObjects.size() || secondsLeft == 0) {

						Image image = null;
						try {
							image = Image.createImage("/gameImages/gameover.png");
						} catch (IOException e) {
						}

						graphics.drawImage(image, getWidth() / 2 - image.getWidth() / 2, getHeight() / 3 + 30, 0);

						GameLevel.getInstance().hero.stopped = true;
						GameLevel.getInstance().hero.sprite.setVisible(false);

					}

				} catch (Exception e) {
				}

				// resetDone is set only after a frame has run through this far with needsReset
				// set.
				if (needsReset)
					resetDone = true;

			} catch (Exception e) {
				// Any exception from the camera or HUD drawing above ends up here and replaces the
				// frame with the loading screen.
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, getWidth(), getHeight());
				graphics.setColor(255, 255, 255);
				graphics.drawString("LOADING..", getWidth() / 4, getHeight() / 2, 0);

			}
		}
	}

	/**
	 * Breaks alert into rendered images of at most amount characters. Text that fits becomes one
	 * image. Longer text is cut at the last space among its first amount characters; that prefix
	 * is rendered and the rest, after the space, is wrapped recursively into the same vector. For
	 * example, 40 characters with spaces at 5, 12 and 25 give characters 0 to 24, then the 14
	 * characters from 26 onward.
	 */
	private Vector wrapText(String alert, int amount, String fontString, Vector vector) {
		Vector v = vector;
		if (null == v) {

			v = new Vector();
		}
		// "Button-1 to explode" has 19 characters, so with amount 27 it becomes a single image.
		if (alert.length() <= amount) {

			String str = alert;

			Image image = Game.getInstance().renderText(str, fontString);
			v.addElement(image);

		} else {
			int pos = 0;
			for (int i = 0; i < amount; i++) {
				if (alert.charAt(i) == ' ') {
					pos = i;
				}
			}
			String str = alert.substring(0, pos);

			Image image = Game.getInstance().renderText(str, fontString);

			v.addElement(image);
			wrapText(alert.substring(pos + 1), amount, fontString, v);

		}

		return v;
	}

	/**
	 * KeyMapper turns the raw code into a game code, and pairs of codes share one action, for
	 * example 208 and 222 both move down. A direction press sets its flag, switches the hero to
	 * frame 1 and records facing: 0 up, 1 down, 2 left, 3 right. Codes -202 and 211 open the pause
	 * menu; -202 returns straight away, and any unlisted code does nothing.
	 */
	protected final void keyPressed(int keyCode) {

		int gameKey = KeyMapper.getInstance()
		        .toGameKey(keyCode);
		switch (gameKey) {
			case -202 :
				this.midlet.openPauseMenu();
				return;
			case 208 :
			case 222 :
				movingDown = true;
				GameLevel.getInstance().hero.sprite.setFrame(1);
				facing = 1;
				break;
			case 202 :
			case 221 :
				movingUp = true;
				GameLevel.getInstance().hero.sprite.setFrame(1);
				facing = 0;
				break;
			case 204 :
			case 223 :
				movingLeft = true;
				GameLevel.getInstance().hero.sprite.setFrame(1);
				facing = 2;
				break;
			case 206 :
			case 224 :
				movingRight = true;
				GameLevel.getInstance().hero.sprite.setFrame(1);
				facing = 3;
				break;
			case 205 :
			case 225 :
				firePressed = true;
				break;
			case 201 :
				actionKeyHeld = true;
				break;
			case 211 :
				this.midlet.openPauseMenu();
				break;
			default :
				break;
		}
	}

	/**
	 * Releasing a direction clears its flag and puts the hero back on frame 0, even if another
	 * direction is still held; facing keeps its last value. Fire and the action key only have
	 * their flags cleared.
	 */
	protected final void keyReleased(int keyCode) {

		int gameKey = KeyMapper.getInstance()
		        .toGameKey(keyCode);
		switch (gameKey) {
			case 208 :
			case 222 :
				movingDown = false;
				GameLevel.getInstance().hero.sprite.setFrame(0);
				break;
			case 202 :
			case 221 :
				movingUp = false;
				GameLevel.getInstance().hero.sprite.setFrame(0);
				break;
			case 204 :
			case 223 :
				movingLeft = false;
				GameLevel.getInstance().hero.sprite.setFrame(0);
				break;
			case 206 :
			case 224 :
				movingRight = false;
				GameLevel.getInstance().hero.sprite.setFrame(0);
				break;
			case 205 :
			case 225 :
				firePressed = false;
				break;
			case 201 :
				actionKeyHeld = false;
				break;
			default :
				break;
		}
	}

	public final void run() {

		// Fires, shots and items are held while the instruction screen is up, and they resume only
		// after it closes.
		GameLevel.getInstance().pauseFires();
		GameLevel.getInstance().lockShots();
		GameLevel.getInstance().pauseItems();

		// The message canvas lists the controls with their key images, ends with a line of type 1
		// reading LOADING..., and is started in state 1.
		MessageCanvas messages = new MessageCanvas(midlet);
		messages.setReturnDisplayable(this);
		messages.addLineWithImage("Go UP   ", ResourceCache.getInstance().upArrow);
		messages.addLine(" ");
		messages.addLineWithImage("Go DOWN ", ResourceCache.getInstance().downArrow);
		messages.addLine(" ");
		messages.addLineWithImage("Go LEFT  ", ResourceCache.getInstance().leftArrow);
		messages.addLine(" ");
		messages.addLineWithImage("Go RIGHT ", ResourceCache.getInstance().rightArrow);
		messages.addLine(" ");
		messages.addLineWithImage("Plant Bomb", ResourceCache.getInstance().oneButton);
		messages.addLine(" ");
		messages.addLineWithImage("Shoot Bullet", ResourceCache.getInstance().fireImage);
		messages.addLine(" ");
		messages.addLine(" ");
		messages.addLineOfType("LOADING...", 1);
		messages.setState(1);

		messages.start();

		messages.removeLines(1);
		messages.addLine("Hit a key to start");
		messages.addLine("LEVEL " + level);

		// State 0 follows the switch to the start prompt and level number; the code below runs
		// only after awaitFinish returns and the canvas is released.
		messages.setState(0);

		messages.awaitFinish();
		messages.release();
		// The clock starts only after the intro closes, so time spent reading it does not count
		// against the limit.
		startTime = System.currentTimeMillis();
		// The one-argument constructor leaves freshStart false, which gives it a 300-second limit
		// here; the level-choosing constructor keeps the caller's value.
		if (!freshStart) {
			timeLimit = 300;
		}
		GameLevel.getInstance().resumeFires();
		GameLevel.getInstance().unlockShots();
		GameLevel.getInstance().resumeItems();

		// From here paint draws the game instead of the loading screen.
		loaded = true;
		// Each pass ends with a 100 ms sleep, giving roughly ten passes a second, and the sleep
		// happens even when the body is skipped.
		while (a_2) {
			if (!b) {
				repaint();

				// Every shot checks for a collision with the hero on each pass.
				for (int i = 0; i < GameLevel.getInstance().shots.size(); i++) {
					((PatrolSprite) GameLevel.getInstance().shots.elementAt(i)).onPlayerCollide(GameLevel.getInstance().hero);
				}

				// Starting from 0, a set flag is cleared after 40 passes, about 4 s; the timer
				// then restarts at 1, so later clears come after 39 passes. The other two timers
				// below work the same way.
				if (GameController.getInstance().hasHit) {
					effectTimerA++;
					if (effectTimerA % 40 == 0) {
						effectTimerA = 1;
						GameController.getInstance().hasHit = false;
					}
				}

				if (GameController.getInstance().hitHandled) {
					effectTimerB++;
					if (effectTimerB % 40 == 0) {
						effectTimerB = 1;
						GameController.getInstance().hitHandled = false;
					}
				}

				if (GameController.getInstance().secondHitHandled) {
					effectTimerC++;
					if (effectTimerC % 40 == 0) {
						effectTimerC = 1;
						GameController.getInstance().secondHitHandled = false;
					}
				}

				try {

					// Controller calls run in this order each pass: hit effect, level-complete
					// check against the target layer, enemy-layer collision, item pickup,
					// fire-layer tile collection, tile interaction and the worker launch. A failed
					// image load is printed and the loop goes on.
					GameController.getInstance().triggerHitEffect("/gameImages/olum.png", 27, 47);

				} catch (IOException e1) {
					e1.printStackTrace();
				}

				GameController.getInstance().checkLevelComplete(GameLevel.getInstance().hero.sprite, targetLayer);

				try {
				// Any exception from the enemy-layer collision is ignored, so the rest of the pass
				// still runs.
				GameController.getInstance().resolveCollision(GameLevel.getInstance().hero.sprite, enemyLayer);
				}
				catch(Exception e) {
					
				}

				try {

					GameController.getInstance().pickUpItem("/gameImages/enemyOlum.png", 27, 48);

				} catch (IOException e) {
					e.printStackTrace();
				}

				try {


					GameController.getInstance().collectTile(fireEnemyLayer, "/gameImages/explosion.png", 20, 20);

				} catch (IOException e) {
					e.printStackTrace();
				}

				GameController.getInstance().interactWithTile(fireEnemyLayer);
				GameController.getInstance().launchWorker();

				// A new hit effect starts only while its flag is clear, so one already showing is
				// not started again.
				if (!GameController.getInstance().hasHit)
					try {

						GameController.getInstance().triggerEnemyHit("/gameImages/olum.png", 27, 47);

					} catch (IOException e1) {
						e1.printStackTrace();
					}
				if (!GameController.getInstance().secondHitHandled)
					try {

						GameController.getInstance().triggerAltHitEffect("/gameImages/olum.png", 27, 47);

					} catch (IOException e) {
						e.printStackTrace();
					}

				// hideFreeSprite returns an index, or -1 when there is none. The same index is
				// used for GameLevel.images, the itemInfos entry paint reads and the mover whose
				// label is checked, and adding it restarts the caption timer.
				newImageIndex = GameController.hideFreeSprite();

				if (newImageIndex != -1) {

					explosionImages.addElement(GameLevel.getInstance().images.elementAt(newImageIndex));
					explosionIndexes.addElement(new Integer(newImageIndex));
					textTimer = 0;
					// Only a mover labelled "bomba" arms the bomb.
					if (((PositionedSprite) GameLevel.getInstance().movers.elementAt(newImageIndex)).getLabel().equals("bomba")) {
						bombArmed = true;

					}

				}

				GameScreen gos = this;
				// Once the game is over, every 40th pass stores the total as the last score. It
				// replaces the top score when that is lower or cannot be parsed, then opens the
				// pause menu and posts "TOP:T0". The timer restarts at 1, so the save repeats
				// every 39 passes after that.
				if (killCount == GameLevel.getInstance().levelObjects.size() || gos.secondsLeft == 0) {

					gos.gameOverTimer++;
					System.out.println("AAA:" + gos.gameOverTimer);

					if (gos.gameOverTimer % 40 == 0) {
						Game framework;
						gos.midlet.needsCleanup = true;
						(framework = Game.getInstance()).storage.put(("score:mylast"), Integer.toString(gos.totalScore));

						try {

							String topScore = framework.storage.get(("score:mytop"));

							int i = Integer.parseInt(topScore);

							if (i < gos.totalScore) {
								framework.storage.put(("score:mytop"), Integer.toString(gos.totalScore));

							}
						} catch (Exception e) {
							framework.storage.put(("score:mytop"), Integer.toString(gos.totalScore));

						}

						gos.midlet.openPauseMenu();
						Game.getInstance().post(new Action(gos, "TOP:T0"));
						gos.midlet.c();
						gos.gameOverTimer = 1;

					}

				}

				// fires within 70 units of the hero turn towards it
				for (int i = 0; i < GameLevel.getInstance().fires.size(); i++) {

					Enemy enemy = (Enemy) GameLevel.getInstance().fires.elementAt(i);

					SpriteAnimator hero = GameLevel.getInstance().hero;
					// Worked case: hero at (100, 50) and enemy at (60, 40) give dx 40 and dy 10,
					// and a distance of sqrt(1700), truncated to 41, which is under 70. The hero
					// is right of and below the enemy and dx exceeds dy, so the code is 3. When dx
					// equals dy, the vertical code wins.
					int senseRadius = 70;
					int resulting = -1;
					// Direction codes: 3 right, 2 left, 1 down, 0 up, taking the dominant axis. A
					// hero lying exactly on either axis line of the enemy matches no branch and
					// leaves the enemy unchanged.
					int deltaX = Math.abs(hero.x - enemy.posX);
					int deltaY = Math.abs(hero.y - enemy.posY);
					int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
					if (distance < senseRadius) {

						if (hero.x > enemy.posX && hero.y > enemy.posY) {

							if (deltaX > deltaY) {
								resulting = 3;
							} else {
								resulting = 1;
							}
						} else if (hero.x > enemy.posX && hero.y < enemy.posY) {

							if (deltaX > deltaY) {
								resulting = 3;
							} else {
								resulting = 0;

							}
						} else if (hero.x < enemy.posX && hero.y < enemy.posY) {

							if (deltaX > deltaY) {
								resulting = 2;
							} else {
								resulting = 0;
							}
						} else if (hero.x < enemy.posX && hero.y > enemy.posY) {

							if (deltaX > deltaY) {
								resulting = 2;
							} else {
								resulting = 1;
							}
						}

					}

					if (resulting != -1) {
						enemy.setMovementType(resulting);
					}

				}

				try {
					// Each enemy moves and is dropped once it is past the level's width or height
					// or has a negative coordinate. The layer removed is index i of objectLayers,
					// so enemy i is taken to be layer i there; bullets below use the same rule,
					// and any exception ends both loops for this pass.
					for (int i = 0; i < enemies.size(); i++) {
						((MovingSprite) enemies.elementAt(i)).move();
						if (((MovingSprite) enemies.elementAt(i)).x > LevelData.getInstance().getWidth()
						        || ((MovingSprite) enemies.elementAt(i)).y > LevelData.getInstance().getHeight()
						        || ((MovingSprite) enemies.elementAt(i)).x < 0 || ((MovingSprite) enemies.elementAt(i)).y < 0) {
							Layer layer = objectLayers.getLayerAt(i);
							objectLayers.remove(layer);
							((MovingSprite) enemies.elementAt(i)).sprite = null;
							enemies.removeElementAt(i);
							Runtime.getRuntime().gc();
						}
					}

					for (int i = 0; i < bullets.size(); i++) {

						((MovingSprite) bullets.elementAt(i)).move();

						if (((MovingSprite) bullets.elementAt(i)).x > LevelData.getInstance().getWidth()
						        || ((MovingSprite) bullets.elementAt(i)).y > LevelData.getInstance().getHeight()
						        || ((MovingSprite) bullets.elementAt(i)).x < 0 || ((MovingSprite) bullets.elementAt(i)).y < 0) {

							Layer layer = objectLayers.getLayerAt(i);
							objectLayers.remove(layer);
							bullets.removeElementAt(i);
						}
					}
				} catch (Exception e) {
				}

				// Shows the level summary, then loads the next section without parsing the general
				// info again. The hero and the level objects are kept, since loadHero and
				// loadLevelObjects are not called; the hero is moved to the section's start and
				// every other object set is reloaded into a fresh mapLayers.
				if (levelComplete) {
					MessageCanvas messagesComplete = new MessageCanvas(midlet);
					messagesComplete.setReturnDisplayable(this);
					messagesComplete.addLine(" YOU COMPLETED LEVEL " + level);
					messagesComplete.addLine(" ");
					messagesComplete.addLine("Level Score - " + levelScore);
					messagesComplete.addLine(" ");
					messagesComplete.addLine("Total Score - " + totalScore);
					messagesComplete.addLine(" ");
					messagesComplete.addLineOfType("LOADING...", 1);
					messagesComplete.setState(1);
					messagesComplete.start();
					level++;

					mapLayers = new LayerManager();

					explosionIndexes.removeAllElements();
					layerTable.clear();
					LevelLoader loadernn = new LevelLoader();

					loadernn.parseSection("level_" + level);

					GameLevel.getInstance().loadMapData();

					// Start positions are stored in tiles and shifted left by 5, so x = 3 puts the
					// hero at pixel 96.
					GameLevel.getInstance().hero.x = Integer.parseInt((LevelData.getInstance().position.get("x").toString())) << 5; // x
					GameLevel.getInstance().hero.y = Integer.parseInt((LevelData.getInstance().position.get("y").toString())) << 5; // y

					GameLevel.getInstance().hero.mapWidth = GameLevel.getInstance().mapWidth;

					GameLevel.getInstance().hero.mapHeight = GameLevel.getInstance().mapHeight;

					// The section's fire_speed value is stored in the hero's hitFrameA.
					GameLevel.getInstance().hero.hitFrameA = Integer.parseInt((LevelData.getInstance().position
				        .get("fire_speed")
				        .toString()));

					LevelData.getInstance().position.get("fire").toString();
					System.gc();

					GameLevel.getInstance().loadShots();
					GameLevel.getInstance().loadFires();
					GameLevel.getInstance().loadItems();
					GameLevel.getInstance().loadSprites();
					GameLevel.getInstance().loadTexts();
					GameLevel.getInstance().loadAnimations();

					for (int i = 0; i < GameLevel.getInstance().texts.size(); i++) {
						TileInfo ti = (TileInfo) GameLevel.getInstance().texts.elementAt(i);
						hudHeight = ti.getHeight();
					}

					// New cameras are built over the new mapLayers; objectLayers is reused as it
					// is.
					mapRenderer = new SpriteCamera(mapLayers, LevelData.getInstance().getWidth(), LevelData.getInstance().getHeight());
					mapRenderer.setViewSize(getWidth(), getHeight() - hudHeight);
					mapRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);
					objectRenderer = new SpriteCamera(objectLayers, LevelData.getInstance().getWidth(), LevelData.getInstance().getHeight());
					objectRenderer.setViewSize(getWidth(), getHeight() - hudHeight);
					objectRenderer.setTarget(0, GameLevel.getInstance().hero.sprite);

					layerTable.put(new Integer(GameLevel.getInstance().hero.getDelay()), GameLevel.getInstance().hero.sprite);
					for (int i = 0; i < GameLevel.getInstance().fires.size(); i++) {
						Sprite sprite = GameLevel.getInstance().getFireSprite(i);
						int zOrder = ((Enemy) GameLevel.getInstance().fires.elementAt(i)).getPoints();
						layerTable.put(new Integer(zOrder), sprite);
					}

					for (int i = 0; i < GameLevel.getInstance().movers.size(); i++) {
						Sprite sp = ((PositionedSprite) GameLevel.getInstance().movers.elementAt(i)).placeSprite();
						int zO = ((PositionedSprite) GameLevel.getInstance().movers.elementAt(i)).getFrame();
						layerTable.put(new Integer(zO), sp);

					}

					for (int i = 0; i < GameLevel.getInstance().shots.size(); i++) {
						layerTable.put(new Integer(((PatrolSprite) GameLevel.getInstance().shots.elementAt(i)).getIndex()), GameLevel
						        .getInstance()
						        .getShotSprite(i));

					}

					for (int i = 0; i < GameLevel.getInstance().items.size(); i++) {

						layerTable.put(new Integer(((AnimationThread) GameLevel.getInstance().items.elementAt(i)).getDelay()), GameLevel
						        .getInstance()
						        .getItemSprite(i));
					}

					for (int i = 0; i < GameLevel.getInstance().animations.size(); i++) {
						Sprite sp = ((SpriteEntry) GameLevel.getInstance().animations.elementAt(i)).getSprite();
						int index = ((SpriteEntry) GameLevel.getInstance().animations.elementAt(i)).getValue();
						layerTable.put(new Integer(index), sp);

					}

					// Stacking rules match the constructors: only flag-1 layers enter the table,
					// and keys are appended in ascending order.
					for (int i = GameLevel.getInstance().layers.size() - 1; i >= 0; i--) {
						TiledLayer tl = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layer;
						int delay = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layerId;
						int moving_backward = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).flag;
						if (moving_backward == 1) {
							layerTable.put(new Integer(delay), tl);
						}

					}
					for (int i = 0; i < layerTable.size() + 15; i++) {
						Layer s = (Layer) layerTable.get(new Integer(i));

						if (null != s) {
							mapLayers.append(s);
						}
					}

					for (int i = GameLevel.getInstance().layers.size() - 1; i >= 0; i--) {
						TiledLayer tl = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).layer;

						String s = ((LayerInfo) GameLevel.getInstance().layers.elementAt(i)).type;

						if (!s.equals("bg")) {
							if (s.equals("engel")) {
								enemyLayer = tl;
							} else if (s.equals("isometric")) {
								isometricLayer = tl;
							} else if (s.equals("fireEngel")) {
								fireEnemyLayer = tl;
							} else if (s.equals("target")) {
								targetLayer = tl;
							} else if (s.equals("bombLoc")) {
								bombLocationLayer = tl;
							}
						}
					}

					// Fires and shots are held and the hero is marked finished while the "Hit a
					// key to start" prompt is up; items are not paused here.
					GameLevel.getInstance().pauseFires();
					GameLevel.getInstance().lockShots();

					GameLevel.getInstance().hero.finished = true;

					mapRenderer.init(mapLayers, LevelData.getInstance().getWidth(), LevelData.getInstance().getHeight());
					messagesComplete.removeLines(1);
					messagesComplete.addLine("Hit a key to start");
					messagesComplete.addLine("LEVEL " + level);
					messagesComplete.setState(0);
					messagesComplete.awaitFinish();
					messagesComplete.release();

					loaded = true;
					startTime = System.currentTimeMillis();
					// Levels 1 to 5 each get 300 seconds, and any higher level keeps the previous
					// limit.
					if (level == 1) {
						timeLimit = 300;
					} else if (level == 2) {
						timeLimit = 300;
					} else if (level == 3) {
						timeLimit = 300;
					} else if (level == 4) {
						timeLimit = 300;
					} else if (level == 5) {
						timeLimit = 300;
					}
					// Play resumes with the hero unfinished, camera recentering on, the bomb
					// disarmed and levelComplete cleared, so this block does not run again on the
					// next pass.
					GameLevel.getInstance().resumeFires();
					GameLevel.getInstance().unlockShots();

					GameLevel.getInstance().hero.finished = false;
					needsRelayout = true;
					bombArmed = false;
					levelComplete = false;

				}
			}

			try {
				// Sets the pace of the loop; an interrupted sleep is printed and the loop
				// continues.
				Thread.sleep(100L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
