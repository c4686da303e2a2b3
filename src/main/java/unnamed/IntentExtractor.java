/*
 * Pulls the Intent out of messages waiting in the main thread's MessageQueue, reading framework
 * fields by reflection through ReflectUtils. The two public finders lock the queue, check the head
 * and then follow each message's next link. They keep only messages aimed at
 * ActivityThreadHelper's handler that its isLifecycleMessage accepts. Each kept message goes to
 * extractIntentByWhat, which picks an extractor from the message's what value, and the first
 * non-null Intent wins. Failures are printed and give null rather than escaping the finders.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.util.List;

public class IntentExtractor {

    /**
     * For what 100 below Android P, reads the Intent from obj's intent field. For what 159 on P
     * and later, walks obj's mActivityCallbacks list and returns the first non-null mIntent among
     * its non-null items. Any other what and version pair returns null, and only
     * IllegalAccessException is caught here.
     */
    static Intent extractIntent(Message origin) {
        final Object msg = origin.obj;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && origin.what == 100) {
            try {
                return (Intent) ReflectUtils.getFieldValue(msg, "intent");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && origin.what == 159) {
            try {
                List<Object> activityCallbacks = (List<Object>) ReflectUtils.getFieldValue(msg, "mActivityCallbacks");
                if (activityCallbacks != null) {
                    for (int i = 0; i < activityCallbacks.size(); i++) {
                        final Object clientTransactionItem = activityCallbacks.get(i);
                        if (clientTransactionItem != null) {
                            final Intent intent = (Intent) ReflectUtils.getFieldValue(clientTransactionItem, "mIntent");
                            if (intent != null) {
                                return intent;
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static Intent extractIntentByWhat(Message candidate) {
        // Routes by what: 113 to the service extractor, 114, 115 and 121 to the legacy extractor,
        // and 100 and 159 to extractIntent; any other value gives null.
        switch (candidate.what) {
            case 113: {
                return extractServiceIntent(candidate);
            }
            case 114:
            case 115:
            case 121: {
                return extractLegacyIntent(candidate);
            }
            case 100:
            case 159: {
                return extractIntent(candidate);
            }
            default:
                return null;
        }
    }

    /**
     * 扫描主线程 MessageQueue，返回第一个 what 为 100 或 159 的待处理消息中携带的 Intent。
     */
    public static Intent findPendingLaunchIntent() {
        try {
            Looper mainLooper = Looper.getMainLooper();
            MessageQueue messageQueue = (MessageQueue) ReflectUtils.getFieldValue(mainLooper, "mQueue");
            // The whole walk holds the queue's monitor; a null queue throws here and ends in the
            // catch below with a null result.
            synchronized (messageQueue) {
                Message head = (Message) ReflectUtils.getFieldValue(messageQueue, "mMessages");
                Message candidate = head;
                if (candidate != null && candidate.getTarget() == ActivityThreadHelper.getActivityThreadHandler() && ActivityThreadHelper.isLifecycleMessage(candidate)) {
                    // Only what 100 or 159 qualifies here, so from this method extractIntentByWhat
                    // always reaches extractIntent.
                    if (candidate.what == 100 || candidate.what == 159) {
                        Intent intent = extractIntentByWhat(candidate);
                        if (intent != null) return intent;
                    }
                }
                Field nextField = ReflectUtils.findField(Message.class, "next");
                nextField.setAccessible(true);
                // The head was handled above, so each pass first steps to next and then tests that
                // message; the loop ends when next is null.
                while (candidate != null) {
                    candidate = (Message) ReflectUtils.readField(nextField, candidate);
                    if (candidate == null) break;
                    if (candidate.getTarget() == ActivityThreadHelper.getActivityThreadHandler() && ActivityThreadHelper.isLifecycleMessage(candidate)) {
                        if (candidate.what == 100 || candidate.what == 159) {
                            Intent intent = extractIntentByWhat(candidate);
                            if (intent != null) return intent;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 扫描主线程 MessageQueue，返回第一个能按 what 提取到 Intent 的待处理消息中的 Intent。
     */
    public static Intent findAnyPendingIntent() {
        try {
            Looper mainLooper = Looper.getMainLooper();
            MessageQueue messageQueue = (MessageQueue) ReflectUtils.getFieldValue(mainLooper, "mQueue");
            synchronized (messageQueue) {
                Message head = (Message) ReflectUtils.getFieldValue(messageQueue, "mMessages");
                Message cur = head;
                // Unlike findPendingLaunchIntent, no what filter is applied here: every qualifying
                // message is tried, and unsupported what values simply return null from
                // extractIntentByWhat.
                if (cur != null && cur.getTarget() == ActivityThreadHelper.getActivityThreadHandler() && ActivityThreadHelper.isLifecycleMessage(cur)) {
                    Intent intent = extractIntentByWhat(cur);
                    if (intent != null) return intent;
                }
                Field nextField = ReflectUtils.findField(Message.class, "next");
                nextField.setAccessible(true);
                while (cur != null) {
                    cur = (Message) ReflectUtils.readField(nextField, cur);
                    if (cur == null) break;
                    if (cur.getTarget() == ActivityThreadHelper.getActivityThreadHandler() && ActivityThreadHelper.isLifecycleMessage(cur)) {
                        Intent intent = extractIntentByWhat(cur);
                        if (intent != null) return intent;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    static Intent extractLegacyIntent(Message message) {
        String key = "";
        // Picks the field name that holds the Intent: intent for 114 and 121, args for 115. For
        // any other what value the key stays empty and the method returns null.
        switch (message.what) {
            case 114: {
                key = "intent";
                break;
            }
            case 115: {
                key = "args";
                break;
            }
            case 121: {
                key = "intent";
                break;
            }
        }
        if (!key.isEmpty() && message.obj != null) {
            // Any failure, including a value that is not an Intent and fails the cast, is printed
            // and returns null.
            try {
                final Intent intent = (Intent) ReflectUtils.getFieldValue(message.obj, key);
                return intent;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    static Intent extractServiceIntent(Message message) {
        String key = "";
        // Only what 113 maps to a field, intent; a missing obj or any other what returns null.
        switch (message.what) {
            case 113: {
                key = "intent";
                break;
            }
        }
        if (!key.isEmpty() && message.obj != null) {
            try {
                final Intent intent = (Intent) ReflectUtils.getFieldValue(message.obj, key);
                return intent;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
