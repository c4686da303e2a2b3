/*
 * Drives device registration and activation work through a Handler bound to the app id's looper.
 * start() calls dispatchEnv, which either runs a RegisterWorker once the header loads or re-queues
 * itself every second via WHAT_START_RUN_WORKER, then arms activation for the first resume.
 * Workers travel as WHAT_ONE_INTERNAL_CALL messages: handleMessage passes them to runWorker, which
 * calls tryRun on the app's executor and re-posts the same worker after the returned delay until
 * it reports done. With the gzip flag set, a run failing with error code 1 also registers a
 * NetMonitor observer that re-posts the worker once connectivity returns. onEnvChanged cancels
 * queued runs and restarts both flows for the new env.
 */
package com.bytedance.bdinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppLogConfig;
import unnamed.DeviceRegister;
import unnamed.EventBus;
import unnamed.ForegroundMonitor;
import unnamed.HeaderEvent;
import unnamed.NullableLazyValue;
import unnamed.NetworkUtils6;
import unnamed.TraitLogger;

class WorkerDispatcher implements Handler.Callback {

    private static final int WHAT_START_RUN_WORKER = 0x4D2; // 1234
    private static final int WHAT_ONE_INTERNAL_CALL = 0x4D3;

    private final Handler handler;

    private final InstallConfig config;
    private final DeviceRegister callbacks;
    private final ForegroundMonitor lifecycle;
    /**
     * Set once activation has started; it keeps the resume runnable from running twice and gates
     * re-activation in onEnvChanged.
     */
    private final AtomicBoolean activated = new AtomicBoolean(false);
    /**
     * Most recent RegisterWorker, replayed by resendLast.
     */
    private RegisterWorker lastTask;
    /**
     * Env used by dispatchEnv and by each new ActiveEnv; only updateEnv replaces it.
     */
    private AppLogConfig currentEnv;
    private EventBus listener;
    /**
     * Only one is live: activateImmediately marks the previous one done and drops its queued
     * messages.
     */
    private ActiveEnv activeEnv; //active 模块对应 env

    WorkerDispatcher(InstallConfig config, DeviceRegister callbacks, ForegroundMonitor lifecycle, AppLogConfig env) {
        this.config = config;
        this.callbacks = callbacks;
        this.lifecycle = lifecycle;
        // This object is the callback, so every message queued here is handled on the app id's
        // looper, or on the shared fallback looper when none is registered.
        this.handler = new Handler(NamedThreads.getLooper(config.getAppIdString()), this);
        this.currentEnv = env;
    }

    private void activateWhenResumed() {
        if (!config.isLogEnabled()) {
            return;
        }

        // compareAndSet lets activation happen at most once even when the resume listener and the
        // immediate checks below both fire.
        final Runnable activate = new Runnable() {
            @Override
            public void run() {
                if (activated.compareAndSet(false, true)) {
                    activateImmediately(new ActiveEnv(config, currentEnv));
                }
            }
        };

        lifecycle.setOnResumeListener(new ForegroundMonitor.OnResumeListener() {
            @Override
            public void onResume() {
                // The listener clears itself so only the first resume counts, and the activation
                // is posted onto the app's looper thread.
                lifecycle.setOnResumeListener(null);
                TraitLogger.info("dispatcher#active onResume");
                NamedThreads.runOnThread(config.getAppIdString(), activate);
            }
        });

        // With the compress flag set, activation does not wait for the app to come to the
        // foreground; the listener stays armed, but activated makes its later run a no-op.
        if (config.isCompressEnabled()) {
            TraitLogger.info("dispatcher#active isActive");
            activate.run();
            return;
        }

        if (lifecycle.isActive()) {
            TraitLogger.info("dispatcher#active isActive");
            activate.run();
        }
    }

    private void activateImmediately(ActiveEnv env) {
        TraitLogger.info("dispatcher#activeImmediately");
        activated.set(true);
        // 停止之前的真正的active任务
        if (activeEnv != null && env != null) {
            activeEnv.markDone();
            handler.removeMessages(WHAT_ONE_INTERNAL_CALL, activeEnv);
        }


        activeEnv = env;
        sendWorker(activeEnv);
    }

