/*
 * Works out how many 16 px frame cells a full-width panel needs around a number of text lines, and
 * where the text starts inside it.
 */
package main;

/**
 * The geometry of a framed panel 320 wide around a number of text lines, in frame cells of
 * 16 px: corners, columnCount cells along the top and bottom edges from leftX, rowCount cells
 * down each side from topY. bottomY and rightX are the panel's bottom and right edges.
 */
public final class ListLayout {
	public int cellWidth = 16;
	public int cellHeight = 16;
	public int columnCount = 0;
	public int rowCount = 0;
	public int leftX = 0;
	public int rightX = 320;
	public int topY = 0;
	public int bottomY = 0;
	public int panelX = 0;
	public int panelY = 0;
	public int panelWidth = 320;
	public int panelHeight = 0;
	public int textY = 0;

	/**
	 * The text area holds the lines and 10 px more.
	 */
	public ListLayout(int lines) {
		int textHeight = 10 + lines * GameApp.font.getHeight();
		// Rounds up to whole cells: with a 12 px font, 2 lines are 34 px of text, and (34 + 15) /
		// 16 gives 3 rows.
		this.rowCount = (textHeight + this.cellHeight - 1) / this.cellHeight;
		this.columnCount = this.panelWidth / this.cellWidth - 2;
		this.leftX = this.cellWidth;
		this.topY = this.cellHeight;
		this.bottomY = (this.rowCount + 2) * this.cellHeight;
		this.panelHeight = this.bottomY;
		// Centres the text in its rows, with the extra 10 px counted as space: 3 rows and 34 px
		// give 16 + (48 - 34 + 10) / 2 = 28.
		this.textY = this.topY + (this.rowCount * this.cellHeight - textHeight + 10) / 2;
	}
}
