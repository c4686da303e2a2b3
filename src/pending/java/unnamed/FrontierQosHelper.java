/*
 * Intercepts WebSocket channel messages carrying Frontier QoS headers and passes them to a
 * FrontierConnection for acknowledging and tracking. handleMessage maps the headers, classifies
 * the message as an ack or a QoS 2 message, and on the first such message creates a TTNetInit
 * instance, schedules the connection start and waits on a latch that markInitialized releases. All
 * state is static and shared across threads: initStarted and the latch gate later messages, and
 * the scheduled task fills in frontierClient.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttnet.TTNetInit;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 处理 Frontier QoS 相关的消息头
 */
public class FrontierQosHelper {

    /**
     * While false, handleMessage returns false at once; isEnabled reports it.
     */
    private static volatile boolean initialized;
    /**
     * Volatile because the scheduled task writes it on another thread and handleMessage reads it;
     * null until that task runs.
     */
    private static volatile FrontierConnection frontierClient;

    private static Context appContext;
    private static Object melveRenInstance;

    /**
     * Set only by markInitialized; no message is consumed before it turns true.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Keeps the connection start scheduled at most once when several threads race through setup.
     */
    private static final AtomicBoolean clientScheduled = new AtomicBoolean(false);
    /**
     * Released by markInitialized or drained by waitForInit after a timeout; once zero, waits
     * return immediately.
     */
    private static CountDownLatch initLatch = new CountDownLatch(1);

    private static final String TAG = FrontierQosHelper.class.getSimpleName();

    /**
     * These five keys decide what removeFrontierHeaders strips; empty or null keys never match.
     */
    private static boolean isFrontierHeader(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return key.equals("x_frontier_qos")
                || key.equals("x_frontier_msgid")
                || key.equals("x_frontier_ttl")
                || key.equals("x_frontier_ack_msgid")
                || key.equals("x_frontier_is_ack");
    }

