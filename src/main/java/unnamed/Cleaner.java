/*
 * Asks the VM for a garbage collection run, which System.gc only requests.
 */
package unnamed;

/**
 * Frees memory once a screen has let its images go.
 */
public final class Cleaner {
	public static void clean() {
		System.gc();
	}
}
