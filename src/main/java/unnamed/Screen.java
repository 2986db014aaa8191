/*
 * Base of the splash, menu and level screens. Each one takes the shared navigator from the app
 * when it is built.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameApp;

/**
 * One screen of the game. The navigator makes it, sets param, then calls initState and onShow;
 * the frame loop calls handleInput, update and paint.
 */
public abstract class Screen {
	public Navigator navigator = null;
	public int param = 0;
	/**
	 * How far a screen's loading has come, 0 to 100.
	 */
	public int progress = 0;

	/**
	 * nav is the id the navigator made this screen under.
	 */
	public Screen(GameApp app, int nav) {
		// nav is not kept.
		this.navigator = app.navigator;
	}

	protected abstract void initState();

	public abstract void onShow();

	public abstract void onHide();

	public abstract void release();

	public abstract void paint(Graphics g);

	public abstract void handleInput();

	public abstract void update();
}
