/*
 * Static helpers shared across the notes app: typed getters and setters over two private
 * SharedPreferences files, locale-aware date and time strings, parsing of the "<image w= h=
 * describe= name=>" tags embedded in note text, attachment file and URI handling, share and
 * chooser intent building, and cursor or paragraph lookups inside TextViews. Most methods reach
 * the platform through NotesApplication.getAppContext(), and the preference methods fall back to
 * fixed defaults or log a failure when that context, and so the preferences handle, is absent. A
 * few static fields cache state across calls: the last preferences handle, the line height, the
 * background color, the display mode and the drag-and-drop folder. Content queries, activity
 * lookups and reflective invocations pass through small wrappers that let HeliosHookDispatcher
 * supply a result before the real call runs.
 */
package com.mitara.notes.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.share.ShareActivity;
import com.mitara.notes.v2.widget.ChooserDialog;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import unnamed.ChosenPriorityComparator;
import unnamed.DeviceModelInfo;
import unnamed.NoteSpanUtils;
import unnamed.NotesLog;
import unnamed.ShareTargetBuilder;
import unnamed.Analytics;
import unnamed.CustomToast;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.AppStorage;
import unnamed.TextCharUtils;
import unnamed.OcrResult;
import unnamed.FileUriResolver;
import unnamed.NoteAttachmentUtils;
import unnamed.UriTextReader;
import unnamed.AttachmentInfo;
import unnamed.FolderItem;
import unnamed.NoteSettingDefaults;
import com.mitara.notes.folder.FolderId;
import unnamed.NoteRange;
import unnamed.NotesData;
import unnamed.OcrTextItem;
import unnamed.PermissionUtils3;
import unnamed.LineUtils;

/**
 * Only static members and a private constructor; the static fields below are process-wide,
 * unsynchronized and shared by every caller.
 */
public class NotesUtil {

    /**
     * Four activity-running flags written from outside this class; isNoteRunning reports true
     * while any one of them is set.
     */
    public static boolean sIsNotesActivityRunning = false;
    public static boolean sIsShareActivityRunning = false;
    public static boolean sIsWeiboAccountManagerActivityRunning = false;
    public static boolean sIsLongLengthWeiboActivityRunning = false;
    /**
     * In-memory copy of pref_background_color_key, where null means not loaded yet.
     * setBackgroundColor updates it before touching storage, and once it is set
     * getDefaultBackgroundColor returns it without rereading the file.
     */
    private static String backgroundColor = null;
    /**
     * Unscaled line height in pixels, where 0 means not loaded; getLineHeight or getRealLineHeight
     * fills it from R.dimen.detail_notes_line_height on first use.
     */
    private static int lineHeight = 0;
    /**
     * Last handle returned by getDefaultSharedPreferences; it stays as the fallback for calls made
     * while no application context is available.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Stored in preferences by ordinal (DARK_MODE 0, LIGHT_MODE 1, AUTO_MODE 2), so reordering or
     * inserting constants changes how saved values are read back.
     */
    public enum DisplayMode {
        DARK_MODE, LIGHT_MODE, AUTO_MODE
    }
    /**
     * Last mode read or set; getDefaultDisplayMode returns it unchanged when no preferences handle
     * exists.
     */
    private static DisplayMode displayMode = DisplayMode.AUTO_MODE;
    /**
     * Plain holder for setDragDropFolderId and getDragDropFolderId; null until first set.
     */
    private static FolderId dragDropFolderId;

    /**
     * One instance reused by every timeToDate call; Locale.ENGLISH keeps the digits and separators
     * fixed whatever the device locale is.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Contact insert-or-edit action that the contact intent builders use instead of ACTION_INSERT
     * when DeviceModelInfo.isSmartisanLikeDevice() is true.
     */
    public static final String ACTION_SMARTISAN_INSERT_OR_EDIT =
            "com.android.contact.activities.ContactSelectionActivity.smartisanInsertOrEdit";
    /**
     * Blocks instantiation; every member is used through the class.
     */
    private NotesUtil() {
    }

