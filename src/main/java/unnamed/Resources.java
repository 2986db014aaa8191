/*
 * Holds resource paths in tables indexed by level or by role, and reads a text resource into a
 * Vector of lines.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

/**
 * Names of the resources, and the reader of the text ones.
 */
public final class Resources {
	/**
	 * 0 the splash descriptor, 1 its image.
	 */
	public static final String[] splashNames = {"/splash.txt", "/splash.png"};
	/**
	 * Per stage index: the prefix of the item images, numbered like animNames.
	 */
	public static final String[] spriteNames = {"/item", "/item", "/item", "/item", "/item", "/item"};
	/**
	 * Six entries, one for each level index 0 to 5.
	 */
	public static final String[] tileNames = {"/level0.txt", "/level1.txt", "/level2.txt", "/level3.txt", "/level4.txt", "/level5.txt"};
	public static final String[] stageImageNames = {"/stage0.png", "/stage1.png", "/stage2.png", "/stage3.png", "/stage4.png", "/stage5.png"};
	/**
	 * Descriptors of 2 the pit, 3 the sign, 4 the gem.
	 */
	public static final String[] animNames = {null, null, "/cell.txt", "/cell.txt", "/cell.txt"};
	/**
	 * 0 the background, 1 the player image, 2 its descriptor, 3 the cursor image, 4 its descriptor.
	 */
	public static final String[] imageNames = {"/background.png", "/player.png", "/cell.txt", "/cursor.png", "/cell.txt"};

	/**
	 * The lines of an ASCII text resource.
	 */
	public static Vector readLines(String name) throws java.io.IOException {
		// A missing resource gives a null stream, and the first read then throws
		// NullPointerException.
		InputStream in = Resources.class.getResourceAsStream(name);
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int c = 0;
		while ((c = in.read()) != -1) {
			// \n splits lines and \r is dropped, so CRLF files read like LF ones. Each byte
			// becomes one char, which is why only ASCII reads right.
			if (c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			} else if (c != '\r') {
				line.append((char) c);
			}
		}
		// Text after the last \n is never added, so the last line must end with a newline.
		in.close();
		return lines;
	}
}
