package com.selviro.langsdom;

import android.app.Application;

import app.ui.CommonUtils;

/**
 * 应用入口: 保存全局 Application 实例.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.app = this;
        // the device database (saved earbuds, custom EQ) opens on this context
        com.selviro.langsdom.database.AppDatabase.appContext = this;
    }
}
