/*
 * Handles database results for the recording list view model, with kind choosing the step of a
 * chain. Kind 2 takes a record and queues a database task for its id with a kind-3 handler. That
 * handler logs the boolean outcome and, when it is true, queues a reload with a kind-0 handler.
 * Kind 0 turns the loaded entities into list items and posts them. Queued tasks run on
 * FeatureDatabaseExecutor.executor.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.RecordDbRunnable;
import app.assistant.ResultCallback;
import app.util.AppUtils;
import app.util.Logger;

import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.database.LoadAllTask;
import com.selviro.ai.database.entity.RecordInfoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class AudioRecordResultHandler
	implements ResultCallback
{
	public final int kind;

	public final RecordSaveViewModel owner;

	public AudioRecordResultHandler(RecordSaveViewModel owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void onResult(Object object)
	{
		int kind = this.kind;
		RecordSaveViewModel owner = this.owner;
		switch (kind) {
			case 0:
				List list = (List) object;
				ArrayList listEntity = new ArrayList<>();
				for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
					RecordInfoEntity entity = (RecordInfoEntity) iterator.next();
					AudioRecordListItem item = new AudioRecordListItem();
					item.setId(entity.recordId);
					item.setAddTime(entity.addTime);
					item.setDuration(entity.duration);
					String title = entity.title;
					// Records without a title fall back to their formatted add time, so every
					// posted item has a title to show.
					if (TextUtils.isEmpty(title)) {
						title = AppUtils.formatDateTime(item.getAddTime());
					}
					item.setTitle(title);
					listEntity.add(item);
				}

				// result is created on first use, so a reload can post even if nothing has asked
				// for the LiveData yet.
				if (owner.result == null) {
					owner.result = new MutableLiveData();
				}

				owner.result.postValue(listEntity);
				break;

			case 2:
				RecordInfoEntity entity = (RecordInfoEntity) object;
				owner.getClass();

				ExecutorService executorService = FeatureDatabaseExecutor.executor;
				FeatureDatabaseExecutor dbExecutor = DatabaseHolder.instance;
				long id = entity.recordId;
				ResultCallback callback = new AudioRecordResultHandler(owner, 3);
				dbExecutor.getClass();
				executorService.execute(new RecordDbRunnable(dbExecutor, id, callback));
				break;

			default:
				Boolean result = (Boolean) object;
				owner.getClass();
				Logger.info("AudioRecordViewModel", "deleteRecord result " + result);
				// Only a true result triggers a reload; false leaves the posted list as it was.
				if (result) {
					ExecutorService reloadExecutor = FeatureDatabaseExecutor.executor;
					FeatureDatabaseExecutor reloadDbExecutor = DatabaseHolder.instance;
					ResultCallback reloadCallback = new AudioRecordResultHandler(owner, 0);
					reloadDbExecutor.getClass();
					reloadExecutor.execute(new LoadAllTask(reloadDbExecutor, 4, reloadCallback));
					break;
				}
				break;
		}
	}
}
