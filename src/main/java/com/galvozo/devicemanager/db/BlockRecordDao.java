/*
 * Declares the block record operations: insert, update and delete by entity, delete by address or
 * all rows, lookup by address, and a time update for one address that returns an int.
 */
package com.galvozo.devicemanager.db;

/**
 * DAO of block_record; BlockRecordDao_Impl holds the SQL.
 */
public interface BlockRecordDao {
    void insertBlockRecord(BlockRecord record);

    void deleteBlockRecord(BlockRecord record);

    void updateBlockRecord(BlockRecord record);

    void deleteBlockRecord(String address);

    void deleteAll();

    int updateBlockTime(String address, long blockTime);

    BlockRecord getBlockRecord(String address);
}
