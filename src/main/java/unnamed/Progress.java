/*
 * Reads and writes GameApp.stage in the record store "progress", which is made if it is absent.
 * Failures are only printed and leave the stage as it was.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

import main.GameApp;

/**
 * The saved progress: GameApp.stage, as the one byte of a record store's first record.
 */
public final class Progress {
	/**
	 * Ends start-up by reading the saved stage back, when one was saved.
	 */
	public static void load() {
		try {
			RecordStore store = RecordStore.openRecordStore("progress", true);
			if (store.getNumRecords() > 0) {
				// Record ids start at 1, so the one record this class adds is record 1.
				GameApp.stage = store.getRecord(1)[0];
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Stores GameApp.stage anew.
	 */
	public static void save() {
		try {
			RecordStore store = RecordStore.openRecordStore("progress", true);
			byte[] data = new byte[]{(byte) GameApp.stage};
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, 1);
			} else {
				store.addRecord(data, 0, 1);
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
