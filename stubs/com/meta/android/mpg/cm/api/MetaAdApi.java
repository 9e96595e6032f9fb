/*
 * get() always returns one shared instance, and its init calls the callback synchronously before
 * returning, without using the Application.
 */
package com.meta.android.mpg.cm.api;

import android.app.Application;

/**
 * Plain stand-in for the game platform SDK (ads and accounts), which no registry serves. It
 * contacts no server: init fails for an empty app key and succeeds otherwise.
 */
public final class MetaAdApi {

    private static final MetaAdApi INSTANCE = new MetaAdApi();

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application app, String appKey, InitCallback callback) {
        if (appKey == null || appKey.isEmpty()) {
            // A failure here always reports code -1 with a fixed message.
            callback.onInitFailed(-1, "empty app key");
        } else {
            callback.onInitSuccess();
        }
    }
}
