/*
 * Turns fixes from a lazily built LocationClient into calls on registered LocationCallback
 * objects. While location runs, it also registers a SensorHelper on the orientation sensor, with
 * sensorTask as the helper's heading listener. startLocation registers a callback, builds the
 * client once, and starts the client and sensor only when the client is not running. stopLocation
 * stops both and drops pending timeoutTask posts. Callbacks stay registered after stopLocation.
 */
package app.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import app.ui.CommonUtils;


import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import app.util.Logger;
import com.selviro.langsdom.App;

import sensor.SensorHelper;

import tasks.DeviceRemoveTask;

import java.util.concurrent.CopyOnWriteArraySet;

public final class LocationManager2 extends BDAbstractLocationListener {

    /**
     * Null until startLocation builds it. If building throws before the assignment, it stays null
     * and the next call tries again.
     */
    public LocationClient locationClient;
    /**
     * A copy-on-write set, so a callback may be added while onReceiveLocation iterates; nothing
     * here removes callbacks.
     */
    public final CopyOnWriteArraySet callbacks = new CopyOnWriteArraySet();

    /**
     * Main-looper handler on which DeviceManager posts timeoutTask and BatteryTask runs.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SensorHelper sensorHelper;


    public final HeadingTask sensorTask = new HeadingTask(this);

    public final DeviceRemoveTask timeoutTask = new DeviceRemoveTask(7, this);

    /**
     * 开始定位
     *
     * @param callback2 定位回调
     */
    public final void startLocation(LocationCallback callback2) {
        if (callback2 == null) {
            return;
        }
        LocationManager2 _this = this;
        if (!_this.callbacks.contains(callback2)) {
            _this.callbacks.add(callback2);
        }

        Logger.debug("LocationManager", "startLocation");


        if (locationClient == null) {
            try {
                App app = CommonUtils.app;
                locationClient = new LocationClient(app);
                LocationClientOption option = new LocationClientOption();
                option.setIsNeedAddress(true);
                option.setNeedNewVersionRgc(true);
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGnss(true);
                option.setCoorType("bd09ll");
                // Asks for a fix every 2000 ms in bd09ll coordinates, with address and device
                // direction included.
                option.setScanSpan(2000);
                option.setNeedDeviceDirect(true);
                locationClient.setLocOption(option);
                locationClient.registerLocationListener(this);

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("LocationManager", "startLocation exception！");
            }
        }


        if(locationClient == null) {
            return;
        }

        if (sensorHelper == null) {
            App app = CommonUtils.app;
            SensorHelper helper = new SensorHelper();
            helper.context = app;
            sensorHelper = helper;
            helper.headingListener = sensorTask;
        }

        // Starting only when the client is not yet started means repeated calls just add callbacks
        // and never register the sensor listener twice.
        boolean started = locationClient.isStarted();
        if(!started){
            Logger.debug("LocationManager","start location");
            locationClient.start();
            // 注册方向传感器
            SensorHelper helper = sensorHelper;
            SensorManager sensorManager = (SensorManager) helper.context.getSystemService(Context.SENSOR_SERVICE);
            helper.sensorManager = sensorManager;
            // Without a sensor manager or an orientation sensor, location still runs but the
            // sensor listener is not registered.
            if (sensorManager != null) {
                helper.orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            }
            Sensor sensor = helper.orientationSensor;
            if (sensor != null) {
                helper.sensorManager.registerListener(helper, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * 停止定位
     */
    public final void stopLocation() {
        Logger.debug("LocationManager", "stopLocation");
        if (locationClient != null) {
            // removeCallbacks drops every pending post of timeoutTask, however many
            // scheduleStatusUpdate calls queued it.
            handler.removeCallbacks(timeoutTask);
            locationClient.stop();
        }
        SensorHelper helper = sensorHelper;
        if (helper != null) {
            helper.sensorManager.unregisterListener(helper);
        }
    }

    /** 连接热点信息的回调方法 */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {
        super.onConnectHotSpotMessage(s, i);
        Logger.debug("LocationManager", "onConnectHotSpotMessage s = " + s + " i =" + i);
    }

    /**
     * 定位诊断信息回调
     *
     * @param locationType 定位类型
     * @param diagnosticType 诊断码
     * @param diagnosticMessage 详细信息
     */
    @Override
    public void onLocDiagnosticMessage(int locationType, int diagnosticType, String diagnosticMessage) {
        Logger.error("LocationManager","onLocDiagnostic Message  locType="
                + locationType
                + "code="
                + diagnosticType
                + diagnosticMessage);
    }

    /**
     * 定位结果字符串回调
     *
     * @param result 定位结果
     */
    @Override
    public void onReceiveLocString(String result) {
        super.onReceiveLocString(result);
        Logger.debug("LocationManager", "onReceiveLocString = " + result);
    }

    /**
     * 定位结果回调
     * @param location 定位信息
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        Logger.debug("LocationManager", "onReceiveLocation = " + location);

        if (location != null) {
            int errorCode = location.getLocType();
            // Only network, offline and GPS fix types reach callbacks; any other type is dropped
            // after logging.
            if (errorCode == BDLocation.TypeNetWorkLocation
                    || errorCode == BDLocation.TypeOffLineLocation
                    || errorCode == BDLocation.TypeGpsLocation) {

                // Each callback gets the same BDLocation instance.
                for (LocationCallback callback : (CopyOnWriteArraySet<LocationCallback>) callbacks) {
                    callback.onLocationReceived(location);
                }
            }
        }
    }

    /**
     * VDR定位结果回调
     * @param location VDR定位结果信息
     */
    @Override
    public void onReceiveVdrLocation(BDLocation location) {
        super.onReceiveVdrLocation(location);
        Logger.debug("LocationManager", "onReceiveVdrLocation = " + location);
    }
}
