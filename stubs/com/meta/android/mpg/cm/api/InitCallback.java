/*
 * Two methods report the init outcome; a failure carries an integer code and a message.
 */
package com.meta.android.mpg.cm.api;

/**
 * Stand-in for the game platform SDK's (ads and accounts) init callback; no registry serves it.
 */
public interface InitCallback {

    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
