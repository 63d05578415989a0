/*
 * Stand-in for the game framework (com.jarbull.jbf), which cannot be had: a request to load the
 * named image. The owner is not kept.
 */
package com.jarbull.jbf;

public final class LoadRequest {
	private final String name;

	public LoadRequest(final Object owner, final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
}
