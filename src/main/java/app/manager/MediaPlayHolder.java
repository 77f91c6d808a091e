/*
 * One MediaPlayManager is created when this class is first loaded and shared through playManager.
 */
package app.manager;

public abstract class MediaPlayHolder {
    // 媒体播放管理器
    public static final MediaPlayManager playManager = new MediaPlayManager();
}
