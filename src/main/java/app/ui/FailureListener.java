package app.ui;

/**
 * 失败回调接口.
 */
public interface FailureListener {
    /** 失败时回调 */
    void onFailure(int code);
}
