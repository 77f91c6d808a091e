/*
 * Supplies Room with one address-keyed DELETE or UPDATE statement and fills its placeholders from
 * an entity. createQuery picks the SQL from kind. bind casts the entity to BaseDevice or
 * BlockRecord and fills the matching slots, reusing InsertAdapter's static binders for the SET
 * columns. Both methods switch on the same kind, so they must stay in step.
 */
package dbhelpers;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvozo.devicemanager.db.BaseDevice;
import com.galvozo.devicemanager.db.BlockRecord;

/**
 * The DELETE or UPDATE statement of one table, by primary key (address), chosen by kind: 0 delete
 * base_device, 1 update base_device, 2 delete block_record, 3 update block_record.
 */
public final class DeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Any value other than 0, 1 or 2 reaches the default branch in both switches, so it behaves as
     * 3.
     */
    public final int kind;

    public DeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `base_device` WHERE `address` = ?";
            case 1:
                // OR ABORT makes a constraint failure undo this statement's changes and report an
                // error.
                return "UPDATE OR ABORT `base_device` SET `address` = ?,`name` = ?,`random` = ? WHERE `address` = ?";
            case 2:
                return "DELETE FROM `block_record` WHERE `address` = ?";
            default:
                return "UPDATE OR ABORT `block_record` SET `address` = ?,`block_time` = ? WHERE `address` = ?";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast must match kind. For example, a BaseDevice passed with kind 2 throws
        // ClassCastException.
        switch (kind) {
            case 0:
                // Only the key is bound; the entity's other fields play no part in a delete.
                InsertAdapter.bindText(statement, 1, ((BaseDevice) entity).address);
                break;
            // The braces give device its own scope, so the default branch can declare record
            // without a clash.
            case 1: {
                BaseDevice device = (BaseDevice) entity;
                InsertAdapter.bindDevice(statement, device);
                // bindDevice fills slots 1 to 3 in column order, and slot 4 is the WHERE key. A
                // device with address A and name N binds (A, N, random, A), so address is
                // rewritten with its own value.
                InsertAdapter.bindText(statement, 4, device.address);
                break;
            }
            case 2:
                InsertAdapter.bindText(statement, 1, ((BlockRecord) entity).address);
                break;
            default: {
                BlockRecord record = (BlockRecord) entity;
                InsertAdapter.bindRecord(statement, record);
                // bindRecord fills slots 1 and 2, and slot 3 is the WHERE key. Again, the SET and
                // WHERE addresses are the same value.
                InsertAdapter.bindText(statement, 3, record.address);
                break;
            }
        }
    }
}
