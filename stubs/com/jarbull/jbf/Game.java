/*
 * Stand-in for the game framework (com.jarbull.jbf) that the game was written on, which cannot be
 * had: the one framework object, with the stored values and settings, text through bitmap fonts,
 * images, the menu tree, and the actions that the menus and the game post.
 */
package com.jarbull.jbf;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import unnamed.MenuCanvas;
import unnamed.MenuLoader;
import unnamed.MenuNode;
import unnamed.PlayerProfile;
import unnamed.ScoreSubmitter;
import unnamed.SpriteSheetFont;
import unnamed.StringCycler;
import unnamed.VersionChecker;

public final class Game {
	private static final Game instance = new Game();
	/** The id of the main menu's node. */
	static final String MAIN_MENU = "M0";

	/** Values the game stores; a key with no value reads as null. */
	public final Storage storage = new Storage("jbf-storage", null);
	/** Values the menus' option items set; an unset one reads as "". */
	public final Storage settings = new Storage("jbf-settings", "");

	JBMIDlet midlet;
	MenuCanvas menuCanvas;
	private final Hashtable nodes = new Hashtable();
	private final Hashtable images = new Hashtable();
	private final Hashtable fonts = new Hashtable();
	private volatile boolean loaded;

	private Game() {
	}

	public static Game getInstance() {
		return instance;
	}

	/**
	 * Runs the action off the caller's thread. "load_menu_xml" reads the menus and then the images
	 * they ask for; isLoaded() turns true when that has finished.
	 */
	public void execute(final Action action) {
		if (action.getName().equals("load_menu_xml")) {
			new Thread(new Runnable() {
				public void run() {
					new MenuLoader(nodes);
					ResourceLoader.getInstance().loadAll(Game.this);
					loaded = true;
				}
			}).start();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Returns the menu node with the given id, or null.
	 */
	public MenuNode loadMenu(final String id) {
		return (MenuNode) nodes.get(id);
	}

	/**
	 * Returns the image at the path, loaded once; a prefix such as "si:" is dropped. A missing
	 * image gives null.
	 */
	public Image loadImage(final String name) {
		final String path = name.substring(name.indexOf(':') + 1);
		Image image = (Image) images.get(path);
		if (image == null) {
			try {
				image = Image.createImage(path);
				images.put(path, image);
			} catch (IOException e) {
				return null;
			}
		}
		return image;
	}

	/**
	 * Draws the text with the bitmap font of that name: the glyph sheet /res/NAME.png and its glyph
	 * map /res/NAME.txt.
	 */
	public Image renderText(final String text, final String font) {
		SpriteSheetFont sheet = (SpriteSheetFont) fonts.get(font);
		if (sheet == null) {
			sheet = new SpriteSheetFont("/res/" + font + ".png", "/res/" + font + ".txt");
			fonts.put(font, sheet);
		}
		return sheet.render(text);
	}

	/**
	 * Stores the value an option item of the menu was set to, under MENU-KEY.
	 */
	public void applyItem(final MenuNode menu, final StringCycler item, final String value) {
		settings.put(menu.getId() + "-" + item.getSeparator(), value);
	}

	public PlayerProfile getProfile() {
		final Hashtable values = new Hashtable();
		putIfSet(values, "javaVersion", System.getProperty("microedition.profiles"));
		putIfSet(values, "platform", System.getProperty("microedition.platform"));
		putIfSet(values, "clientVersion", midlet.getAppProperty("MIDlet-Version"));
		putIfSet(values, "gameKey", midlet.getAppProperty("MIDlet-Name"));
		putIfSet(values, "level", storage.get("lastLevel"));
		putIfSet(values, "score", storage.get("score:mylast"));
		putIfSet(values, "lives", storage.get("lifeSpend"));
		putIfSet(values, "time", storage.get("timeKalan"));
		return new PlayerProfile(values);
	}

	private static void putIfSet(final Hashtable values, final String key, final String value) {
		if (value != null) {
			values.put(key, value);
		}
	}

	/**
	 * Hands an action to the MIDlet; "clearti" has no effect. "TOP:id" opens menu node id and
	 * submits the score for it; "CHECK:id" opens it and checks the version. While a game is paused, the main menu's id quits
	 * the game to the main menu. An action naming a menu node opens it. Any other action goes,
	 * while a game is paused, to d(name) and back to the game; otherwise to c(name), and a game
	 * screen that sets is started.
	 */
	public void post(final Action action) {
		final String name = action.getName();
		final b screen = midlet.a_3;
		final boolean paused = screen != null && screen.a_2 && screen.b;
		if (name.equals("clearti")) {
			// nothing the game relies on
		} else if (name.startsWith("TOP:")) {
			new ScoreSubmitter(showMenu(name.substring(4), "top:start")).start();
		} else if (name.startsWith("CHECK:")) {
			new VersionChecker(showMenu(name.substring(6), "check:start")).start();
		} else if (paused && name.equals(MAIN_MENU)) {
			midlet.c();
			screen.a();
			showMenu(name, null);
		} else if (nodes.containsKey(name)) {
			showMenu(name, null);
		} else if (paused) {
			midlet.d(name);
			screen.b = false;
			Display.getDisplay(midlet).setCurrent(screen);
		} else {
			midlet.c(name);
			if (midlet.a_3 != null && midlet.a_3 != screen) {
				Display.getDisplay(midlet).setCurrent(midlet.a_3);
				midlet.a_3.a_2 = true;
				new Thread(midlet.a_3).start();
			}
		}
	}

	/**
	 * Shows the menu with the node of that id and the status; a node the menus do not hold is
	 * made bare, so a check or a submission still has a node to report to.
	 */
	MenuNode showMenu(final String id, final String status) {
		MenuNode node = loadMenu(id);
		if (node == null) {
			node = new MenuNode(id);
		}
		menuCanvas.openMenu(node, status);
		Display.getDisplay(midlet).setCurrent(menuCanvas);
		return node;
	}
}
