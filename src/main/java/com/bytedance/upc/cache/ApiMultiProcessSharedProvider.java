package com.bytedance.upc.cache;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ProcessNameUtils;
import unnamed.UpcLog;

public class ApiMultiProcessSharedProvider extends ContentProvider {

   /**
    * Set from the provider's manifest entry in attachInfo, or looked up by class name in
    * initUriMatcher while still empty.
    */
   public static String authority = null;
   public static Uri contentUri = null;
   /**
    * Not reassigned anywhere in this class, so isMultiProcessEnabled always returns true.
    */
   private static boolean multiProcessEnabled = true;
   /**
    * Process-wide reader, created on the first getReader call.
    */
   @SuppressLint({"CI_StaticFieldLeak"})
   private static ApiMultiProcessSharedProvider.SharedPrefsReader reader = null;
   /**
    * Matches only two-segment paths under the authority; stays null until initUriMatcher succeeds,
    * which isNotReady checks.
    */
   private static UriMatcher uriMatcher = null;
   private SharedPreferences preferences = null;
   /**
    * Copy of the preferences entries that serves single-key queries; ConcurrentHashMap rejects
    * null keys and values, so nulls are filtered out when loading and removed rather than stored
    * on insert.
    */
   private Map<String, Object> cache = new ConcurrentHashMap();
   /**
    * Volatile, so the unlocked first check in ensureInit sees the write made under initLock.
    */
   private volatile boolean initialized = false;
   private final Object initLock = new Object();


   /**
    * Synchronized, so that concurrent first calls open the preferences named
    * upc_sdk_multi_process_sp only once.
    */
   private synchronized SharedPreferences getPreferences() {
      // The instance is created lazily and reused.
      return this.preferences == null?(this.preferences = this.getContext().getApplicationContext().getSharedPreferences("upc_sdk_multi_process_sp", Context.MODE_MULTI_PROCESS)):this.preferences;
   }

   /**
    * The context argument is not read; the result is the static flag alone.
    */
   public static boolean isMultiProcessEnabled(Context context) {
      return multiProcessEnabled;
   }

   /**
    * Double-checked locking: the first provider call to arrive loads the preferences into the
    * cache, and later calls return after one volatile read. Every provider entry point except
    * update calls this first.
    */
   private void ensureInit() {
      if(!this.initialized) {
         synchronized(this.initLock) {
            if(!this.initialized) {
               this.loadPreferencesIntoCache();
               this.initialized = true;
            }

         }
      }

   }

   private Runnable createNotifyTask(final String key, final String type) {
      return  new Runnable() {
         public void run() {
            ApiMultiProcessSharedProvider.this.notifyChange2(ApiMultiProcessSharedProvider.buildContentUri(ApiMultiProcessSharedProvider.this.getContext(), key, type));
         }
      };
   }