    private void applyResult(BaseWorker.RunResult result, BaseWorker worker) {
        if (null == worker) {
            return;
        }
        // When the run happened, or error code 4 came back, onFailed, onNetworkStateChanged and
        // doWork are called in that order; any other result leaves the worker untouched.
        if (result.ran) {
            worker.onFailed(result.retryCount);
            worker.onNetworkStateChanged(result.ran);
            worker.doWork();
        } else if (result.errorCode == 4) {
            worker.onFailed(result.retryCount);
            worker.onNetworkStateChanged(result.ran);
            worker.doWork();
        }
    }

    private boolean deferIfSilent(BaseWorker t) {
        // In bypass-cache mode while not in the foreground, the worker is re-queued after its
        // retry interval instead of running, so it is checked again each interval until the app
        // returns to the foreground.
        if (config.isBypassCache() && !lifecycle.isForeground()) {
            if (TraitLogger.isDebugEnabled()) {
                TraitLogger.info("skip work " + t + " cause user set silent in bg.");
            }
            handler.sendMessageDelayed(handler.obtainMessage(WHAT_ONE_INTERNAL_CALL, t), t.getRetryInterval());
            return true;
        }
        return false;
    }

    private void dispatchEnv(final AppLogConfig env, boolean callIdCallbacks) {
        // The id-loaded notification goes through the app's executor rather than running on the
        // caller's thread.
        NamedThreads.executeOnExecutor(String.valueOf(config.getAppId()), new Runnable() {
            @Override
            public void run() {
                callbacks.notifyIdLoaded();
            }
        });

        if (callbacks.loadHeader()) {
            RegisterWorker task = new RegisterWorker(config, callbacks, env, lifecycle);

            if (null != this.listener) {
                this.listener.post(new HeaderEvent(callbacks.getHeader()));
            }

            // The worker's state is reset so registration runs anew when forced by the caller or
            // when version code, channel or aid changed.
            if (callIdCallbacks || callbacks.isVersionCodeChanged() || callbacks.isChannelChanged() || callbacks.isAidChanged()) {
                task.reset();
            }

            runWorker(task);
            lastTask = task;
        } else {
            // Pending start messages are replaced by one retry in 1000 ms carrying the same flag,
            // so at most one retry is ever queued.
            handler.removeMessages(WHAT_START_RUN_WORKER);
            handler.sendMessageDelayed(handler.obtainMessage(WHAT_START_RUN_WORKER, callIdCallbacks), 1000L);
        }
    }

    @AnyThread
    private void sendWorker(BaseWorker worker) {
        sendWorkerMessage(worker, false);
    }

