/*
 * Receives the platform SDK's init result and writes it to the log under the tag ErsansanSdk,
 * where UnionApplicationTest reads it back.
 */
package com.lanveza.ersansansdk;

import android.util.Log;

import com.meta.android.mpg.cm.api.InitCallback;

/**
 * Both init outcomes are only logged. Neither changes any state or stops the app.
 */
class SdkInitCallback implements InitCallback {

    final UnionApplication app;

    SdkInitCallback(UnionApplication app) {
        this.app = app;
    }

    @Override
    public void onInitSuccess() {
        Log.d("ErsansanSdk", "onInitialized  success==");
    }

    @Override
    public void onInitFailed(int code, String msg) {
        Log.e("ErsansanSdk", "init failed  , error:" + msg + ",code:" + code);
        // Logs the configured package name and app ID so that a failed verification can be checked
        // against the values the app sent.
        Log.d("ErsansanSdk", "verification failed==game_package_name==" + AdConfig.PACKAGE_NAME + ",,game_app_id===" + AdConfig.APP_ID);
    }
}
