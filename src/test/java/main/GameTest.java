/*
 * frames repeats the app loop's input, update and paint without its sleep. press sends real key
 * codes through the emulator and then runs frames, so every test drives the game as the app would.
 * The one app and GameApp's statics are shared by all tests, so tests set the stage, level or
 * tries they depend on.
 */
package main;

import static org.junit.Assert.*;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.*;

/**
 * Starts the game in MicroEmulator, lets its own loop run the splash, then stops the loop and
 * runs frames here, pressing keys through the emulator's display as a player does.
 */
public class GameTest {
	static GameApp app;
	static Screen firstScreen;
	static int splashColor;
	static long splashMillis;
	static Image image;

	@BeforeClass
	public static void start() throws Exception {
		long begin = System.currentTimeMillis();
		Headless.main(new String[] {"--appclassloader", "system", "main.GameApp"});
		// Busy-waits for the MIDlet and for go(1) to set a screen, since startApp runs on the
		// emulator's thread.
		while (app == null || app.navigator.screen == null) {
			app = (GameApp) MIDletBridge.getCurrentMIDlet();
		}
		firstScreen = app.navigator.screen;
		image = Image.createImage(320, 240);
		// Samples the first screen at once, before the splash moves on.
		splashColor = pixel(firstScreen, 0, 0);
		while (!(app.navigator.screen instanceof MenuScreen)) {
			Thread.sleep(10);
		}
		splashMillis = System.currentTimeMillis() - begin;
		// Clearing the loop ends run, and the 200 ms sleep lets a frame under way finish before
		// the tests run frames themselves.
		app.destroyApp(true);
		Thread.sleep(200);
	}

	static int pixel(Screen screen, int x, int y) {
		int[] rgb = new int[1];
		screen.paint(image.getGraphics());
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masking off alpha lets results be compared as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}

	static void frames(int n) {
		for (int i = 0; i < n; ++i) {
			app.navigator.screen.handleInput();
			app.navigator.screen.update();
			app.navigator.screen.paint(image.getGraphics());
		}
	}

