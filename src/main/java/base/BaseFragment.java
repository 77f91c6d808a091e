package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the earbuds pages. onCreateView builds the binding; once the view exists the hooks run
 * in a fixed order: initView, initListener, observeData.
 */
public abstract class BaseFragment<B extends ViewBinding> extends Fragment {

    public final String tag = getClass().getSimpleName();
    public B binding;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (B) inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        observeData();
    }

    /** Inflates the page's layout into container (not attached) and returns its binding. */
    public abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    /** Sets up the views. */
    public abstract void initView();

    /** Sets the listeners on the binding's views. */
    public abstract void initListener();

    /** Gets the view models and observes their data. */
    public abstract void observeData();
}
