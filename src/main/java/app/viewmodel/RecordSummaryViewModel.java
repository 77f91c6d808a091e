/*
 * Holds the state for summarizing one record: the summary LiveData, the id of the record to
 * update, the summarized flag and the handle of a scheduled poll. Its single-thread scheduler runs
 * the scheduled work one run at a time. onCleared shuts it down, which stops further periodic
 * runs.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class RecordSummaryViewModel extends ViewModel {
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public String summaryText;
    public long recordId = -1L;
    public ScheduledFuture pollTask;
    public boolean summarized;
    public MutableLiveData errorData;
    public MutableLiveData taskStatus;
    public int retryCount = 0;
    public MutableLiveData<String> summary;
    public String lastRequest;
    public MutableLiveData titleData;

    /**
     * Created on first call so that both summary callbacks post to one instance.
     */
    public final MutableLiveData<String> getSummary() {
        if (this.summary == null) {
            this.summary = new MutableLiveData<>();
        }
        return this.summary;
    }

    @Override
    public final void onCleared() {
        this.scheduler.shutdown();
    }
}