   public static final synchronized Uri buildContentUri(Context context, String key, String valueType) {
      if(contentUri == null) {
         try {
            UpcLog.logDebug("MultiProcessSharedProvider init form getContentUri");
            initUriMatcher(context);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      return contentUri.buildUpon().appendPath(key).appendPath(valueType).build();
   }

   /**
    * Returns column 0 of the first row, or the default when the cursor is null, empty or
    * unreadable. The cursor is always closed here, so callers must not use it afterwards.
    */
   private static int readIntColumn(Cursor cursor, int defaultValue) {
      if(cursor == null) {
         return defaultValue;
      } else {
         int value = defaultValue;

         try {
            if(cursor.moveToFirst()) {
               // The provider returns booleans as 1 or 0, so a stored true reads back here as 1.
               value = cursor.getInt(0);
            }
         } catch (Throwable e) {
         }

         try {
            cursor.close();
         } catch (Exception e) {
         }

         return value;
      }
   }

   public static synchronized SharedPrefsReader getReader(Context context) {
      if(reader == null) {
         reader = new SharedPrefsReader(context);
      }

      return reader;
   }

   /**
    * Finds the authority by matching the class name against the providers declared in the app's
    * manifest. A null providers array or any lookup failure ends in the catch, and with no match
    * the result is the package name plus .UPC.SHARE_PROVIDER_AUTHORITY, e.g.
    * pkg.UPC.SHARE_PROVIDER_AUTHORITY.
    */
   public static String getProviderAuthority(Context context, String className) {
      UpcLog.logDebug("MultiProcessSharedProvidergetProviderAuthority:" + className);
      if(context == null || TextUtils.isEmpty(className)) {
         return null;
      } else {
         try {
            // GET_PROVIDERS is needed for providers to be filled in.
            ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            int count = providers.length;

            for(int i = 0; i < count; ++i) {
               ProviderInfo info = providers[i];
               if(className.equals(info.name)) {
                  return info.authority;
               }
            }
         } catch (Exception e) {
         }

         return context.getPackageName() + ".UPC.SHARE_PROVIDER_AUTHORITY";
      }
   }

   /**
    * String counterpart of readIntColumn, with the same rules for null, empty and closing.
    */
   private static String readStringColumn(Cursor cursor, String defaultValue) {
      if(cursor == null) {
         return defaultValue;
      } else {
         String value = defaultValue;

         try {
            if(cursor.moveToFirst()) {
               value = cursor.getString(0);
            }
         } catch (Throwable e) {
         }

         try {
            cursor.close();
         } catch (Exception e) {
         }

         return value;
      }
   }

   /**
    * True while either the authority or the matcher is unset; the provider entry points then
    * return empty results instead of matching.
    */
   private static boolean isNotReady() {
      return TextUtils.isEmpty(authority)?true:uriMatcher == null;
   }

   private static void initUriMatcher(Context context) throws IllegalStateException {
      if(TextUtils.isEmpty(authority)) {
         authority = getProviderAuthority(context, ApiMultiProcessSharedProvider.class.getName());
      }

      if(TextUtils.isEmpty(authority)) {
         throw new IllegalStateException("Must Set MultiProcessSharedProvider Authority");
      } else {
         UpcLog.logDebug("MultiProcessSharedProvider " + authority);
         uriMatcher = new UriMatcher(-1);
         uriMatcher.addURI(authority, "*/*", 131072);
         StringBuilder sb = new StringBuilder();
         sb.append("content://");
         sb.append(authority);
         contentUri = Uri.parse(sb.toString());
      }
   }

   /**
    * Copies every non-null entry of the preferences file into the cache; it runs once per provider
    * instance through ensureInit.
    */
   private void loadPreferencesIntoCache() {
      SharedPreferences prefs = this.getPreferences();
      if(prefs != null) {
         Iterator entryIterator = prefs.getAll().entrySet().iterator();

         while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            if(key != null && value != null) {
               this.cache.put(key, value);
            }
         }

      }
   }

   /**
    * A null observer excludes no one, so every observer registered for the URI is told.
    */
   private void notifyChange2(Uri uri) {
      this.getContext().getContentResolver().notifyChange(uri, null);
   }

   /**
    * Splits a comma-joined string into a set, so a,b,a becomes {a, b}; null or empty input gives
    * an immutable empty set. An element that itself contained a comma comes back as separate
    * pieces.
    */
   public static Set<String> stringToSet(String value) {
      try {
         if(!TextUtils.isEmpty(value)) {
            return new HashSet(Arrays.asList(value.split(",")));
         }
      } catch (Throwable e) {
      }

      return Collections.emptySet();
   }

   /**
    * Joins the elements with commas in the set's iteration order, so {a, b} may become a,b. For an
    * empty set lastIndexOf returns -1, substring throws and the catch returns an empty string; a
    * null set also ends in the catch.
    */
   public static String setToString(Set<String> set) {
      try {
         StringBuilder value = new StringBuilder();
         Iterator subValue = set.iterator();

         while(subValue.hasNext()) {
            String string = (String)subValue.next();
            value.append(string);
            value.append(",");
         }

         String valueStr = value.toString();
         // Cuts off the comma appended after the last element.
         return valueStr.substring(0, valueStr.lastIndexOf(","));
      } catch (Throwable e) {
         return "";
      }
   }

   /**
    * Records the manifest authority before super.attachInfo, which runs onCreate, so
    * initUriMatcher uses it instead of searching the package manager.
    */
   public void attachInfo(Context context, ProviderInfo info) {
      if(info != null) {
         authority = info.authority;
      }

      super.attachInfo(context, info);
   }

   /**
    * A matching URI reports zero deleted rows and removes nothing from the cache or the file; any
    * other URI throws.
    */
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      this.ensureInit();
      if(isNotReady()) {
         return 0;
      } else {
         switch(uriMatcher.match(uri)) {
         case 131072:
            return 0;
         default:
            throw new IllegalArgumentException("Unsupported uri " + uri);
         }
      }
   }

