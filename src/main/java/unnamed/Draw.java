/*
 * Wraps two Graphics calls: a fill that sets its colour first, and a region copy with no
 * transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing calls shared by the screens.
 */
public final class Draw {
	/**
	 * The colour stays set on g after the fill.
	 */
	public static void fillRect(Graphics g, int rgb, int x, int y, int w, int h) {
		g.setColor(rgb);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Draws the w x h region at sx, sy of the image, untransformed, at x, y by the anchor.
	 */
	public static void drawRegion(Graphics g, Image image, int sx, int sy, int w, int h, int x, int y, int anchor) {
		g.drawRegion(image, sx, sy, w, h, 0, x, y, anchor);
	}
}
