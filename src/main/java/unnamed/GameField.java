/*
 * Holds one level's board and the player on it. Set-up must follow the order its fields need:
 * setTiles, resetBoard, layout, clearBoard, loadStageImage, init, then placeStart and applyStart.
 * In play, update turns keys into a target cell, moveSelected steps one cell toward it and tick
 * counts the step and fall timers down. The last gem, the last try and a sign each call back into
 * the GameView.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameApp;

/**
 * One level on a board read from its map: '#' wall, '.' floor, '*' gem, 'o' pit, 'S' start, a
 * digit a sign. A cell is named by row * colCount + col.
 */
public final class GameField {
	/**
	 * Frames that one step, and one fall into a pit, take.
	 */
	private static final int STEP_TICKS = 3;
	private static final int FALL_TICKS = 10;
	public int stageIndex = 0;
	/**
	 * 2 the pit, 3 the sign, 4 the gem.
	 */
	public Image[] animImages = new Image[5];
	public Animation gemAnim = null;
	public Animation pitAnim = null;
	public Animation signAnim = null;
	public Image stageImage = null;
	public int rowCount = 0;
	public int colCount = 0;
	public int startPos = 0;
	/**
	 * The target cell; moveSelected walks only while it differs from pos.
	 */
	public int selected = 0;
	public int cursorRow = 0;
	public int cursorCol = 0;
	public int score = 0;
	private GameView view = null;
	private int width = 0;
	private int height = 0;
	private Vector map = null;
	private char[] cells = null;
	private Image board = null;
	private int cell = 0;//size of a cell in pixels
	private int left = 0;//where the board starts on screen
	private int top = 0;
	private int gems = 0;
	private int pos = 0;//the player's cell
	private int step = 0;//frames left of the step under way
	private int fall = 0;//frames left of the fall under way
	private int time = 0;

	public GameField(GameView view, int level, int width, int height) {
		this.view = view;
		this.stageIndex = level;
		this.width = width;
		this.height = height;
	}

	/**
	 * Loads animImages 2 to 4, each named by the prefix, its number and ".png".
	 */
	public final void setSprites(String prefix) throws IOException {
		// Slots 0 and 1 stay null; with "/item" the files read are /item2.png to /item4.png.
		for (int i = 2; i < 5; ++i) {
			this.animImages[i] = Image.createImage(prefix + i + ".png");
		}
	}

	/**
	 * Reads the map: one line a row, one character a cell.
	 */
	public final void setTiles(String name) throws IOException {
		this.map = Resources.readLines(name);
		this.rowCount = this.map.size();
		// The width comes from the first line, so every row must be at least that long.
		this.colCount = ((String) this.map.elementAt(0)).length();
	}

	/**
	 * Fills the cells from the map.
	 */
	public final void resetBoard() {
		this.cells = new char[this.rowCount * this.colCount];
		for (int i = 0; i < this.cells.length; ++i) {
			// Cell i is row i / colCount, column i % colCount: with 10 columns, cell 23 is row 2,
			// column 3.
			this.cells[i] = ((String) this.map.elementAt(i / this.colCount)).charAt(i % this.colCount);
		}
		// With the map dropped, resetBoard works only once per setTiles.
		this.map = null;
	}

	/**
	 * The largest cell size at which the board fits, and the board centred.
	 */
	public final void layout() {
		// The smaller fit keeps the whole board on screen: 320x240 and a 20x10 map give min(16,
		// 24) = 16 px cells, then left 0 and top (240 - 160) / 2 = 40.
		this.cell = Math.min(this.width / this.colCount, this.height / this.rowCount);
		this.left = (this.width - this.cell * this.colCount) >> 1;
		this.top = (this.height - this.cell * this.rowCount) >> 1;
	}

	/**
	 * Makes the board image, all wall.
	 */
	public final void clearBoard() {
		this.board = Image.createImage(this.cell * this.colCount, this.cell * this.rowCount);
		Draw.fillRect(this.board.getGraphics(), 0x303030, 0, 0, this.board.getWidth(), this.board.getHeight());
	}

	/**
	 * Draws the stage image on each open cell of the board, then lets it go.
	 */
	public final void loadStageImage() {
		Graphics g = this.board.getGraphics();
		for (int i = 0; i < this.cells.length; ++i) {
			if (this.cells[i] != '#') {
				int x = i % this.colCount * this.cell;
				int y = i / this.colCount * this.cell;
				Draw.drawRegion(g, this.stageImage, x, y, this.cell, this.cell, x, y, 20);
			}
		}
		this.stageImage = null;
	}

	/**
	 * Counts the gems and finds the start.
	 */
	public final void init() {
		// With several 'S' the last one wins; with none, startPos stays 0.
		for (int i = 0; i < this.cells.length; ++i) {
			if (this.cells[i] == '*') {
				++this.gems;
			} else if (this.cells[i] == 'S') {
				this.startPos = i;
			}
		}
	}

