/*
 * A process-wide singleton receives websocket channel messages and forwards matching ones to the
 * push message handler. isFrontierAvailable must run first, because it is the only place
 * frontierMode is set; it also binds a host-supplied service. tryRegisterFrontier then picks the
 * session id and installs an SDK-side service in SDK mode. It sets the registered flag and
 * subscribes this listener. onMessageReceived forwards a message only while registered and only
 * when mode, id and type checks pass. unregisterFrontier clears the flag.
 */
package com.bytedance.push.frontier;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import unnamed.WsChannelHandle;
import unnamed.FrontierPushManager2;
import unnamed.FrontierService;
import unnamed.PushClient;
import unnamed.PushLogFacade;
import unnamed.ServiceProvider3;
import unnamed.FrontierMode;
import unnamed.WsMessageListener;

public class FrontierPushManager implements WsMessageListener {

    /**
     * These are public and mutable, so other code can change which channel id and type a message
     * must carry to be forwarded.
     */
    public static int expectedChannelId = 1777;
    public static int expectedChannelType = 1777;
    private final Context context;
    /**
     * bindFrontierService fills this only while it is empty, but tryRegisterFrontier in SDK mode
     * overwrites it.
     */
    private AtomicReference<FrontierService> frontierService;
    private final AtomicBoolean initialized;
    /**
     * This is neither volatile nor locked; it is written by register and unregister and read on
     * every incoming message.
     */
    private boolean registered;
    private String sessionId;
    private static volatile FrontierPushManager instance;
    /**
     * It stays null until isFrontierAvailable runs; onMessageReceived treats null like any mode
     * other than host mode.
     */
    private FrontierMode frontierMode;

    private FrontierPushManager(final Context context) {
        this.context = context;
        this.frontierService = new AtomicReference<>();
        this.initialized = new AtomicBoolean(false);
        this.registered = false;
        this.sessionId = "";
    }

    /**
     * Double-checked locking on the volatile field: the context from the first call is kept, and
     * contexts passed later are ignored.
     */
    public static FrontierPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FrontierPushManager.class) {
                if (instance == null) {
                    instance = new FrontierPushManager(context);
                }
            }
        }
        return instance;
    }

    private void bindFrontierService(FrontierService frontierService) {
        // compareAndSet against null means the first host service wins; a later, different host
        // service is not bound.
        this.frontierService.compareAndSet(null, frontierService);
    }

    @Override
    public void onChannelData(WsChannelHandle wsChannelHandle, JSONObject jSONObject) {
    }

    @Override
    public void onMessageReceived(WsChannelMsg wsChannelMsg) {
        if (wsChannelMsg == null) {
            return;
        }
        if (!registered) {
            return;
        }

        // Outside host mode, only messages whose OooOo() value is 10006 pass; in host mode this
        // check is skipped.
        if (frontierMode != FrontierMode.STRATEGY_USE_HOST
                && wsChannelMsg.OooOo() != 10006) {
            return;
        }


        // Both values must match. With the defaults of 1777, a message with id 1777 but type 5 is
        // dropped.
        if (expectedChannelId != wsChannelMsg.OooOO0o() ||
                expectedChannelType != wsChannelMsg.OooO0OO()) {
            return;
        }

        try {
            byte[] bytes = wsChannelMsg.OooO0o0();
            // The payload is decoded with the platform default charset; any failure here or in the
            // handler is swallowed, so the message is dropped.
            String messageBody = new String(bytes);

            PushLogFacade.logInfo("received message:" + messageBody);
            PushClient.getMessageHandler()
                    .handleMessage(messageBody,
                            FrontierPushAdapter.getFrontierPush(), null);
        } catch (Throwable ignored) {
        }
    }

    public boolean isFrontierAvailable() {
        // The mode is refreshed on each call and read later by tryRegisterFrontier and
        // onMessageReceived.
        frontierMode = ServiceProvider3.getInstance().getPolicy().getScheduler().frontierConfig.getFrontierMode();

        FrontierService hostServe = ServiceProvider3.getInstance().getPolicy()
                .getScheduler().frontierConfig.getFrontierService();
        if (hostServe != null) {
            bindFrontierService(hostServe);
        }

        // NOT_USE gives false. USE_SDK gives true even with no bound service. USE_HOST gives true
        // only once a host service is bound. Any other mode, or null, gives false.
        if (frontierMode == FrontierMode.STRATEGY_NOT_USE) {
            return false;
        } else if ((frontierMode == FrontierMode.STRATEGY_USE_HOST && frontierService.get() != null)
                || frontierMode == FrontierMode.STRATEGY_USE_SDK) {
            return true;
        }
        return false;
    }

    protected boolean tryRegisterFrontier() {
        //host serve
        String hostSessionId = ServiceProvider3.getInstance().getPolicy().getScheduler().frontierConfig.getSessionId();
        // A non-empty host session id replaces the stored one; otherwise the previous value, empty
        // at first, is used.
        if (!TextUtils.isEmpty(hostSessionId)) {
            // 强制使用宿主的会话id
            sessionId = hostSessionId;
        }

        if (frontierMode == FrontierMode.STRATEGY_USE_SDK) {
            // The reference is overwritten with the SDK manager for this session id, replacing any
            // host service bound earlier.
            frontierService.set(FrontierPushManager2.getInstance(context, sessionId));
        }

        FrontierService frontierPushManager = frontierService.get();
        if (frontierPushManager != null) {
            // The flag is set before subscribing, so messages delivered during registration are
            // not dropped by the registered check.
            registered = true;
            frontierPushManager.registerFrontierPush(this);
            return true;
        }

        return false;
    }

    public void unregisterFrontier() {
        // Clearing the flag makes onMessageReceived return early for every later message until
        // tryRegisterFrontier runs again.
        registered = false;

        if (frontierService.get() != null) {
            frontierService.get().start();
        }
    }
}
