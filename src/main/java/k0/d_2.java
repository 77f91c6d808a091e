package k0;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Watches a camera (a) and posts the state of its preview stream to b, which follows the camera's
 * state; d is the preview view's way of showing the picture.
 */
public final class d_2 implements Observer {
    public final Object a;
    public final MutableLiveData b;
    public final Object d;

    public d_2(Object cameraInfo, MutableLiveData previewStreamState, Object implementation) {
        this.a = cameraInfo;
        this.b = previewStreamState;
        this.d = implementation;
    }

    @Override
    public void onChanged(Object cameraState) {
        b.postValue(cameraState);
    }
}
