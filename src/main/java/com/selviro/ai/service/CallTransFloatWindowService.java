/*
 * Overlay service that shows a draggable window with a chat list over other apps. onCreate
 * inflates the layout, checks that the required views exist, adds the window near the top of the
 * screen and wires a drag handle, a focus toggle and a close button. It also registers a
 * CallTransRecordListener in a shared concurrent map, and onDestroy removes it under the same key.
 * The running instance is published in a static field and cleared on destroy.
 */
package com.selviro.ai.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.StatsHolder;

import com.google.android.material.datepicker.s_2;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.service.CallTransRecordListener;
import app.service.FloatWindowTask;

import app.ai.adapter.ItemDiffCallback;
import app.ai.adapter.ChatRecyclerAdapter;

import app.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.network.call.TaskDispatcher;
import app.analytics.CallbackDispatcher;

public class CallTransFloatWindowService extends Service {

    public WindowManager windowManager;
    public View floatView;
    public TaskDispatcher binding;
    public int pendingCount = 0;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static CallTransFloatWindowService instance;
    public ChatRecyclerAdapter adapter;

    public CallTransFloatWindowService() {
        new FloatWindowTask(this, 0);
        new ArrayList<>();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        Logger.log("CallTransFloatWindowService", "onCreate");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatView = LayoutInflater.from(this).inflate(R.layout.ai_view_float_call_trans, null);

        // missingId always names the first view not yet found, so the exception reports that view;
        // for example, if the top bar exists but iv_close does not, the message names iv_close.
        int missingId = R.id.cl_top_bar;
        RecyclerView content = null;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(floatView, R.id.cl_top_bar) != null) {
            missingId = R.id.iv_close;
            if ((ImageView) AnalyticsDispatcher.findChildViewById(floatView, R.id.iv_close) != null) {
                missingId = R.id.iv_top;
                if ((ImageView) AnalyticsDispatcher.findChildViewById(floatView, R.id.iv_top) != null) {
                    missingId = R.id.rv_content;
                    content = (RecyclerView) AnalyticsDispatcher.findChildViewById(floatView, R.id.rv_content);
                }
            }
        }
        if (content == null) {
            // A required view of the layout is missing
            String resourceName = floatView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new TaskDispatcher((ConstraintLayout) floatView, 5, content);

        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE
        // leaves key input with the app underneath, and the window spans the full width and wraps
        // its height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        // The window starts at the left edge, 100 pixels below the top.
        params.y = 100;
        windowManager.addView(floatView, params);
        adapter = new ChatRecyclerAdapter(new ItemDiffCallback(6), 1);
        ((RecyclerView) binding.secondary).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.secondary).setAdapter(adapter);
        ((RecyclerView) binding.secondary).setHasFixedSize(true);
        ((RecyclerView) binding.secondary).setItemAnimator(null);


        // Dragging the top bar moves the window: ACTION_DOWN stores the window origin and the raw
        // touch point, and each ACTION_MOVE adds the finger's travel to that origin. For example,
        // a down at raw (200, 300) with the window at (0, 100), then a move to (250, 340), gives
        // (50, 140).
        floatView.findViewById(R.id.cl_top_bar).setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(floatView, params);
                        return true;
                }
                // Other actions, such as ACTION_UP, are not consumed.
                return false;
            }
        });
        // Starting selected matches the not-focusable flag set in the layout params.
        floatView.findViewById(R.id.iv_top).setSelected(true);
        // Selected means not focusable; deselecting clears the flag so the window can take focus,
        // for example for text input, and each click applies the new flags through
        // updateViewLayout.
        floatView.findViewById(R.id.iv_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    v.setSelected(true);
                    params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                } else {
                    v.setSelected(false);
                    params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
                windowManager.updateViewLayout(floatView, params);
            }
        });

        floatView.findViewById(R.id.iv_close).setOnClickListener(new s_2(4, this));

        CallbackDispatcher registry = StatsHolder.stats;
        // The listener is stored under the service's name in a shared concurrent map; a second put
        // with the same key replaces the earlier entry.
        CallTransRecordListener recordListener = new CallTransRecordListener();
        ((ConcurrentHashMap) registry.target).put("CallTransFloatWindowService", recordListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log("CallTransFloatWindowService", "onDestroy");
        instance = null;
        // The view is removed from the window manager, and then the listener registered in
        // onCreate is dropped from the shared map under the same key.
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        ((ConcurrentHashMap) StatsHolder.stats.target).remove("CallTransFloatWindowService");
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it runs only when started.
        return null;
    }
}