    private void runWorker(final BaseWorker worker) {
        // tryRun executes on the app's executor, off the looper thread; only the scheduling of the
        // next attempt goes through the handler.
        NamedThreads.executeOnExecutor(String.valueOf(config.getAppId()), new Runnable() {
            @Override
            public void run() {
                if (config.isGzipEnabled()) {
                    // 先 check 移除之前的 observer
                    NetMonitor.NetObserver observer = worker.getNetObserver();
                    // An observer left by the previous failed attempt is unregistered first, so
                    // each worker holds at most one.
                    if (observer != null) {
                        worker.setNetObserver(null);
                        netMonitorHolder.get(config.getContext()).unObserve(observer);
                        if (TraitLogger.isDebugEnabled()) {
                            TraitLogger.debug("remove observer " + worker + ", " + observer);
                        }
                    }
                    BaseWorker.RunResult rs = worker.tryRun();
                    applyResult(rs, worker);
                    if (worker.isDone()) {
                        if (TraitLogger.isDebugEnabled()) {
                            TraitLogger.info("worker ends after init " + worker);
                        }
                        return;
                    }
                    // Error code 1 with a worker that can still run means waiting for the network:
                    // the observer below can bring the delayed retry forward.
                    if (!rs.ran && worker.canRun() && rs.errorCode == 1) {
                        NetMonitor.NetObserver ob = new NetMonitor.NetObserver() {
                            @Override
                            public void onNetReady() {
                                // Acting only when a retry for this worker is still queued avoids
                                // reviving a worker whose messages were cancelled, such as by
                                // onEnvChanged; the delayed retry is swapped for an immediate one.
                                if (handler.hasMessages(WHAT_ONE_INTERNAL_CALL, worker)) {
                                    handler.removeMessages(WHAT_ONE_INTERNAL_CALL, worker);
                                    handler.obtainMessage(WHAT_ONE_INTERNAL_CALL, worker).sendToTarget();
                                    if (TraitLogger.isDebugEnabled()) {
                                        TraitLogger.info("on net ready. do " + worker + " again");
                                    }
                                }
                                worker.setNetObserver(null);
                                netMonitorHolder.get(config.getContext()).unObserve(this);
                                TraitLogger.debug("remove observer " + worker + ", " + this);
                            }
                        };
                        worker.setNetObserver(ob);
                        netMonitorHolder.get(config.getContext()).observe(ob);
                    }
                    // The delayed retry is queued even when an observer exists; whichever comes
                    // first runs, since the observer removes this message.
                    handler.sendMessageDelayed(handler.obtainMessage(WHAT_ONE_INTERNAL_CALL, worker), rs.delayMillis);
                } else {
                    // Without the gzip flag, retries depend only on the delay returned by tryRun.
                    BaseWorker.RunResult rs = worker.tryRun();
                    applyResult(rs, worker);
                    if (!worker.isDone()) {
                        handler.sendMessageDelayed(handler.obtainMessage(WHAT_ONE_INTERNAL_CALL, worker), rs.delayMillis);
                    } else {
                        if (TraitLogger.isDebugEnabled()) {
                            TraitLogger.info("worker ends after init " + worker);
                        }
                    }
                }
            }
        });
    }

