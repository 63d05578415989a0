/*
 * Stand-in for the game framework's screen base class (com.jarbull.jbf.b), which cannot be had:
 * a full-screen Canvas whose game loop runs while a_2 holds and skips its updates while b (paused)
 * is set.
 */
package com.jarbull.jbf;

import javax.microedition.lcdui.Canvas;

public abstract class b extends Canvas implements Runnable {
	/** The game loop runs while this is true. */
	public volatile boolean a_2;
	/** Updates are skipped while this is true: the game is paused. */
	public volatile boolean b;

	protected b() {
		setFullScreenMode(true);
	}

	/**
	 * Ends the screen: its loop stops.
	 */
	public void a() {
		a_2 = false;
	}
}
