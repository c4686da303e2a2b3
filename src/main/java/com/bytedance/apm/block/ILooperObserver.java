/*
 * Receives one callback before and one after a looper message dispatch.
 */
package com.bytedance.apm.block;

import android.os.Message;

public interface ILooperObserver {

    void onDispatchStart(String message);

    void onDispatchEnd(String message, Message msg);

}
