/*
 * Draws a full-screen menu and turns key and pointer input into selection moves or framework
 * actions. The constructor asks the game framework to run load_menu_xml, and paint shows a loading
 * screen until the framework reports loaded. The first loaded paint fetches menu M0, shows the
 * intro image and returns; run() then holds that frame for 1.5 s before input counts. Later paints
 * draw the layout images, use their combined bounds to resolve the menu's margins, and draw the
 * title and a clipped entry list. paint computes the scroll target and run() eases the drawn
 * offset toward it between repaints.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.jarbull.jbf.Action;
import com.jarbull.jbf.Game;

public final class MenuCanvas extends GameCanvas implements Runnable {
	/**
	 * When true, paint returns at once and run() skips repaint.
	 */
	public boolean paused = false;
	
	/**
	 * Stays null until the first loaded paint, which is also when introLoading clears; the input
	 * handlers rely on it being set by then.
	 */
	private MenuNode menu = null;
	private boolean running = true;
	/**
	 * Row spacing: rows are itemHeight + gap apart, entries above the selection shift down by gap,
	 * the selected one by padding, and those below by 2 * padding - gap.
	 */
	private int gap = 1;
	private int padding = 1;
	/**
	 * yScroll is the target list offset that paint computes; yScrollOffset is the drawn offset,
	 * which run() moves toward the target.
	 */
	private int yScrollOffset = 0;
	private int yScroll = 0;
	/**
	 * introLoading blocks input until the first loaded paint; introActive blocks it while run()
	 * holds the intro image.
	 */
	private boolean introActive = false;
	private boolean introLoading = true;

	/**
	 * pressState marks a tap in progress, and a drag past 60 pixels clears it so the release does
	 * not also activate the entry. xit and yit hold the gesture's reference point.
	 */
	private boolean pressState = false;
	private int xit, yit;

	public MenuCanvas() {
		super(false);
		setFullScreenMode(true);
		Game.getInstance().execute(new Action(this, "load_menu_xml"));
	}

	public final void paint(Graphics g) {
		if (paused) return;
		
		if (!Game.getInstance().isLoaded()) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
			
			g.setColor(0xffffff);
			g.drawString("Loading...", getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.BASELINE);
			return;
		}
		Game game = Game.getInstance();

		Image logoImg = null;

		// First loaded paint: loads the menu and clears its status, draws the intro image if it
		// loads, and returns, so the menu first appears on the next repaint.
		if (menu == null) {
			menu = game.loadMenu("M0");
			if (null != menu) {
				menu.setStatus(null);
			}

			if (null != (logoImg = game.loadImage("si:/res/intro.png"))) {
				// show logo
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.drawImage(logoImg, getWidth() / 2, getHeight() / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				introLoading = false;
				introActive = true;

			}
			// the intro has been tried, with or without an image: keys count from now on
			introLoading = false;
			return;
		}
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		// draw layout

		Game game2 = Game.getInstance();
		// left and top shrink to the smallest layout corner, and width and height grow to the
		// largest image size, giving the panel the menu is placed in. A layout's padding acts as
		// its horizontal anchor and its size as its vertical one: an HCENTER image 100 wide with
		// cursor 0 on a 240-wide screen draws at x 120 and sets left to 70.
		int left = Integer.MAX_VALUE;
		int top = Integer.MAX_VALUE;
		int width = 0;
		int height = 0;
		Vector layouts = menu.getLayouts();
		for (int i = 0; i < layouts.size(); i++) {
			TextLayout l = (TextLayout) layouts.elementAt(i);
			Image img = game2.loadImage(l.getName() + "");
			int x = l.getCursor();
			int y = l.getStart();

			if (l.getPadding() == Graphics.HCENTER) {
				x += getWidth() / 2;
				left = Math.min(left, x - img.getWidth() / 2);
			} else if (l.getPadding() == Graphics.RIGHT) {
				x += getWidth();
				left = Math.min(left, x - img.getWidth());
			} else {
				left = Math.min(left, x);
			}
			width = Math.max(width, img.getWidth());
			if (l.getSize() == Graphics.VCENTER) {
				y += getHeight() / 2;
				top = Math.min(top, y - img.getHeight() / 2);
			} else if (l.getSize() == Graphics.BOTTOM) {
				y += getHeight();
				top = Math.min(top, y - img.getHeight());
			} else {
				top = Math.min(top, y);
			}
			height = Math.max(height, img.getHeight());

			g.drawImage(img, x, y, l.getSize() | l.getPadding());
		}

		// patch some relative values
		if (menu.getTop() < 0) {
			menu.setTop(top + height + menu.getTop());
		}
		if (menu.getBottom() < 0) {
			menu.setBottom(-menu.getBottom());
		}
		if (menu.getLeft() < 0) {
			menu.setLeft(left + width + menu.getLeft());
		}
		if (menu.getRight() < 0) {
			menu.setRight(-menu.getRight());
		}

		g.setColor(255, 255, 255);
		// is there a title
		String title = menu.getStatus();
		// A status containing ';' is split into lines: the first is centred, and the rest start 10
		// pixels inside the left margin, each 2 pixels below the previous one. Empty pieces become
		// a space so they still take up a line.
		if (!title.equals("")) {
			if (title.indexOf(';') == -1) {
				Image imgTitle = game2.renderText(title, menu.getFont());
				g.drawImage(imgTitle, getWidth() / 2, top + menu.getTitleGap(),
						Graphics.HCENTER | Graphics.TOP);
			} else {
				String[] titles = StringUtils.split(title, ';');
				int yTitle = top + menu.getTitleGap();
				for (int i = 0; i < titles.length; i++) {
					if (titles[i].equals("")) {
						titles[i] = " ";
					}
					Image imgTitle = game2.renderText(titles[i], menu.getFont());
					if (i == 0) {
						g.drawImage(imgTitle, getWidth() / 2, yTitle, Graphics.HCENTER
								| Graphics.TOP);
					} else {
						g.drawImage(imgTitle, left + menu.getLeft() + 10, yTitle,
								Graphics.LEFT | Graphics.TOP);
					}
					yTitle += imgTitle.getHeight() + 2;
				}
			}
		}
		int offset;
		// Every entry row is as tall as the unselected icon.
		Image imgItem = game2.loadImage(menu.getUnselectedIcon());
		int itemHeight = imgItem.getHeight();

		// scroll so that the selected entry stays visible
		if ((height - (menu.getTop() + menu.getBottom()))
				/ (itemHeight + gap) < menu.getEntries().size()) {
			if (menu.getSelectedIndex() > (((height - (menu.getTop() + menu.getBottom()))
					/ (itemHeight + gap)) / 2)) {
				offset = menu.getSelectedIndex()
						- (((height - (menu.getTop() + menu.getBottom()))
								/ (itemHeight + gap)) / 2);
			} else {
				offset = 0;
			}

			int yy = (itemHeight + gap) * offset;
			int maxOffset = menu.getEntries().size() * (itemHeight + gap)
					- (height - (menu.getTop() + menu.getBottom()));
			if (yy > maxOffset) {
				yy = maxOffset;
			}
			yy *= -1;

			yScroll = yy;
		} else {
			yScroll = 0;
		}

		// The list uses the animated offset from run() rather than yScroll, so it slides to a new
		// position over several repaints; the clip keeps entries inside the panel minus its
		// margins.
		int yOffset = menu.getTop() + yScrollOffset;
		g.setClip(left + menu.getLeft(), top + menu.getTop(), width
				- (menu.getLeft() + menu.getRight()), height
				- (menu.getTop() + menu.getBottom()));
		for (int i = 0; i < menu.getEntries().size(); i++) {
			StringCycler item = (StringCycler) menu.getEntries().elementAt(i);

			Image imgText;

			// Tagged entries are actions and show only their name; untagged entries are value
			// pickers and show their current value in angle brackets.
			if (item.getTag() != null) {
				imgText = game2.renderText(item.getName(), menu.getFont());
			} else {
				imgText = game2.renderText(item.getName() + " <"
						+ item.getCurrentItem() + "> ", menu.getFont());
			}

			// calculate offset
			g.setColor(255, 255, 255);
			int y;
			if (i < menu.getSelectedIndex()) {
				y = top + yOffset + (itemHeight + gap) * i + gap;
			} else if (i > menu.getSelectedIndex()) {
				y = top + yOffset + (itemHeight + gap) * i + padding + (padding - gap);
			} else {
				y = top + yOffset + (itemHeight + gap) * i + padding;
			}

			// Centres the text vertically within the icon-high row.
			int yInner = (itemHeight - imgText.getHeight()) / 2;
			// Layout follows the menu's alignment string. For left and right, text sits 10 pixels
			// from the icon's anchor; for center, icon and text share one centre point. Any other
			// string draws no entries.
			if (menu.getAlignment().equals("left")) {
				Image imgIcon;
				if (i == menu.getSelectedIndex()) {
					imgIcon = game2.loadImage(menu.getSelectedIcon());
					g.drawImage(imgIcon, menu.getLeft() + left, y, Graphics.LEFT
							| Graphics.TOP);
				} else {
					imgIcon = game2.loadImage(menu.getUnselectedIcon());
					g.drawImage(imgIcon, menu.getLeft() + left, y, Graphics.LEFT
							| Graphics.TOP);
				}
				g.drawImage(imgText, menu.getLeft() + 10 + left, y + yInner,
						Graphics.LEFT | Graphics.TOP);
			} else if (menu.getAlignment().equals("right")) {
				Image imgIcon;
				if (i == menu.getSelectedIndex()) {
					imgIcon = game2.loadImage(menu.getSelectedIcon());
					g.drawImage(imgIcon, left + width - menu.getRight(), y, Graphics.RIGHT
							| Graphics.TOP);
				} else {
					imgIcon = game2.loadImage(menu.getUnselectedIcon());
					g.drawImage(imgIcon, left + width - menu.getRight(), y, Graphics.RIGHT
							| Graphics.TOP);
				}
				g.drawImage(imgText, left + width - menu.getRight() - 10, y + yInner,
						Graphics.RIGHT | Graphics.TOP);
			} else if (menu.getAlignment().equals("center")) {
				Image imgIcon;
				if (i == menu.getSelectedIndex()) {
					imgIcon = game2.loadImage(menu.getSelectedIcon());
					g.drawImage(imgIcon, left
							+ ((width - menu.getRight() + menu.getLeft()) / 2), y,
							Graphics.HCENTER | Graphics.TOP);
				} else {
					imgIcon = game2.loadImage(menu.getUnselectedIcon());
					g.drawImage(imgIcon, left
							+ ((width - menu.getRight() + menu.getLeft()) / 2), y,
							Graphics.HCENTER | Graphics.TOP);
				}
				g.drawImage(imgText, left
						+ ((width - menu.getRight() + menu.getLeft()) / 2), y + yInner,
						Graphics.HCENTER | Graphics.TOP);
			}

		}
		// Restores the full-screen clip so later drawing with this Graphics is not confined to the
		// list panel.
		g.setClip(0, 0, getWidth(), getHeight());
	}

	/**
	 * Up and down move the selection. Left and right step a picker's value and apply it through
	 * the game, and do nothing on tagged entries. Fire posts a tagged entry's action, or steps a
	 * picker forward the way right does.
	 */
	protected final void keyPressed(int keyCode) {
		if (introLoading || introActive) return;

		int action = getGameAction(keyCode);
		StringCycler item = (StringCycler) menu.getEntries().elementAt(
				menu.getSelectedIndex());
		switch (action) {
			case UP:
				menu.moveUp();
			break;
			case DOWN:
				menu.moveDown();
			break;
			case LEFT:
				if (item.getTag() == null) {
					String val = item.previousItem();
					Game.getInstance().applyItem(menu, item, val);
				}
			break;
			case RIGHT:
				if (item.getTag() == null) {
					String val = item.nextItem();
					Game.getInstance().applyItem(menu, item, val);
				}
			break;
			case FIRE:
				if (item.getTag() != null) {
					Game.getInstance().post(new Action(this, item.getTag()));
				} else {
					String val = item.nextItem();
					Game.getInstance().applyItem(menu, item, val);
				}
			break;

		}
	}

	public final void pointerPressed(int x, int y) {
		if (introLoading || introActive) return;
		pressState = true;
		xit = x;
		yit = y;
	}

	/**
	 * A tap acts like fire on the selected entry, not on the entry under the pointer; pressState
	 * drops releases that ended a drag or began during the intro.
	 */
	public final void pointerReleased(int x, int y) {
		if (!pressState)
			return;
		StringCycler item = (StringCycler) menu.getEntries().elementAt(
				menu.getSelectedIndex());
		if (item.getTag() != null) {
			Game.getInstance().post(new Action(this, item.getTag()));
		} else {
			String val = item.nextItem();
			Game.getInstance().applyItem(menu, item, val);
		}
		pressState = false;
	}

	/**
	 * Horizontal moves are checked first. Each 60-pixel move along x steps the picker and resets
	 * the x reference, so a long drag steps repeatedly: pressing at x 10 and dragging to 75 steps
	 * once, and the next step needs x 136. Only when x stays within the threshold can a 60-pixel y
	 * move change the selection.
	 */
	public final void pointerDragged(int x, int y) {
		if (introLoading || introActive) return;
		StringCycler item;

		// horizontal movement
		item = (StringCycler) menu.getEntries().elementAt(menu.getSelectedIndex());
		if (x - xit > 60) {
			if (item.getTag() == null) {
				String val = item.nextItem();
				Game.getInstance().applyItem(menu, item, val);
			}
			pressState = false;
			xit = x;
			return;
		} else if (x - xit < -60) {
			if (item.getTag() == null) {
				String val = item.previousItem();
				Game.getInstance().applyItem(menu, item, val);
			}
			pressState = false;
			xit = x;
			return;
		}
		// vertical movement
		if (y - yit > 60) {
			menu.moveDown();
			pressState = false;
			yit = y;
			return;
		} else if (y - yit < -60) {
			menu.moveUp();
			pressState = false;
			yit = y;
			return;
		}
	}

	/**
	 * Until stop() is called, this loop eases yScrollOffset toward yScroll and repaints. Each 50
	 * ms tick covers a third of the remaining distance and jumps to the target once within 4
	 * pixels, so going from 0 to -84 passes -28, -46, -58 and -66. Idle ticks sleep 100 ms.
	 */
	public final void run() {
		while (running) {
			try {
				if (yScrollOffset != yScroll) {
					Thread.sleep(50);
					int diff = (yScrollOffset - yScroll) * -1;
					if (diff < 0 && diff > -5) {
						yScrollOffset = yScroll;
					} else if (diff > 0 && diff < 5) {
						yScrollOffset = yScroll;
					} else {
						yScrollOffset += (diff / 3);
					}

				} else {
					Thread.sleep(100);
				}

				// Holds the intro frame for an extra 1.5 s, then lets input through.
				if (introActive) {
					Thread.sleep(1500);
					introActive = false;
				}
				
				if (!paused) this.repaint();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * run() ends after its current sleep.
	 */
	public final void stop() {
		running = false;
	}

	/**
	 * The new menu's status becomes the title paint shows, and its selection drives the scroll
	 * target; yScrollOffset animates on from its old value.
	 */
	public final void openMenu(MenuNode menu, String status) {
		this.menu = menu;
		this.menu.setStatus(status);
	}

	public final MenuNode getMenu() {
		return menu;
	}

}
