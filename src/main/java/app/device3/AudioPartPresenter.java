package app.device3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Multi-role holder; kind picks the role (only the kinds the callers build):
 * <ul>
 * <li>2: the views of a language row without a selected mark (root, ivArea, tvLanguage);</li>
 * <li>4: a scanned licence code (AuthManager.parseQrCode): all its comma-separated parts, the bid
 * (first) and the pid (second).</li>
 * </ul>
 */
public final class AudioPartPresenter {
    public final int kind;

    // kind 2
    public View root;
    public ImageView ivArea;
    public TextView tvLanguage;

    // kind 4
    public Object parts;
    public Object first;
    public Object second;
    // kind 4 under the names app.network.call.TaskDispatcher reads (3 call sites): the same
    // values as first, second and parts
    public Object bid;
    public Object pid;
    public Object codes;

    public AudioPartPresenter(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.root = (View) a;
                this.ivArea = (ImageView) b;
                this.tvLanguage = (TextView) c;
                return;
            case 4:
                this.parts = a;
                this.first = b;
                this.second = c;
                this.codes = a;
                this.bid = b;
                this.pid = c;
                return;
            default:
                throw new IllegalArgumentException("AudioPartPresenter kind " + kind);
        }
    }
}
