/*
 * Shows a splash slideshow whose frame index picks both the drawn frame and the background colour.
 * The frame advances every three seconds, timed from initState. When the index reaches the frame
 * count, the saved progress is loaded and the navigator moves on with go(2).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameApp;

/**
 * Shows slides every 3 seconds, then loads the saved progress and moves on with go(2).
 */
public final class SplashScreen extends Screen {
	/**
	 * Background colour per frame index, so frameIndex must stay below 3 while painting.
	 */
	private final int[] bgColors = new int[]{0xFFFFFF, 0xFFFFFF, 0x700A31};
	/**
	 * Starts at 2, so with a three-frame slideshow the first switch already reaches the end and
	 * leaves the splash.
	 */
	private int frameIndex = 2;
	private long lastSwitchTime = 0;
	private Animation slideshow = null;
	private Image slideImage = null;

	public SplashScreen(GameApp app, int nav) {
		super(app, nav);
	}

	protected final void initState() {
		try {
			this.slideImage = Image.createImage(Resources.splashNames[1]);
			this.slideshow = new Animation(Resources.splashNames[0], this.slideImage);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.lastSwitchTime = System.currentTimeMillis();
	}

	public final void onShow() {
	}

	public final void onHide() {
	}

	public final void release() {
		this.slideImage = null;
		this.slideshow.release();
		this.slideshow = null;
		Cleaner.clean();
	}

	public final void paint(Graphics g) {
		Draw.fillRect(g, this.bgColors[this.frameIndex], 0, 0, 320, 240);
		this.slideshow.draw(g, this.frameIndex, 0, 160, 128);
	}

	public final void handleInput() {
	}

	public final void update() {
		// lastSwitchTime is reset at each switch, so frames change at least 3000 ms apart, paced
		// by how often update is called.
		if (System.currentTimeMillis() - this.lastSwitchTime >= 3000L) {
			++this.frameIndex;
			this.lastSwitchTime = System.currentTimeMillis();
			if (this.frameIndex == (this.slideshow.frames == null ? 0 : this.slideshow.frames.length)) {
				this.frameIndex = 0;
				this.lastSwitchTime = System.currentTimeMillis();
				Progress.load();
				this.navigator.go(2);
			}
		}
	}
}
