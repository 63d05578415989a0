/*
 * A sprite that moves a fixed step per call in one of four directions, chosen when it is created.
 * The direction code also picks the frame shown: 0 up, 1 down, 2 left, 3 right. Any other code
 * sets no direction, so move then only repositions the sprite.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MovingSprite
{
	Sprite sprite;
	int x;
	int y;
	private boolean movingUp;
	private boolean movingDown;
	private boolean movingLeft;
	private boolean movingRight;
	private int speed;

	public MovingSprite(final Image image, final int n, final int n2, final int x, final int y, final int n3, final int speed) {
		this.movingUp = false;
		this.movingDown = false;
		this.movingLeft = false;
		this.movingRight = false;
		this.x = x;
		this.y = y;
		this.speed = speed;
		this.sprite = new Sprite(image, n, n2);
		this.sprite.setPosition(x, y);
		if (n3 == 0) {
			this.sprite.setFrame(0);
			this.movingUp = true;
		}
		else if (n3 == 1) {
			this.sprite.setFrame(1);
			this.movingDown = true;
		}
		else if (n3 == 2) {
			this.sprite.setFrame(2);
			this.movingLeft = true;
		}
		else if (n3 == 3) {
			this.sprite.setFrame(3);
			this.movingRight = true;
		}
	}

	public final void move() {
		if (this.sprite != null) {
			// The sprite is placed at the old coordinates before they change, so it lags one step
			// behind x and y. Moving up with speed 2 from y=10, after the first move the sprite
			// sits at 10 while y is 8.
			this.sprite.setPosition(this.x, this.y);
			if (this.movingUp) {
				this.y -= this.speed;
			}
			else if (this.movingDown) {
				this.y += this.speed;
			}
			else if (this.movingLeft) {
				this.x -= this.speed;
			}
			else if (this.movingRight) {
				this.x += this.speed;
			}
		}
	}

	public final void hide() {
		this.sprite.setVisible(false);
	}
}
