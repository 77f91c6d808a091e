/*
 * Room calls createQuery to build a single-placeholder DELETE for the table named at construction,
 * then calls bind for each entity to fill that placeholder with the entity's recordId.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

/**
 * Deletes one row of a FeatureAiDatabase table by its primary key id. The entity passed to handle
 * only needs its recordId set.
 */
public final class DeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final String tableName;

    public DeleteAdapter(RoomDatabase database, String tableName) {
        super(database);
        this.tableName = tableName;
    }

    @Override
    protected String createQuery() {
        // The table name is spliced into the SQL text and only the id is bound; with tableName "t"
        // the query is DELETE FROM `t` WHERE `id` = ?.
        return "DELETE FROM `" + tableName + "` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        long id;
        // The two named types are checked first; any other object is cast to
        // SimulInterpInfoEntity, so a different type throws ClassCastException.
        if (entity instanceof RecordInfoEntity) {
            id = ((RecordInfoEntity) entity).recordId;
        } else if (entity instanceof CallTransInfoEntity) {
            id = ((CallTransInfoEntity) entity).recordId;
        } else {
            id = ((SimulInterpInfoEntity) entity).recordId;
        }
        // Index 1 is the query's only placeholder.
        statement.bindLong(1, id);
    }
}
