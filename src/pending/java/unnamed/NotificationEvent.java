/*
 * Describes one Notification as a JSON record for reporting. The constructors stamp the creation
 * time, and chained setters add validity, stack, regex, package and target flags. toJson writes
 * these with channel and permission state, then adds every non-final, non-static field read by
 * reflection through collectNotificationFields. Both reflection and JSON building use the shared
 * filterFields list to skip names. PendingIntent values are swapped for content intents resolved
 * by NotificationShowMonitor, and those intents are removed from the monitor once every entry is
 * written.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.push.notification.NotificationShowMonitor;
import com.ss.android.message.AppProvider;
import com.ss.android.message.util.ToolUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class NotificationEvent extends JsonAdder {
    /**
     * Tag for the PushLogFacade debug lines written while fields are collected.
     */
    private final String tag = "NotificationEvent";

    private Notification notification;
    private int notificationType;
    private long clientTime;
    private ComponentName component;
    /**
     * Defaults to true and stays so unless setValid changes it.
     */
    private boolean valid = true;
    private boolean targetNotification = false;
    private String stack;
    private String targetTextRegex;
    public String opPackage;
    public List<String> filterFields;

    public boolean isTargetNotification() {
        return targetNotification;
    }

    public NotificationEvent setOpPackage(String opPackage) {
        this.opPackage = opPackage;
        return this;
    }

    public NotificationEvent setFilterFields(List<String> filterFields) {
        this.filterFields = filterFields;
        return this;
    }

    /**
     * clientTime is taken here, so toJson reports when the event was created, not when it was
     * serialized.
     */
    public NotificationEvent(Notification notification,
                             int notificationType, ComponentName component,
                             List<String> filterFields) {
        this.notification = notification;
        this.notificationType = notificationType;
        this.component = component;
        this.clientTime = System.currentTimeMillis();
        this.filterFields = filterFields;
    }

    /**
     * component stays null, which toJson writes as the string "null".
     */
    public NotificationEvent(Notification notification, int notificationType,
                             List<String> filterFields) {
        this.notification = notification;
        this.notificationType = notificationType;
        this.clientTime = System.currentTimeMillis();
        this.filterFields = filterFields;
    }

    /**
     * getDeclaredFields returns only the fields declared by the notification's runtime class, not
     * inherited ones. filterFields is matched against bare field names and bare extras keys. For
     * example, filterFields containing "title" drops extras key "title", which would otherwise be
     * stored as "extra.title". Any IllegalAccessException propagates to the caller.
     */
    public Map<String, Object> collectNotificationFields() throws IllegalAccessException {
        Field[] fields = notification.getClass().getDeclaredFields();
        Map<String, Object> map = new HashMap<>();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        for (Field field : fields) {
            if (!Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                // Private fields would make field.get throw IllegalAccessException without this
                // call.
                field.setAccessible(true);
                if (TextUtils.equals(field.getName(), "extras")) {
                    // extras is read through the public field rather than by reflection, and each
                    // key becomes its own "extra."-prefixed entry.
                    BaseBundle bundle = notification.extras;
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            if (filterFields != null && filterFields.contains(key)) {
                                PushLogFacade.logDebugWithTag(tag,
                                        String.format("filter filed extras.%s", key));
                                continue;
                            }

                            // The log line records each value and its runtime class, or "null".
                            stringBuilder.append(String.format("extra.%s:%s:%s\n", key,
                                    bundle.get(key), bundle.get(key) != null ? bundle.get(key).getClass() : "null"));
                            map.put(String.format("extra.%s", key), bundle.get(key));
                        }
                    }
                } else {
                    if (filterFields != null && filterFields.contains(field.getName())) {
                        PushLogFacade.logDebugWithTag(tag,
                                String.format("filter filed %s", field.getName()));
                        continue;
                    }
                    // For plain fields the log shows the declared type, not the runtime class.
                    stringBuilder.append(String.format("%s:%s:%s\n", field.getName(),
                            field.get(notification), field.getType()));
                    map.put(field.getName(), field.get(notification));
                }
            }
        }
        PushLogFacade.logDebugWithTag(tag, stringBuilder.toString());
        return map;
    }

    public NotificationEvent setValid(boolean valid) {
        this.valid = valid;
        return this;
    }

    public NotificationEvent setStack(String s) {
        this.stack = s;
        return this;
    }

    public NotificationEvent setTargetTextRegex(String string) {
        this.targetTextRegex = string;
        return this;
    }

    /**
     * Fixed keys are written first and reflected fields last.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        add(jsonObject, "client_time", clientTime);
        add(jsonObject, "notification_type", notificationType);
        if (component == null) {
            add(jsonObject, "component", "null");
        } else {
            add(jsonObject, "component", component.toShortString());
        }
        if (!TextUtils.isEmpty(targetTextRegex)) {
            add(jsonObject, "target_text_reg", targetTextRegex);
        }
        if (!TextUtils.isEmpty(opPackage)) {
            add(jsonObject, "op_pkg", opPackage);
        }
        NotificationManager notificationManager
                = (NotificationManager) AppProvider.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so on older devices neither channel key is
        // written. A missing channel counts as closed. Otherwise it is open when importance is
        // above 0, and IMPORTANCE_NONE is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel
                    = notificationManager.getNotificationChannel(notification.getChannelId());
            if (notificationChannel == null) {
                add(jsonObject, "channel_is_open", false);
            } else {
                add(jsonObject, "channel_is_open",
                        notificationChannel.getImportance() > 0);
                add(jsonObject, "channel_importance", notificationChannel.getImportance());
            }
        }
        // areNotificationsEnabled returns an int, and only a positive value counts as enabled.
        add(jsonObject, "push_is_open", ToolUtils.areNotificationsEnabled(AppProvider.getApp()) > 0);
        add(jsonObject, "is_valid", valid);
        add(jsonObject, "is_target_notification", targetNotification);
        add(jsonObject, "stack", stack);
        add(jsonObject, "process", ToolUtils.getCurProcessNameSuffix(AppProvider.getApp()));
        try {
            Set<PendingIntent> pendingIntents = new HashSet<>();
            for (Map.Entry<String, Object> entry : collectNotificationFields().entrySet()) {
                String value;
                if (entry.getValue() != null) {
                    // A PendingIntent with a non-empty resolved content intent is stored as that
                    // string and remembered for removal. An empty result falls back to the
                    // intent's toString.
                    if (entry.getValue() instanceof PendingIntent) {
                        PendingIntent pendingIntent = (PendingIntent) entry.getValue();
                        value = NotificationShowMonitor.inst().getContentIntentFromPendingIntent(pendingIntent);
                        if (!TextUtils.isEmpty(value)) {
                            pendingIntents.add(pendingIntent);
                        } else {
                            value = String.valueOf(entry.getValue());
                        }
                    } else {
                        value = String.valueOf(entry.getValue());
                    }
                } else {
                    value = "null";
                }
                add(jsonObject, entry.getKey(), value);
            }

            // The set holds each intent once, and removal waits until all entries are written.
            for (PendingIntent pendingIntent : pendingIntents) {
                NotificationShowMonitor.inst().removeContentIntent(pendingIntent);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public NotificationEvent setTargetNotification(boolean targetNotification) {
        this.targetNotification = targetNotification;
        return this;
    }
}
