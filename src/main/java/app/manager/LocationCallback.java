package app.manager;

import com.baidu.location.BDLocation;

/**
 * Subclasses must handle location fixes. Heading updates are optional and ignored by default.
 */
public abstract class LocationCallback {

    /**
     * 位置回调
     * @param location 位置信息
     */
    public abstract void onLocationReceived(BDLocation location);

    /**
     * 方向变化回调
     * @param heading 方向角
     */
    public void onHeadingChanged(float heading) {
        // 默认空实现
    }
}
