/*
 * Map screen for locating the user's known devices. initViewModel attaches observers for the
 * ringing device, device info, phone location and compass direction. It then turns each device
 * with a usable location into a clickable map marker and picks the first such device as the
 * ringing one. updateMyLocation reads the location, direction and ringing values held in the view
 * model to draw the phone's position and show its distance to the ringing device, and moveMapTo
 * centres the map on a point. The map view's lifecycle is forwarded from onResume, onPause and
 * onDestroy, and closing the screen resets ringing to normal.
 */
package com.selviro.langsdom.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.data.DeviceMarker;
import com.selviro.langsdom.ui.base.BaseActivity;

import callback.ActionCallback;
import app.ui.CommonUtils;
import databinding.ActivityDeviceFindBinding;
import app.dialog2.CommonDialogFragment;
import app.dialog2.MapChooseDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.callbacks.DeviceFindClickListener;
import app.callbacks.DeviceFindObserver;
import app.callbacks.DeviceMarkerClickListener;
import app.manager.DeviceManagerHolder;
import app.manager.DeviceSyncManager;
import state.EarState;
import app.telemetry.AnalyticsDispatcher;
import androidx.viewbinding.ViewBinding;
import viewmodel.DeviceFindViewModel;
import widget.DeviceFindCheckListener;

import java.util.ArrayList;

