/*
 * Greedy word wrapping by measured width, and two drawing calls that set the colour and font on g
 * before they draw.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wraps and draws text.
 */
public final class TextUtil {
	/**
	 * Breaks text into lines no wider than width: between words, and inside a word that is wider
	 * than a line by itself.
	 */
	public static Vector wrap(String text, Font font, int width) {
		Vector lines = new Vector();
		String line = "";
		int i = 0;
		while (i < text.length()) {
			// A word runs to the next space, and i = end + 1 skips that space; two spaces in a row
			// give an empty word.
			int end = text.indexOf(' ', i);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(i, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			if (font.stringWidth(joined) <= width) {
				line = joined;
				i = end + 1;
			} else if (line.length() > 0) {
				lines.addElement(line);
				line = "";
			} else {
				int n = word.length();
				// The word loses one char at a time until its start fits, but keeps at least one,
				// so wrapping always moves on even when one char is too wide.
				while (n > 1 && font.stringWidth(word.substring(0, n)) > width) {
					--n;
				}
				lines.addElement(word.substring(0, n));
				i += n;
			}
		}
		if (line.length() > 0) {
			lines.addElement(line);
		}
		return lines;
	}

	/**
	 * Draws one line in white.
	 */
	public static void drawText(Graphics g, String text, Font font, int x, int y, int anchor) {
		g.setColor(0xFFFFFF);
		g.setFont(font);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Draws the lines as one block in rgb, gap pixels apart; with the BOTTOM anchor bit the last
	 * line ends at y.
	 */
	public static void drawLines(Graphics g, Vector lines, Font font, int x, int y, int anchor, int rgb, int gap) {
		int step = font.getHeight() + gap;
		if ((anchor & Graphics.BOTTOM) != 0) {
			// BOTTOM moves the start up by all lines but the last: 3 lines of a 12 px font with
			// gap 2 move y up by 28.
			y -= (lines.size() - 1) * step;
		}
		g.setColor(rgb);
		g.setFont(font);
		for (int i = 0; i < lines.size(); ++i) {
			g.drawString((String) lines.elementAt(i), x, y + i * step, anchor);
		}
	}
}
