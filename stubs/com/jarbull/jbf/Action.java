/*
 * Stand-in for the event class of the game framework (com.jarbull.jbf) that the game was written
 * on, which cannot be had: an action name posted by a source.
 */
package com.jarbull.jbf;

public final class Action {
	private final Object source;
	private final String name;

	public Action(final Object source, final String name) {
		this.source = source;
		this.name = name;
	}

	public final Object getSource() {
		return source;
	}

	public final String getName() {
		return name;
	}
}
