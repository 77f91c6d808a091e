package com.jieli.bluetooth.impl.callback;

import androidx.camera.view.PreviewView;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A small task of the preview code picked by kind (not a Jieli class; the name comes from the
 * callers). a is the surface provider (callback.CallbackDispatcher) whose target is the PreviewView.
 * <ul>
 * <li>2: the transformation of the preview surface changed (x.e1_2): the view takes it (c is the
 * camera, d the request).</li>
 * <li>3: the camera no longer uses the preview surface (k0.k_2.Listener): if the stream observer c is still
 * the view's active one, it is dropped and the stream is idle again; c stops watching the camera
 * d.</li>
 * </ul>
 */
public final class r_2 implements x.e1_2, k0.k_2.Listener {
    public final Object a;
    public final Object c;
    public final Object d;
    public final int b;

    public r_2(Object provider, Object first, Object second, int kind) {
        this.a = provider;
        this.c = first;
        this.d = second;
        this.b = kind;
    }

    private PreviewView view() {
        return (PreviewView) ((callback.CallbackDispatcher) a).target;
    }

    @Override
    public void b(x.j_2 info) {
        view().c = info;
    }

    @Override
    public void a() {
        PreviewView view = view();
        k0.d_2 observer = (k0.d_2) c;
        z.t_2 camera = (z.t_2) d;
        AtomicReference active = view.f;
        if (active.compareAndSet(observer, null)) {
            observer.b.postValue(PreviewView.StreamState.IDLE);
        }
        qa.j_2 state = camera.d();
        z.l0_2 wrapper;
        synchronized (state.c) {
            wrapper = (z.l0_2) state.c.remove(observer);
        }
        if (wrapper != null) {
            wrapper.a.set(false);
            a9.k0_2.y().execute(() -> state.a.removeObserver(wrapper));
        }
    }
}
