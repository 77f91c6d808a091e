/*
 * Tells a RecyclerView DiffUtil pass how to match and compare rows for one of many list item
 * types, chosen once by kind. areItemsTheSame decides whether an old element and a new element are
 * the same row, by sid, id, phone code, MAC or device side. DiffUtil calls areContentsTheSame only
 * for pairs that already matched, to decide whether that row must be rebound. Every branch casts
 * both arguments before comparing, so the elements must be of the type the kind expects or a
 * ClassCastException is thrown. Any kind outside 0 to 20 falls to the KeySettingItem branch.
 */
package app.ai.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.CountryCodeAndPhoneCode;
import com.selviro.langsdom.data.DeviceListItem;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.langsdom.data.ActivityData;
import com.selviro.langsdom.data.KeySettingItem;

import java.io.File;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    // Selects which list item type is compared
    public final int kind;
    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Most branches return false whatever the items hold, so a pair matched by areItemsTheSame is
     * always reported as changed and rebound, even when nothing differs. Only kinds 1, 9, 14, 18,
     * 19 and 20 compare fields, and kind 8 always reports the contents equal.
     */
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (kind){
            // Kind 0 matches AI chat rows by sid but still reports them changed, so a matched row
            // is redrawn on every submitted list. Kinds 1 and 14, over the same type, compare
            // message text and playing state instead.
            case 0:
                AIChatListItem oldItem1 = (AIChatListItem) oldItem;
                AIChatListItem newItem1 = (AIChatListItem) newItem;
                return false;
            case 1:
                AIChatListItem oldItem2 = (AIChatListItem) oldItem;
                AIChatListItem newItem2 = (AIChatListItem) newItem;
                // TextUtils.equals treats two null messages as equal, so two items with null text
                // and the same playing flag count as unchanged. A change of isPlaying alone is
                // enough to make the row rebind.
                return TextUtils.equals(oldItem2.getMsg(), newItem2.getMsg()) && oldItem2.isPlaying() == newItem2.isPlaying();
            case 2:
                AudioRecordListItem oldItem3 = (AudioRecordListItem) oldItem;
                AudioRecordListItem newItem3 = (AudioRecordListItem) newItem;
                return false;
            case 3:
                AuthDeviceInfoListItem oldItem4 = (AuthDeviceInfoListItem) oldItem;
                AuthDeviceInfoListItem newItem4 = (AuthDeviceInfoListItem) newItem;
                return false;
            case 4:
                ChatListItem oldItem5 = (ChatListItem) oldItem;
                ChatListItem newItem5 = (ChatListItem) newItem;
                return false;
            case 6:
                ChatListItem oldItem6 = (ChatListItem) oldItem;
                ChatListItem newItem6 = (ChatListItem) newItem;
                return false;
            case 5:
                CallTransInfoListItem oldItem7 = (CallTransInfoListItem) oldItem;
                CallTransInfoListItem newItem7 = (CallTransInfoListItem) newItem;
                return false;
            case 7:
                ChatListItem oldItem8 = (ChatListItem) oldItem;
                ChatListItem newItem8 = (ChatListItem) newItem;
                return false;
            case 8:
                CountryCodeAndPhoneCode oldItem9 = (CountryCodeAndPhoneCode) oldItem;
                CountryCodeAndPhoneCode newItem9 = (CountryCodeAndPhoneCode) newItem;
                // Rows matched by phone code never count as changed, so if any other field of a
                // CountryCodeAndPhoneCode changes while the phone code stays the same, this diff
                // does not redraw the row.
                return true;
            case 9:
                DeviceListItem oldItem10 = (DeviceListItem) oldItem;
                DeviceListItem newItem10 = (DeviceListItem) newItem;
                // The connection flags are compared first, so the names are read only when both
                // flags agree, and a null name on the old item then throws a NullPointerException.
                // For example, an old item that is connected and a new one that is not returns
                // false without reading either name.
                return oldItem10.isConnected() == newItem10.isConnected() && oldItem10.getDeviceName().equals(newItem10.getDeviceName());
            case 10:
                LanguageListItem oldItem11 = (LanguageListItem) oldItem;
                LanguageListItem newItem11 = (LanguageListItem) newItem;
                return false;
            case 11:
                LanguageListItem oldItem12 = (LanguageListItem) oldItem;
                LanguageListItem newItem12 = (LanguageListItem) newItem;
                return false;
            case 12:
                File oldItem13 = (File) oldItem;
                File newItem13 = (File) newItem;
                return false;
            case 13:
                RecordPartListItem oldItem14 = (RecordPartListItem) oldItem;
                RecordPartListItem newItem14 = (RecordPartListItem) newItem;
                return false;
            case 14:
                AIChatListItem oldItem15 = (AIChatListItem) oldItem;
                AIChatListItem newItem15 = (AIChatListItem) newItem;
                return TextUtils.equals(oldItem15.getMsg(), newItem15.getMsg()) && oldItem15.isPlaying() == newItem15.isPlaying();
            case 17:
                ChatListItem oldItem16 = (ChatListItem) oldItem;
                ChatListItem newItem16 = (ChatListItem) newItem;
                return false;
            case 16:
                SimulInterpListItem oldItem17 = (SimulInterpListItem) oldItem;
                SimulInterpListItem newItem17 = (SimulInterpListItem) newItem;
                return false;
            case 15:
                SimulInterpInfoListItem oldItem18 = (SimulInterpInfoListItem) oldItem;
                SimulInterpInfoListItem newItem18 = (SimulInterpInfoListItem) newItem;
                return false;
            case 18:
                ActivityData oldItem19 = (ActivityData) oldItem;
                ActivityData newItem19 = (ActivityData) newItem;
                // Only the title decides, and the old title must be non-null. Two activities with
                // the same id and title are left as they are on screen even if their other fields
                // differ.
                return oldItem19.getTitle().equals(newItem19.getTitle());
            case 19:
                com.selviro.langsdom.data.DeviceListItem oldItem20 = (com.selviro.langsdom.data.DeviceListItem) oldItem;
                com.selviro.langsdom.data.DeviceListItem newItem20 = (com.selviro.langsdom.data.DeviceListItem) newItem;
                // Kind 19 checks the same connection state and name as kind 20 and also requires
                // the MACs to be equal.
                return oldItem20.isConnected() == newItem20.isConnected() && oldItem20.getDeviceName().equals(newItem20.getDeviceName()) && oldItem20.getMac().equals(newItem20.getMac());
            case 20:
                com.selviro.langsdom.data.DeviceListItem oldItem21 = (com.selviro.langsdom.data.DeviceListItem) oldItem;
                com.selviro.langsdom.data.DeviceListItem newItem21 = (com.selviro.langsdom.data.DeviceListItem) newItem;
                return oldItem21.isConnected() == newItem21.isConnected() && oldItem21.getDeviceName().equals(newItem21.getDeviceName());
            default:
                KeySettingItem oldItem22 = (KeySettingItem) oldItem;
                KeySettingItem newItem22 = (KeySettingItem) newItem;
                // Key-setting rows matched by device side are always reported as changed, so each
                // one rebinds on every update.
                return false;
        }
    }

    /**
     * A false result makes DiffUtil treat the pair as one removal plus one insertion rather than a
     * change or a move. Wherever equals is called, the old item's field must be non-null, or a
     * NullPointerException is thrown.
     */
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {

        switch (kind){
            case 0:
                AIChatListItem oldItem1 = (AIChatListItem) oldItem;
                AIChatListItem newItem1 = (AIChatListItem) newItem;
                return oldItem1.getSid().equals(newItem1.getSid());
            case 1:
                AIChatListItem oldItem2 = (AIChatListItem) oldItem;
                AIChatListItem newItem2 = (AIChatListItem) newItem;
                return oldItem2.getSid().equals(newItem2.getSid());
            case 2:
                AudioRecordListItem oldItem3 = (AudioRecordListItem) oldItem;
                AudioRecordListItem newItem3 = (AudioRecordListItem) newItem;
                return oldItem3.getId() == newItem3.getId();
            case 3:
                AuthDeviceInfoListItem oldItem4 = (AuthDeviceInfoListItem) oldItem;
                AuthDeviceInfoListItem newItem4 = (AuthDeviceInfoListItem) newItem;
                // Kinds 3, 11 and 12 never match any pair. Each refresh of those lists therefore
                // removes every old row and inserts every new one, with no change animations and
                // no calls to areContentsTheSame.
                return false;
            case 4:
                ChatListItem oldItem5 = (ChatListItem) oldItem;
                ChatListItem newItem5 = (ChatListItem) newItem;
                return oldItem5.getId().equals(newItem5.getId());
            case 6:
                ChatListItem oldItem6 = (ChatListItem) oldItem;
                ChatListItem newItem6 = (ChatListItem) newItem;
                return oldItem6.getId().equals(newItem6.getId());
            case 5:
                CallTransInfoListItem oldItem7 = (CallTransInfoListItem) oldItem;
                CallTransInfoListItem newItem7 = (CallTransInfoListItem) newItem;
                return oldItem7.getId() == newItem7.getId();
            case 7:
                ChatListItem oldItem8 = (ChatListItem) oldItem;
                ChatListItem newItem8 = (ChatListItem) newItem;
                return oldItem8.getId().equals(newItem8.getId());
            case 8:
                CountryCodeAndPhoneCode oldItem9 = (CountryCodeAndPhoneCode) oldItem;
                CountryCodeAndPhoneCode newItem9 = (CountryCodeAndPhoneCode) newItem;
                return oldItem9.getPhoneCode().equals(newItem9.getPhoneCode());
            case 9:
                DeviceListItem oldItem10 = (DeviceListItem) oldItem;
                DeviceListItem newItem10 = (DeviceListItem) newItem;
                // A null MAC on the old item gives false before equals is reached, so that device
                // never matches its successor and is redrawn as a fresh row. A null MAC only on
                // the new item also gives false, through equals. For example, an old MAC of null
                // and a present new MAC returns false straight away; kinds 19 and 20 follow the
                // same rule.
                return oldItem10.getMac()==null?false:oldItem10.getMac().equals(newItem10.getMac());
            case 10:
                LanguageListItem oldItem11 = (LanguageListItem) oldItem;
                LanguageListItem newItem11 = (LanguageListItem) newItem;
                // Kind 10 matches languages by getLang, while kind 11, over the same type, never
                // matches.
                return oldItem11.getLang().equals(newItem11.getLang());
            case 11:
                LanguageListItem oldItem12 = (LanguageListItem) oldItem;
                LanguageListItem newItem12 = (LanguageListItem) newItem;
                return false;
            case 12:
                File oldItem13 = (File) oldItem;
                File newItem13 = (File) newItem;
                return false;
            case 13:
                RecordPartListItem oldItem14 = (RecordPartListItem) oldItem;
                RecordPartListItem newItem14 = (RecordPartListItem) newItem;
                return oldItem14.getId().equals(newItem14.getId());
            case 14:
                AIChatListItem oldItem15 = (AIChatListItem) oldItem;
                AIChatListItem newItem15 = (AIChatListItem) newItem;
                return oldItem15.getSid().equals(newItem15.getSid());
            case 17:
                ChatListItem oldItem16 = (ChatListItem) oldItem;
                ChatListItem newItem16 = (ChatListItem) newItem;
                return oldItem16.getId().equals(newItem16.getId());
            case 16:
                SimulInterpListItem oldItem17 = (SimulInterpListItem) oldItem;
                SimulInterpListItem newItem17 = (SimulInterpListItem) newItem;
                return oldItem17.getId() == newItem17.getId();
            case 15:
                SimulInterpInfoListItem oldItem18 = (SimulInterpInfoListItem) oldItem;
                SimulInterpInfoListItem newItem18 = (SimulInterpInfoListItem) newItem;
                return oldItem18.getId() == newItem18.getId();
            case 18:
                ActivityData oldItem19 = (ActivityData) oldItem;
                ActivityData newItem19 = (ActivityData) newItem;
                return oldItem19.getId().equals(newItem19.getId());
            case 19:
                com.selviro.langsdom.data.DeviceListItem oldItem20 = (com.selviro.langsdom.data.DeviceListItem) oldItem;
                com.selviro.langsdom.data.DeviceListItem newItem20 = (com.selviro.langsdom.data.DeviceListItem) newItem;
                return oldItem20.getMac()==null?false:oldItem20.getMac().equals(newItem20.getMac());
            case 20:
                com.selviro.langsdom.data.DeviceListItem oldItem21 = (com.selviro.langsdom.data.DeviceListItem) oldItem;
                com.selviro.langsdom.data.DeviceListItem newItem21 = (com.selviro.langsdom.data.DeviceListItem) newItem;
                return oldItem21.getMac()==null?false:oldItem21.getMac().equals(newItem21.getMac());
            default:
                KeySettingItem oldItem22 = (KeySettingItem) oldItem;
                KeySettingItem newItem22 = (KeySettingItem) newItem;
                // Every kind not listed above lands here, so an unlisted kind used with anything
                // other than a KeySettingItem fails on the cast. Rows match when their device
                // sides are equal.
                return oldItem22.getDeviceSide() == newItem22.getDeviceSide();
        }
    }
}
