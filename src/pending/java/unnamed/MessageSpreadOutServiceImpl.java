/*
 * Holds push notifications back until two gaps from the body have passed: one since a stored show
 * time and one since the app last came to the foreground. Pending records wait in
 * earliestMessageQueue. handlerBusy lets only one delayed handler message be posted at a time, and
 * it carries the queue head at the moment it is posted. When that message fires on the push
 * thread, handleMessage clears the flag. showMessageNow then rechecks the foreground gap, sends
 * the record, stores the show time unless the record expired, removes it, and schedules the next
 * head. ensureInitialized must run before the handler or settings are used.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.push.PushBody;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.ss.android.message.AppProvider;
import com.ss.android.message.PushThreadHandlerManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 该类根据消息的最小展示间隔来控制消息通知展示的间隔,
 * 消息在推送线程的Handler上处理
 */
public class MessageSpreadOutServiceImpl implements MessageSpreadOutService, Handler.Callback {

    private final String TAG = "MessageSpreadOutServiceImpl";
    /**
     * handleMessage acts only on this what code and returns false for any other.
     */
    private final int MSG_WHAT_CHECK_CLIENT_STATUS = 2081615;
    private Context context;
    private final SyncQueue earliestMessageQueue = new SyncQueue();
    /**
     * Stays true from the moment a delayed message is posted until handleMessage receives it.
     */
    private final AtomicBoolean handlerBusy = new AtomicBoolean(false);
    private Handler handler;
    private LocalSettings localSettings;
    /**
     * Read once during initialization; while it is false, spreadOut turns down every record.
     */
    private boolean allowSpreadOutMessage;

    private long getMessageShowTimeInterval(PushShowRecord message) {
        long messageShowTimeIntervalFromLastMsgShow = getIntervalFromLastMsgShow(message);
        long messageShowTimeIntervalFromLastForeground = getIntervalFromLastForeground(message);

        Logger8.logDebugWithTag(TAG,
                "[getMessageShowTimeInterval] messageShowTimeIntervalFromLastMsgShow:"
                        + messageShowTimeIntervalFromLastMsgShow
                        + " messageShowTimeIntervalFromLastForeground:"
                        + messageShowTimeIntervalFromLastForeground);

        // The larger wait satisfies both gaps. Example: 2,000 ms left on one gap and 5,000 ms on
        // the other gives 5,000.
        return Math.max(messageShowTimeIntervalFromLastMsgShow,
                messageShowTimeIntervalFromLastForeground);
    }

    private long getIntervalFromLastMsgShow(PushShowRecord message) {
        // A negative o000oOoO turns this gap off.
        if (message.getPushBody().o000oOoO < 0) {
            return 0;
        }
        long lastMessageShowTime = localSettings.OoooOO0();
        // o000oOoO is in seconds. Example: 30 seconds with 12,000 ms elapsed gives 30,000 - 12,000
        // = 18,000 ms still to wait. Once 30,000 ms or more have passed, the result is clamped to
        // 0.
        long interval = message.getPushBody().o000oOoO * 1000L - (System.currentTimeMillis() - lastMessageShowTime);
        if (interval <= 0) {
            return 0;
        }

        return interval;
    }

    private long getIntervalFromLastForeground(PushShowRecord message) {
        if (message.getPushBody().OoooOOO < 0) {
            return 0;
        }
        long lastForegroundTime = AppStatusObserver.getInstance().getLastForegroundTime();
        // The same calculation as above, but measured from the last foreground time using OoooOOO
        // seconds.
        long interval = message.getPushBody().OoooOOO * 1000L
                - (System.currentTimeMillis() - lastForegroundTime);
        if (interval <= 0) {
            return 0;
        }

        return interval;
    }

    /**
     * Synchronized and keyed on context, so the handler and settings are set up only once.
     */
    private synchronized void ensureInitialized() {
        if (context == null) {
            context = AppProvider.getApp();
            // Passing this object as the callback routes the posted messages to handleMessage.
            handler = PushThreadHandlerManager.inst().getHandler(this);
            localSettings = SettingsFactoryHolder.getSettings(context, LocalSettings.class);
            allowSpreadOutMessage =
                    SettingsFactoryHolder.getSettings(context, PushOnlineSettings.class)
                            .Ooooo0o();
        }
    }

