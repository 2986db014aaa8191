/*
 * Runs one level of the game as a screen driven by a static state code: paint, handleInput and
 * update each branch on state, and they share it with other classes through the static field and
 * enterLoadingState. A fresh entry starts in state 0, where update builds the images, the panel
 * layout and the GameField one step per call while the progress view is drawn. Once everything is
 * built it switches to play (1). From play, the other states open the cursor view, help text, win
 * or fail result screens, or a loader. Setting state to -1 (in release or before navigating away)
 * makes paint and update do nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Banner;
import main.GameApp;
import main.ListLayout;

public final class GameView extends Screen {
	public GameField game = null;
	/**
	 * Static, so enterLoadingState and other classes can switch the view's mode without holding a
	 * reference; -1 means released or leaving.
	 */
	public static int state = 0;
	/**
	 * States:
	 * 0: Initializing
	 * 1: Playing
	 * 2: Cursor view
	 * 3: Sub help message
	 * 4: Win result
	 * 5: Fail result
	 * 6: Load level
	 * 7: Initial(for selecting start point)
	 **/
	private Vector lines = new Vector();
	/**
	 * Index of the first of the two help-text lines shown; handleInput advances it one line per
	 * fire press.
	 */
	private int scrollIndex = 0;
	/**
	 * Nine-slice frame geometry for the help panel, created during loading; startText and the
	 * state 3 paint both read it, so neither may run before progress reaches 15.
	 */
	private ListLayout panel = null;
	private int screenWidth = 0;//max width of every line
	private int textHeight = 0;//max height of message area
	private Banner banner = null;
	private Image head = null;
	private Image red = null;
	private Image uiBack = null;
	private Image pause = null;
	private Image view = null;
	private Image num = null;
	private Image result = null;
	private Image button = null;
	public Image background = null;
	public Animation playerSprite = null;
	private Image playerImage = null;
	public Animation cursorSprite = null;
	private Image cursorImage = null;
	public GameView(GameApp app, int nav) {
		super(app, nav);
	}
	/**
	 * A param of -1 or 0 means a fresh level: loading restarts at state 0 with a new progress
	 * view; any other param resumes directly in that state.
	 */
	protected final void initState() {
		if (this.param == -1 || this.param == 0) {
			state = 0;
			this.navigator.progressView = new Navigator();
			return;
		}
		state = this.param;
	}
	/**
	 * Re-showing the view while in play starts a reload through Loader (state 6); GameApp.loading
	 * makes update skip game ticks meanwhile.
	 */
	public final void onShow() {
		Input.clear();
		if (state == 1) {//begin loading the level
			enterLoadingState();
			GameApp.loading = true;
		}
	}
	public final void onHide() {
		Input.clear();
	}
	/**
	 * Drops images so they can be reclaimed; game must already exist here, since free is called on
	 * it unconditionally.
	 */
	public final void release() {
		state = -1;
		this.lines.removeAllElements();
		this.head = null;
		this.red = null;
		this.pause = null;
		this.view = null;
		this.num = null;
		this.result = null;
		this.button = null;
		this.background = null;
		this.playerImage = null;
		this.cursorImage = null;
		this.game.free();
		Cleaner.clean();
	}
	public static void enterLoadingState() {
		Loader.start(13);
		state = 6;
	}
	/**
	 * Loads the win (4) or fail (5) art and banner text, then switches to that state; another id
	 * only sets state, and a load exception leaves state unchanged.
	 */
	public final void prepareResult(int id) {
		try {
			if (id == 4) {
				this.result = Image.createImage("/win.png");
				this.button = Image.createImage("/wb.png");
				this.banner = new Banner(GameApp.getText(17));
			} else if (id == 5) {
				this.result = Image.createImage("/fail.png");
				this.button = Image.createImage("/lb.png");
				this.banner = new Banner(GameApp.getText(18));
			}
			state = id;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Wraps text entry 26+id to the panel's inner width, e.g. a cellWidth of 16 gives 320-10-32 =
	 * 278 pixels, and opens the help message state.
	 */
	public final void startText(int id) {
		this.scrollIndex = 0;
		this.screenWidth = 320;
		this.textHeight = 10 + 2 * GameApp.font.getHeight();
		this.lines = TextUtil.wrap(GameApp.getText(26 + id), GameApp.font, this.screenWidth - 10 - (this.panel.cellWidth << 1));
		state = 3;
	}
	/**
	 * Draws value with digit glyphs from num, a strip of ten equal cells for 0 to 9, so a
	 * 100-pixel-wide strip gives 10-pixel digits. The anchor shifts x by the total width: "123" is
	 * 30 pixels wide, so a RIGHT anchor moves x left by 30 and the digits end at the given x.
	 * Negative values draw nothing.
	 */
	private void drawNumber(Graphics g, int value, int x, int y, int anchor) {
		if (value < 0) {
			return;
		}
		String text = Integer.toString(value);
		int charW = this.num.getWidth() / 10;
		int charH = this.num.getHeight();
		char[] chars = text.toCharArray();
		int len = chars.length * charW;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= len >> 1;
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= len;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y = 4 - (charH >> 1);
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= charH;
		}
		for (int i = 0; i < chars.length; ++i) {
			int digit = chars[i] - '0';
			Draw.drawRegion(g, this.num, digit * charW, 0, charW, charH, x + charW * i, y, 20);
		}
	}
	/**
	 * Each mode clears the 320x240 screen first, except the loader, which draws over the game
	 * field.
	 */
	public final void paint(Graphics g) {
		try {
			if (state == -1) {
				return;
			}
			switch (state) {
				case 7:
				case 1:
				case 2:
				case 3:
					Draw.fillRect(g, 0, 0, 0, 320, 240);
					this.game.paint(g);
					if (state != 4 && state != 5) {
						Graphics g2 = g;
						GameView view = this;
						try {
							// In cursor view, an arrow is shown only toward directions the cursor
							// can still move within the board.
							if (state == 2) {
								if (view.game.cursorRow > 0) {
									view.navigator.drawArrow(g2, 2, 160, 0, 17);
								}
								if (view.game.cursorRow < view.game.rowCount - 1) {
									view.navigator.drawArrow(g2, 3, 160, 240, 33);
								}
								if (view.game.cursorCol > 0) {
									view.navigator.drawArrow(g2, 0, 0, 120, 6);
								}
								if (view.game.cursorCol < view.game.colCount - 1) {
									view.navigator.drawArrow(g2, 1, 320, 120, 10);
								}
							} else {
								// HUD: the tries counter is drawn right-aligned after the head
								// icon, and the score left-aligned before the red icon at the
								// right edge (anchors 24 = TOP|RIGHT, 20 = TOP|LEFT).
								if (view.head != null) {
									g2.drawImage(view.uiBack, view.head.getWidth() / 4, 0, 20);
									g2.drawImage(view.head, 0, 0, 20);
								}
								view.drawNumber(g2, GameApp.tries, view.uiBack.getWidth() + view.head.getWidth() / 4 - 2, 4, 24);
								if (view.red != null) {
									g2.drawImage(view.uiBack, 320 - view.red.getWidth() / 4, 0, 24);
									g2.drawImage(view.red, 320, 0, 24);
								}
								view.drawNumber(g2, view.game.score, 320 - view.uiBack.getWidth() - view.red.getWidth() / 4 + 2, 4, 20);
								if (view.view != null) {
									g2.drawImage(view.view, 320, 240, 40);
								}
								if (view.pause != null) {
									g2.drawImage(view.pause, 0, 240, 36);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (state == 3) {
						Graphics g2 = g;
						GameView view = this;
						try {
							int x = 0;
							// Offsets the panel so its bottom edge rests on the screen bottom; the
							// frame is the sprite sheet's 3x3 cells, with edges repeated and
							// corners placed last.
							int y = 240 - view.panel.bottomY;
							ListLayout l = view.panel;
							int i = 0;
							Draw.fillRect(g2, 0x845A0B, x + l.panelX, y + l.panelY, l.panelWidth, l.panelHeight);
							for (i = 0; i < l.columnCount; ++i) {
								Draw.drawRegion(g2, GameApp.spriteSheet, l.cellWidth, 0, l.cellWidth, l.cellHeight, x + l.leftX + i * l.cellWidth, y, 20);
								Draw.drawRegion(g2, GameApp.spriteSheet, l.cellWidth, l.cellHeight << 1, l.cellWidth, l.cellHeight, x + l.leftX + i * l.cellWidth, y + l.bottomY, 36);
							}
							for (i = 0; i < l.rowCount; ++i) {
								Draw.drawRegion(g2, GameApp.spriteSheet, 0, l.cellHeight, l.cellWidth, l.cellHeight, x, y + l.topY + i * l.cellHeight, 20);
								Draw.drawRegion(g2, GameApp.spriteSheet, l.cellWidth << 1, l.cellHeight, l.cellWidth, l.cellHeight, x + l.rightX, y + l.topY + i * l.cellHeight, 24);
							}
							Draw.drawRegion(g2, GameApp.spriteSheet, 0, 0, l.cellWidth, l.cellHeight, x, y, 20);
							Draw.drawRegion(g2, GameApp.spriteSheet, 0, l.cellHeight << 1, l.cellWidth, l.cellHeight, x, y + l.bottomY, 36);
							Draw.drawRegion(g2, GameApp.spriteSheet, l.cellWidth << 1, 0, l.cellWidth, l.cellHeight, x + l.rightX, y, 24);
							Draw.drawRegion(g2, GameApp.spriteSheet, l.cellWidth << 1, l.cellHeight << 1, l.cellWidth, l.cellHeight, x + l.rightX, y + l.bottomY, 40);
							// At most two lines show at once, starting at scrollIndex; fewer if
							// the wrapped text is shorter.
							int maxLines = 2;
							if (view.lines.size() < 2) {
								maxLines = view.lines.size();
							}
							for (i = 0; i < maxLines; ++i) {
								TextUtil.drawText(g2, (String)view.lines.elementAt(view.scrollIndex + i), GameApp.font, 160, 240 - view.panel.bottomY + view.panel.textY + i * GameApp.font.getHeight(), 17);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					return;
				case 4:
				case 5: {
					Draw.fillRect(g, 0, 0, 0, 320, 240);
					Graphics g2 = g;
					GameView view = this;
					try {
						if (state == 4) {
							Draw.fillRect(g2, 0, 0, 0, 320, 240);
						} else if (state == 5) {
							Draw.fillRect(g2, 0, 0, 0, 320, 240);
						}
						// tile the result background over the whole screen
						int cols = 320 / view.button.getWidth() + 1;
						// One extra column and row cover the remainder, e.g. a 48-pixel tile gives
						// 320/48+1 = 7 columns = 336 pixels.
						int rows = 240 / view.button.getHeight() + 1;
						int width = view.button.getWidth();
						int height = view.button.getHeight();
						for (int col = 0; col < cols; ++col) {
							for (int row = 0; row < rows; ++row) {
								Draw.drawRegion(g2, view.button, 0, 0, width, height, width * col, height * row, 20);
							}
						}
						// Centres the banner vertically; the result image is right-aligned and
						// vertically centred, and text 24 sits at the bottom centre.
						int bannerY = 120 - view.banner.halfHeight;
						view.banner.paint(g2, 0, bannerY);
						g2.drawImage(view.result, 320, (240 - view.result.getHeight()) >> 1, 24);
						TextUtil.drawLines(g2, TextUtil.wrap(GameApp.getText(24), GameApp.font, 310), GameApp.font, 160, 240, 33, 0xFFFFFF, 0);
						return;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return;
				}
				case 6:
					this.game.paint(g);
					Loader.paint(g);
					return;
				case 0:
					Draw.fillRect(g, 0, 0, 0, 320, 240);
					this.navigator.progressView.paint(g, this.progress);
					return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public final void handleInput() {
		try {
			switch (state) {
				case 0:
					return;
				case 1:
					this.game.update();
					return;
				case 2:
					try {
						// Key 131072 leaves cursor view; otherwise only one held direction is
						// applied per call, clamped to the board.
						if (Input.isPressed(131072)) {
							state = 1;
							Input.clear();
						} else if (Input.isHeld(4)) {
							if (this.game.cursorRow > 0) {
								this.game.cursorRow--;
							}
						} else if (Input.isHeld(1)) {
							if (this.game.cursorCol > 0) {
								this.game.cursorCol--;
							}
						} else if (Input.isHeld(8)) {
							if (this.game.cursorRow < this.game.rowCount - 1) {
								this.game.cursorRow++;
							}
						} else if (Input.isHeld(2)) {
							if (this.game.cursorCol < this.game.colCount - 1) {
								this.game.cursorCol++;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return;
				case 3:
					if (Input.isFired()) {
						// Scrolling stops when the last two lines are visible: with 5 lines,
						// scrollIndex goes 0 to 3, and the next press clears the text and resumes
						// play.
						if (this.scrollIndex < this.lines.size() - 2) {
							++this.scrollIndex;
						} else {
							this.lines.removeAllElements();
							state = 1;
							Input.clear();
						}
					}
					return;
				case 4:
				case 5:
					if (Input.isFired()) {
						if (state == 4) {
							// On a win, replaying the newest unlocked stage (level == stage-1)
							// unlocks the next one; progress is saved in both cases before
							// leaving.
							if (GameApp.stage < 6) {
								if (GameApp.level == GameApp.stage - 1) {
									GameApp.stage++;
								}
								Progress.save();
								Input.clear();
								state = -1;
								this.navigator.go(2, 5);
							} else if (GameApp.stage == 6) {
								// At the final stage, levels below 5 return with go(2,5), and the
								// last level goes with go(2,4).
								if (GameApp.level < 5) {
									Input.clear();
									state = -1;
									this.navigator.go(2, 5);
								} else {
									state = -1;
									this.navigator.go(2, 4);
								}
							}
						} else if (state == 5) {
							// A failure refills tries to 5 before returning.
							GameApp.tries = 5;
							Input.clear();
							state = -1;
							this.navigator.go(2, 5);
						}
					}
					return;
				case 6:
					Loader.update();
					return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public final void update() {
		try {
			if (state == -1) {
				return;
			}
			switch (state) {
				case 0:
					if (GameApp.loading) {
						return;
					}
					GameView view = this;
					try {
						// Staged loading: each call does one step and bumps progress, so the
						// progress view repaints between steps. The order matters: the field needs
						// level and panel, tiles and animations come after setSprites, and
						// placeStart/applyStart run only after init. Progress goes 90 to 100 in
						// one call, and the switch to play happens on the next.
						if (view.progress <= 100) {
							if (view.progress < 10) {
								GameApp.menuImage = null;
								GameApp.markImage = null;
								view.loadImages();
								view.progress = 10;
								return;
							}
							if (view.progress < 15) {
								view.panel = new ListLayout(2);
								view.progress = 15;
								return;
							}
							if (view.progress < 35) {
								view.game = new GameField(view, GameApp.level, 320, 240);
								view.game.setSprites(Resources.spriteNames[view.game.stageIndex]);
								view.progress = 35;
								return;
							}
							if (view.progress < 60) {
								view.game.setTiles(Resources.tileNames[view.game.stageIndex]);
								view.progress = 60;
								return;
							}
							if (view.progress < 70) {
								view.game.resetBoard();
								view.game.gemAnim = new Animation(Resources.animNames[4], view.game.animImages[4]);
								view.game.pitAnim = new Animation(Resources.animNames[2], view.game.animImages[2]);
								view.game.signAnim = new Animation(Resources.animNames[3], view.game.animImages[3]);
								view.game.layout();
								view.game.clearBoard();
								view.progress = 70;
								return;
							}
							if (view.progress < 80) {
								view.cursorImage = Image.createImage(Resources.imageNames[3]);
								view.cursorSprite = new Animation(Resources.imageNames[4], view.cursorImage);
								view.playerImage = Image.createImage(Resources.imageNames[1]);
								view.playerSprite = new Animation(Resources.imageNames[2], view.playerImage);
								view.background = Image.createImage(Resources.imageNames[0]);
								view.progress = 80;
								return;
							}
							if (view.progress < 90) {
								view.game.stageImage = Image.createImage(Resources.stageImageNames[view.game.stageIndex]);
								view.game.loadStageImage();
								view.game.init();
								view.progress = 90;
								return;
							}
							if (view.progress < 100) {
								view.progress = 100;
								return;
							}
							view.navigator.progressView = null;
							view.game.placeStart(view.game.startPos);
							view.game.applyStart(view.game.startPos);
							state = 1;
							return;
						} else {
							return;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
				case 1:
				case 2:
				case 7:
				case 3:
				case 4:
				case 5:
					if (GameApp.loading) {
						return;
					}
					// Every in-game state ticks the field. Cursor view selects the cell under the
					// cursor. State 7 waits until the selected start point passes canMove, then
					// applies it and plays. The remaining states move toward the selected cell,
					// then fall through to case 6's return.
					this.game.tick();
					if (state == 2) {
						this.game.select(this.game.cursorRow, this.game.cursorCol);
					} else if (state == 7) {
						if (this.game.canMove(this.game.selected)) {
							this.game.applyStart(this.game.selected);
							state = 1;
							return;
						}
						return;
					} else {
						this.game.moveSelected(this.game.selected);
					}
				case 6:
					return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * HUD images only; any failure is printed and leaves the remaining fields null.
	 */
	private void loadImages() {
		try {
			head = Image.createImage("/head.png");
			red = Image.createImage("/red.png");
			uiBack = Image.createImage("/uiback.png");
			this.pause = Image.createImage("/pause.png");
			view = Image.createImage("/view.png");
			num = Image.createImage("/num.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
