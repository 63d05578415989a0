/*
 * Stand-in for the game framework's MIDlet base class (com.jarbull.jbf), which cannot be had. It
 * starts the game once, shows the menu, and hands the menu's actions to the game's handlers.
 */
package com.jarbull.jbf;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MenuCanvas;

public abstract class JBMIDlet extends MIDlet {
	/** The id of the pause menu's node. */
	static final String PAUSE_MENU = "P0";

	/** The game screen, set by c(String). */
	public b a_3;
	private boolean started;

	protected JBMIDlet() {
		Game.getInstance().midlet = this;
	}

	/** Called once, before the menu shows. */
	public abstract void initialize();

	/** Handles a menu action that starts a game screen, which it puts in a_3. */
	protected abstract void c(String action);

	/** Called when the game is paused. */
	protected abstract void b();

	/** Handles a pause menu action. */
	protected abstract void d(String action);

	/** Tears the game screen down. */
	protected abstract void c();

	protected void startApp() {
		if (!started) {
			started = true;
			initialize();
			final MenuCanvas menu = new MenuCanvas();
			Game.getInstance().menuCanvas = menu;
			Display.getDisplay(this).setCurrent(menu);
			new Thread(menu).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(final boolean unconditional) {
	}

	/**
	 * Pauses the game: b() runs, the screen stops updating and the pause menu shows.
	 */
	public final void openPauseMenu() {
		b();
		a_3.b = true;
		Game.getInstance().showMenu(PAUSE_MENU, null);
	}
}
