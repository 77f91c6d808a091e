package k0;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Watches a camera (a) for the preview view: b is where the preview stream state is posted, c the
 * camera state last seen, d the preview view's way of showing the picture.
 */
public final class d_2 implements Observer {
    public final Object a;
    public final MutableLiveData b;
    public final Object d;
    public Object c;

    public d_2(Object cameraInfo, MutableLiveData previewStreamState, Object implementation) {
        this.a = cameraInfo;
        this.b = previewStreamState;
        this.d = implementation;
    }

    @Override
    public void onChanged(Object cameraState) {
        c = cameraState;
    }
}
