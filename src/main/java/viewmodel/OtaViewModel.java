package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.langsdom.data.OtaInfo;

/**
 * ViewModel for the OTA firmware update UI.
 * Holds the OTA info and exposes LiveData for the Activity to observe.
 */
public class OtaViewModel extends ViewModel {

    /** OTA情報 */
    public final OtaInfo otaInfo = new OtaInfo();

    /** OTA進捗LiveData */

    public final MutableLiveData progress = new MutableLiveData();
    /** OTA状態LiveData */

    public final MutableLiveData status = new MutableLiveData();
    /** OTAメッセージLiveData */

    public final MutableLiveData message = new MutableLiveData();


}
