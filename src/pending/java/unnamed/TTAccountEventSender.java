/*
 * Process-wide singleton that sends account events and requests by creating and starting a job
 * bound to an application Context. The constructor takes that context from the account config when
 * one is set, and otherwise from the passed context's application context. Both send methods use
 * the same stored context.
 */
package unnamed;

import android.content.Context;

import com.ss.android.TTAccountConfig;
import com.ss.android.account.TTAccountInit;

import java.util.Map;

public class TTAccountEventSender implements AccountApiSender {
    Context context;
    private volatile static TTAccountEventSender sInstance;

    private TTAccountEventSender(Context context) {
        TTAccountConfig config = TTAccountInit.getConfigMayNull();
        if (config == null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = config.getApplicationContext();
        }
    }

    public static AccountApiSender getInstance() {
        // Reads the context from the account config through getConfig, not the may-null lookup the
        // constructor uses.
        return createInstance(TTAccountInit.getConfig().getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile field builds at most one instance, so the context
     * argument is used only on the first successful call and ignored afterwards.
     */
    static AccountApiSender createInstance(Context context) {
        if (sInstance == null) {
            synchronized (TTAccountEventSender.class) {
                if (sInstance == null) {
                    sInstance = new TTAccountEventSender(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void sendEvent(String url, AccountEventCallback extra) {
        AccountEventJob.create(this.context, url, extra).start();
    }

    @Override
    public void sendRequest(String url, Map extra, CancellableCallback<BaseEvent2> callback) {
        AccountRequestJob.create(this.context, url, extra, callback).start();
    }
}
