/*
 * Writes one string into an entity delivered by a database lookup and saves it back through the
 * matching DAO's update. Type 0 sets a RecordInfoEntity's title, 1 its summaryData, 2 a
 * CallTransInfoEntity's title, and any other value its summaryData.
 */
package app.assistant;

import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;

public final class DbResultCallback implements ResultCallback {
    public final int type;
    public final FeatureDatabaseExecutor owner;
    public final String value;

    public DbResultCallback(FeatureDatabaseExecutor owner, String value, int type) {
        this.type = type;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be non-null and of the class the type expects; a wrong pairing throws
        // ClassCastException, and the null that lookups send for a missing row fails on the field
        // write.
        switch (this.type) {
            case 0:
                ((RecordInfoEntity)result).title = this.value;
                this.owner.database.recordInfoDao().update((RecordInfoEntity)result);
                break;
            case 1:
                ((RecordInfoEntity)result).summaryData = this.value;
                this.owner.database.recordInfoDao().update((RecordInfoEntity)result);
                break;
            case 2:
                ((CallTransInfoEntity)result).title = this.value;
                this.owner.database.callTransInfoDao().update((CallTransInfoEntity)result);
                break;
            default:

                ((CallTransInfoEntity)result).summaryData = this.value;
                this.owner.database.callTransInfoDao().update((CallTransInfoEntity)result);
                break;
        }

    }
}
