/*
 * Stand-in for the game framework (com.jarbull.jbf), which cannot be had: the queue of images the
 * menus ask for, loaded into Game's image cache once the menus are read.
 */
package com.jarbull.jbf;

import java.util.Vector;

public final class ResourceLoader {
	private static final ResourceLoader instance = new ResourceLoader();
	private final Vector requests = new Vector();

	private ResourceLoader() {
	}

	public static ResourceLoader getInstance() {
		return instance;
	}

	public final synchronized void add(final LoadRequest request) {
		requests.addElement(request);
	}

	/**
	 * Loads every queued image and empties the queue.
	 */
	final synchronized void loadAll(final Game game) {
		for (int i = 0; i < requests.size(); i++) {
			game.loadImage(((LoadRequest) requests.elementAt(i)).getName());
		}
		requests.removeAllElements();
	}
}
