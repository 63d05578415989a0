/*
 * Stand-in for the event class of the game framework (com.jarbull.jbf) that the game was written
 * on, which cannot be had: an action name posted by a source. The source is not kept.
 */
package com.jarbull.jbf;

public final class Action {
	private final String name;

	public Action(final Object source, final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
}
