/*
 * Row model for a device list. It is either given a product id, name and image directly or copied
 * from a DeviceInfo, in which case the last record time becomes formatted text.
 */
package com.selviro.langsdom.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceListItem {
    private String mac;
    private int productId;
    private int productImageResId;
    private String deviceName;
    private boolean isConnected;
    private String recordTime;

    public DeviceListItem() {
    }

    public DeviceListItem(int productId, String deviceName, int productImageResId) {
        this.productId = productId;
        this.deviceName = deviceName;
        this.productImageResId = productImageResId;
    }

    public DeviceListItem(DeviceInfo item) {
        this.setMac(item.getMac());
        this.setDeviceName(item.getDeviceName());
        // For a boolean field named isConnected, Lombok generates the accessors isConnected() and
        // setConnected(), so these calls drop the is prefix.
        this.setConnected(item.isConnected());
        this.setProductId(item.getProductId());
        this.setProductImageResId(item.getImageResId());

        long recordTime = item.getLastRecordTime();
        // Formats epoch milliseconds in the default time zone. A time never set stays 0 and gives
        // 1970-01-01 plus the zone offset, for example 1970-01-01 08:00 at UTC+8.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);


        this.setRecordTime(sdf.format(new Date(recordTime)));

    }


}
