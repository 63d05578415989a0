/*
 * Describes one item: name, size, a grid of columns and rows, a description, two images loaded
 * from resources, and settable offsets and speed. Both images start null and stay null until a
 * load succeeds. The offsets and speed are plain stored values with no checks.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ItemInfo
{
	private String name;
	private int width;
	private int height;
	private int columns;
	private int rows;
	private String description;
	private Image image;
	private int offsetX;
	private int offsetY;
	private int speed;
	private Image previewImage;

	public ItemInfo() {
		this.image = null;
	}

	public ItemInfo(final int n, final String name, final int width, final int height, final String s, final int columns, final int rows, final String description) {
		this.image = null;
		this.name = name;
		this.width = width;
		this.height = height;
		this.columns = columns;
		this.rows = rows;
		this.description = description;
	}

	public final String getName() {
		return this.name;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	/**
	 * Loads from the application's resources. On IOException the stack trace is printed and the
	 * previous image stays, which is null if none was loaded before.
	 */
	public final void loadImage(final String imagePath) {
		try {
			this.image = Image.createImage(imagePath);
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public final Image getImage() {
		return this.image;
	}

	/**
	 * Unlike loadImage, an IOException is dropped without any output, leaving the preview image as
	 * it was.
	 */
	public final void loadPreviewImage(final String imagePath) {
		try {
			this.previewImage = Image.createImage(imagePath);
		}
		catch (IOException ex) {}
	}

	public final Image getPreviewImage() {
		return this.previewImage;
	}

	public final int getColumns() {
		return this.columns;
	}

	public final int getRows() {
		return this.rows;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setOffsetX(final int offsetX) {
		this.offsetX = offsetX;
	}

	public final void setOffsetY(final int offsetY) {
		this.offsetY = offsetY;
	}

	public final int getOffsetX() {
		return this.offsetX;
	}

	public final int getOffsetY() {
		return this.offsetY;
	}

	public final void setSpeed(final int speed) {
		this.speed = speed;
	}

	public final int getSpeed() {
		return this.speed;
	}
}
