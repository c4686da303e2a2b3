/*
 * Lazily creates a single instance bound to the application context and a handler from the push
 * thread manager, then forwards keeper calls to an implementation loaded by reflection on each
 * call. When that class cannot be loaded, both query methods return true, while the setter and
 * start do nothing. startKeeper submits its work to a background executor when called on the main
 * thread and otherwise runs it inline.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.message.PushThreadHandlerManager;

import java.lang.reflect.Method;

public class AKeeperProxy {
    private volatile static AKeeperProxy instance;
    private final Context appContext;
    private final WeakHandler handler;

    private AKeeperProxy(Context context) {
        appContext = context.getApplicationContext();
        handler = PushThreadHandlerManager.inst().getHandler();
    }

    /**
     * Any failure, including a missing class, yields null; the lookup repeats for every call and
     * is serialized on this instance.
     */
    private synchronized KeeperImpl loadKeeperImpl() {
        try {
            Class impl = Class.forName("com.a.b.AKeeperImpl");
            Method invoke = impl.getMethod("inst");
            return (KeeperImpl) invoke.invoke(impl);
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    /**
     * Double-checked creation on the volatile field; the first caller's context wins and later
     * contexts are ignored.
     */
    public static AKeeperProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (AKeeperProxy.class) {
                if (instance == null) {
                    instance = new AKeeperProxy(context);
                }
            }
        }
        return instance;
    }

    public boolean isKeeperEnabled() {
        KeeperImpl impl = loadKeeperImpl();
        if (impl == null) {
            return true;
        }
        return impl.isEnabled();
    }

    public boolean isPackageTrusted(String pkg) throws PackageManager.NameNotFoundException {
        KeeperImpl impl = loadKeeperImpl();
        if (impl == null) {
            return true;
        }
        return impl.isPackageTrusted(appContext, pkg);
    }

    public void setKeeperEnabled(boolean enabled) {
        KeeperImpl impl = loadKeeperImpl();
        if (impl != null) {
            impl.setEnabled(appContext, enabled);
        }
    }

    public void startKeeper() {
        Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                KeeperImpl impl = loadKeeperImpl();
                if (impl != null) {
                    impl.start(appContext, handler);
                }
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.submitBackground(startRunnable);
        } else {
            startRunnable.run();
        }
    }
}
