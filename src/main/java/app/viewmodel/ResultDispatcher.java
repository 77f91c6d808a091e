/*
 * One callback object serves several result interfaces, and the kind fixed at construction decides
 * how onResult casts owner and param. Kinds 0, 1, 2 and 7 turn loaded database entities into
 * values posted on the owner ViewModel's LiveData, creating each holder the first time it is
 * needed. Kind 4 forwards translation data, and kinds 3, 5 and 6 react to a saved record id. Every
 * other kind feeds streaming recognition and translation results into the
 * simultaneous-interpretation list. All casts are unchecked, so a kind must be paired with the
 * matching owner type and with the result type its caller delivers.
 */
package app.viewmodel;

import aichat.TranslateCallback;

import android.content.Intent;
import android.text.TextUtils;

import androidx.camera.lifecycle.c_2;

import app.assistant.ResultCallback;
import app.assistant.TtsManagerHolder;
import callback.CallbackDispatcher;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.Logger;


import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.ai.ui.base.BaseActivity;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ResultDispatcher implements ResultCallback, TranslateCallback, aichat.ResultCallback {
  public final int kind;

  public final Object owner;

  public ResultDispatcher(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onResult(Object param) {
    // Each case casts owner differently, so passing the wrong kind for an owner fails with a
    // ClassCastException here.
    switch (kind) {
      case 7:
        {
          SimulInterpInfoListViewModel vm = (SimulInterpInfoListViewModel)owner;
          List<SimulInterpInfoEntity> data = (List)param;
          List list = new ArrayList<SimulInterpInfoListItem>();
          // Each entity maps one-to-one onto a list item, so an empty result posts an empty list
          // and clears the screen.
          for (SimulInterpInfoEntity entity : data)
          {
            SimulInterpInfoListItem item = new SimulInterpInfoListItem();
            item.setId(entity.recordId);
            item.setTitle(entity.title);
            item.setSrcLanguage(entity.srcLanguage);
            item.setTranLanguage(entity.tranLanguage);
            item.setStartTime(entity.startTime);
            item.setEndTime(entity.endTime);
            list.add(item);
          }
          androidx.lifecycle.MutableLiveData itemsLiveData = vm.itemsLiveData;
          if (itemsLiveData == null)
          {
            itemsLiveData = new androidx.lifecycle.MutableLiveData();
            vm.itemsLiveData = itemsLiveData;
          }
          // postValue allows this to run off the main thread; observers receive the list later on
          // the main thread.
          itemsLiveData.postValue(list);
          break;
        }

      case 4:
        {
          TranslateViewModel vm = (TranslateViewModel)owner;
          TranslateData dto = (TranslateData) param;
          // The translation result is passed through unchanged.
          vm.listLive.postValue(dto);
          break;
        }

      case 1:
      {
        RecordSummaryViewModel vm = (RecordSummaryViewModel)this.owner;
        RecordInfoEntity infoEntity = (RecordInfoEntity) param;

        androidx.lifecycle.MutableLiveData taskStatus = vm.taskStatus;
        if (taskStatus == null)
        {
          taskStatus = new androidx.lifecycle.MutableLiveData();
          vm.taskStatus = taskStatus;
        }
        // The title is posted before any parsing, so it still appears when the stored part list is
        // empty or missing.
        taskStatus.postValue(infoEntity.title);

        String listData = infoEntity.listData;
        if (!AppUtils.isNullOrEmpty(listData))
        {
          // listData holds JSON; the type token lets Gson build a typed list instead of raw maps.
          Type type = new RecordPartListTypeB().getType();
          List parts = (List)GsonHolder.gson.fromJson(listData, type);
          // Everything below depends on at least one parsed part: with an empty list, the file
          // path, text, language and stored summary are all left unset.
          if (parts != null && !parts.isEmpty())
          {
            androidx.lifecycle.MutableLiveData titleData = vm.titleData;
            if (titleData == null)
            {
              titleData = new androidx.lifecycle.MutableLiveData();
              vm.titleData = titleData;
            }
            titleData.postValue(parts);

            androidx.lifecycle.MutableLiveData errorData = vm.errorData;
            if (errorData == null)
            {
              errorData = new androidx.lifecycle.MutableLiveData();
              vm.errorData = errorData;
            }
            errorData.postValue(infoEntity.filePath);

            // These are plain fields, so assigning them notifies no observer.
            vm.summaryText = infoEntity.textData;
            vm.lastRequest = infoEntity.lang;

            String summaryData = infoEntity.summaryData;
            // A non-empty stored summary marks the record as already summarized, and that saved
            // text is posted instead of requesting a new summary.
            if (!AppUtils.isNullOrEmpty(summaryData))
            {
              vm.summarized = true;
              androidx.lifecycle.MutableLiveData summaryLiveData = vm.getSummary();
              summaryLiveData.postValue(summaryData);
            }
          }
        }
        break;
      }

      case 2:
      {
        SimulInterpInfoViewModel vm = (SimulInterpInfoViewModel)this.owner;
        SimulInterpInfoEntity itemsEntity = (SimulInterpInfoEntity) param;

        String listData = itemsEntity.data;
        // When data is null or empty, itemsLiveData is left untouched, so the screen keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(listData))
        {
          Type type = new SimulInterpListTypeToken().getType();
          List items = (List)GsonHolder.gson.fromJson(listData, type);

          androidx.lifecycle.MutableLiveData itemsLiveData = vm.itemsLiveData;
          if (itemsLiveData == null)
          {
            itemsLiveData = new androidx.lifecycle.MutableLiveData();
            vm.itemsLiveData = itemsLiveData;
          }
          // The parsed list is copied into a new ArrayList before it is posted.
          itemsLiveData.postValue(new ArrayList(items));
        }
        break;
      }

      case 0:
        {
          CallTransSummaryViewModel vm = (CallTransSummaryViewModel) this.owner;
          CallTransInfoEntity entity = (CallTransInfoEntity) param;

          Logger.info("CallTransSummaryViewModel", "fetchRecordInfo data = " + entity);

          androidx.lifecycle.MutableLiveData titleLiveData = vm.titleLiveData;
          if (titleLiveData == null)
          {
            titleLiveData = new androidx.lifecycle.MutableLiveData();
            vm.titleLiveData = titleLiveData;
          }
          // As in kind 1, the title is posted first, so it appears even when the transcript list
          // is empty.
          titleLiveData.postValue(entity.title);

          String transData = entity.listData;
          if (!AppUtils.isNullOrEmpty(transData))
          {
            Type type = new ChatListItemsTypeToken().getType();
            List parts = (List)GsonHolder.gson.fromJson(transData, type);
            // The transcript items, file path, text and session id are set only when at least one
            // transcript item parses.
            if (parts != null && !parts.isEmpty())
            {
              androidx.lifecycle.MutableLiveData summaryLiveData = vm.summaryLiveData;
              if (summaryLiveData == null)
              {
                summaryLiveData = new androidx.lifecycle.MutableLiveData();
                vm.summaryLiveData = summaryLiveData;
              }
              // summaryLiveData receives the parsed transcript items, and listLiveData below
              // receives the file path.
              summaryLiveData.postValue(parts);

              androidx.lifecycle.MutableLiveData listLiveData = vm.listLiveData;
              if (listLiveData == null)
              {
                listLiveData = new androidx.lifecycle.MutableLiveData();
                vm.listLiveData = listLiveData;
              }
              listLiveData.postValue(entity.filePath);

              vm.currentText = entity.textData;
              vm.sessionId = entity.langOur;

              String summaryData = entity.summaryData;
              if (!AppUtils.isNullOrEmpty(summaryData))
              {
                // summaryDone and the posted text come from the saved record, so a stored summary
                // shows without a new request.
                vm.summaryDone = true;
                androidx.lifecycle.MutableLiveData textLiveData = vm.getTextLiveData();
                textLiveData.postValue(summaryData);
              }
            }
          }
          break;
        }

      case 6:
      {
        c_2 host = (c_2) this.owner;
        Long recordId = (Long) param;

        RecordActivity activity = (RecordActivity) ((CallbackDispatcher) host.b).target;
        int defaultValue = RecordActivity.defaultValue;

        Logger.info(activity.tag, "数据已保存 id = " + recordId);

        long id = recordId;
        // The record id is passed under the extra "id" so the summary screen can load that record.
        Intent intent = new Intent(activity, RecordSummaryActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        // Finishing the recording screen means Back from the summary does not return to a finished
        // recording.
        activity.finish();
        break;
      }

      case 5:
      {
        c_2 host = (c_2) this.owner;
        Long recordId = (Long) param;

        RecordListActivity activity = (RecordListActivity) ((app.analytics.CallbackDispatcher) host.b).target;
        int defaultValue = RecordListActivity.defaultValue;

        Logger.info(activity.tag, "数据已保存 id = " + recordId);

        long id = recordId;
        // Unlike kind 6, the list screen stays open, so Back from the summary returns to the list.
        Intent intent = new Intent(activity, RecordSummaryActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        break;
      }

      case 3:
      {
        c_2 host = (c_2) this.owner;
        Long recordId = (Long) param;

        BaseActivity activity = (CallTranslationActivity) ((callbacks.CallbackDispatcher) host.b).payload;
        int defaultValue = CallTranslationActivity.MAX_UNUSED_PLACEHOLDER;

        // Kind 3 only logs the saved id and starts no navigation.
        Logger.info(activity.tag, "数据已保存 id = " + recordId);
        break;
      }

      default:
        {
          SimulInterpViewModel vm = (SimulInterpViewModel)owner;
          RTASRData asrData = (RTASRData)param;
          // The whole result is ignored unless paused is true.
          boolean pause = vm.paused;
          if (pause)
          {
            // Recognition part: dataState 1 creates or overwrites the current item's source text,
            // and dataState 2 fixes that text and moves nextIndex forward. The current item sits
            // at list position nextIndex - 1.
            if (asrData.getDataState() > 0)
            {
              StringBuilder sb = new StringBuilder().append("SI=1").append(" ");
              Logger.info("SimulInterpViewModel", sb.append(asrData).toString());
              HashMap pendingItems = vm.pendingItems;
              String lang1 = "SI=2" + " " + GsonHolder.gson.toJson(pendingItems);
              Logger.info("SimulInterpViewModel", lang1);
              // Locking on the ViewModel keeps the list, nextIndex and pendingItems updates
              // together against other code that locks the same object.
              synchronized (vm)
              {
                String sid = asrData.getSid();
                String data = asrData.getData();
                String lang0 = asrData.getSrcLang();
                String pid = asrData.getPid();
                int dataState = asrData.getDataState();
                // A result without a session id or text changes nothing.
                if (!TextUtils.isEmpty(sid) && dataState != 0) {
                  if (!TextUtils.isEmpty(data)) {
                    ArrayList items = vm.itemList;
                    int size1 = items.size();
                    int currentIndex = vm.nextIndex;
                    String lang = "size = " + size1 + " " + "currentIndex" + " " + currentIndex;
                    Logger.info("SimulInterpViewModel", lang);

                    if (dataState == 1)
                    {
                      int itemIndex = vm.nextIndex;
                      SimulInterpListItem currentItem = null;
                      // The check size1 >= itemIndex guarantees that position itemIndex - 1 exists
                      // before get is called.
                      if (itemIndex > 0 && size1 >= itemIndex)
                      {
                        currentItem = (SimulInterpListItem)items.get(itemIndex - 1);
                      }
                      if (currentItem == null)
                      {
                        androidx.lifecycle.LiveData timeLive = vm.getTimeLiveData();
                        Long itemTime = (Long)timeLive.getValue();
                        int iCurrentIndex = vm.nextIndex;
                        long timeMillis = System.currentTimeMillis();
                        // Each new item stores the wall-clock time plus the current value of
                        // getTimeLiveData, using 0 when that has not been set yet.
                        long itemTimeValue = itemTime == null ? 0L : itemTime;
                        SimulInterpListItem newItem = new SimulInterpListItem(iCurrentIndex, sid, data, "", lang0, "", timeMillis, itemTimeValue);

                        items.add(newItem);
                      } else {
                        currentItem.setSrc(data);
                      }

                      androidx.lifecycle.MutableLiveData listLiveData = vm.getListLiveData();
                      // A fresh list instance is posted on each update, so observers get a new
                      // list object every time.
                      listLiveData.postValue(new ArrayList(items));
                    }
                    if (dataState == 2)
                    {
                      // Leading punctuation is stripped; a final result that is empty after
                      // trimming is dropped and does not advance nextIndex.
                      String cleaned = AppUtils.trimLeadingPunctuation(data);
                      if (!AppUtils.isNullOrEmpty(cleaned))
                      {
                        int idx = vm.nextIndex;

                        SimulInterpListItem currentIt = null;
                        if (idx > 0 && size1 >= idx) {
                          currentIt = ((SimulInterpListItem)items.get(idx - 1));
                          currentIt.setSrc(cleaned);
                        }

                        if (currentIt == null) {
                          androidx.lifecycle.LiveData surl = vm.getTimeLiveData();
                          Long tmVal = (Long)surl.getValue();
                          int curIndex = vm.nextIndex;
                          long curTm = System.currentTimeMillis();
                          long tm = tmVal != null ? tmVal.longValue() : 0L;

                          currentIt = new SimulInterpListItem(curIndex, sid, cleaned, "", lang0, "", curTm, tm);

                          items.add(currentIt);
                        }

                        // The pid is mapped to the item's 1-based position so a later translation
                        // can find it. For example, with nextIndex 1 and one item, a final result
                        // updates item 0, maps pid to 1 and sets nextIndex to 2. The next partial
                        // result then sees size 1 < 2 and appends a new item.
                        if (pid != null) {
                          HashMap pending = vm.pendingItems;
                          currentIndex = vm.nextIndex;
                          pending.put(pid, currentIndex);
                        }

                        // Advancing nextIndex closes the current item, so later recognition text
                        // starts a new one.
                        currentIndex = vm.nextIndex;
                        int nextVal = currentIndex + 1;
                        vm.nextIndex = nextVal;

                        androidx.lifecycle.MutableLiveData listLiveData_1 = vm.getListLiveData();
                        listLiveData_1.postValue(new ArrayList(items));
                      }
                    }
                  }
                }
              }
            }
            // The translation part runs on the same result after the recognition part, so one
            // result can update both the source and the translation.
            if (asrData.getTranState() > 1)
            {
              StringBuilder sb = new StringBuilder().append("SI=1").append(" ");
              Logger.info("SimulInterpViewModel", sb.append(asrData).toString());
              HashMap pendingItems = vm.pendingItems;
              String lang1 = "SI=2" + " " + GsonHolder.gson.toJson(pendingItems);
              Logger.info("SimulInterpViewModel", lang1);
              synchronized (vm)
              {
                String sid = asrData.getSid();
                String data = asrData.getTransData();
                String lang = asrData.getTransLang();
                String pid = asrData.getPid();
                int tranState = asrData.getTranState();
                // Needs a session id, a non-zero state and non-empty translated text.
                if (!TextUtils.isEmpty(sid) && tranState != 0 && !TextUtils.isEmpty(data))
                {
                  if (tranState >= 1)
                  {
                    String cleaned = AppUtils.trimLeadingPunctuation(data);
                    if (AppUtils.isNullOrEmpty(cleaned)) return;

                    // A translation whose pid was never recorded, or was already used, ends
                    // onResult here; returning from inside the synchronized block releases the
                    // lock.
                    Integer nextIndex = (Integer)vm.pendingItems.get(pid);
                    if (pid == null || nextIndex == null) return;

                    // Stored positions are 1-based, hence the minus one.
                    SimulInterpListItem listItem = (SimulInterpListItem)vm.itemList.get(nextIndex - 1);

                    // Removing the entry means a second translation for the same pid is dropped.
                    vm.pendingItems.remove(pid);
                    listItem.setTranLang(lang);
                    listItem.setTran(cleaned);

                    androidx.lifecycle.MutableLiveData listLiveData =
                        vm.getListLiveData();
                    listLiveData.postValue(new ArrayList(vm.itemList));
                  }
                  // Only tranState 2 is sent to speech, and only while saved is true; other states
                  // only update the list.
                  if (tranState == 2 && vm.saved)
                  {
                    TtsManagerHolder.instance
                        .enqueueTts("SimulInterpViewModel", data, lang);
                  }
                }
              }
            }
          }
          break;
        }
    }
  }
}
