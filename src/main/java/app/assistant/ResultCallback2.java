package app.assistant;

import app.callback2.CallbackRouter;

/**
 * 结果回调接口，通过参数返回 CallbackRouter 实例.
 */
public interface ResultCallback2 {
    /** 获取结果 */
    void onResult(CallbackRouter result);
}