    @AnyThread
    private void sendWorkerMessage(BaseWorker worker, boolean sync) {
        if (null == handler || null == worker) {
            return;
        }
        handler.removeMessages(WHAT_ONE_INTERNAL_CALL, worker); // 避免重复
        Message msg = handler.obtainMessage(WHAT_ONE_INTERNAL_CALL, worker.reset()); // 设置一个新的
        // The sync path runs inline only when already on the handler's looper thread, so
        // handleMessage applies deferIfSilent and runWorker at once instead of waiting in the
        // queue.
        if (sync && Looper.myLooper() == handler.getLooper()) {
            handleMessage(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    boolean updateEnv(AppLogConfig env, boolean sync) {
        // An equal env changes nothing and returns false; otherwise the callbacks receive the new
        // env together with the sync flag.
        if (currentEnv.equals(env)) {
            return false;
        }

        currentEnv = env;
        callbacks.onConfigChanged(env, sync);
        return true;
    }

    boolean onEnvChanged(AppLogConfig env, boolean useCache, boolean forceRegisterOnly) {
        // A repeated env continues only when useCache is set; forceRegisterOnly travels as
        // updateEnv's sync flag.
        if (!updateEnv(env, forceRegisterOnly) && !useCache) {
            TraitLogger.error("the env is the same with before,ignore." + env);
            return false;
        }

        // Dropping every WHAT_ONE_INTERNAL_CALL cancels queued retries of both registration and
        // activation workers from the old env.
        handler.removeMessages(WHAT_ONE_INTERNAL_CALL);

        // While header loading is still being retried, that retry becomes an immediate start with
        // the reset flag true, so dispatchEnv builds a fresh RegisterWorker from currentEnv.
        if (handler.hasMessages(WHAT_START_RUN_WORKER)) {
            handler.removeMessages(WHAT_START_RUN_WORKER);
            handler.sendMessage(handler.obtainMessage(WHAT_START_RUN_WORKER, true));

            // Re-activation happens only if activation had already started; otherwise the resume
            // path will later activate with the new currentEnv.
            if (config.isLogEnabled() && activated.get()) {
                activateImmediately(new ActiveEnv(config, env));
            }
        } else {
            RegisterWorker task = new RegisterWorker(config, callbacks, env, lifecycle);
            sendWorker(task);

            lastTask = task;

            if (config.isLogEnabled() && activated.get()) {
                activateImmediately(new ActiveEnv(config, env));
            }
        }
        return true;
    }


    @AnyThread
    void resendLast() {
        if (lastTask != null) {
            // sync is true, so a call from the looper thread re-runs the last registration
            // immediately.
            sendWorkerMessage(lastTask, true);
        }
    }

    public void setListener(EventBus lf) {
        listener = lf;
    }

    void start(boolean restart) {
        dispatchEnv(currentEnv, restart);
        activateWhenResumed();
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            case WHAT_START_RUN_WORKER: {
                // obj holds the callIdCallbacks flag boxed when the message was built.
                dispatchEnv(currentEnv, (boolean) message.obj);
                break;
            }
            case WHAT_ONE_INTERNAL_CALL: {
                BaseWorker t = (BaseWorker) message.obj;
                // 静默模式且处于后台时延迟执行，已完成则不再执行
                if (!deferIfSilent(t) && !t.isDone()) {
                    runWorker(t);
                }
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    private static final NullableLazyValue<NetMonitor> netMonitorHolder = new NullableLazyValue<NetMonitor>() {

        @Override
        protected NetMonitor create(Object... objects) {
            // The first argument passed to get is cast to a Context; callers pass
            // config.getContext().
            return new NetMonitor((Context) objects[0]);
        }
    };

    static class NetMonitor {
        /**
         * The set holds observers only weakly, so it never keeps one alive by itself; collected
         * entries are skipped when notifying.
         */
        private final Set<WeakReference<NetObserver>> observers = Collections.synchronizedSet(new HashSet<>());
        /**
         * Ensures the broadcast receiver is registered at most once per monitor.
         */
        private final AtomicBoolean receiverRegistered = new AtomicBoolean(false);

        interface NetObserver {
            void onNetReady();
        }

        private synchronized void notifyObservers() {
            // Callbacks are posted to the first named handler's looper, or the default, and
            // iterate over a copy so an observer can unObserve itself inside onNetReady.
            NamedThreads.postToCurrent(new Runnable() {
                @Override
                public void run() {
                    Iterator<WeakReference<NetObserver>> iterator = new ArrayList<WeakReference<NetObserver>>(observers).iterator();
                    while (iterator.hasNext()) {
                        WeakReference<NetObserver> wr = iterator.next();
                        NetObserver ob = wr.get();
                        if (ob != null) {
                            ob.onNetReady();
                        }
                    }
                }
            });

        }

        private final Context context;

        public NetMonitor(Context context) {
            this.context = context;
        }

        public synchronized void observe(NetObserver ob) {
            observers.add(new WeakReference<NetObserver>(ob));
            // The receiver is registered lazily when the first observer arrives.
            registerReceiver();
        }

        private void registerReceiver() {
            if (receiverRegistered.compareAndSet(false, true)) {
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    // CONNECTIVITY_ACTION is a sticky broadcast, so registering immediately
                    // delivers the current state, which is not a change.
                    private boolean firstEvent = true;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (firstEvent) {
                            // 忽略注册后收到的第一次事件
                            firstEvent = false;
                            return;
                        }
                        if (intent == null) {
                            TraitLogger.info("intent is null when receive net change event");
                            return;
                        }
                        // Broadcasts that report no connectivity are ignored, and observers are
                        // notified only when NetworkUtils6 confirms a usable network.
                        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                        if (noConnectivity) {
                            TraitLogger.info("no connectivity");
                            return;
                        }
                        if (NetworkUtils6.isNetworkAvailable(NetMonitor.this.context)) {
                            notifyObservers();
                        }
                    }
                };
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    // A registration failure is only printed; receiverRegistered stays true, so
                    // registration is not attempted again.
                    context.registerReceiver(receiver, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public synchronized void unObserve(NetObserver ob) {
            // Removal stops at the first entry whose referent is ob; a null check here applies to
            // the reference object, not to a cleared referent.
            Iterator<WeakReference<NetObserver>> iterator = observers.iterator();
            while (iterator.hasNext()) {
                WeakReference<NetObserver> wr = iterator.next();
                if (wr == null) {
                    iterator.remove();
                } else {
                    if (wr.get() == ob) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }
}
