/*
 * Stand-in for the game framework (com.jarbull.jbf), which cannot be had: a request to load the
 * named image, made by its owner.
 */
package com.jarbull.jbf;

public final class LoadRequest {
	private final Object owner;
	private final String name;

	public LoadRequest(final Object owner, final String name) {
		this.owner = owner;
		this.name = name;
	}

	public final Object getOwner() {
		return owner;
	}

	public final String getName() {
		return name;
	}
}
