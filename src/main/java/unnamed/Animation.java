/*
 * Parses frame rectangles from a text descriptor and draws any one of them out of a shared sheet
 * image; release drops both references.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one sheet. The descriptor has a line a frame: "x y width height" in the sheet.
 */
public final class Animation {
	public int[][] frames = null;
	private Image sheet = null;

	public Animation(String descriptor, Image sheet) throws java.io.IOException {
		Vector lines = Resources.readLines(descriptor);
		this.sheet = sheet;
		this.frames = new int[lines.size()][4];
		for (int i = 0; i < this.frames.length; ++i) {
			String line = (String) lines.elementAt(i);
			int k = 0;
			for (int j = 0; j < line.length(); ++j) {
				if (line.charAt(j) == ' ') {
					++k;
				} else {
					// Only digits are read, and each space moves on to the next number, so "16 0 8
					// 8" gives 16, 0, 8, 8. Numbers must be separated by single spaces, and only
					// four fit on a line.
					this.frames[i][k] = this.frames[i][k] * 10 + line.charAt(j) - '0';
				}
			}
		}
	}

	/**
	 * Draws the frame centred on x, y.
	 */
	public final void draw(Graphics g, int frame, int transform, int x, int y) {
		int[] f = this.frames[frame];
		g.drawRegion(this.sheet, f[0], f[1], f[2], f[3], transform, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void release() {
		this.frames = null;
		this.sheet = null;
	}
}
