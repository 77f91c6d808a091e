/*
 * Gives Room an INSERT OR REPLACE statement and binds one entity into it, with both the SQL and
 * the cast chosen by kind. The static helpers bind each table's columns in order.
 * DeleteOrUpdateAdapter reuses them for its UPDATE statements, then binds the key after them.
 */
package dbhelpers;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvozo.devicemanager.db.BaseDevice;
import com.galvozo.devicemanager.db.BlockRecord;

/**
 * The INSERT statement of one table, chosen by kind: 0 base_device, 1 block_record. A row with the
 * same address replaces the old one.
 */
public final class InsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * 0 selects base_device; every other value, including negative ones, selects block_record in
     * both switches.
     */
    public final int kind;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                // The column order here fixes the indices in bindDevice, so adding or reordering a
                // column means changing both, along with the UPDATE in DeleteOrUpdateAdapter.
                return "INSERT OR REPLACE INTO `base_device` (`address`,`name`,`random`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `block_record` (`address`,`block_time`) VALUES (?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast must match kind. A BlockRecord passed with kind 0 throws ClassCastException.
        switch (kind) {
            case 0:
                bindDevice(statement, (BaseDevice) entity);
                break;
            default:
                bindRecord(statement, (BlockRecord) entity);
                break;
        }
    }

    /** The base_device columns in table order: address, name, random (1 to 3). */
    public static void bindDevice(SupportSQLiteStatement statement, BaseDevice device) {
        bindText(statement, 1, device.address);
        bindText(statement, 2, device.name);
        // A null random is bound as SQL NULL; otherwise the byte array is bound as a BLOB.
        if (device.random == null) {
            statement.bindNull(3);
        } else {
            statement.bindBlob(3, device.random);
        }
    }

    /** The block_record columns in table order: address, block_time (1 and 2). */
    public static void bindRecord(SupportSQLiteStatement statement, BlockRecord record) {
        bindText(statement, 1, record.address);
        // blockTime is bound with bindLong, and there is no null branch.
        statement.bindLong(2, record.blockTime);
    }

    /**
     * Binds null as SQL NULL and any other string as TEXT. Every string column in both adapters
     * goes through this helper.
     */
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