    /**
     * Needs all three headers, qos equal to "2", a msgid of exactly 32 UTF-8 bytes and a ttl
     * parsing as a long above zero. For example qos "2", a 32-character ASCII msgid and ttl "60"
     * pass, while ttl "0" or "abc" fails, the parse error landing in the catch.
     */
    private static boolean isValidQos2Message(Map<String, String> headerMap){
        if (!headerMap.containsKey("x_frontier_qos")
            || !headerMap.containsKey("x_frontier_msgid")
            || !headerMap.containsKey("x_frontier_ttl"))
            return false;

        if (headerMap.get("x_frontier_qos") == null
            || !headerMap.get("x_frontier_qos").equals("2"))
            return false;

        //qos msgid check
        String msgId = headerMap.get("x_frontier_msgid");
        try {
            if (TextUtils.isEmpty(msgId))
                return false;

            if (msgId.getBytes("UTF-8").length != 32) {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        //qos TTL check
        String ttl = headerMap.get("x_frontier_ttl");
        try {
            long ttlInt = Long.valueOf(ttl);
            if (ttlInt <= 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Needs qos "2", qos_ack "1", is_ack "1" and a non-empty ack_msgid, all present.
     */
    private static boolean isAckMessage(Map<String, String> headerMap){

        if (!headerMap.containsKey("x_frontier_qos")
            || !headerMap.containsKey("x_frontier_qos_ack")
            || !headerMap.containsKey("x_frontier_is_ack")
            || !headerMap.containsKey("x_frontier_ack_msgid"))
            return false;

        if (headerMap.get("x_frontier_qos") == null
            || !headerMap.get("x_frontier_qos").equals("2"))
            return false;

        if (headerMap.get("x_frontier_qos_ack") == null
                || !headerMap.get("x_frontier_qos_ack").equals("1"))
            return false;

        if (headerMap.get("x_frontier_is_ack") == null
                || !headerMap.get("x_frontier_is_ack").equals("1"))
            return false;

        return !TextUtils.isEmpty(headerMap.get("x_frontier_ack_msgid"));
    }

    /**
     * Keeps headers whose OooO00o() and OooO0OO() strings are both non-empty, as key and value; a
     * repeated key keeps the later value. A null or empty list gives null.
     */
    @Nullable
    private static Map<String, String> toHeaderMap(List<WsChannelMsg.MsgHeader> headerList) {
        if (headerList == null || headerList.isEmpty()) return null;

        Map<String, String> headerMap = new HashMap<>();
        for (WsChannelMsg.MsgHeader header: headerList) {
            if (!TextUtils.isEmpty(header.OooO00o()) && !TextUtils.isEmpty(header.OooO0OO())) {
                headerMap.put(header.OooO00o(), header.OooO0OO());
            }
        }
        return headerMap;
    }

    /**
     * Only when is_ack is "1": for example "a1,b2" yields {"a1","b2"}; a missing or empty id gives
     * null.
     */
    @Nullable
    private static String[] extractAckIds(Map<String, String> headerMap) {
        if (headerMap.containsKey("x_frontier_is_ack")
            && headerMap.containsKey("x_frontier_ack_msgid")) {
            if (!headerMap.get("x_frontier_is_ack").equals("1")) return null;

            String ackId = headerMap.get("x_frontier_ack_msgid");
            return TextUtils.isEmpty(ackId) ? null : ackId.split(",");
        }
        return null;
    }

    /**
     * Edits the message's own header list in place, so the caller sees it stripped; null input
     * does nothing.
     */
    private static void removeFrontierHeaders(WsChannelMsg wsChannelMessage) {
        List<WsChannelMsg.MsgHeader> headers =
                wsChannelMessage != null ? wsChannelMessage.OooO0Oo() : null;
        if (headers == null) return;

        Iterator<WsChannelMsg.MsgHeader> iterator = headers.iterator();
        if (iterator == null) {
            return;
        }

        // 移除所有 Frontier 相关 headers
        while (iterator.hasNext()) {
            WsChannelMsg.MsgHeader header = iterator.next();
            if (isFrontierHeader(header.OooO00o())) {
                iterator.remove();
            }
        }
    }

    public static boolean isEnabled() {
        return initialized;
    }

    /**
     * 处理 Frontier 消息，返回标识是否已处理
     */
    public static boolean handleMessage(WsChannelMsg wsChannelMessage) {
        if (!initialized) return false;

        try {
            // A null message throws here and ends in the catch, returning false.
            Map<String, String> headerMap = toHeaderMap(wsChannelMessage.OooO0Oo());
            if (headerMap == null || headerMap.isEmpty()) return false;

            boolean isAckMsg = isAckMessage(headerMap);
            boolean isQos2Msg = isValidQos2Message(headerMap);
            if (!isAckMsg && !isQos2Msg) {
                return false;
            }

            // The first qualifying message triggers setup. It creates the MelveRen instance,
            // schedules the client start, then blocks this thread for up to 3 seconds waiting for
            // markInitialized().
            if(!initStarted.get()){
                // 初始化TTNet
                initMelveRen();
                if (clientScheduled.compareAndSet(false, true)) {
                    TaskScheduler.getInstance().schedule(new DelayedTask() {
                        @Override
                        public void run() {
                            frontierClient = new FrontierConnection(appContext);
                            frontierClient.start();
                        }
                    });
                }
                waitForInit();
            }

            // Still false means markInitialized did not run within the 3-second wait, so the
            // message is not consumed; later messages fail here without blocking because the latch
            // is already zero.
            if(!initStarted.get()){
                return false;
            }

            //frontier client为空说明初始化流程未成功，返回false
            if(frontierClient == null){
                return false;
            }
            if(Logger.debug()){
                Logger.d(TAG, "origin wschannel msg:" + wsChannelMessage.toString());
            }
            // A message that is both an ack and a valid QoS 2 message takes only this branch.
            if(isAckMsg){
                frontierClient.ackMessages(headerMap.get("x_frontier_ack_msgid").split(","));
                return true;
            }else{
                // ack 消息
                frontierClient.ackMessages(extractAckIds(headerMap));

                // 移除所有 Frontier 相关 header
                removeFrontierHeaders(wsChannelMessage);

                // track
                String msgId = headerMap.get("x_frontier_msgid");
                // Cannot fail here: isValidQos2Message already parsed ttl as a positive long.
                long ttl = Long.valueOf(headerMap.get("x_frontier_ttl"));
                return frontierClient.trackMessage(msgId, ttl);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing until the MelveRen instance exists. It calls monitorLogSend reflectively under the
     * event name "frontier_qos2", and any failure is swallowed.
     */
    public static void reportQos2Log(JSONObject params) {
        try {
            if (melveRenInstance != null) {
                Reflect.on(melveRenInstance)
                        .call("monitorLogSend",
                                new Class[]{String.class, JSONObject.class},
                                "frontier_qos2",
                                params);
            }
        } catch (Throwable ignore) { /* ignore */ }
    }

    /**
     * Sets initStarted and releases any thread blocked in waitForInit.
     */
    static void markInitialized() {
        initStarted.set(true);
        initLatch.countDown();
    }

    /**
     * A failure is logged and leaves the instance null, so a later message that still finds
     * initStarted false retries, and reportQos2Log does nothing meanwhile.
     */
    private static void initMelveRen() {
        if (melveRenInstance != null) {
            return;
        }
        try {
            String domainKey = TTNetInit.DOMAIN_HTTPDNS_KEY;
            melveRenInstance = TTNetInit.class.newInstance();
            if (Logger.debug()) {
                Logger.d(TAG, "Get TTNetInit instance success.");
            }
        } catch (Throwable e) {
            Logger.e(TAG, "Get TTNetInit instance failed.");
            e.printStackTrace();
        }

    }

    /**
     * Blocks for at most 3000 ms; an interrupt is swallowed.
     */
    private static void waitForInit() {
        if(!initStarted.get()){
            try {
                initLatch.await(3000, TimeUnit.MILLISECONDS);
                if(initLatch.getCount() == 1){
                    initLatch.countDown();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
