/*
 * Inserts one row into the system calendar provider's calendars table for a given account and
 * returns the new row's URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Creates the cloud account's local default calendar, which CalendarSyncTask needs before it can
 * hold synced events.
 */
public class DefaultCalendarCreator {
    private final Context context;

    public DefaultCalendarCreator(Context context) {
        this.context = context;
    }

    public Uri create(String accountName, String accountType, String name, String displayName) {
        // The provider lets only a sync adapter insert calendars, so the URI marks the caller as
        // one and names the account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        values.put(CalendarContract.Calendars.NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        // The account owns the calendar, with owner access, so it can write the calendar's events.
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // Takes the device's time zone at the time of creation; later changes to it do not update
        // the row.
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        // Visible, synced and primary, so the provider shows this calendar and syncs its events.
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.IS_PRIMARY, 1);
        ContentResolver resolver = context.getContentResolver();
        // The returned URI ends with the new calendar's row id.
        return resolver.insert(uri, values);
    }
}