   /**
    * Gives the same item MIME type for every URI, built from the current authority.
    */
   public String getType(Uri uri) {
      this.ensureInit();
      return "vnd.android.cursor.item/vnd." + authority + ".item";
   }

   /**
    * Receives the batch from SharedPrefsEditor.applyValues. The URI only has to match the
    * two-segment pattern, and its segments are not used as keys. A null value removes the key from
    * the cache and the file without a notification. A value equal to the cached one is skipped,
    * and the method returns null in every case.
    */
   @SuppressLint({"NewApi"})
   public Uri insert(Uri uri, ContentValues values) {
      this.ensureInit();
      if(isNotReady()) {
         return null;
      } else {
         Runnable task;
         switch(uriMatcher.match(uri)) {
         case 131072:
            try {
                SharedPreferences.Editor editor = null;
                List runnables = new ArrayList();
                Iterator valueIterator = values.valueSet().iterator();

                while(valueIterator.hasNext()) {
                  Map.Entry item = (Map.Entry)valueIterator.next();
                  Object value = item.getValue();
                  String key = (String)item.getKey();
                  if (value == null) {
                     this.cache.remove(key);
                  } else {
                     Object cacheValue = this.cache.get(key);
                     // Skipping unchanged values avoids a write and a notification. For example,
                     // resending foo=1 when the cache already holds Integer 1 for foo does
                     // nothing, and if every entry is skipped the editor stays null and apply
                     // never runs.
                     if (cacheValue != null && cacheValue.equals(value)) {
                        continue;
                     }

                     // The cache is updated before the editor, so single-key queries see the new
                     // value at once.
                     this.cache.put(key, value);
                  }

                  // The editor is opened lazily, so a batch with no changes never touches the
                  // preferences.
                  if (editor == null) {
                      editor = this.getPreferences().edit();
                  }

                  if (value == null) {
                      editor.remove(key);
                     task = null;
                  } else if (value instanceof String) {
                      editor.putString(key, (String) value);
                     task = this.createNotifyTask(key, "string");
                  } else if (value instanceof Boolean) {
                     Boolean typeStr = (Boolean) value;
                      editor.putBoolean(key, (boolean) typeStr);
                     task = this.createNotifyTask(key, "boolean");
                  } else if (value instanceof Long) {
                     Long valueLong = (Long) value;
                      editor.putLong(key, valueLong);
                     task = this.createNotifyTask(key, "long");
                  } else if (value instanceof Integer) {
                     Integer valueInt = (Integer) value;
                      editor.putInt(key, valueInt);
                     task = this.createNotifyTask(key, "integer");
                  } else {
                     if (!(value instanceof Float)) {
                        // The catch below turns this into a printed trace and a null result, so
                        // neither apply nor the notifications are reached.
                        throw new IllegalArgumentException("Unsupported type " + uri);
                     }

                     Float valueFloat = (Float) value;
                      editor.putFloat(key, valueFloat);
                     task = this.createNotifyTask(key, "float");
                  }

                  if (task != null) {
                     runnables.add(task);
                  }
               }

               if (editor == null) {
                  return null;
               }

               // apply updates the in-memory preferences at once and writes to disk in the
               // background. The notifications run after it, so observers that query again read
               // the new values.
               editor.apply();
               Iterator taskIterator = runnables.iterator();

               while(taskIterator.hasNext()) {
                   task = (Runnable)taskIterator.next();
                  task.run();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return null;
         default:
            throw new IllegalArgumentException("Unsupported uri " + uri);
         }

      }
   }

   /**
    * Sets up the matcher if no earlier buildContentUri call did; returns false when no authority
    * can be resolved.
    */
   public boolean onCreate() {
      if(uriMatcher == null) {
         try {
            initUriMatcher(this.getContext());
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }

      return true;
   }

   /**
    * Serves two URI forms. Any first segment followed by all lists every entry of the file.
    * Otherwise key/type returns a one-column cursor named after the key, with a single row, and
    * the type segment is not used. Booleans are returned as 1 or 0 in both forms.
    */
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      UpcLog.logDebug("MultiProcessSharedProvider query:" + uri.toString());
      this.ensureInit();
      if(isNotReady()) {
         return null;
      } else {

         switch(uriMatcher.match(uri)) {
         case 131072:
            MatrixCursor result = null;
            try {
               String key;
               Object value;
               // The listing reads getAll rather than the cache and gives key, value and type
               // columns for each entry; values of any type other than the five handled keep the
               // label string.
               if("all".equals(uri.getPathSegments().get(1))) {
                  Map all = this.getPreferences().getAll();
                   result = new MatrixCursor(new String[]{"key_column", "value_column", "type_column"});
                  Iterator entryIterator = all.entrySet().iterator();

                  while(entryIterator.hasNext()) {
                     Map.Entry entry = (Map.Entry)entryIterator.next();
                     key = (String)entry.getKey();
                     value = entry.getValue();
                     MatrixCursor.RowBuilder row = result.newRow();
                     String type = "string";
                     if(value instanceof String) {
                        type = "string";
                     } else if(value instanceof Boolean) {
                        type = "boolean";
                        boolean updateVersion = ((Boolean)value).booleanValue();
                        // Booleans become 1 or 0 so clients can read them with getInt, the same as
                        // on the single-key path.
                        value = Integer.valueOf(updateVersion?1:0);
                     } else if(value instanceof Integer) {
                        type = "integer";
                     } else if(value instanceof Long) {
                        type = "long";
                     } else if(value instanceof Float) {
                        type = "float";
                     }

                     row.add(key);
                     row.add(value);
                     row.add(type);
                  }

                  return result;
               } else {
                   key = uri.getPathSegments().get(0);
                  // These two keys always produce a cursor, even when they are absent from the
                  // cache, and their row value is null.
                  boolean result1 = TextUtils.equals(key, "current_app_state");
                  boolean notExists = TextUtils.equals(key, "current_app_foreground");
                  // An uncached ordinary key yields a null cursor, which readStringColumn and
                  // readIntColumn turn into the caller's default.
                  if(!this.cache.containsKey(key) && !result1 && !notExists) {
                     return null;
                  } else {
                      result = new MatrixCursor(new String[]{key});
                     value = null;
                     if(!result1 && !notExists) {
                        value = this.cache.get(key);
                     }

                     MatrixCursor.RowBuilder row = result.newRow();
                     Object rowValue = value;
                     if(value instanceof Boolean) {
                        boolean flag = ((Boolean)value).booleanValue();
                        rowValue = Integer.valueOf(flag?1:0);
                     }

                     row.add(rowValue);
                     return result;
                  }
               }
            } catch (Exception e) {
               // whatever cursor was built so far is still handed back
               return result;
            }
         default:
            throw new IllegalArgumentException("Unsupported uri " + uri);
         }
      }
   }

   /**
    * Updates always throw; writes go through insert.
    */
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      throw new UnsupportedOperationException();
   }

   /**
    * Reads through the provider, or reads the same preferences file directly when disabled is set
    * or multi-process mode is off. Each getter returns the caller's default when anything is
    * thrown.
    */
   public static class SharedPrefsReader {
      private boolean disabled = false;
      private Context context;
      private SharedPreferences preferences;

      // The hook dispatcher may answer the query itself before it reaches the resolver.
      private static Cursor queryCursor(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
         FlaggedValue hookResult = (new HeliosHookDispatcher()).dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
         if(hookResult.isFlag()) {
            return (Cursor)hookResult.getValue();
         } else {
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            return cursor;
         }
      }

      /**
       * Same hook-then-resolver path as queryCursor; getInt uses it.
       */
      private static Cursor queryCursorSafe(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
         FlaggedValue hookResult = (new HeliosHookDispatcher()).dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
         if(hookResult.isFlag()) {
            return (Cursor)hookResult.getValue();
         } else {
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            return cursor;
         }
      }

      /**
       * Same hook-then-resolver path as queryCursor; getString uses it.
       */
      private static Cursor queryCursorFallback(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
         FlaggedValue hookResult = (new HeliosHookDispatcher()).dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
         if(hookResult.isFlag()) {
            return (Cursor)hookResult.getValue();
         } else {
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            return cursor;
         }
      }

      /**
       * Each call returns a new editor with its own empty batch.
       */
      public ApiMultiProcessSharedProvider.SharedPrefsEditor newEditor() {
         return new ApiMultiProcessSharedProvider.SharedPrefsEditor(this.context);
      }

      public String getString(String key, String defaultValue) {
         String value;
         try {
            if(!this.disabled && ApiMultiProcessSharedProvider.isMultiProcessEnabled(this.context)) {
                Cursor cursor = queryCursorFallback(this.context.getContentResolver(), ApiMultiProcessSharedProvider.buildContentUri(this.context, key, "string"), (String[])null, (String)null, (String[])null, (String)null);
               value = ApiMultiProcessSharedProvider.readStringColumn(cursor, defaultValue);
            } else {
               value = this.preferences.getString(key, defaultValue);
            }

            return value;
         } catch (Throwable e) {
             value = defaultValue;
            return value;
         }
      }

      /**
       * Reads column 0 as an int, so a Boolean that went through the provider comes back as 1 or
       * 0.
       */
      public int getInt(String key, int defaultValue) {
         try {
            if(!this.disabled && ApiMultiProcessSharedProvider.isMultiProcessEnabled(this.context)) {
                Cursor cursor = queryCursorSafe(this.context.getContentResolver(), ApiMultiProcessSharedProvider.buildContentUri(this.context, key, "integer"), (String[])null, (String)null, (String[])null, (String)null);
               return ApiMultiProcessSharedProvider.readIntColumn(cursor, defaultValue);
            } else {
               return this.preferences.getInt(key, defaultValue);
            }
         } catch (Throwable e) {
            return defaultValue;
         }
      }

      /**
       * The set is stored as one comma-joined string (see SharedPrefsEditor.putStringSet) and
       * split back by stringToSet. A missing value becomes an empty string and so an empty set;
       * defaultValues is returned only when something throws.
       */
      public Set<String> getStringSet(String key, Set<String> defaultValues) {
         try {
             String value;
            if(!this.disabled && ApiMultiProcessSharedProvider.isMultiProcessEnabled(this.context)) {
                Cursor cursor = queryCursor(this.context.getContentResolver(), ApiMultiProcessSharedProvider.buildContentUri(this.context, key, "integer"), (String[])null, (String)null, (String[])null, (String)null);
                value = ApiMultiProcessSharedProvider.readStringColumn(cursor, "");
            } else {
               value = this.preferences.getString(key, "");
            }

            Set result = ApiMultiProcessSharedProvider.stringToSet(value);
            return result;
         } catch (Throwable e) {
            Set set = defaultValues;

            return set;
         }
      }

      /**
       * disabled comes from ProcessNameUtils.isMainProcess; when it is true, the getters read
       * this.preferences directly instead of querying the provider.
       */
      private SharedPrefsReader(Context context) {
         this.disabled = ProcessNameUtils.isMainProcess(context);
         this.context = context.getApplicationContext();
         this.preferences = this.context.getApplicationContext().getSharedPreferences("upc_sdk_multi_process_sp", 4);
      }
   }

   /**
    * Collects puts in a ContentValues batch and writes them on applyValues or commit. This class
    * never clears the batch, so each later apply resends every entry, and the provider skips the
    * ones that are unchanged.
    */
   public static class SharedPrefsEditor {
      private ContentValues values = new ContentValues();
      Context context;
      private SharedPreferences preferences;

      /**
       * Sends the whole batch as one insert to the provider, or writes it directly when
       * multi-process mode is off. Errors from the insert are swallowed, so callers get no sign of
       * failure.
       */
      public synchronized void applyValues() {
         if(ApiMultiProcessSharedProvider.isMultiProcessEnabled(this.context)) {
            try {
               // The key and type segments only satisfy the two-segment pattern; insert takes the
               // keys from the values.
               Uri uri = ApiMultiProcessSharedProvider.buildContentUri(this.context, "key", "type");
               this.context.getContentResolver().insert(uri, this.values);
            } catch (Throwable e) {
            }
         } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            Set keySet = this.values.keySet();
            if(keySet != null) {
               Object[] keys = keySet.toArray();
               if(keys == null) {
                  return;
               }

               Object[] keyArray = keys;
               int count = keys.length;

               for(int i = 0; i < count; ++i) {
                  String key = (String)keyArray[i];
                  Object item = this.values.get(key);
                  // The direct path writes only these five types; a null from putNull matches none
                  // of them, so it removes nothing here.
                  if(item instanceof String) {
                     editor.putString(key, (String)item);
                  } else if(item instanceof Long) {
                     Long item1 = (Long)item;
                     editor.putLong(key, item1.longValue());
                  } else if(item instanceof Boolean) {
                     Boolean item2 = (Boolean)item;
                     editor.putBoolean(key, item2.booleanValue());
                  } else if(item instanceof Integer) {
                     Integer item3 = (Integer)item;
                     editor.putInt(key, item3.intValue());
                  } else if(item instanceof Float) {
                     Float item4 = (Float)item;
                     editor.putFloat(key, item4.floatValue());
                  }
               }

               editor.apply();
            }
         }

      }

      /**
       * Delegates to applyValues, so the disk write is just as asynchronous as apply.
       */
      public synchronized void commit() {
         this.applyValues();
      }

      public ApiMultiProcessSharedProvider.SharedPrefsEditor putInt(String key, int value) {
         this.values.put(key, Integer.valueOf(value));
         return this;
      }

      public ApiMultiProcessSharedProvider.SharedPrefsEditor putString(String key, String value) {
         this.values.put(key, value);
         return this;
      }

      /**
       * Marks the key for removal; unlike the other puts it returns void, so it cannot be chained.
       */
      public void putNull(String key) {
         this.values.putNull(key);
      }

      /**
       * Stores the set as one comma-joined string, e.g. {a, b} as a,b; an empty or null set is
       * stored as an empty string.
       */
      public ApiMultiProcessSharedProvider.SharedPrefsEditor putStringSet(String key, Set<String> value) {
         String valueStr = ApiMultiProcessSharedProvider.setToString(value);
         this.values.put(key, valueStr);
         return this;
      }

      /**
       * Private, so editors are created only through SharedPrefsReader.newEditor.
       */
      private SharedPrefsEditor(Context context) {
         this.context = context.getApplicationContext();
         this.preferences = this.context.getApplicationContext().getSharedPreferences("upc_sdk_multi_process_sp", 4);
      }
   }
}
