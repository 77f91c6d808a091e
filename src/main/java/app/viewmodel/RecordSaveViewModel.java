/*
 * Builds a RecordInfoEntity from the current RAASRData and queues its insert on the feature
 * database executor. The constructor picks the transcription store once, from the overseasServer
 * setting, and onCleared resets that store. saveRecord serializes the part list to JSON and copies
 * the text, duration, audio path and sessionId into the entity. It wraps the callback in a
 * ResultDispatcher for the insert task.
 */
package app.viewmodel;

import aichat.RaasrModel;
import aichat.RtasrModelImpl;
import aichat.ImageSink;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;
import app.util.AppUtils;
import app.util.GsonHolder;
import com.selviro.ai.data.RAASRData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.database.InsertTask;
import com.selviro.ai.database.entity.RecordInfoEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecordSaveViewModel extends ViewModel {
    public RAASRData raasrData;
    public MutableLiveData result;
    public final ImageSink store;
    public String sessionId;

    public RecordSaveViewModel() {
        boolean useRtasr = SettingsHolder.settings.overseasServer;
        if (useRtasr) {
            this.store = new RtasrModelImpl();
        } else {
            this.store = new RaasrModel();
        }
    }

    public final void saveRecord(String title, androidx.camera.lifecycle.c_2 callback) {
        // An empty title becomes the current time formatted by AppUtils.formatDateTime; this runs
        // even if the save then stops for lack of data.
        if (AppUtils.isNullOrEmpty(title)) {
            title = AppUtils.formatDateTime(System.currentTimeMillis());
        }
        // Without raasrData nothing is saved and the callback is never invoked.
        if (raasrData == null) {
            return;
        }

        List<RecordPartListItem> partList = new ArrayList<>();
        for (RAASRData.RAASRPartData partData : raasrData.getPartDataList()) {
            partList.add(new RecordPartListItem(raasrData.getOrderId(), partData.getData(), partData.getStartTime()));
        }
        RecordInfoEntity record = new RecordInfoEntity();
        record.title = title;
        record.addTime = System.currentTimeMillis();
        record.duration = raasrData.getDuration();
        // The TypeToken subclass keeps the generic element type, so Gson serializes each element
        // as a RecordPartListItem.
        Type type = new RecordPartListType().getType();
        record.listData = GsonHolder.gson.toJson(partList, type);
        record.textData = raasrData.getTextData();
        record.filePath = raasrData.getAudioFilePath();
        // The session id is stored in the entity's lang field.
        record.lang = sessionId;
        FeatureDatabaseExecutor database = DatabaseHolder.instance;
        ResultDispatcher dispatcher = new ResultDispatcher(5, callback);
        FeatureDatabaseExecutor.executor.execute(new InsertTask(database, dispatcher, record, 3));
    }

    @Override
    public final void onCleared() {
        this.store.reset();
    }
}