    /**
     * Returns the saved density, or 0 both when the key is absent and when no preferences handle
     * exists, so callers treat 0 as unknown.
     */
    public static float getDefaultDensity() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (sharedPref != null) {
            return sharedPref.getFloat("pref_default_density_key", 0);
        }
        return 0;
    }

    public static void setDefaultDensity(float density) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            // Skips the write when the value is unchanged. Because the comparison default is 0,
            // saving 0 on a fresh install also writes nothing: getFloat returns 0, which equals 0.
            if (sharedPref.getFloat("pref_default_density_key", 0) == density) {
                return;
            }
            // apply queues the write and returns at once; later reads in this process already see
            // the new value.
            sharedPref.edit().putFloat("pref_default_density_key", density).apply();
        } else {
            NotesLog.logMessage("Fail to save density:" + density);
        }
    }

    /**
     * Same contract as getDefaultDensity: 0 stands for unsaved or unavailable.
     */
    public static int getDefaultDensityDpi() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (sharedPref != null) {
            return sharedPref.getInt("pref_default_dpi_key", 0);
        }
        return 0;
    }

    /**
     * Returns the constant false; no state is consulted.
     */
    public static boolean isNotesSyncing() {
        return false;
    }

    public static void setDefaultDensityDpi(int densityDpi) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            // The int is widened to float for the comparison, which is exact for any realistic
            // dpi; an equal value, including 0 when nothing is stored yet, skips the write.
            if (sharedPref.getInt("pref_default_dpi_key", 0) == (float)densityDpi) {
                return;
            }
            sharedPref.edit().putInt("pref_default_dpi_key", densityDpi).apply();
        } else {
            NotesLog.logMessage("Fail to save densityDpi:" + densityDpi);
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before the int
     * cast truncates. Example: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, cast to 26. For
     * negative values the cast truncates toward zero, so -10 dp gives -25.75, cast to -25.
     */
    public static final int dp2Pixels(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Like String.trim, but it also strips the ideographic space U+3000 at both ends, and any
     * character at or below ' ' counts as whitespace. The same instance is returned when nothing
     * is removed, and content must not be null. Example: U+3000, a space, "ab", a space, U+3000
     * yields "ab".
     */
    public static String trim(String content) {
        int len = content.length();
        int st = 0;
        char[] val = content.toCharArray();

        // Advances st past leading whitespace; the st < len guard keeps an all-whitespace string
        // from running off the end.
        while ((st < len) && (val[st] <= ' ' || val[st] == '\u3000')) {
            st++;
        }
        // Shrinks len from the right; when every character was whitespace, st already equals len
        // and the result is the empty string.
        while ((st < len) && (val[len - 1] <= ' ' || val[len - 1] == '\u3000')) {
            len--;
        }
        return ((st > 0) || (len < content.length())) ? content.substring(st, len) : content;
    }

    public static float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Date part of buildNoteTime. A gap of 0 or 1 day from gapDaysFromNow yields the localized
     * today or yesterday label. A timestamp in the current year and month yields buildMonthDate's
     * month-day text. Anything else, including future days, uses the locale's short numeric date
     * from DateFormat.getDateFormat.
     */
    private static String buildDetailAgoTime(long timeStamp) {
        Context context = NotesApplication.getAppContext();
        String timeStr = "";
        int gapDay = gapDaysFromNow(timeStamp);
        if (gapDay == 0 || gapDay == 1) {
            timeStr = NotesUtil.getTodayOrYesterdayString(context, gapDay);
        } else {
            Calendar timeMillis = Calendar.getInstance();
            timeMillis.setTimeInMillis(timeStamp);
            Calendar currentDate = Calendar.getInstance();
            // The Formatter writes into builder; buildMonthDate clears builder before formatting,
            // so text from an earlier use never carries over.
            StringBuilder builder = new StringBuilder(50);
            Formatter formatter = new Formatter(builder);
            boolean isSelectInCurrentYear = true;
            if (currentDate.get(Calendar.YEAR) != timeMillis.get(Calendar.YEAR)) {
                isSelectInCurrentYear = false;
            }

            if (isSelectInCurrentYear
                    && currentDate.get(Calendar.MONTH) == timeMillis.get(Calendar.MONTH)) {
                timeStr = NotesUtil.buildMonthDate(timeStamp, context, formatter, builder, false);
            } else {
                java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
                timeStr = dateFormat.format(timeMillis.getTime());
            }
        }
        return timeStr;
    }

    /**
     * Creates a new SimpleDateFormat per call, in the default time zone with English digits, so
     * the header date always reads year-month-day with hyphens.
     */
    public static String buildDetailHeaderTime(long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateFormat.format(new Date(timeStamp));
    }

    /**
     * Hour and minute only, produced by buildHourMinute with a fresh builder; with a 12-hour
     * device setting, formatTime adds the AM/PM spacing.
     */
    public static String buildDetailTime(long timeStamp) {
        StringBuilder builder = new StringBuilder(50);
        Formatter formatter = new Formatter(builder);
        String timeStr = NotesUtil.buildHourMinute(timeStamp,
                NotesApplication.getAppContext(), formatter, builder);
        return timeStr;
    }
    /**
     * Counts whole calendar days between timeStamp and now in the default time zone: 0 means
     * today, 1 yesterday. Within the same year and month it subtracts day-of-month numbers, so a
     * future day in this month gives a negative value. Across months it counts elapsed days from
     * milliseconds.
     */
    private static int gapDaysFromNow(long timeStamp) {
        Calendar timeMillis = Calendar.getInstance();
        timeMillis.setTimeInMillis(timeStamp);
        Calendar currentDate = Calendar.getInstance();
        int gapDay = 0;
        boolean isSelectInCurrentYear = true;
        if (currentDate.get(Calendar.YEAR) != timeMillis.get(Calendar.YEAR)) {
            isSelectInCurrentYear = false;
        }
        // Across a month or year boundary, day-of-month numbers no longer subtract, so the gap
        // comes from elapsed milliseconds instead.
        if (!isSelectInCurrentYear
                || currentDate.get(Calendar.MONTH) != timeMillis.get(Calendar.MONTH)) {
            long time = currentDate.getTimeInMillis() - timeMillis.getTimeInMillis();
            // Counts whole 24-hour periods elapsed. Example: a note at 23:00 on the last day of
            // one month, viewed at 01:00 on the first of the next, gives 2 hours, so gap is 0.
            // Shifting by 0 days lands on a different weekday than now, so gap becomes 2 and the
            // result is 1, yesterday.
            long gap = time / 86400000L;
            long shifted = timeMillis.getTimeInMillis() + 86400000L * gap;
            // count one more day when the remaining hours cross into another weekday
            if (new Date(shifted)
                    .getDay() != new Date(currentDate.getTimeInMillis()).getDay()) {
                gap = gap + 2;
            } else {
                gap = gap + 1;
            }
            // Undoes the + 1 used in both branches above, so the result is either the whole-day
            // count or that count plus one.
            gapDay = (int) (gap - 1);
        } else {
            // Ignores the time of day: 23:59 on the 5th seen at 00:01 on the 6th gives 1.
            gapDay = currentDate.get(Calendar.DATE) - timeMillis.get(Calendar.DATE);
        }
        return gapDay;
    }

    /**
     * MD5 of the text as lowercase hex, always 32 characters; commons-codec
     * DigestUtils.md5(String) hashes the UTF-8 bytes.
     */
    public static String checkStringMD5(String text) {
        byte[] digest = DigestUtils.md5(text);
        return new String(Hex.encodeHex(digest));
    }

    /**
     * Streams the file through DigestUtils.md5 and returns 32 lowercase hex characters. A missing
     * or unreadable file returns null, since FileNotFoundException is an IOException. The stream
     * is closed in the finally block either way.
     */
    public static String checkFileMD5(File file) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            return new String(Hex.encodeHex(DigestUtils.md5(stream)));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Image tags are first replaced by newlines so that text on either side of an image stays on
     * separate lines; formatTitle then picks the first meaningful line. A note that is only images
     * gets the localized image-note string instead of an empty title. content must not be null,
     * because formatTitle calls trim on it.
     */
    public static String generateTitle(String content) {
        String tmp = NotesUtil.replaceImageSpanByNewString(content, "\n");
        tmp = NotesUtil.formatTitle(tmp);
        if (TextUtils.isEmpty(tmp) && NotesUtil.hasImage(content)) {
            return NotesApplication.getAppContext().getResources()
                    .getString(R.string.image_note);
        }
        return tmp;
    }

    /**
     * Trims the text, keeps only its first non-empty line when there is more than one, and caps it
     * at 80 code points. Example: a single line of 100 emoji becomes 80 emoji, that is 160 UTF-16
     * chars, with no pair split.
     */
    public static String formatTitle(String title) {
        String totalTitle = title.trim();

        if (totalTitle.contains("\n")) {
            totalTitle = getTitleContent(totalTitle);
        }

        int[] descs = LineUtils.toCodePoints(totalTitle);

        if (descs.length > 80) {
            // The String(int[], int, int) constructor takes code points, so the cap counts code
            // points and cannot cut a surrogate pair.
            totalTitle = new String(descs, 0, 80);
        }

        return totalTitle;
    }

    /**
     * Builds "<time>  <date>" with two spaces between the parts: month and day for the current
     * year, the full date with year otherwise. The year test uses the Calendar set from the
     * original argument, before any negative value is swapped for the current time.
     */
    public static String buildTime(long timeInMillis) {
        Calendar timeMillis = Calendar.getInstance();
        timeMillis.setTimeInMillis(timeInMillis);
        StringBuilder builder = new StringBuilder(50);
        Formatter formatter = new Formatter(builder);
        Calendar currentDate = Calendar.getInstance();

        // timeCheck returns null for times <= 0, so a negative argument is formatted as the
        // current time instead.
        if (timeInMillis < 0) {
            timeInMillis = System.currentTimeMillis();
        }
        StringBuilder sb = new StringBuilder();

        String timeStr = buildHourMinute(timeInMillis, NotesApplication.getAppContext(), formatter,
                builder);

        // Leaves out the time part when timeCheck returned null or an empty string.
        if (!TextUtils.isEmpty(timeStr)) {
            sb.append(timeStr);
        }

        if (timeMillis.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            sb.append("  ");
            sb.append(buildMonthDate(timeInMillis,
                    NotesApplication.getAppContext(), formatter, builder, false));
        } else {// other years also need the year shown
            sb.append("  ");
            sb.append(buildFullDate(timeInMillis,
                    NotesApplication.getAppContext(), formatter, builder, false));
        }

        return sb.toString();
    }

    /**
     * Time for a list row. Today or yesterday shows just the hour and minute. For any other gap,
     * including future days where gapDaysFromNow is negative, the date goes in front, separated by
     * one space: month-day in the current year, the locale's short numeric date otherwise.
     */
    public static String buildListTime(long timeStamp) {
        Context context = NotesApplication.getAppContext();
        int gapDay = gapDaysFromNow(timeStamp);
        StringBuilder builder = new StringBuilder(50);
        Formatter formatter = new Formatter(builder);
        String timeStr = buildHourMinute(timeStamp, context, formatter, builder);
        if (gapDay < 0 || gapDay > 1) {
            Calendar timeMillis = Calendar.getInstance();
            timeMillis.setTimeInMillis(timeStamp);
            if (Calendar.getInstance().get(Calendar.YEAR) == timeMillis.get(Calendar.YEAR)) {
                timeStr = buildMonthDate(timeStamp, context, formatter, builder, false) + " " + timeStr;
            } else {
                timeStr = DateFormat.getDateFormat(context).format(timeMillis.getTime()) + " " + timeStr;
            }
        }
        return timeStr;
    }

    /**
     * Month and day without the year. The shared builder is reset first because the Formatter
     * appends to it. timeCheck then runs with isFilterZero set, which for Chinese rewrites the
     * leading month digits from the Calendar value.
     */
    public static String buildMonthDate(long timeInLong, Context context, Formatter formatter, StringBuilder builder, boolean isContainWeek) {
        builder.setLength(0);
        String dateStr = "";
        dateStr = NotesUtil.formatDateRangeAndLanguage(context,
                formatter, timeInLong, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        dateStr = timeCheck(context, dateStr, timeInLong, false, true);
        return dateStr;
    }

    /**
     * Formats one instant (start equals end) with DateUtils while the JVM default locale is
     * switched to the locale of context's resources. The result therefore follows that
     * configuration even when it differs from Locale.getDefault(). A null time zone means the
     * default zone.
     */
    public static String formatDateRangeAndLanguage(Context context, Formatter formatter, long timestamp, int anyResolution) {
        Locale currentLocale = Locale.getDefault();
        Locale.setDefault(context.getResources().getConfiguration().locale);
        String timeStr = DateUtils.formatDateRange(context, formatter, timestamp, timestamp, anyResolution, null).toString();
        // Restores the previous default locale so code outside this method keeps seeing the
        // original one.
        Locale.setDefault(currentLocale);
        return timeStr;
    }

    /**
     * Like buildMonthDate, but with the year shown and no month rewriting in timeCheck.
     */
    public static String buildFullDate(long timeMillis, Context context, Formatter formatter, StringBuilder builder, boolean isContainWeek) {
        builder.setLength(0);
        String dateStr = "";
        dateStr = NotesUtil.formatDateRangeAndLanguage(context,
                formatter, timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        dateStr = timeCheck(context,dateStr,timeMillis,false,false);
        return dateStr;
    }

    /**
     * Time of day only; isShowAMPM lets timeCheck route English strings, and Chinese ones ending
     * in am or pm, through formatTime.
     */
    public static String buildHourMinute(long timeMillis, Context context, Formatter formatter, StringBuilder builder) {
        builder.setLength(0);
        String timeStr = "";
        timeStr = NotesUtil.formatDateRangeAndLanguage(context,
                formatter, timeMillis, DateUtils.FORMAT_SHOW_TIME);
        timeStr = timeCheck(context, timeStr, timeMillis, true, false);
        return timeStr;
    }

    /**
     * Post-processes a DateUtils string for the configuration language, returning null when
     * context or timeStr is null or timeMillis <= 0. Chinese: spaces are dropped, and with
     * isFilterZero the first character is replaced by the Calendar month number. English:
     * formatTime is applied when isShowAMPM is set. Any other language: the trimmed string as is.
     */
    private static String timeCheck(Context context,String timeStr,long timeMillis,boolean isShowAMPM,boolean isFilterZero){
        if (context==null || timeStr==null || timeMillis<=0){
            return null;
        }
        StringBuilder builder=new StringBuilder();
        String currentLocalLanguage = Locale.getDefault().getLanguage();
        Configuration configuration = context.getResources()
                .getConfiguration();
        String language = configuration.locale.getLanguage();
        String timeStrTmp=timeStr.trim();
        int timeStrSize = timeStrTmp.length();
        if (language.equals("zh")) {
            // In the Chinese branch the trimmed string must hold at least two characters, since
            // charAt(0) and the final two-character substring are both read.
            char monthTwoCharOne = timeStrTmp.charAt(0);
            for (int i = 0; i < timeStrSize; i++) {
                if (timeStrTmp.charAt(i) != ' ') {
                    if (i==0 && isFilterZero){
                        Calendar calendar=Calendar.getInstance();
                        calendar.setTimeInMillis(timeMillis);
                        int monthNumber=calendar.get(Calendar.MONTH);
                        builder.append(monthNumber + 1);
                        // After the month number is written, one more source character is skipped
                        // when the month has two digits. Example: "12月5日" starts with '1' (code
                        // below 256), so the threshold is 9; month index 11 >= 9 appends 12 and
                        // skips the '2'. For "3月5日", index 2 < 9 appends 3 and copies the rest
                        // from '月' on. A first char above 256 makes the threshold 10.
                        if (monthNumber >=  (monthTwoCharOne > 256 ? 10 : 9)) {
                            i++;
                        }
                    }else {
                        builder.append(timeStrTmp.charAt(i));
                    }

                }
            }
            String lastTwoStr=timeStrTmp.substring(timeStrSize-2,timeStrSize);
            if (!TextUtils.isEmpty(lastTwoStr)){
                String lastTwoStrLowerCase = lastTwoStr.toLowerCase();
                // A string ending in am or pm, in any case, discards what was built and reformats
                // the whole trimmed string with formatTime.
                if (lastTwoStrLowerCase.equals("am") || lastTwoStrLowerCase.equals("pm")){
                    builder.delete(0,builder.length());
                    builder.append(formatTime(context,timeStrTmp));
                }
            }
        } else if (language.equals("en")) {
            // For English, the AM/PM spacing is only normalized for time strings; dates pass
            // through trimmed.
            if (isShowAMPM){
                builder.append(formatTime(context, timeStrTmp));
            }else {
                builder.append(timeStrTmp);
            }
        } else {
            builder.append(timeStrTmp);
        }
        return builder.toString();
    }

    /**
     * Opens the account activity of the separate cloud-sync package in a new task. The pop-up
     * transition is overridden even when startActivitySafely found no target and only showed a
     * toast.
     */
    private static void startCloudService(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.mitara.cloudsync",
                "com.mitara.accounts.AccountsActivity");
        intent.putExtra("anim_resource_id", new int[] { 0, 1 });
        intent.putExtra("smartisan_origin_app_tag", "register_login");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(activity, intent);
        activity.overridePendingTransition(R.anim.pop_up_in,
                R.anim.fake_anim);
    }

    /**
     * Opens the reset-password activity inside this app's own package. The class is named by
     * string, so renaming that class makes startActivitySafely show the missing-app toast instead.
     */
    private static void startReleaseChangePwdDialog(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getApplication().getPackageName(), "com.draberen.common.sync.ResetPasswordDialogActivity"));
        startActivitySafely(activity, intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Opens the in-app sync screen and passes the left_in/right_out pair in the animation extra;
     * the right_in/left_out transition is applied here on the way in.
     */
    private static void startReleaseCloudService(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                activity.getApplication().getPackageName(),
                "com.draberen.notes.sync.MainSyncActivity"));
        intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID",
                new int[] { R.anim.left_in, R.anim.right_out });
        intent.putExtra("smartisan_origin_app_tag", "login_sync");
        startActivitySafely(activity, intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Header text for a note. Conflict copies get the conflict string built from buildNoteTime of
     * the modify time, or that time alone when there is no application context. Other notes get
     * the call details from getNormalCallInfo.
     */
    public static String getCallInfo(NotesData noteData, boolean isConflictNote) {
        Context context = NotesApplication.getAppContext();
        if (isConflictNote) {
            String dateTime = buildNoteTime(noteData.getModifyTime());
            String callInfo;
            if (context == null) {
                callInfo = dateTime;
            } else {
                callInfo = context.getResources().getString(R.string.conflict_call_info, dateTime);
            }
            return callInfo;
        } else {
            return getNormalCallInfo(noteData);
        }
    }

    /**
     * Two calls in the same millisecond return the same name; only the millisecond clock separates
     * files.
     */
    public static String getGifFileName() {
        return "Notes_" + System.currentTimeMillis() + ".gif";
    }

    /**
     * Same naming as getGifFileName with a .jpg suffix, so the same-millisecond collision applies
     * here too.
     */
    public static String getImageFileName() {
        return "Notes_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Returns the text after the last '.', or "" for null, no dot, or a trailing dot. The dot may
     * sit in a directory name: "a/b.c/d" gives "c/d".
     */
    public static String getExtensionByString(String url) {

        if (url == null) {
            return "";
        }
        int index = url.lastIndexOf('.');
        if (index >= 0 && index + 1 < url.length()) {
            return url.substring(index + 1);
        }
        return "";
    }

    /**
     * Today or yesterday label, or a date, then a space and the hour-minute string.
     */
    public static String buildNoteTime(long timeStamp) {
        return buildDetailAgoTime(timeStamp) + " " + buildDetailTime(timeStamp);
    }

    /**
     * With a 12-hour device setting, all spaces are removed and the last two characters are split
     * off as the AM/PM marker, then rejoined with a single space: "2:05 PM" becomes "2:05PM" and
     * then "2:05 PM". The string must hold at least two non-space characters. With a 24-hour
     * setting the input is returned unchanged.
     */
    private static String formatTime(Context context,String timeString) {
        StringBuilder builder = new StringBuilder();
        int timeStrSize = timeString.length();
        if (!DateFormat.is24HourFormat(context)) {
            StringBuilder builderTmp = new StringBuilder();
            for (int i = 0; i < timeStrSize; i++) {
                if (timeString.charAt(i) != ' ') {
                    builderTmp.append(timeString.charAt(i));
                }
            }
            String hourMinute=builderTmp.substring(0,builderTmp.length()-2);
            String AMPM=builderTmp.substring(builderTmp.length()-2,builderTmp.length());
            builder.append(hourMinute).append(" ").append(AMPM);
            return builder.toString();
        } else {
            builder.append(timeString);
            return builder.toString();
        }
    }

    /**
     * Builds the call text from the time and a name. Returns null for a null note or when both
     * name and number are empty. Without a name, a number field holding several '%'-separated
     * numbers becomes the conference-call string with their count, and a single number is shown as
     * is. The name is cut to 50 chars before formatting.
     */
    private static String getNormalCallInfo(NotesData noteData) {
        Context context = NotesApplication.getAppContext();
        if (noteData == null) {
            return null;
        }
        if (TextUtils.isEmpty(noteData.getCallName()) &&
                TextUtils.isEmpty(noteData.getCallNumber())) {
            return null;
        }

        String callName;
        // trim is only called on a non-empty name; an empty or null one passes through and is
        // replaced below.
        if (TextUtils.isEmpty(noteData.getCallName())) {
            callName = noteData.getCallName();
        } else {
            callName = noteData.getCallName().trim();
        }
        int confCount = 1;
        if (!TextUtils.isEmpty(noteData.getCallNumber())) {
            // Example: "123%456%789" splits into 3 parts, so an unnamed call shows the conference
            // label with "3".
            String[] phoneList = noteData.getCallNumber().split("%");
            confCount = phoneList.length;
        }
        if (TextUtils.isEmpty(callName)) {
            if (confCount > 1) {
                callName = context.getResources().getString(R.string.confCall, String.valueOf(confCount));
            } else {
                callName = noteData.getCallNumber();
            }
        }

        String checkName = checkAndCutLongCallname(callName);

        String time = buildNoteTime(noteData.getCallTimeStamp());

        return context.getResources().getString(R.string.call_info, time, checkName);
    }

    /**
     * Cuts at 50 UTF-16 chars, not code points; null and short names return unchanged.
     */
    private static String checkAndCutLongCallname(String callName) {
        if (callName != null && callName.length() > 50) {
            return callName.substring(0, 50);
        }
        return callName;
    }

    /**
     * Gives the note's first image a fresh file. The bundled asset is copied under a new timestamp
     * name, and the first occurrence of the old name in the text is replaced only if the copy
     * exists and is non-empty; otherwise the text is returned unchanged. Empty input returns null.
     * The text must contain at least one image tag, since get(0) is read unguarded.
     */
    public static String getNewDetail(String oldDetail) {
        if(TextUtils.isEmpty(oldDetail)) return null;
        List<String> imgInfos = parseImgInfos(oldDetail);
        String firstimgInfoStr = imgInfos.get(0);
        // The name runs from just after "name=" to just before the closing '>': in "<image w=1 h=2
        // describe=x name=a.jpg>" that is "a.jpg". An empty name leaves index2 <= index1 and skips
        // the replacement.
        int index1 = firstimgInfoStr.indexOf("name=") + "name=".length();
        int index2 = firstimgInfoStr.length() - 1;
        if (index2 > index1) {
            String replaceName = firstimgInfoStr.substring(index1, index2);
            String newName = saveNoteImage();
            if (!TextUtils.isEmpty(newName)) {
                File newFile = new File(AppStorage.attachFolder, newName);
                if (newFile.exists() && newFile.length() > 0) {
                    // replaceFirst takes a regex, so the old name is quoted to make its dots
                    // literal. The new name is built from a fixed prefix, digits and ".jpg", so it
                    // holds no '$' or backslash that the replacement string would treat specially.
                    oldDetail = oldDetail.replaceFirst(Pattern.quote(replaceName), newName);
                }
            }
        }
        return oldDetail;
    }

    /**
     * Copies the bundled preset8_image.jpg asset into the attachments folder under a timestamped
     * name. The name is returned even when creating or copying the file failed, so callers must
     * check the file, as getNewDetail does with exists() and length().
     */
    private static String saveNoteImage() {
        String imageFileName = getImageFileName();
        File file = new File(AppStorage.attachFolder, imageFileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        InputStream input = null;
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            input = NotesApplication.getAppContext().getAssets().open("preset8_image.jpg");
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and the > 0 test ends the loop then; each positive
            // count is written as read.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageFileName;
    }

    /**
     * Reads the "com_draberen_notes" file, which is a different preferences file from
     * "com_mitara_notes" used by getDefaultSharedPreferences. Keys written through one file
     * are not visible through the other.
     */
    public static boolean isFooterNormal() {
        // Defaults to true both when the key was never written and when there is no application
        // context.
        boolean isFooterNormal = true;
        if (NotesApplication.getAppContext() != null) {
            isFooterNormal = NotesApplication.getAppContext()
                    .getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE)
                    .getBoolean("prefs_key_footer_normal", true);
        }
        return isFooterNormal;
    }

    /**
     * false unless the key was saved as true, and false when there is no application context.
     */
    public static boolean isLoginCloudService() {
        boolean isLoginCloud = false;

        if (NotesApplication.getAppContext() != null) {
            isLoginCloud = NotesApplication.getAppContext()
                    .getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE)
                    .getBoolean("prefs_key_cloud_login", isLoginCloud);
        }
        return isLoginCloud;
    }

    public static boolean isDefaultFontSize() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            // Exact float equality with 1.0, so a stored 1.0000001 counts as non-default. No
            // preferences handle gives false.
            return sharedPref.getFloat("pref_text_scale_key", 1.0f) == 1.0f;
        }
        return false;
    }

    /**
     * Handle to the "com_draberen_notes" file; null while the application context is not yet
     * available.
     */
    public static SharedPreferences getReleaseSharedPre() {
        if (NotesApplication.getAppContext() == null) {
            return null;
        }
        return NotesApplication.getAppContext().getSharedPreferences(
                "com_draberen_notes", Context.MODE_PRIVATE);
    }

    /**
     * Reads pref_note_editing from the com_draberen_notes file, not the main one.
     */
    public static boolean isEditStatus() {
        SharedPreferences sharedPref = getReleaseSharedPre();
        if (null != sharedPref) {
            return sharedPref.getBoolean("pref_note_editing", false);
        }
        return false;
    }

    public static void setEditStatus(boolean isEditNote) {
        SharedPreferences sharedPref = getReleaseSharedPre();
        if (null != sharedPref) {
            // commit writes synchronously and reports success, unlike the apply used by many
            // setters here.
            sharedPref.edit().putBoolean("pref_note_editing", isEditNote).commit();
        } else {
            NotesLog.logMessage("Fail to save edit status:" + isEditNote);
        }
    }

    /**
     * Folder ids 1 to 4 are the built-in folders: getFolderNameByCustomLanguage maps 1 to all
     * notes, 2 to starred, 3 to recycle bin and 4 to calls. These checks read the id saved by
     * updateCurrentFolderInfo, 1 by default.
     */
    public static boolean isCallFolder() {
        return NotesUtil.getCurrentFolderId().getId() == 4;
    }

    public static boolean isRecycleBinFolder() {
        return NotesUtil.getCurrentFolderId().getId() == 3;
    }

    public static boolean isInFavFolder() {
        return NotesUtil.getCurrentFolderId().getId() == 2;
    }

    /**
     * True for all notes, starred and calls; false for the recycle bin (3) and for every custom
     * folder.
     */
    public static boolean isOriginalPosFolder(int folderId) {
        return folderId == 2
                ||  folderId == 1
                || folderId == 4;
    }

    /**
     * A parent id of 3 marks a note as lying in the recycle bin.
     */
    public static boolean isRecycleBinNote(int parentId) {
        return parentId == 3;
    }

    /**
     * Case-insensitive literal search over note text with the image tags taken apart. Each tag's
     * describe text is searched, as is each run of plain text between tags and the text after the
     * last tag. A match that spans a tag boundary is not found. Example: "ab<image w=1 h=2
     * describe=cat name=x>cd" matches "cat" and "cd" but not "bc".
     */
    public static boolean isContainsSearchText(String searchContent, String searchText) {
        if (TextUtils.isEmpty(searchContent)) {
            return false;
        }
        NotesLog.logVerbose("SEARCH_ textContent:" + searchContent + " searchText : " + searchText);
        String endStr;
        int anchor = 0;
        // Tag grammar used across this class: "<image w=", digits, " h=", digits, " describe=",
        // any text, " name=", any text, ">". The reluctant .*? stops each tag at the first '>'
        // after name=. '.' does not match line breaks, so a tag never spans lines.
        Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
        Matcher matcher = pattern.matcher(searchContent);
        while (matcher.find()) {
            // if one image match the search text, return true
            int start = matcher.start();
            int end = matcher.end();
            String imgSpannable = searchContent.substring(start, end);
            // describe runs up to the space before "name=". A trailing space is appended, so a
            // search ending in a space can still match the last word.
            int index1 = imgSpannable.indexOf("describe=") + "describe=".length();
            int index2 = imgSpannable.indexOf("name=") - 1;
            String description = "";
            if (index2 > index1) {
                description = imgSpannable.substring(index1, index2) + " ";
            }
            if (NotesUtil.findStrInTextIgnCase(searchText, description)) {
                return true;
            }

            // Text before this tag is only searched when non-empty, that is, when another tag does
            // not directly precede it.
            if (anchor < start && NotesUtil.findStrInTextIgnCase(searchText,
                    searchContent.substring(anchor, start))) {
                return true;
            }
            anchor = end;
        }
        // With no tags, anchor is still 0, so the whole content is searched here.
        if (anchor < searchContent.length()) {
            endStr = searchContent.substring(anchor, searchContent.length());
            return NotesUtil.findStrInTextIgnCase(searchText, endStr);
        }
        return false;
    }

    /**
     * Matches pattern1 literally and case-insensitively by escaping regex metacharacters by hand.
     * The backslash is escaped first, so the backslashes added for later characters are not
     * doubled again. CASE_INSENSITIVE without UNICODE_CASE folds only ASCII letters, so non-ASCII
     * letters must match case exactly. pattern1 must not be null.
     */
    public static boolean findStrInTextIgnCase(String pattern1, String text) {
        NotesLog.logVerbose("SEARCH--> " + pattern1);
        String searchValue = pattern1
                .replace("\\", "\\\\")
                .replace("/", "\\/")
                .replace("[", "\\[")
                .replace("^", "\\^")
                .replace("$", "\\$")
                .replace("(", "\\(")
                .replace(")", "\\)")
                .replace("*", "\\*")
                .replace("+", "\\+")
                .replace(".", "\\.")
                .replace("]", "\\]")
                .replace("?", "\\?")
                .replace("|", "\\|")
                .replace("{", "\\{")
                .replace("}", "\\}");
        Pattern pattern = Pattern.compile(searchValue, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(text);
        return m.find();
    }

    /**
     * Saved folder count, or 0 when unsaved or unavailable; setFolderCount uses commit, so the
     * value is on disk when it returns.
     */
    public static int getFolderCount() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_folder_count_key", 0);
        }
        return 0;
    }

    public static void setFolderCount(int folderCount) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_folder_count_key", folderCount).commit();
        } else {
            NotesLog.logMessage("Fail to save folder count:" + folderCount);
        }
    }

    /**
     * Re-fetches the "com_mitara_notes" handle on every call while an application context
     * exists. Otherwise it returns whatever handle was cached last, which is null if none was ever
     * obtained.
     */
    public static SharedPreferences getDefaultSharedPreferences() {
        if (NotesApplication.getAppContext() != null) {
            sharedPreferences =
                    NotesApplication
                            .getAppContext()
                            .getSharedPreferences(
                                    "com_mitara_notes", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static int getNoteCount() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_note_count_key", 0);
        }
        return 0;
    }

    /**
     * The note count is saved with apply, not the commit used for the other counters here.
     */
    public static void setNoteCount(int noteCount) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_note_count_key", noteCount).apply();
        } else {
            NotesLog.logMessage("Fail to save note count:" + noteCount);
        }
    }

    public static int getRecycleBinNoteCount() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_note_count_inrecyclebin_key", 0);
        }
        return 0;
    }

    /**
     * Uses commit, like the folder and favorite counters.
     */
    public static void setRecycleBinNoteCount(int noteCount) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_note_count_inrecyclebin_key", noteCount).commit();
        } else {
            NotesLog.logMessage("Fail to save recyclebin note count:" + noteCount);
        }
    }

    public static int getFavoriteCount() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_favorite_count_key", 0);
        }
        return 0;
    }

    public static void setFavoriteCount(int favoriteCount) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_favorite_count_key", favoriteCount).commit();
        } else {
            NotesLog.logMessage("Fail to save favorite count:" + favoriteCount);
        }
    }

    /**
     * The footer flag is an int in the main file, separate from the boolean
     * prefs_key_footer_normal that isFooterNormal reads from com_draberen_notes.
     */
    public static int getFooterFlag() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_footer_key", 0);
        }
        return 0;
    }

    public static void setFooterFlag(int flag) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_footer_key", flag).commit();
        } else {
            NotesLog.logMessage("Fail to save footer flag:" + flag);
        }
    }

    /**
     * The markdown enable flag is its own key; isMarkdownEnabled instead tests
     * pref_text_format_key == 2.
     */
    public static int getMarkdownFlag() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_markdown_enable_key", 0);
        }
        return 0;
    }

    public static void setMarkdownFlag(int flag) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_markdown_enable_key", flag).commit();
        } else {
            NotesLog.logMessage("Fail to save markdown flag:" + flag);
        }
    }

    public static int getMarkdownCount() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_markdown_count_key", 0);
        }
        return 0;
    }

    public static void setMarkdownCount(int markdownCount) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_markdown_count_key", markdownCount).commit();
        } else {
            NotesLog.logMessage("Fail to save markdown count:" + markdownCount);
        }
    }

    /**
     * 0 when unsaved; setSensitiveFileVersionCode stores with apply.
     */
    public static int getSensitiveFileVersionCode() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_sensitive_file_version_code_key", 0);
        }
        return 0;
    }

    public static void setSensitiveFileVersionCode(int code) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_sensitive_file_version_code_key", code).apply();
        } else {
            NotesLog.logMessage("Fail to save file version:" + code);
        }
    }

    /**
     * -100 marks that no check version was ever saved, distinct from any real version code saved
     * by setLastCheckVersion.
     */
    public static int getLastCheckVersion() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_sensitive_file_version_code_key_check_version", -100);
        }
        return -100;
    }

    public static void setLastCheckVersion(int code) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_sensitive_file_version_code_key_check_version", code).apply();
        } else {
            NotesLog.logMessage("Fail to save file version:" + code);
        }
    }

    /**
     * Defaults to NoteSettingDefaults.getTimeField() when the key is absent or preferences are
     * unavailable.
     */
    public static String getDefaultFolderListSort() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getString("pref_folder_list_sort_key", NoteSettingDefaults.getTimeField());
        }
        return NoteSettingDefaults.getTimeField();
    }

    public static void setFolderListSort(String sort) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            // The skip-if-equal test falls back to the literal "TIME", not
            // NoteSettingDefaults.getTimeField(). A null sort never equals, so it is passed on to
            // putString.
            if (sharedPref.getString("pref_folder_list_sort_key", "TIME").equals(sort)) {
                return;
            }
            sharedPref.edit().putString("pref_folder_list_sort_key", sort).apply();
        } else {
            NotesLog.logMessage("Fail to save folder sort:" + sort);
        }
    }

    /**
     * Defaults to NoteSettingDefaults.getDescOrder().
     */
    public static String getDefaultNoteListSort() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getString("pref_note_list_sort_key", NoteSettingDefaults.getDescOrder());
        }
        return NoteSettingDefaults.getDescOrder();
    }

    public static void setNoteListSort(String sort) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            // As in setFolderListSort, the comparison default is the literal "DESC".
            if (sharedPref.getString("pref_note_list_sort_key", "DESC").equals(sort)) {
                return;
            }
            sharedPref.edit().putString("pref_note_list_sort_key", sort).apply();
        } else {
            NotesLog.logMessage("Fail to save sort:" + sort);
        }
    }

    /**
     * pref_text_format_key is shared by three readers: isRichTextFormat tests for 1 and
     * isMarkdownEnabled for 2. This getter falls back to NoteSettingDefaults.getDefaultCount(),
     * while those two and setTextFormat fall back to 0.
     */
    public static int getDefaultTextFormat() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_text_format_key",
                    NoteSettingDefaults.getDefaultCount());
        }
        return NoteSettingDefaults.getDefaultCount();
    }

    public static void setTextFormat(int format) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            if (sharedPref.getInt("pref_text_format_key", 0) == format) {
                return;
            }
            sharedPref.edit().putInt("pref_text_format_key", format).apply();
        } else {
            NotesLog.logMessage("Fail to save format:" + format);
        }
    }

    public static boolean isMarkdownEnabled() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_text_format_key", 0) == 2;
        }
        return false;
    }

    public static boolean isRichTextFormat() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_text_format_key", 0) == 1;
        }
        return false;
    }

    /**
     * Compares Locale.toString() with the value saved by updateLastLocale. With nothing saved the
     * stored value is "", which differs from any locale with a non-empty string, so the first call
     * returns true. Example: saved "zh_CN" against locale en_US gives true.
     */
    public static boolean isNeedChangeLang(Locale locale) {
        return !lastLocale().equals(locale.toString());
    }

    public static String lastLocale() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getString("key_locale", "");
        }
        return "";
    }

    /**
     * Stores Locale.toString(), such as "en_US", the same form that isNeedChangeLang compares.
     */
    public static void updateLastLocale(Locale locale) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putString("key_locale", locale.toString()).apply();
        } else {
            NotesLog.logMessage("Fail to update locale");
        }
    }

    /**
     * The rich and plain note counters are stored under separate keys with commit.
     */
    public static int getRichNoteCount() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_rich_note_key", 0);
        }
        return 0;
    }

    public static void setRichNoteCount(int count) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_rich_note_key", count).commit();
        } else {
            NotesLog.logMessage("Fail to save rich note count:" + count);
        }
    }

    public static int getTextNoteCount() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getInt("pref_plain_text_note_key", 0);
        }
        return 0;
    }

    public static void setTextNoteCount(int count) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putInt("pref_plain_text_note_key", count).commit();
        } else {
            NotesLog.logMessage("Fail to save text count:" + count);
        }
    }

    /**
     * Scale that getLineHeight applies to the line height; falls back to
     * NoteSettingDefaults.getDefaultScale().
     */
    public static float getCurrentTextScale() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getFloat("pref_text_scale_key",
                    NoteSettingDefaults.getDefaultScale());
        }
        return NoteSettingDefaults.getDefaultScale();
    }

    public static void setTextScale(float scale) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            // Compared against 1.0 when absent, so saving 1.0 on a fresh install writes nothing
            // and later reads fall back to NoteSettingDefaults.getDefaultScale().
            if (sharedPref.getFloat("pref_text_scale_key", 1.0f) == scale) {
                return;
            }
            sharedPref.edit().putFloat("pref_text_scale_key", scale).apply();
        } else {
            NotesLog.logMessage("Fail to save scale:" + scale);
        }
    }

    /**
     * A locale string counts as non-Chinese only when it has exactly two '_' parts and the first
     * is not "zh"; a bare "en" still counts as Chinese. When DeviceModelInfo.isSmartisanLikeDevice()
     * is true, the external account activity must also resolve.
     */
    public static boolean isShowLongWeibo(Context context) {
        String currentLanguage = DeviceModelInfo.getLocaleString(context);
        boolean isChinese = true;
        if (!TextUtils.isEmpty(currentLanguage)) {
            String[] languages = currentLanguage.split("_");
            if (languages.length == 2
                    && !languages[0].equals("zh")) {
                isChinese = false;
            }
        }
        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            return isChinese && supportCloudSync(NotesApplication.getAppContext());
        } else {
            return isChinese;
        }
    }

    /**
     * True when the explicit AccountsActivity component of the cloud-sync package resolves to at
     * least one activity.
     */
    private static boolean supportCloudSync(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.mitara.cloudsync",
                "com.mitara.accounts.AccountsActivity");
        List<ResolveInfo> list = queryCloudSyncActivities(context.getPackageManager(), intent, 0);
        if (!list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for a two-part locale string other than exactly "zh_CN": "en_US" and "zh_TW"
     * give true, "zh_CN" gives false, and an empty or one-part string such as "en" gives false.
     */
    public static boolean isTwitterFirst(Context context) {
        String currentLanguage = DeviceModelInfo.getLocaleString(context);
        boolean isChinese = false;
        if (!TextUtils.isEmpty(currentLanguage)) {
            String[] languages = currentLanguage.split("_");
            if (languages.length == 2
                    && (!languages[0].equals("zh") || !languages[1]
                    .equals("CN"))) {
                isChinese = true;
            }
        }
        return isChinese;
    }

    /**
     * No null check here: a preferences handle must have been obtained at least once, or this
     * throws NullPointerException. hasShowGuide reads the flag back.
     */
    public static void guideComplete() {
        getDefaultSharedPreferences().edit().putBoolean("HAS_SHOW_GUIDE", true)
                .apply();
    }

    /**
     * Same precondition as guideComplete; returns false until the guide is marked complete.
     */
    public static boolean hasShowGuide() {
        return getDefaultSharedPreferences().getBoolean("HAS_SHOW_GUIDE", false);
    }

    /**
     * Tests only whether updateSyncTime ever stored notes_sync_over_time, not its value;
     * getSyncTime cannot tell this, because it defaults to the current time.
     */
    public static boolean isSyncedFromServer() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            return sp.contains("notes_sync_over_time");
        }

        return false;
    }

    /**
     * Builds a relative label. A future timestamp gives the "future" string; 0 or 1 day gives
     * today or yesterday; 2 to 6 days give the weekday name; 7 or more fill R.string.ago with the
     * day count and the "days" word. Example: ten days back calls String.format(ago, 10, days).
     */
    public static String buildAgoText(Context context, long timeStamp) {
        Calendar currentDate = Calendar.getInstance();
        if (timeStamp > currentDate.getTimeInMillis()) {
            return context.getString(R.string.future);
        }
        String day = context.getString(R.string.days);
        int currentDay = gapDaysFromNow(timeStamp);

        // within a week
        if (currentDay < 7) {
            switch (currentDay) {
                case 0:
                case 1:
                    return getTodayOrYesterdayString(context, currentDay);
                default:
                    // new Formatter() owns its own buffer, so nothing is shared with other
                    // callers.
                    String dateString = formatDateRangeAndLanguage(context, new Formatter(), timeStamp, DateUtils.FORMAT_SHOW_WEEKDAY);
                    return dateString;
            }
        }

        String month = context.getString(R.string.ago);
        return String.format(month, currentDay, day);
    }

    /**
     * Only gaps 0 and 1 have labels; any other value gives "".
     */
    private static String getTodayOrYesterdayString(Context context, int gapDay) {
        String dayString = "";
        switch (gapDay) {
            case 0:
                dayString = context.getString(R.string.today);
                break;

            case 1:
                dayString = context.getString(R.string.yesterday);
                break;

            default:
                dayString = "";
                break;
        }
        return dayString;
    }

    /**
     * Approximate scroll offset that assumes every row is as tall as the first visible one.
     * Example: first visible position 3, row height 100 and top at -20 give 20 + 300 = 320. A null
     * list or one without children gives 0.
     */
    public static int getScrollY(ListView scroller) {
        if (scroller == null) {
            return 0;
        }
        View child = scroller.getChildAt(0);
        if (child == null) {
            return 0;
        }
        int firstVisiblePosition = scroller.getFirstVisiblePosition();
        return -child.getTop() + firstVisiblePosition * child.getHeight();
    }

    public static final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Estimates the character offset at which the content first outgrows one screen. Text between
     * tags is measured with getContentHeight, using the detail text size and the screen width
     * minus both paddings; each image adds its h= value. The limit is the screen height minus
     * top_length. Returns the start of the text run, or the end of the image tag, where the total
     * first passes it, else content.length(); text after the last tag is not measured.
     */
    public static int getImagePositionInContent(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }

        int position = 0;
        // Dimensions come from the application context; the context parameter only feeds
        // getLineHeight.
        Resources res = NotesApplication.getAppContext().getResources();
        Paint mPaint = new Paint();
        mPaint.setTextSize(res.getDimension(R.dimen.detail_notes_text_size));

        float paddLeft = res.getDimension(R.dimen.detail_notes_text_padding_left);
        float paddRight = res.getDimension(R.dimen.detail_notes_text_padding_right);
        int width = (int) (DeviceModelInfo.getScreenWidth() - paddLeft - paddRight);

        int top_height = (int) res.getDimension(R.dimen.top_length);
        int height = DeviceModelInfo.getScreenHeight() - top_height;

        int lastIndex = 0;
        int totalHeight = 0;
        Pattern p = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
        Matcher matcher = p.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String curtext = content.substring(start, end);
            // h runs from after "h=" to the space before " describe=": "<image w=640 h=480
            // describe= name=a>" gives "480".
            int indexOfHeight = curtext.indexOf("h=") + "h=".length();
            int indexOfDescribe = curtext.indexOf("describe=") - 1;
            if (lastIndex < start) {
                String detail = content.substring(lastIndex, start);
                totalHeight += getContentHeight(context, detail, mPaint, width);
                // stop once the text before the image fills the visible area
                if (totalHeight > height) {
                    position = start;
                    break;
                }
            }
            if (indexOfDescribe > indexOfHeight) {
                String heightText = null;
                int h;
                try {
                    heightText = curtext.substring(indexOfHeight, indexOfDescribe);
                    h = Integer.parseInt(heightText);
                } catch (NumberFormatException e) {
                    NotesLog.logMessage("Integer parse ex:" +
                            e.toString() + " h:" + heightText);
                    // continue skips the lastIndex update, so the next text run measured starts
                    // before this tag and includes its markup.
                    continue;
                }
                // stop once the image fills the visible area
                totalHeight += h;
                if (totalHeight > height) {
                    position = end;
                    break;
                }
            }
            lastIndex = end;
        }
        // 0 is the not-found marker. A match always leaves a positive position, because a text run
        // only counts when it starts after 0 and an image position is the tag's end.
        if (position == 0) {
            position = content.length();
        }
        return position;
    }

    /**
     * Estimates text height as whole lines times the scaled line height, ignoring explicit line
     * breaks. The line count is ceil(textWidth / width): with width 1000, textWidth 2500 gives 2.5
     * + 1 = 3.5, cast to 3; textWidth 2000 divides exactly and stays 2; empty text gives 0 lines.
     */
    private static int getContentHeight(Context context, String content, Paint mPaint, int width) {
        int height = 0;
        int lineHeight = NotesUtil.getLineHeight(context);
        float textWidth = LineUtils.measureText(mPaint, content);
        float lineNum = textWidth % ((float) width) == 0.0f ?
                textWidth / ((float) width) : textWidth / ((float) width) + 1.0f;
        // The cast applies to lineNum before the multiplication, dropping the fractional line.
        height = (int) lineNum * lineHeight;
        return height;
    }

    /**
     * Loads the base height on first use, then scales it by the saved text scale and truncates: 60
     * px at scale 1.5 gives 90.
     */
    public static int getLineHeight(Context context) {
        if (lineHeight == 0) {
            initLineHeight(context);
        }
        float textScale = getCurrentTextScale();
        return (int)(lineHeight *  textScale);
    }

    /**
     * Same lazy load, without the text scale.
     */
    public static int getRealLineHeight(Context context) {
        if (lineHeight == 0) {
            initLineHeight(context);
        }
        return lineHeight;
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels, keeping a non-zero size at 1 px
     * or more.
     */
    public static void initLineHeight(Context context) {
        Resources res = context.getResources();
        lineHeight = res.getDimensionPixelSize(R.dimen.detail_notes_line_height);
    }

    /**
     * Disables clicks on v for timeoutAnimation ms. It acts only on a view that is currently
     * clickable, so calls during the lock queue no extra re-enables and a view made non-clickable
     * elsewhere is left untouched. After the delay the view is made clickable again regardless.
     */
    public static void lockUserTooFastAction(final View v, final int timeoutAnimation) {
        if (v.isClickable()) {
            v.setClickable(false);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setClickable(true);
                }
            }, timeoutAnimation);
        }
    }

    /**
     * context must be an Activity, because it is cast unchecked. The animation extra is only added
     * when DeviceModelInfo.isSmartisanLikeDevice() is true; the pop-up transition is applied in
     * every case.
     */
    public static void startActivityForResultWithPopUPAnim(Context context, Intent intent, int requestCode) {
        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", new int[]{0, 33751041});
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }

    /**
     * context must be an Activity; the right_in/left_out pair is applied as the window transition.
     */
    public static void startActivityForResultWithLeftRightAnimExtra(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void startActivityWithLeftRightAnimExtra(Context context, Intent intent) {
        // overridePendingTransition is an Activity method, so other contexts pass the same pair
        // through the animation extra for the target to read.
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", new int[]{R.anim.right_in, R.anim.left_out});
            context.startActivity(intent);
        }
    }

    /**
     * The animation extra always holds {0, slide_down_out}. Activities also get the pop-up
     * transition; other contexts start the intent as it is.
     */
    public static void startActivityWithAnimExtra(Context context, Intent intent) {
        intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID",
                DeviceModelInfo.isSmartisanLikeDevice() ? new int[]{0, R.anim.slide_down_out} : new int[]{0, R.anim.slide_down_out});
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Collapses runs of neighbouring attachments that canMergeWith accepts into the first entry of
     * each run, joining their texts with "\n" through NoteSpanUtils.appendSpannable. The returned
     * list is new, but merged entries are the caller's objects with their text replaced. Example:
     * A, B, C all mergeable in turn give one entry, A, whose text is A, B and C on three lines.
     */
    public static List<AttachmentInfo> mergeAttInfo(List<AttachmentInfo> attachmentInfos) {
        List<AttachmentInfo> infos = new ArrayList<AttachmentInfo>();
        int count = attachmentInfos.size();
        for (int i = 0; i < count; i++) {
            AttachmentInfo preInfo = null;
            if (!infos.isEmpty()) {
                preInfo = infos.get(infos.size() - 1);
            }
            AttachmentInfo currentInfo = attachmentInfos.get(i);
            // Only the last kept entry is compared, so merging chains: once B joins A, C is tested
            // against A.
            if (preInfo != null && preInfo.canMergeWith(currentInfo)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(preInfo.getText());
                ssb.append("\n");
                NoteSpanUtils.appendSpannable(ssb, currentInfo.getText());
                preInfo.setText(ssb);
            } else {
                infos.add(currentInfo);
            }
        }
        return infos;
    }

    /**
     * Sorts ranges in place, then folds overlapping or touching ranges together. NoteRange.end
     * holds a length counted from start, so absolute ends are start + end. Example: (start 0, end
     * 5) and (5, 3) touch because 5 <= 5, and the first grows to max(8, 5) - 0 = 8; a following
     * (10, 2) starts after 8 and stays separate. Merged ranges are the caller's objects, mutated,
     * and null entries are dropped.
     */
    public static List<NoteRange> mergeNoteRangeList(List<NoteRange> ranges) {
        sortNoteRangeList(ranges);
        ArrayList<NoteRange> merged = new ArrayList<>();
        for (int i = 0; i < ranges.size(); i++) {
            NoteRange range = ranges.get(i);
            if (range != null) {
                if (merged.isEmpty()) {
                    merged.add(range);
                } else {
                    NoteRange last = merged.get(merged.size() - 1);
                    int lastStart = last.start;
                    int lastEnd = last.end + lastStart;
                    int rangeStart = range.start;
                    int rangeEnd = range.end + rangeStart;
                    if (rangeStart > lastEnd) {
                        merged.add(range);
                    } else {
                        last.end = Math.max(rangeEnd, lastEnd) - lastStart;
                    }
                }
            }
        }
        return merged;
    }

    /**
     * Orders by start ascending with nulls first; Collections.sort is stable, so equal starts keep
     * their input order.
     */
    public static void sortNoteRangeList(List<NoteRange> ranges) {
        Collections.sort(ranges, new Comparator<NoteRange>() {
            @Override
            public int compare(NoteRange first, NoteRange second) {
                if (first == null && second == null) {
                    return 0;
                }
                if (first == null) {
                    return -1;
                }
                if (second == null) {
                    return 1;
                }
                int firstStart = first.start;
                int secondStart = second.start;
                if (firstStart == secondStart) {
                    return 0;
                }
                if (firstStart > secondStart) {
                    return 1;
                }
                return -1;
            }
        });
    }

    /**
     * Name in the first image tag: null for empty text or no tag, "" when the name part is empty.
     */
    public static String parseFirstImgSrcs(String noteDetail) {
        if (TextUtils.isEmpty(noteDetail))
            return null;

        String pattern = "<image w=\\d+ h=\\d+ describe=.*? name=.*?>";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(noteDetail);
        if (m.find()) {
            String curtext = noteDetail.substring(m.start(), m.end());
            int start = curtext.indexOf("name=") + "name=".length();
            int end = curtext.length() - 1;
            if (end > start) {
                return curtext.substring(start, end);
            } else {
                return "";
            }
        }
        return null;
    }

    /**
     * Every full tag string in order of appearance; null, not an empty list, for empty text.
     */
    public static List<String> parseImgInfos(String noteDetail) {
        if (TextUtils.isEmpty(noteDetail)) {
            return null;
        }
        List<String> imgInfos = new ArrayList<String>();
        Matcher m = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>").matcher(noteDetail);
        while (m.find()) {
            imgInfos.add(noteDetail.substring(m.start(), m.end()));
        }
        return imgInfos;
    }

    /**
     * Wraps the list as {"images": [...]} through Gson.
     */
    public static String createJsonConetnt(ArrayList<String> imgs) {
        Map<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        map.put("images", imgs);

        return toJsonString(map);
    }

    /**
     * Uses a new Gson per call; map values that are lists serialize to JSON arrays.
     */
    public static String toJsonString(Map<String, ?> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Turns each tag's name into a URI string through getImageUri(name, false), dropping names
     * whose files are missing, so the list can be shorter than the tag count.
     */
    public static List<String> parseImgSrcWithReadPath(Context context, String noteDetail) {
        List<String> imgSrcs = new ArrayList<String>();
        if (TextUtils.isEmpty(noteDetail))
            return imgSrcs;
        String pattern = "<image w=\\d+ h=\\d+ describe=.*? name=.*?>";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(noteDetail);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String curtext = noteDetail.substring(start, end);

            int index1 = curtext.indexOf("name=") + "name=".length();
            int index2 = curtext.length() - 1;

            String imgName = index2 > index1 ? curtext.substring(index1, index2) : "";
            Uri uri = getImageUri(imgName, false);
            if (uri != null) {
                imgSrcs.add(uri.toString());
            }
        }

        return imgSrcs;
    }

    /**
     * Unlike parseImgSrcWithReadPath, keeps one entry per tag, "" for an empty name, so indexes
     * line up with the tags.
     */
    public static List<String> parseImgSrcs(String noteDetail) {
        List<String> imgSrcs = new ArrayList<String>();
        if (TextUtils.isEmpty(noteDetail))
            return imgSrcs;
        String pattern = "<image w=\\d+ h=\\d+ describe=.*? name=.*?>";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(noteDetail);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String curtext = noteDetail.substring(start, end);
            int index1 = curtext.indexOf("name=") + "name=".length();
            int index2 = curtext.length() - 1;

            imgSrcs.add(index2 > index1 ? curtext.substring(index1, index2) : "");
        }

        return imgSrcs;
    }

    public static boolean hasImage(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String pattern = "<image w=\\d+ h=\\d+ describe=.*? name=.*?>";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        return m.find();
    }

    public static int getImageCount(String detail) {
        if (TextUtils.isEmpty(detail)) {
            return 0;
        }
        String pattern = "<image w=\\d+ h=\\d+ describe=.*? name=.*?>";
        int imageCount = 0;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(detail);
        while (m.find()) {
            imageCount++;
        }
        return imageCount;
    }

    /**
     * Same test as the image-note fallback in generateTitle: true when nothing but whitespace and
     * empty lines remains once tags are removed, and the text had at least one tag. content must
     * not be null.
     */
    public static boolean hasOnlyImage(String content) {
        String tmp = NotesUtil.replaceImageSpanByNewString(content, "\n");
        boolean isOnlyImage;
        tmp = formatTitle(tmp).trim();
        isOnlyImage = TextUtils.isEmpty(tmp) && NotesUtil.hasImage(content);
        return isOnlyImage;
    }

    public static String deleteImageSpanString(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return content.replaceAll("<image w=\\d+ h=\\d+ describe=.*? name=.*?>", "");
    }

    /**
     * SQL selection with three LIKE placeholders, all COLLATE NOCASE; the caller binds three
     * arguments in column order. Column names go into the SQL text as given, and only the values
     * go through '?'.
     */
    public static String createSearchSelection(String firstColumn, String secondColumn, String thirdColumn) {
        return "(" + firstColumn + " like ? COLLATE NOCASE  OR " + secondColumn + " like ? COLLATE NOCASE  OR "
                + thirdColumn + " like ? COLLATE NOCASE )";
    }

    public static boolean isAudioType(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean isVideoType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isImageType(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /**
     * Cuts to 60 UTF-16 chars, then keeps code points until the weight reaches 30, counting 1 for
     * each code point TextCharUtils.isCjkCodePoint accepts and 0.5 for others. Examples: 70 ASCII
     * letters are cut to 60, whose weight is exactly 30; 40 CJK chars give 30; 20 CJK then 30
     * ASCII stop after 20 ASCII, where 20 + 10 = 30.
     */
    public static String limitTitleSize(String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }
        int limitLength = 60;
        title = title.substring(0, title.length() > limitLength ? limitLength : title.length());
        final float MAX_TITLE_SIZE = 30.0f;
        final float CJK_CHAR_VALUE = 1.0f;
        final float EN_CHAR_VALUE = 0.5f;
        float titleLength = 0.0f;
        StringBuilder sb = new StringBuilder();
        int[] codePoints = LineUtils.toCodePoints(title);
        for (int codePoint : codePoints) {
            titleLength += TextCharUtils.isCjkCodePoint(codePoint) ? CJK_CHAR_VALUE : EN_CHAR_VALUE;
            sb.append(Character.toChars(codePoint));
            // The code point that reaches the limit is appended before the check, so it is kept.
            if (titleLength >= MAX_TITLE_SIZE) {
                break;
            }
        }
        return sb.toString();
    }

    public static String replaceImageSpanByNewString(String content, String replaceWith) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return content.replaceAll("<image w=\\d+ h=\\d+ describe=.*? name=.*?>", replaceWith);
    }

    /**
     * Each item is parsed as a URI, resolved to a file path by FileUriResolver, then
     * percent-decoded.
     */
    public static ArrayList<String> parseRealImagePath(ArrayList<String> noteInfoArray) {
        ArrayList<String> pathArray = new ArrayList<String>();
        for (String item : noteInfoArray) {
            pathArray.add(Uri.decode(getRealPath(Uri.parse(item))));
        }
        return pathArray;
    }

    public static String getRealPath(Uri uri) {
        return FileUriResolver.getFilePathFromUri(NotesApplication.getAppContext(), uri);
    }

    /**
     * Names starting with "content" or "file" are URIs; anything else is a bare file name inside
     * AppStorage.attachFolder. imgName must not be null.
     */
    public static boolean isImageSaved(String imgName) {
        return !imgName.startsWith("content") && !imgName.startsWith("file");
    }

    /**
     * True when the stream reports more than 52428800 bytes available, that is 50 MiB. A missing
     * target returns false; any other IOException, including one thrown from close, is rethrown as
     * RuntimeException.
     */
    public static boolean isTooLarge(String imgName) {
        try (InputStream is = NotesApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(imgName))) {
            return is != null && (is.available() > 52428800);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /**
     * Reads the image_FileName extra as a decoded file path and decodes only the image bounds;
     * true when the width exceeds 1024 or the height exceeds 2048. A path that cannot be decoded
     * leaves outWidth and outHeight at -1, so it reports false.
     */
    public static boolean shareImageTooLarge(Intent intent) {
        if (intent != null) {
            String imgPath = (String) getIntentExtraSafe(intent, "image_FileName");
            imgPath = Uri.decode(imgPath);
            if (!TextUtils.isEmpty(imgPath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                if (options.outWidth > 1024 || options.outHeight > 2048) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unboxes each element; a null element throws NullPointerException.
     */
    public static int[] convertToIntArray(List<Integer> mPerSpellWidthList) {
        int[] retIntArray = new int[mPerSpellWidthList.size()];

        for (int j = 0; j < mPerSpellWidthList.size(); j++) {
            retIntArray[j] = mPerSpellWidthList.get(j);
        }
        return retIntArray;
    }

    /**
     * Orders a and b, then clips the range to offset. Both at or below offset: [min, max]. Only
     * min: [min, offset]. Both above: [0, 0]. Example: offset 10, a 12, b 4 gives [4, 10].
     */
    public static int[] correctSelectionRange(int offset, int a, int b) {
        int[]range = new int[2];
        int max = a > b ? a : b;
        int min = a > b ? b : a;

        if (max <= offset) {
            range[0] = min;
            range[1] = max;
        } else if (min <= offset) {
            range[0] = min;
            range[1] = offset;
        }

        return range;

    }

    /**
     * Reads until end of stream in 4096-byte chunks and leaves input open for the caller to close.
     * A null stream gives null.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        if (input == null) return null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Uses ACTION_SMARTISAN_INSERT_OR_EDIT when DeviceModelInfo.isSmartisanLikeDevice() is true, else
     * the standard raw-contact insert.
     */
    public static Intent createAddTelContactIntent(String mTelephones){
        Intent intent = new Intent();
        if(DeviceModelInfo.isSmartisanLikeDevice()){
            intent.setAction(ACTION_SMARTISAN_INSERT_OR_EDIT);
        }else{
            intent.setAction(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, mTelephones);
        return intent;
    }

    public static Intent createAddEmailContactIntent(String mEmail) {
        Intent intent;
        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            intent = new Intent(ACTION_SMARTISAN_INSERT_OR_EDIT);
        } else {
            intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        }
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mEmail.toString());
        return intent;
    }

    /**
     * Always true unless DeviceModelInfo.isSmartisanLikeDevice() is true; then the global
     * one_hand_mode setting is read, with an absent setting counted as 1.
     */
    public static boolean isRightHand() {
        if (!DeviceModelInfo.isSmartisanLikeDevice()) {
            return true;
        }
        return Settings.Global.getInt(NotesApplication.getAppContext().getContentResolver(), "one_hand_mode", 1) == 1;
    }

    /**
     * Returns {width, height} of a drawable resource from a bounds-only decode, or null without a
     * context or its resources. In a bounds-only decode the returned bitmap is null, which the
     * recycle guard handles.
     */
    public static int[] getBitmapSize(Context context, int res) {
        int[] outRect = null;
        if (context == null || context.getResources() == null) {
            return outRect;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res, opts);
        if (bitmap != null){
            bitmap.recycle();
        }
        outRect = new int[2];
        outRect[0] = opts.outWidth;
        outRect[1] = opts.outHeight;
        return outRect;
    }

    /**
     * 2097152 bytes is 2 MiB; the log line reports the size in whole MiB.
     */
    public static boolean isLarge2M(File file) {
        NotesLog.logVerbose("isLarge2M: fileName:" + file.getName()
                + " length:byte " + file.length() + " len M:" + file.length() / 1024 / 1024);
        return file.length() > 2097152L;
    }

    /**
     * 5242880 bytes is 5 MiB.
     */
    public static boolean isLarge5M(File file) {
        NotesLog.logVerbose("isLarge5M: fileName:" + file.getName()
                + " length:byte " + file.length() + " len M:" + file.length() / 1024 / 1024);
        return file.length() > 5242880L;
    }

    /**
     * With isAbsolute, imageName is a URI whose real path is resolved; otherwise it is a file name
     * inside AppStorage.attachFolder. A missing file gives null. Saved files and absolute names
     * become FileProvider URIs on Android N and later, or FileUriResolver URIs before; other names
     * are returned parsed as they are.
     */
    public static Uri getImageUri(String imageName, boolean isAbsolute){
        if (!TextUtils.isEmpty(imageName)){
            File imageFile;
            if (isAbsolute){
                String realPath = Uri.decode(getRealPath(Uri.parse(imageName)));
                imageFile = new File(realPath);
            } else {
                imageFile = new File(AppStorage.attachFolder, imageName);
            }
            if (imageFile.exists()){
                Uri uri;
                if (isAbsolute || NotesUtil.isImageSaved(imageName)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        Context context = NotesApplication.getAppContext();
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", imageFile);
                        if (uri == null) {
                            NotesLog.logMessage("Fail to get URI from FileProvider, uri:" + imageName);
                        }
                    }else{
                        uri = FileUriResolver.getFileUri(NotesApplication.getAppContext(), imageFile);
                        if (uri == null) {
                            NotesLog.logMessage("Fail to get URI from FileProvider, uri:" + imageName);
                        }
                    }
                } else {
                    uri = Uri.parse(imageName);
                }
                return uri;
            }else{
                NotesLog.logMessage("Image does not exist, uri:" + imageName);
            }
        }
        return null;
    }

    /**
     * Saved names are deleted from the attachments folder. A URI name is only deleted when
     * TempFileProvider.isTempFilePath accepts its path; any other URI is left alone and gives
     * false.
     */
    public static boolean deleteImageFile(String imgName) {
        if (isImageSaved(imgName)) {
            File file = new File(AppStorage.attachFolder, imgName);
            NotesLog.logVerbose("delete img: " + file.getAbsolutePath());
            return file.delete();
        } else {
            String pathStr = Uri.parse(imgName).getPath();
            if (TempFileProvider.isTempFilePath(NotesApplication.getAppContext(), pathStr)) {
                File file = new File(pathStr);
                NotesLog.logVerbose("delete img: " + file.getAbsolutePath());
                return file.delete();
            }
        }

        return false;
    }

    /**
     * Starts a new unpooled thread per call and hands the name to Analytics.instance.deleteImage;
     * nothing is returned or awaited.
     */
    public static void deleteImageFileAsync(final String imgName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Analytics.instance.deleteImage(imgName);
            }
        }).start();
    }

    /**
     * Both names are resolved in AppStorage.attachFolder; returns null when renameTo fails, for
     * example when oldName does not exist.
     */
    public static File renameImageFile(String oldName, String newName) {
        File oldFile = new File(AppStorage.attachFolder, oldName);
        File newFile = new File(AppStorage.attachFolder, newName);
        boolean result = oldFile.renameTo(newFile);
        if (result) {
            return newFile;
        }
        return null;
    }

    /**
     * Adds FLAG_GRANT_READ_URI_PERMISSION and makes sure every EXTRA_STREAM URI is also in the
     * ClipData, because the grant flag only covers the intent's data and ClipData URIs. Intents
     * with no stream or ClipData URIs are left untouched.
     */
    public static void addStreamUriReadPermission(Intent intent) {
        List<Uri> uris = getImageList(intent);
        if (uris.isEmpty()) {
            return;
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ClipData mClipData = intent.getClipData();
        if (mClipData == null) {
            String mimeType = TextUtils.isEmpty(intent.getType()) ? "*/*" : intent.getType();
            mClipData = new ClipData(null, new String[] { mimeType }, new ClipData.Item(uris.get(0)));
        } else {
            // Copies the existing ClipData, so items are added to a new object rather than the one
            // already set on the intent.
            mClipData = new ClipData(mClipData);
        }

        for (Uri uri : uris) {
            // Skips URIs already present, including the first one used to build a new ClipData.
            if (!containsUri(mClipData, uri)) {
                mClipData.addItem(new ClipData.Item(uri));
            }
        }
        intent.setClipData(mClipData);
    }

    /**
     * Collects URIs from EXTRA_STREAM, whether it holds a single Uri or a list, skipping non-Uri
     * entries; ClipData URIs are only used when the extra gave none.
     */
    private static ArrayList<Uri> getImageList(Intent intent) {
        ArrayList<Uri> uriList = new ArrayList<>();
        if (intent == null) {
            return uriList;
        }

        Bundle extras = intent.getExtras();
        Object object = extras == null ? null : extras.get(Intent.EXTRA_STREAM);
        if (object instanceof Uri) {
            uriList.add((Uri) object);
        } else if (object instanceof ArrayList<?>) {
            for (Object object1 : (ArrayList<?>) object) {
                if (object1 instanceof Uri) {
                    uriList.add((Uri) object1);
                }
            }
        }

        if (uriList.isEmpty() && intent.getClipData() != null) {
            ClipData clipData = intent.getClipData();
            for (int index = 0; index < clipData.getItemCount(); index++) {
                ClipData.Item item = clipData.getItemAt(index);
                Uri uri = item.getUri();
                if (uri != null) {
                    uriList.add(uri);
                }
            }
        }

        return uriList;
    }

    /**
     * Item URIs are null for text-only items, and uri.equals(null) is false, so those items never
     * match.
     */
    private static boolean containsUri(ClipData clipData, Uri uri) {
        for (int index = 0; index < clipData.getItemCount(); index++) {
            if (uri.equals(clipData.getItemAt(index).getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Transforms the whole bitmap by matrix with filtering; with an identity matrix the platform
     * may return the source bitmap itself.
     */
    public static Bitmap createBitmap(Bitmap bitmap, Matrix matrix){
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The folder id and its sync id are stored;
     * getCurrentFolderId reads them back in the same roles.
     */
    public static void updateCurrentFolderInfo(FolderId folderId, String folderName) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            // apply queues the write. getCurrentFolderId reads the id and sync id back together,
            // and the name feeds the fallback in getFolderNameByCustomLanguage.
            sharedPref.edit().putInt("current_folder_id", folderId.getId())
                    .putString("current_folder_sync_id", folderId.getSyncSourceId())
                    .putString("current_folder_name", folderName).apply();
        } else {
            NotesLog.logMessage("Fail to save folder info " + folderName + ":" + folderId.getId());
        }
    }

    /**
     * Localized name of the saved current folder, in the app's chosen language.
     */
    public static String getCurrentFolderName(Context ctx) {
        return getFolderNameByCustomLanguage(ctx, getCurrentFolderId().getId());
    }

    /**
     * Ids 1 to 4 get localized names from resources switched to the app's chosen language. Any
     * other id returns the saved current_folder_name, whatever id was passed, falling back to the
     * all-notes label.
     */
    public static String getFolderNameByCustomLanguage(Context ctx, int folderId) {
        Resources res = NotesUtil.getLocaleResources(ctx);
        String folderName;
        switch (folderId) {
            case 1:
                folderName = res.getString(R.string.folder_all_notes);
                break;
            case 2:
                folderName = res.getString(R.string.folder_star);
                break;
            case 3:
                folderName = res.getString(R.string.folder_recycle_bin);
                break;
            case 4:
                folderName = res.getString(R.string.folder_calling);
                break;
            default:
                SharedPreferences sharedPref = getDefaultSharedPreferences();
                String all = res.getString(R.string.folder_all_notes);
                folderName = sharedPref != null ?
                        sharedPref.getString("current_folder_name", all) : all;
        }
        return folderName;
    }

    /**
     * Index into R.array.language_current_string; 0, which is also the default, means follow the
     * system locale.
     */
    private static int getCurrentLanguage(Context context) {
        return context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE).getInt("LocaleLanguage", 0);
    }

    /**
     * Gets a Resources for this package and overrides its locale: the system locale for index 0,
     * else the array entry. A 5-character entry is split into language (chars 0-1) and country
     * (chars 3-4), so "zh_TW" gives Locale("zh", "TW"); "en" gives Locale("en"). When the package
     * is not found, context's own resources are returned unchanged.
     */
    private static Resources getLocaleResources(Context context) {
        int currentLanguage = getCurrentLanguage(context);
        Resources resources = null;
        try {
            resources = context.getPackageManager().getResourcesForApplication(context.getPackageName());
            Configuration configuration = resources.getConfiguration();
            if (currentLanguage == 0) {
                configuration.locale = getSystemLocal();
            } else {
                String language = context.getResources().getStringArray(R.array.language_current_string)[currentLanguage];
                if (language.length() == 5) {
                    String lang = language.substring(0, 2);
                    String country = language.substring(3, 5);
                    configuration.locale = new Locale(lang, country);
                } else {
                    configuration.locale = new Locale(language);
                }
            }
            resources.updateConfiguration(configuration, null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resources == null ? context.getResources() : resources;
    }

    /**
     * Default folder item for all notes, id 1, built in memory; nothing is stored.
     */
    public static FolderItem getDefFolder(Context context) {
        FolderItem folderItem = new FolderItem();
        folderItem.setFolderId(1);
        folderItem.setName(context.getString(R.string.folder_all_notes));
        return folderItem;
    }

    /**
     * Defaults to id 1 with a null sync id when nothing is saved, and to id 1 with "" when no
     * preferences handle exists.
     */
    public static FolderId getCurrentFolderId() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        String syncId = "";
        int folderId = 1;
        if (null != sharedPref) {
            syncId = sharedPref.getString("current_folder_sync_id", null);
            folderId = sharedPref.getInt("current_folder_id", 1);
        }
        return new FolderId(folderId, syncId);
    }

    /**
     * Writing this key is what isSyncedFromServer checks for.
     */
    public static void updateSyncTime(long time) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putLong("notes_sync_over_time", time).apply();
        } else {
            NotesLog.logMessage("Fail to save sync time, time:" + time);
        }
    }

    /**
     * Returns the current time when nothing is saved, so an unsaved time looks like a sync just
     * now.
     */
    public static long getSyncTime() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getLong("notes_sync_over_time", System.currentTimeMillis());
        }
        return System.currentTimeMillis();
    }

    /**
     * A reported image/gif type is accepted first, then a ".gif" or ".GIF" suffix; mixed case such
     * as ".Gif" is not matched.
     */
    public static boolean isGif(Uri imageUri) {
        String mimeType = getMimeTypeForUri(NotesApplication.getAppContext(), imageUri);
        if (mimeType != null && mimeType.equals("image/gif")) {
            return true;
        }
        return imageUri.toString().endsWith(".gif")
                || imageUri.toString().endsWith(".GIF");
    }

    /**
     * String form of isGif; a bare name without a scheme has no mime type and is judged by its
     * suffix alone.
     */
    public static boolean isGif(String imgName) {
        String mimeType = getMimeTypeForUri(NotesApplication.getAppContext(), Uri.parse(imgName));
        if (mimeType != null && mimeType.equals("image/gif")) {
            return true;
        }
        return imgName.endsWith(".gif")
                || imgName.endsWith(".GIF");
    }

    /**
     * Get the mime type for a Uri.
     * For "content:" Uris, will query the app's ContentResolver for its type;
     * for "file:" Uris, will map its extension to a Mime type.
     *
     * @return mime type or null if undetermined
     */
    public static String getMimeTypeForUri(Context context, Uri uri) {
        if (uri.getScheme() == null) {
            return null;
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            return context.getContentResolver().getType(uri);
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            // An extensionless path yields "", for which getMimeTypeFromExtension returns null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getEncodedPath()).toLowerCase();
            return extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        }
        // Schemes other than content and file, such as http, are logged and give null.
        Log.d("NoteUtil", "Could not determine mime type for Uri " + uri);
        return null;
    }

    /**
     * Decodes only the header; outMimeType stays null when the file cannot be decoded.
     */
    public static String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    /**
     * Only content URIs are queried, reading the mime_type column of the first row; the null
     * projection fetches every column. Other schemes, a missing column and any thrown exception
     * all give null.
     */
    public static String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri != null) {
            try {
                String decoded = Uri.decode(uri.toString());
                if (decoded != null && decoded.startsWith("content")) {
                    Cursor cursor = queryMimeType(NotesApplication.getAppContext().getContentResolver(),
                            uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mimeType;
    }

    /**
     * Looks up the MediaStore row on external storage whose _data equals path and returns its
     * orientation in degrees; 0 when there is no context, no path, no row, or an error.
     */
    public static int getImageOrientation(String path) {
        Context context = NotesApplication.getAppContext();
        int orientation = 0;
        if (context != null && !TextUtils.isEmpty(path)) {
            Cursor cursor = null;
            try {
                cursor = queryImageOrientation(context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
                }
            } catch (Exception e) {
                Log.e("NotesUtils", "getImageRotation, exception:" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return orientation;
        }
        return 0;
    }

    /**
     * No null check; a preferences handle must already exist.
     */
    public static void setSurveyInfo(String newInfo) {
        getDefaultSharedPreferences().edit().putString("SURVEY_INFO", newInfo).apply();
    }

    /**
     * sharedPref is dereferenced unchecked, so a handle must exist; returns null when nothing is
     * saved.
     */
    public static String getSurveyInfo() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        return sharedPref.getString("SURVEY_INFO", null);
    }

    /**
     * commit, so the flag is on disk before this returns.
     */
    public static void setUpdateFormDBVersion25(boolean flag) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putBoolean("from_db_25", flag).commit();
        } else {
            NotesLog.logMessage("Fail to save DBVersion25:" + flag);
        }
    }

    public static boolean isUpdateFormDBVersion25() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getBoolean("from_db_25", false);
        }
        return false;
    }

    /**
     * Ids below 100 are built-in folders, which covers ids 1 to 4 used above.
     */
    public static boolean isPresetFolder(int folderId) {
        return folderId < 100;
    }

    /**
     * Reads the saved ordinal, LIGHT_MODE when absent; an out-of-range value falls back to
     * AUTO_MODE. Either result is cached in displayMode, which is returned as is when no
     * preferences handle exists.
     */
    public static DisplayMode getDefaultDisplayMode() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            int displayIndex = sharedPref.getInt("pref_display_mode_key", DisplayMode.LIGHT_MODE.ordinal());
            if (displayIndex >= 0 && displayIndex < DisplayMode.values().length) {
                displayMode = DisplayMode.values()[displayIndex];
            } else {
                displayMode = DisplayMode.AUTO_MODE;
            }
        }
        return displayMode;
    }

    /**
     * Caches mode at once, but persists it and switches the skin only when it differs from the
     * saved ordinal, so setting the current mode again does not reapply a skin. DARK_MODE, or
     * AUTO_MODE while UiModeManager reports MODE_NIGHT_YES, selects the dark skin; anything else
     * restores the default skin.
     */
    public static void setDisplayMode(DisplayMode mode) {
        if (mode == null) {
            return;
        }
        displayMode = mode;
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            if (sharedPref.getInt("pref_display_mode_key", DisplayMode.LIGHT_MODE.ordinal()) == mode.ordinal()) {
                return;
            }
            sharedPref.edit().putInt("pref_display_mode_key", mode.ordinal()).apply();
            // AUTO_MODE here reads UiModeManager.getNightMode(), whereas isDarkMode reads the
            // night bits of the current configuration's uiMode.
            if (mode == DisplayMode.DARK_MODE || (mode == DisplayMode.AUTO_MODE && getSystemDisplayMode() == UiModeManager.MODE_NIGHT_YES)) {
                changeSkin();
            } else {
                restoreDefaultSkin();
            }
        } else {
            NotesLog.logMessage("Fail to save display mode: " + displayMode);
        }
    }

    /**
     * MODE_NIGHT_NO when there is no context or no UI mode service.
     */
    public static int getSystemDisplayMode() {
        Context context = NotesApplication.getAppContext();
        if (context == null) {
            return UiModeManager.MODE_NIGHT_NO;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager == null) {
            return UiModeManager.MODE_NIGHT_NO;
        }
        return uiModeManager.getNightMode();
    }

    public static void changeSkin() {
        SkinManager.getSharedInstance().changeSkinToDark();
    }

    public static void restoreDefaultSkin() {
        SkinManager.getSharedInstance().changeSkinToDefault();
    }

    /**
     * Clears translucent status and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs
     * before setStatusBarColor takes effect. darkNavigation true sets
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark status icons. setSystemUiVisibility replaces every
     * other visibility flag with this one.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean darkNavigation) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int flags = darkNavigation ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Dark when the saved mode is DARK_MODE, or AUTO_MODE while the configuration is in night
     * mode.
     */
    public static boolean isDarkMode() {
        DisplayMode mode = getDefaultDisplayMode();
        return mode == DisplayMode.DARK_MODE
                || mode == DisplayMode.AUTO_MODE && isSystemInDarkMode();
    }

    public static boolean isSystemInDarkMode() {
        Context context = NotesApplication.getAppContext();
        if (context == null) {
            return false;
        }
        // Masks out the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED counts as not dark.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Case-insensitive suffix check for jpg, jpeg, png, bmp and webp; gif is not included.
     */
    public static boolean isEndWithImageExtName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String lowerName = name.toLowerCase();
        return lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")
                || lowerName.endsWith(".png") || lowerName.endsWith(".bmp")
                || lowerName.endsWith(".webp");
    }

    /**
     * Above Android M, Resources.getSystem() gives the system locale, unaffected by the app's own
     * locale override; older versions use Locale.getDefault().
     */
    public static Locale getSystemLocal() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return Resources.getSystem().getConfiguration().locale;
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * Requests the soft keyboard for v with no flags; v must be focused and attached for the
     * request to show anything.
     */
    public static void showInputMethod(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * Tries the standard hide first; when it reports that nothing was hidden, it falls back to the
     * reflective close in hideKeyBoardForce.
     */
    public static void hideKeyboard(View v) {
        if (v == null) {
            NotesLog.logMessage("Fail to hide keyboard");
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean hidden = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (!hidden) {
            hideKeyBoardForce(imm);
        }
    }

    public static void hideKeyBoardForce(Context context) {
        hideKeyBoardForce((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public static void hideKeyBoardForce(InputMethodManager imm) {
        // closes the current input through the hidden framework method
        Method setCurrentInputmMethod = ReflectionUtils.findMethod("android.view.inputmethod.InputMethodManager", "closeCurrentInput", null);
        if (setCurrentInputmMethod != null) {
            setCurrentInputmMethod.setAccessible(true);
            try {
                invokeCloseCurrentInput(setCurrentInputmMethod, imm, new Object[0]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard 200 ms later on the main thread, with no reflective fallback.
     */
    public static void hideKeyBoardForceDelay(final View v){
        if(v == null) {
            return;
        }

        final int mHiddenDelay = 200;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        }, mHiddenDelay);
    }

    /**
     * Posts hideKeyboard to the main looper, so it runs on the main thread after the current
     * message.
     */
    public static void hideKeyBoardForce(final View v) {
        if(v == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                hideKeyboard(v);
            }
        });
    }

    /**
     * Only whether the framework bool config_showNavigationBar exists is tested, not its value. If
     * it exists, the framework navigation_bar_height dimen is returned in pixels; otherwise 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = resources.getDimensionPixelSize(id);
        }
        return navigationBarHeight;
    }

    /**
     * true when the package is installed; an empty name gives false.
     */
    public static boolean hasApplication(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Turns every clipboard item into attachments: a text attachment for non-empty text, then
     * whatever makeNoteContent gives for the item's URI and the description's mime type at the
     * same index. Null URIs are skipped there. Any exception ends the loop silently and keeps what
     * was collected. Returns null when no attachments were made, else
     * NoteAttachmentUtils.toText(infos, 0, true).
     */
    public static String makeContentByClipData(Context context, ClipData clipData) {
        List<AttachmentInfo> attachmentInfos = new ArrayList<AttachmentInfo>();
        ClipData.Item item;
        try {
            Uri imageUri;
            CharSequence text;
            int itemCount = clipData.getItemCount();
            String type = null;
            for (int i = 0; i < itemCount; i++) {
                item = clipData.getItemAt(i);
                imageUri = item.getUri();
                text = item.getText();

                if (!TextUtils.isEmpty(text)) {
                    attachmentInfos.add(NotesPicDragHelper.createNewTextInfo(context, text.toString()));
                }

                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(imageUri);

                type = clipData.getDescription().getMimeType(i);
                attachmentInfos.addAll(NotesUtil.makeNoteContent(context, uris, type));
            }
        } catch (Exception e) {
        }

        if (attachmentInfos.size() <= 0) {
            return null;
        }
        return NoteAttachmentUtils.toText(attachmentInfos, 0, true);
    }

    /**
     * The mime type comes from the URI, falling back to type. text/plain URIs are read by
     * UriTextReader into a text attachment; any other non-empty type becomes an image attachment;
     * URIs with no type are skipped. An exception stops the loop and returns the partial list.
     */
    public static List<AttachmentInfo> makeNoteContent(Context context, ArrayList<Uri> uris, String type) {
        List<AttachmentInfo> attachmentInfos = new ArrayList<AttachmentInfo>();
        if (uris == null) {
            return attachmentInfos;
        }

        try {
            for (Uri imageUri : uris) {
                if (imageUri == null) {
                    continue;
                }

                String mimeType = NotesUtil.getMimeTypeForUri(context, imageUri);
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = type;
                }

                if (TextUtils.isEmpty(mimeType)) {
                    continue;
                }

                if (mimeType.equals("text/plain")) {
                    String text = UriTextReader.readText(context, imageUri);
                    if (!TextUtils.isEmpty(text)) {
                        attachmentInfos.add(NotesPicDragHelper.createNewTextInfo(context, text));
                    }
                } else {
                    attachmentInfos.add(NotesPicDragHelper.createNewImageInfo(context, imageUri.toString(), 0, 0));
                }
            }
        } catch (Exception e) {
        }

        return attachmentInfos;
    }

    /**
     * A file with no extension gives a name ending in ".".
     */
    public static String makeImageFileName(File file) {
        return "Notes_" + System.currentTimeMillis() + "." + getFileExtension(file);
    }

    /**
     * Returns the text after the last dot. dotIndex > 0 treats hidden names such as ".nomedia" as
     * extensionless; "a.tar.gz" gives "gz"; a trailing dot gives "".
     */
    public static String getFileExtension(File file) {
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
            return fileName.substring(dotIndex + 1);
        }
        return "";
    }

    public static String getFilePath(Uri imageUri) {
        String filePath = null;
        try {
            String decodedPath = Uri.decode(imageUri.toString());
            if (decodedPath.startsWith(ContentResolver.SCHEME_FILE)) {
                filePath = decodedPath.replace(ContentResolver.SCHEME_FILE + "://", "");
            }
        } catch (Exception e) {
        }
        return filePath;
    }

    /**
     * Missing files give "" rather than null.
     */
    public static String getFileMD5(File file) {
        if (file != null && file.exists()) {
            return getFileMD5(file.getAbsolutePath());
        }
        return "";
    }

    /**
     * Hex MD5 through BigInteger, which drops leading zeros: a digest whose first byte is 0x0f
     * gives 31 characters, where checkFileMD5 gives 32 for the same file. Errors give "".
     */
    public static String getFileMD5(String path) {
        BigInteger bigInt;
        try {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            File file = new File(path);
            FileInputStream stream = new FileInputStream(file);
            while (true) {
                int read = stream.read(buffer);
                if (read == -1) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            stream.close();
            bigInt = new BigInteger(1, digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            bigInt = null;
        } catch (IOException e) {
            e.printStackTrace();
            bigInt = null;
        }
        if (bigInt != null) {
            return bigInt.toString(16);
        }
        return "";
    }

    /**
     * Parses both strings as yyyy-MM-dd and is true when they are 7 or more whole days apart, in
     * either order; unparsable input gives false.
     */
    public static boolean isMoreThanWeek(String firstTime, String lastTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date first = sdf.parse(firstTime);
            Date last = sdf.parse(lastTime);
            if (first != null && last != null) {
                long diff = Math.abs(last.getTime() - first.getTime());
                // TimeUnit.convert truncates, so a gap of 6 days and 23 hours counts as 6.
                long weeks = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                if (weeks >= 7L) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares at day granularity. parse ignores text after the date and formatting normalizes
     * lenient values, so strings that differ in trailing text or zero padding can still match.
     */
    public static boolean isSameDay(String firstTime, String lastTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date first = sdf.parse(firstTime);
            Date last = sdf.parse(lastTime);
            if (first != null && last != null) {
                String strFirst = sdf.format(first);
                String strLast = sdf.format(last);
                return strFirst.equals(strLast);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when now lies within [startTime, endTime], both ends inclusive, in yyyy-MM-dd HH:mm:ss;
     * unparsable input gives false.
     */
    public static boolean isDateInRange(String startTime, String endTime) {
        boolean inRange = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            Date now = new Date();
            if (now.compareTo(start) >= 0 && now.compareTo(end) <= 0) {
                inRange = true;
            }
            return inRange;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isOpenNetwork(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        try {
            // getActiveNetworkInfo is null when no network is active; the resulting exception is
            // caught and reported as false.
            return connectivityManager.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            Log.d("NotesUtils","networkInfo is null");
            return false;
        }
    }

    /**
     * Sync error dialog with a cancel button and a settings button. The settings button opens the
     * cloud-sync package's account screen when sync is true, otherwise the in-app sync screen, and
     * does nothing once activity is finishing. onDismissListener runs on any dismissal.
     */
    public static void showSyncErrorDialog(final Activity activity, DialogInterface.OnDismissListener onDismissListener,int messageID,final boolean sync) {
        int themeId = NotesUtil.isDarkMode() ?
                R.style.FolderDialogTheme_Dark
                : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeId);
        builder.setTitle(R.string.sync_notes_error)
                .setMessage(messageID)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.setting_title_txt,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                if (!sync) {
                                    startReleaseCloudService(activity);
                                } else {
                                    startCloudService(activity);
                                }
                            }
                        }).setOnDismissListener(onDismissListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showCloudSettingsDialog(Activity activity, DialogInterface.OnDismissListener onDismissListener){
        showSyncErrorDialog(activity, onDismissListener, R.string.sync_notes_error_message,false);
    }

    /**
     * Opens the reset-password activity directly; onDismissListener is not used.
     */
    public static void showSyncPwdChangeDialog(Activity activity, DialogInterface.OnDismissListener onDismissListener){
        startReleaseChangePwdDialog(activity);
    }

    public static void showCloudWifiSettingsDialog(Activity activity, DialogInterface.OnDismissListener onDismissListener){
        showSyncErrorDialog(activity, onDismissListener, R.string.forbiden_sync_without_wifi,false);
    }

    public static void startActivitySafely(final Context context, Intent intent) {
        startActivitySafely(context, intent, null);
    }

    /**
     * Starts the intent only when at least one activity resolves it, otherwise shows the
     * missing-app toast, so an unresolvable intent never reaches startActivity.
     */
    public static void startActivitySafely(final Context context, Intent intent, Bundle options) {
        if(queryStartableActivities(context.getPackageManager(),intent, 0).isEmpty()) {
            CustomToast.makeText(context, R.string.missing_app, Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent, options);
        }
    }

    /**
     * Heuristic on length only: 1 to 5 characters counts, with no digit check.
     */
    public static boolean maybeEmergencyNumber(String number) {
        return !TextUtils.isEmpty(number) && number.length() <= 5;
    }

    /**
     * Maps display-alias paths to real paths, and only when DeviceModelInfo.isSmartisanLikeDevice() is
     * true. "/Phone Storage/App Cloning Data" must be tested before "/Phone Storage" because it
     * starts with that shorter prefix. For "/SD Card", each SD root is tried in turn and the first
     * existing file wins. Note that replace swaps every occurrence, not just the prefix. An
     * unmatched path is returned unchanged.
     */
    public static String convertAliasFilePath(String filePath) {
        if (!TextUtils.isEmpty(filePath) && DeviceModelInfo.isSmartisanLikeDevice()) {
            String localStorage = Environment.getExternalStorageDirectory().toString();
            if (filePath.startsWith("/Phone Storage/App Cloning Data")) {
                return filePath.replaceFirst("/Phone Storage/App Cloning Data", "/storage/emulated/10");
            } else if (filePath.startsWith("/Phone Storage")) {
                return filePath.replaceFirst("/Phone Storage", localStorage);
            } else if (filePath.startsWith("/SD Card")) {
                // Example: "/SD Card/DCIM/a.jpg" with SD roots ["/storage/ABCD-1234"] tries
                // "/storage/ABCD-1234/DCIM/a.jpg" and returns it if that file exists; if no root
                // has the file, the alias path comes back unchanged.
                ArrayList<String> sdCardPaths = NotesUtil.getSDcardPath(NotesApplication.getAppContext());
                if (sdCardPaths != null && sdCardPaths.size() > 0) {
                    int length = sdCardPaths.size();
                    File file;
                    for (int i = 0; i < length; i++) {
                        String path = filePath.replace("/SD Card", sdCardPaths.get(i));
                        file = new File(path);
                        if (file.exists()) {
                            return path;
                        }
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Keeps storage roots under "/storage" that do not end in "emulated": "/storage/emulated" is
     * dropped, "/storage/ABCD-1234" kept, "/data/media" dropped.
     */
    public static ArrayList<String> getSDcardPath(Context context) {
        ArrayList<String> sdcardPath = new ArrayList<String>();
        ArrayList<String> storagePaths = getExternalStoragePath(context);
        if (storagePaths != null && storagePaths.size() > 0) {
            int length = storagePaths.size();
            for (int i = 0; i < length; i++) {
                String filePath = storagePaths.get(i);
                if (!TextUtils.isEmpty(filePath)) {
                    if (filePath.startsWith("/storage") && !filePath.endsWith("emulated")) {
                        sdcardPath.add(filePath);
                    }
                }
            }
        }
        return sdcardPath;
    }

    /**
     * Lists distinct absolute volume paths by calling StorageManager.getVolumes and reading each
     * VolumeInfo's path field by reflection. When the method is missing the list is empty;
     * reflection access errors are printed, and the paths found so far are kept.
     */
    private static ArrayList<String> getExternalStoragePath(Context context) {
        ArrayList<String> storagePaths = new ArrayList<String>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Method volumes = ReflectionUtils.findMethod("android.os.storage.StorageManager", "getVolumes", null);
        if (volumes != null) {
            volumes.setAccessible(true);
            try {
                List<Object> mVolumes = (List<Object>) invokeGetVolumes(volumes, storageManager, new Object[0]);
                if (mVolumes != null && mVolumes.size() > 0) {
                    for (Object volumeInfo : mVolumes) {
                        Field pathField = ReflectionUtils.findField("android.os.storage.VolumeInfo", "path");
                        if (pathField != null) {
                            pathField.setAccessible(true);
                            String path = (String) pathField.get(volumeInfo);
                            if (!TextUtils.isEmpty(path)) {
                                String realPath = new File(path).getAbsolutePath();
                                if (!TextUtils.isEmpty(realPath) && !storagePaths.contains(realPath)) {
                                    storagePaths.add(realPath);
                                }
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return storagePaths;
    }

    private static String getStoragePath(Context context, Uri uri) {
        if (context != null && uri != null) {
            String[] parts = Uri.decode(uri.toString()).split(":");
            String volumeName;
            String relativePath;
            if (parts != null && parts.length > 2) {
                String volumePart = parts[1];
                String[] segments;
                if (!TextUtils.isEmpty(volumePart) && (segments = volumePart.split("\\/")) != null && segments.length > 0) {
                    volumeName = segments[segments.length - 1];
                } else {
                    volumeName = null;
                }
                relativePath = parts[parts.length - 1];
            } else {
                relativePath = null;
                volumeName = null;
            }
            ArrayList<String> storagePaths = getExternalStoragePath(context);
            if (storagePaths != null && storagePaths.size() > 0) {
                int size = storagePaths.size();
                for (int i = 0; i < size; i++) {
                    String storagePath = storagePaths.get(i);
                    if (storagePath != null) {
                        String[] segments = storagePath.split("\\/");
                        if (segments != null && segments.length > 0) {
                            String lastSegment = segments[segments.length - 1];
                            if (volumeName != null && lastSegment != null && volumeName.equals(lastSegment)) {
                                return storagePath + "/" + relativePath;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * No null check; a preferences handle must already exist.
     */
    public static void setNoticedMobileNetworkType(boolean tip){
        getDefaultSharedPreferences().edit().putBoolean("MOBILE_NETWORK_TIP",tip).apply();
    }

    public static boolean hasNoticedMobileNetworkType(){
        return getDefaultSharedPreferences().getBoolean("MOBILE_NETWORK_TIP",false);
    }

    /**
     * commit, so the grant is on disk before this returns; isNetworkGranted defaults to false.
     */
    public static void setNetworkGranted(boolean flag){
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putBoolean("pref_network_grant_key_v400", flag).commit();
        } else {
            NotesLog.logMessage("Fail to save grant flag:" + flag);
        }
    }

    public static boolean isNetworkGranted(){
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return  sharedPref.getBoolean("pref_network_grant_key_v400", false);
        }
        return false;
    }

    /**
     * Updates the cache first, so the new color is seen even when no preferences handle exists and
     * nothing is saved. An unchanged value, compared with "default" as the fallback, skips the
     * write.
     */
    public static void setBackgroundColor(String color) {
        backgroundColor = color;
        SharedPreferences sharedPreferences = getDefaultSharedPreferences();
        if (sharedPreferences != null) {
            String currentColor = sharedPreferences.getString("pref_background_color_key", "default");
            if (currentColor.equals(color)) {
                return;
            }
            sharedPreferences.edit().putString("pref_background_color_key", color).apply();
        } else {
            NotesLog.logMessage("Fail to save background color:" + color);
        }
    }

    /**
     * Loaded once and then cached; writes to the key made without setBackgroundColor are not
     * picked up while the process lives.
     */
    public static String getDefaultBackgroundColor() {
        if (backgroundColor != null) {
            return backgroundColor;
        } else {
            SharedPreferences sharedPreferences = NotesUtil.getDefaultSharedPreferences();
            if (sharedPreferences != null) {
                backgroundColor = sharedPreferences.getString("pref_background_color_key", NoteSettingDefaults.getDefaultMode());
                return backgroundColor;
            } else {
                return NoteSettingDefaults.getDefaultMode();
            }
        }
    }

    /**
     * Maps the four background color names to header drawables; any other value gets the default
     * header.
     */
    public static int getMixedViewHeaderRes() {
        String backgroundColor = NotesUtil.getDefaultBackgroundColor();
        if ("light".equals(backgroundColor)) {
            return R.drawable.mixed_view_light_header_bg;
        } else if ("default".equals(backgroundColor)) {
            return R.drawable.mixed_view_header_bg;
        } else if ("dark".equals(backgroundColor)) {
            return R.drawable.mixed_view_dark_header_bg;
        } else if ("darkest".equals(backgroundColor)) {
            return R.drawable.mixed_view_darkest_header_bg;
        }
        return R.drawable.mixed_view_header_bg;
    }

    /**
     * Same mapping as getMixedViewHeaderRes, for list items.
     */
    public static int getMixedViewItemRes() {
        String backgroundColor = NotesUtil.getDefaultBackgroundColor();
        if ("light".equals(backgroundColor)) {
            return R.drawable.mixed_view_light_item_bg;
        } else if ("default".equals(backgroundColor)) {
            return R.drawable.mixed_view_item_bg;
        } else if ("dark".equals(backgroundColor)) {
            return R.drawable.mixed_view_dark_item_bg;
        } else if ("darkest".equals(backgroundColor)) {
            return R.drawable.mixed_view_darkest_item_bg;
        }
        return R.drawable.mixed_view_item_bg;
    }

    /**
     * Same mapping, for footers.
     */
    public static int getMixedViewFooterRes() {
        String backgroundColor = NotesUtil.getDefaultBackgroundColor();
        if ("light".equals(backgroundColor)) {
            return R.drawable.mixed_view_light_footer_bg;
        } else if ("default".equals(backgroundColor)) {
            return R.drawable.mixed_view_footer_bg;
        } else if ("dark".equals(backgroundColor)) {
            return R.drawable.mixed_view_dark_footer_bg;
        } else if ("darkest".equals(backgroundColor)) {
            return R.drawable.mixed_view_darkest_footer_bg;
        }
        return R.drawable.mixed_view_footer_bg;
    }


    public static void setDragDropFolderId(FolderId folderId) {
        dragDropFolderId = folderId;
    }

    public static FolderId getDragDropFolderId() {
        return dragDropFolderId;
    }

    /**
     * Counts the UTF-16 units of the emoji sequence starting at position, for a fixed set of
     * cases. '#' or a digit followed by U+20E3 gives 2. A U+D83C high surrogate followed by one of
     * the ten listed low surrogates gives 4, without looking past that first pair. Any other
     * U+D83C or U+D83D gives 2, a listed low surrogate alone gives 2, and anything else 0. A
     * position at or past the last char gives 0.
     */
    public static int getEmojiCharsCount(String text, int position) {
        int length = text.length();
        if (position >= (length - 1)) {
            return 0;
        }
        try {
            char textChar = text.charAt(position);
            if (textChar == '#' || textChar == '0' || textChar == '1'
                    || textChar == '2' || textChar == '3' || textChar == '4'
                    || textChar == '5' || textChar == '6' || textChar == '7'
                    || textChar == '8' || textChar == '9') {
                return (text.charAt(position + 1) == '\u20e3') ? 2 : 0;
            } else if (textChar == '\ud83d' || textChar == '\ud83c') {
                if (textChar == '\ud83c') {
                    // 旗帜表情符号：
                    char botChar = text.charAt(position + 1);
                    if ((botChar == '\uddef') || (botChar == '\uddf0') || (botChar == '\udde8') ||
                            (botChar == '\uddfa') || (botChar == '\uddeb') || (botChar == '\uddea') ||
                            (botChar == '\uddee') || (botChar == '\uddf7') || (botChar == '\uddec') ||
                            (botChar == '\udde9') ) {
                        return 4;
                    }
                }
                return 2;
            } else if ((textChar == '\uddef') || (textChar == '\uddf0') || (textChar == '\udde8') ||
                    (textChar == '\uddfa') || (textChar == '\uddeb') || (textChar == '\uddea') ||
                    (textChar == '\uddee') || (textChar == '\uddf7') || (textChar == '\uddec') ||
                    (textChar == '\udde9')) {
                return 2;
            } else {
                return 0;
            }
        } catch (Exception e) {
            // A negative position reaches charAt and is caught here, giving 0.
            Log.e("NoteUtil", "Exception happen when handle emoji chars. " + e.getMessage());
            return 0;
        }
    }

    /**
     * Counts emoji fragments left at the end of text. A single character that is U+D83C, U+D83D or
     * a listed low surrogate gives 1. Otherwise 2 is returned when the last char is U+D83C and the
     * one before it is a listed low surrogate; anything else gives 0.
     */
    public static int getPartEmojiCount(String text) {
        if (!TextUtils.isEmpty(text)) {
            char check = 0;
            if (text.length() < 2) {
                check = text.charAt(0);
                if (check == '\ud83d' || check == '\ud83c' || check == '\uddef'||
                        check == '\uddf0'|| check == '\udde8'|| check == '\uddfa'||
                        check == '\uddeb'|| check == '\uddea'|| check == '\uddee'||
                        check == '\uddf7'|| check == '\uddec'|| check == '\udde9') {
                    return 1;
                }
            } else {
                check = text.charAt(text.length() - 1);
                char botCheck = text.charAt(text.length() - 2);
                if (check == '\ud83c' && ((botCheck == '\uddef') || (botCheck == '\uddf0') || (botCheck == '\udde8') ||
                        (botCheck == '\uddfa') || (botCheck == '\uddeb') || (botCheck == '\uddea') ||
                        (botCheck == '\uddee') || (botCheck == '\uddf7') || (botCheck == '\uddec') ||
                        (botCheck == '\udde9'))) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * true by default, and also when there is no preferences handle.
     */
    public static boolean isFullInstall() {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            return sharedPref.getBoolean("pref_full_install", true);
        }
        return true;
    }

    public static void setFullInstall(boolean isFullInstall) {
        SharedPreferences sharedPref = getDefaultSharedPreferences();
        if (null != sharedPref) {
            sharedPref.edit().putBoolean("pref_full_install", isFullInstall).commit();
        } else {
            NotesLog.logMessage("Fail to save full install:" + isFullInstall);
        }
    }

    /**
     * Grants read and write access to each URI to packageName; nothing happens for an empty list
     * or an empty package name. context must hold grantable access to each URI, or
     * grantUriPermission throws SecurityException.
     */
    public static void addUriPermission(Context context, ArrayList<Uri> uris, String packageName) {
        if (uris != null && uris.size() != 0 && !TextUtils.isEmpty(packageName)) {
            for (int i = 0; i < uris.size(); i++) {
                context.grantUriPermission(packageName, uris.get(i),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * The target is rebuilt through chooserIntent and pinned to this component; the
     * "chosenPriority" extra carries ChosenPriorityComparator's value for it.
     */
    private static LabeledIntent buildLabeledIntent(PackageManager packageManager, Intent intent, ResolveInfo info) {
        String packageName = info.activityInfo.packageName;
        Intent targetIntent = chooserIntent(intent);
        targetIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
        targetIntent.setPackage(packageName);
        LabeledIntent labeledIntent = new LabeledIntent(targetIntent, packageName, info.loadLabel(packageManager), info.icon);
        labeledIntent.putExtra("chosenPriority", ChosenPriorityComparator.getChosenPriority(info));
        return labeledIntent;
    }

    /**
     * Share entry that points at this app's ShareActivity. is_long_weibo is true when the source
     * intent carries a data URI, whose resolved file path goes in image_FileName;
     * normal_weibo_content holds EXTRA_TEXT.
     */
    public static LabeledIntent buildWeiboLabelIntent(Context context, Intent intent) {
        String text = getIntentExtraSafe(intent, Intent.EXTRA_TEXT);
        Uri data = intent.getData();
        Intent weiboIntent = chooserIntent(intent);
        weiboIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        weiboIntent.setComponent(new ComponentName(context, ShareActivity.class));
        weiboIntent.putExtra("is_long_weibo", data != null);
        weiboIntent.putExtra("normal_weibo_content", text);
        weiboIntent.putExtra("image_FileName", getRealPath(data));
        return new LabeledIntent(weiboIntent, context.getPackageName(), context.getText(R.string.share_note_weibo),
                R.drawable.com_sina_weibo_icon);
    }

    /**
     * Rebuilds a share intent from scratch. Action, type and ClipData are copied, and only the URI
     * grant flags survive. EXTRA_TEXT and the raw note text are copied when non-empty. The stream
     * extra is copied as a list for ACTION_SEND_MULTIPLE and as a single Uri otherwise. The data
     * URI and all other extras are dropped. The intent's action must not be null.
     */
    public static Intent chooserIntent(Intent intent) {
        String type = intent.getType();
        Intent chooser = new Intent(intent.getAction());
        chooser.setType(type);
        chooser.setClipData(intent.getClipData());
        chooser.addFlags(intent.getFlags()
                & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        String text = getIntentExtraSafe(intent, Intent.EXTRA_TEXT);
        if (!TextUtils.isEmpty(text)) {
            chooser.putExtra(Intent.EXTRA_TEXT, text);
        }
        String rawText = getIntentExtraSafe(intent, "mitara.intent.extra.NOTE_RAW_TEXT");
        if (!TextUtils.isEmpty(rawText)) {
            chooser.putExtra("mitara.intent.extra.NOTE_RAW_TEXT", rawText);
        }
        if (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null && !streams.isEmpty()) {
                chooser.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            }
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Uri stream = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                if (stream != null) {
                    chooser.putExtra(Intent.EXTRA_STREAM, stream);
                }
            }
        }
        // Runs after the stream extras are set, so their URIs are copied into ClipData and covered
        // by the read grant.
        addStreamUriReadPermission(chooser);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return chooser;
    }

    /**
     * Scans the share targets. Until a preferred activity turns up, each target gets URI grants
     * and, when excludePackages is non-empty, a labeled entry unless its package is excluded. A
     * preferred target gets URI grants, clears the collected entries and ends the scan; only
     * extraIntents can then produce a chooser, otherwise the rebuilt intent goes to that
     * component. The first entry becomes the chooser target and the rest initial intents. If
     * nothing applies, an empty Intent is returned, which callers must check.
     */
    public static Intent createShareViaEmailIntent(Context context, Intent intent, List<String> excludePackages,
            List<LabeledIntent> extraIntents) {
        Intent emptyIntent = new Intent();
        Intent targetIntent = chooserIntent(intent);
        boolean hasExcludePackages = excludePackages != null && !excludePackages.isEmpty();
        ArrayList<Uri> imageList = getImageList(intent);
        List<ComponentName> preferredActivities = getPreferredActivities(context);
        int preferredCount = preferredActivities == null ? 0 : preferredActivities.size();
        List<LabeledIntent> labeledIntents = new ArrayList<>();
        List<ResolveInfo> resolveInfos = queryShareActivities(context.getPackageManager(),
                targetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!resolveInfos.isEmpty()) {
            ComponentName preferred = null;
            for (ResolveInfo info : resolveInfos) {
                for (int i = 0; i < preferredCount; i++) {
                    ComponentName name = preferredActivities.get(i);
                    if (info.activityInfo.packageName.equals(name.getPackageName())
                            && info.activityInfo.name.equals(name.getClassName())) {
                        addUriPermission(context, imageList, info.activityInfo.packageName);
                        preferred = name;
                        break;
                    }
                }
                if (preferred == null) {
                    if (hasExcludePackages && !excludePackages.contains(info.activityInfo.packageName)) {
                        Intent target = chooserIntent(intent);
                        target.setComponent(new ComponentName(info.activityInfo.packageName,
                                info.activityInfo.name));
                        target.setPackage(info.activityInfo.packageName);
                        labeledIntents.add(new LabeledIntent(target, info.activityInfo.packageName,
                                info.loadLabel(context.getPackageManager()), info.icon));
                    }
                    addUriPermission(context, imageList, info.activityInfo.packageName);
                    continue;
                }
                if (labeledIntents.size() > 0) {
                    labeledIntents.clear();
                }
                break;
            }
            if (extraIntents != null && !extraIntents.isEmpty()) {
                // extraIntents go in at position 1 when entries exist, right after the first,
                // which becomes the chooser target; otherwise at 0.
                labeledIntents.addAll(Math.min(1, labeledIntents.size()), extraIntents);
            }
            if (labeledIntents.size() > 0) {
                targetIntent = Intent.createChooser(labeledIntents.remove(0),
                        context.getText(R.string.share_dialog_send_method));
                targetIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]));
                return targetIntent;
            }
            if (preferred != null) {
                targetIntent.setComponent(preferred);
                return targetIntent;
            }
        }
        return emptyIntent;
    }

    /**
     * Chooser for the input intent that lists mail apps first. Packages that answer a mailto:
     * SENDTO form the mail set. Each share target that is not excluded and is in that set, or any
     * such target when the set is empty, becomes an explicit initial intent with URI grants; the
     * rest are hidden through EXTRA_EXCLUDE_COMPONENTS on Android N and later. With no accepted
     * target, the input intent is returned with its read grant and ClipData updated.
     */
    public static Intent createShareViaEmailIntent(Context context, Intent intent, List<String> excludePackages) {
        addStreamUriReadPermission(intent);
        List<String> emailPackages = new ArrayList<>();
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:"));
        List<ResolveInfo> mailApps = queryEmailShareActivities(context.getPackageManager(), mailIntent, 0);
        if (mailApps != null) {
            for (ResolveInfo info : mailApps) {
                emailPackages.add(info.activityInfo.packageName);
            }
        }
        ArrayList<Uri> imageList = getImageList(intent);
        List<Intent> initialIntents = new ArrayList<>();
        List<ComponentName> excludedComponents = new ArrayList<>();
        List<ResolveInfo> targets = queryEmailShareActivities(context.getPackageManager(),
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!targets.isEmpty()) {
            if (excludePackages == null) {
                excludePackages = Collections.emptyList();
            }
            for (ResolveInfo info : targets) {
                ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                if (!excludePackages.contains(info.activityInfo.packageName)
                        && (emailPackages.isEmpty() || emailPackages.contains(info.activityInfo.packageName))) {
                    Intent target = new Intent(intent);
                    target.setComponent(name);
                    addUriPermission(context, imageList, info.activityInfo.packageName);
                    initialIntents.add(target);
                    continue;
                }
                excludedComponents.add(name);
            }
            if (!initialIntents.isEmpty()) {
                Intent chooser = Intent.createChooser(intent, context.getText(R.string.share_dialog_send_method));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Intent[0]));
                // EXTRA_EXCLUDE_COMPONENTS exists from API 24, so older versions show the other
                // targets as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS,
                            excludedComponents.toArray(new ComponentName[0]));
                }
                return chooser;
            }
        }
        return intent;
    }

    /**
     * Without exclusions it returns the rebuilt intent. Otherwise each resolved, non-excluded
     * target becomes a labeled intent; the chooser uses the first as its target and passes all of
     * them, the first included, as initial intents. If every target is excluded a blank Intent is
     * returned; if none resolved, the rebuilt intent.
     */
    private static Intent modifyIntentExcludeApp(Context context, Intent intent, List<String> excludePackages) {
        Intent targetIntent = chooserIntent(intent);
        if (excludePackages != null && !excludePackages.isEmpty()) {
            List<LabeledIntent> labeledIntents = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = queryExcludeAppActivities(packageManager,
                    targetIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!resolveInfos.isEmpty()) {
                for (ResolveInfo info : resolveInfos) {
                    if (!excludePackages.contains(info.activityInfo.packageName)) {
                        labeledIntents.add(buildLabeledIntent(packageManager, intent, info));
                    }
                }
                if (labeledIntents.size() > 0) {
                    Intent chooser = Intent.createChooser(labeledIntents.get(0), null);
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]));
                    return chooser;
                }
                return new Intent();
            }
        }
        return targetIntent;
    }

    /**
     * Passing null as the package asks for the preferred activities of all packages. null is
     * returned instead of an empty list, and callers treat it as zero.
     */
    private static List<ComponentName> getPreferredActivities(Context context) {
        if (context != null) {
            ArrayList<IntentFilter> filters = new ArrayList<>();
            List<ComponentName> activities = new ArrayList<>();
            if (context.getPackageManager() == null) {
                return null;
            }
            context.getPackageManager().getPreferredActivities(filters, activities, null);
            if (activities.size() > 0) {
                return activities;
            }
        }
        return null;
    }

    /**
     * Shows the app's own ChooserDialog over the targets that ShareTargetBuilder builds for false,
     * instead of the system chooser.
     */
    public static void shareWithCustomItem(Context context, Intent intent, List<String> excludePackages) {
        ArrayList<ResolveInfo> targets = new ShareTargetBuilder(context).buildShareTargets(false);
        new ChooserDialog(context, intent, excludePackages, targets).show();
    }

    /**
     * Shorthand with a null default.
     */
    public static <T> T getIntentExtraSafe(Intent intent, String key) {
        return NotesUtil.<T>getIntentExtraSafe(intent, key, null);
    }

    /**
     * Returns the extra cast to T, or defaultValue when the extra is absent or reading the extras
     * throws, which includes a null intent. The cast is unchecked, so a value of the wrong type
     * fails with ClassCastException at the caller's assignment, not here.
     */
    public static <T> T getIntentExtraSafe(Intent intent, String key, T defaultValue) {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Object value = extras.get(key);
                if (value != null) {
                    defaultValue = (T) value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Returns an empty string when there is no number or either contact permission is missing.
     * Otherwise phone rows from the filter URI whose number PhoneNumberUtils.compare finds equal
     * have their display names joined with the localized separator: two matches A and B give A,
     * the separator, then B.
     */
    public static String getContactName(Context context, String number) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(number)) {
            return builder.toString();
        }
        if (PermissionUtils3.hasAllPermissions(context,
                new String[]{"android.permission.GET_ACCOUNTS", "android.permission.READ_CONTACTS"})) {
            String separator = context.getString(R.string.call_notes_contacts);
            Cursor cursor = null;
            try {
                cursor = queryContactPhones(context.getContentResolver(),
                        Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                                Uri.encode(number)), new String[]{"display_name", "data1"}, null, null, null);
                if (cursor != null) {
                    boolean isFirst = true;
                    while (cursor.moveToNext()) {
                        // Per the projection, column 1 is data1, the phone number, and column 0 is
                        // display_name.
                        if (PhoneNumberUtils.compare(number, cursor.getString(1))) {
                            if (isFirst) {
                                builder.append(cursor.getString(0));
                                isFirst = false;
                                continue;
                            }
                            builder.append(separator);
                            builder.append(cursor.getString(0));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("NotesUtils", "getContactName()_RuntimeException", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return builder.toString();
    }

    /**
     * The view's layout must exist and the cursor must be set; returns 0 only for a null view.
     */
    public static int getCurrentLineEndPos(TextView view) {
        int lineEnd;
        if (view != null) {
            int lineNumber = getCurrentLineNumberWhichCursorOn(view);
            lineEnd = view.getLayout().getLineEnd(lineNumber);
        } else {
            lineEnd = 0;
        }
        return lineEnd;
    }

    /**
     * Line index of the selection start; -1 when there is no layout or no selection.
     */
    public static int getCurrentLineNumberWhichCursorOn(TextView view) {
        if (view != null) {
            int selectionStart = Selection.getSelectionStart(view.getText());
            Layout layout = view.getLayout();
            if (layout == null) {
                return -1;
            }
            if (selectionStart != -1) {
                return layout.getLineForOffset(selectionStart);
            }
        }
        return -1;
    }

    /**
     * Returns 0 for a null view or a missing layout.
     */
    public static int getCurrentLineStartPos(TextView view) {
        if (view != null) {
            int lineNumber = getCurrentLineNumberWhichCursorOn(view);
            Layout layout = view.getLayout();
            if (layout != null) {
                return layout.getLineStart(lineNumber);
            }
        }
        return 0;
    }

    public static int getCurrentLineStartPosOffsetOne(TextView view) {
        int previousLine = getCurrentLineNumberWhichCursorOn(view) - 1;
        return view.getLayout().getLineStart(previousLine);
    }

    /**
     * Text of the line under the cursor. getEditableText returns null for a non-editable TextView,
     * so view must be editable.
     */
    public static String getCurrentLineString(TextView view) {
        int lineStart = getCurrentLineStartPos(view);
        int lineEnd = getCurrentLineEndPos(view);
        return view.getEditableText().subSequence(lineStart, lineEnd).toString();
    }

    /**
     * Runs from the line start to the selection end, which can lie on a later line when a range is
     * selected.
     */
    public static String getCurrentLineStringBeforeCursor(TextView view) {
        int lineStart = getCurrentLineStartPos(view);
        int selectionEnd = view.getSelectionEnd();
        return view.getEditableText().subSequence(lineStart, selectionEnd).toString();
    }

    /**
     * Runs from just after the '\n' before the selection start up to, but not including, the next
     * '\n' or the end of the text.
     */
    public static String getCurrentParagraph(TextView view) {
        if (view != null) {
            return view.getText().subSequence(getCurrentParagraphStart(view), getCurrentParagraphEnd(view)).toString();
        }
        return "";
    }

    public static String getCurrentParagraphBeforeCursor(TextView view) {
        return view == null ? "" : getCurrentParagraphBeforeIndex(view, view.getSelectionStart());
    }

    /**
     * Text from just after the last '\n' before index, up to index. Example: "ab\ncd" gives "cd"
     * for index 5 and "ab" for index 2; index 0 gives "".
     */
    public static String getCurrentParagraphBeforeIndex(TextView view, int index) {
        if (index != 0 && view != null) {
            CharSequence sequence = view.getText().subSequence(0, index);
            for (int i = sequence.length() - 1; i >= 0; i--) {
                if (sequence.charAt(i) == '\n') {
                    return sequence.subSequence(i + 1, index).toString();
                }
            }
            return sequence.toString();
        }
        return "";
    }

    public static int getCurrentParagraphEnd(TextView view) {
        return view != null ? getSelectParagraphEnd(view, view.getSelectionStart()) : 0;
    }

    /**
     * Paragraph span covering the whole selection. start is just after the newline before the
     * selection's lower end, or 0 if there is none; end is the first newline at or after the upper
     * end, or the text length. Example: "ab\ncd\nef" with the cursor at 4 gives (3, 5), the "cd"
     * paragraph.
     */
    private static ParagraphRange getCurrentParagraphPos(TextView view) {
        int start = 0;
        if (view == null) {
            return new ParagraphRange(0, 0);
        }
        int selectionStart = view.getSelectionStart();
        int selectionEnd = view.getSelectionEnd();
        int min = Math.min(selectionStart, selectionEnd);
        int max = Math.max(selectionStart, selectionEnd);
        CharSequence text = view.getText();
        if (text.subSequence(0, min).toString().contains("\n")) {
            start = min - 1;
            while (true) {
                if (start <= 0) {
                    start = min;
                    break;
                }
                if (text.charAt(start) == '\n') {
                    start++;
                    break;
                }
                start--;
            }
        }
        if (text.subSequence(max, view.length()).toString().contains("\n")) {
            for (int i = max; i < view.length(); i++) {
                if (text.charAt(i) == '\n') {
                    return new ParagraphRange(start, i);
                }
            }
        } else {
            max = view.length();
        }
        return new ParagraphRange(Math.min(start, max), Math.max(start, max));
    }

    /**
     * view must not be null, unlike in the end counterpart.
     */
    public static int getCurrentParagraphStart(TextView view) {
        return getSelectParagraphStart(view, view.getSelectionStart());
    }

    /**
     * Moves position forward to the next '\n', or to the text length when position is at or past
     * it, and returns the paragraph text ending there. Example: "ab\ncd\nef" with position 4 finds
     * the '\n' at 5 and gives "cd". position 0 or a null view gives "".
     */
    public static String getCurrentParagraphWithCursorPosition(TextView view, int position) {
        if (position > 0 && view != null) {
            CharSequence text = view.getText();
            int length = view.length();
            if (position < length) {
                for (int i = position; i < length; i++) {
                    if (text.charAt(i) == '\n') {
                        position = i;
                        break;
                    }
                }
            } else {
                position = length;
            }
            CharSequence sequence = text.subSequence(0, position);
            for (int i = sequence.length() - 1; i >= 0; i--) {
                if (sequence.charAt(i) == '\n') {
                    return sequence.subSequence(i + 1, position).toString();
                }
            }
            return sequence.toString();
        }
        return "";
    }

    /**
     * Cursor offset within its paragraph: selection start minus paragraph start; 0 for a null view
     * or a cursor at 0.
     */
    public static int getCursorPositionInCurrentParagraph(TextView view) {
        int selection;
        if (view == null) {
            selection = 0;
        } else {
            selection = view.getSelectionStart();
        }
        if (selection == 0) {
            return 0;
        }
        return selection - getCurrentParagraphStart(view);
    }

    public static int getParagraphEndBySelectionEnd(TextView view) {
        return view != null ? getSelectParagraphEnd(view, view.getSelectionEnd()) : 0;
    }

    /**
     * Offset of the first '\n' at or after index, or the text length; an index past the end also
     * gives the length. A negative index throws from subSequence.
     */
    public static int getSelectParagraphEnd(TextView view, int index) {
        int result = 0;
        if (view != null) {
            int length = view.length();
            if (index <= length) {
                CharSequence sequence = view.getText().subSequence(index, length);
                int sequenceLength = sequence.length();
                for (int i = 0; i < sequenceLength; i++) {
                    if (sequence.charAt(i) == '\n') {
                        return index + i;
                    }
                }
            }
            result = length;
        }
        return result;
    }

    /**
     * One past the last '\n' before index, or 0; index must lie within the text.
     */
    public static int getSelectParagraphStart(TextView view, int index) {
        if (view != null) {
            CharSequence sequence = view.getText().subSequence(0, index);
            for (int i = sequence.length() - 1; i >= 0; i--) {
                if (sequence.charAt(i) == '\n') {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Splits the paragraphs covered by the selection out of view. Paragraph items take the given
     * type and gravity, with NoteSpanUtils.clearBold applied when clearSpans is set; the text
     * before and after keeps the view's own gravity and type. allItems holds the before item, the
     * split items and the after item in that order, and start and end record the paragraph bounds.
     */
    public static OcrResult splitParagraph(NotesPicDragHelper.Type type, int gravity, RichEditTextView view,
            boolean splitLines, boolean clearSpans) {
        OcrResult result = new OcrResult();
        ParagraphRange range = getCurrentParagraphPos(view);
        int start = range.start;
        int end = range.end;
        Editable editableText = view.getEditableText();
        Editable paragraph = trackTicket0295681(editableText, start, end, "pos_1");
        int length = paragraph.length();
        result.setStart(start);
        result.setEnd(end);
        ArrayList<OcrTextItem> items = new ArrayList<>();
        if (splitLines) {
            int lineEnd = 0;
            int lineStart = 0;
            // lineEnd counts the characters of the current line, and a '\n' or the last character
            // closes it. Example: "ab\ncd" emits [0, 2) "ab" at the '\n', then [3, 5) "cd" at the
            // last char, where the end becomes length. An empty paragraph gives no items.
            for (int i = 0; i < length; i++) {
                if (paragraph.charAt(i) != '\n' && i != length - 1) {
                    lineEnd++;
                } else {
                    Editable line = trackTicket0295681(paragraph, lineStart, i == length - 1 ? length : lineEnd, "pos_2");
                    OcrTextItem item = new OcrTextItem();
                    item.setGravity(gravity);
                    SpannableString text = new SpannableString(line);
                    if (clearSpans) {
                        NoteSpanUtils.clearBold(text);
                    }
                    item.setText(text);
                    item.setType(type);
                    items.add(item);
                    lineStart = lineEnd + 1;
                    lineEnd = lineStart;
                }
            }
        } else {
            Editable whole = trackTicket0295681(editableText, start, end, "pos_3");
            OcrTextItem item = new OcrTextItem();
            item.setGravity(gravity);
            SpannableString text = new SpannableString(whole);
            if (clearSpans) {
                NoteSpanUtils.clearBold(text);
            }
            item.setText(text);
            item.setType(type);
            items.add(item);
        }
        result.setSplitItems(items);
        int textLength = view.length();
        if (start > 0) {
            // Steps back over the '\n' that ends the preceding text, so the before item excludes
            // it.
            start--;
            Editable before = trackTicket0295681(editableText, 0, start, "pos_4");
            OcrTextItem item = new OcrTextItem();
            item.setGravity(view.getGravity());
            item.setText(new SpannableString(before));
            item.setType(view.getType());
            result.setBeforeItem(item);
        }
        if (end < textLength) {
            // Steps past the '\n' after the paragraph, so the after item starts on the next line.
            end++;
            Editable after = trackTicket0295681(editableText, end, textLength, "pos_5");
            OcrTextItem item = new OcrTextItem();
            item.setGravity(view.getGravity());
            item.setText(new SpannableString(after));
            item.setType(view.getType());
            result.setAfterItem(item);
        }
        ArrayList<OcrTextItem> allItems = new ArrayList<>();
        if (result.getBeforeItem() != null) {
            allItems.add(result.getBeforeItem());
        }
        allItems.addAll(result.getSplitItems());
        if (result.getAfterItem() != null) {
            allItems.add(result.getAfterItem());
        }
        result.setAllItems(allItems);
        return result;
    }

    /**
     * subSequence of a SpannableStringBuilder returns another SpannableStringBuilder, so the
     * Editable cast holds for such text. On bad bounds it logs the whole text with start, end and
     * the tag, then rethrows with that detail appended.
     */
    private static Editable trackTicket0295681(Editable editable, int start, int end, String trackerTag) {
        try {
            return (Editable) editable.subSequence(start, end);
        } catch (StringIndexOutOfBoundsException e) {
            String detail = "editable:" + editable + " start:" + start + " end:" + end + " trackerTag:" + trackerTag;
            Log.e("NoteUtil", "StringIndexOutOfBounds " + detail);
            throw new StringIndexOutOfBoundsException(e.getMessage() + " " + detail);
        }
    }

    /**
     * Picks the first line that passes the test below and returns content unchanged when it has no
     * '\n' or no line passes. Lines made of spaces pass. Example: lines "", "Hello" give "Hello".
     */
    public static String getTitleContent(String content) {
        if (!TextUtils.isEmpty(content) && content.contains("\n")) {
            String[] lines = content.split("\n");
            if (lines != null && lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].length() > 0) {
                        String firstChar = Integer.toHexString(lines[i].charAt(0));
                        // skip lines holding only a zero-width space
                        if (!TextUtils.isEmpty(lines[i]) && (lines[i].length() != 1 || !firstChar.equals("200b"))) {
                            content = lines[i];
                            return content;
                        }
                    }
                }
            }
        }
        return content;
    }

    /**
     * Counts code points after trimming and removing '\n', so an emoji pair counts once: a, one
     * emoji, a newline and b give 3. Empty input gives 0.
     */
    public static int getStringLength(String content) {
        int length = 0;
        if (!TextUtils.isEmpty(content)) {
            String trimmed = content.trim().replaceAll("\n", "");
            if (TextUtils.isEmpty(trimmed)) {
                return 0;
            }
            length = trimmed.codePointCount(0, trimmed.length());
        }
        return length;
    }

    /**
     * Draws length characters uniformly from lowercase letters and digits with java.util.Random; 0
     * or less gives "".
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            buffer.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        }
        return buffer.toString();
    }

    /**
     * true when the view's bottom edge on screen lies below DeviceModelInfo.getScreenHeight().
     */
    public static boolean isLastViewInScreen(View view) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (location[1] + view.getHeight() > DeviceModelInfo.getScreenHeight()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNoteRunning() {
        return sIsNotesActivityRunning || sIsLongLengthWeiboActivityRunning || sIsShareActivityRunning
                || sIsWeiboAccountManagerActivityRunning;
    }

    /**
     * DateFormat.format(Object) accepts a Number as epoch milliseconds; the result is in the
     * default time zone.
     */
    public static String timeToDate(long time) {
        return timeFormat.format(Long.valueOf(time));
    }

    /**
     * Contact query wrapper. HeliosHookDispatcher.dispatchPreInvoke receives the resolver, the
     * arguments and the method descriptor first, and a flagged result's value is returned instead
     * of running the query; otherwise ContentResolver.query runs as usual.
     */
    private static Cursor queryContactPhones(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver,
                new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor",
                new OptionItem(false,
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same interception pattern as queryContactPhones, used for the MediaStore orientation lookup.
     */
    private static Cursor queryImageOrientation(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver,
                new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor",
                new OptionItem(false,
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same pattern, for the mime type lookup in getMimeType(Uri).
     */
    private static Cursor queryMimeType(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver,
                new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor",
                new OptionItem(false,
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Reflective call with the same pre-invoke check; the hook gets the receiver and the argument
     * array together as its arguments.
     */
    private static Object invokeGetVolumes(Method method, Object receiver, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args},
                "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isFlag()) {
            return result.getValue();
        }
        return method.invoke(receiver, args);
    }

    /**
     * Same pre-invoke check as invokeGetVolumes, used for closeCurrentInput.
     */
    private static Object invokeCloseCurrentInput(Method method, Object receiver, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args},
                "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isFlag()) {
            return result.getValue();
        }
        return method.invoke(receiver, args);
    }

    /**
     * queryIntentActivities with the pre-invoke check, where a flagged value replaces the real
     * lookup; used by the four-argument createShareViaEmailIntent.
     */
    private static List<ResolveInfo> queryShareActivities(PackageManager manager, Intent intent, int flags) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", manager,
                new Object[]{intent, flags}, "java.util.List",
                new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return manager.queryIntentActivities(intent, flags);
    }

    /**
     * Same check, used by supportCloudSync.
     */
    private static List<ResolveInfo> queryCloudSyncActivities(PackageManager manager, Intent intent, int flags) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", manager,
                new Object[]{intent, flags}, "java.util.List",
                new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return manager.queryIntentActivities(intent, flags);
    }

    /**
     * Same check, used for the mail app and target lookups in the three-argument
     * createShareViaEmailIntent.
     */
    private static List<ResolveInfo> queryEmailShareActivities(PackageManager manager, Intent intent, int flags) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", manager,
                new Object[]{intent, flags}, "java.util.List",
                new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return manager.queryIntentActivities(intent, flags);
    }

    /**
     * Same check, used by modifyIntentExcludeApp.
     */
    private static List<ResolveInfo> queryExcludeAppActivities(PackageManager manager, Intent intent, int flags) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", manager,
                new Object[]{intent, flags}, "java.util.List",
                new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return manager.queryIntentActivities(intent, flags);
    }

    /**
     * Same check, used by startActivitySafely.
     */
    private static List<ResolveInfo> queryStartableActivities(PackageManager manager, Intent intent, int flags) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", manager,
                new Object[]{intent, flags}, "java.util.List",
                new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return manager.queryIntentActivities(intent, flags);
    }

    /**
     * Character offsets of a paragraph span: start inclusive, end exclusive. The fields are
     * private, but NotesUtil reads them directly, which nested classes allow.
     */
    static class ParagraphRange {
        private int start;
        private int end;

        ParagraphRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
