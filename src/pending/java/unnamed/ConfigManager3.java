/*
 * Keeps the event-reporting configuration for one app instance in three SharedPreferences files:
 * general config named by the init config's custom host, header values named with an app-id
 * suffix, and session state. setConfig validates a server JSON object, persists the accepted
 * values with their fallbacks, clears the cached real-time event set and then schedules a settings
 * report, while the getters read those stored values back. A few values (AB versions, user id,
 * config data, config JSON) are cached in volatile fields, and filterEvents and
 * extractRealTimeEvents use the configured name sets to remove or split events in place.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager3 {
  private static final List<String> LOG_TAGS = Collections.singletonList("ConfigManager");

  private final Context context;
  private final AppLogInitConfig configStore;
  private final SharedPreferences configPrefs;
  private final SharedPreferences headerPrefs;
  private final ConfigSnapshot eventSender;
  private final SharedPreferences sessionPrefs;
  /**
   * Event names and labels joined, as built in filterEvents; filled only through addEventFilters,
   * and no method of this class removes names.
   */
  private final HashSet<String> eventFilterNames;
  private final HashSet<String> eventV3FilterNames;
  private final AppLogInstance appInfo;

  private volatile String userUniqueId;
  private volatile String abSdkVersion;
  private long eventIntervalFromResp = 0L;
  /**
   * Cache of parsed real-time event names; null means it must be parsed from configPrefs again,
   * which setConfig forces by resetting it.
   */
  private volatile HashSet<String> realTimeEvents;
  private volatile ConfigData configData;
  private volatile JSONObject config;
  private volatile boolean enabled = true;
  private volatile String externalAbVersion;
  /**
   * Set from outside; applyConfigData and notifyConfigChanged do nothing with it while it is null,
   * which is always the case during the constructor.
   */
  private EventProcessor2 configListener;

  public ConfigManager3(AppLogInstance appInfo, Context context, AppLogInitConfig initConfig) {
    this.appInfo = appInfo;
    this.context = context;
    this.configStore = initConfig;
    configPrefs = context.getSharedPreferences(initConfig.getCustomHost(), Context.MODE_PRIVATE);
    headerPrefs =
      context.getSharedPreferences(
        AppRegistry.appendAppIdSuffix(appInfo, "header_custom"),
        Context.MODE_PRIVATE
      );
    sessionPrefs =
      context.getSharedPreferences(
        AppRegistry.appendAppIdSuffix(appInfo, "last_sp_session"), Context.MODE_PRIVATE
    );
    eventFilterNames = new HashSet<>();
    eventV3FilterNames = new HashSet<>();
    // configPrefs must already be assigned here, because getBatchEventInterval reads it;
    // eventIntervalFromResp is still 0, so the stored or default interval is used.
    eventSender = new ConfigSnapshot(appInfo, this, getBatchEventInterval());

    if (appInfo.isPriorityConfigEnabled()) {
      ConfigData configData = ConfigHelper.create(appInfo, this);
      // Passes false, so no session refresh is requested; the call is skipped entirely when
      // ignore_event_priority is already stored as true.
      applyConfigData(configData, false);
    }
  }

  /**
   * When the cache is null, parses the stored JSON array and drops empty names; any parse failure
   * is logged and yields an empty set rather than an exception.
   */
  private HashSet<String> getRealTimeEvents() {
    HashSet<String> events = realTimeEvents;
    if (events == null) {
      try {
        String json = configPrefs.getString("real_time_events", "[]");
        JSONArray array = new JSONArray(json);
        int count = array.length();
        events = new HashSet<>();
        for (int i = 0; i < count; i++) {
          String eventName = array.getString(i);
          if (!TextUtils.isEmpty(eventName)) {
            events.add(eventName);
          }
        }
      } catch (Throwable t) {
        appInfo.getLogger().logListError(LOG_TAGS, "get real time events failed", t);
        events = new HashSet<>();
      }
    }
    return events;
  }

  /**
   * Accepts 10,000 to 300,000 ms inclusive, so 60 seconds (60,000) passes and 5 seconds (5,000)
   * fails.
   */
  private boolean isValidInterval(long value) {
    return value >= 10 * 1000L && value <= 5 * 60 * 1000L;
  }

  public long getFetchInterval() {
    return configPrefs.getLong("fetch_interval", 6 * 60 * 60 * 1000L);
  }

  public boolean isStoreEnabled() {
    return configStore.isAutoTrack();
  }

  /**
   * Removes matching events from the caller's list in place and reports each removal; it returns
   * true in every path, including null or empty input and no filters configured.
   */
  public boolean filterEvents(ArrayList<BaseEvent> events) {
    if (events == null || events.size() == 0) {
      return true;
    }
    if (eventFilterNames.size() == 0 && eventV3FilterNames.size() == 0) {
      return true;
    }

    final Iterator<BaseEvent> iterator = events.iterator();
    while (iterator.hasNext()) {
      BaseEvent event = iterator.next();
      if (event instanceof EventLog) {
        final EventLog eventLog = (EventLog) event;
        // An EventLog id is its name followed by its label when the label is non-empty, so name
        // "click" with label "buy" must be registered as "clickbuy".
        final String eventId =
          eventLog.eventName + (!TextUtils.isEmpty(eventLog.eventLabel) ? eventLog.eventLabel : "");
        if (eventFilterNames.contains(eventId)) {
          iterator.remove();
          appInfo
            .getEventHandlerImpl()
            .reportMonitorEvent(EventCategory.event, MonitorEvent2.f_filter);
          appInfo
            .getEventHandlerImpl()
            .reportFilteredEvent(EventCategory.filtered_event, eventId);
        }
      } else if (event instanceof EventV3) {
        final EventV3 eventV3 = (EventV3) event;
        if (eventV3FilterNames.contains(eventV3.getEventKey())) {
          iterator.remove();
          appInfo
            .getEventHandlerImpl()
            .reportMonitorEvent(EventCategory.event_v3, MonitorEvent2.f_filter);
          appInfo
            .getEventHandlerImpl()
            .reportFilteredEvent(EventCategory.filtered_event, eventV3.getEventKey());
        }
      }
    }

    return true;
  }

  String getAbSdkVersion() {
    if (abSdkVersion == null) {
      abSdkVersion = headerPrefs.getString("ab_sdk_version", "");
    }
    return abSdkVersion;
  }

  /**
   * Moves every EventV3 whose priority is 0 or whose key is a real-time event out of the given
   * list, which must therefore support removal; returns null rather than an empty list when
   * nothing matched.
   */
  public ArrayList<BaseEvent> extractRealTimeEvents(List<BaseEvent> events) {
    ArrayList<BaseEvent> extractedEvents = null;
    final Iterator<BaseEvent> iterator = events.iterator();
    while (iterator.hasNext()) {
      final BaseEvent event = iterator.next();
      if (!(event instanceof EventV3)) {
        continue;
      }
      final EventV3 eventV3 = (EventV3) event;
      if (eventV3.getPriority() == 0 || getRealTimeEvents().contains(eventV3.getEventKey())) {
        iterator.remove();
        if (extractedEvents == null) {
          extractedEvents = new ArrayList<>();
        }
        extractedEvents.add(event);
      }
    }
    return extractedEvents;
  }

  public String resolveChannel() {
    // Lookup order: configured channel, then manifest meta-data. The result may still be null or
    // empty.
    String channel = configStore.getChannel();
    if (TextUtils.isEmpty(channel)) {
      try {
        ApplicationInfo info =
          context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Any failure here, such as missing meta-data, is caught and logged, leaving channel as it
        // was.
        if (!TextUtils.isEmpty("UMENG_CHANNEL")) {
          channel = info.metaData.getString("UMENG_CHANNEL");
        }
      } catch (Throwable t) {
        appInfo.getLogger().logListError(LOG_TAGS, "getChannel failed", t);
      }
    }
    return channel;
  }

  public JSONObject getConfig() {
    return config;
  }

  public long getLastConfigTime() {
    return configPrefs.getLong("app_log_last_config_time", 0);
  }

  public Context getContext() {
    return context;
  }

  public ConfigSnapshot getEventSender() {
    return eventSender;
  }

  /**
   * A valid interval parsed from a response wins; otherwise the stored value is used, defaulting
   * to 60,000 ms when setConfig removed or never wrote it.
   */
  public long getBatchEventInterval() {
    if (isValidInterval(eventIntervalFromResp)) {
      return eventIntervalFromResp;
    }
    return configPrefs.getLong("batch_event_interval", 60 * 1000L);
  }

  public int getContentEncodeMethod() {
    return configPrefs.getInt("content_encode_method", 0);
  }

  public ConfigData getConfigData() {
    return configData;
  }

  public ConfigItem getConfigItem(int type) {
    ConfigData configData = this.configData;
    if (configData != null) {
      return configData.getItem(type);
    }
    return null;
  }

  public AppLogInitConfig getConfigStore() {
    return configStore;
  }

  /**
   * An empty value counts as unset, so while the stored version is empty, every call rereads
   * headerPrefs.
   */
  String getExternalAbVersion() {
    String version = externalAbVersion;
    if (TextUtils.isEmpty(version)) {
      synchronized (this) {
        version = headerPrefs.getString("external_ab_version", "");
        externalAbVersion = version;
      }
    }
    return version;
  }

  public String getChannelName() {
    return configPrefs.getString("channel", "");
  }

  public long getLatestForegroundSessionTime() {
    return sessionPrefs.getLong("latest_forground_session_time", 0);
  }

  public String getSessionLastDay() {
    return sessionPrefs.getString("session_last_day", "");
  }

  public JSONObject getLogBack() {
    final String logBackStr = configPrefs.getString("log_back", "");
    if (TextUtils.isEmpty(logBackStr)) {
      return null;
    }
    try {
      return new JSONObject(logBackStr);
    } catch (Throwable t) {
      appInfo.getLogger().logError("json parse to logback failed", t);
      return null;
    }
  }

  public long getMaxPackSize() {
    return configPrefs.getLong("max_pack_size", 0);
  }

  public int getSessionOrder() {
    return sessionPrefs.getInt("session_order", 0);
  }

  /**
   * Falls back to 30,000 ms when setConfig removed the key because the server value was missing or
   * out of range.
   */
  public long getSessionInterval() {
    return configPrefs.getLong("session_interval", 30 * 1000L);
  }

  public SharedPreferences getSharedPreferences() {
    return configPrefs;
  }

  String getUserUniqueId() {
    if (userUniqueId == null) {
      userUniqueId = headerPrefs.getString("user_unique_id", "");
    }
    return userUniqueId;
  }

  String getStoreUserId() {
    return configStore.getVersionName();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isIgnoreEventPriority() {
    return configPrefs.getBoolean("ignore_event_priority", false);
  }

  /**
   * Does nothing at all, not even storing the data, while ignore_event_priority is set; fromConfig
   * true asks the listener to rebuild its session list.
   */
  public void applyConfigData(ConfigData configData, boolean fromConfig) {
    if (isIgnoreEventPriority()) {
      return;
    }
    this.configData = configData;

    final EventProcessor2 configListener = this.configListener;
    if (fromConfig && configListener != null) {

      // 刷新 engine
      configListener.refreshSessionList();
    }

    // The report is sent only when EventReporter.exists() is false; the supplier serializes the
    // configData parameter, and a JSON failure leaves a partial object.
    if (!EventReporter.exists()) {
      EventReporter.report(
        "priority_config",
        new EventDispatcher4.DataSupplier() {
          @Override
          public Object get() {
            JSONObject data = new JSONObject();
            try {
              data.put("appId", appInfo.getAppId());
              data.put("config", configData.toJson());
            } catch (Throwable ignored) {
            }
            return data;
          }
        }
      );
    }
  }

  public boolean isMainProcess() {
    final int currentRunMode = configStore.getRunMode();
    // run mode 0: not yet determined, 1: main process
    if (currentRunMode == 0) {
      // A process name containing ":" marks a secondary process; the decision is stored once in
      // configStore and read back as run mode 1 for the main process.
      final boolean mainProcess = !CommonUtils.getProcessName(context).contains(":");
      configStore.setRunMode(mainProcess);
    }
    return configStore.getRunMode() == 1;
  }

  public boolean hasMaxPackSize() {
    return getMaxPackSize() > 0;
  }

  public boolean isNewInstall() {
    return configStore.isDebugMode();
  }

  public void reportConfig(@NonNull JSONObject eventV3Config) {
    eventSender.apply(eventV3Config, getBatchEventInterval(), null);
    // configData may still be null here if applyConfigData never ran or was skipped.
    ConfigHelper.applyConfig(eventV3Config, configData);
  }

  public void parseBatchInterval(@NonNull JSONObject jsonObjectConfig) {
    // The response gives seconds; a missing key gives 0, which fails isValidInterval, so
    // getBatchEventInterval then falls back to the stored value.
    this.eventIntervalFromResp = jsonObjectConfig.optLong("batch_event_interval", 0) * 1000;
    appInfo
      .getLogger()
      .logListInfo(LOG_TAGS, "parseCommonConfigFromResp mEventIntervalFromLogResp: " + eventIntervalFromResp);
  }

  void setAbSdkVersion(String abSdkVersion) {
    this.abSdkVersion = abSdkVersion;
    headerPrefs.edit().putString("ab_sdk_version", abSdkVersion).apply();
  }

  /**
   * Skipped when EventReporter.exists() is true; the supplier runs later and reads configPrefs at
   * that time, so it sees what setConfig just applied.
   */
  public void fetchRemoteSettings() {
    if (EventReporter.exists()) {
      return;
    }
    EventReporter.report(
      "remote_settings",
      new EventDispatcher4.DataSupplier() {
        @Override
        public Object get() {
          // No report before any config has been saved, because app_log_last_config_time is
          // written only by setConfig.
          if (getLastConfigTime() <= 0) {
            return null;
          }

          JSONObject data = new JSONObject();
          JSONObject config = new JSONObject();
          try {
            data.put("appId", appInfo.getAppId());

            long intervalValue = configPrefs.getLong("session_interval", 0L);
            // Non-positive or absent intervals show as "--", and a stored 60000 shows as
            // "60000ms".
            config.put(ConfigKeys.SESSION_INTERVAL, intervalValue > 0 ? intervalValue + "ms" : "--");

            intervalValue = configPrefs.getLong("batch_event_interval", 0L);
            config.put(
              ConfigKeys.BATCH_EVENT_INTERVAL, intervalValue > 0 ? intervalValue + "ms" : "--"
            );

            intervalValue = configPrefs.getLong("abtest_fetch_interval", 0L);
            config.put(
              ConfigKeys.ABTEST_FETCH_INTERVAL, intervalValue > 0 ? intervalValue + "ms" : "--"
            );

            config.put(ConfigKeys.BAV_LOG_COLLECT, configPrefs.getBoolean("bav_log_collect", false));
            config.put(ConfigKeys.BAV_AB_CONFIG, configPrefs.getBoolean("bav_ab_config", false));
            config.put(ConfigKeys.REAL_TIME_EVENTS, configPrefs.getString("real_time_events", "[]"));
            config.put(
              ConfigKeys.FORBID_REPORT_PHONE_DETAIL_INFO,
              configPrefs.getBoolean("forbid_report_phone_detail_info", false)
            );

            intervalValue = configPrefs.getLong("fetch_interval", 0L);
            config.put(ConfigKeys.FETCH_INTERVAL, intervalValue > 0 ? intervalValue + "ms" : "--");
            config.put(
              ConfigKeys.CONTENT_ENCODE_METHOD, CommonUtils.getCompressionName(getContentEncodeMethod())
            );
            config.put(ConfigKeys.LOG_BACK, configPrefs.getString("log_back", ""));

            config.put(ConfigKeys.HAS_MAX_PACK_SIZE, hasMaxPackSize());
            config.put(ConfigKeys.MAX_PACK_SIZE, getMaxPackSize());
            config.put(ConfigKeys.IGNORE_EVENT_PRIORITY, isIgnoreEventPriority());

            data.put("config", config);
          } catch (Throwable ignored) {
          }
          return data;
        }
      }
    );
  }

  public void setConfig(JSONObject jsonObject) {
    appInfo.getLogger().logListInfo(LOG_TAGS, "setConfig: {}", jsonObject);
    this.config = jsonObject;
    long updateTime = System.currentTimeMillis();
    // Every value goes into one editor applied near the end, except log_back, which saveLogBack
    // writes through its own editor.
    SharedPreferences.Editor prefEditor = configPrefs.edit();
    // session interval in seconds
    int timeout = jsonObject.optInt("session_interval", 0);
    // 最大一周
    if (timeout > 0 && timeout <= 7 * 24 * 60 * 60) {
      prefEditor.putLong("session_interval", timeout * 1000L);
    } else {
      prefEditor.remove("session_interval");
    }

    // A missing key defaults to 60 seconds, which is valid; 5 seconds gives 5,000 ms, which fails,
    // so the key is removed.
    final long batchEventInterval = jsonObject.optInt("batch_event_interval", 60) * 1000L;
    if (isValidInterval(batchEventInterval)) {
      prefEditor.putLong("batch_event_interval", batchEventInterval);
    } else {
      prefEditor.remove("batch_event_interval");
    }

    int launchInActiveTimeout = jsonObject.optInt("send_launch_timely", 0);
    // 最大一周
    if (launchInActiveTimeout > 0 && launchInActiveTimeout <= 7 * 24 * 60 * 60) {
      prefEditor.putInt("send_launch_timely", launchInActiveTimeout);
    } else {
      prefEditor.remove("send_launch_timely");
    }

    // Accepts 21 to 604,800 seconds, stored as milliseconds.
    long tempAbInterval = jsonObject.optInt("abtest_fetch_interval", 0);
    if (tempAbInterval > 20 && tempAbInterval <= 604800) {
      prefEditor.putLong("abtest_fetch_interval", tempAbInterval * 1000);
    } else {
      prefEditor.remove("abtest_fetch_interval");
    }

    if (jsonObject.optBoolean("bav_ab_config", false)) {
      prefEditor.putBoolean("bav_ab_config", true);
    } else {
      prefEditor.remove("bav_ab_config");
    }

    final JSONArray realTimeEventsArray = jsonObject.optJSONArray("real_time_events");
    if (realTimeEventsArray != null && realTimeEventsArray.length() > 0) {
      prefEditor.putString("real_time_events", realTimeEventsArray.toString());
    } else {
      prefEditor.remove("real_time_events");
    }
    // Clears the cache so the next getRealTimeEvents call parses the array just stored or the
    // empty default.
    realTimeEvents = null;

    final int httpMonitorPort = jsonObject.optInt("http_monitor_port", 0);
    // Written only when positive and never removed, so an earlier port stays stored when a later
    // config omits it.
    if (httpMonitorPort > 0) {
      prefEditor.putInt("http_monitor_port", httpMonitorPort);
    }

    prefEditor.putLong("app_log_last_config_time", updateTime);
    int forbidReportPhoneDetailInfo = jsonObject.optInt("forbid_report_phone_detail_info", -1);
    // -1 means the key is absent and leaves the stored flag unchanged; 0 stores false and any
    // positive value stores true.
    if (forbidReportPhoneDetailInfo >= 0) {
      prefEditor.putBoolean("forbid_report_phone_detail_info", forbidReportPhoneDetailInfo > 0);
    }

    long fetchInterval = jsonObject.optLong("fetch_interval", 6 * 60 * 60) * 1000;
    // Input is seconds, defaulting to 21,600; a result outside 30 minutes to 48 hours resets to
    // six hours, so 600 seconds gives 600,000 ms and becomes 21,600,000.
    if (fetchInterval < 30 * 60 * 1000L || fetchInterval > 48 * 60 * 60 * 1000L) {
      fetchInterval = 6 * 60 * 60 * 1000L;
    }
    prefEditor.putLong("fetch_interval", fetchInterval);

    int encodeMethod = jsonObject.optInt("content_encode_method", 0);
    prefEditor.putInt("content_encode_method", encodeMethod);

    prefEditor.putLong("max_pack_size", jsonObject.optLong("max_pack_size", 0));

    final JSONObject logBack = jsonObject.optJSONObject("log_back");
    if (logBack != null) {
      saveLogBack(logBack);
    }

    final int ignoreEventPriority = jsonObject.optInt("ignore_event_priority", 0);
    // Only the value 1 turns priority handling off; this flag later makes applyConfigData return
    // early.
    prefEditor.putBoolean("ignore_event_priority", ignoreEventPriority == 1);

    prefEditor.apply();
    // Runs after apply() because SharedPreferences updates its in-memory values on apply, so the
    // report built from configPrefs reflects this config.
    fetchRemoteSettings();
  }

  public void setConfigListener(EventProcessor2 configListener) {
    this.configListener = configListener;
  }

  public void setLatestForegroundSessionTime(long value) {
    sessionPrefs.edit().putLong("latest_forground_session_time", value).apply();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  void setExternalAbVersion(String externalAbVersion) {
    appInfo.getLogger().logListInfo(LOG_TAGS, "setExternalAbVersion, " + externalAbVersion);
    headerPrefs.edit().putString("external_ab_version", externalAbVersion).apply();
    // Clearing the cache makes the next getExternalAbVersion call reload the value just written.
    this.externalAbVersion = null;
  }

  public void setSessionDayAndOrder(String lastDay, int sessionOrder) {
    sessionPrefs.edit().putString("session_last_day", lastDay)
      .putInt("session_order", sessionOrder)
      .apply();
  }

  /**
   * Adds to the existing sets instead of replacing them, and a null argument leaves its set
   * unchanged.
   */
  public void addEventFilters(
    HashSet<String> eventFilters,
    HashSet<String> eventV3Filters
  ) {
    if (eventFilters != null) {
      eventFilterNames.addAll(eventFilters);
    }

    if (eventV3Filters != null) {
      eventV3FilterNames.addAll(eventV3Filters);
    }
  }

  /**
   * When a stored log_back exists, JsonUtils8.merge receives the new and stored objects and the
   * stored object is what gets saved; otherwise the new object is saved as it is.
   */
  public void saveLogBack(JSONObject logBack) {
    if (logBack == null) {
      return;
    }
    final JSONObject existing = getLogBack();
    JSONObject toSave = logBack;
    if (existing != null) {
      JsonUtils8.merge(logBack, existing);
      toSave = existing;
    }
    configPrefs.edit().putString("log_back", toSave.toString()).apply();
  }

  /**
   * Forwards the item to the listener's engines, and nothing happens when no listener is set.
   */
  public void notifyConfigChanged(ConfigItem item, int type) {
    final EventProcessor2 configListener = this.configListener;
    if (configListener != null) {
      configListener.notifyEngines(item, type);
    }
  }
}
