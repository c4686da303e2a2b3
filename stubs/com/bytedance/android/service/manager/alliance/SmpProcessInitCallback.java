// Stands for the push SDK's callback for the end of its push ("smp") process set-up.
package com.bytedance.android.service.manager.alliance;

public interface SmpProcessInitCallback {
    void onFinishInit();
}
