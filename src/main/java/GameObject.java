/*
 * Insect sprite drawn from one sheet that init loads once. init must run before draw, which uses
 * the static image, canvas and level. Each draw picks a cell by state and tests box overlap with
 * canvas.player.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An insect the hero eats: state holds its value, 1 a mosquito worth 10 points and 2 a fly worth
 * 20. insects.png holds one cell for each, in that order.
 */
public class GameObject extends Sprite {
	private static Image image;

	public static void init(GameCanvas gameCanvas) {
		setCanvas(gameCanvas);
		if (image == null) {
			image = GraphicsUtil.loadImage("/images/insects.png");
		}
	}

	/** For loading: every field comes from the saved record. */
	public GameObject() {
	}

	public GameObject(int x, int y, int value) {
		this.x = x;
		this.y = y;
		this.state = value;
		this.width = 16;
		this.height = 16;
		this.alive = true;
	}

	/**
	 * Touching the hero adds 10 points per value and kills the insect; ObjectList drops it on its
	 * next paint.
	 */
	public final void draw(Graphics g) {
		// Source x is width * (state - 1): a fly, state 2 and width 16, takes the cell at x 16.
		GraphicsUtil.drawImageClip(g, image, level.toScreenX(x), y - height,
				width * (state - 1), 0, width, height);
		Hero hero = canvas.player;
		if (x < hero.x + hero.width && x + width > hero.x && y > hero.y - hero.height
				&& y - height < hero.y) {
			canvas.highScore += 10 * state;
			kill();
		}
	}
}
