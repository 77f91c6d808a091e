package viewmodel;

import binding.PlayItemBinding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.ActionDispatcher;
import app.device.EqModelImpl;
import app.device.EqSettingsModel;
import app.manager.DeviceManagerHolder;

import product.ChipType;

/**
 * ViewModel for the EQ (equalizer) settings screen.
 * Broadcasts the device's current EQ mode via LiveData
 * and delegates EQ query/set to a chip-specific {@link EqSettingsModel}.
 */
public class EffectViewModel extends ViewModel {

    /** EQ 操作の代理モデル */
    public final EqSettingsModel effect;

    /** デバイス最新のEQモードを保持するLiveData */
    public MutableLiveData liveData;

    /**
     * デバイスタイプに応じて EQ 代理モデルを生成する。
     * BT 系は {@link EqModelImpl}、それ以外は {@link PlayItemBinding}。
     */
    public EffectViewModel() {
        // The chip type is read once, so the EQ model is fixed for this instance.
        if (DeviceManagerHolder.instance.getCurrentChipType() == ChipType.BT) {
            // if BT Chip
            effect = new EqModelImpl();
        } else {
            effect = new PlayItemBinding(9);
        }
    }



    @Override
    protected final void onCleared() {
        if (effect instanceof PlayItemBinding) {
            PlayItemBinding jl = (PlayItemBinding) effect;
            jl.rcspController.removeBTRcspEventCallback(jl.eventCallback);
        }
    }

    /**
     * EQモードLiveDataの遅延初期化ブロック。
     * 初回アクセス時にのみリスナーを設定し、EQモードを読み込む。
     * 2回目以降はキャッシュされたLiveDataを返す。
     *
     * @return EQモードLiveData
     */
    public final MutableLiveData getLiveData() {
        // Only the first call registers the dispatcher and queries the device. Later calls reuse
        // the same holder.
        if (this.liveData == null) {
            // Created before registration and the query, so it already exists when a reply comes
            // in.
            this.liveData = new MutableLiveData();
            ActionDispatcher callback = new ActionDispatcher(27, this);
            EqSettingsModel eqSettingsModel1 = this.effect;
            eqSettingsModel1.onEqSelected(callback);
            eqSettingsModel1.queryEq();
        }
        return this.liveData;
    }

    /**
     * デバイスに指定された EQ モードを設定する。
     *
     * @param mode 設定するEQモード
     */
    public final void setEffect(int mode) {
        // The mode is forwarded without any range check here.
        effect.setPresetMode(mode);
    }


}
