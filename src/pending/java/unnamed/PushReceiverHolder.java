/*
 * Holds one lazily created instance, built with double-checked locking, which exposes its push
 * message receiver field.
 */
package unnamed;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PushReceiverHolder {
    /**
     * Volatile, so a thread that skips the lock still sees a fully constructed instance.
     */
    private static volatile PushReceiverHolder instance;
    private PushMessageReceiver receiver;

    private PushReceiverHolder(){
    }

    public static PushReceiverHolder getInstance() {
        if (null == instance) {
            synchronized (PushReceiverHolder.class) {
                if (null == instance) {
                    instance = new PushReceiverHolder();
                }
            }
        }
        return instance;
    }

    public PushMessageReceiver getReceiver() {
        return receiver;
    }
}