    private void showMessageNow(PushShowRecord message) {
        if (message != null) {
            // Only the foreground gap is rechecked here. If it is still open, nothing is sent and
            // the record stays queued, and startInMessageLooper below posts it again with the full
            // combined wait.
            long messageShowTimeInterval = getIntervalFromLastForeground(message);
            if (messageShowTimeInterval <= 0) {
                // 需要保存为最后一次展示时间
                boolean messageExpired;
                PushBody messageBody = message.getPushBody();
                // When OoooO0O is earlier than now in ms, the record is still passed to
                // sendMessage, but flagged as expired and without updating the stored show time.
                if (messageBody.OoooO0O < System.currentTimeMillis()) {
                    Logger8.logDebugWithTag(TAG,
                            "[showMessageNow] message expired , not show !");
                    messageExpired = true;
                } else {
                    messageExpired = false;
                    localSettings.Ooooooo(System.currentTimeMillis());
                }
                // Removing the record lets the next peek in startInMessageLooper return the
                // following one.
                earliestMessageQueue.remove(message);
                PushClient.getInstance().getSender()
                        .sendMessage(message.sender, messageBody, message.handleBySdk, true,
                                messageExpired, null, message.arriveTime);
            }
        }
        // This runs even when message is null or nothing was sent, so the queue keeps moving.
        startInMessageLooper();
    }

    private synchronized void startInMessageLooper() {
        PushShowRecord earliestMessage = earliestMessageQueue.peek();
        if (earliestMessage != null) {
            // Only the caller that flips the flag posts a message. Others just log, and the
            // pending message reschedules the queue later through showMessageNow.
            if (handlerBusy.compareAndSet(false, true)) {
                long messageShowTimeInterval = getMessageShowTimeInterval(earliestMessage);
                Logger8.logDebugWithTag(TAG,
                        "[startInMessageLopper] show message after " + messageShowTimeInterval
                                + " mill");
                Message message = handler
                        .obtainMessage(MSG_WHAT_CHECK_CLIENT_STATUS, earliestMessage);
                handler.sendMessageDelayed(message, messageShowTimeInterval);
            } else {
                Logger8.logDebugWithTag(TAG,
                        "[startInMessageLopper] earliestMessage is not null but mHandler has MSG_WHAT_CHECK_CLIENT_STATUS");
            }
        } else {
            Logger8.logDebugWithTag(TAG, "[startInMessageLopper] earliestMessage is null");
        }
    }

    @Override
    public boolean spreadOut(PushShowRecord message) {
        Logger8.logDebugWithTag(TAG,
                "[spreadOut] minDisplayInterval\uff1a" + message.getPushBody().o000oOoO);

        // Records whose gaps are both zero or less skip the queue. Returning false tells the
        // caller to deliver the record itself, as onPushStart does.
        if (message.getPushBody().o000oOoO <= 0
                && message.getPushBody().OoooOOO <= 0) {
            return false;
        }

        // Initialization happens only for records that actually need a gap.
        ensureInitialized();

        if (!allowSpreadOutMessage) {
            Logger8.logDebugWithTag(TAG,
                    "[spreadOut] not spread out message because settings of mAllowSpreadOutMessage is false");
            return false;
        }

        earliestMessageQueue.enqueue(message);
        startInMessageLooper();
        return true;
    }

    @Override
    public void onPushStart() {
        ensureInitialized();

        // Runs every record that has not been shown back through spreadOut, and forwards at once
        // those it turns down.
        List<PushShowRecord> allMessageNotShown = PushMessageRepository.getInstance(context).getMessagesNotShown();
        Logger8.logDebugWithTag(TAG,
                "[onPushStart] allMessageNotShown size is " + allMessageNotShown.size());
        for (PushShowRecord messageData : allMessageNotShown) {
            boolean isSpreadOut = spreadOut(messageData);
            if (!isSpreadOut) {
                PushClient.getInstance().getSender().forwardMessage(messageData);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_CHECK_CLIENT_STATUS:
                // The flag is cleared first so that the startInMessageLooper call inside
                // showMessageNow can post the next delay.
                handlerBusy.compareAndSet(true, false);
                PushShowRecord message = (PushShowRecord) msg.obj;
                if (message != null) {
                    Logger8.logDebugWithTag(TAG,
                            "[handleMessage of MSG_WHAT_CHECK_CLIENT_STATUS] show message "
                                    + message.getArriveTime());
                    showMessageNow(message);
                } else {
                    Logger8.logErrorWithTag(TAG,
                            "[handleMessage of MSG_WHAT_CHECK_CLIENT_STATUS] message is null");
                }
                return true;
            default:
                break;
        }

        return false;
    }
}
