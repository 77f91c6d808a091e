package app.device3;

import android.view.View;

/**
 * Multi-role holder; kind picks the role (only the kinds the callers build):
 * <ul>
 * <li>2: the views of an AI chat image row (root, imageView, textView).</li>
 * </ul>
 * The callers also read host (the settings screen a permission dialog belongs to) and runnable /
 * handler (a delayed task and the Handler it is posted on) of roles no caller builds yet.
 */
public final class AudioPartHolderPresenter {
    public final int kind;

    // kind 2
    public View root;
    public View imageView;
    public View textView;

    // roles not built by any caller yet
    public Object host;
    public Object runnable;
    public Object handler;

    public AudioPartHolderPresenter(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.root = (View) a;
                this.imageView = (View) b;
                this.textView = (View) c;
                return;
            default:
                throw new IllegalArgumentException("AudioPartHolderPresenter kind " + kind);
        }
    }
}
