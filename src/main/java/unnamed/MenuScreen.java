/*
 * Lists levels 1 to GameApp.stage, each as text 20 plus its number, with the mark image behind the
 * chosen one. Fire stores the choice in GameApp.level and goes to screen 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameApp;

/**
 * Screen 2: the open levels, one a line. Up and down pick one, fire plays it. A param of 4 (the
 * last level won) adds a line above the list. Its images stay in GameApp until a level loads.
 */
public final class MenuScreen extends Screen {
	private int choice = 0;

	public MenuScreen(GameApp app, int nav) {
		super(app, nav);
	}

	protected final void initState() {
		// The newest open level is chosen first: stage 3 picks line index 2.
		this.choice = GameApp.stage - 1;
		try {
			if (GameApp.menuImage == null) {
				GameApp.menuImage = Image.createImage("/menu.png");
				GameApp.markImage = Image.createImage("/mark.png");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void onShow() {
		// Clearing input stops a fire still latched from the last screen from picking a level at
		// once.
		Input.clear();
	}

	public final void onHide() {
	}

	public final void release() {
	}

	public final void paint(Graphics g) {
		int lineHeight = GameApp.font.getHeight() + 4;
		// Centres the list: a 12 px font gives 16 px lines, so 3 levels start at 120 - 3 * 16 / 2
		// = 96.
		int y = 120 - GameApp.stage * lineHeight / 2;
		g.drawImage(GameApp.menuImage, 0, 0, 20);
		if (this.param == 4) {
			TextUtil.drawText(g, GameApp.getText(19), GameApp.font, 160, y - 2 * lineHeight, 17);
		}
		g.drawImage(GameApp.markImage, 160, y + this.choice * lineHeight, 17);
		for (int i = 0; i < GameApp.stage; ++i) {
			TextUtil.drawText(g, GameApp.getText(20) + (i + 1), GameApp.font, 160, y + i * lineHeight + 2, 17);
		}
	}

	public final void handleInput() {
		// Up at the top and down at the bottom are ignored, and only one key acts per frame.
		if (Input.isPressed(4) && this.choice > 0) {
			--this.choice;
		} else if (Input.isPressed(8) && this.choice < GameApp.stage - 1) {
			++this.choice;
		} else if (Input.isFired()) {
			GameApp.level = this.choice;
			this.navigator.go(3);
		}
	}

	public final void update() {
	}
}
