/*
 * Base for view-binding screens. Its final onCreate adds the activity to the shared ActivityStack
 * list, locks portrait orientation, builds the binding from createBinding and sets its root as
 * content, then calls initViews, initListeners and initData in that order, so each step can rely
 * on the views before it. onDestroy removes the activity from that list, and onPause/onResume keep
 * the resumed flag in step with the lifecycle.
 */
package com.selviro.ai.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import assistant.ActivityStack;
import app.util.AppUtils;
import app.util.Logger;

import androidx.viewbinding.ViewBinding;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public final String tag = this.getClass().getSimpleName();
    public T binding;
    public boolean resumed;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.instance.activities.add(this);

        // 禁止横屏
        try {
            // Setting the orientation can throw IllegalStateException; it is caught and logged so
            // creation still reaches the binding and init calls.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (IllegalStateException e){
            Logger.error(tag, "setRequestedOrientation exception");
        }


        // The cast to T is unchecked, so a createBinding returning another binding type fails
        // later, where binding is used as T.
        binding = (T) createBinding();
        setContentView(binding.getRoot());

        initViews();
        initListeners();
        initData();
    }

    public abstract ViewBinding createBinding();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.instance.activities.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }
}
