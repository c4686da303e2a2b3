/*
 * Binds an Android service, blocks the caller until the connection settles, then runs one call on
 * the service interface and unbinds. BinderConnection turns the binder into the service type and
 * counts down a shared one-count latch on connect, disconnect, binding death or null binding.
 * execute waits on that latch, then passes the resulting service, which may be null, to the
 * converter's call.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

final class ServiceBlockingCall<SERVICE, RESULT> {

    /**
     * asInterface turns the raw binder into the service type, and call runs the work on it.
     */
    interface BinderConverter<T, RESULT> {
        T asInterface(IBinder iBinder);

        RESULT call(T t) throws Exception;
    }

    class BinderConnection implements ServiceConnection {
        private final CountDownLatch latch;
        private final BinderConverter<SERVICE, RESULT> converter;
        @Nullable
        SERVICE service;

        BinderConnection(CountDownLatch countDownLatch, BinderConverter<SERVICE, RESULT> aSERVICERESULTBinderConverter) {
            this.latch = countDownLatch;
            this.converter = aSERVICERESULTBinderConverter;
        }

        @Override
        public void onBindingDied(ComponentName componentName) {
            latch.countDown();
        }

        @Override
        public void onNullBinding(ComponentName componentName) {
            latch.countDown();
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            OaidLog.info("Oaid#ServiceBlockBinder#onServiceConnected " + componentName);
            try {
                // If asInterface throws, service stays null but the latch is still released, so
                // execute goes on and passes null to call.
                this.service = this.converter.asInterface(iBinder);
                try {
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    th.printStackTrace();
                    OaidLog.info("Oaid#ServiceBlockBinder#onServiceConnected #Throwable " + th);
                    try {
                        latch.countDown();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } catch (Throwable th2) {
                    try {
                        latch.countDown();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    throw th2;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            OaidLog.info("Oaid#ServiceBlockBinder#onServiceDisconnected" + componentName);
            try {
                latch.countDown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final Context context;
    private final CountDownLatch latch;
    private final Intent intent;
    private final BinderConverter<SERVICE, RESULT> converter;

    ServiceBlockingCall(Context context, Intent intent, BinderConverter<SERVICE, RESULT> aSERVICERESULTBinderConverter) {

        this.context = context;
        this.intent = intent;
        this.converter = aSERVICERESULTBinderConverter;
        // With one count, whichever callback comes first releases the wait. The latch is never
        // reset, so a second execute on the same instance does not wait.
        this.latch = new CountDownLatch(1);

    }

    private void unbindSafely(BinderConnection binderConnection) {

        if (binderConnection != null) {
            try {
                this.context.unbindService(binderConnection);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    RESULT execute() {
        BinderConnection binderConnection;
        try {
            binderConnection = new BinderConnection(latch, converter);
            // A failed bind returns null at once; unbindSafely does nothing when given null.
            if (!context.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE)) {
                unbindSafely(null);
                return null;
            }
            // Waits with no time limit; connection callbacks arrive on the main thread, so calling
            // this on that thread would never return.
            latch.await();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
        try {
            // From here on the connection is unbound whether call returns or throws; a throw
            // yields null.
            RESULT call = converter.call(binderConnection.service);
            unbindSafely(binderConnection);
            return call;
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } finally {
                unbindSafely(binderConnection);
            }
            return null;
        }
    }

}
