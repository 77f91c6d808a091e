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

    /** References of collected bindings' listeners; polled (emptied) before each rebind. */
    private static final java.lang.ref.ReferenceQueue<ViewDataBinding> sReferenceQueue = new java.lang.ref.ReferenceQueue<>();

    /** Runs the pending bindings of a root that was detached when its rebind came due, once it is attached again. */
    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ViewDataBinding binding = ROOTS.get(v);
            v.removeOnAttachStateChangeListener(this);
            if (binding != null) {
                binding.executePendingBindings();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /** The binding of each root view (weakly held), for ROOT_REATTACHED_LISTENER. */
    private static final java.util.Map<View, ViewDataBinding> ROOTS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** A rebind has been posted and has not run yet. */
    private boolean mPendingRebind;

    /** executeBindings is running (a rebind asked for meanwhile is posted again). */
    private boolean mIsExecutingPendingBindings;

    /** Bound values changed since the last executeBindings. */
    private boolean mDirty = true;

    protected ViewDataBinding(View root) {
        this.mRoot = root;
        if (root != null) {
            ROOTS.put(root, this);
        }
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Writes the bound variables into the views. */
    protected abstract void executeBindings();

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        mIsExecutingPendingBindings = true;
        mDirty = false;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Whether bound values changed since the bindings were last written into the views. */
    public boolean hasPendingBindings() {
        return mDirty;
    }

    /** Marks the bindings dirty and rebinds: on the root's thread when attached, else at once. */
    public void requestRebind() {
        mDirty = true;
        if (mRoot.isAttachedToWindow()) {
            synchronized (this) {
                if (mPendingRebind) {
                    return;
                }
                mPendingRebind = true;
            }
            mRoot.post(() -> {
                synchronized (this) {
                    mPendingRebind = false;
                }
                executePendingBindings();
            });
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