	/**
	 * The start becomes floor, with the cursor on it.
	 */
	public final void placeStart(int p) {
		// As floor, the start no longer ends a walk the way every other non-floor cell does.
		this.cells[p] = '.';
		this.cursorRow = p / this.colCount;
		this.cursorCol = p % this.colCount;
	}

	/**
	 * Stands the player on p.
	 */
	public final void applyStart(int p) {
		this.pos = p;
		this.selected = p;
	}

	/**
	 * True when p is an open cell of the board and the player is neither stepping nor falling.
	 */
	public final boolean canMove(int p) {
		return p >= 0 && p < this.cells.length && this.cells[p] != '#' && this.step == 0 && this.fall == 0;
	}

	/**
	 * Once the last step is done, steps one cell toward p, rows first, and meets what is there. A
	 * cell that can't be entered stops the walk.
	 */
	public final void moveSelected(int p) {
		// A step under way blocks the next one, so the player moves at most one cell per
		// STEP_TICKS ticks.
		if (this.step > 0 || p == this.pos) {
			return;
		}
		int row = this.pos / this.colCount;
		// Rows go first: from pos 12 on a 10-wide board, target 35 (row 3) gives 22, while target
		// 15 on the same row gives 13.
		int next = p / this.colCount < row ? this.pos - this.colCount : p / this.colCount > row ? this.pos + this.colCount : p < this.pos ? this.pos - 1 : this.pos + 1;
		if (!this.canMove(next)) {
			// Making pos the target ends the walk where the player stands.
			this.selected = this.pos;
			return;
		}
		this.pos = next;
		this.step = STEP_TICKS;
		char c = this.cells[next];
		// Any non-floor cell becomes the target, so the walk stops on it.
		if (c != '.') {
			this.selected = next;
		}
		if (c == '*') {
			this.score += 10;
			this.cells[next] = '.';
			if (--this.gems == 0) {
				this.view.prepareResult(4);
			}
		} else if (c == 'o') {
			// The pit stays a pit. The last try ends the level. Any other try sends the target
			// back to startPos and starts a FALL_TICKS fall, during which canMove refuses every
			// step.
			if (--GameApp.tries == 0) {
				this.view.prepareResult(5);
			} else {
				this.selected = this.startPos;
				this.fall = FALL_TICKS;
				GameView.state = 7;
			}
		} else if (c >= '0' && c <= '9') {
			this.view.startText(c - '0');
		}
	}

	public final void select(int row, int col) {
		this.selected = row * this.colCount + col;
	}

	/**
	 * Play input: an arrow selects the next cell that way, the right soft key opens the cursor
	 * view on the player, the left one pauses.
	 */
	public final void update() {
		// Arrows target a neighbour of pos, and isHeld keeps setting that target while the key
		// stays down. In the else chain only one key acts per frame, and the soft keys come first.
		int row = this.pos / this.colCount;
		int col = this.pos % this.colCount;
		if (Input.isPressed(131072)) {
			this.cursorRow = row;
			this.cursorCol = col;
			GameView.state = 2;
		} else if (Input.isPressed(65536)) {
			GameView.enterLoadingState();
			GameApp.loading = true;
		} else if (Input.isHeld(4)) {
			this.select(row - 1, col);
		} else if (Input.isHeld(8)) {
			this.select(row + 1, col);
		} else if (Input.isHeld(1)) {
			this.select(row, col - 1);
		} else if (Input.isHeld(2)) {
			this.select(row, col + 1);
		}
	}

	public final void tick() {
		++this.time;
		if (this.step > 0) {
			--this.step;
		}
		if (this.fall > 0) {
			--this.fall;
		}
	}

	/**
	 * The board, its gems, pits and signs, the player unless falling, and in the cursor view the
	 * cursor.
	 */
	public final void paint(Graphics g) {
		g.drawImage(this.view.background, 0, 0, 20);
		g.drawImage(this.board, this.left, this.top, 20);
		for (int i = 0; i < this.cells.length; ++i) {
			char c = this.cells[i];
			if (c == '*') {
				this.drawAt(g, this.gemAnim, i);
			} else if (c == 'o') {
				this.drawAt(g, this.pitAnim, i);
			} else if (c >= '0' && c <= '9') {
				this.drawAt(g, this.signAnim, i);
			}
		}
		if (this.fall == 0) {
			this.drawAt(g, this.view.playerSprite, this.pos);
		}
		if (GameView.state == 2) {
			this.drawAt(g, this.view.cursorSprite, this.cursorRow * this.colCount + this.cursorCol);
		}
	}

	private void drawAt(Graphics g, Animation a, int p) {
		// Centres the sprite in cell p: 16 px cells at left 0, top 40 put cell 23 of a 10-wide
		// board at 56, 80. time / 4 keeps each animation frame up for four ticks.
		a.draw(g, this.time / 4 % a.frames.length, 0, this.left + p % this.colCount * this.cell + (this.cell >> 1), this.top + p / this.colCount * this.cell + (this.cell >> 1));
	}

	public final void free() {
		this.gemAnim.release();
		this.pitAnim.release();
		this.signAnim.release();
		this.animImages = null;
		this.board = null;
		this.cells = null;
	}
}
