/*
 * Client-side wrapper around the "extend_screen" system service: init binds to it, the class
 * caches the last known extend-screen state, and service callbacks are relayed to app observers on
 * the threads they choose. An internal observer registered in init keeps the cache in step with
 * enter, exit and change events, and getExtendScreenState queries the service only while the cache
 * is negative. When the service process dies, the death recipient marks the state unknown, drops
 * the internal observer and the binder, and notifies ExtendScreenServiceWatcher.
 */
package mitara.view.extendscreen;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.internal.os.SomeArgs;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ExtendScreenServiceWatcher;

public final class ExtendScreenManagerImpl implements ExtendScreenManager {
    private Context mContext;
    private final ArrayList<ObserverDelegate> mDelegates;
    /**
     * Negative means unknown: it starts at -1 and goes back to -1 when the service dies. It is
     * volatile because the binder-death thread and the callback thread write it while callers read
     * it.
     */
    private volatile byte mExtendScreenState;
    private IExtendScreenManager mInstanse;
    private ExtendScreenObserver mInnerObserver;
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        // Unregisters the internal observer while mInstanse is still set, then unlinks and clears
        // the binder; clearing it first would skip the remote unregister call.
        public void binderDied() {
            ExtendScreenManagerImpl.this.mExtendScreenState = (byte) -1;
            ExtendScreenManagerImpl.this.unregisterStateObserver(ExtendScreenManagerImpl.this.mInnerObserver);
            ExtendScreenManagerImpl.this.mInstanse.asBinder().unlinkToDeath(ExtendScreenManagerImpl.this.mDeathRecipient, 0);
            ExtendScreenManagerImpl.this.mInstanse = null;
            ExtendScreenServiceWatcher.onServiceDied();
        }
    };

    /**
     * Binder stub handed to the service. Callbacks arrive on binder threads and are posted to the
     * looper given at construction, so the wrapped observer runs there, in order.
     */
    private static class ObserverDelegate extends IExtendScreenObserver.Stub implements Handler.Callback {
        private static final int MSG_CHANGE = 3;
        private static final int MSG_ENTER = 1;
        private static final int MSG_EXIT = 2;
        final ExtendScreenObserver mObserver;
        final Handler mHandler;

        public ObserverDelegate(ExtendScreenObserver observer, Looper looper) {
            this.mObserver = observer;
            this.mHandler = new Handler(looper, this);
        }

        public void onExtendScreenStateEnter(byte state) {
            // The byte state travels as an int in argi1 and is cast back on delivery, which keeps
            // any value from -128 to 127.
            SomeArgs args = SomeArgs.obtain();
            args.argi1 = state;
            this.mHandler.obtainMessage(MSG_ENTER, args).sendToTarget();
        }

        public void onExtendScreenStateExit() {
            this.mHandler.obtainMessage(MSG_EXIT).sendToTarget();
        }

        public void onExtendScreenStateChanged(byte newState) {
            SomeArgs args = SomeArgs.obtain();
            args.argi1 = newState;
            this.mHandler.obtainMessage(MSG_CHANGE, args).sendToTarget();
        }

        public boolean handleMessage(Message msg) {
            SomeArgs args;
            switch (msg.what) {
                case MSG_ENTER:
                    args = (SomeArgs) msg.obj;
                    this.mObserver.onExtendScreenStateEnter((byte) args.argi1);
                    // SomeArgs are pooled, so each one is recycled only after the observer has
                    // read it; exit messages carry no args.
                    args.recycle();
                    return true;
                case MSG_EXIT:
                    this.mObserver.onExtendScreenStateExit();
                    return true;
                case MSG_CHANGE:
                    args = (SomeArgs) msg.obj;
                    this.mObserver.onExtendScreenStateChanged((byte) args.argi1);
                    args.recycle();
                    return true;
                default:
                    return false;
            }
        }
    }

    public ExtendScreenManagerImpl(Context context) {
        this.mDelegates = new ArrayList<ObserverDelegate>();
        this.mExtendScreenState = (byte) -1;
        // Enter and change store the reported state, and exit stores 0.
        this.mInnerObserver = new ExtendScreenObserver() {
            public void onExtendScreenStateChanged(byte newState) {
                ExtendScreenManagerImpl.this.mExtendScreenState = newState;
            }

            public void onExtendScreenStateEnter(byte state) {
                ExtendScreenManagerImpl.this.mExtendScreenState = state;
            }

            public void onExtendScreenStateExit() {
                ExtendScreenManagerImpl.this.mExtendScreenState = (byte) 0;
            }
        };
        this.mContext = context.getApplicationContext();
    }

    /**
     * Must return true before either observer method is called, since both reach the service through mInstanse.
     * Returns false when the service is not published.
     */
    public boolean init() {
        IBinder et = ServiceManager.getService("extend_screen");
        if (et == null) {
            return false;
        }
        this.mInstanse = IExtendScreenManager.Stub.asInterface(et);
        try {
            et.linkToDeath(this.mDeathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The internal observer is delivered on the main thread, so cache updates from callbacks
        // happen there.
        registerStateObserver(this.mInnerObserver, new Handler(this.mContext.getMainLooper()));
        return true;
    }

    public byte getExtendScreenState() {
        // A cached non-negative state is returned without a remote call. With no binder, for
        // example after the service died, the result is 0 and the cache stays -1, so a call made
        // after a new init queries again.
        if (this.mExtendScreenState >= (byte) 0) {
            return this.mExtendScreenState;
        }
        byte state = (byte) 0;
        try {
            IExtendScreenManager instance = this.mInstanse;
            if (instance != null) {
                state = instance.getExtendScreenState();
                this.mExtendScreenState = state;
                return state;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return state;
    }

    public void registerStateObserver(ExtendScreenObserver observer, Handler handler) {
        synchronized (this.mDelegates) {
            // Each call wraps the observer in a new delegate, so registering the same observer
            // twice yields two delegates. The delegate is kept locally even when no binder is set,
            // and in that case the service never receives it.
            ObserverDelegate delegate = new ObserverDelegate(observer, handler.getLooper());
            try {
                IExtendScreenManager instance = this.mInstanse;
                if (instance != null) {
                    instance.registerStateObserver(delegate);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            this.mDelegates.add(delegate);
        }
    }

    public void unregisterStateObserver(ExtendScreenObserver observer) {
        synchronized (this.mDelegates) {
            IExtendScreenManager instance = this.mInstanse;
            Iterator<ObserverDelegate> iterator = this.mDelegates.iterator();
            while (iterator.hasNext()) {
                ObserverDelegate delegate = iterator.next();
                // Matches by identity and removes every delegate for the observer; each one is
                // also unregistered remotely when a binder is set.
                if (delegate.mObserver == observer) {
                    try {
                        if (instance != null) {
                            instance.unregisterStateObserver(delegate);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    iterator.remove();
                }
            }
        }
    }

    public boolean sendCommand(String pkg, String params) {
        return false;
    }

    public boolean setExtendScreenState(byte state) {
        boolean set = false;
        try {
            IExtendScreenManager instance = this.mInstanse;
            if (instance != null) {
                set = instance.setExtendScreenState(state);
            }
            // The cache changes only when the service reports success; on false or a
            // RemoteException it keeps its earlier value.
            if (set) {
                this.mExtendScreenState = state;
            }
            return set;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
