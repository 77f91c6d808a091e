/*
 * Runs the stored call-translation record list through a chain of database callbacks, chosen by
 * kind. Kind 0 turns loaded CallTransInfoEntity rows into list items and posts them to the view
 * model's recordList. Kind 1 takes a found entity and queues a DatabaseRunnable for its record id,
 * with a kind 2 callback attached. Kind 2, or any other value, logs the deletion result and, if it
 * is true, queues a LoadAllTask with a kind 0 callback. A completed delete therefore ends with a
 * refreshed list for the observers.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.database.LoadAllTask;
import com.selviro.ai.database.entity.CallTransInfoEntity;

import app.assistant.DatabaseHolder;
import app.assistant.DatabaseRunnable;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.ResultCallback;
import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallTransInfoCallback implements ResultCallback {
    // 0: record list loaded, 1: record found for deletion, otherwise: deletion result
    public final int kind;
    public final CallTransInfoViewModel viewModel;

    public CallTransInfoCallback(CallTransInfoViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                List entities = (List) result;
                ArrayList arrayList = new ArrayList<>();
                Iterator iterator = entities.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    CallTransInfoEntity entity = (CallTransInfoEntity) obj;
                    CallTransInfoListItem item = new CallTransInfoListItem();
                    item.setId(entity.recordId);
                    item.setAddTime(entity.addTime);
                    item.setDuration(entity.duration);
                    String title = entity.title;
                    // An untitled record falls back to its add time formatted by
                    // AppUtils.formatDateTime.
                    if (TextUtils.isEmpty(title)) {
                        title = AppUtils.formatDateTime(item.getAddTime());
                    }
                    item.setTitle(title);
                    arrayList.add(item);
                }
                // recordList has no getter, so it is created here on first load.
                if (viewModel.recordList == null) {
                    viewModel.recordList = new MutableLiveData();
                }
                // A new list is posted on every load, including an empty one when no rows come
                // back.
                viewModel.recordList.postValue(arrayList);
                break;
            }
            case 1: {
                CallTransInfoEntity entity = (CallTransInfoEntity) result;
                FeatureDatabaseExecutor database = DatabaseHolder.instance;
                long recordId = entity.recordId;
                CallTransInfoCallback callback = new CallTransInfoCallback(viewModel, 2);
                FeatureDatabaseExecutor.executor.execute(new DatabaseRunnable(1, recordId, callback, database));
                break;
            }
            default: {
                // The result must be a non-null Boolean; unboxing a null would throw.
                Boolean deleted = (Boolean) result;
                Logger.debug("CallTransInfoListViewModel", "deleteRecord result " + deleted);
                // Only a successful delete triggers a reload; on false the shown list stays as it
                // is.
                if (deleted.booleanValue()) {
                    FeatureDatabaseExecutor database = DatabaseHolder.instance;
                    CallTransInfoCallback callback = new CallTransInfoCallback(viewModel, 0);
                    FeatureDatabaseExecutor.executor.execute(new LoadAllTask(database, 2, callback));
                }
                break;
            }
        }
    }
}
