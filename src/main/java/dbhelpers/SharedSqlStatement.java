package dbhelpers;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A reusable statement with parameters, chosen by kind: 0 delete a base_device by address, 1
 * delete all base_device rows, 2 delete a block_record by address, 3 delete all block_record rows,
 * 4 set a block_record's block time (block time first, address second).
 */
public final class SharedSqlStatement extends SharedSQLiteStatement {
    public final int kind;

    public SharedSqlStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM base_device WHERE address = ?";
            case 1:
                return "DELETE FROM base_device";
            case 2:
                return "DELETE FROM block_record WHERE address = ?";
            case 3:
                return "DELETE FROM block_record";
            default:
                return "UPDATE block_record SET block_time = ? WHERE address = ?";
        }
    }
}
