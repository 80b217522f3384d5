package com.galmevan;

import android.app.Application;
import android.content.Context;

import com.galmevan.common.utils.preferrnces.FastData;

/**
 * Application entry: keeps the application context and binds the preferences store.
 */
public class MyApplication extends Application {
    /**
     * Where a finished Alipay payment came from: 1 auction rooms, 0 assets, 3 order detail.
     */
    public static int isAlipay;
    private static MyApplication instance;

    public static Context getInstanse() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstanse returns null until this line has run.
        instance = this;
        FastData.getInstance();
    }
}
