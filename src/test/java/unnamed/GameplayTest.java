/*
 * Plays a new game through the running emulator: before each test Play.begin("start") opens the
 * game screen, and after it Play.quit closes it, so every test begins on level one. Tests press
 * keys with Emulator.key or move the hero straight to a spot with Play.place. They then poll the
 * program's own state in GameScreen, GameLevel, GameController and LevelData through
 * Emulator.waitFor, which fails on timeout. Some checks paint the screen and count pixels of exact
 * ARGB colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 2 to 9: a new game played through the game screen. */
public class GameplayTest {
	private GameScreen screen;

	@Before
	public void startGame() throws Exception {
		screen = Play.begin("start");
	}

	@After
	public void quitGame() throws Exception {
		Play.quit(screen);
	}

	/**
	 * Compares whole ARGB values, alpha included; three 12x12 life icons, for example, give 3 *
	 * 144 = 432.
	 */
	private static int count(final int[] pixels, final int argb) {
		int n = 0;
		for (int i = 0; i < pixels.length; i++) {
			n += pixels[i] == argb ? 1 : 0;
		}
		return n;
	}

	@Test
	public void newGameLoadsLevelOneAndPaintsHud() throws Exception {
		assertEquals(1, screen.level);
		assertEquals(6, GameLevel.getInstance().layers.size());
		assertEquals(2, GameLevel.getInstance().fires.size());
		assertTrue(screen.enemyLayer != null && screen.targetLayer != null && screen.bombLocationLayer != null);
		Thread.sleep(300);
		final int[] pixels = Emulator.paint();
		// At least 24 * 24 = 576 pixels, a 24-pixel square.
		assertTrue("hero drawn", count(pixels, 0xFF1E90FF) >= 24 * 24);
		assertTrue("walls drawn", count(pixels, 0xFF8B4513) > 0);
		// Exactly 432 pixels, so no other pixel on screen has this colour.
		assertEquals("three life icons", 3 * 12 * 12, count(pixels, 0xFFFF69B4));
		// The clock has lost less than ten seconds since the start, the 300 ms sleep included.
		assertTrue(screen.secondsLeft > 290 && screen.secondsLeft <= 300);
		// the map reaches the screen's last row, under the HUD bar's time, LEVEL: and MENU
		final int w = screen.getWidth();
		final int[] last = new int[w];
		// Row h-1 starts at index (h - 1) * w in the row-major pixel array.
		System.arraycopy(pixels, (screen.getHeight() - 1) * w, last, 0, w);
		assertTrue("floor and walls in the last row", count(last, 0xFF606060) + count(last, 0xFF8B4513) > w / 2);
		int white = 0;
		// Counts white pixels in the ten rows from h-15 to h-6.
		for (int i = (screen.getHeight() - 15) * w; i < (screen.getHeight() - 5) * w; i++) {
			white += pixels[i] == 0xFFFFFFFF ? 1 : 0;
		}
		assertTrue("the HUD's white glyphs", white > 100);
	}

	@Test
	public void heroMovesAndWallBlocksHim() throws Exception {
		Emulator.key(Canvas.KEY_NUM8, 500);
		assertTrue("moved down", Play.hero().y > 70);
		Emulator.key(Canvas.KEY_NUM6, 500);
		assertTrue("moved right", Play.hero().x > 70);
		// Holding left for 3000 ms gives the hero enough time to reach the wall and press against
		// it.
		Emulator.key(Canvas.KEY_NUM4, 3000);
		final int x = Play.hero().x;
		assertTrue("stopped at the wall, which ends at 32: " + x, x >= 26 && x < 40);
	}

	private static Enemy fire(final int i) {
		return (Enemy) GameLevel.getInstance().fires.elementAt(i);
	}

