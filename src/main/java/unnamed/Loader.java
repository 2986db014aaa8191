/*
 * Builds the banner from a text id and keeps it in a static field, so start must come before
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Banner;
import main.GameApp;

/**
 * The overlay of GameView's state 6: a banner over the field until fire goes back to play, with
 * the keys pressed meanwhile dropped.
 */
public final class Loader {
	private static Banner banner = null;

	public static void start(int textId) {
		banner = new Banner(GameApp.getText(textId));
	}

	public static void update() {
		if (Input.isFired()) {
			GameApp.loading = false;
			GameView.state = 1;
			Input.clear();
		}
	}

	public static void paint(Graphics g) {
		// The band is 2 * halfHeight tall, so a top of 120 - halfHeight centres it on the 240 px
		// screen.
		banner.paint(g, 0, 120 - banner.halfHeight);
	}
}
