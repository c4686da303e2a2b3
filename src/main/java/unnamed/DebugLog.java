/*
 * Static helpers for the cloud sync and account code. They cover logging that forwards to NoteLog,
 * reads and writes of the "configuration" and "grant" shared preferences, network and device
 * checks, folders under the app's external files directory, bitmap and hex helpers, and a single
 * pending alarm and wake lock. All state lives in static fields, so every caller in the process
 * sees the same server URL, device id, task id, alarm and wake lock. init must run before
 * getAppContext returns anything but null, startAlarm2 before cancelAlarm2 has anything to cancel,
 * and acquireWakeLock before releaseWakeLock can release.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DebugLog {

    /**
     * Base URL set by setServerUrl. Both getServerUrl and getBaseUrl return it, and it is null
     * until set.
     */
    private static String serverUrl;
    private static Context appContext;
    /**
     * Device id set by setDeviceId. getDeviceId reports "0" while it is null or empty.
     */
    private static String deviceId;
    /**
     * The pending broadcast and alarm service of the one alarm that startAlarm2 sets. cancelAlarm2
     * cancels through them and then sets both to null.
     */
    private static PendingIntent alarmIntent;
    private static AlarmManager alarmManager;
    /**
     * Partial wake lock, created on the first acquireWakeLock and reused after that. It keeps the
     * CPU running, not the screen.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Lowercase hex digits indexed by nibble value, used by md5Hex.
     */
    private static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Public lock that postSyncEvent holds while it builds and submits the account task, so other
     * code can serialize with that step.
     */
    public static Object syncLock = new Object();
    private static NotificationChannel syncChannel;
    /**
     * Task id and name last set by setTaskId and setTaskName. They are only read to build log
     * lines.
     */
    private static int taskId;
    private static String taskName;
    // Account values the sync tasks copy here; clearCache drops them when the account goes.
    private static String agree;
    private static String protocolTime;

    /**
     * Id-to-name table, filled on the first getFragmentName call.
     */
    private static SparseArray<String> fragmentNames = new SparseArray<>();

    private static final String[] excludedModels = new String[]{"SM70"};
    /**
     * Guards the one-time creation of wakeLock in acquireWakeLock.
     */
    private static Object wakeLockMonitor = new Object();

    /**
     * Deletes the named file from the external files directory if it is there, and stops. Only
     * when it is absent there does the method look in the smilingCloud subdirectory, so a name
     * present in both places loses just the first copy per call.
     */
    public static void deleteSyncFile(Context context, String fileName) {
        File file = new File(context.getExternalFilesDir(null) + "/" + fileName);
        if (file.exists()) {
            file.delete();
            return;
        }
        // getSmilingCloudDir creates that directory if it is missing, even when nothing is then
        // deleted.
        File cloudFile = new File(getSmilingCloudDir(context) + "/" + fileName);
        if (cloudFile.exists()) {
            cloudFile.delete();
        }
    }

    /**
     * A non-empty number that does not end in a space is accepted as it stands unless it begins
     * with +86. In that case the rest must be 11 digits: a 1, then a digit from 1 to 9, then nine
     * more digits. So +8613812345678 passes and +8610812345678 fails.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.endsWith(" ")) {
            String temp;
            Pattern p;
            Matcher matcher;
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.replace("+86", "");
                temp = "^(1[1-9])\\d{9}$";
                p = Pattern.compile(temp);
                matcher = p.matcher(phoneNumber.trim());
                return matcher.matches();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Double-checked creation: the outer null test skips the lock once wakeLock exists, and the
     * inner test keeps two racing callers from each creating a lock.
     */
    public static void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            synchronized (wakeLockMonitor) {
                if (wakeLock == null) {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CloudSyncCommonUtil");
                }
            }
        }
        // Acquiring only when the lock is not held means repeated calls hold it once, so a single
        // releaseWakeLock frees it. The acquire has no timeout, so the lock stays held until that
        // release.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Writes two lowercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0aff". Null or empty
     * input gives null, not an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255, so -1 becomes "ff" rather than
            // "ffffffff".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString drops the leading zero for values below 16, so a zero is added here: 10
            // becomes "0a".
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }

    /**
     * Synchronized on the class, together with startAlarm2. It does nothing unless startAlarm2 has
     * run in this process since the last cancel.
     */
    public static synchronized void cancelAlarm2() {
        logDebug("CloudSyncCommonUtil", "cancelAlarm()");
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
            alarmIntent = null;
            alarmManager = null;
        }
    }

    /**
     * Clears every key of the configuration preferences, including the sync switches, the stored
     * id and the versions, and writes synchronously with commit.
     */
    public static void clearConfiguration(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Sets agree_to_sync to false with a synchronous commit.
     */
    public static void revokeSyncAgreement(Context context) {
        SharedPreferences prefs = getConfigPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("agree_to_sync", false);
        editor.commit();
    }

    // Reads a secure setting through the API hook, which may supply the value itself.
    private static String getSecureSetting(ContentResolver contentResolver, String androidId) {
        HeliosHookDispatcher hook = new HeliosHookDispatcher();
        Class<Settings.Secure> secureClass = Settings.Secure.class;
        Object[] args = {contentResolver, androidId};
        OptionItem callInfo = new OptionItem(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
        // The pre-invoke hook may supply the result itself. When its flag is set, the real
        // Settings call is skipped and the hook's value is returned.
        FlaggedValue result = hook.dispatchPreInvoke(102004, "android/provider/Settings$Secure", "getString", secureClass, args, "java.lang.String", callInfo);
        if (result.isFlag()) {
            // The post-invoke notice is sent on both paths. Its last argument is false when the
            // value came from the hook and true when Settings was actually read.
            hook.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, null, callInfo, false);
            return (String) result.getValue();
        }
        Class<Settings.Secure> invokedClass = Settings.Secure.class;
        String value = Settings.Secure.getString(contentResolver, androidId);
        hook.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", invokedClass, args, value, callInfo, true);
        return value;
    }

    /**
     * Deletes the named file from the avatar directory if it is present. getAvatarDir creates that
     * directory as a side effect.
     */
    public static void deleteAvatarFile(Context context, String t) {
        File file = new File(getAvatarDir(context) + "/" + t);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest integer: 10 dp at density
     * 2.625 is 26.25, plus 0.5 is 26.75, which truncates to 26.
     */
    public static int dpToPx(Context context, float dp) {
        float pixelsPerDp = context.getResources().getDisplayMetrics().density;
        return (int) (dp * pixelsPerDp + 0.5f);
    }

    /**
     * Reads a boolean stored under the decimal text of domain. When the key is unset, the default
     * is true only for domain 8, the Wi-Fi-only flag used by isNetworkAllowed, and false for every
     * other domain.
     */
    public static boolean getSavedFlag(Context context, int domain) {
        logDebug("CloudSyncCommonUtil", "getDataFromSharedPreference()");
        return context.getSharedPreferences("configuration",
                Context.MODE_PRIVATE).getBoolean(String.valueOf(domain), domain == 8);
    }

    /**
     * Above Android 9, a fixed string is returned without padding. Otherwise the id comes from the
     * first non-empty of three sources: the global setting, then the stored configuration copy,
     * then the secure Android id. The result is then forced to 16 characters.
     */
    public static String getAndroidId(Context context) {
        String androidId;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            androidId = "androidqdid";
        } else {
            androidId = Settings.Global.getString(context.getContentResolver(), "smartisan_android_id");
            if (TextUtils.isEmpty(androidId)) {
                androidId = getConfigString(context, "smartisan_android_id", "");
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = getSecureSetting(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            if (androidId != null) {
                // Short ids are right-padded with '0', e.g. "abc123" becomes "abc1230000000000".
                // Longer ids keep their first 16 characters. A null from all three sources stays
                // null.
                if (androidId.length() < 16) {
                    while (androidId.length() < 16) {
                        androidId = androidId + "0";
                    }
                } else if (androidId.length() > 16) {
                    androidId = androidId.substring(0, 16);
                }
            }
        }
        return androidId;
    }

    /**
     * Returns the avatar subdirectory of the external files directory, creating it with mkdir when
     * absent. mkdir makes only that last level.
     */
    public static String getAvatarDir(Context context) {
        File path = context.getExternalFilesDir(null);
        File defaultDir = new File(path + File.separator + "/avatar/");
        if (!defaultDir.exists()) {
            defaultDir.mkdir();
        }
        return defaultDir.getAbsolutePath();
    }

    /**
     * Parses the push JSON and maps code 3 to the notes provider authority. Any other code, a
     * missing code or JSON that cannot be parsed gives an empty string, and the exception is only
     * printed.
     */
    public static String getAuthorityFromPush2(String pushJson) {
        String auth = "";
        try {
            JSONObject pushObj = new JSONObject(pushJson);
            int code = pushObj.getInt("code");
            switch (code) {
                case 3:
                    auth = "com.draberen.notes.notesinfo";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug("CloudSyncCommonUtil", "getAuthorityFromPush() : " + auth);
        return auth;
    }

    /**
     * Makes a w-by-w bitmap, where w is the source width, and paints an opaque disc in it. It then
     * draws the source with SRC_IN, so source pixels survive only inside the disc. The source is
     * drawn at its own size from the top-left corner, so a taller source is cut off at w rows.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        paint.setAntiAlias(true);
        // Only the alpha of this colour matters, because SRC_IN keeps the source's colour and the
        // destination's alpha.
        paint.setColor(0xff424242);
        canvas.drawCircle(w / 2, w / 2, w / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static SharedPreferences getConfigPrefs(Context context) {
        return context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
    }

    /**
     * The weekday name is taken in GMT, like the rest, which is formatted in GMT by
     * formatHttpDate.
     */
    public static String getHttpDate() {
        final Calendar c = Calendar.getInstance();
        Date date = new Date(c.getTimeInMillis());
        // EE with the English locale gives the short weekday name, which formatHttpDate does not
        // include.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE, ", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date) + formatHttpDate(date);
    }

    /**
     * Reads the string that saveCount stored under "count-" plus the item, or an empty string when
     * absent.
     */
    public static String getSavedCount(Context context, int item) {
        SharedPreferences prefs = context.getSharedPreferences("configuration",
                Context.MODE_PRIVATE);
        return prefs.getString("count-" + item, "");
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    /**
     * The "grant" preferences file, which holds the option id used by getOrCreateOptionId and
     * resetOptionId.
     */
    public static SharedPreferences getGrantPrefs(Context context) {
        return context.getSharedPreferences("grant",
                Context.MODE_PRIVATE);
    }

    /**
     * Always returns null; the context is not used.
     */
    public static String getNullValue(Context context) {
        return null;
    }

    /**
     * Returns the same value as getServerUrl; the context is not used.
     */
    public static String getBaseUrl(Context context) {
        return serverUrl;
    }

    /**
     * Same pattern as getAvatarDir, for the smilingCloud subdirectory. deleteSyncFile uses this
     * folder as its second location.
     */
    public static String getSmilingCloudDir(Context context) {
        File path = context.getExternalFilesDir(null);
        String ret = path.getAbsolutePath();
        File defaultDir = new File(ret + File.separator + "/smilingCloud/");
        if (!defaultDir.exists()) {
            defaultDir.mkdir();
        }
        return defaultDir.getAbsolutePath();
    }

    /**
     * Collects the names of the direct children of dir, without recursing. A missing path or a
     * plain file gives an empty list.
     */
    public static ArrayList<String> listFileNames(File dir) {
        ArrayList<String> names = new ArrayList<String>();
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                names.add(files[i].getName());

            }
        }
        return names;
    }

    /**
     * Missing keys read as 0, which getOrCreateOptionId treats as not yet set.
     */
    private static int getIntPref(SharedPreferences prefs, String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Classifies the data by hex prefixes of its first 8 bytes, checking for GIF, JPEG and PNG
     * signatures. Anything else also ends up as "png". Fewer than 8 bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String detectImageType(byte[] data) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = data[i];
        }
        // anything that is neither gif nor jpeg is treated as png
        String type = "png";
        String hexStr = bytesToHex(b);
        // The comparison runs on the lowercase hex text from bytesToHex, so the prefixes must be
        // written in lowercase.
        if (hexStr.startsWith("474946383961")) {
            type = "gif";
        } else if (hexStr.startsWith("ffd8")) {
            type = "jpeg";
        } else if (hexStr.startsWith("89504e470d0a1a0a")) {
            type = "png";
        }
        return type;
    }

    /**
     * Joins the language and country codes with a hyphen, such as "en-US". A locale without a
     * country gives a trailing hyphen, like "en-".
     */
    public static String getLocaleTag() {
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    /**
     * Calls the copyAndChangeImageName method on the notes content provider, passing the source
     * name, and returns the changed_image_name value of the reply. Any exception, including one
     * from a null reply bundle, is printed and gives null.
     */
    public static String copyNoteImage(Context context, String from) {
        String v = null;
        String uriString = "content://com.draberen.notes.notesinfo";
        Uri uri = Uri.parse(uriString);
        try {
            Bundle bundle = context.getContentResolver().call(uri,
                    "copyAndChangeImageName", from, null);
            v = bundle.getString("changed_image_name", null);
            logDebug("CloudSyncCommonUtil", "getNoteCopyImage result " + v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns the background scaled to the foreground's size, with each pixel's alpha taken from
     * the foreground and its colour from the background.
     */
    public static Bitmap blendBitmaps(Bitmap bg, Bitmap fg) {
        int total = fg.getWidth() * fg.getHeight();
        int pixels[] = new int[total];
        int tempPixels[] = new int[total];
        fg.getPixels(pixels, 0, fg.getWidth(), 0, 0, fg.getWidth(),
                fg.getHeight());
        int width = fg.getWidth();
        int height = fg.getHeight();
        bg = Bitmap.createScaledBitmap(bg, width, height, true);
        bg.getPixels(tempPixels, 0, bg.getWidth(), 0, 0, bg.getWidth(),
                bg.getHeight());
        width = fg.getWidth();
        height = fg.getHeight();
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x) {
                // The masks select disjoint bits, so adding acts as OR: foreground 0x80112233 over
                // background 0xFFAABBCC gives 0x80AABBCC.
                tempPixels[x + (y * width)] = (pixels[x + (y * width)] & 0xff000000)
                        + (tempPixels[x + (y * width)] & 0x00ffffff);
            }
        bg.setPixels(tempPixels, 0, width, 0, 0, width, height);
        return bg;
    }

    /**
     * Returns the MD5 of the bytes as 32 lowercase hex characters. Null input gives null, and a
     * missing MD5 provider is printed and also gives null.
     */
    public static String md5Hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        String ret = null;
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(bytes);
            byte[] md5Bytes = md5Digest.digest();
            StringBuffer hexValue = new StringBuffer(md5Bytes.length * 2);
            for (int i = 0; i < md5Bytes.length; i++) {
                // The high nibble is shifted down and the low nibble masked, so byte 0xA7 yields
                // 'a' and then '7'.
                char highDigit = hexDigits[(md5Bytes[i] & 0xf0) >> 4];
                char lowDigit = hexDigits[md5Bytes[i] & 0xf];
                hexValue.append(highDigit);
                hexValue.append(lowDigit);
            }
            ret = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Chooses a version by prefix match on the URL, testing the prefixes in this order. A URL that
     * matches none gives an empty string.
     */
    public static String getVersionForUrl(String url) {
        String version = "";
        if (url.startsWith(AccountConfig.ACCOUNT_SERVER_URL)) {
            version = "20150120.00";
        } else if (url.startsWith(AccountConfig.SYNC_SERVER_URL)) {
            version = "20150320.00";
        } else if (url.startsWith("https://api-sync-cloud.example")) {
            version = "20140716.00";
        }
        return version;

    }

    /**
     * True when the recorded last exit time is at least the domain's last time for appName; both
     * values are read through TaskRecordManager.
     */
    public static boolean isAppVersionSupported(Context context, int domain, String appName) {
        TaskRecordManager dbm = new TaskRecordManager(context);
        return dbm.getLastExitTime() >= dbm.getLastTime(domain, true, appName);
    }

    /**
     * The table is filled on the first call, when it is found empty. Ids that are not in it give
     * null.
     */
    public static String getFragmentName(int id) {
        if (fragmentNames.size() == 0) {
            fragmentNames.put(2177,
                    "LoginFragment");
            fragmentNames.put(2178,
                    "LoginOrRegisterFragment");
            fragmentNames.put(2180,
                    "RegisterFragment");
            fragmentNames.put(2182,
                    "SettingFragment");
            fragmentNames.put(2181,
                    "UserPromptFragment");
            fragmentNames.put(2183,
                    "SettingAccountInfoFragment");
        }
        return fragmentNames.get(id);
    }

    /**
     * A time of 0 gives an empty string. A time on today's calendar date in the default zone is
     * shown as a time only, and any other as a date only, both in the device's chosen format.
     */
    public static String formatTimeOrDate(Context context, long when) {
        if (when == 0) {
            return "";
        }
        TimeZone tz = TimeZone.getDefault();
        Calendar whenTime = Calendar.getInstance(tz);
        whenTime.setTimeInMillis(when);
        Calendar timeNow = Calendar.getInstance(tz);
        timeNow.setTimeInMillis(System.currentTimeMillis());
        if (isSameDay(whenTime, timeNow)) {
            java.text.DateFormat formatter = android.text.format.DateFormat
                    .getTimeFormat(context);
            formatter.setTimeZone(tz);
            return formatter.format(whenTime.getTime());

        } else {
            java.text.DateFormat formatter = android.text.format.DateFormat
                    .getDateFormat(context);
            formatter.setTimeZone(tz);
            return formatter.format(whenTime.getTime());
        }
    }

    /**
     * Reads a string from the configuration preferences, or defValue when the key is absent.
     */
    public static String getConfigString(Context context, String key,
                                         String defValue) {
        SharedPreferences prefs = getConfigPrefs(context);
        return prefs.getString(key, defValue);
    }

    /**
     * Returns the stored option id, creating and committing a random one on first use.
     * Math.random() lies in [0, 1), so the value runs from 1 to 8181 and is never the 0 that means
     * unset.
     */
    public static int getOrCreateOptionId(Context context) {
        int irand = getIntPref(getGrantPrefs(context), "cloud_sync_option_id");
        if (irand == 0) {
            irand = (int) (Math.random() * 8181 + 1);
            putIntPref(getGrantPrefs(context), "cloud_sync_option_id", irand);
        }
        return irand;
    }

    public static String getUserAgent() {
        // A fixed app token, followed by the device model and the Android release in parentheses.
        String userAgent = "Mover/43100 (Android; " + Build.MODEL + "; " + Build.VERSION.RELEASE + ")";
        return userAgent;
    }

    public static String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? "0" : deviceId;
    }

    /**
     * The application context given to init; null until the first account screen sets it up.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context) {
        // Keeps the application context rather than the given one, so the static field does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
    }

    public static String encodeBase64(byte[] data) {
        // NO_WRAP leaves out line breaks, so long input still encodes to a single line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The device's own number, to prefill the register form; empty when the phone does not tell
     * it or the app may not read it.
     */
    public static String getPhoneNumber(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Hides the keyboard for the given view's window; a null view is ignored.
     */
    public static void hideSoftInput(Context context, View focuedView) {
        if (focuedView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(focuedView.getWindowToken(), 0);
    }

    /**
     * Builds the type-7 downloader, which must be an AccountInfoTask or the cast throws, and
     * passes it to the shared executor while holding syncLock.
     */
    public static void postSyncEvent(Context context) {
        synchronized (syncLock) {
            AccountInfoTask task = (AccountInfoTask) DownloaderFactory.createByType(
                    context, 7);
            ThreadExecutorManager.getInstance().executeTask(task);
        }
    }

    public static boolean isNetworkAllowed(Context context) {
        // Reads the Wi-Fi-only flag, option 8, which defaults to true when never saved, so with no
        // saved choice only Wi-Fi counts.
        boolean wifiOnly = getSavedFlag(context, 8);
        return isNetworkConnected(context, wifiOnly);
    }

    /**
     * isSync here means Wi-Fi only. When it is true, only a connected Wi-Fi network counts; when
     * false, Wi-Fi or mobile does. A null context gives false.
     */
    public static boolean isNetworkConnected(Context context,
                                             boolean isSync) {
        boolean isConnected;
        NetworkInfo.State mobileState = null;
        NetworkInfo.State wifiState = null;
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If a lookup throws, such as a NullPointerException when getNetworkInfo returns null, the
        // states not yet read stay null. A failure on the Wi-Fi lookup skips the mobile lookup
        // too.
        try {
            wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
            mobileState = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 2 means Wi-Fi connected, 1 means mobile only and 0 means neither. Wi-Fi is checked
        // first, so having both gives 2.
        int result = 0;
        if (wifiState == NetworkInfo.State.CONNECTED) {
            result = 2;
        } else if (mobileState == NetworkInfo.State.CONNECTED) {
            result = 1;
        }
        logDebug("CloudSyncCommonUtil", "isConnected isWifiOnly  "
                + isSync + "  result " + result);
        isConnected = false;
        if (isSync && result == 2) {
            isConnected = true;
        }
        if (!isSync && result != 0) {
            isConnected = true;
        }

        return isConnected;
    }

    /**
     * Returns false for the three listed model names and true for every other model.
     */
    public static boolean isSupportedModel() {
        String model = Build.MODEL;
        if (TextUtils.equals("MX4 Pro", model) ||
                TextUtils.equals("MX4", model) ||
                TextUtils.equals("M351", model)) {
            return false;
        }
        return true;
    }


    /**
     * Asks the notes provider through isEditStatus and returns pref_note_editing from the reply.
     * Any exception, including one from a null reply, gives false.
     */
    public static boolean isNoteInEditMode(Context context) {
        String uriString = "content://com.draberen.notes.notesinfo";
        boolean result = false;
        Uri uri = Uri.parse(uriString);
        try {
            Bundle bundle = context.getContentResolver().call(uri, "isEditStatus",
                    null, null);
            result = bundle.getBoolean("pref_note_editing");
            logDebug("CloudSyncCommonUtil", "isNoteInEditMode result "
                    + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when the mobile network reports CONNECTED. A null context or any exception gives
     * false.
     */
    public static boolean isMobileConnected(Context context) {
        if (context == null)
            return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNullOrEmpty(String str) {
        // Treats the literal text "null" the same as null or empty.
        return TextUtils.isEmpty(str) || TextUtils.equals(str, "null");
    }

    /**
     * One sync option of the configuration, e.g. 8 for Wi-Fi only; same key and default as
     * getSavedFlag.
     */
    public static boolean isSyncOptionEnabled(Context context, int option) {
        return getSavedFlag(context, option);
    }

    /**
     * Reads enabled_sync_item, which is false until setSyncEnabled writes it.
     */
    public static boolean isSyncEnabled(Context context) {
        SharedPreferences prefs = getConfigPrefs(context);
        return prefs.getBoolean("enabled_sync_item", false);
    }

    // Plain log calls of the sync, account and share code, written to the app log (NoteLog)
    // under the caller's tag, or "NotesLog" when the call gives none.
    public static void log(String tag, String msg) {
        NoteLog.logInfoTag(tag, msg);
    }

    public static void log(String msg) {
        NoteLog.logInfoTag("NotesLog", msg);
    }

    public static void d(String tag, String msg) {
        NoteLog.logDebugTag(tag, msg);
    }

    public static void d(String msg) {
        NoteLog.logDebugTag("NotesLog", msg);
    }

    public static void i(String tag, String msg) {
        NoteLog.logInfoTag(tag, msg);
    }

    public static void w(String msg) {
        NoteLog.logWarnTag("NotesLog", msg);
    }

    public static void warn(String msg) {
        NoteLog.logWarnTag("NotesLog", msg);
    }

    public static void e(String msg) {
        NoteLog.logErrorTag("NotesLog", msg);
    }

    public static void error(String msg) {
        NoteLog.logErrorTag("NotesLog", msg);
    }

    public static void logError(String msg) {
        NoteLog.logErrorTag("NotesLog", msg);
    }

    public static void logError(String tag, String msg) {
        NoteLog.logErrorTag(tag, msg);
    }

    /**
     * The tag is ignored and an empty or null message is dropped. Any other message goes to
     * NoteLog at info level.
     */
    public static void logDebug(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        NoteLog.logInfo(msg);
    }

    /**
     * Null and empty count as equal, so isStringEqual(null, "") is true; otherwise the contents
     * are compared.
     */
    public static boolean isStringEqual(String s1, String s2) {
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            return true;
        }
        return TextUtils.equals(s1, s2);
    }

    /**
     * Needs at least three values, stored as version1 to version3. Fewer throws
     * ArrayIndexOutOfBoundsException, and any extra values are ignored.
     */
    public static void saveVersions(Context context, String... versions) {
        SharedPreferences prefs = getConfigPrefs(context);
        Editor editor = prefs.edit();
        editor.putString("version1", versions[0]);
        editor.putString("version2", versions[1]);
        editor.putString("version3", versions[2]);
        editor.commit();
    }

    /**
     * The inverse of dpToPx with the same rounding: 100 px at density 2.625 is 38.1, plus 0.5
     * truncates to 38.
     */
    public static int pxToDp(Context context, float px) {
        float pixelsPerDp = context.getResources().getDisplayMetrics().density;
        return (int) (px / pixelsPerDp + 0.5f);
    }

    public static void releaseWakeLock() {
        // Releases once if the lock is held. Since acquireWakeLock never stacks acquisitions, this
        // frees the lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Always stores a new value from 1 to 8181, which may equal the old one.
     */
    public static void resetOptionId(Context context) {
        int irand = (int) (Math.random() * 8181 + 1);
        putIntPref(getGrantPrefs(context), "cloud_sync_option_id", irand);
    }

    /**
     * Stores under String.valueOf(id), so an Integer 8 writes the key that getSavedFlag reads for
     * domain 8. apply updates memory at once and writes to disk in the background.
     */
    public static void saveFlag(Context context, Object id, boolean value) {
        logDebug("CloudSyncCommonUtil", "saveDataToSharedPreference()");
        SharedPreferences prefs = context.getSharedPreferences("configuration",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putBoolean(String.valueOf(id), value);
        editor.apply();
    }

    /**
     * commit writes synchronously, unlike saveFlag and saveCount, which use apply.
     */
    private static void putBooleanPref(SharedPreferences prefs, String key, boolean value) {
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The key is "count-" followed by the domain's string form, the same key getSavedCount builds.
     */
    public static void saveCount(Context context, Object domain, String count) {
        SharedPreferences prefs = context.getSharedPreferences("configuration",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString("count-" + domain, count);
        editor.apply();
    }

    private static void putIntPref(SharedPreferences prefs, String key, int value) {
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setSyncEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = getConfigPrefs(context);
        Editor editor = prefs.edit();
        editor.putBoolean("enabled_sync_item", enabled);
        editor.commit();
    }

    public static void putConfigString(Context context, String key, String value) {
        SharedPreferences prefs = getConfigPrefs(context);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Stored as user_release_check, the key that clearAccountData removes.
     */
    public static void setUserReleaseCheck(Context context, boolean agreeRelease) {
        putBooleanPref(getConfigPrefs(context), "user_release_check", agreeRelease);
    }

    /**
     * Sends an explicit broadcast to the receiver class in this app's own package, with taskId set
     * to domain and manual always true. isChecked takes the first extra argument, or true when
     * none is passed.
     */
    public static void sendUserDataSyncBroadcast(Context context, int domain, boolean... isChecked) {
        Intent i = new Intent();
        i.setAction("com.draberen.cloudsync.user_data_sync_changed");
        i.setComponent(new ComponentName(context.getPackageName(),
                "com.draberen.common.sync.services.CommonSyncReceiver"));
        i.putExtra("taskId", domain);
        i.putExtra("manual", true);
        i.putExtra("isChecked", isChecked.length > 0 ? isChecked[0] : true);
        context.sendBroadcast(i);
    }

    /**
     * Compares year, month and day of month, each read in its own calendar's time zone.
     */
    public static boolean isSameDay(Calendar whenTime, Calendar timeNow) {
        return whenTime.get(Calendar.YEAR) == timeNow.get(Calendar.YEAR)
                && whenTime.get(Calendar.MONTH) == timeNow.get(Calendar.MONTH)
                && whenTime.get(Calendar.DATE) == timeNow.get(Calendar.DATE);
    }

    public static void saveAndroidId(Context context, String androidId) {
        // Stored under the key that getAndroidId reads as its second source.
        putConfigString(context, "smartisan_android_id", androidId);
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * Focuses the view before asking for the keyboard, since the input method is shown for the
     * focused view. A null view is ignored.
     */
    public static void showSoftInput2(Context context, View v) {
        if (v == null) {
            return;
        }
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * Cancels any earlier alarm, then sets one wakeup broadcast, limited to this package, 900000
     * ms (15 × 60 × 1000) of elapsed realtime from now. Only one alarm is tracked at a time,
     * because the fields hold just the latest.
     */
    public static synchronized void startAlarm2(Context context) {
        logDebug("CloudSyncCommonUtil", "startAlarm()");
        cancelAlarm2();
        Intent intent = new Intent("com.draberen.cloudsync.alarm_time_out");
        intent.setPackage(context.getPackageName());
        int flags = 0;
        // FLAG_IMMUTABLE exists from API 23, so older releases pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Also clears any alarm already registered for an equal intent, such as one left by an
        // earlier process. cancelAlarm2 cannot reach such an alarm while its fields are null.
        alarmManager.cancel(alarmIntent);
        try {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 900000L, alarmIntent);
            logDebug("CloudSyncCommonUtil", "The service will be started after 15min...");
        } catch (IllegalStateException e) {
            NoteLog.logErrorThrowable("CommonUtil.startAlarm err", e);
        }
    }

    /**
     * Only the length is checked, 6 to 16 inclusive; null throws NullPointerException.
     */
    public static boolean isValidPassword(String password) {
        return password.length() >= 6 && password.length() <= 16;
    }

    public static String formatHttpDate(Date d) {
        // Formats the day, short month, full year and 24-hour time in GMT with US month names,
        // followed by the literal GMT.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM y HH:mm:ss 'GMT'",
                Locale.US);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        format.setTimeZone(tz);
        GregorianCalendar cal = new GregorianCalendar(tz);
        cal.setTimeInMillis(d.getTime());
        return format.format(d);
    }

    public static void setAccountPackage(Context context, int domain) {
        // Only domain 3 changes AccountConfig.PACKAGE_NAME; any other domain leaves the current
        // value.
        if (domain == 3) {
            AccountConfig.PACKAGE_NAME = "com.draberen.notes.account";
        }
    }

    public static boolean isValidEmail(String email) {
        // Surrounding spaces are trimmed before matching; null throws.
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setTaskId(Context context, int id) {
        taskId = id;
        // Also goes through setAccountPackage, so setting task 3 switches the account package.
        setAccountPackage(context, id);
        logDebug("CloudSyncCommonUtil", "task id " + id + " for " + context.getPackageName());
    }

    public static void setTaskName(String name) {
        taskName = name;
    }

    public static void setAgree(String value) {
        agree = value;
    }

    public static void saveProtocolTime(String time) {
        protocolTime = time;
    }

    /**
     * The time the user accepted the sync protocol, as the server gave it; "0" until then.
     */
    public static String getProtocolTime() {
        return TextUtils.isEmpty(protocolTime) ? "0" : protocolTime;
    }

    public static void clearCache() {
        agree = null;
        protocolTime = null;
    }

    /**
     * The stored half of what clearCache drops: the account's release check, written with the
     * protocol time at sign-in and by the device-release post. The sync switches stay.
     */
    public static void clearAccountData(Context context) {
        getConfigPrefs(context).edit().remove("user_release_check").commit();
    }

    /**
     * The version the server last reported, kept with the other sync versions; 0 until one came.
     */
    public static int getServerVersion(Context context) {
        return getConfigPrefs(context).getInt("server_version", 0);
    }

    /**
     * This app keeps its sync switches in its own configuration, not in the system's
     * sync-automatically settings.
     */
    public static boolean isSystemSyncEnabled() {
        return false;
    }

    public static String getAppName(Context context) {
        // The app's label as resolved through the package manager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static NotificationChannel getNotificationChannel() {
        // Null until createNotificationChannel runs.
        return syncChannel;
    }

    public static void createNotificationChannel(Context context) {
        // Registers the low-importance cloud_sync channel with the system and keeps it for
        // getNotificationChannel. Registering the same id again updates the channel rather than
        // adding a second one.
        syncChannel = new NotificationChannel("cloud_sync", "Cloud sync", NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(syncChannel);
    }

    public static void logAccountChange(Context context) {
        // Logs through logDebug, so the tag is dropped; taskName prints as null until setTaskName
        // runs.
        logDebug("CloudSyncCommonUtil", "account changed, task " + taskName + " (" + taskId + ")");
    }

    public static void logSendSyncData() {
        logDebug("CloudSyncCommonUtil", "sync requested for " + taskName);
    }
}
