/*
 * Paints a 320-wide black band, twice the font height tall, at x, y. Its text is centred across
 * the band, with its top half a font height below the band's top.
 */
package main;

import javax.microedition.lcdui.Graphics;

import unnamed.Draw;
import unnamed.TextUtil;

/**
 * A black band across the screen with one line of text in its middle.
 */
public final class Banner {
	public int halfHeight = 0;
	private String text = null;

	public Banner(String text) {
		this.text = text;
		this.halfHeight = GameApp.font.getHeight();
	}

	public final void paint(Graphics g, int x, int y) {
		Draw.fillRect(g, 0, x, y, 320, this.halfHeight << 1);
		TextUtil.drawText(g, this.text, GameApp.font, x + 160, y + (this.halfHeight >> 1), 17);
	}
}
