package com.lanbenia.decision;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

public class InitApp extends Application {
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // 没有合并库的清单，需手动初始化 utilcode（ActivityUtils 靠它记录页面）
        Utils.init(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shared handler on the main looper, used for delayed UI steps.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }
}