	@Test
	public void shotRemovesFire() throws Exception {
		// face right, towards the first fire on the same row, and fire
		Emulator.key(Canvas.KEY_NUM6, 100);
		// The key press before this leaves the hero facing right, and the shot goes that way.
		Play.place(64, 64);
		Emulator.key(Canvas.KEY_NUM5, 150);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return GameLevel.getInstance().fires.size() == 1;
			}
		}, 8000);
		// the shot flies on until the walls' fireEngel cells hide it
		final MovingSprite shot = (MovingSprite) screen.enemies.elementAt(0);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return !shot.sprite.isVisible();
			}
		}, 8000);
		assertEquals(1, screen.level);
	}

	@Test
	public void fireShotKillsHero() throws Exception {
		final Enemy fire = fire(1);
		// within 70 pixels the fire turns towards the hero and shoots at him
		Play.place(fire.posX + 4, fire.posY > 180 ? fire.posY - 68 : fire.posY + 68);
		// The hero is put 4 pixels right of the fire and 68 pixels away from it: above it when its
		// posY is over 180, below it otherwise.
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.killCount == 1;
			}
		}, 8000);
		// The message carries both hit flags and the two y positions to help read a failure;
		// hasHit must be set.
		assertTrue("killed by a shot " + GameController.getInstance().hitHandled + GameController.getInstance().secondHitHandled + " " + fire.posY + " " + Play.hero().y, GameController.getInstance().hasHit);
		// the death animation runs, the hero is back at the start and one life icon is gone
		Thread.sleep(2500);
		assertEquals(1, screen.level);
		// After the death, 2 * 144 = 288 pixels remain: two icons.
		assertEquals(2 * 12 * 12, count(Emulator.paint(), 0xFFFF69B4));
	}

	@Test
	public void sliderCarriesHeroAndTriggerRunsTrap() throws Exception {
		final PatrolSprite slider = (PatrolSprite) GameLevel.getInstance().shots.elementAt(0);
		// board it at the top end of its run, rows 4 to 7
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return slider.sprite.getY() < 128;
			}
		}, 5000);
		// The hero goes 14 pixels below the slider's top, at x 160.
		Play.place(160, slider.sprite.getY() + 14);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return Play.hero().finished;
			}
		}, 3000);
		// finished turning true counts as boarding; turning false again counts as being set down,
		// at exactly 224 + 32 + 30 = 286.
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return !Play.hero().finished;
			}
		}, 5000);
		// carried down and set down past the end of the run
		assertEquals(224 + 32 + 30, Play.hero().y);

		final SpriteEntry trigger = (SpriteEntry) GameLevel.getInstance().animations.elementAt(0);
		final AnimationThread trap = (AnimationThread) GameLevel.getInstance().items.elementAt(0);
		assertTrue(trap.isRunning());
		// The hero is put 8 pixels above the trigger's top and 4 to the right.
		Play.place(trigger.getSprite().getX() + 4, trigger.getSprite().getY() - 8);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return trigger.isActivated() && !trap.isRunning();
			}
		}, 3000);
		// Frame 1 is the trigger's activated picture.
		assertEquals(1, trigger.getSprite().getFrame());
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.needsRelayout;
			}
		}, 8000);
	}

	@Test
	public void itemIsCollectedAndBombaArmsBomb() throws Exception {
		assertTrue(((javax.microedition.lcdui.game.Sprite) GameLevel.getInstance().sprites.elementAt(0)).isVisible());
		// Collecting hides the item sprite and adds one picture to explosionImages.
		Play.collectBomb(screen);
		assertTrue(!((javax.microedition.lcdui.game.Sprite) GameLevel.getInstance().sprites.elementAt(0)).isVisible());
		assertEquals(1, screen.explosionImages.size());
		final int[] pixels = Emulator.paint();
		// its picture on the HUD bar and its text
		assertEquals(0xFF2F4F4F, pixels[2 * screen.getWidth() + 5]);
		int white = 0;
		for (int i = 40 * screen.getWidth(); i < 50 * screen.getWidth(); i++) {
			white += pixels[i] == 0xFFFFFFFF ? 1 : 0;
		}
		assertTrue(white > 50);
	}

	@Test
	public void bombClearsWallBlock() throws Exception {
		Play.collectBomb(screen);
		final TiledLayer engel = screen.enemyLayer;
		assertEquals(6, engel.getCell(7, 5));
		// on the bombLoc cells under the block, the top of the hero in the block's row
		Play.place(224, 185);
		final Enemy fire = fire(0);
		// The first fire is held at (180, 250) with movement type 3. Its removal, checked below,
		// shows that the blast reached it.
		fire.setMovementType(3);
		fire.posX = 180;
		fire.posY = 250;
		Emulator.key(Canvas.KEY_NUM1, 200);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return engel.getCell(7, 5) == 0;
			}
		}, 6000);
		for (int x = 6; x <= 8; x++) {
			assertEquals(0, engel.getCell(x, 5));
			assertEquals(0, screen.fireEnemyLayer.getCell(x, 5));
		}
		// Cell (0,5) keeps its value 2, so the blast stays within the block.
		assertEquals(2, engel.getCell(0, 5));
		Thread.sleep(200);
		assertEquals("the fire within reach is gone", 1, GameLevel.getInstance().fires.size());
		// its death animation runs through its frames
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				final Layer layer = screen.mapLayers.getLayerAt(0);
				return layer instanceof Sprite && layer.getWidth() == 27 && ((Sprite) layer).getFrame() > 0;
			}
		}, 3000);

		// a bomb on an empty cell clears nothing
		engel.setCell(8, 5, 6);
		// The hero still stands on column 7, which the first blast emptied, while column 8 holds a
		// block again.
		explode(screen);
		assertEquals(6, engel.getCell(8, 5));
		// a block that reaches the map's edge is cleared up to it
		for (int x = 7; x <= 13; x++) {
			engel.setCell(x, 5, 6);
		}
		explode(screen);
		// Column 14 is the last of the map's 15 columns.
		assertEquals(0, engel.getCell(13, 5));
		assertEquals(0, engel.getCell(14, 5));
	}

	/** Holds key 1 until a bomb is planted, then waits for its explosion to end. */
	private static void explode(final GameScreen screen) throws Exception {
		// A planted bomb adds an entry to heroTimers. The key is pressed again on each poll until
		// the count grows, because a single press may not plant one.
		final int planted = screen.heroTimers.size();
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() throws Exception {
				if (screen.heroTimers.size() == planted) {
					Emulator.key(Canvas.KEY_NUM1, 100);
				}
				return screen.heroTimers.size() > planted;
			}
		}, 6000);
		// Each blast adds a sprite to unusedList. The wait ends once a new blast sprite exists and
		// has been hidden, meaning the explosion is over.
		final int blasts = screen.unusedList.size();
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.unusedList.size() > blasts && !((Sprite) screen.unusedList.lastElement()).isVisible();
			}
		}, 6000);
		Thread.sleep(200);
	}

	@Test
	public void levelEndsOnTargetWithEveryItem() throws Exception {
		Play.place(392, 290);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.targetInRange;
			}
		}, 3000);
		// Standing on the target does not end the level while items are still missing.
		assertTrue(!screen.levelComplete);
		assertEquals(1, screen.level);

		Play.collectItems(screen);
		// two shots in flight to the right when the level ends, the fires held away from them
		for (int i = 0; i < 2; i++) {
			// Paused and parked on row 40, the fires stay out of the two shots' path.
			fire(i).pause();
			fire(i).posX = 40 + 40 * i;
			fire(i).posY = 40;
		}
		Emulator.key(Canvas.KEY_NUM6, 100);
		Play.place(100, 200);
		for (int i = 1; i <= 2; i++) {
			final int shots = i;
			Emulator.waitFor(new Emulator.Condition() {
				public boolean holds() throws Exception {
					// Fire is pressed only while the hero is not finished and fewer than the
					// wanted number of shots are in flight.
					if (!Play.hero().finished && screen.enemies.size() < shots) {
						Emulator.key(Canvas.KEY_NUM5, 150);
					}
					return screen.enemies.size() >= shots;
				}
			}, 5000);
		}
		int secondsLeft = screen.secondsLeft;
		Play.reachTarget();
		final int score = screen.levelScore;
		// 150 points plus 10 per second left, with up to two seconds allowed to pass. For example,
		// 200 seconds left allows scores from 2130 to 2150.
		assertTrue("" + score + " " + secondsLeft, score <= 150 + 10 * secondsLeft && score >= 150 + 10 * (secondsLeft - 2));
		assertEquals(score, screen.totalScore);
		assertEquals("no shot is left for the next level", 0, screen.enemies.size());
		Play.dismissMessages();
		assertEquals(2, screen.level);
		// Level 2 has two items.
		assertEquals(2, LevelData.getInstance().itemInfos.size());

		// level 2 scores its own points
		Play.collectItems(screen);
		secondsLeft = screen.secondsLeft;
		Play.reachTarget();
		assertTrue("" + screen.levelScore, screen.levelScore <= 150 + 10 * secondsLeft);
		// totalScore is the sum of both levels' scores.
		assertEquals(score + screen.levelScore, screen.totalScore);
		Play.dismissMessages();
	}

	@Test
	public void fireTurnsTowardsHeroWithinReach() throws Exception {
		final Enemy fire = fire(0);
		Play.place(fire.posX + 40, fire.posY + 4);
		// The first 100 ms let the fire turn; the next 300 ms show which way it moves.
		Thread.sleep(100);
		int x = fire.posX;
		Thread.sleep(300);
		assertTrue("towards the hero on its right", fire.posX > x);
		Play.place(fire.posX - 40, fire.posY + 4);
		Thread.sleep(100);
		x = fire.posX;
		Thread.sleep(300);
		assertTrue("towards the hero on its left", fire.posX < x);
		Play.place(fire.posX + 4, fire.posY + 45);
		Thread.sleep(100);
		final int y = fire.posY;
		Thread.sleep(300);
		assertTrue("towards the hero below", fire.posY > y);
		// None of the three spots is close enough to kill the hero.
		assertEquals(0, screen.killCount);
	}

	@Test
	public void deathCostsFiftyPointsOfLevelScore() throws Exception {
		// into the first fire
		final Enemy fire = fire(0);
		Play.place(fire.posX, fire.posY);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return screen.killCount == 1;
			}
		}, 3000);
		// Waits out the death animation before the level is played to its end.
		Thread.sleep(2500);
		Play.collectItems(screen);
		final int secondsLeft = screen.secondsLeft;
		Play.reachTarget();
		final int score = screen.levelScore;
		// The same formula as for a clean run, less 50 for the one death.
		assertTrue("" + score, score <= 150 + 10 * secondsLeft - 50 && score >= 150 + 10 * (secondsLeft - 2) - 50);
		Play.dismissMessages();
	}
}
