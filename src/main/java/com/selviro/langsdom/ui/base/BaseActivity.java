package com.selviro.langsdom.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the earbuds screens. onCreate builds the binding, shows its root, then runs the hooks
 * in a fixed order: initData (the views and their adapters), initViewModel, bindListeners; the
 * screens' listeners and observers use the adapters initData makes (KeySettingActivity says so).
 */
public abstract class BaseActivity<B extends ViewBinding> extends AppCompatActivity {

    public final String tag = getClass().getSimpleName();
    public B binding;
    /**
     * True between onResume and onPause: dialogs are only shown while the screen is in front.
     */
    public boolean isActive;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (B) createBinding();
        setContentView(binding.getRoot());
        initData();
        initViewModel();
        bindListeners();
    }

    /** Inflates the layout and returns its binding. */
    public abstract ViewBinding createBinding();

    /** Gets the view models and observes their data. */
    public abstract void initViewModel();

    /** Sets the click and change listeners on the binding's views. */
    public abstract void bindListeners();

    /** Fills the views and starts the first loads. */
    public abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }
}
