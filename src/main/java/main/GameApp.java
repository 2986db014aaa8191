/*
 * Starts the game once. It loads the shared texts and frame sheet, opens screen 1 through the
 * navigator, shows a full-screen canvas and starts a thread that drives whichever screen the
 * navigator holds. The canvas turns key codes into Input bits and passes paint, show and hide on
 * to the current screen. The key events and the loop thread meet only through Input's synchronized
 * state. destroyApp clears the loop field, which ends run after the frame under way.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.Input;
import unnamed.Navigator;
import unnamed.Resources;

/**
 * The MIDlet: one full-screen 320x240 Canvas that runs the current screen's frame loop, starting
 * with the splash. Its statics are the state that the screens share.
 */
public final class GameApp extends MIDlet implements Runnable {
	public static boolean loading = false;
	public static Image menuImage = null;
	public static Image markImage = null;
	/**
	 * The number beside head.png: tries left in a level.
	 */
	public static int tries = 5;
	/**
	 * How many levels are open, 1 to 6.
	 */
	public static int stage = 1;
	/**
	 * The level being played, 0-based.
	 */
	public static int level = 0;
	public static Font font = null;
	/**
	 * The panel frame: a 3x3 grid of 16 px cells.
	 */
	public static Image spriteSheet = null;
	private static Vector texts = null;
	public final Navigator navigator = new Navigator();
	private Thread loop = null;
	private final Canvas canvas = new Canvas() {
		protected void paint(Graphics g) {
			GameApp.this.navigator.screen.paint(g);
		}

		protected void keyPressed(int keyCode) {
			Input.keyPressed(this.bit(keyCode));
		}

		protected void keyReleased(int keyCode) {
			Input.keyReleased(this.bit(keyCode));
		}

		protected void showNotify() {
			GameApp.this.navigator.screen.onShow();
		}

		protected void hideNotify() {
			GameApp.this.navigator.screen.onHide();
		}

		/**
		 * The Input bit of a key: -6 and -7 are the left and right soft keys.
		 */
		private int bit(int keyCode) {
			if (keyCode == -6 || keyCode == -7) {
				return keyCode == -6 ? 65536 : 131072;
			}
			int action = this.getGameAction(keyCode);
			return action == LEFT ? 1 : action == RIGHT ? 2 : action == UP ? 4 : action == DOWN ? 8 : action == FIRE ? 16 : 0;
		}
	};

	public static String getText(int id) {
		// id counts the lines of texts.txt from 0; an id past the end makes elementAt throw
		// ArrayIndexOutOfBoundsException.
		return (String) texts.elementAt(id);
	}

	protected void startApp() {
		// startApp runs again after a pause, and a loop already running means start-up is done.
		if (this.loop != null) {
			return;
		}
		// A failed read is only printed, and start-up goes on with texts or spriteSheet left null.
		try {
			texts = Resources.readLines("/texts.txt");
			spriteSheet = Image.createImage("/frame.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		font = Font.getDefaultFont();
		// app must be set before go, because every Screen takes its navigator from app.navigator
		// when it is built.
		this.navigator.app = this;
		this.navigator.go(1);
		this.canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(this.canvas);
		this.loop = new Thread(this);
		this.loop.start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		this.loop = null;
	}

	/**
	 * The frame loop: input, update, then a repaint that is done before the next frame.
	 */
	public void run() {
		while (this.loop != null) {
			this.navigator.screen.handleInput();
			this.navigator.screen.update();
			this.canvas.repaint();
			this.canvas.serviceRepaints();
			try {
				// Each frame takes its own work plus 50 ms, so the loop runs at most about 20
				// frames a second.
				Thread.sleep(50);
			} catch (InterruptedException ex) {
			}
		}
	}
}
