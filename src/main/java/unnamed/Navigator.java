/*
 * go releases the current screen, builds the one for the id, sets its param, then runs initState
 * and onShow on it. paint and drawArrow are drawing helpers that read no state of the Navigator.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameApp;

/**
 * Switches screens by id: 1 the splash, 2 the level list, 3 a level. A Navigator of its own is
 * also the progress view that a level paints while it loads.
 */
public final class Navigator {
	public GameApp app = null;
	public Screen screen = null;
	public Navigator progressView = null;

	public final void go(int id) {
		this.go(id, 0);
	}

	public final void go(int id, int param) {
		if (this.screen != null) {
			this.screen.release();
		}
		if (id == 1) {
			this.screen = new SplashScreen(this.app, id);
		} else if (id == 2) {
			this.screen = new MenuScreen(this.app, id);
		} else {
			this.screen = new GameView(this.app, id);
		}
		this.screen.param = param;
		this.screen.initState();
		this.screen.onShow();
	}

	/**
	 * A bar across the middle of the screen, filled to progress percent.
	 */
	public final void paint(Graphics g, int progress) {
		Draw.fillRect(g, 0x404040, 60, 116, 200, 8);
		// progress 0 to 100 fills 0 to 200 px of the track, so 50 fills the left 100 px.
		Draw.fillRect(g, 0xFFFFFF, 60, 116, progress * 2, 8);
	}

	/**
	 * A white triangle pointing left (0), right (1), up (2) or down (3), placed by the Graphics
	 * anchor bits 1 HCENTER, 2 VCENTER, 8 RIGHT, 0x20 BOTTOM.
	 */
	public final void drawArrow(Graphics g, int dir, int x, int y, int anchor) {
		int w = dir < 2 ? 10 : 20;
		int h = dir < 2 ? 20 : 10;
		if ((anchor & 1) != 0) {
			// The anchor bits move x, y from the anchor point to the top-left corner: an up arrow
			// (20 wide, 10 high) at 160, 6 with HCENTER starts at 150, 6.
			x -= w >> 1;
		}
		if ((anchor & 8) != 0) {
			x -= w;
		}
		if ((anchor & 2) != 0) {
			y -= h >> 1;
		}
		if ((anchor & 0x20) != 0) {
			y -= h;
		}
		g.setColor(0xFFFFFF);
		if (dir == 0) {
			g.fillTriangle(x, y + (h >> 1), x + w, y, x + w, y + h);
		} else if (dir == 1) {
			g.fillTriangle(x + w, y + (h >> 1), x, y, x, y + h);
		} else if (dir == 2) {
			g.fillTriangle(x + (w >> 1), y, x, y + h, x + w, y + h);
		} else {
			g.fillTriangle(x + (w >> 1), y + h, x, y, x + w, y);
		}
	}
}
