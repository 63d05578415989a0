/*
 * Holds a name and four ints used to lay out text. cursor and start begin at 0, padding at 4 and
 * size at 16. Each can be read and set freely, with no checks and no link between them.
 */
package unnamed;

public final class TextLayout
{
	private String name;
	private int cursor;
	private int start;
	private int padding;
	private int size;

	public TextLayout(final String name) {
		this.cursor = 0;
		this.start = 0;
		this.padding = 4;
		this.size = 16;
		this.name = name;
	}

	public final int getPadding() {
		return this.padding;
	}

	public final void setPadding(final int padding) {
		this.padding = padding;
	}

	public final int getSize() {
		return this.size;
	}

	public final void setSize(final int size) {
		this.size = size;
	}

	public final String getName() {
		return this.name;
	}

	public final int getCursor() {
		return this.cursor;
	}

	public final void setCursor(final int cursor) {
		this.cursor = cursor;
	}

	public final int getStart() {
		return this.start;
	}

	public final void setStart(final int start) {
		this.start = start;
	}
}
