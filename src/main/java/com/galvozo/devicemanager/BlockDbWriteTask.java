package com.galvozo.devicemanager;

import com.galvozo.devicemanager.db.BlockRecord;

/**
 * A runnable class that either inserts a block record for the device address
 * with the given timestamp (operation 0) or updates the block time of the
 * existing record (any other operation).
 */
public final class BlockDbWriteTask implements Runnable {

	/**
	 * 0 inserts a new record; every other value updates the block time of the existing record for
	 * the address.
	 */
	public final int operation;
	public final ABBlockDb blockDb;
	public final String address;
	public final long timestamp;

	public BlockDbWriteTask(ABBlockDb db, String address, long timestamp, int operation) {
		this.operation = operation;
		this.blockDb = db;
		this.address = address;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		switch(this.operation) {
			case 0:
				this.blockDb.blockRecordDao().insertBlockRecord(new BlockRecord(address, timestamp));
				break;
			// Any nonzero operation lands here, so callers have no third behaviour to select.
			default:
				this.blockDb.blockRecordDao().updateBlockTime(address, timestamp);
				break;
		}
	}
}
