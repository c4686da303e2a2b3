/*
 * Binds to the Android service named by an Intent and blocks the calling thread until the binding
 * resolves. It then converts the binder through a ServiceTransformer, returns the result of apply,
 * and unbinds. BinderConnection shares a one-count latch with the call. A connection,
 * disconnection, null binding or dead binding each counts it down, which releases execute. Any
 * failure to bind, to wait or to apply gives null. The latch is created once per instance, so a
 * second execute on the same instance does not wait at all.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

final class ServiceCall<SERVICE, RESULT> {

    /**
     * asInterface turns the raw binder into the service type when the service connects. apply then
     * runs on the caller's thread to produce the result, and it must cope with receiving null.
     */
    interface ServiceTransformer<T, RESULT> {
        T asInterface(IBinder binder);
        RESULT apply(T t) throws Exception;
    }

    class BinderConnection implements ServiceConnection {

        /**
         * Written on the callback thread and read by execute after await returns; the latch's
         * countDown-then-await ordering makes the write visible.
         */
        @Nullable SERVICE service;
        private final ServiceTransformer<SERVICE, RESULT> transformer;
        private final CountDownLatch latch;

        BinderConnection(CountDownLatch latch, ServiceTransformer<SERVICE, RESULT> transformer) {
            this.latch = latch;
            this.transformer = transformer;
        }

        @Override
        public void onNullBinding(ComponentName name) {
            latch.countDown();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            latch.countDown();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AppLogger.log("Oaid#ServiceBlockBinder#onServiceConnected " + name);
            try {
                // If the conversion fails, service stays null, but the finally block still counts
                // the latch down, so execute does not stay blocked.
                service = transformer.asInterface(binder);
            } catch (Throwable e) {
                e.printStackTrace();
                AppLogger.log("Oaid#ServiceBlockBinder#onServiceConnected #Throwable " + e);
            } finally {
                try {
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLogger.log("Oaid#ServiceBlockBinder#onServiceDisconnected" + name);

            try {
                latch.countDown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final Context context;
    private final Intent intent;
    private final ServiceTransformer<SERVICE, RESULT> transformer;
    private final CountDownLatch latch;

    ServiceCall(
            Context context, Intent intent, ServiceTransformer<SERVICE, RESULT> transformer) {
        this.context = context;
        this.intent = intent;
        this.transformer = transformer;
        this.latch = new CountDownLatch(1);
    }

    private void unbind(BinderConnection connection) {
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run off the main thread. ServiceConnection callbacks are delivered on the main thread,
     * so awaiting there would block forever.
     */
    RESULT execute() {
        BinderConnection connection;
        try {
            connection = new BinderConnection(latch, transformer);
            // BIND_AUTO_CREATE starts the service if it is not running. A false return means there
            // is no binding to wait for, so the method returns null at once.
            boolean bindRet = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bindRet) {
                return null;
            }
            // Blocks until the service has connected, disconnected, returned a null binder or died.
            latch.await();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        try {
            // apply can receive null here if the conversion failed, the binder was null, or the
            // service disconnected or died first.
            return transformer.apply(connection.service);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Unbinds whether apply returns or throws.
            unbind(connection);
        }
        return null;
    }


}