	/** A key tap through the display, then frames enough for a step to end. */
	static void press(int action) throws Exception {
		Display display = Display.getDisplay(app);
		// Negative actions go through as raw key codes, as -6 and -7 are the soft keys; other
		// actions go through the canvas's map from game actions to key codes.
		int code = action < 0 ? action : ((Canvas) display.getCurrent()).getKeyCode(action);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the events queued before it, so once the latch drops, both key
		// events have reached Input.
		display.callSerially(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Press and release both land before these frames, so isHeld sees the latched press just
		// once and the player takes one step.
		frames(6);
	}

	static GameField startLevel(int level) {
		GameApp.level = level;
		GameApp.tries = 5;
		app.navigator.go(3);
		// Twelve frames let the level finish loading and reach state 1.
		frames(12);
		assertEquals(1, GameView.state);
		return ((GameView) app.navigator.screen).game;
	}

	@Test
	public void splashShowsSlideTwoForThreeSecondsThenTheLevelList() {
		assertTrue(firstScreen instanceof SplashScreen);
		assertEquals(0x700A31, splashColor);
		// The time is measured from before Headless.main, so it spans start-up and the splash.
		assertTrue(splashMillis >= 3000);
	}

	@Test
	public void levelListPicksAnOpenLevelAndLoadsIt() throws Exception {
		GameApp.stage = 3;
		// The menu gets param 5, not 4, so no line shows above the list.
		app.navigator.go(2, 5);
		assertNotNull(GameApp.menuImage);
		// From choice 2 (stage 3), up gives 1, which fire stores in GameApp.level.
		press(Canvas.UP);
		press(Canvas.FIRE);
		assertEquals(1, GameApp.level);
		assertTrue(app.navigator.screen instanceof GameView);
		assertNotNull(app.navigator.progressView);
		frames(12);
		assertEquals(1, GameView.state);
		assertNull(app.navigator.progressView);
		// Loading a level lets go of the menu image that GameApp held.
		assertNull(GameApp.menuImage);
	}

	@Test
	public void wallsStopThePlayerGemsScoreAndTheLastWins() throws Exception {
		GameField game = startLevel(0);
		// Level 0 is expected to block this step, which leaves selected at startPos.
		press(Canvas.UP);
		assertEquals(game.startPos, game.selected);
		// Two steps right reach a gem worth 10, and two more reach the last one, which puts
		// GameView in state 4.
		press(Canvas.RIGHT);
		press(Canvas.RIGHT);
		assertEquals(10, game.score);
		press(Canvas.RIGHT);
		press(Canvas.RIGHT);
		assertEquals(20, game.score);
		assertEquals(4, GameView.state);
	}

	@Test
	public void aPitCostsATryAndRespawnsUntilTheLastFails() throws Exception {
		GameField game = startLevel(0);
		press(Canvas.DOWN);
		// A pit below the start costs one of 5 tries and sets state 7; twelve frames later play is
		// back, with the target at startPos.
		assertEquals(4, GameApp.tries);
		assertEquals(7, GameView.state);
		frames(12);
		assertEquals(1, GameView.state);
		assertEquals(game.startPos, game.selected);
		// With one try left the next pit ends the level in state 5, and fire then resets tries to
		// 5 and opens a screen with param 5.
		GameApp.tries = 1;
		press(Canvas.DOWN);
		assertEquals(5, GameView.state);
		press(Canvas.FIRE);
		assertEquals(5, GameApp.tries);
		assertEquals(5, app.navigator.screen.param);
	}

	@Test
	public void cursorViewStopsAtEdgesShowsArrowsAndThePlayerWalksThere() throws Exception {
		GameField game = startLevel(0);
		// -7 maps to the right soft key bit, which opens the cursor view in state 2.
		press(-7);
		assertEquals(2, GameView.state);
		press(Canvas.UP);
		press(Canvas.UP);
		assertEquals(0, game.cursorRow);
		Screen view = app.navigator.screen;
		// At row 0 no white arrow is expected near the top middle, while one shows at the left
		// edge.
		assertNotEquals(0xFFFFFF, pixel(view, 160, 6));
		assertEquals(0xFFFFFF, pixel(view, 6, 120));
		press(Canvas.DOWN);
		press(Canvas.RIGHT);
		press(Canvas.RIGHT);
		// A second -7 leaves the cursor view, and the player walks to the cursor and picks up one
		// gem.
		press(-7);
		frames(12);
		assertEquals(10, game.score);
	}

	@Test
	public void aSignShowsItsHelpAndFireScrollsLineByLine() throws Exception {
		startLevel(0);
		press(Canvas.LEFT);
		press(Canvas.LEFT);
		assertEquals(3, GameView.state);
		Vector lines = TextUtil.wrap(GameApp.getText(26), GameApp.font, 278);
		assertTrue(lines.size() > 2);
		// Two lines show first; each fire before the last line stays in state 3, and the fire
		// after it goes back to play.
		for (int i = 2; i < lines.size(); ++i) {
			press(Canvas.FIRE);
			assertEquals(3, GameView.state);
		}
		press(Canvas.FIRE);
		assertEquals(1, GameView.state);
	}

	/**
	 * Calls prepareResult(4) directly instead of walking to the last gem, then fires past the
	 * result.
	 */
	static void winAndFire(int level) throws Exception {
		startLevel(level);
		((GameView) app.navigator.screen).prepareResult(4);
		press(Canvas.FIRE);
	}

	@Test
	public void winningOpensTheNextLevelOnlyFromTheNewestUpToSixAndSavesIt() throws Exception {
		GameApp.stage = 2;
		winAndFire(0);
		// Winning level 0 with stage 2 opens nothing; only a win on the newest open level does.
		assertEquals(2, GameApp.stage);
		winAndFire(1);
		assertEquals(3, GameApp.stage);
		GameApp.stage = 1;
		// Loading back 3 shows the store kept the last save.
		Progress.load();
		assertEquals(3, GameApp.stage);
		GameApp.stage = 6;
		winAndFire(5);
		// The stage stops at 6, and the screen after the win carries param 4.
		assertEquals(6, GameApp.stage);
		assertEquals(4, app.navigator.screen.param);
	}

	@Test
	public void pauseAndComingBackHoldPlayUntilFire() throws Exception {
		GameField game = startLevel(0);
		press(-6);
		// -6 is the left soft key, which pauses into state 6. The RIGHT pressed during the pause
		// is dropped on resume, so the player stays at the start.
		assertEquals(6, GameView.state);
		press(Canvas.RIGHT);
		press(Canvas.FIRE);
		assertEquals(1, GameView.state);
		frames(6);
		assertEquals(game.startPos, game.selected);
		// onShow, as the system calls it on coming back, is expected to pause play again.
		app.navigator.screen.onShow();
		assertTrue(GameApp.loading);
		press(Canvas.FIRE);
		assertFalse(GameApp.loading);
	}

	@Test
	public void pressedCountsOncePerTapAndHeldWhileDown() {
		Input.keyPressed(1);
		assertTrue(Input.isPressed(1));
		assertFalse(Input.isPressed(1));
		assertTrue(Input.isHeld(1));
		// A released key is no longer held once its press has been read.
		Input.keyReleased(1);
		assertFalse(Input.isHeld(1));
	}

	@Test
	public void wrapBreaksBeforeAWordThatDoesNotFitAndInsideOneWiderThanALine() {
		int width = GameApp.font.stringWidth("abc de");
		Vector lines = TextUtil.wrap("abc defg hijklmnopq", GameApp.font, width);
		assertEquals("abc", lines.elementAt(0));
		assertEquals("defg", lines.elementAt(1));
		String rest = "";
		for (int i = 2; i < lines.size(); ++i) {
			assertTrue(GameApp.font.stringWidth((String) lines.elementAt(i)) <= width);
			rest += lines.elementAt(i);
		}
		assertEquals("hijklmnopq", rest);
	}
}
