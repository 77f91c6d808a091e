/*
 * Keeps a simultaneous interpretation session: an ordered list of SimulInterpListItem entries,
 * LiveData for the list and elapsed time, and an RtasrModelImpl2 recorder chosen by the
 * overseasServer setting. The recorder's callbacks are registered when each LiveData is first
 * requested. The item list can be cached in preferences as JSON and restored, or saved as a
 * SimulInterpInfoEntity through the shared database executor; clearing the view model stores the
 * last time value and releases the recorder.
 */
package app.viewmodel;

import android.text.TextUtils;

import aichat.RtasrModelImpl2;

import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import com.selviro.ai.database.InsertTask;
import app.assistant.SettingsHolder;
import callback.CallbackDispatcher;
import app.callback2.MultiCallback;
import app.util.GsonHolder;
import app.util.PrefsHelper;

import collections.ListUtils;

import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimulInterpViewModel extends androidx.lifecycle.ViewModel {

    public final ArrayList itemList = new ArrayList();
    public androidx.lifecycle.MutableLiveData listLiveData;
    /**
     * Starts at 1 and is reset by loadCache to one past the number of items held, e.g. 3 items
     * gives 4.
     */
    public int nextIndex = 1;
    public final HashMap pendingItems = new HashMap();
    public final RtasrModelImpl2 recorder;
    public boolean saved;
    public androidx.lifecycle.MutableLiveData timeLiveData;
    public long recordTime;
    public boolean paused;
    public androidx.lifecycle.MutableLiveData tagLiveData;

    public SimulInterpViewModel() {
        RtasrModelImpl2 recorder;
        if (SettingsHolder.settings.overseasServer) {
            recorder = new RtasrModelImpl2(1);
        } else {
            recorder = new RtasrModelImpl2(0);
        }
        this.recorder = recorder;
    }

    @Override
    public final void onCleared() {
        // getTimeLiveData may create the holder and register the time callback here if it was
        // never requested; a missing value is stored as 0, and the time is written as a string
        // before the recorder is released.
        Long timeLiveData = (Long) this.getTimeLiveData().getValue();
        this.recordTime = timeLiveData == null ? 0L : timeLiveData;
        PrefsHelper.getInstance().putString("si_record_time", String.valueOf(this.recordTime));
        RtasrModelImpl2 recorder = this.recorder;
        recorder.release();
    }

    public final void loadCache() {
        String cache = PrefsHelper.getInstance().prefs.getString("simul_interp_cache", "");
        if (TextUtils.isEmpty(cache)) {
            return;
        }

        Type simulInterpListItemType = new SimulInterpListItemTypeToken().getType();
        List<SimulInterpListItem> list = (List) GsonHolder.gson.fromJson(cache, simulInterpListItemType);
        // Cached items are appended to whatever the list already holds, but only the loaded items
        // are posted to listLiveData, not the combined list; requesting the LiveData also
        // registers the result callback.
        this.itemList.addAll(list);
        this.nextIndex = this.itemList.size() + 1;
        androidx.lifecycle.MutableLiveData listLiveData = this.getListLiveData();
        ArrayList arrayList = new ArrayList(list);
        listLiveData.postValue(arrayList);
    }

    public final androidx.lifecycle.MutableLiveData getTimeLiveData() {
        if (this.timeLiveData == null) {
            this.timeLiveData = new androidx.lifecycle.MutableLiveData();
            CallbackDispatcher timeCallback = new CallbackDispatcher(17, this);
            RtasrModelImpl2 recorder = this.recorder;
            recorder.setTimeCallback(timeCallback);
        }
        return this.timeLiveData;
    }

    public final androidx.lifecycle.MutableLiveData getListLiveData() {
        if (this.listLiveData == null) {
            this.listLiveData = new androidx.lifecycle.MutableLiveData();
            ResultDispatcher callback = new ResultDispatcher(8, this);
            RtasrModelImpl2 recorder = this.recorder;
            recorder.setResultCallback(callback);
        }
        return this.listLiveData;
    }

    public final void saveCache() {
        ArrayList itemList = this.itemList;
        // An empty list writes nothing, so an earlier cache stays in preferences rather than being
        // cleared.
        if (itemList != null && !itemList.isEmpty()) {
            PrefsHelper helper = PrefsHelper.getInstance();
            Type simulInterpListItemsType = new SimulInterpListItemsTypeToken().getType();
            helper.putString("simul_interp_cache", GsonHolder.gson.toJson(itemList, simulInterpListItemsType));
        }
    }

    public final void saveRecord() {
        ArrayList itemList = this.itemList;
        if (itemList != null && !itemList.isEmpty()) {
            SimulInterpListItem firstItem = (SimulInterpListItem) itemList.get(0);
            SimulInterpListItem lastItem = (SimulInterpListItem) ListUtils.fromEnd(itemList, 1);

            SimulInterpInfoEntity simulInterpInfoEntity = new SimulInterpInfoEntity();
            simulInterpInfoEntity.title = "";
            // Start time comes from the first item, end time and both languages from the item
            // ListUtils.fromEnd returns at offset 1; the title is left empty.
            simulInterpInfoEntity.startTime = firstItem.getTime();
            simulInterpInfoEntity.endTime = lastItem.getTime();
            simulInterpInfoEntity.srcLanguage = lastItem.getSrcLang();
            simulInterpInfoEntity.tranLanguage = lastItem.getTranLang();
            Type simulInterpListType = new SimulInterpListTypeToken2().getType();
            simulInterpInfoEntity.data = GsonHolder.gson.toJson(itemList, simulInterpListType);

            FeatureDatabaseExecutor repository = DatabaseHolder.instance;
            MultiCallback multiCallback = new MultiCallback(10, this);
            // InsertTask runs on the shared executor with kind 2 and reports through a kind-10
            // MultiCallback bound to this view model.
            FeatureDatabaseExecutor.executor.execute(new InsertTask(repository, multiCallback, simulInterpInfoEntity, 2));
        }
    }
}
