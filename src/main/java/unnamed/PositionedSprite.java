/*
 * Binds a Sprite to a stored position, a frame number and a label.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class PositionedSprite
{
	private Sprite sprite;
	private int x;
	private int y;
	private int frame;
	private String label;

	public PositionedSprite(final Sprite sprite, final int x, final int y, final int frame) {
		this.sprite = sprite;
		this.x = x;
		this.y = y;
		this.frame = frame;
	}

	/**
	 * Moves the sprite to the stored position on every call and returns it. The stored frame is
	 * not applied to the sprite; callers read it through getFrame.
	 */
	public final Sprite placeSprite() {
		this.sprite.setPosition(this.x, this.y);
		return this.sprite;
	}

	public final int getFrame() {
		return this.frame;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}
}
