// Stand-in for androidx.databinding:databinding-runtime (not served): the base of data-binding classes.
// Holds the root view, maps tagged views into slots, and runs executeBindings when a rebind is requested.
package androidx.databinding;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {

    /** The platform version, read by generated code and its callers. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;

    protected ViewDataBinding(View root) {
        this.mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Writes the bound variables into the views. */
    protected abstract void executeBindings();

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        executeBindings();
    }

    /** Marks the bindings dirty and rebinds: on the root's thread when attached, else at once. */
    public void requestRebind() {
        if (mRoot.isAttachedToWindow()) {
            mRoot.post(this::executePendingBindings);
        } else {
            executePendingBindings();
        }
    }

    /**
     * Fills bindings with the views of a data-binding layout: the root (tagged "layout/...") in slot
     * 0 when isRoot, and each view tagged "binding_N" in slot N.
     */
    public static void mapBindings(View view, Object[] bindings, boolean isRoot) {
        Object tag = view.getTag();
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            bindings[0] = view;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            int index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            if (index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, false);
            }
        }
    }

    /** Inflates layoutId and binds it through DataBindingUtil's mapper. */
    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }
}
