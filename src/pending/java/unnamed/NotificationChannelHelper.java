/*
 * Manages notification channels through a ChannelHelper chosen once, by SDK level, in a static
 * block. Before Android O the legacy helper only sets up a custom sound. On O and later a helper
 * creates, deletes and lists real channels. That helper compares the system's channels with a JSON
 * snapshot held in LocalFrequencySettings to decide whether they need rebuilding, and it
 * serializes channels to JSON through ChannelConfig. Channel creation goes through applySound,
 * which either creates the channel itself, at once or in a sound callback, or leaves it to
 * createChannel.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.push.PushSdkConfig;
import com.bytedance.push.settings.LocalFrequencySettings;
import com.ss.android.message.util.ToolUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationChannelHelper {

    private static ChannelHelper instance;

    static {
        // Decided when the class loads, so the helper type stays fixed for the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            instance = new OreoChannelHelper();
        } else {
            instance = new LegacyChannelHelper();
        }
    }

    public static ChannelHelper getInstance() {
        return instance;
    }

    interface ChannelHelper {

        boolean checkNotificationState(Context context, int i);

        void createChannel(Context context, ChannelConfig config);

        void deleteChannel(Context context, ChannelConfig config);

        JSONArray getChannelsJson(Context context);
    }

    private static class LegacyChannelHelper implements ChannelHelper {

        private NotificationManager notificationManager = null;

        LegacyChannelHelper() {
        }

        /**
         * Returns true when the value from ToolUtils.areNotificationsEnabled differs from the
         * given state.
         */
        @Override
        public boolean checkNotificationState(Context context, int state) {
            return ToolUtils.areNotificationsEnabled(context) != state;
        }

        @Override
        public void deleteChannel(Context context, ChannelConfig config) {
        }

        /**
         * Registers only the custom sound under the channel id, with no callback.
         */
        @Override
        public void createChannel(Context context, ChannelConfig config) {
            PushSdkConfig configuration = PushSdk.getInstance().getConfiguration();

            SoundHelper.applyCustomSound(
                    context,
                    configuration != null ? configuration.frontierConfig : null,
                    config.getSound(),
                    config.getId(),
                    null
            );
        }

        /**
         * Always an empty array on this path.
         */
        @Override
        public JSONArray getChannelsJson(Context context) {
            return new JSONArray();
        }

        /**
         * Looked up once and cached, and later calls reuse it whatever context they pass.
         */
        NotificationManager getNotificationManager(Context context) {
            if (notificationManager == null) {
                notificationManager =
                        (NotificationManager)
                                context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            return notificationManager;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static class OreoChannelHelper extends LegacyChannelHelper {

        /**
         * Filled on the first load and queried again whenever it is empty, so a device with no
         * channels is queried on every call.
         */
        private List<NotificationChannel> cachedChannels;

        private OreoChannelHelper() {
        }

        /**
         * Returns true when the stored snapshot and the live channels disagree. For example, no
         * stored JSON and two live channels gives true, while no JSON and no channels gives false.
         * A snapshot that fails to parse counts as no rebuild.
         */
        private boolean needsRebuild(Context context) {
            try {
                List<NotificationChannel> channels = loadChannels(context);
                String channelsJson =
                        SettingsManager.obtain(context, LocalFrequencySettings.class)
                                .getNotificationChannels();

                if (TextUtils.isEmpty(channelsJson)) {
                    return channels != null && !channels.isEmpty();
                }

                return !channelsMatch(channels, parseChannelConfigs(new JSONArray(channelsJson)));
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Swallows any Throwable, so a rejected channel does not abort the caller, including
         * inside the sound callbacks.
         */
        private void createChannelSafely(NotificationManager manager, NotificationChannel channel) {
            try {
                manager.createNotificationChannel(channel);
            } catch (Throwable ignored) {
            }
        }

        /**
         * Falls back to an empty list when the system query throws.
         */
        private List<NotificationChannel> loadChannels(Context context) {
            if (cachedChannels == null || cachedChannels.isEmpty()) {
                try {
                    cachedChannels = context.getSystemService(NotificationManager.class).getNotificationChannels();
                } catch (Throwable e) {
                    e.printStackTrace();
                    cachedChannels = Collections.emptyList();
                }
            }
            return cachedChannels;
        }

        /**
         * Matches only when the counts agree and each live channel has a config with the same id
         * and the same importance, lockscreen visibility, DND bypass, lights and vibration. Sound,
         * name and description are not compared. For example, two live channels against three
         * configs fails at the size check.
         */
        private static boolean channelsMatch(
                List<NotificationChannel> channels, Map<String, ChannelConfig> configs) {

            if (channels.size() != configs.size()) {
                return false;
            }

            for (NotificationChannel channel : channels) {
                ChannelConfig config = configs.get(channel.getId());
                if (config == null) return false;
                if (config.getImportance() != channel.getImportance()) return false;
                if (config.getLockscreenVisibility() != channel.getLockscreenVisibility())
                    return false;
                if (config.isBypassDnd() != channel.canBypassDnd()) return false;
                if (config.isLights() != channel.shouldShowLights()) return false;
                if (config.isVibration() != channel.shouldVibrate()) return false;
            }

            return true;
        }

        /**
         * Keyed by each entry's "id". A repeated id keeps the later entry, so the map can be
         * smaller than the array.
         */
        private static Map<String, ChannelConfig> parseChannelConfigs(JSONArray array) {
            if (array == null || array.length() == 0) {
                return Collections.emptyMap();
            }

            Map<String, ChannelConfig> map = new HashMap<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                map.put(obj.optString("id"), new ChannelConfig(obj));
            }
            return map;
        }

        /**
         * A channel whose toJson throws is logged and left out of the array.
         */
        private static JSONArray serializeChannels(List<NotificationChannel> channels) {
            JSONArray array = new JSONArray();
            if (channels == null) {
                return array;
            }

            for (NotificationChannel channel : channels) {
                try {
                    array.put(new ChannelConfig(channel).toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return array;
        }

        /**
         * Returns true when channel creation is handled here. Either applyCustomSound accepted the
         * request and its callback later creates the channel, with or without the sound, or a
         * built-in raw sound was found and the channel created. False means nothing was created
         * and the caller must create the channel.
         */
        public boolean applySound(
                Context context,
                NotificationManager manager,
                NotificationChannel channel,
                String soundName
        ) {
            PushSdkConfig configuration = PushSdk.getInstance().getConfiguration();

            if (SoundHelper.applyCustomSound(
                    context,
                    configuration != null ? configuration.frontierConfig : null,
                    soundName,
                    channel.getId(),
                    new SoundCallback() {

                        @Override
                        public void onSuccess(String result) {
                            Uri soundUri = SoundHelper.getSoundUri(context, result);
                            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                            createChannelSafely(manager, channel);
                        }

                        @Override
                        public void onFailed() {
                            createChannelSafely(manager, channel);
                        }
                    }
            )) return true;

            // Falls back to a raw sound resource picked by channel id, allowed types and sound
            // name. A result of -1 means none matched.
            if (configuration != null) {
                int[] allowedTypes = configuration.allowedTypes;
                int raw = SoundHelper.findRawSound(channel.getId(), allowedTypes, soundName);

                if (raw != -1) {
                    Uri builtIn = SoundHelper.getRawSoundUri(context, raw);
                    channel.setSound(builtIn, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    createChannelSafely(manager, channel);
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns quietly on a null config, a missing manager, an empty id or a channel the system
         * does not have.
         */
        @Override
        public void deleteChannel(Context context, ChannelConfig config) {
            if (config == null) {
                return;
            }

            NotificationManager manager = getNotificationManager(context);
            if (manager == null) {
                return;
            }

            if (TextUtils.isEmpty(config.getId())) {
                return;
            }

            NotificationChannel channel = manager.getNotificationChannel(config.getId());
            if (channel == null) {
                return;
            }

            manager.deleteNotificationChannel(config.getId());
        }

        /**
         * A state change reported by the legacy check wins. Otherwise the channel snapshot
         * decides.
         */
        @Override
        public boolean checkNotificationState(Context context, int state) {
            if (super.checkNotificationState(context, state)) {
                return true;
            } else {
                return needsRebuild(context);
            }
        }

        @Override
        public void createChannel(Context context, ChannelConfig config) {
            if (config == null) {
                return;
            }

            NotificationManager manager = getNotificationManager(context);
            if (manager == null) {
                return;
            }

            // Both the id and the name must be non-empty.
            if (TextUtils.isEmpty(config.getId()) || TextUtils.isEmpty(config.getName())) {
                return;
            }

            // An existing channel is left as it is, and its settings are not updated from config.
            NotificationChannel existing = manager.getNotificationChannel(config.getId());
            if (existing != null) {
                return;
            }

            // Out-of-range importance falls back to IMPORTANCE_DEFAULT. For example, 7 or -2
            // becomes 3, while values from 0 up to IMPORTANCE_MAX (5) are kept.
            int importance = config.getImportance();
            if (importance < 0 || importance > NotificationManager.IMPORTANCE_MAX) {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            }

            NotificationChannelInit.init();

            NotificationChannel channel = ChannelFactory.createChannel(
                    config.getId(),
                    config.getName(),
                    importance
            );

            channel.setShowBadge(config.isShowBadge());
            channel.setDescription(config.getDescription());
            channel.enableVibration(config.isVibration());
            channel.setBypassDnd(config.isBypassDnd());
            channel.enableLights(config.isLights());
            channel.setLockscreenVisibility(config.getLockscreenVisibility());

            // Applies extra fields from config by key through ChannelPropertySetter, skipping null
            // values.
            Iterator<String> iterator = config.getChannelFields().keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = config.getChannelFields().opt(key);
                if (value != null) {
                    ChannelPropertySetter.setFieldValue(channel, key, value);
                }
            }

            // Sound setup may already have created the channel, possibly later in a callback, so
            // creating it again here is skipped.
            if (applySound(context, manager, channel, config.getSound())) {
                return;
            }

            createChannelSafely(manager, channel);
        }

        /**
         * Lists the live channels, using the cache, as ChannelConfig JSON.
         */
        @Override
        public JSONArray getChannelsJson(Context context) {
            return serializeChannels(loadChannels(context));
        }
    }
}
