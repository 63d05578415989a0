/*
 * Keeps a named list of strings and a current index that nextItem and previousItem move with
 * wrap-around. A tag, a hint that starts null and a separator that defaults to "-" are carried
 * along as plain values.
 */
package unnamed;

import java.util.Vector;

public final class StringCycler
{
	private String name;
	private String tag;
	private String hint;
	private String separator;
	private Vector items;
	private int index;

	public StringCycler(final String name) {
		this.hint = null;
		this.separator = "-";
		this.items = new Vector();
		this.index = 0;
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setTag(final String tag) {
		this.tag = tag;
	}

	public final String getHint() {
		return this.hint;
	}

	public final void setHint(final String hint) {
		this.hint = hint;
	}

	public final void setSeparator(final String separator) {
		this.separator = separator;
	}

	public final String getSeparator() {
		return this.separator;
	}

	public final void addItem(final String s) {
		if (this.items == null) {
			this.items = new Vector();
		}
		this.items.addElement(s);
	}

	/**
	 * An empty list gives "NA" and leaves the index alone. Otherwise the index moves first and
	 * then wraps: with 3 items, index 2 goes to 0.
	 */
	public final String nextItem() {
		if (this.items == null || this.items.size() == 0) {
			return "NA";
		}
		++this.index;
		if (this.index > this.items.size() - 1) {
			this.index = 0;
		}
		return (String)this.items.elementAt(this.index);
	}

	/**
	 * Steps the index back and wraps from 0 to the last item; an empty list gives "NA".
	 */
	public final String previousItem() {
		if (this.items == null || this.items.size() == 0) {
			return "NA";
		}
		--this.index;
		if (this.index < 0) {
			this.index = this.items.size() - 1;
		}
		return (String)this.items.elementAt(this.index);
	}

	/**
	 * Selects the first equal entry. With no match the index is unchanged, and a null entry in the
	 * list makes the equals call throw.
	 */
	public final void selectItem(final String anObject) {
		for (int i = 0; i < this.items.size(); ++i) {
			final String s = (String)this.items.elementAt(i);
			if (s.equals(anObject)) {
				this.index = i;
				break;
			}
		}
	}

	/**
	 * There is no empty check: on an empty list elementAt(0) throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final String getCurrentItem() {
		return (String)this.items.elementAt(this.index);
	}
}
