/*
 * Keeps two bit sets shared by the key-event thread and the frame loop. held follows keys down and
 * up, while pressed latches every press until a read uses it.
 */
package unnamed;

/**
 * Key state as bits: 1 LEFT, 2 RIGHT, 4 UP, 8 DOWN, 16 FIRE, 65536 the left soft key, 131072 the
 * right soft key. Key events set it; the screens read it once a frame.
 */
public final class Input {
	private static int held = 0;
	private static int pressed = 0;

	public static synchronized void keyPressed(int bit) {
		held |= bit;
		pressed |= bit;
	}

	public static synchronized void keyReleased(int bit) {
		held &= ~bit;
	}

	public static synchronized void clear() {
		held = 0;
		pressed = 0;
	}

	/**
	 * True once for each press: reading it uses the press up.
	 */
	public static synchronized boolean isPressed(int bit) {
		boolean down = (pressed & bit) != 0;
		// The bit is cleared, so a second read of the same press gives false.
		pressed &= ~bit;
		return down;
	}

	/**
	 * True while the key is down, and once for a press let go before a frame saw it.
	 */
	public static synchronized boolean isHeld(int bit) {
		// The non-short-circuit | always runs isPressed, so the press is used up even when held is
		// already set.
		return isPressed(bit) | (held & bit) != 0;
	}

	public static boolean isFired() {
		return isPressed(16);
	}
}
