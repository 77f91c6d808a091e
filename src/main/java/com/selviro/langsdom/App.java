package com.selviro.langsdom;

import android.app.Application;

import app.ui.CommonUtils;
import com.selviro.langsdom.database.AppDatabase;

/**
 * 应用入口: 保存全局 Application 实例.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.app = this;
        // The device database (DatabaseHolder) opens with this context.
        AppDatabase.appContext = this;
    }
}
