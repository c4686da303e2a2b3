/*
 * Date helpers over android.text.format.Time and java.util.Calendar: Julian-day arithmetic, week
 * start and week numbering chosen from the device locale, checks that keep dates within the years
 * 1970 to 2037, and a home-timezone lookup. The timezone comes from a TimezoneCache whose state
 * sits in static fields. The first lookup reads SharedPreferences and starts an asynchronous query
 * of the calendar provider's cache table. The query result can replace those values, writes them
 * back to preferences and runs the callbacks queued while it was pending. So a caller gets the
 * stored or device timezone at once, and the provider's value only after its callback.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;

import java.io.File;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class CalendarUtils {
    /**
     * The single cache behind getHomeTimezone; its preferences file name is where the
     * home-timezone settings are read from and written back to.
     */
    private static final TimezoneCache timezoneCache = new TimezoneCache("com.android.calendar_preferences");
    private static AssetManager assetManager = null;
    private static final String calendarDir = "calendar" + File.separator;

    private static final String bgImagePath = calendarDir + "bg.png";
    private static final String ringImagePath = calendarDir + "ring.png";
    private static final String flipImagePath = calendarDir + "flip.png";

    /**
     * Returns the Julian day number of the time's date, not a count from 1970; toMillis(false)
     * honours the isDst field, and gmtoff places the instant in the time's own zone.
     */
    public static int getDaysSinceEpochFromTime(Time time) {
        return Time.getJulianDay(time.toMillis(false), time.gmtoff);
    }

    /**
     * Steps monthDay back to the most recent weekStart, both in Time's weekDay numbering;
     * normalize(true) then carries a zero or negative monthDay into the previous month and
     * refreshes weekDay.
     */
    public static void moveToStartOfWeek(Time time, int weekStart) {
        int weekDay = time.weekDay;
        if (weekDay - weekStart != 0) {
            // When weekDay precedes weekStart, the week began in the previous cycle: weekDay 0
            // with weekStart 1 becomes 7, so monthDay drops by 6, while weekDay 3 with weekStart 1
            // drops by 2.
            int adjustedDay = weekDay < weekStart ? weekDay + 7 : weekDay;
            time.monthDay -= adjustedDay - weekStart;
            time.normalize(true);
        }
    }

    /**
     * Returns 1 when the locale's country matches Locale.US's country or is "ID", otherwise 2;
     * getWeekStartIndex maps 1 to Calendar.SUNDAY and 2 to Calendar.MONDAY.
     */
    public static int getLocaleWeekType(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return (Locale.US.getCountry().equals(locale.getCountry()) || "ID".equals(locale.getCountry())) ? 1 : 2;
    }

    // Both Julian days are computed with the first time's GMT offset.
    public static int daysBetween(Time time, Time time2) {
        // Positive when time falls on a later day than time2: Julian days 2440600 and 2440590 give
        // 10.
        return Time.getJulianDay(time.toMillis(false), time.gmtoff) - Time.getJulianDay(time2.toMillis(false), time.gmtoff);
    }

    public static int getWeekStartIndex(Context context) {
        return getLocaleWeekType(context) == 1 ? Calendar.SUNDAY : Calendar.MONDAY;
    }

    public static int getWeekStartOffset(Context context) {
        return getLocaleWeekType(context) == 1 ? 0 : 1;
    }

    /**
     * Linear map from a week count to a Julian day: week 0 gives 2440585 and week 1 gives 2440592,
     * each week adding 7.
     */
    public static int julianWeekToDay(int week) {
        return week * 7 + 2440585;
    }

    /**
     * Time.set takes monthDay, a zero-based month and a year, so 31, 11, 2037 is the last day of
     * 2037 at midnight local time; normalize(true) returns that instant in milliseconds.
     */
    public static long getLatestValidTime() {
        Time time = new Time();
        time.set(31, 11, 2037);
        return time.normalize(true);
    }

    private static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Counts whole weeks from a base Julian day of 2440588 minus offset. For firstDayOfWeek 1 the
     * offset is 3, so Julian day 2440592 gives (2440592 - 2440585) / 7 = 1.
     */
    public static int weekNumber(int julianDay, int firstDayOfWeek) {
        // Offset of the first week's start relative to the epoch's Julian day
        int offset = 4 - firstDayOfWeek;
        if (offset < 0) {
            // Values above 4 make the first offset negative, so 7 is added instead: firstDayOfWeek
            // 6 gives 5 rather than -2.
            offset = 11 - firstDayOfWeek;
        }
        return (julianDay - (2440588 - offset)) / 7;
    }

    /**
     * Returns at once with the best value known now; the runnable is queued only while the
     * provider query is in flight, and it runs when that query completes.
     */
    public static String getHomeTimezone(Context context, Runnable runnable) {
        return timezoneCache.resolveTimezone(context, runnable);
    }

    /**
     * Compares calendar fields only, so two times in different zones with equal year, month and
     * monthDay count as the same day; null on either side gives false.
     */
    public static boolean isSameDay(Time time, Time time2) {
        return time != null && time2 != null && time.year == time2.year && time.month == time2.month && time.monthDay == time2.monthDay;
    }

    /**
     * Accepts millis from midnight local time on the first day of 1970 through midnight on the
     * first day of 2038, with both ends inclusive.
     */
    public static boolean isWithinSupportedRange(long millis) {
        Time time = new Time();
        time.set(1, 0, 1970);
        long normalize = time.normalize(true);
        Time time2 = new Time();
        time2.set(1, 0, 2038);
        return millis <= time2.normalize(true) && millis >= normalize;
    }

    public static void configureCalendars(Context context, Calendar... calendars) {
        int weekStartIndex = getWeekStartIndex(context);
        for (Calendar calendar : calendars) {
            calendar.setFirstDayOfWeek(weekStartIndex);
            calendar.setMinimalDaysInFirstWeek(4);
            // WEEK_OF_YEAR is cleared so it gets recomputed under the new week rules; a 4-day
            // minimum first week is set just above.
            calendar.clear(Calendar.WEEK_OF_YEAR);
        }
    }

    /**
     * True when time2's day lies from time's day through time3's day inclusive; each daysBetween
     * call uses its first argument's GMT offset.
     */
    public static boolean isBetween(Time time, Time time2, Time time3) {
        return daysBetween(time, time2) <= 0 && daysBetween(time3, time2) >= 0;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously,
     * reporting no failure.
     */
    private static void putStringPref(SharedPreferences sharedPreferences, String key, String value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Builds a default-timezone Calendar from millis where toMillis(true) works out DST itself
     * instead of reading isDst, then shifts one month: December 2037 forward or January 1970 back
     * returns false.
     */
    public static boolean isMonthNavigable(Time time, boolean forward) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.toMillis(true));
        if (forward) {
            // Moving forward is allowed while the target year stays at or below 2037; moving back
            // while it stays at or above 1970.
            calendar.add(Calendar.MONTH, 1);
            return calendar.get(Calendar.YEAR) <= 2037;
        }
        calendar.add(Calendar.MONTH, -1);
        return calendar.get(Calendar.YEAR) >= 1970;
    }

    private static void putBooleanPref(SharedPreferences sharedPreferences, String key, boolean value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Home-timezone state is shared by every instance through static fields; only prefsName
     * belongs to an instance. The load flags and both timezone values change only inside blocks
     * synchronized on pendingCallbacks, and they are volatile, so the unlocked final read in
     * resolveTimezone sees the latest writes.
     */
    public static class TimezoneCache {
        private static final String[] typeProjection = {"timezoneType"};
        private static final String[] instancesProjection = {"timezoneInstances"};
        public static final String[] keyValueProjection = {"key", "value"};
        private static StringBuilder formatBuilder = new StringBuilder(50);
        private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        /**
         * needsLoad true means the next resolveTimezone starts a load; loading true means a query
         * is in flight and callers' runnables must queue.
         */
        private static volatile boolean needsLoad = true;
        private static volatile boolean loading = false;
        private static volatile boolean homeTzEnabled = false;
        private static volatile String homeTimezone = Time.getCurrentTimezone();
        /**
         * Doubles as the lock for all load state; because it is a HashSet, the same runnable
         * queued twice runs once.
         */
        private static HashSet<Runnable> pendingCallbacks = new HashSet<>();
        private static int generation = 1;
        private final String prefsName;
        /**
         * Created by the first instance that loads and reused afterwards, so persisted writes go
         * to that instance's prefsName.
         */
        private static TimezoneQueryHandler queryHandler;

        public TimezoneCache(String prefsName) {
            this.prefsName = prefsName;
        }

        /**
         * Only the call that finds needsLoad set starts a query. Calls made during the query just
         * queue their runnable, and calls after it has finished neither query nor queue.
         */
        public String resolveTimezone(Context context, Runnable runnable) {
            synchronized (pendingCallbacks) {
                if (needsLoad) {
                    // The flags flip before the query starts, so a second caller entering the lock
                    // afterwards queues instead of issuing a duplicate query.
                    loading = true;
                    needsLoad = false;
                    SharedPreferences prefs = CalendarUtils.getPrefs(context, prefsName);
                    homeTzEnabled = prefs.getBoolean("preferences_home_tz_enabled", false);
                    homeTimezone = prefs.getString("preferences_home_tz", Time.getCurrentTimezone());
                    if (queryHandler == null) {
                        queryHandler = new TimezoneQueryHandler(context.getContentResolver());
                    }
                    // The context travels as the cookie so onQueryComplete can reach the same
                    // preferences; AsyncQueryHandler delivers the result on the thread whose
                    // looper created the handler.
                    queryHandler.startQuery(0, context, CalendarContract.CalendarCache.URI, keyValueProjection, null, null, null);
                }
                if (loading) {
                    pendingCallbacks.add(runnable);
                }
            }
            // Returns the stored or provider home zone only when it is enabled, otherwise the
            // device zone at this moment.
            return homeTzEnabled ? homeTimezone : Time.getCurrentTimezone();
        }

        private class TimezoneQueryHandler extends AsyncQueryHandler {
            public TimezoneQueryHandler(ContentResolver contentResolver) {
                super(contentResolver);
            }

            @Override // android.content.AsyncQueryHandler
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                synchronized (pendingCallbacks) {
                    if (cursor != null) {
                        int keyIndex = cursor.getColumnIndexOrThrow("key");
                        int valueIndex = cursor.getColumnIndexOrThrow("value");
                        boolean changed = false;
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(keyIndex);
                            String value = cursor.getString(valueIndex);
                            // A timezoneType of "auto" disables the home zone; any other value,
                            // null included, enables it.
                            if (TextUtils.equals(key, "timezoneType")) {
                                boolean enabled = !TextUtils.equals(value, "auto");
                                if (enabled != homeTzEnabled) {
                                    homeTzEnabled = enabled;
                                    changed = true;
                                }
                            } else if (TextUtils.equals(key, "timezoneInstancesPrevious") && !TextUtils.isEmpty(value) && !TextUtils.equals(homeTimezone, value)) {
                                homeTimezone = value;
                                changed = true;
                            }
                        }
                        cursor.close();
                        // Preferences are rewritten only when some row changed a value, and both
                        // keys are then written together.
                        if (changed) {
                            SharedPreferences prefs = CalendarUtils.getPrefs((Context) cookie, prefsName);
                            CalendarUtils.putBooleanPref(prefs, "preferences_home_tz_enabled", homeTzEnabled);
                            CalendarUtils.putStringPref(prefs, "preferences_home_tz", homeTimezone);
                        }
                        loading = false;
                        // Callbacks run while the lock is held, and null entries are skipped. A
                        // callback that calls resolveTimezone re-enters the lock on the same
                        // thread without queuing, since loading is already false.
                        Iterator<Runnable> it = pendingCallbacks.iterator();
                        while (it.hasNext()) {
                            Runnable next = it.next();
                            if (next != null) {
                                next.run();
                            }
                        }
                        pendingCallbacks.clear();
                    } else {
                        // With no cursor, queued callbacks stay queued and needsLoad is reset, so
                        // the next resolveTimezone starts a fresh query and those callbacks run
                        // after it.
                        loading = false;
                        needsLoad = true;
                    }
                }
            }
        }
    }
}
