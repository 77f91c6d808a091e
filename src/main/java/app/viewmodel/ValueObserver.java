/*
 * Forwards values from the view model's taskRunner into SummaryViewModel LiveData, chosen by kind.
 * Kind 0 takes a Long and posts it to stateLiveData; any other kind takes a Double and posts it to
 * titleLiveData.
 */
package app.viewmodel;

import aichat.ResultCallback;
import androidx.lifecycle.MutableLiveData;

public final class ValueObserver implements ResultCallback {
    public final int kind;
    public final SummaryViewModel viewModel;

    public ValueObserver(SummaryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                Long value = (Long) result;
                SummaryViewModel viewModel = this.viewModel;
                // While stateLiveData is missing, it is created and a new kind 0 observer is
                // registered as the runner's time callback before the post.
                if (viewModel.stateLiveData == null) {
                    viewModel.stateLiveData = new MutableLiveData();
                    viewModel.taskRunner.setTimeCallback(new ValueObserver(viewModel, 0));
                }
                viewModel.stateLiveData.postValue(value);
                break;
            }
            default: {
                Double value = (Double) result;
                SummaryViewModel viewModel = this.viewModel;
                // This uses the same lazy set-up as kind 0, registering a kind 1 observer as the
                // complete callback.
                if (viewModel.titleLiveData == null) {
                    viewModel.titleLiveData = new MutableLiveData();
                    viewModel.taskRunner.setCompleteCallback(new ValueObserver(viewModel, 1));
                }
                viewModel.titleLiveData.postValue(value);
                break;
            }
        }

    }
}
