package viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import com.selviro.langsdom.data.OtaInfo;

/**
 * ViewModel for the OTA firmware update UI.
 * Holds the OTA info and exposes LiveData for the Activity to observe.
 */
public class OtaViewModel extends r0_2 {

    /** OTA情報 */
    public final OtaInfo otaInfo = new OtaInfo();

    /** OTA進捗LiveData */

    public final b0_2 progress = new b0_2();
    /** OTA状態LiveData */

    public final b0_2 status = new b0_2();
    /** OTAメッセージLiveData */

    public final b0_2 message = new b0_2();


}
