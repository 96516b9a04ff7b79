/*
 * Stateless drawing and utility helpers for the fixed 176 x 204 screen: clipped sprite-sheet
 * blitting, column-by-column strip drawing, centred or aligned text in one small system font,
 * resource image loading and bounded random numbers. Each clipping helper resets the clip to the
 * full screen before returning.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil {
	public static final Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static final Random random = new Random();
	public static final String[] vendorLines = { "\u5f00\u53d1\u5546\uff1a\u793a\u4f8b", "\u6e38\u620f\u56e2\u961f", "\u5206\u9500\u5546\uff1a\u6837\u677f", "\u53d1\u884c\u673a\u6784" };

	public static void waitOn(long time, Object lock) {
		synchronized (lock) {
			try {
				lock.wait(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	public static final void drawCenteredLines(Graphics g, String[] lines, int y) {
		int lineHeight = font.getHeight();
		g.setColor(0xff00ff);

		g.setFont(font);

		for (int i = 0; i < lines.length; i++) {
			int x = (176 - font.stringWidth(lines[i])) / 2;
			g.drawString(lines[i], x, y + i * lineHeight, 0);
		}

	}

	public static Image loadImage(String imageUrl) {
		Image image = null;

		// Strips the first seven characters, the length of "/images", so "/images/over.png" loads
		// "/over.png". A failed load is logged and returns null.
		if (imageUrl.indexOf("/images") != -1) {
			imageUrl = imageUrl.substring(7);
		}

		try {
			image = Image.createImage(imageUrl);
		} catch (Exception e) {
			System.out.println("path" + imageUrl);
			e.printStackTrace();
		}

		return image;
	}

	public static final void drawWrappedLines(Graphics g, String[] lines,
			int start, int end, int topMargin) {
		// Non-marked lines share one left edge taken from the widest of them, which centres the
		// block. The height is split evenly over the lines: a margin of 20 with 8 lines gives
		// (204-40)/8 = 20 px per line. `end` equal to `start` divides by zero.
		int x = (176 - maxLineWidth(lines, start, end, font)) / 2;
		int lineHeight = (204 - topMargin * 2) / (end - start);

		g.setColor(0xff00ff);

		g.setFont(font);

		for (int i = start, j = 0; (i < end) && (i < lines.length); i++, j++) {
			if (lines[i].indexOf("T") != -1) {
				// lines marked with "T" are centred on their own, without the marker
				String show = lines[i].substring(1, lines[i].length());
				g.drawString(show, (176 - font.stringWidth(show)) / 2,
						topMargin + j * lineHeight, 0);
			} else {
				g.drawString(lines[i], x, topMargin + j * lineHeight, 0);
			}

		}
	}

	private static final int maxLineWidth(String[] lines, int first, int end,
			Font font) {
		int maxWidth = 0;
		int i = first;
		for (i = first; (i < end) && (i < lines.length); i++) {
			if (lines[i].indexOf("T") == -1) {
				if (maxWidth < font.stringWidth(lines[i])) {
					maxWidth = font.stringWidth(lines[i]);
				}
			}
		}
		return maxWidth;
	}

	/**
	 * The clip shows only the width x height window, and the image is offset so that source (sx,
	 * sy) lands on (x, y). With y 70 and sy 29, the image top is at 41 and source rows 29-57
	 * appear.
	 */
	public static final void drawImageClip(Graphics g, Image image, int x,
			int y, int sx, int sy, int width, int height) {
		g.setClip(x, y, width, height);

		g.drawImage(image, x - sx, y - sy, 0);

		g.setClip(0, 0, 176, 204);
	}

	public static final void drawImageStrips(Graphics g, Image image, int dx,
			int dy, int sx, int sy, int width, int height) {
		// Draws one 1-pixel column per pass under its own clip, moving the source column by two
		// per step.
		for (int i = 0; i < width; i++) {
			g.setClip(dx + i, dy, 1, height);

			g.drawImage(image, dx + i - sx - width + i + 1, dy - sy, 0);
		}
		g.setClip(0, 0, 176, 204);
	}

	public static final void drawImageStripsAlt(Graphics g, Image image,
			int dx, int dy, int sx, int sy, int width, int height) {
		for (int i = 0; i < width; i++) {
			g.setClip(dx + i, dy, 1, height);

			g.drawImage(image, dx + i - sx - width + i + 1, dy - sy, 0);
		}
		g.setClip(0, 0, 176, 204);
	}

	public static final int randomInt(int min, int max) {
		// Gives values in [min, max): with min 2 and max 5 the remainder lies in -2..2, its
		// absolute value in 0..2, so the result is 2..4. Equal bounds throw ArithmeticException.
		return Math.abs(random.nextInt() % (max - min)) + min;
	}
}
