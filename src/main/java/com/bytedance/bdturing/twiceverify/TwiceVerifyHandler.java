/*
 * Declares the operations an implementation provides: starting a verification from an Activity
 * with an extra string, reporting a URL and host, and closing.
 */
package com.bytedance.bdturing.twiceverify;

import android.app.Activity;

public interface TwiceVerifyHandler {

    void startVerify(Activity activity, String extra);

    String getUrl();

    String host();

    void close();

    interface EmptyCallback {
    }
}