public class DeviceFindActivity extends BaseActivity<ActivityDeviceFindBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int DEFAULT_CODE = 0;

    public final CommonDialogFragment infoHolder = new CommonDialogFragment();
    public final MapChooseDialogFragment markerCache = new MapChooseDialogFragment();

    /**
     * Assigned in initViewModel; updateMyLocation and onDestroy dereference it, so they fail if it
     * is still null.
     */
    public DeviceFindViewModel viewModel;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_device_find, null, false);
        // id always holds the view currently being checked, so when a lookup fails the exception
        // below names exactly that view; the views are checked in a fixed order and the first
        // missing one stops the chain.
        int id = R.id.bmap;
        TextureMapView bmap = (TextureMapView) AnalyticsDispatcher.findChildViewById(view, R.id.bmap);
        if (bmap != null) {
            id = R.id.cl_control;
            // Some views, like this one, are only checked for presence and not kept; only the
            // views passed to the binding constructor can be reached afterwards.
            if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_control) != null) {
                id = R.id.cl_location;
                if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_location) != null) {
                    id = R.id.cl_near_find;
                    if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_near_find) != null) {
                        id = R.id.cl_remote_find;
                        ConstraintLayout clRemoteFind = (ConstraintLayout) AnalyticsDispatcher.findChildViewById(view,
                                R.id.cl_remote_find);
                        if (clRemoteFind != null) {
                            id = R.id.iv_arrow;
                            ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
                            if (ivArrow != null) {
                                id = R.id.iv_location;
                                if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_location) != null) {
                                    id = R.id.iv_near_find;
                                    if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_near_find) != null) {
                                        id = R.id.iv_positioning;
                                        ImageView ivPositioning = (ImageView) AnalyticsDispatcher.findChildViewById(view,
                                                R.id.iv_positioning);
                                        if (ivPositioning != null) {
                                            id = R.id.iv_remote_find;
                                            if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_remote_find) != null) {
                                                id = R.id.sw_near_find;
                                                Switch swNearFind = (Switch) AnalyticsDispatcher.findChildViewById(view,
                                                        R.id.sw_near_find);
                                                if (swNearFind != null) {
                                                    id = R.id.title_bar;
                                                    if (AnalyticsDispatcher.findChildViewById(view, R.id.title_bar) != null) {
                                                        id = R.id.tv_distance;
                                                        TextView tvDistance = (TextView) AnalyticsDispatcher.findChildViewById(
                                                                view, R.id.tv_distance);
                                                        if (tvDistance != null) {
                                                            id = R.id.tv_location;
                                                            TextView tvLocation = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_location);
                                                            if (tvLocation != null) {
                                                                id = R.id.tv_near_find;
                                                                if (AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.tv_near_find) != null) {
                                                                    id = R.id.tv_remote_find;
                                                                    if (AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_remote_find) != null) {
                                                                        id = R.id.tv_time;
                                                                        TextView tvTime = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_time);
                                                                        if (tvTime != null) {
                                                                            id = R.id.tv_title;
                                                                            if (AnalyticsDispatcher.findChildViewById(view,
                                                                                    R.id.tv_title) != null) {
                                                                                id = R.id.tv_title_location;
                                                                                TextView tvTitleLocation =
                                                                                        (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                                        R.id.tv_title_location);
                                                                                if (tvTitleLocation != null) {
                                                                                    // The layout root must be a ConstraintLayout, or
                                                                                    // this cast throws ClassCastException.
                                                                                    return new ActivityDeviceFindBinding(
                                                                                            (ConstraintLayout) view,
                                                                                            bmap, clRemoteFind, ivArrow,
                                                                                            ivPositioning, swNearFind,
                                                                                            tvDistance, tvLocation,
                                                                                            tvTime, tvTitleLocation);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        // ViewModelProvider returns the same instance across configuration changes, so the null
        // checks below keep LiveData objects that already exist, along with their current values,
        // instead of replacing them.
        viewModel = new ViewModelProvider(this).get(DeviceFindViewModel.class);
        // ringing has no null guard, unlike the three LiveData fields below, so the view model
        // must create it itself.
        viewModel.ringing.observe(this, new DeviceFindObserver(this, 0));
        // 设置触发更新
        if (viewModel.deviceInfo == null) {
            viewModel.deviceInfo = new MutableLiveData<>();
        }
        viewModel.player.target = new ActionCallback(15, viewModel);
        viewModel.deviceInfo.observe(this, new DeviceFindObserver(this, 1));
        // 设置定位变更更新
        if (viewModel.location == null) {
            viewModel.location = new MutableLiveData<>();
        }
        viewModel.location.observe(this, new DeviceFindObserver(this, 2));
        // 设置手机方向变更
        if (viewModel.direction == null) {
            viewModel.direction = new MutableLiveData<>();
        }
        viewModel.direction.observe(this, new DeviceFindObserver(this, 3));
        // Registers the view model's callback with the shared DeviceSyncManager singleton once all
        // observers are attached.
        DeviceSyncManager.INSTANCE.register(viewModel.callback);

        /* 加载所有设备Maker的覆盖物实体 ----------------------------------------------------------------- */
        ArrayList<DeviceMarker> markers = new ArrayList<>();
        ArrayList<DeviceInfo> devices = DeviceManagerHolder.instance.getDeviceList();
        // A device is skipped when it is null or when toLocation returns null for it, so the
        // marker list can be shorter than the device list; its order follows the device list.
        for (DeviceInfo info : devices) {
            DeviceMarker marker = null;
            if (info != null) {
                DeviceMarker deviceMarker = new DeviceMarker();
                Pair<Double, Double> location = DeviceFindViewModel.toLocation(info);
                if (location != null) {
                    deviceMarker.setDeviceName(info.getDeviceName());
                    // Pair.first is latitude and Pair.second is longitude, the order used
                    // throughout this class.
                    deviceMarker.setLatitude(location.first);
                    deviceMarker.setLongitude(location.second);
                    deviceMarker.setImageResId(info.getImageResId());
                    deviceMarker.setMac(info.getMac());
                    marker = deviceMarker;
                }
            }
            if (marker == null) {
                continue;
            }
            markers.add(marker);
        }
        // With no locatable device the method stops here, so no ringing device is chosen and no
        // overlays are added.
        if (markers.isEmpty()) return;
        // 选择第一个发声
        DeviceInfo firstDevice = DeviceManagerHolder.instance.getDeviceInfo(markers.get(0).getMac());
        if (firstDevice != null) {
            viewModel.ringing.setValue(firstDevice);
        }
        // 加载所有
        ArrayList<OverlayOptions> list = new ArrayList<>();
        for (DeviceMarker device : markers) {
            // Each marker gets its own freshly inflated view, so the image set on one does not
            // affect the others.
            View markerView = getLayoutInflater().inflate(R.layout.view_map_marker, null, false);
            int id = R.id.iv_device_image;
            ImageView ivDeviceImage = (ImageView) AnalyticsDispatcher.findChildViewById(markerView, R.id.iv_device_image);
            if (ivDeviceImage != null) {
                id = R.id.iv_map_marker;
                if (AnalyticsDispatcher.findChildViewById(markerView, R.id.iv_map_marker) != null) {
                    View markerRoot = (FrameLayout) markerView;
                    // The device image is set before rendering so that it appears in the bitmap.
                    ivDeviceImage.setImageResource(device.getImageResId());
                    // 将View转换成Bitmap对象
                    Bitmap bitmap;
                    if (markerRoot == null) {
                        bitmap = null;
                    } else {
                        // The view's caching flags are saved here and restored after rendering, so
                        // the temporary changes below do not stay on the view.
                        boolean drawingCacheEnabled = markerRoot.isDrawingCacheEnabled();
                        boolean willNotCacheDrawing = markerRoot.willNotCacheDrawing();
                        markerRoot.setDrawingCacheEnabled(true);
                        markerRoot.setWillNotCacheDrawing(false);
                        // A view that has never been laid out has zero size and yields no cache,
                        // which sends control to the branch below.
                        Bitmap drawingCache = markerRoot.getDrawingCache();
                        if (drawingCache != null && !drawingCache.isRecycled()) {
                            bitmap = Bitmap.createBitmap(drawingCache);
                        } else {
                            // 未布局过的View需先测量和布局才能生成缓存
                            markerRoot.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                                    View.MeasureSpec.makeMeasureSpec(0, 0));
                            markerRoot.layout(0, 0, markerRoot.getMeasuredWidth(), markerRoot.getMeasuredHeight());
                            markerRoot.buildDrawingCache();
                            Bitmap builtCache = markerRoot.getDrawingCache();
                            if (builtCache != null && !builtCache.isRecycled()) {
                                bitmap = Bitmap.createBitmap(builtCache);
                            } else {
                                // Last resort when the cache still fails: draw the view directly
                                // into an RGB_565 bitmap of its measured size. That format has no
                                // alpha channel, and createBitmap throws if either measured
                                // dimension is 0.
                                bitmap = Bitmap.createBitmap(markerRoot.getMeasuredWidth(),
                                        markerRoot.getMeasuredHeight(), Bitmap.Config.RGB_565);
                                markerRoot.draw(new Canvas(bitmap));
                            }
                        }
                        markerRoot.setWillNotCacheDrawing(willNotCacheDrawing);
                        markerRoot.setDrawingCacheEnabled(drawingCacheEnabled);
                    }
                    // 创建BitmapDescriptor覆盖物实体
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    // The device MAC travels in the marker's extra bundle under the key "mac", so
                    // a clicked marker can be matched back to its device.
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", device.getMac());
                    list.add(new MarkerOptions()
                            .position(new LatLng(device.getLatitude(), device.getLongitude()))
                            .clickable(true)
                            .extraInfo(bundle)
                            .icon(descriptor));
                    // continue skips the throw below; falling out of the nested checks means a
                    // required view was missing from the marker layout.
                    continue;
                }
            }
            String resourceName = markerView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // All markers are added in one call after the loop, so a missing view in any marker layout
        // throws before any marker is shown.
        binding.bmap.getMap().addOverlays(list);
    }

    @Override
    public final void bindListeners() {
        // The same listener class is reused for several views, with a distinct integer for each.
        binding.ivArrow.setOnClickListener(new DeviceFindClickListener(this, 0));
        binding.swNearFind.setOnCheckedChangeListener(new DeviceFindCheckListener(this, 2));
        binding.ivPositioning.setOnClickListener(new DeviceFindClickListener(this, 1));
        binding.clRemoteFind.setOnClickListener(new DeviceFindClickListener(this, 2));
        // Marker clicks from the whole map go to a single listener.
        binding.bmap.getMap().setOnMarkerClickListener(new DeviceMarkerClickListener(this));
    }

    @Override
    public final void initData() {
        // The zoom buttons are hidden; moveMapTo sets the zoom in code.
        binding.bmap.showZoomControls(false);
        // This configuration only styles the location layer; the layer itself is switched on in
        // updateMyLocation.
        binding.bmap.getMap().setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, // 正常模式（普通）
                true, // 启用方向指示
                null)); // 自定义的位置图标（使用默认时为null）
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The map view has its own lifecycle, which has to receive the activity's resume, pause
        // and destroy calls.
        binding.bmap.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        binding.bmap.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding.bmap.onDestroy();
        binding.bmap.getMap().setMyLocationEnabled(false);

        // Closing the screen always asks the view model to return the ringing state to NORMAL.
        viewModel.updateRinging(EarState.NORMAL);
    }

    /**
     * 更新我的定位到地图上
     */
    public final void updateMyLocation() {
        // Repeats the lazy creation from initViewModel, so getValue below never runs on a null
        // LiveData.
        if (viewModel.location == null) {
            viewModel.location = new MutableLiveData<>();
        }
        Pair<Double, Double> location = (Pair<Double, Double>) viewModel.location.getValue();
        // With no location yet, nothing is drawn and the distance text keeps its old value.
        if (location == null) return;
        if (viewModel.direction == null) {
            viewModel.direction = new MutableLiveData<>();
        }
        // A missing compass reading falls back to 0 degrees.
        float direction = viewModel.direction.getValue() == null ? 0 : (Float) viewModel.direction.getValue();
        com.bumptech.glide.d_2.p(tag, "myLocation = " + location);
        MyLocationData data = new MyLocationData.Builder()
                .direction(direction)
                .latitude(location.first)
                .longitude(location.second)
                .build();

        // 开启地图的定位图层
        binding.bmap.getMap().setMyLocationEnabled(true);
        // 设置定位数据
        binding.bmap.getMap().setMyLocationData(data);
        // 设置距离数据
        Pair<Double, Double> deviceLocation = DeviceFindViewModel.toLocation((DeviceInfo) viewModel.ringing.getValue());
        if (deviceLocation == null) return;
        // DistanceUtil returns the distance in metres between the two points.
        double distance = DistanceUtil.getDistance(
                new LatLng(location.first, location.second),
                new LatLng(deviceLocation.first, deviceLocation.second));
        // Worked values: 0.4 m rounds to 0 and shows "0" plus the metre unit; 850.3 m shows "850"
        // plus metres; 999.6 m rounds to 1000 and takes the kilometre branch, showing "1"; 2560 m
        // shows "2", because integer division drops the remainder instead of rounding it.
        long round = Math.round(distance);
        binding.tvDistance.setText(round <= 0L ? "0" + CommonUtils.app.getString(R.string.distance_m)
                : round < 1000L ? round + CommonUtils.app.getString(R.string.distance_m)
                : round / 1000L + CommonUtils.app.getString(R.string.distance_km));
    }

    /**
     * 移动地图到某个位置
     */
    public final void moveMapTo(double latitude, double longitude) {
        // 暂非正常位置
        if (latitude == 0 && longitude == 0) return;
        // Only exactly (0, 0) is rejected; any other values go to the map as given.
        LatLng ll = new LatLng(latitude, longitude);
        // A fixed zoom level of 18 is applied on every call, replacing any zoom the user had set,
        // and the map animates to the new state.
        float zoom = 18f;
        // 地图状态构建
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(zoom);
        // 设置定位
        binding.bmap.getMap().animateMapStatus(
                MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
}
