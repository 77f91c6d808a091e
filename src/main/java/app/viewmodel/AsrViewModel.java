package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the latest speech-recognition result (ASRData) of a listening screen; the recogniser's
 * callback posts each result into volumeLive, which the screen observes.
 */
public class AsrViewModel extends ViewModel {
    public final MutableLiveData volumeLive = new MutableLiveData();
}
