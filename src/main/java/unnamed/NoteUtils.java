/*
 * Static helpers for a notes app: they format note times in the app's chosen locale, read and
 * write settings in two SharedPreferences files, scan note text for `<image w=.. h=.. describe=..
 * name=..>` tags, compute line and cursor offsets in a TextView, and build share, contact and
 * login intents and dialogs. Time text flows through formatDateRange, then formatLocalizedTime and
 * sometimes formatAmPm, while daysBetween decides between a day label and a full date. Most
 * settings go through getPreferences(), which refreshes the static prefs field whenever the app
 * context exists; a few read the second file through getNotesPreferences() or open it directly.
 * Activity lookups, content queries and reflective calls pass first through a hook dispatcher that
 * may supply the result before the platform call runs. The cached prefs, background color and line
 * height are static and shared by every caller without locking.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.folder.FolderId;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.ReflectionUtils;
import com.mitara.notes.v2.widget.ChooserDialog;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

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
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class NoteUtils {

    /**
     * Last preferences object that getPreferences() obtained. It is replaced on every call that
     * has an app context; without a context the previous value is returned, which is null if none
     * was ever obtained.
     */
    private static SharedPreferences prefs;

    /**
     * Cache of the background color name. Null means it has not been loaded yet.
     * getBackgroundColor fills it from preferences and setBackgroundColor overwrites it, and once
     * set it is returned without rereading preferences.
     */
    private static String backgroundColor;

    private static SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public static boolean showTipFlag;
    public static boolean showTipFlagTwo;
    /**
     * Cached pixel size of R.dimen.detail_notes_line_height. Zero means not loaded; getLineHeight
     * and getScaledLineHeight call loadLineHeight on zero.
     */
    private static int lineHeight;

    /**
     * Formats only the time of day (FORMAT_SHOW_TIME) in the app locale, then passes it to
     * formatLocalizedTime with isAP set so English text gets its AM/PM marker spaced. sb is
     * cleared first because the Formatter appends to it, and a reused pair would otherwise return
     * the earlier text as well.
     */
    public static String formatDate(long mtime, Context mContext, Formatter formatter, StringBuilder sb) {
        String ret;
        sb.setLength(0);
        int flag = DateUtils.FORMAT_SHOW_TIME;
        ret = formatDateRange(mContext, formatter, mtime, flag);
        ret = formatLocalizedTime(mContext, ret, mtime, true, false);
        return ret;
    }

    /**
     * Package-private entry used by the error dialog's positive button; it just starts the sync
     * activity.
     */
    static void openSyncLogin(Activity act) {
        startSyncActivity(act);
    }

    /**
     * Grants read and write access on every uri to the named package. This lets each share target
     * chosen in createShareIntent open the attached streams. A null or empty list, or an empty
     * package name, does nothing.
     */
    public static void grantUriPermissions(final Context ctx,
                                           final ArrayList<Uri> uris, String pkg) {
        if(uris == null || uris.size() == 0 || TextUtils.isEmpty(pkg)){
            return;
        }
        for (int i = 0; i < uris.size(); i++) {
            ctx.grantUriPermission(pkg, uris.get(i),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Builds Resources in the language the user picked in the app. The index is stored under
     * "LocaleLanguage" in the second preferences file: 0 means follow the system locale, and any
     * other value indexes R.array.language_current_string. If the package lookup fails, the
     * context's own Resources are returned with no locale change.
     */
    private static Resources getLocalizedResources(Context context) {
        int language = getLocaleLanguage(context);
        Resources res = null;
        try {
            res = context.getPackageManager().getResourcesForApplication(context.getPackageName());
            Configuration conf = res.getConfiguration();
            if (language == 0) {
                conf.locale = getSystemLocale();
            } else {
                String languageCodes[] = context.getResources().getStringArray(R.array.language_current_string);
                // The stored index is used as is, so it must lie within the string array.
                String lanuageCode = languageCodes[language];
                // A five-character code is split into language (chars 0-1) and country (chars
                // 3-4), skipping whatever sits at index 2; for example "en-US" becomes
                // Locale("en", "US"). Any other length is used whole as the language.
                if (lanuageCode.length() == 5) {
                    String pre = lanuageCode.substring(0, 2);
                    String subfix = lanuageCode.substring(3, 5);
                    conf.locale = new Locale(pre, subfix);
                } else {
                    conf.locale = new Locale(lanuageCode);
                }
            }
            // Applies the chosen locale to this Resources object so getFolderName's getString
            // calls return text in that language; null metrics keep the current display metrics.
            res.updateConfiguration(conf, null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (res == null) {
            res = context.getResources();
        }
        return res;
    }
    /**
     * Relative label for a note time. A future time gives R.string.future, 0 days gives today, 1
     * gives yesterday, 2 to 6 give the weekday name, and 7 or more fill R.string.ago with the
     * count and the "days" word. For example, a time 10 days back yields the ago text with 10.
     */
    public static String formatRelativeTime(Context context, long mtime) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (mtime > currentTime) { 
            return context.getString(R.string.future);
        }

        String day = context.getString(R.string.days);
        int delta = daysBetween(mtime);
        if (delta < 7) {
            if (delta == 0 || delta == 1) {
                return getDayLabel(context, delta);
            }
            // A fresh Formatter is used so its builder starts empty; only the weekday is shown.
            return formatDateRange(context, new Formatter(), mtime, DateUtils.FORMAT_SHOW_WEEKDAY);
        } else {
            return String.format(context.getString(R.string.ago), delta, day);
        }
    }

    /**
     * Day string in the default time zone. A new SimpleDateFormat is made per call because that
     * class is not safe to share between threads.
     */
    public static String formatDay(long mtime) {
        SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateformat2.format(new Date(mtime));
    }

    /**
     * Date part used by formatDateAndTime: the today or yesterday label, the month and day when
     * the time falls in the current month, and otherwise the user's short system date format,
     * which includes the year.
     */
    private static String formatSmartDate(long mtime) {
        Context mContext = NotesApplication.getAppContext();
        int delta = daysBetween(mtime);
        if (delta == 0 || delta == 1) {
            return getDayLabel(mContext, delta);
        } else {
            Calendar sDate = Calendar.getInstance();
            sDate.setTimeInMillis(mtime);
            Calendar now = Calendar.getInstance();
            StringBuilder sb = new StringBuilder(50);
            Formatter formatter = new Formatter(sb);
            // Both year and month must match; earlier months of the same year go to the full
            // system date.
            if (now.get(Calendar.YEAR) == sDate.get(Calendar.YEAR)
                    && now.get(Calendar.MONTH) == sDate.get(Calendar.MONTH)) {
                return formatMonthDay(mtime, mContext, formatter, sb, false);
            } else {
                java.text.DateFormat dateFormat = DateFormat.getDateFormat(mContext);
                return dateFormat.format(sDate.getTime());
            }
        }
    }

    /**
     * Only 0 (today) and 1 (yesterday) have labels; any other delta gives an empty string.
     */
    private static String getDayLabel(Context context, int delta) {
        switch (delta) {
            case 0:
                return context.getString(R.string.today);
            case 1:
                return context.getString(R.string.yesterday);
            default:
                return "";
        }
    }

    /**
     * Time of day for mtime, using the application context and a new builder per call.
     */
    public static String formatTime(long mtime) {
        StringBuilder sb = new StringBuilder(50);
        Formatter formatter = new Formatter(sb);
        String date = formatDate(mtime, NotesApplication.getAppContext(), formatter, sb);
        return date;
    }

    /**
     * Date with the year and no time. It passes isAP and needMonth as false, so in Chinese the
     * text only loses its spaces, apart from the AM/PM suffix check in formatLocalizedTime.
     */
    public static String formatTimeWithFlags(long mtime, Context mContext, Formatter formatter, StringBuilder sb, boolean isAP) {
        String ret;
        sb.setLength(0);
        int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        ret = formatDateRange(mContext, formatter, mtime, flag);
        ret = formatLocalizedTime(mContext, ret, mtime, false, false);
        return ret;
    }
    /**
     * Always includes the time of day. For today and yesterday (delta 0 or 1) the time stands
     * alone; otherwise it follows month and day in the current year, or the full system date in
     * other years. A future time earlier in the same month gives a negative delta and takes the
     * date branch.
     */
    public static String formatDateTimeSmart(long mtime) {
        Context context = NotesApplication.getAppContext();
        int delta = daysBetween(mtime);
        StringBuilder sb = new StringBuilder(50);
        Formatter formatter = new Formatter(sb);
        String time = formatDate(mtime, context, formatter, sb);
        if ((delta >= 0 && delta <= 1)) {
            return time;
        } else {
            Calendar sDate = Calendar.getInstance();
            sDate.setTimeInMillis(mtime);
            Calendar now = Calendar.getInstance();
            if (now.get(Calendar.YEAR) == sDate.get(Calendar.YEAR)) {
                return formatMonthDay(mtime, context, formatter, sb, false) + " " + time;
            } else {
                java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
                return dateFormat.format(sDate.getTime()) + " " + time;
            }
        }
    }

    /**
     * Month and day without the year. needMonth is set so Chinese output has its month part
     * rewritten from the calendar month number.
     */
    public static String formatMonthDay(long mtime, Context mContext, Formatter formatter, StringBuilder sb, boolean isEn) {
        String ret;
        sb.setLength(0);
        int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        ret = formatDateRange(mContext, formatter, mtime, flag);
        ret = formatLocalizedTime(mContext, ret, mtime, false, true);
        return ret;
    }

    /**
     * The smart date from formatSmartDate, a space, then the time of day.
     */
    public static String formatDateAndTime(long mtime) {
        String date = formatSmartDate(mtime);
        date += " " + formatTime(mtime);
        return date;
    }

    /**
     * Cuts the title to at most 50 characters.
     */
    private static String truncateTitle(String title) {
        // The cut counts UTF-16 units; null passes through unchanged.
        if (title != null && title.length() > 50) {
            title = title.substring(0, 50);
        }
        return title;
    }

    /**
     * Builds the time of day, two spaces, then the month and day when the note is from the current
     * year, or the full date with year otherwise. formatter and sb are reused, and each helper
     * clears sb before writing, so the parts do not run together.
     */
    public static String formatNoteTime(long mtime) {
        Calendar cal = Calendar.getInstance();
        // cal is set before the negative-value substitution below, so the year test uses the
        // original mtime; a negative mtime therefore takes the full-date branch.
        cal.setTimeInMillis(mtime);
        StringBuilder sb = new StringBuilder(50);
        Formatter formatter = new Formatter(sb);

        Calendar nowCal = Calendar.getInstance();
        long now = System.currentTimeMillis();
        // formatLocalizedTime returns null for non-positive timestamps, so negative times are
        // shown as the current moment instead.
        if (mtime < 0) {
            mtime = now;
        }
        StringBuilder time = new StringBuilder();

        String dateString = NoteUtils.formatDate(mtime,
                NotesApplication.getAppContext(), formatter, sb);
        // formatDate returns null when there is no app context; the guard keeps "null" out of the
        // text.
        if (!TextUtils.isEmpty(dateString)) {
            time.append(dateString);
        }

        if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) {
            time.append("  ");
            time.append(formatMonthDay(mtime,
                    NotesApplication.getAppContext(), formatter, sb, false));
        } else {
            time.append("  ");
            time.append(formatTimeWithFlags(mtime,
                    NotesApplication.getAppContext(), formatter, sb, false));
        }

        return time.toString();
    }
    /**
     * Streams the file through DigestUtils.md5 and hex-encodes the 16-byte digest into 32
     * lowercase characters. It returns null when the file is missing or cannot be read, and the
     * stream is closed in finally on every path. md5OfPath/getFileMd5 give "" on failure instead
     * and may return fewer characters.
     */
    public static String computeFileMd5(File file) {
        FileInputStream fis = null;
        String md5Str = null;
        try {
            fis = new FileInputStream(file);
            md5Str = new String(Hex.encodeHex(DigestUtils.md5(fis)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5Str;
    }

    /**
     * Maps a displayed storage path to the real file system path.
     */
    public static String resolveStoragePath(String path) {
        // Only active on the vendor device that DeviceUtils reports. The longer "/Phone
        // Storage/App Cloning Data" prefix is tested before "/Phone Storage", because the shorter
        // prefix would also match it. For example, "/Phone Storage/Download/a.jpg" becomes the
        // app's external files dir followed by "/Download/a.jpg".
        if (!TextUtils.isEmpty(path) && DeviceUtils.isSmartisan()) {
            String filesDir = NotesApplication.getAppContext().getExternalFilesDir(null).toString();
            if (path.startsWith("/Phone Storage/App Cloning Data")) {
                return path.replaceFirst("/Phone Storage/App Cloning Data", "/storage/emulated/10");
            }
            if (path.startsWith("/Phone Storage")) {
                return path.replaceFirst("/Phone Storage", filesDir);
            }
            // For "/SD Card" each mounted volume is tried in turn, and the first candidate that
            // exists on disk wins. If none exists, the path falls through and is returned
            // unchanged.
            if (path.startsWith("/SD Card")) {
                ArrayList<String> storageDirs = getExternalStorageDirs(NotesApplication.getAppContext());
                if (storageDirs != null && storageDirs.size() > 0) {
                    for (int i = 0, size = storageDirs.size(); i < size; i++) {
                        String candidate = path.replace("/SD Card", storageDirs.get(i));
                        if (new File(candidate).exists()) {
                            return candidate;
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * DateUtils picks its wording from the JVM default locale, so the default is switched to the
     * app configuration's locale for the call and then put back. Start and end are the same
     * instant, so a single moment is formatted in the default time zone.
     */
    public static String formatDateRange(Context context,
            Formatter formatter, long timeStamp, int flag) {
        Locale defLocale = Locale.getDefault();
        Locale currentLocale = context.getResources().getConfiguration().locale;
        Locale.setDefault(currentLocale);
        String formatted = DateUtils.formatDateRange(context, formatter,
                timeStamp, timeStamp, flag, null).toString();
        Locale.setDefault(defLocale);
        return formatted;
    }

    /**
     * Adjusts a formatted date or time to the app locale: Chinese texts get
     * their spaces removed and the month number rewritten, English texts get
     * the AM/PM marker spaced out.
     */
    private static String formatLocalizedTime(Context context, String timeStr,
            long timeStamp, boolean isAP, boolean needMonth) {
        // Null context, null text or a timestamp of 0 or less gives null, which callers such as
        // formatNoteTime must handle.
        if (context == null || timeStr == null || timeStamp <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String defLanguage = Locale.getDefault().getLanguage();
        String curLanguage = context.getResources().getConfiguration().locale
                .getLanguage();
        timeStr = timeStr.trim();
        int length = timeStr.length();
        // Chinese text keeps every non-space character. With needMonth, the first character is
        // replaced by the calendar month number 1-12. When the month index reaches a threshold (9
        // for a first char up to U+0100, else 10), one extra source char is skipped. For example,
        // October text "10月5日" (index 9, first char '1') gives "10" then "月5日"; March text "3月5日"
        // only swaps its '3'.
        if (curLanguage.equals("zh")) {
            char ch = timeStr.charAt(0);
            for (int i = 0; i < length; i++) {
                char chr = timeStr.charAt(i);
                if (chr != ' ') {
                    if (i == 0 && needMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timeStamp);
                        int month = calendar.get(Calendar.MONTH);
                        sb.append(month + 1);
                        if (month >= (ch > '\u0100' ? 10 : 9)) {
                            // Together with the loop's own increment this skips the second digit
                            // of a two-digit month, so it is not copied twice.
                            i += 1;
                        }
                    } else {
                        sb.append(timeStr.charAt(i));
                    }
                }
            }
            // A trailing AM/PM marker gets the 12-hour layout instead.
            String suffix = timeStr.substring(length - 2, length);
            if (!TextUtils.isEmpty(suffix)) {
                String lowerSuffix = suffix.toLowerCase();
                if (lowerSuffix.equals("am") || lowerSuffix.equals("pm")) {
                    // The space-stripped text built above is discarded and the AM/PM layout is
                    // rebuilt from the trimmed original.
                    sb.delete(0, sb.length());
                    sb.append(formatAmPm(context, timeStr));
                }
            }
        } else if (curLanguage.equals("en")) {
            if (isAP) {
                sb.append(formatAmPm(context, timeStr));
            } else {
                sb.append(timeStr);
            }
        } else {
            sb.append(timeStr);
        }
        return sb.toString();
    }
    /**
     * Counts calendar days from time back to now. Within the same month it is the day-of-month
     * difference, e.g. the 5th seen on the 12th gives 7. Otherwise it counts whole 24-hour spans
     * and adds one when the leftover part crosses into another weekday. For example, 23:00 on the
     * last day of a month seen at 08:00 next day gives 0 spans plus 1, which is 1.
     */
    private static int daysBetween(long time) {
        Calendar sDate = Calendar.getInstance();
        sDate.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        int betweenDays;

        // Same month: plain difference of the day of month
        if (now.get(Calendar.YEAR) == sDate.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == sDate.get(Calendar.MONTH)) {
            betweenDays = now.get(Calendar.DAY_OF_MONTH)
                    - sDate.get(Calendar.DAY_OF_MONTH);
            return betweenDays;
        }

        // Otherwise count whole days, one more if the remainder crosses a day boundary
        long delta = (now.getTimeInMillis() - sDate.getTimeInMillis())
                / DateUtils.DAY_IN_MILLIS;
        long denominator = delta * DateUtils.DAY_IN_MILLIS;
        long beforeDay = sDate.getTimeInMillis() + denominator;
        // Date.getDay gives the weekday 0-6 in the default time zone; a different weekday after
        // adding the whole spans means the remainder crossed midnight.
        if (new Date(beforeDay).getDay() != new Date(now.getTimeInMillis())
                .getDay()) {
            betweenDays = (int) (delta + 2L - 1L);
        } else {
            betweenDays = (int) (delta + 1L - 1L);
        }
        return betweenDays;
    }

    /**
     * With the 12-hour setting, every space is removed and a single space is put before the last
     * two characters, e.g. "3:05pm" becomes "3:05 pm". With the 24-hour setting the text is
     * returned unchanged.
     */
    private static String formatAmPm(Context context, String time) {
        StringBuilder sb = new StringBuilder();
        int length = time.length();
        if (!DateFormat.is24HourFormat(context)) {
            StringBuilder sb1 = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (time.charAt(i) != ' ') {
                    sb1.append(time.charAt(i));
                }
            }
            int sbLength = sb1.length();
            int startIndex = sbLength - 2;
            String afterAM = sb1.substring(0, startIndex);
            String front = sb1.substring(startIndex, sbLength);
            sb.append(afterAM);
            sb.append(" ");
            sb.append(front);
        } else {
            sb.append(time);
        }

        return sb.toString();
    }

    /**
     * Deletes every image tag. The lazy ".*?" stops the describe part at the first " name=" and
     * the name at the first '>' that follows. The same pattern appears in all the tag helpers
     * below and must stay identical in each.
     */
    public static String removeImageTags(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replaceAll("<image w=\\d+ h=\\d+ describe=.*? name=.*?>", "");
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Trims the content to its first non-empty line and at most 80 code points.
     */
    public static String trimForPreview(String content) {
        // Trims, reduces multi-line text to its first usable line, then cuts to 80 code points so
        // a surrogate pair is never split; an emoji counts as one.
        content = content.trim();
        // get first line
        if (content.contains("\n")) {
            // getFirstNonEmptyLine returns the input unchanged when no line qualifies.
            content = NoteUtils.getFirstNonEmptyLine(content);
        }

        int[] points = LineUtils.toCodePoints(content);
        if (points.length > 80) {
            content = new String(points, 0, 80);
        }
        return content;
    }

    /**
     * Prefix test on the MIME string; null gives false.
     */
    public static boolean isAudioMime(String mime) {
        if (mime != null) {
            return mime.startsWith("audio/") ? true : false;
        }
        return false;
    }

    /**
     * @return preview text
     */
    public static String getPreviewText(String text) {
        // Each image tag is swapped for a line break, so text before and after a tag ends up on
        // separate lines and the first non-empty one becomes the preview. A note with tags but no
        // text shows R.string.image_note instead.
        String preview = trimForPreview(replaceImageTags(text, "\n"));
        if (TextUtils.isEmpty(preview) && hasImageTag(text)) {
            preview = NotesApplication.getAppContext().getResources()
                    .getString(R.string.image_note);
        }

        return preview;
    }

    /**
     * @return call note text info
     */
    public static String getCallInfoText(NotesData note, boolean isConflict) {
        // For a conflict copy, the modify time is wrapped in R.string.conflict_call_info, or left
        // bare if there is no app context. Otherwise buildCallInfo is used, which returns null
        // when the note has neither call name nor number.
        String callInfo;
        if (isConflict) {
            callInfo = formatDateAndTime(note.getModifyTime());
            Context context = NotesApplication.getAppContext();
            if (context != null) {
                callInfo = context.getResources().getString(
                        R.string.conflict_call_info, callInfo);
            }
        } else {
            callInfo = buildCallInfo(note);
        }
        return callInfo;
    }
    /**
     * @return cursor line
     */
    public static int getCursorLine(TextView textView) {
        // Uses layout lines, so a wrapped paragraph spans several lines. Returns -1 without a
        // view, before the first layout pass when getLayout() is null, or when there is no
        // selection.
        if (textView != null) {
            int selectIndex = Selection.getSelectionStart(textView.getText());
            Layout layout = textView.getLayout();
            if (layout == null) {
                return -1;
            }
            if (selectIndex != -1) {
                return layout.getLineForOffset(selectIndex);
            }
        }
        return -1;
    }

    /**
     * Name shown for the folder saved by saveCurrentFolder, resolved through getFolderName.
     */
    public static String getCurrentFolderName(Context context) {
        FolderId folder = getCurrentFolder();
        return getFolderName(context, folder.getId());
    }

    public static FolderId getCurrentFolder() {
        // Defaults to type 1 (all notes) with an empty label when preferences are unavailable.
        // When the file exists but the sync id was never saved, the label is null.
        int typeId = 1;
        SharedPreferences prefs = getPreferences();
        String label = "";
        if (prefs != null) {
            label = prefs.getString("current_folder_sync_id",
                    null);
            typeId = prefs.getInt("current_folder_id",
                    1);
        }
        return new FolderId(typeId, label);
    }

    /**
     * Reads the com_draberen_notes file, which is a different preferences file from the one
     * getPreferences() opens. Keys written through one are not visible through the other.
     */
    private static int getLocaleLanguage(Context context) {
        // A missing key gives 0, which getLocalizedResources treats as "follow the system locale".
        SharedPreferences sp = context.getSharedPreferences(
                "com_draberen_notes", Context.MODE_PRIVATE);
        return sp.getInt("LocaleLanguage", 0);
    }

    /**
     * @return line start index
     */
    public static int getLineStartOfCursor(TextView textView) {
        // Start offset of the cursor's layout line, so it differs from getLineStartOffset on
        // wrapped text. Returns 0 without a view or layout.
        if (textView != null) {
            int cursorLine = getCursorLine(textView);
            Layout layout = textView.getLayout();
            if (layout != null) {
                return layout.getLineStart(cursorLine);
            }
        }
        return 0;
    }

    /**
     * @return current line text
     */
    public static String getCurrentLineText(TextView textView) {
        // Text from the start of the cursor's logical line up to the cursor, without the newline.
        if (textView == null) {
            return "";
        }
        int start = textView.getSelectionStart();
        return getLineTextBefore(textView, start);
    }

    /**
     * @return line text
     */
    public static String getLineTextBefore(TextView textView, int start) {
        // Scans backwards from start for the last '\n' and returns what follows it. For "ab\ncd"
        // with start 4, the newline is at 2 and the result is "c". A start of 0 gives "".
        if (start == 0 || textView == null) {
            return "";
        }
        CharSequence before = textView.getText().subSequence(0, start);
        int beforeLength = before.length();
        for (int i = beforeLength - 1; i >= 0; i--) {
            char ch = before.charAt(i);
            if (ch == '\n') {
                CharSequence charSequence = before.subSequence(i + 1, start);
                return charSequence.toString();
            }
        }
        return before.toString();
    }

    /**
     * @return line end index
     */
    public static int getCursorLineEnd(TextView textView) {
        // Offset of the first '\n' at or after the cursor, or the text length on the last line; 0
        // without a view.
        if (textView != null) {
            int selectEndIndex = textView.getSelectionStart();
            return NoteUtils.getLineEndIndex(textView, selectEndIndex);
        } else {
            return 0;
        }
    }

    /**
     * Widens the selection to whole lines.
     *
     * @return selected line info
     */
    private static SelectionRange getSelectedLineRange(TextView textView) {
        // Orders the selection bounds, then widens start back to just after the previous '\n' (or
        // 0) and end forward to the next '\n' (or the text length). The end newline itself is
        // excluded. For "ab\ncd\nef" with the cursor at 4, the range is 3..5, which is "cd".
        if (textView == null) {
            return new SelectionRange(0, 0);
        }
        int selectStartIndex = textView.getSelectionStart();
        int selectEndIndex = textView.getSelectionEnd();
        int temp = Math.min(selectStartIndex, selectEndIndex);
        selectEndIndex = Math.max(selectStartIndex, selectEndIndex);
        selectStartIndex = temp;
        CharSequence charSequence = textView.getText();
        CharSequence content = charSequence.subSequence(0, selectStartIndex);
        // The contains check decides the first-line case: with no earlier newline, the start goes
        // to 0.
        if (content.toString().contains("\n")) {
            for (int i = selectStartIndex - 1; i >= 0; i--) {
                char ch = charSequence.charAt(i);
                if (ch == '\n') {
                    selectStartIndex = i + 1;
                    break;
                }
            }
        } else {
            selectStartIndex = 0;
        }
        content = charSequence.subSequence(selectEndIndex, textView.length());
        if (content.toString().contains("\n")) {
            // The scan starts at selectEndIndex itself, so a selection ending right before a '\n'
            // keeps its end there.
            for (int i = selectEndIndex; i < textView.length(); i++) {
                char ch = charSequence.charAt(i);
                if (ch == '\n') {
                    selectEndIndex = i;
                    break;
                }
            }
        } else {
            selectEndIndex = textView.length();
        }

        return new SelectionRange(Math.min(selectStartIndex, selectEndIndex),
                Math.max(selectStartIndex, selectEndIndex));
    }

    /**
     * Start (inclusive) and end (exclusive) offsets of whole selected lines; splitSelection reads
     * the fields directly.
     */
    static class SelectionRange { 
        private int start;
        private int end;

        SelectionRange(int s, int e) {
            start = s;
            end = e;
        }
    }

    /**
     * @return line start index
     */
    public static int getLineStartOffset(TextView textView) {
        // Logical line start of the cursor, found by scanning back for '\n' through
        // getLineStartIndex.
        int textLength = textView.getSelectionStart();
        return getLineStartIndex(textView, textLength);
    }

    /**
     * Runs Analytics.instance.deleteImage on a new thread per call so the caller does not wait; an
     * exception there ends only that thread.
     */
    public static void runInBackground(final String persist) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Analytics.instance.deleteImage(persist);
            }
        }).start();
    }

    /**
     * @return line text
     */
    public static String getLineTextAt(TextView textView, int start) {
        // Whole logical line containing start. The method first runs forward to the next '\n' (or
        // the end), then back to the previous '\n'. For "ab\ncd\nef" with start 4, the limit is 5
        // and the result is "cd". A start of 0 or less gives "", even when the first line has
        // text.
        if (start <= 0 || textView == null) {
            return "";
        }
        CharSequence charSequence = textView.getText();
        int textLength = textView.length();
        int limitLen = start;
        if (start < textLength) {
            for (int i = start; i < textLength; i++) {
                char ch = charSequence.charAt(i);
                if (ch == '\n') {
                    limitLen = i;
                    break;
                }
            }
        } else {
            limitLen = textLength;
        }
        CharSequence before = charSequence.subSequence(0, limitLen);
        int beforeLength = before.length();
        for (int i = beforeLength - 1; i >= 0; i--) {
            char ch = before.charAt(i);
            if (ch == '\n') {
                CharSequence charSequence2 = before.subSequence(i + 1, limitLen);
                return charSequence2.toString();
            }
        }
        return before.toString();
    }

    /**
     * @return text scale value
     */
    public static float getTextScale() {
        // Falls back to NoteSettingDefaults.getDefaultScale() when the key is unset or preferences
        // are unavailable.
        float textScale;
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            textScale = prefs.getFloat("pref_text_scale_key",
                    NoteSettingDefaults.getDefaultScale());
        } else {
            textScale = NoteSettingDefaults.getDefaultScale();
        }
        return textScale;
    }     

    /**
     * @return cursor column
     */
    public static int getCursorColumn(TextView textView) {
        // Distance from the logical line start to the cursor, e.g. 4 - 3 = 1 for a cursor at 4 in
        // "ab\ncd". A null view or a cursor at 0 gives 0 without touching the view.
        int column;
        int selectionStart = (textView == null) ? 0 : textView
                .getSelectionStart();
        if (selectionStart == 0) {
            column = 0;
        } else {
            column = selectionStart - getLineStartOffset(textView);
        }
        return column;
    }    

    /**
     * @return all notes folder
     */
    public static FolderItem createAllNotesFolder(Context context) {
        // Type 1 matches the all-notes case in getFolderName and isVisibleFolderType.
        FolderItem folder = new FolderItem();
        folder.setType(1);
        folder.setName(context.getString(R.string.folder_all_notes));
        return folder;
    }
    
    /**
     * Returns the cached value when present. If preferences are unavailable the default is
     * returned but not cached, so a later call tries again.
     */
    public static String getBackgroundColor() {
        String color = backgroundColor;
        if (color == null) {
            SharedPreferences prefs = getPreferences();
            if (prefs != null) {
                color = prefs.getString(
                        "pref_background_color_key",
                        NoteSettingDefaults.getDefaultMode());
                backgroundColor = color;
            } else {
                color = NoteSettingDefaults.getDefaultMode();
            }
        }

        return color;
    }

    public static String getFolderListSort() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getString(
                    "pref_folder_list_sort_key",
                    NoteSettingDefaults.getTimeField());
        } else {
            return NoteSettingDefaults.getTimeField();
        }
    }

    /**
     * @return default density
     */
    public static float getDefaultDensity() {
        // 0 means no density has been saved by setDefaultDensity.
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getFloat(
                    "pref_default_density_key", 0);
        } else {
            return 0;
        }
    }

    public static String getNoteListSort() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getString("pref_note_list_sort_key",
                    NoteSettingDefaults.getDescOrder());
        } else {
            return NoteSettingDefaults.getDescOrder();
        }
    }
    /**
     * Reopens the main file each time an app context exists and stores it in the static field.
     * Several callers below use the result without a null check and rely on a context having
     * existed at least once.
     */
    public static SharedPreferences getPreferences() {
        if (NotesApplication.getAppContext() != null) {
            prefs = NotesApplication.getAppContext().getSharedPreferences(
                    "com_mitara_notes", Context.MODE_PRIVATE);
        }
        return prefs;
    }  

    /**
     * Stored in the second file; commit writes to disk before returning, unlike the apply writes
     * elsewhere.
     */
    public static void setNoteEditing(boolean editing) {
        SharedPreferences prefs = getNotesPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("pref_note_editing", editing)
                    .commit();
        } else {
            DebugLog.logError("Fail to save edit status:" + editing);
        }
    }

    /**
     * @return first non empty line
     */
    public static String getFirstNonEmptyLine(String content) {
        // get first line
        if (!TextUtils.isEmpty(content) && content.contains("\n")) {
            // Picks the first line that is not empty and is not a lone zero-width space (U+200B);
            // a line that merely starts with U+200B still qualifies. If no line qualifies, or the
            // content has no '\n', the content comes back unchanged.
            String[] split = content.split("\n");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (split[i].length() > 0) {
                        char indexChar = split[i].charAt(0);
                        String hex = Integer.toHexString(indexChar);
                        if (!TextUtils.isEmpty(split[i]) ? !(split[i]
                                .length() == 1 && hex.equals("200b")) : false) {
                            content = split[i];
                            break;
                        }
                    }
                }
            }
        }

        return content;
    }
    /**
     * @return line height
     */
    public static int getScaledLineHeight(Context context) {
        // Loads the pixel height once, then scales by the user's text scale and truncates, e.g.
        // 60px at 1.5 gives 90.
        if (lineHeight == 0) {
            loadLineHeight(context);
        }
        return (int) (lineHeight * getTextScale());
    }

    /**
     * True if the content has image tags but no text besides them.
     */
    public static boolean isBlankNoteContent(String content) {
        // True only when nothing but whitespace remains after removing tags and at least one tag
        // was present; plain empty text gives false.
        String removedTagContent = trimForPreview(replaceImageTags(content, "\n"));
        removedTagContent = removedTagContent.trim();
        if (TextUtils.isEmpty(removedTagContent)) {
            if (hasImageTag(content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a note with a call name or number, otherwise null. The number field may hold several
     * numbers joined by '%': with no name, "123%456" counts 2 and gives the R.string.confCall
     * text, while a single number stands in as the name. The name is cut to 50 characters and
     * combined with the call time in R.string.call_info.
     */
    private static String buildCallInfo(NotesData data) {
        if (data != null
                && (!TextUtils.isEmpty(data.getCallName()) || !TextUtils
                        .isEmpty(data.getCallNumber()))) {
            String contactName = null;
            int phoneNum = 1;

            // trim is only called on a non-empty name, so a null name is never dereferenced here.
            if (TextUtils.isEmpty(data.getCallName())) {
                contactName = data.getCallName();
            } else {
                contactName = data.getCallName().trim();
            }

            if (!TextUtils.isEmpty(data.getCallNumber())) {
                phoneNum = data.getCallNumber().split("%").length;
            }

            Context context = NotesApplication.getAppContext();
            if (TextUtils.isEmpty(contactName)) {
                if (phoneNum > 1) {
                    contactName = context.getResources().getString(
                            R.string.confCall, String.valueOf(phoneNum));
                } else {
                    contactName = data.getCallNumber();
                }
            }
            contactName = truncateTitle(contactName);

            String callnum = formatDateAndTime(data.getCallTimeStamp());
            String callInfo = context.getResources().getString(
                    R.string.call_info, callnum, contactName);

            return callInfo;
        } else {
            return null;
        }
    }

    /**
     * @return markdown count
     */
    public static int getMarkdownCount() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        int markdownCount = 0;
        if (prefs != null) {
            markdownCount = prefs
                    .getInt("pref_markdown_count_key", 0);
        }
        return markdownCount;
    }

    /**
     * @return version code
     */
    public static int getSensitiveFileVersionCheck() {
        // Unset gives -100, a different default from getSensitiveFileVersion's 0, so "never
        // checked" stays distinguishable.
        int versionCode = -100;
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            versionCode = prefs.getInt("pref_sensitive_file_version_code_key_check_version", -100);
        }
        return versionCode;
    }


    public static int getMarkdownEnabled() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        int markdownFlag = 0;
        if (prefs != null) {
            markdownFlag = prefs.getInt("pref_markdown_enable_key", 0);
        }
        return markdownFlag;
    }

    /**
     * Reads the mime type column of a content uri.
     */
    public static String queryMimeType(Uri uri) {
        // Only uris whose decoded text starts with "content" are queried. The "mime_type" column
        // of the first row is returned. No row, a missing column or any other exception gives
        // null, and the cursor is closed in finally.
        String mimeType = null;
        if (uri != null) {
            try {
                String decoded = Uri.decode(uri.toString());
                if (decoded != null && decoded.startsWith("content")) {
                    Cursor cursor = queryResolverForType(NotesApplication.getAppContext().getContentResolver(),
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
     * @return image mime type
     */
    public static String getImageMimeType(String image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the image header without allocating pixels; outMimeType stays
        // null if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image, options);
        return options.outMimeType;
    }

    /**
     * @return mime type
     */
    public static String getMimeType2(Context context, Uri uri) {

        // A uri with no scheme, such as a bare file path, gives null. Content uris ask
        // ContentResolver.getType, file uris map the lowercased extension through MimeTypeMap, and
        // other schemes are logged and give null.
        if(uri.getScheme() == null) {
            return null;
        }

        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.getEncodedPath());
            if (fileExtension != null) {
                fileExtension = fileExtension.toLowerCase();
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension);
            }
        } else {
            Log.d("NoteUtil", "Could not determine mime type for Uri " + uri);
        }
        return mimeType;
    }

    /**
     * @return footer background resource
     */
    public static int getFooterBgRes() {
        // The four known color names pick their own footer drawable; any other value keeps the
        // default one. getItemBgRes and getHeaderBgRes use the same mapping.
        String backgroundColor = NoteUtils.getBackgroundColor();
        int footRes = R.drawable.mixed_view_footer_bg;
        if ("light".equals(backgroundColor)) {
            footRes = R.drawable.mixed_view_light_footer_bg;
        } else if ("default".equals(backgroundColor)) {
            footRes = R.drawable.mixed_view_footer_bg;
        } else if ("dark".equals(backgroundColor)) {
            footRes = R.drawable.mixed_view_dark_footer_bg;
        } else if ("darkest".equals(backgroundColor)) {
            footRes = R.drawable.mixed_view_darkest_footer_bg;
        }
        return footRes;
    }



    /**
     * @return item background resource
     */
    public static int getItemBgRes() {
        String backgroundColor = NoteUtils.getBackgroundColor();
        int itemRes = R.drawable.mixed_view_item_bg;
        if ("light".equals(backgroundColor)) {
            itemRes = R.drawable.mixed_view_light_item_bg;
        } else if ("default".equals(backgroundColor)) {
            itemRes = R.drawable.mixed_view_item_bg;
        } else if ("dark".equals(backgroundColor)) {
            itemRes = R.drawable.mixed_view_dark_item_bg;
        } else if ("darkest".equals(backgroundColor)) {
            itemRes = R.drawable.mixed_view_darkest_item_bg;
        }
        return itemRes;
    }
    /**
     * Replaces the name of the first image tag with a fresh copy of the preset image.
     */
    public static String replaceImageNameIfExists(String text) {
        // Takes the first image tag and reads its name between "name=" and the closing '>'. For
        // `<image w=10 h=20 describe=x name=a.jpg>` the name is "a.jpg". A fresh copy of the
        // preset image replaces that name only if the copy is non-empty. Pattern.quote makes the
        // old name literal, so dots or brackets in it match as written.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        String image = findImageTags(text).get(0);
        // 5 is the length of "name=", so the index points just past it.
        int lastIndex = image.indexOf("name=") + 5;
        int endIndex = image.length() - 1;
        if (endIndex > lastIndex) {
            String name = image.substring(lastIndex, endIndex);
            String newName = NoteUtils.copyPresetImage();
            if (!TextUtils.isEmpty(newName)) {
                File copyImage = new File(AppStorage.attachFolder, newName);
                if (copyImage.exists() && copyImage.length() > 0) {
                    text = text.replaceFirst(Pattern.quote(name), newName);
                }
            }
        }
        return text;
    }
    public static int getRichNoteCount() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        int richTextCount = 0;
        if (prefs != null) {
            richTextCount = prefs.getInt(
                    "pref_rich_note_key", 0);
        }
        return richTextCount;
    }

    public static String getPathFromUri(Uri uri) {
        Context context = NotesApplication.getAppContext();
        String path = UriPathUtils.getPathFromUri(context, uri);
        return path;
    }


    /**
     * @return note count
     */
    public static int getNoteCount() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        int noteCount = 0;
        if (prefs != null) {
            noteCount = prefs.getInt("pref_note_count_key", 0);
        }
        return noteCount;
    }

    public static int getRecycleBinNoteCount() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        int noteCount = 0;
        if (prefs != null) {
            noteCount = prefs.getInt("pref_note_count_inrecyclebin_key", 0);
        }
        return noteCount;
    }

    public static final int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps volume paths under /storage but drops the one ending in "emulated". For example,
     * "/storage/emulated" is dropped while a removable card path under /storage is kept.
     */
    public static ArrayList<String> getExternalStorageDirs(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<String> volumePaths = getStorageVolumePaths(context);
        if (volumePaths != null && volumePaths.size() > 0) {
            for (int i = 0, size = volumePaths.size(); i < size; i++) {
                String mountStr = volumePaths.get(i);
                if (!TextUtils.isEmpty(mountStr)) {
                    if (mountStr.startsWith("/storage")) {
                        if (!mountStr.endsWith("emulated")) {
                            list.add(mountStr);
                        }
                    }
                }
            }
        }
        return list;
    }

    public static final int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Offset of the first '\n' at or after start, or the text length when there is none or start
     * is past the end; 0 without a view.
     */
    public static int getLineEndIndex(TextView textView, int start) {
        int lineEndIndex = 0;
        if (textView != null) {
            int textLength = textView.length();
            if (start <= textLength) {
                CharSequence charSequence = textView.getText();
                CharSequence charSequence2 = charSequence.subSequence(start,
                        textLength);
                int charSequence2Length = charSequence2.length();
                for (int i = 0; i < charSequence2Length; i++) {
                    char ch = charSequence2.charAt(i);
                    if (ch == '\n') {
                        lineEndIndex = start + i;
                        return lineEndIndex;
                    }
                }
            }
            lineEndIndex = textLength;
        }

        return lineEndIndex;
    }

    /**
     * @return version code
     */
    public static int getSensitiveFileVersion() {
        int versionCode = 0;
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            versionCode = prefs.getInt(
                    "pref_sensitive_file_version_code_key", 0);
        }
        return versionCode;
    }

    /**
     * Offset just after the last '\n' before start, or 0 when there is none or no view.
     */
    public static int getLineStartIndex(TextView textView, int start) {
        if (textView != null) {
            CharSequence charSequence = textView.getText();
            CharSequence startToEnd = charSequence.subSequence(0, start);
            int startToEndLength = startToEnd.length();
            for (int i = startToEndLength - 1; i >= 0; i--) {
                char ch = startToEnd.charAt(i);
                if (ch == '\n') {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * @return 返回字符个数
     */
    public static int countCodePoints(String content) {
        // Trims, removes every '\n', then counts code points. For example, "a\nb" plus one emoji
        // counts 3; other whitespace such as interior spaces still counts.
        if (!TextUtils.isEmpty(content)) {
            content = content.trim();
            content = content.replaceAll("\n", "");
            if (TextUtils.isEmpty(content)) {
                return 0;
            }
            return content.codePointCount(0, content.length());
        } else {
            return 0;
        }
    }

    /**
     * @return header background resource
     */
    public static int getHeaderBgRes() {
        String backgroundColor = NoteUtils.getBackgroundColor();
        int headerRes = R.drawable.mixed_view_header_bg;
        if ("light".equals(backgroundColor)) {
            headerRes = R.drawable.mixed_view_light_header_bg;
        } else if ("default".equals(backgroundColor)) {
            headerRes = R.drawable.mixed_view_header_bg;
        } else if ("dark".equals(backgroundColor)) {
            headerRes = R.drawable.mixed_view_dark_header_bg;
        } else if ("darkest".equals(backgroundColor)) {
            headerRes = R.drawable.mixed_view_darkest_header_bg;
        }
        return headerRes;
    }
    
    /**
     * @return plain text count
     */
    public static int getPlainTextCount() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        int textCount = 0;
        if (prefs != null) {
            textCount = prefs.getInt(
                    "pref_plain_text_note_key", 0);
        }
        return textCount;
    }

    public static String getSurveyInfo() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        // No null check on preferences; returns null when nothing was saved by setSurveyInfo.
        String info = prefs.getString("SURVEY_INFO", null);
        return info;
    }

    /**
     * @return sync over time
     */
    public static long getSyncOverTime() {
        // Returns the current time when the key is unset; hasSyncTime tells a stored value from
        // this fallback.
        long overTime = System.currentTimeMillis();
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            overTime = prefs.getLong(
                    "notes_sync_over_time",
                    System.currentTimeMillis());
        }
        return overTime;
    }

    public static Locale getSystemLocale(){
        // Above API 23 the system Resources locale is used, so temporary changes to the JVM
        // default do not leak in; on older versions Locale.getDefault() is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return Resources.getSystem().getConfiguration().locale;
        }
        return Locale.getDefault();
    }

    /**
     * @return line height
     */
    public static int getLineHeight(Context context) {
        if (lineHeight == 0) {
            loadLineHeight(context);
        }
        // Unscaled pixel height; getScaledLineHeight applies the text scale.
        return lineHeight;
    }

    public static void setGuideShown() {
        // Uses apply, so the write reaches disk later; there is no null check on preferences.
        getPreferences().edit().putBoolean("HAS_SHOW_GUIDE", true).apply();
    }

    public static String getPermissionDescStatus() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        String status = prefs.getString("PERMISSION_DESC_STATUS", null);
        return status;
    }

    /**
     * @return true if has image tag
     */
    public static boolean hasImageTag(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The pattern is compiled on every call; find() stops at the first tag.
        Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * @return true if show mobile network tip
     */
    public static boolean isMobileNetworkTip() {
        return getPreferences().getBoolean(
                "MOBILE_NETWORK_TIP", false);
    }

    /**
     * 是否是gif格式图片
     */
    public static boolean isGifPath(String path) {
        // A plain path has no scheme, so getMimeType2 gives null and only the ".gif" or ".GIF"
        // suffix decides; mixed case such as ".Gif" does not match.
        String mimetype = getMimeType2(NotesApplication.getAppContext(), Uri.parse(path));
        if ((mimetype != null && mimetype.equals("image/gif"))
                || path.endsWith(".gif")
                || path.endsWith(".GIF")) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks the tags in order. For each one it checks the tag's describe text, then the plain text
     * between the previous tag and this one, and after the last tag it checks the tail. Tag sizes
     * and names are never searched, and a term cut in two by a tag is not found. For example,
     * "abc" + a tag with describe=cat + "def" matches "cat" through the describe.
     */
    public static boolean searchInContent(String textContent, String searchText) {
        if (TextUtils.isEmpty(textContent)) {
            return false;
        }
        DebugLog.log("SEARCH_ textContent:" + textContent + " searchText : "
                + searchText);
        Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
        Matcher matcher = pattern.matcher(textContent);
        int index = 0;
        while (matcher.find()) {
            int bigen = matcher.start();
            int end = matcher.end();
            String match = textContent.substring(bigen, end);
            // 9 is the length of "describe=", and the -1 drops the space before "name=". A
            // trailing space is added to the result.
            int lastIndex = match.indexOf("describe=") + 9;
            int endIndex = match.indexOf("name=") - 1;
            String describe = "";
            if (endIndex > lastIndex) {
                describe = match.substring(lastIndex, endIndex) + " ";
            }
            if (matchesSearch(searchText, describe)) {
                return true;
            }

            if (index < bigen) {
                String substring = textContent.substring(index, bigen);
                if (matchesSearch(searchText, substring)) {
                    return true;
                }
            }
            index = end;
        }

        if (index < textContent.length()) {
            if (matchesSearch(searchText,
                    textContent.substring(index, textContent.length()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoMime(String mime) {
        if (mime != null) {
            return mime.startsWith("video/") ? true : false;
        }

        return false;
    }

    /**
     * Closes the keyboard through the reflective closeCurrentInput call, without needing a window
     * token.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager inputMethod = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        hideSoftInputWithManager(inputMethod);
    }

    /**
     * @return true if current call folder
     */
    public static boolean isCallingFolder() {
        FolderId folder = getCurrentFolder();
        // Id 4 is the calling folder in getFolderName.
        return folder.getId() == 4;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            DebugLog.logError("Fail to hide keyboard");
            return;
        }
        Context context = view.getContext();
        InputMethodManager inputMethod = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow returns false when nothing was hidden, for example when the view
        // does not hold the input; the reflective close is then tried.
        boolean success = inputMethod.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
        if (!success) {
            hideSoftInputWithManager(inputMethod);
        }
    }
    public static boolean isNoteEditing() {
        // Reads the flag written by setNoteEditing from the second file; false when unset or
        // without a context.
        SharedPreferences prefs = getNotesPreferences();
        boolean editing = false;
        if (prefs != null) {
            editing = prefs.getBoolean(
                    "pref_note_editing", false);
        }
        return editing;
    }

    public static boolean isNowBetween(String startTime, String endTime) {
        boolean isBetween = false;
        try {
            // Both bounds are inclusive and parsed in the default time zone. A string that does
            // not parse makes the result false.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date begin = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            Date now = new Date();
            if (now.compareTo(begin) >= 0 && now.compareTo(end) <= 0) {
                isBetween = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBetween;
    }
    public static void hideSoftInputWithManager(InputMethodManager inputMethod) {
        // Looks up the hidden closeCurrentInput method by reflection and calls it through the
        // dispatcher wrapper. If the method is not found nothing happens, and invocation errors
        // are only printed.
        Method method = ReflectionUtils.findMethod(
                    "android.view.inputmethod.InputMethodManager",
                    "closeCurrentInput", null);
        if (method != null) {
                method.setAccessible(true);
            try {
                invokeMethodSafe(method, inputMethod, new Object[0]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isFooterNormal() {
        boolean normalStyle = true;
        Context context = NotesApplication.getAppContext();
        if (context != null) {
            // Second preferences file; true when the key is unset or there is no context.
            SharedPreferences sp = context.getSharedPreferences(
                    "com_draberen_notes", Context.MODE_PRIVATE);
            normalStyle = sp.getBoolean(
                    "prefs_key_footer_normal", true);
        }
        return normalStyle;
    }
    /**
     * @return true if full install
     */
    public static boolean isFullInstall() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        // true when unset or when preferences are unavailable.
        boolean isFullInstall = true;
        if (prefs != null) {
            isFullInstall = prefs.getBoolean(
                    "pref_full_install", true);
        }
        return isFullInstall;
    }
    /**
     * 是否是gif格式图片
     */
    public static boolean isGifUri(Uri uri) {
        // Same test as isGifPath, on the uri string.
        String mimetype = getMimeType2(NotesApplication.getAppContext(), uri);
        if ((mimetype != null && mimetype.equals("image/gif"))
                || uri.toString().endsWith(".gif")
                || uri.toString().endsWith(".GIF")) {
            return true;
        } else {
            return false;
        }
    }     

    public static SharedPreferences getNotesPreferences() {
        // Opens the second file fresh on each call and caches nothing; null without an app
        // context.
        return NotesApplication.getAppContext() != null ? NotesApplication
                .getAppContext().getSharedPreferences("com_draberen_notes",
                        Context.MODE_PRIVATE)
                : null;
    }
    /**
     * 判断uri是不是本地文件
     * @param uri
     * @return 如果是本地文件返回true 如果不是 返回false
     */
    public static boolean isLocalUri(String uri) {
        // "Local" here means a bare attachment file name without a content or file scheme.
        // deleteImageFile and getUriForPath resolve such names under AppStorage.attachFolder.
        if (uri.startsWith("content") || uri.startsWith("file")) {
            // Any other string, including names or schemes such as http, counts as local.
            return false;
        } else {
            return true;
        }
    }    

    /**
     * @return true if the text scale is 1
     */
    public static boolean isTextScaleDefault() {
        // Compares the stored scale exactly with 1. With preferences unavailable it gives false,
        // although getTextScale would then fall back to the default scale.
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            float scale = prefs.getFloat(
                    "pref_text_scale_key", 1);
            return scale == 1;
        } else {
            return false;
        }
    }    
            
    /**
     * 判断文件是否大于2M
     */
    public static boolean isFileLargerThan2M(File file) {
        DebugLog.log("isLarge2M: fileName:" + file.getName() + " length:byte "
                + file.length() + " len M:" + file.length() / 1024 / 1024);
        // Strictly more than 2 * 1024 * 1024 = 2,097,152 bytes; File.length() is 0 for a missing
        // file.
        return file.length() > 2 * 1024 * 1024;
    }

    /**
     * 判断文件是否大于5M
     */
    public static boolean isFileLargerThan5M(File file) {
        DebugLog.log("isLarge5M: fileName:" + file.getName() + " length:byte "
                + file.length() + " len M:" + file.length() / 1024 / 1024);
        // Strictly more than 5,242,880 bytes.
        return file.length() > 1024 * 1024 * 5;
    }        

    public static <T> T getExtraOrDefault(Intent intent, String extra,
            T defaultValue) {
        // An exception from reading the extras, including a null intent, yields the default, as
        // does a missing or null extra. The cast to T is unchecked and erased, so a wrong type
        // only fails later at the caller's assignment, outside this catch.
        T value = defaultValue;
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                T t = (T) bundle.get(extra);
                if (t != null) {
                    value = t;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * @return true if cloud logged in
     */
    public static boolean isCloudLoggedIn() {
        Context context = NotesApplication.getAppContext();
        // Reads the login flag from the second file; false without a context.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    "com_draberen_notes", Context.MODE_PRIVATE);
            return sp.getBoolean(
                    "prefs_key_cloud_login", false);
        }
        return false;
    }

    /**
     * Asks the input method to show the keyboard for the view with no flags; a null view does
     * nothing.
     */
    public static void hideSoftInput2( View view) {
        if (view == null) 
            return;
        Context context = view.getContext(); 
        InputMethodManager inputMethod = (InputMethodManager)context  

                .getSystemService(Context.INPUT_METHOD_SERVICE);  

        inputMethod.showSoftInput(view, 0);
    }
    public static boolean isTextFormatTwo() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            int format = prefs.getInt(
                    "pref_text_format_key", 0);
            // Format 2 with an unset default of 0, which differs from getTextFormat's default.
            return format == 2;
        } else {
            return false;
        }
    }
    public static boolean isFeatureDisabled() {
        return false;
    }
    
    public static void loadLineHeight(Context context) {
        // Reloads unconditionally, so calling it after a configuration change refreshes the cached
        // height.
        lineHeight = context.getResources().getDimensionPixelSize(
                R.dimen.detail_notes_line_height);

    }

  
    public static boolean isWithinSevenDays(String startTime, String endTime) {
        boolean isWithin = false;
        try {
            // Parses both day strings and takes the absolute gap, truncated to whole days, so
            // order does not matter. A gap of 6 days gives true and 7 gives false; an unparsable
            // string gives false.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date begin = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            if (begin != null && end != null) {
                long between = Math.abs(end.getTime() - begin.getTime());
                long days = TimeUnit.DAYS.convert(between,
                        TimeUnit.MILLISECONDS);
                if (days < 7) {
                    isWithin = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isWithin;
    }

    public static boolean isLocaleChanged(Locale newLocale){
        boolean result;
        // An unset key is "", so any locale counts as changed until setLocale stores one. The
        // comparison uses Locale.toString(), the same form setLocale writes.
        String lastLocale = getLocaleKey();
        if(!lastLocale.equals(newLocale.toString())){
            result = true;
        }else{
            result = false;
        }
        return result;
    }

    /**
     * @return true if enable network button
     */
    public static boolean isNetworkGranted() {
        final SharedPreferences prefs = NoteUtils.getPreferences();
        boolean granted = false;
        if (prefs != null) {
            // Unset or unavailable preferences mean not granted.
            granted = prefs.getBoolean(
                    "pref_network_grant_key_v400", false);
        }
        return granted;
    }    

    public static void postHideKeyboard(final View view) {
        if (view == null) 
            return;
        // Posting to the main looper lets this be called from any thread; the hide runs after the
        // work already queued there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideSoftInput(view);
            }
        });
    }

    /**
     * @return network state
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            // getActiveNetworkInfo() is null with no network; the resulting exception is caught
            // and read as unavailable.
            return cm.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            Log.d("NotesUtils", "networkInfo is null");
            return false;
        }
    }

    /**
     * @return if folder is visible
     */
    public static boolean isVisibleFolderType(int type) {
        // All notes (1), starred (2) and calling (4); the recycle bin (3) is left out.
        return type == 2 || type == 1 || type == 4;
    }

    public static void hideKeyboardDelayed(final View view) {
        if (view == null) 
            return;
        // Waits 200 ms on the main thread, then hides with the view's window token; there is no
        // reflective fallback here, unlike hideSoftInput.
        Handler hd2 = new Handler(Looper.getMainLooper());
        hd2.postDelayed(new Runnable() {
            public void run() {

                Context context = view.getContext();

                InputMethodManager inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethod.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 200);
    }

    public static boolean isSmallCount(int count) {
        return count < 100;
    }

    /**
     * @return if current folder is recycle bin
     */
    public static boolean isRecycleBinFolder() {
        FolderId folder = getCurrentFolder();
        return folder.getId() == 3;
    }

    public static boolean isRecycleBinType(int type) {
        return type == 3;
    }
    public static boolean isOneHandMode() {
        // Off the vendor device this reports true. On it, the global "one_hand_mode" setting is
        // read, and an unset value defaults to 1 (on).
        if (!DeviceUtils.isSmartisan()) {
            return true;
        }
        int oneHandMode = Settings.Global.getInt(
                NotesApplication.getAppContext().getContentResolver(),
                "one_hand_mode",
                1);
        boolean oneHanded = oneHandMode == 1;
        return oneHanded;
    }

    /**
     * @return true if rtf format
     */
    public static boolean isTextFormatOne() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            int format = prefs.getInt(
                    "pref_text_format_key", 0);
            // Format 1 with an unset default of 0.
            return format == 1;
        } else {
            return false;
        }
    }     

    public static boolean isSameDay(String startTime, String endTime) {
        boolean isSame = false;
        try {
            // Parses each string and formats it back, so both reduce to their day.
            // DateFormat.parse ignores text after the date, so "yyyy-MM-dd HH:mm" strings compare
            // by day only. A parse failure gives false.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date begin = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            if (begin != null && end != null) {
                if (dfs.format(begin).equals(dfs.format(end))) {
                    isSame = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSame;
    }

    /**
     * @return true for a Chinese or unknown locale; on Smartisan devices
     *         only if cloud sync is installed as well
     */
    public static boolean isNonChineseLocale(Context context) {
        // Only a two-part tag such as "en_US" whose first part is not "zh" sets false. One-part or
        // three-part tags stay true. On the vendor device the result also needs the cloud sync
        // activity to resolve.
        boolean isSzzm = true;
        // eg: China is "zh_CN"
        String localeTag = DeviceUtils.getLocaleTag(context);
        if (!TextUtils.isEmpty(localeTag)) {
            String[] split = localeTag.split("_");
            if (split.length == 2 && !split[0].equals("zh")) {
                isSzzm = false;
            }
        }
        if (DeviceUtils.isSmartisan()) {
            return isSzzm && isCloudSyncInstalled(NotesApplication.getAppContext());
        }
        return isSzzm;
    }

    /**
     * @return true if from DBVersion25
     */
    public static boolean isFromDb25() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        boolean isDbVersion24 = false;

        if (prefs != null) {
            isDbVersion24 = prefs.getBoolean(
                    "from_db_25", false);
        }
        return isDbVersion24;
    }     

    /**
     * True if the stream behind the uri has more than 50M available.
     */
    public static boolean isLargeMediaFile(String uri) {
        // InputStream.available() is an estimate of the bytes readable without blocking, not
        // necessarily the file size. The limit 52428800 is 50 * 1024 * 1024. A missing stream
        // gives false; an IOException from available() is rethrown unchecked after the stream is
        // closed in finally.
        InputStream is = null;
        try {
            is = NotesApplication.getAppContext().getContentResolver()
                    .openInputStream(Uri.parse(uri));
            if (is != null) {
                int available = is.available();
                if (available > 52428800) {
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * @return locale preference key
     */
    public static String getLocaleKey() {
        SharedPreferences prefs = getPreferences();
        String localPrefKey = "";
        if (prefs != null) {
            // "" when unset, which makes isLocaleChanged report a change.
            localPrefKey = prefs.getString(
                    "key_locale", localPrefKey);
        }
        return localPrefKey;
    }

    public static void disableClickTemporarily(final View view, int dueration) {
        // Only a clickable view is disabled, so repeated taps during the pause do not stack
        // timers; the view's own handler re-enables it after dueration milliseconds.
        if (view.isClickable()) {
            view.setClickable(false);
            view.postDelayed(new Runnable() {
                public void run() {
                    view.setClickable(true);
                }
            }, dueration);
        }
    }

    /**
     * @return text that less than 30 chinese character
     */
    public static String truncatePreview(String content) {
        // Looks at no more than the first 60 UTF-16 units. CJK code points weigh 1 and all others
        // 0.5, and the loop stops once the weight reaches 30. For example, 40 CJK characters stop
        // at 30, 60 Latin letters keep all 60, and 10 CJK plus 40 Latin stop after 50 characters.
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        int contentLength = content.length();
        if (contentLength > 60) {
            contentLength = 60;
        }
        content = content.substring(0, contentLength);
        int[] points = LineUtils.toCodePoints(content);

        StringBuilder sb = new StringBuilder();
        float length = 0;
        for (int code : points) {
            length += TextCharUtils.isCjkCodePoint(code) ? 1 : 0.5f;
            char[] chars = Character.toChars(code);
            sb.append(chars);

            if (length >= 30) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * @return clipdata text
     */
    public static String getClipDataText(Context context, ClipData clipData) {
        // Each clip item adds a text info for its text and then infos for its uri, using the
        // item's MIME type from the description as a fallback. Any exception, including a null
        // clipData, ends the loop quietly but keeps what was collected. No results gives null;
        // otherwise the infos are turned into note text by NoteAttachmentUtils.toText.
        List<AttachmentInfo> results = new ArrayList<AttachmentInfo>();
        try {
            final int itemCount = clipData.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                CharSequence text = item.getText();
                if (!TextUtils.isEmpty(text)) {
                    results.add(NotesPicDragHelper.createNewTextInfo(context, text.toString()));
                }
                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(uri);
                results.addAll(buildInfosFromUris(context, uris, clipData.getDescription().getMimeType(i)));
            }
        } catch (Exception e) {
        }

        if (results.size() <= 0) {
            return null;
        } else {
            List<AttachmentInfo> mergeSpanTexts = results;
            return NoteAttachmentUtils.toText(mergeSpanTexts, 0, true);
        }
    }

    public static String buildNoteFileName(File audioFile) {
        // Named "Notes_" + current millis + "." + extension. Two calls in the same millisecond
        // give the same name, and a file without an extension gives a name ending in '.'.
        return "Notes_" + System.currentTimeMillis() + "."
                + getFileExtensionOf(audioFile);
    }

    /**
     * Text from the start of the cursor line to the end of that line.
     */
    public static String getSelectedLineText(TextView textView) {
        // Cursor line text from its logical start to the next '\n' (excluded) or the end; ""
        // without a view.
        if (textView != null) {
            CharSequence charSequence = textView.getText();
            int selectStartOffset = getLineStartOffset(textView);
            CharSequence beforeText = charSequence.subSequence(
                    selectStartOffset, getCursorLineEnd(textView));
            return beforeText.toString();
        } else {
            return "";
        }
    }

    /**
     * The MIME type comes from the uri itself, or the given fallback when that is empty, and a uri
     * with neither is skipped. text/plain uris are read as text and added only if non-empty. Every
     * other type, not only images, becomes an image info. An exception ends the loop quietly and
     * keeps earlier results.
     */
    public static List<AttachmentInfo> buildInfosFromUris(Context context, ArrayList<Uri> uris, String mimeType) {
        List<AttachmentInfo> result = new ArrayList<AttachmentInfo>();
        if (uris != null) {
            try {
                for (Uri uri : uris) {
                    if (uri == null) {
                        continue;
                    }
                    String resolvedType = getMimeType2(context, uri);
                    if (TextUtils.isEmpty(resolvedType)) {
                        resolvedType = mimeType;
                    }
                    if (TextUtils.isEmpty(resolvedType)) {
                        continue;
                    }
                    if (!resolvedType.equals("text/plain")) {
                        result.add(NotesPicDragHelper.createNewImageInfo(
                                context, uri.toString(), 0, 0));
                    } else {
                        String text = UriTextReader.readText(context, uri);
                        if (!TextUtils.isEmpty(text)) {
                            result.add(NotesPicDragHelper.createNewTextInfo(context, text));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }    

    /**
     * @return image tag list
     */
    public static List<String> findImageTags(String text) {
      // null for empty text; otherwise the full tag strings in order of appearance, possibly an
      // empty list.
      if (TextUtils.isEmpty(text)) {
          return null;
      }

      Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
      Matcher matcher = pattern.matcher(text);
      List<String> images = new ArrayList<String>();
      while (matcher.find()) {
          int start = matcher.start();
          int end = matcher.end();
          images.add(text.substring(start, end));
      }

      return images;
    }           

    /**
     * Joins neighbouring infos that can be merged, separated by a line break.
     */
    public static List<AttachmentInfo> mergeSpanTexts(List<AttachmentInfo> origins) {
        // Joins each info into the last kept one while canMergeWith holds, with a '\n' between, so
        // a run A, B, C of mergeable infos becomes one. setText changes the kept object, which is
        // an element of origins, so the input infos are modified too.
        ArrayList<AttachmentInfo> result = new ArrayList<AttachmentInfo>();
        int count = origins.size();
        for (int i = 0; i < count; i++) {
            AttachmentInfo lastInfo = result.isEmpty() ? null
                    : result.get(result.size() - 1);
            AttachmentInfo currentInfo = origins.get(i);
            if (lastInfo != null && lastInfo.canMergeWith(currentInfo)) {
                SpannableStringBuilder text = new SpannableStringBuilder(lastInfo.getText());
                text.append("\n");
                NoteSpanUtils.appendSpannable(text, currentInfo.getText());
                lastInfo.setText(text);
            } else {
                result.add(currentInfo);
            }
        }

        return result;
    }

    /**
     * @return true if the text length is at most 5
     */
    public static boolean isShortText(String text) {
        // Counts UTF-16 units; null or empty gives false.
        return (!TextUtils.isEmpty(text) && text.length() <= 5);
    }

    /**
     * @return merge range list
     */
    public static List<NoteRange> mergeRanges(List<NoteRange> ranges) {
        // Sorts the caller's list in place. Merging also rewrites the length of NoteRange objects
        // taken from it, so the input ranges are changed as well. Null entries are skipped.
        sortRanges(ranges);
        // NoteRange.end holds a length, so each range covers start to start + end. A range that
        // begins exactly where the previous one stops is merged with it. For example, start 0
        // length 5 and start 5 length 3 become start 0 length 8, while start 7 length 2 stays
        // separate.
        ArrayList<NoteRange> mergedRanges = new ArrayList<NoteRange>();
        for (int i = 0; i < ranges.size(); i++) {
            NoteRange current = ranges.get(i);
            if (current != null) {
                if (mergedRanges.isEmpty()) {
                    mergedRanges.add(current);
                    continue;
                }
                NoteRange last = mergedRanges.get(mergedRanges.size() - 1);
                int currentStart = current.start;
                int currentEnd = currentStart + current.end;
                int lastStart = last.start;
                int lastEnd = lastStart + last.end;
                if (currentStart > lastEnd) {
                    mergedRanges.add(current);
                } else {
                    int mergedEnd = Math.max(currentEnd, lastEnd);
                    last.end = mergedEnd - lastStart;
                }
            }
        }

        return mergedRanges;
    }

    /**
     * Sorts the ranges by start, null entries first.
     */
    public static void sortRanges(List<NoteRange> ranges) {
        // Collections.sort is stable, so ranges with equal starts keep their input order; lengths
        // play no part in the order.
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
     * Splits the text around the selected lines into a block before, the
     * selected blocks (one per line if requested) and a block after.
     */
    public static OcrResult splitSelection(NotesPicDragHelper.Type type, int gravity, RichEditTextView view,
            boolean splitLines, boolean clearStyles) {
        // The range is the whole lines touched by the selection. With splitLines, each line
        // becomes its own block; otherwise the range is one block. Both use the given gravity and
        // type, with bold cleared on request. Text before and after the range becomes blocks with
        // the view's own gravity and type, and allItems lists before, split blocks and after in
        // order.
        OcrResult info = new OcrResult();
        SelectionRange range = getSelectedLineRange(view);
        int start = range.start;
        int end = range.end;
        Editable editableText = view.getEditableText();
        Editable selected = subSequenceChecked(editableText, start, end, "pos_1");
        int length = selected.length();
        info.setStart(start);
        info.setEnd(end);
        ArrayList<OcrTextItem> blocks = new ArrayList<>();
        if (splitLines) {
            int lineEnd = 0;
            int lineStart = 0;
            for (int i = 0; i < length; i++) {
                // lineEnd tracks the end of the current line. A block is emitted at each '\n' and
                // at the last character, which is included by cutting to length. For "ab\ncd" the
                // blocks are "ab" (0..2) and "cd" (3..5). An empty range emits no blocks.
                if (selected.charAt(i) != '\n' && i != length - 1) {
                    lineEnd++;
                } else {
                    Editable line = subSequenceChecked(selected, lineStart, i == length - 1 ? length : lineEnd,
                            "pos_2");
                    OcrTextItem block = new OcrTextItem();
                    block.setGravity(gravity);
                    SpannableString text = new SpannableString(line);
                    if (clearStyles) {
                        NoteSpanUtils.clearBold(text);
                    }
                    block.setText(text);
                    block.setType(type);
                    blocks.add(block);
                    lineStart = lineEnd + 1;
                    lineEnd = lineStart;
                }
            }
        } else {
            Editable part = subSequenceChecked(editableText, start, end, "pos_3");
            OcrTextItem block = new OcrTextItem();
            block.setGravity(gravity);
            SpannableString text = new SpannableString(part);
            if (clearStyles) {
                NoteSpanUtils.clearBold(text);
            }
            block.setText(text);
            block.setType(type);
            blocks.add(block);
        }
        info.setSplitItems(blocks);
        int textLength = view.length();
        if (start > 0) {
            // Stepping back one drops the '\n' that ends the line before the range, so the before
            // block holds only text up to it.
            start--;
            Editable before = subSequenceChecked(editableText, 0, start, "pos_4");
            OcrTextItem block = new OcrTextItem();
            block.setGravity(view.getGravity());
            block.setText(new SpannableString(before));
            block.setType(view.getType());
            info.setBeforeItem(block);
        }
        if (end < textLength) {
            // Stepping forward one skips the '\n' right after the range, so the after block starts
            // on the next line.
            end++;
            Editable after = subSequenceChecked(editableText, end, textLength, "pos_5");
            OcrTextItem block = new OcrTextItem();
            block.setGravity(view.getGravity());
            block.setText(new SpannableString(after));
            block.setType(view.getType());
            info.setAfterItem(block);
        }
        ArrayList<OcrTextItem> allBlocks = new ArrayList<>();
        if (info.getBeforeItem() != null) {
            allBlocks.add(info.getBeforeItem());
        }
        allBlocks.addAll(info.getSplitItems());
        if (info.getAfterItem() != null) {
            allBlocks.add(info.getAfterItem());
        }
        info.setAllItems(allBlocks);
        return info;
    }

    /**
     * The cast holds for editables whose subSequence returns an Editable, such as
     * SpannableStringBuilder. A StringIndexOutOfBoundsException is rethrown with the text, the
     * bounds and the call-site tag added to its message.
     */
    private static Editable subSequenceChecked(Editable editable, int start, int end, String trackerTag) {
        try {
            return (Editable) editable.subSequence(start, end);
        } catch (StringIndexOutOfBoundsException e) {
            String detail = "editable:" + editable + " start:" + start + " end:" + end + " trackerTag:" + trackerTag;
            Log.e("NoteUtil", "StringIndexOutOfBounds " + detail);
            throw new StringIndexOutOfBoundsException(e.getMessage() + " " + detail);
        }
    }

    /**
     * @return image name
     */
    public static String getImageTagName(String image) {
        // Name of the first tag in the string. For `<image w=1 h=1 describe=x name=b.png>` it
        // gives "b.png". An empty name gives "", and no tag or empty input gives null.
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
        Matcher matcher = pattern.matcher(image);
        if (matcher.find()) {
            String tag = image.substring(matcher.start(), matcher.end());
            int lastIndex = tag.indexOf("name=") + 5;
            int endIndex = tag.length() - 1;
            String name = null;
            if (endIndex > lastIndex) {
                name = tag.substring(lastIndex, endIndex);
            } else {
                return "";
            }
            return name;
        }
        return null;
    }

    /**
     * @return replaced content
     */
    public static String replaceImageTags(String text, String replacement) {
        // The replacement is a regex replacement string, so a '$' or '\' in it is treated
        // specially.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        return text.replaceAll("<image w=\\d+ h=\\d+ describe=.*? name=.*?>", replacement);
    }
    /**
     * @return image names
     */
    public static List<String> getImageTagNames(String content) {
        // Names of all tags in order, "" for an empty name; the list is empty but never null for
        // empty content.
        List<String> names = new ArrayList<String>();
        if (TextUtils.isEmpty(content)) {
            return names;
        }
        Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = content.substring(matcher.start(), matcher.end());
            int lastIndex = tag.indexOf("name=") + 5;
            int endIndex = tag.length() - 1;
            String name = null;
            if (endIndex > lastIndex) {
                name = tag.substring(lastIndex, endIndex);
            } else {
                name = "";
            }
            names.add(name);
        }
        return names;
    }

    /**
     * Copies the preset image from the assets to a new attachment file.
     *
     * @return the new file name
     */
    private static String copyPresetImage() {
        // Creates "Notes_<millis>.jpg" in the attachment folder and copies the bundled preset
        // image into it in 1 KB chunks. Failures are only printed and the name is still returned,
        // so the file may be empty or partial; replaceImageNameIfExists checks the length for that
        // reason.
        String validName = buildJpgName();
        File copyImage = new File(AppStorage.attachFolder, validName);
        if (!copyImage.exists()) {
            try {
                copyImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        InputStream mInput = null;
        FileOutputStream fosfrom = null;
        try {
            fosfrom = new FileOutputStream(copyImage);
            mInput = NotesApplication.getAppContext().getAssets()
                    .open("preset8_image.jpg");
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = mInput.read(buffer)) > 0) {
                fosfrom.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mInput != null) {
                try {
                    mInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return validName;
    }

    public static void setBackgroundColor(String backgroundColor) {
        // The cache is updated before persisting, so getBackgroundColor returns the new value even
        // when the write is skipped or preferences are unavailable.
        NoteUtils.backgroundColor = backgroundColor;
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            String oldBackgroundColor = prefs
                    .getString("pref_background_color_key",
                            "default");
            // An unchanged value, compared against a stored default of "default", skips the write.
            if (oldBackgroundColor.equals(backgroundColor)) {
                return;
            }
            prefs.edit()
                    .putString("pref_background_color_key",
                            backgroundColor).apply();
        } else {
            DebugLog.logError("Fail to save background color:"
                    + backgroundColor);
        }
    }

    public static void setPermissionDescStatus(String status) {
        // No null check on preferences; written with apply.
        SharedPreferences.Editor editor = NoteUtils.getPreferences().edit();
        editor.putString("PERMISSION_DESC_STATUS", status).apply();
    }

    public static void setDefaultDensity(float density) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            float oldDefaultDensity = prefs.getFloat(
                    "pref_default_density_key", 0);
            // Exact float comparison; an equal value skips the write.
            if (oldDefaultDensity == density) {
                return;
            }
            prefs.edit()
                    .putFloat("pref_default_density_key",
                            density).apply();
        } else {
            DebugLog.logError("Fail to save density:" + density);
        }
    }


    public static void setDefaultDpi(int dpi) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            // An unchanged dpi, with 0 as the unset default, skips the write.
            int oldDefaultDpi = prefs.getInt("pref_default_dpi_key", 0);
            if (oldDefaultDpi == dpi) {
                return;
            }
            prefs.edit().putInt("pref_default_dpi_key", dpi).apply();
        } else {
            DebugLog.logError("Fail to save densityDpi:" + dpi);
        }
    }
    
    public static void saveCurrentFolder(FolderId typeLabel, String name) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Id, sync id and name are written in one apply. getCurrentFolder reads the first two,
            // and getFolderName uses the name for types without a fixed label.
            editor.putInt("current_folder_id", typeLabel.getId())
                .putString("current_folder_sync_id",
                        typeLabel.getSyncSourceId())
                .putString("current_folder_name", name).apply();
        } else {
            DebugLog.logError("Fail to save folder info " + name + ":"
                    + typeLabel.getId());
        }
    }

    public static void setSensitiveFileVersion(int versionCode) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            prefs.edit()
                    .putInt("pref_sensitive_file_version_code_key",
                            versionCode).apply();
        } else {
            DebugLog.logError("Fail to save file version:" + versionCode);
        }
    }

    public static void setSensitiveFileVersionCheck(int versionCode) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            prefs.edit().putInt("pref_sensitive_file_version_code_key_check_version",
                    versionCode).apply();
        } else {
            DebugLog.logError("Fail to save file version:" + versionCode);
        }
    }


    public static void setFooterFlag(int flag) {
        SharedPreferences prefs = NoteUtils.getPreferences();

        if (prefs != null) {
            // commit writes synchronously; its result is ignored, as in the other commit-based
            // setters below.
            prefs.edit().putInt("pref_footer_key", flag)
                    .commit();
        } else {
            DebugLog.logError("Fail to save footer flag:" + flag);
        }
    }

    public static void setFavoriteCount(int count) {
        SharedPreferences prefs = NoteUtils.getPreferences();

        if (prefs != null) {
            prefs.edit()
                    .putInt("pref_favorite_count_key", count)
                    .commit();
        } else {
            DebugLog.logError("Fail to save favorite count:" + count);
        }
    }

    public static void setFullInstall(boolean flag) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            prefs.edit()
                    .putBoolean("pref_full_install", flag)
                    .commit();
        } else {
            DebugLog.logError("Fail to save full install:" + flag);
        }
    }

    public static void setMarkdownCount(int count) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            prefs.edit()
                    .putInt("pref_markdown_count_key", count)
                    .commit();
        } else {
            DebugLog.logError("Fail to save markdown count:" + count);
        }
    }   

    public static void setNetworkGranted(boolean grant) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(
                            "pref_network_grant_key_v400",
                            grant).commit();
        } else {
            DebugLog.logError("Fail to save grant flag:" + grant);
        }
    }

    public static void setNoteCount(int count) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            prefs.edit().putInt("pref_note_count_key", count)
                    .apply();
        } else {
            DebugLog.logError("Fail to save note count:" + count);
        }
    }    

    public static void setMobileNetworkTip(boolean enable) {
        NoteUtils.getPreferences().edit()
                .putBoolean("MOBILE_NETWORK_TIP", enable).apply();
    }

    public static void setNoteListSort(String sort) {
        SharedPreferences prefs = getPreferences();

        // The comparison default is "DESC". If the key is absent and "DESC" is passed, nothing is
        // written, and getNoteListSort keeps returning NoteSettingDefaults.getDescOrder().
        if (prefs != null) {
            String oldSort = prefs.getString("pref_note_list_sort_key",
                    "DESC");
            if (oldSort.equals(sort)) {
                return;
            }

            prefs.edit().putString("pref_note_list_sort_key", sort)
                    .apply();
        } else {
            DebugLog.logError("Fail to save sort:" + sort);
        }
    }
    public static void setRecycleBinNoteCount(int count) {
        SharedPreferences prefs = NoteUtils.getPreferences();

        if (prefs != null) {
            prefs.edit().putInt("pref_note_count_inrecyclebin_key", count).commit();
        } else {
            DebugLog.logError("Fail to save recyclebin note count:" + count);
        }
    }

    /**
     * Text after the last '.', or "" when there is none or the dot is last. A leading dot counts
     * here, so ".bashrc" gives "bashrc", while getFileExtensionOf gives "" for it.
     */
    public static String getFileExtension(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && (dot + 1) < fileName.length()) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    public static void setSurveyInfo(String info) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        // No null check on preferences.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SURVEY_INFO", info).apply();
    }

    public static void setStatusBarStyle(Activity activity, int statusColor, boolean isDark) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
        // setStatusBarColor to take effect. statusColor is a color resource id.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 设置状态栏图标颜色
        int visibility = isDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View
                .SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(visibility);

        // 设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(statusColor));
    }

    public static void setTextFormat(int format) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            int oldFormat = prefs.getInt(
                    "pref_text_format_key", 0);
            if (oldFormat == format) {
                return;
            }

            prefs.edit()
                    .putInt("pref_text_format_key",
                            format).apply();
        } else {
            DebugLog.logError("Fail to save format:" + format);
        }
    }

    public static void setPlainTextCount(int count) {
        SharedPreferences prefs = NoteUtils.getPreferences();

        if (prefs != null) {
            prefs.edit()
                    .putInt("pref_plain_text_note_key", count)
                    .commit();
        } else {
            DebugLog.logError("Fail to save text count:" + count);
        }
    }

    public static void showChooserDialog(Context context, Intent intent,
            List<String> excludePackages) {
        ArrayList<ResolveInfo> targetInfos = null;
        // Targets come from ShareMenuBuilder.getShareTargets(false) and are passed with the
        // exclusions to ChooserDialog.
        ShareMenuBuilder builder = new ShareMenuBuilder(context);
        targetInfos = builder.getShareTargets(false);
        ChooserDialog dialog = new ChooserDialog(context, intent, excludePackages, targetInfos);
        dialog.show();
    }  

    public static void setTextScale(float scale) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            float oldScale = prefs.getFloat(
                    "pref_text_scale_key", 1);
            if (oldScale == scale) {
                return;
            }
            prefs.edit()
                    .putFloat("pref_text_scale_key", scale)
                    .apply();
        } else {
            DebugLog.logError("Fail to save scale:" + scale);
        }
    }


    public static void showSyncErrorDialog(Activity activity,
            DialogInterface.OnDismissListener listener) {
        showErrorDialog(activity, listener, R.string.sync_notes_error_message,
                false);
    }
    public static void showWifiOnlyDialog(Activity activity,
            DialogInterface.OnDismissListener listener) {
        showErrorDialog(activity, listener, R.string.forbiden_sync_without_wifi,
                false);
    }    
    /**
     * Shows a sync error dialog whose positive button opens the sync login,
     * or the accounts login if {@code shouldRelogin} is set.
     */
    public static void showErrorDialog(final Activity activity,
            DialogInterface.OnDismissListener listener, int resId, boolean shouldRelogin) {
        // The flag is copied into a final local so the click listener can read it. The click first
        // checks that the activity is still alive, then opens either the sync login or the
        // accounts login.
        final boolean useAccountsLogin = shouldRelogin;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.sync_notes_error)
                .setMessage(resId)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.setting_title_txt,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                if (activity != null
                                        && !activity.isFinishing()) {
                                    if (!useAccountsLogin) {
                                        openSyncLogin(activity);
                                    } else {
                                        openAccountsLogin(activity);
                                    }
                                }
                            }
                        }).setOnDismissListener(listener);
        builder.create().show();
    }

    public static void openResetPassword(final Activity activity, DialogInterface.OnDismissListener listener) {
        // Starts the reset-password activity at once; no dialog is shown here.
        startResetPasswordActivity(activity);
    }

    /**
     * Starts the activity, or shows a toast if no app can handle the intent.
     */
    public static void startActivityIfAvailable(final Context context,
            Intent intent, Bundle options) {
        final PackageManager packageManager = context.getPackageManager();
        // The lookup runs through the hook dispatcher. An intent that resolves to nothing shows a
        // missing-app toast instead of throwing; options may be null.
        final List<ResolveInfo> infos = queryActivitiesThird(packageManager, intent, 0);
        if (infos.isEmpty()) {
            CustomToast.makeText(context, R.string.missing_app,
                    Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent, options);
        }
    }     

    private static void startResetPasswordActivity(Activity activity) {
        Intent intent = new Intent();
        // Explicit component inside this app's own package, opened with a right-in/left-out
        // transition.
        intent.setComponent(new ComponentName(activity.getApplication()
                .getPackageName(),
                "com.draberen.common.sync.ResetPasswordDialogActivity"));
        startActivity(activity, intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * When the HeliosHookDispatcher reports the call as handled, its result is returned. Otherwise
     * PackageManager.queryIntentActivities is called directly with the same arguments.
     */
    private static List<ResolveInfo> queryActivitiesThird(PackageManager pm, Intent intent, int flags) {
        FlaggedValue result = null;
        result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", pm,
                new Object[] { intent, flags }, "java.util.List", new OptionItem(false,
                "(Landroid/content/Intent;I)Ljava/util/List;"));
        // A handled dispatch replaces the platform lookup entirely, and its value is cast
        // unchecked to the list type.
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }    

    public static void startActivityForResultWithAnim(Context context, Intent intent, int requestcode) {
        // Context must be an Activity. Only the vendor device gets the animation extra; the pop-up
        // transition is applied on every device.
        if (DeviceUtils.isSmartisan()) {
            int[] anim = new int[] { 0, 33751041 };
            intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", anim);
        }
        ((Activity) context).startActivityForResult(intent, requestcode);
        ((Activity) context).overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }

    public static void startActivityWithAnim(Context context, Intent intent) {
        // Both branches build the same animation pair, so the extra is put on every intent.
        int[] anim = null;
        if (DeviceUtils.isSmartisan()) {
            anim = new int[] { 0, R.anim.slide_down_out };
        } else {
            anim = new int[] { 0, R.anim.slide_down_out };
        }

        intent.putExtra(
                "mitara.intent.extra.ANIM_RESOURCE_ID",
                anim);

        // A non-Activity context starts the intent without a transition; the platform then needs
        // FLAG_ACTIVITY_NEW_TASK on the intent, which this method does not add.
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.pop_up_in,
                    R.anim.fake_anim);
        } else {
            context.startActivity(intent);
        }
    }

    private static void openAccountsLogin(Activity activity) {
        Intent intent = new Intent();
        // Explicit component in a separate app, started in a new task. It goes through
        // startActivity, so if that app is absent the user sees the missing-app toast.
        intent.setClassName("com.mitara.cloudsync",
                "com.mitara.accounts.AccountsActivity");
        int[] anim = new int[] { 0, 1 };
        intent.putExtra("anim_resource_id", anim);
        intent.putExtra("smartisan_origin_app_tag", "register_login");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity, intent);
        activity.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }

    private static void startSyncActivity(Activity activity) {
        Intent intent = new Intent();
        // Component inside this app's own package, tagged as a login-for-sync launch, with slide
        // animations.
        intent.setComponent(new ComponentName(activity.getApplication()
                .getPackageName(), "com.draberen.notes.sync.MainSyncActivity"));
        int[] anim = new int[] { R.anim.left_in, R.anim.right_out };
        intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", anim);
        intent.putExtra("smartisan_origin_app_tag", "login_sync");
        startActivity(activity, intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private static boolean isCloudSyncInstalled(Context context) {
        Intent intent = new Intent();
        // Resolves the same explicit component that openAccountsLogin starts; an empty list means
        // that app is not installed.
        intent.setClassName("com.mitara.cloudsync",
                "com.mitara.accounts.AccountsActivity");
        List<ResolveInfo> list = queryActivitiesFallback(context.getPackageManager(), intent, 0);
        if (list.isEmpty()) {
            return false;
        }
        return true;
    }

    private static List<ResolveInfo> queryActivitiesFallback(PackageManager pm, Intent intent, int flags) {
        FlaggedValue result = null;
        result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", pm,
                new Object[] { intent, flags }, "java.util.List", new OptionItem(false,
                "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }    

    /**
     * @return contact insert intent
     */
    public static Intent createContactInsertIntent(String address) {
        Intent intent = null;
        // On the vendor device a custom insert-or-edit action is used; elsewhere ACTION_INSERT on
        // raw contacts. Either way the address goes in the "email" extra.
        if (DeviceUtils.isSmartisan()) {
            intent = new Intent(
                    "com.android.contact.activities.ContactSelectionActivity.smartisanInsertOrEdit");
        } else {
            intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.dir/raw_contact");
        }
        intent.putExtra("email", address.toString());
        return intent;
    }

    /**
     * Orders the selection bounds and clamps them to {@code start}.
     *
     * @return range info
     */
    public static int[] clampRange(int start, int selectStart, int selectEnd) {
        // Orders the selection bounds, then clamps them to start. A selection wholly at or before
        // start is returned ordered. One that begins at or before start but runs past it is cut at
        // start. One that begins after start gives {0, 0}. For example, (5, 8, 2) gives {2, 5},
        // and (5, 9, 7) gives {0, 0}.
        int[] range = new int[2];
        int end = selectStart > selectEnd ? selectStart : selectEnd;
        selectEnd = selectStart > selectEnd ? selectEnd : selectStart;
        selectStart = selectEnd;
        if (end <= start) {
            range[0] = selectStart;
            range[1] = end;
        } else if (selectStart <= start) {
            range[0] = selectStart;
            range[1] = start;
        }

        return range;
    }    

    /**
     * @return insert intent
     */
    public static Intent createPhoneInsertIntent(String phone) {
        Intent intent = new Intent();
        // Same action choice as createContactInsertIntent, with the number in the "phone" extra.
        if (DeviceUtils.isSmartisan()) {
            intent.setAction("com.android.contact.activities.ContactSelectionActivity.smartisanInsertOrEdit");
        } else {
            intent.setAction(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.dir/raw_contact");
        }
        intent.putExtra("phone", phone);
        return intent;
    }


    /**
     * @return search where clause
     */
    public static String buildSearchWhereClause(String imageField, String describeField, String contentField) {
        // Three "like ?" placeholders, each case-insensitive, so the caller must supply three
        // selection arguments in image, describe and content order. The field names are inserted
        // as given.
        StringBuilder sb = new StringBuilder();
        sb.append("(").append(imageField).append(
                " like ? COLLATE NOCASE  OR ").append(describeField).append(
                " like ? COLLATE NOCASE  OR ").append(contentField).append(
                " like ? COLLATE NOCASE ").append(")");
        // build select clause
        String clause = sb.toString();
        return clause;
    } 

    /**
     * @return images json
     */
    public static String toJsonImages(ArrayList<String> images) {
        // Wraps the list under the single key "images" and serializes it with Gson.
        Map<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        map.put("images",images);
        return NoteUtils.toJson2(map);
    }

    public static Intent createShareIntent(Context context, Intent intent,
            List<String> excludePackages) {
        List<String> mailAppList = new ArrayList<String>();
        // Collects the packages that handle mailto. When any exist, only those packages are
        // offered as direct targets; when none exist, every non-excluded target is offered.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> emailActivitiesList = queryActivities(pm, emailIntent, 0);
        if (emailActivitiesList != null) {
            for (ResolveInfo info : emailActivitiesList) {
                mailAppList.add(info.activityInfo.packageName);
            }
        }

        ArrayList<Uri> streamUris = getStreamUris(intent);
        List<Intent> targetIntents = new ArrayList<Intent>();
        List<ComponentName> excludeComponents = new ArrayList<ComponentName>();
        List<ResolveInfo> activitiesList = queryActivities(pm, intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!activitiesList.isEmpty()) {
            if (excludePackages == null) {
                excludePackages = Collections.emptyList();
            }
            for (ResolveInfo info : activitiesList) {
                ComponentName name = new ComponentName(
                        info.activityInfo.packageName, info.activityInfo.name);

                if (!excludePackages.contains(info.activityInfo.packageName) && (mailAppList.isEmpty()
                         || mailAppList.contains(info.activityInfo.packageName))) {
                    Intent targetIntent = new Intent(intent);
                    targetIntent.setComponent(name);

                    String packageName = info.activityInfo.packageName;
                    // Each kept target package gets read and write access to every EXTRA_STREAM
                    // uri before the chooser opens.
                    grantUriPermissions(context, streamUris, packageName);
                    targetIntents.add(targetIntent);
                } else {
                    excludeComponents.add(name);
                }
            }
        }

        // The kept targets become EXTRA_INITIAL_INTENTS, and on API 24 and up the rest are hidden
        // through EXTRA_EXCLUDE_COMPONENTS. With no kept target the original intent is returned
        // unchanged, not a chooser.
        if (!targetIntents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(intent,
                    context.getText(R.string.share_dialog_send_method));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents
                    .toArray(new Intent[0]));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS,
                        excludeComponents.toArray(new ComponentName[0]));
            }
            return chooserIntent;
        } else {
            return intent;
        }
    }
    private static List<ResolveInfo> queryActivities(PackageManager pm, Intent intent, int flags) {
        // Same dispatcher-first lookup as queryActivitiesThird and queryActivitiesFallback.
        FlaggedValue result = null;
        result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", pm,
                new Object[] { intent, flags }, "java.util.List", new OptionItem(false,
                "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List<ResolveInfo>) result.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }

    /**
     * @return true if image file has been deleted
     */
    public static boolean deleteImageFile(String uri) {
        boolean deleted = false;
        // A bare name is deleted from the attachment folder. Any other uri is deleted only when
        // its path is one TempFileProvider recognizes as a temp file. The result is File.delete's
        // result, so false also covers "not deleted".
        if (isLocalUri(uri)) {
            File file = new File(AppStorage.attachFolder, uri);
            DebugLog.log("delete img: " + file.getAbsolutePath());
            deleted = file.delete();
        } else {
            String path = Uri.parse(uri).getPath();
            if (TempFileProvider.isTempFilePath(NotesApplication.getAppContext(), path)) {
                File file = new File(path);
                DebugLog.log("delete img: " + file.getAbsolutePath());
                deleted = file.delete();
            }
        }
        return deleted;
    }     
    private static ArrayList<Uri> getStreamUris(Intent intent) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (intent != null) {
            // A single EXTRA_STREAM uri is taken first; only if it is absent is the list form
            // read. No stream gives an empty list.
            Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (streamUri == null) {
                ArrayList<Uri> streamUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				if (streamUris != null && streamUris.size() > 0) {
					for (int i = 0; i < streamUris.size(); i++) {
						uris.add(streamUris.get(i));
					}
				}
            } else {
                uris.add(streamUri);
            }
        }
        return uris;
    }     

    public static String getContactNames(Context context, String phoneNumber) {
        StringBuilder result = new StringBuilder();
        if (TextUtils.isEmpty(phoneNumber)) {
            return result.toString();
        }
        // Without both contacts permissions the result is "" and no query runs.
        if (!PermissionUtils.hasAllPermissions(context, new String[] {
                "android.permission.GET_ACCOUNTS",
                "android.permission.READ_CONTACTS" })) {
            return result.toString();
        }
        String splitStr = context.getString(R.string.call_notes_contacts);
        boolean first = true;
        Cursor cursor = null;
        try {
            // Phone filter lookup on the number. Each row whose number PhoneNumberUtils.compare
            // treats as the same adds its display name, and names after the first are joined by
            // R.string.call_notes_contacts. A repeated contact name appears again. On an exception
            // the names gathered so far are returned.
            cursor = queryResolver(context.getContentResolver(),
                    Uri.withAppendedPath(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber)), new String[] {
                            "display_name", "data1" }, null, null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (PhoneNumberUtils.compare(phoneNumber,
                            cursor.getString(1))) {
                        if (first) {
                            result.append(cursor.getString(0));
                            first = false;
                            continue;
                        }
                        result.append(splitStr);
                        result.append(cursor.getString(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("NotesUtils", "getContactName()_RuntimeException", e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return result.toString();
    }
    private static Cursor queryResolverFallback(ContentResolver cr, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Dispatcher-first content query, used by getImageRotation; the cursor may be null and the
        // caller closes it.
        FlaggedValue result = null;
        result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004, "android/content/ContentResolver", "query", cr,
                new Object[] { uri, projection, selection, selectionArgs,
                        sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same pattern as the activity queries: a handled result from HeliosHookDispatcher wins,
     * otherwise ContentResolver.query runs directly. The cursor may be null and must be closed by
     * the caller.
     */
    private static Cursor queryResolver(ContentResolver cr, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        FlaggedValue result = null;
        result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004, "android/content/ContentResolver", "query", cr,
                new Object[] { uri, projection, selection, selectionArgs,
                        sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private static Cursor queryResolverForType(ContentResolver cr, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Same dispatcher-first query, used by queryMimeType.
        FlaggedValue result = null;
        result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004, "android/content/ContentResolver", "query", cr,
                new Object[] { uri, projection, selection, selectionArgs,
                        sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private static Object invokeMethod(Method method, Object receiver, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // A handled dispatch returns its value in place of Method.invoke; args is passed as the
        // varargs array itself.
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[] { receiver, args },
                "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isFlag()) {
            return result.getValue();
        }
        return method.invoke(receiver, args);
    }

    private static Object invokeMethodSafe(Method method, Object receiver, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // Same as invokeMethod, used for the reflective keyboard close.
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[] { receiver, args },
                "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isFlag()) {
            return result.getValue();
        }
        return method.invoke(receiver, args);
    }


    public static boolean matchesSearch(String searchText, String textContent) {
        // Every Java regex metacharacter is escaped so the search text matches literally. The
        // backslash is escaped first so that backslashes added later are not doubled; '/' is
        // escaped too, which Java regex accepts. CASE_INSENSITIVE without UNICODE_CASE ignores
        // case only for ASCII letters.
        DebugLog.log("SEARCH--> " + searchText);
        String searchStr = searchText;
        searchStr = searchStr.replace("\\", "\\\\");
        searchStr = searchStr.replace("/", "\\/");
        searchStr = searchStr.replace("[", "\\[");
        searchStr = searchStr.replace("^", "\\^");
        searchStr = searchStr.replace("$", "\\$");
        searchStr = searchStr.replace("(", "\\(");
        searchStr = searchStr.replace(")", "\\)");
        searchStr = searchStr.replace("*", "\\*");
        searchStr = searchStr.replace("+", "\\+");
        searchStr = searchStr.replace(".", "\\.");
        searchStr = searchStr.replace("]", "\\]");
        searchStr = searchStr.replace("?", "\\?");
        searchStr = searchStr.replace("|", "\\|");
        searchStr = searchStr.replace("{", "\\{");
        searchStr = searchStr.replace("}", "\\}");
        String regex = searchStr;
        int match = Pattern.CASE_INSENSITIVE;
        Pattern pattern = Pattern.compile(regex, match);
        Matcher matcher = pattern.matcher(textContent);
        return matcher.find();

    }
    // format json using gson
    public static String toJson2(Map<String, ?> map) {
        // A new Gson per call with default settings.
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Trims whitespace including the ideographic space.
     *
     * @return text after trim
     */
    public static String trimWhitespace(String text) {
        // Like String.trim, but U+3000 (the ideographic space, 12288) is also stripped from both
        // ends. For example, an ideographic space, "abc" and a normal space give "abc". The same
        // instance comes back when nothing is trimmed.
        final int length = text.length();
        int first = 0;
        while ((first < length)
                && ((text.charAt(first) <= ' ') || (text.charAt(first) == 12288))) {
            first++;
        }
        int last = length;
        while ((first < last)
                && ((text.charAt(last - 1) <= ' ') || (text.charAt(last - 1) == 12288))) {
            last--;
        }
        return ((first > 0) || (last < text.length())) ? text.substring(first,
                last) : text;
    }

    public static void setLocale(Locale locale) {
        SharedPreferences prefs = getPreferences();
        if(prefs != null) {
            // Stored as Locale.toString(), e.g. "en_US", the form isLocaleChanged compares
            // against.
            prefs.edit().putString(
                    "key_locale", locale.toString()).apply();
        } else {
            DebugLog.logError("Fail to update locale");
        }
    }     

    /**
     * Calls the hidden StorageManager.getVolumes through reflection and the dispatcher, then reads
     * each VolumeInfo's private "path" field. Empty paths are skipped and duplicates are dropped
     * after making them absolute. On a reflection failure the paths collected so far are returned.
     */
    private static ArrayList<String> getStorageVolumePaths(Context context) {
        ArrayList<String> volumePaths = new ArrayList<String>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Method methodGetVolumes = ReflectionUtils.findMethod("android.os.storage.StorageManager", "getVolumes", null);
        if (methodGetVolumes != null) {
            methodGetVolumes.setAccessible(true);
            try {
                List<Object> list = (List<Object>) invokeMethod(methodGetVolumes, sm, new Object[]{});
                if (list != null && list.size() > 0) {
                    for (Object object:list) {
                        Field path = ReflectionUtils.findField("android.os.storage.VolumeInfo","path");
                        if(path != null){
                            path.setAccessible(true);
                            String pathName = (String)path.get(object);
                            if (!TextUtils.isEmpty(pathName)) {
                                File file = new File(pathName);
                                pathName = file.getAbsolutePath();
                                if (!TextUtils.isEmpty(pathName) && !volumePaths.contains(pathName)) {
                                    volumePaths.add(pathName);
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
        return volumePaths;
    }
    
    public static int getFavoriteCount() {
        SharedPreferences prefs = getPreferences();
        int favoriteCount = 0;
        if (prefs != null) {
            favoriteCount = prefs.getInt(
                    "pref_favorite_count_key", 0);
        }
        return favoriteCount;
    }

    public static String getFileExtensionOf(File file) {
        String fileName = file.getName();
        // The dot must not be first or last, so ".nomedia" and "a." both give "".
        int idx = fileName.lastIndexOf('.');
        return (idx > 0 && idx < fileName.length() - 1) ? fileName
                .substring(idx + 1) : "";
    }

    public static String getFolderName(Context context, int folderType) {
        // Resources come in the app-selected language. Types 1-4 have fixed labels. Every other
        // type returns the saved current folder name, whatever id was passed, falling back to the
        // all-notes label.
        Resources resources = getLocalizedResources(context);
        switch (folderType) {
        case 1:
            return resources.getString(R.string.folder_all_notes);
        case 3:
            return resources.getString(R.string.folder_recycle_bin);
        case 2:
            return resources.getString(R.string.folder_star);
        case 4:
            return resources.getString(R.string.folder_calling);
        default:
            SharedPreferences prefs = getPreferences();
            String name = resources.getString(R.string.folder_all_notes);
            if (prefs != null) {
                name = prefs.getString(
                        "current_folder_name", name);
            }
            return name;
        }
    }

    /**
     * @return folder count
     */
    public static int getFolderCount() {
        int count = 0;
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            count = prefs.getInt("pref_folder_count_key", 0);
        }
        return count;
    }

    public static void startActivity(Context context, Intent intent) {
        // Same as startActivityIfAvailable with no options bundle.
        startActivityIfAvailable(context, intent, null);
    }
    public static void setFolderListSort(String sort) {
        SharedPreferences prefs = getPreferences();

        if (prefs != null) {
            String oldSort = prefs.getString(
                    "pref_folder_list_sort_key",
                    "TIME");
            if (oldSort.equals(sort)) {
                return;
            }
            prefs.edit()
                    .putString("pref_folder_list_sort_key",
                            sort).apply();
        } else {
            DebugLog.logError("Fail to save folder sort:" + sort);
        }
    }

    public static String getFileMd5(File file){
        // "" for a null or missing file; otherwise md5OfPath of its absolute path.
        if (file == null || !file.exists()) {
            return "";
        }

        return md5OfPath(file.getAbsolutePath());
    }

    public static <T> T getExtra(Intent intent, String extra) {
        // Same as getExtraOrDefault with null as the default.
        return getExtraOrDefault(intent, extra, null);
    }

    public static void setFolderCount(int count) {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            prefs.edit().putInt("pref_folder_count_key", count).commit();
        } else {
            DebugLog.logError("Fail to save folder count:" + count);
        }
    }


    public static int getImageRotation(String imagePath) {
        int orientation = 0;
        Context context = NotesApplication.getAppContext();
        if (context == null || TextUtils.isEmpty(imagePath)) {
            return orientation;
        }
        Cursor cursor = null;
        try {
            // Looks up the MediaStore image row whose DATA column equals the path and reads its
            // ORIENTATION in degrees. No context, no row or any error gives 0, and the cursor is
            // closed in finally.
            String whereCulse = MediaStore.Images.Media.DATA + " = ?";
            cursor = queryResolverFallback(context.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    whereCulse, new String[] { imagePath }, null);
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
            }
        } catch (Exception e) {
            Log.e("NotesUtils", "getImageRotation, exception:" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return orientation;
    }

    /**
     * @return new jpg name
     */
    public static String buildJpgName() {
        // Two calls in the same millisecond give the same name.
        return "Notes_" + System.currentTimeMillis()
                + ".jpg";
    }
    public static boolean isStarFolder() {
        FolderId folder = getCurrentFolder();
        // Id 2 is the starred folder in getFolderName.
        return folder.getId() == 2;
    }
    public static int getTextFormat() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            // The unset default comes from NoteSettingDefaults.getDefaultCount(), unlike
            // isTextFormatOne and isTextFormatTwo, which read 0.
            return prefs.getInt("pref_text_format_key",
                    NoteSettingDefaults.getDefaultCount());
        } else {
            return NoteSettingDefaults.getDefaultCount();
        }
    }   

    /**
     * @return footer flag
     */
    public static int getFooterFlag() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        int flag = 0;
        if (prefs != null) {
            flag = prefs.getInt("pref_footer_key", 0);
        }
        return flag;
    }

    public static String buildGifName() {
        return "Notes_" + System.currentTimeMillis() + ".gif";
    }

    /**
     * @return image tag count
     */
    public static int countImageTags(String text) {
        // Counts non-overlapping tag matches; empty text gives 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
        Matcher matcher = pattern.matcher(text);
        int imageCount = 0;
        while (matcher.find()) {
            imageCount++;
        }
        return imageCount;
    }

    public static void setMarkdownFlag(int flag) {
        SharedPreferences prefs = getPreferences();

        if (prefs != null) {
            prefs.edit()
                    .putInt("pref_markdown_enable_key", flag)
                    .commit();
        } else {
            DebugLog.logError("Fail to save markdown flag:" + flag);
        }
    }

    /**
     * Reads the file in 1 KB chunks into an MD5 digest. The result is the digest's hex as a
     * positive number, so leading zero digits are not written and the string can be shorter than
     * 32 characters; computeFileMd5 gives the full 32 for the same file. Any error gives "".
     */
    public static String md5OfPath(String path) {

        BigInteger bi = null;


        try {

            byte[] buffer = new byte[1024];

            MessageDigest md = MessageDigest.getInstance("MD5");

            File f = new File(path);

            FileInputStream fis = new FileInputStream(f);

            int len = 0;

            while ((len = fis.read(buffer)) != -1) {

                md.update(buffer, 0, len);

            }

            fis.close();


            byte[] b = md.digest();

            bi = new BigInteger(1, b);

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }
        if (bi != null) {
            return bi.toString(16);
        }

        return "";
    }

    public static void setRichNoteCount(int count) {
        SharedPreferences prefs = NoteUtils.getPreferences();

        if (prefs != null) {
            prefs.edit()
                    .putInt("pref_rich_note_key", count)
                    .commit();
        } else {
            DebugLog.logError("Fail to save rich note count:" + count);
        }
    } 
    public static void setFromDb25(boolean yes) {
        SharedPreferences prefs = NoteUtils.getPreferences();

        if (prefs != null) {
            prefs.edit()
                    .putBoolean("from_db_25",
                            yes).commit();
        } else {
            DebugLog.logError("Fail to save DBVersion25:" + yes);
        }
    }

    /**
     * @return the uri
     */
    public static Uri getUriForPath(String path, boolean isUri) {
        // A bare name is looked up in AppStorage.attachFolder. With isUri set, the path is
        // first resolved from the uri. Returns null when the file does not exist.
        if(TextUtils.isEmpty(path)){
            // With isUri the path comes from the uri; otherwise a name is looked up in the
            // attachment folder. On API 24 and up, local files get a FileProvider uri under
            // "<package>.FileProvider", which throws IllegalArgumentException for files outside
            // the provider's configured paths. Older versions use UriPathUtils.getFileUri. A
            // content or file string found in the folder is returned parsed.
            return null;
        }
        File file = null;
        if(isUri){
            Uri imageUri = Uri.parse(path);
            String uriToPath = getPathFromUri(imageUri);
            file = new File(Uri.decode(uriToPath));
        }else{
            file = new File(AppStorage.attachFolder, path);
        }
        if(file.exists()){
            Uri uri = null;
            if (isUri||isLocalUri(path)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Context context = NotesApplication.getAppContext();
                    uri = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".FileProvider", file);
                    if(uri==null){
                        DebugLog.logError("Fail to get URI from FileProvider, uri:"+path);
                    }
                } else {
                    uri = UriPathUtils.getFileUri(NotesApplication.getAppContext(), file);
                    if(uri==null){
                        DebugLog.logError("Fail to get URI from FileProvider, uri:"+path);
                    }
                }
            } else{
                uri = Uri.parse(path);
            }
            return uri;
        }else{
            DebugLog.logError("Image does not exist, uri:"+path);
        }
        return null;
    }     

    public static float getDensity(Context context) {
        // Density scale factor of the current display, e.g. 2.0 for 320 dpi.
        float density = context.getResources().getDisplayMetrics().density;
        return density;
    }

    public static boolean hasSyncTime() {
        SharedPreferences prefs = NoteUtils.getPreferences();
        if (prefs != null) {
            // True only when a sync end time was actually stored, unlike getSyncOverTime, which
            // falls back to now.
            return prefs.contains(
                    "notes_sync_over_time");
        }
        return false;
    }

   

}
