/*
 * Application subclass that starts MetaAdApi with AdConfig.APP_ID when the app process is created,
 * handing it an SdkInitCallback bound to this application. Public static fields hold process-wide
 * values, defaulting to false, empty or zero, that any code can read or change. Helpers report
 * landscape orientation and the app's display label.
 */
package com.lanveza.ersansansdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import cn.xing.protect.NativeUtil;

import com.meta.android.mpg.cm.api.MetaAdApi;

/**
 * 该类主要用于SDK的初始化、参数配置等
 */
public final class UnionApplication extends Application {

    static {
        // native initialisation for this class
        NativeUtil.classesInit0(6);
    }

    private static final String TAG = "ErsansanSdk";
    /**
     * Boxed Boolean and initialised to false, so unboxing it cannot throw unless someone assigns
     * null.
     */
    public static Boolean isTimeOn = false;
    public static String game_adId_splash = "";
    public static int game_app_posId = 0;
    public static String game_app_media = "";
    public static Boolean game_isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver is created, so the
        // SDK starts before the app's other components run.
        MetaAdApi.get().init(this, AdConfig.APP_ID, new SdkInitCallback(this));
    }

    public static boolean isLandscape(Context ctx) {
        // A null context is treated as landscape. Otherwise only ORIENTATION_LANDSCAPE returns
        // true; portrait or undefined return false.
        if(ctx == null) return true;
        int orientation = ctx.getResources().getConfiguration().orientation;
        Log.d(TAG, "_oritation==" + orientation);
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public String getAppName() {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        // Resolves the label declared for this application through PackageManager.
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }
}
