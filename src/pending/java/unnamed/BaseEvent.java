/*
 * Base type for loggable events, which move in three forms: SQLite rows, IPC JSON and upload JSON.
 * For rows, getTableColumns feeds buildCreateTableSql, fillContentValues writes values, and
 * readFromCursor reads them back by position in the same column order. For IPC, toIpcJson tags the
 * JSON with the event name under "k_cls", and fromIpcJson uses that tag to find a prototype in a
 * lazily built registry, clones it and fills it through loadFromJson. toPackJson produces the
 * upload form by stamping localTimeString and then calling the subclass's toEventJson. Subclasses
 * supply getEventName and toEventJson, and extend the column and fill methods.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent implements Cloneable {
   /**
    * Second-resolution local-time pattern shared by every event; formatTime uses it to fill
    * localTimeString.
    */
   private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
   /**
    * Maps each event name to a prototype instance for fromIpcJson; compute ignores its arguments
    * and delegates to buildRegistry.
    */
   private static final LazyValue<HashMap<String, BaseEvent>> registryHolder =
           new LazyValue<HashMap<String, BaseEvent>>() {
               @Override
               protected HashMap<String, BaseEvent> compute(Object... args) {
                   return buildRegistry();
               }
           };
   /**
    * Epoch milliseconds; the constructor sets it to the current time by passing 0 to
    * setLocalTimeMs.
    */
   public long localTimeMs;
   protected String appId;
   protected List<String> logTags;
   public String localEventId;
   /**
    * Value of the autoincrement "_id" column; readFromCursor sets it, loadFromJson resets it to 0,
    * and fillContentValues never writes it.
    */
   long rowId;
   public long teaEventIndex;
   public int networkType;
   public long userId;
   public long uid;
   public String userUniqueId;
    /**
     * These user fields default to 0, and putUserFields emits them only when positive unless the
     * app always puts user fields.
     */
    public int userType = 0;
    public int userIsLogin = 0;
    public int userIsAuth = 0;
    public String sessionId;
    public String abSdkVersion;
   // local time format
   String localTimeString;
   /**
    * -1 is the default, both here and in loadFromJson when the JSON has no "priority" key.
    */
   int priority = -1;
   int forward = 0;

   /**
    * getEventName runs here, before subclass field initializers, so subclasses must return their
    * name without relying on their own fields. localEventId stays null while reporting is
    * disabled.
    */
   public BaseEvent() {
      setLocalTimeMs(0);
      logTags = Collections.singletonList(getEventName());
      if (!EventReporter.isReportingDisabled()) {
         localEventId = CommonUtils.generateUuid();
      }
   }

   public static String formatTime(long timestamp) {
      return dateFormat.format(new Date(timestamp));
   }

   /**
    * Keys are event names, so a later type that reports the same name replaces the earlier entry
    * in the map.
    */
   public static HashMap<String, BaseEvent> buildRegistry() {
      HashMap<String, BaseEvent> map = new HashMap<>();
      registerType(map, new ActivityRecord());
      registerType(map, new LaunchEvent());
      registerType(map, new TaskSessionBuilder());
      registerType(map, new DbInsertRequest());
      for (BaseEvent event : createAllTypes()) {
         registerType(map, event);
      }
      return map;
   }

   /**
    * A missing "k_cls" becomes "", and an unknown name returns null. The clone gets a fresh UUID,
    * which loadFromJson then replaces with "_local_event_id" if the JSON carries one. Any throw,
    * including a null clone, is logged and yields null.
    */
   public static BaseEvent fromIpcJson(String str) {
      try {
         JSONObject json = new JSONObject(str);
         String className = json.optString("k_cls", "");
         HashMap<String, BaseEvent> map = registryHolder.getValue();
         BaseEvent ret = map.get(className);
         if (ret == null) {
            LoggerBase.getLogger().logCodeTrace(4, "from ipc class not recognized");
            return null;
         } else {
            return ret.clone().loadFromJson(json);
         }
      } catch (Throwable e) {
         LoggerBase.getLogger().logCodeError(4, "from ipc failed", e);
         return null;
      }
   }

   /**
    * Fresh instances of three more event types, which buildRegistry registers under their event
    * names.
    */
   public static BaseEvent[] createAllTypes() {
      return new BaseEvent[]{
              new EventLog(),
              new EventV3(null, null, false, null),
              new LogDataItem(null, "", new JSONObject()),
      };
   }

   private static void registerType(HashMap<String, BaseEvent> cache, BaseEvent event) {
      cache.put(event.getEventName(), event);
   }

   /**
    * Flat list of alternating column names and SQL types, so it must have even length. Subclasses
    * append to it, and readFromCursor depends on this position order.
    */
   protected List<String> getTableColumns() {
      return Arrays.asList("_id", "integer primary key autoincrement"
              , "local_time_ms", "integer"
              , "tea_event_index", "integer"
              , "nt", "integer"
              , "user_id", "integer"
              , "uid", "integer"
              , "session_id", "varchar"
              , "user_unique_id", "varchar"
              , "ab_sdk_version", "varchar"
              , "user_type", "integer"
              , "user_is_login", "integer"
              , "user_is_auth", "integer"
              , "_app_id", "varchar"
              , "priority", "integer"
              , "forward", "integer"
              , "_local_event_id", "varchar");
   }

   /**
    * Object.clone copies fields shallowly, so the copy shares references such as logTags. Only
    * localEventId is regenerated, so the copy and the original keep distinct ids. Returns null on
    * failure.
    */
   @Override
   public BaseEvent clone() {
      try {
         BaseEvent clone = (BaseEvent) super.clone();
         clone.localEventId = CommonUtils.generateUuid();
         return clone;
      } catch (Throwable e) {
         getLogger().logTaggedError(4, logTags, "Clone data failed", e);
         return null;
      }
   }

   @NonNull
   abstract String getEventName();

   /**
    * For columns ["_id","integer primary key autoincrement","nt","integer"] this yields "create
    * table if not exists <name>(_id integer primary key autoincrement,nt integer)". The delete
    * call strips the trailing comma.
    */
   final String buildCreateTableSql() {
      List<String> columns = getTableColumns();
      if (columns != null) {
         StringBuilder sb = new StringBuilder(128);
         sb.append("create table if not exists ");
         sb.append(getEventName());
         sb.append("(");
         for (int i = 0; i < columns.size(); i += 2) {
            sb.append(columns.get(i)).append(" ").append(columns.get(i + 1)).append(",");
         }
         sb.delete(sb.length() - 1, sb.length());
         sb.append(")");
         return sb.toString();
      }
      return null;
   }

   /**
    * alwaysPut holds only when the event's appId resolves to a registered app with that option
    * set. Otherwise a field is written only if it is positive. For example, userId 0 and uid 5
    * yield just "uid".
    */
   final protected void putUserFields(@NonNull JSONObject json) throws JSONException {
      AppLogInstance app = AppRegistry.getAppById(appId);
      boolean alwaysPut = app != null && app.isAlwaysPutUserFields();
      if (alwaysPut || userId > 0) {
         json.put("user_id", userId);
      }
      if (alwaysPut || uid > 0) {
         json.put("uid", uid);
      }
      if (alwaysPut || userType > 0) {
         json.put("user_type", userType);
      }
      if (alwaysPut || userIsLogin > 0) {
         json.put("user_is_login", userIsLogin);
      }
      if (alwaysPut || userIsAuth > 0) {
         json.put("user_is_auth", userIsAuth);
      }
   }

   public String getAppId() {
      return appId;
   }

   protected String getExtraParams() {
      return null;
   }

   protected String getSessionTag() {
      return "sid:" + sessionId;
   }

   public int getForward() {
      return forward;
   }

   public int getPriority() {
      return priority;
   }

   /**
    * Prefers the logger of the event's own app, and falls back to the base logger when appId has
    * none.
    */
   protected AppLogLogger getLogger() {
      AppLogLogger log = AppLogger3.getLogger(appId);
      return log != null ? log : LoggerBase.getLogger();
   }

   /**
    * Reads the 16 base columns by index, so the cursor must list them in getTableColumns order.
    * The returned 16 is where subclass columns start.
    */
   public int readFromCursor(@NonNull Cursor cursor) {
      int idx = 0;
      rowId = cursor.getLong(idx++);
      localTimeMs = cursor.getLong(idx++);
      teaEventIndex = cursor.getLong(idx++);
      networkType = cursor.getInt(idx++);
      userId = cursor.getLong(idx++);
      uid = cursor.getLong(idx++);
      sessionId = cursor.getString(idx++);
      userUniqueId = cursor.getString(idx++);
      abSdkVersion = cursor.getString(idx++);
      userType = cursor.getInt(idx++);
      userIsLogin = cursor.getInt(idx++);
      userIsAuth = cursor.getInt(idx++);
      appId = cursor.getString(idx++);
      priority = cursor.getInt(idx++);
      forward = cursor.getInt(idx++);
      localEventId = cursor.getString(idx++);
      return idx;
   }

   /**
    * Restores only the keys that fillJson writes. Row, network and user fields are reset to
    * defaults rather than carried over IPC. optString returns "" for a missing "_app_id", and a
    * missing "forward" becomes 0.
    */
   protected BaseEvent loadFromJson(@NonNull JSONObject json) {
      localTimeMs = json.optLong("local_time_ms", 0);
      rowId = 0;
      networkType = 0;
      teaEventIndex = 0;
      userId = 0;
      uid = 0;
      sessionId = null;
      userUniqueId = null;
      abSdkVersion = null;
      userType = 0;
      userIsLogin = 0;
      userIsAuth = 0;
      appId = json.optString("_app_id");
      priority = json.optInt("priority", -1);
      forward = json.optInt("forward");
      localEventId = json.optString("_local_event_id", CommonUtils.generateUuid());
      return this;
   }

   /**
    * On failure the partly filled JSON is returned after logging, never null.
    */
   @NonNull
   public final JSONObject toIpcJson(){
      JSONObject json = new JSONObject();
      try {
         json.put("k_cls", getEventName());
         fillJson(json);
      } catch (Throwable e) {
         getLogger().logTaggedError(4, logTags, "toIpcJson failed", e);
      }
      return json;
   }

   protected abstract JSONObject toEventJson() throws JSONException;

   /**
    * localTimeString is set first so that toEventJson can use it. If toEventJson throws, ret is
    * still the empty object, and the failure is recorded in the app's monitor counters when the
    * app is known.
    */
   @NonNull
   public final JSONObject toPackJson() {
      JSONObject ret = new JSONObject();
      try {
         localTimeString = formatTime(localTimeMs);
         ret = toEventJson();
      } catch (Throwable ex) {
         AppLogInstance app = AppRegistry.getAppById(appId);
         if (app != null) {
            app.getEventHandlerImpl().recordEvent(this, MonitorEvent2.f_to_pack);
            app.getEventHandlerImpl().recordCategory(EventCategory.f_to_pack_event,
                    MonitorReporter.formatEvent(this));
         }
         getLogger().logTaggedError(4, logTags, "toPackJson failed", ex);
      }
      return ret;
   }

   public void setAppId(String appId) {
      this.appId = appId;
   }

   public void setPriority(int priority) {
      this.priority = priority;
   }

   public void setForward(int forward) {
      this.forward = forward;
   }

   /**
    * 0 means "now"; any other value is kept as given.
    */
   public void setLocalTimeMs(long timestamp) {
      localTimeMs = (timestamp == 0) ? System.currentTimeMillis() : timestamp;
   }

   /**
    * Writes the keys that loadFromJson reads back; subclasses overriding it should call super to
    * keep them.
    */
   protected void fillJson(@NonNull JSONObject json) throws JSONException {
      json.put("local_time_ms", localTimeMs);
      json.put("_app_id", appId);
      json.put("priority", priority);
      json.put("forward", forward);
      json.put("_local_event_id", localEventId);
   }

   /**
    * Reuses the caller's ContentValues after clearing them, so stale keys from a previous event
    * cannot leak into this row.
    */
   final ContentValues toContentValues(@Nullable ContentValues values) {
      if (values == null) {
         values = new ContentValues();
      } else {
         values.clear();
      }
      fillContentValues(values);
      return values;
   }

   /**
    * "_id" is left out so that the insert lets SQLite assign the autoincrement key.
    */
   protected void fillContentValues(@NonNull ContentValues values) {
      values.put("local_time_ms", localTimeMs);
      values.put("tea_event_index", teaEventIndex);
      values.put("nt", networkType);
      values.put("user_id", userId);
      values.put("uid", uid);
      values.put("session_id", sessionId);
      values.put("user_unique_id", userUniqueId);
      values.put("ab_sdk_version", abSdkVersion);
      values.put("user_type", userType);
      values.put("user_is_login", userIsLogin);
      values.put("user_is_auth", userIsAuth);
      values.put("_app_id", appId);
      values.put("priority", priority);
      values.put("forward", forward);
      values.put("_local_event_id", localEventId);
   }

   /**
    * For event name "x" in class Y with sessionId "ab-cd" and localTimeMs 5000, the result is "{x,
    * Y, sid:ab-cd, ab, 5000}". When the class name equals the event name ignoring case, ", Y" is
    * dropped.
    */
   @NonNull
   @Override
   public String toString() {
      String name = getEventName();
      if (!getClass().getSimpleName().equalsIgnoreCase(name)) {
         name += ", " + getClass().getSimpleName();
      }
      String session = "-";
      if (sessionId != null) {
         int idx = sessionId.indexOf("-");
         session = idx >= 0 ? sessionId.substring(0, idx) : sessionId;
      }
      return "{" +
              name + ", " +
              getSessionTag() + ", " +
              session + ", " +
              localTimeMs +
              "}";
   }
}
