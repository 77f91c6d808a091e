/*
 * The Lombok @Getter and @Setter annotations generate the accessors used by the entity constructor
 * here and by DeviceListItem. An object is built either empty or from a stored DeviceInfoEntity.
 * That second path fills only the persisted fields, so product details, license, chip type,
 * connection state and image ids must be set after building from an entity.
 */
package com.selviro.langsdom.data;

import com.selviro.langsdom.database.entity.DeviceInfoEntity;

import lombok.Getter;
import lombok.Setter;

import product.ChipType;

/**
 * 设备信息实体类
 * <p>
 * 表示耳机设备的基本信息和状态信息，包括设备标识、连接状态、配置参数等
 *
 * @see DeviceInfoEntity
 * @see DeviceListItem
 */
@Getter
@Setter
public class DeviceInfo {
    /** 设备MAC地址 */
    private String mac;
    /** 设备BLE MAC地址 */
    private String bleMac;
    /** 品牌ID */
    private int brandId;
    /** 产品ID */
    private int productId;
    /** 设备授权码 */
    private String license;
    /** 设备名称 */
    private String deviceName;
    /** 产品名称 */
    private String productName;
    /** 芯片类型 */
    private ChipType chipType;
    /** 连接状态 */
    private boolean isConnected;
    /** 设备图片资源ID */
    private int imageResId;
    /** 设备图标资源ID */
    private int iconResId;
    /** 设备位置描述 */
    private String location;
    /** 经度 */
    private String longitude;
    /** 纬度 */
    private String latitude;
    /** 最后记录时间 */
    private long lastRecordTime;

    /**
     * 无参构造函数
     */
    public DeviceInfo() {
    }

    /**
     * 从实体类构造
     *
     * @param entity 设备信息实体
     */
    public DeviceInfo(DeviceInfoEntity entity) {
        // Only mac, BLE mac, product id, name, coordinates, location and last record time come
        // from the entity. brandId, license, productName, chipType, isConnected and both resource
        // ids keep their defaults (0, false or null).
        this.setMac(entity.getMac());
        this.setBleMac(entity.getBleMac());
        this.setProductId(entity.getProductId());
        this.setDeviceName(entity.getDeviceName());
        this.setLatitude(entity.getLatitude());
        this.setLongitude(entity.getLongitude());
        this.setLocation(entity.getLocation());
        // DeviceListItem reads this value as epoch milliseconds through new Date(long).
        this.setLastRecordTime(entity.getLastRecordTime());
    }

    /**
     * Every field except chipType appears in this text.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "mac='" + mac + '\'' +
                ", bleMac='" + bleMac + '\'' +
                ", brandId=" + brandId +
                ", productId=" + productId +
                ", license='" + license + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", productName='" + productName + '\'' +
                ", isConnected=" + isConnected +
                ", imageResId=" + imageResId +
                ", iconResId=" + iconResId +
                ", location='" + location + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", lastRecordTime=" + lastRecordTime +
                '}';
    }
}
