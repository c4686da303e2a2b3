/*
 * Turns parsed sync entities into Android calendar provider writes that are queued on a shared
 * batch. Each event or calendar constructor fills this instance's ContentValues from its entity.
 * For the ADD or REPLACE change types it then queues one insert or update on the sink. The
 * reminder methods clear and refill that same ContentValues, queue further operations, and return
 * this so calls can be chained. Every write builder puts the sync-adapter flag and the account
 * name and type into its URI. countEvents is a separate static query that goes through a
 * dispatcher hook before reaching the resolver.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

public class CalendarSyncOperations {
    /**
     * Scratch buffer shared by every fill method. Constructors write into it while it is still
     * fresh, and each reminder method clears it first so no event or calendar columns leak into a
     * reminder row.
     */
    private ContentValues values = new ContentValues();
    /**
     * Batch that receives every built operation. addReminder also reads its operation count to
     * find the index of the previous operation.
     */
    private ContactBatchOperation sink;

    // Account the calendar data is associated with
    private Account account;
    /**
     * Set only by the event constructor. The reminder methods read method and minutes from it, so
     * they need an instance built from EventData.
     */
    private EventData eventData;
    /**
     * Set only by the calendar constructor and read only by fillCalendarValues.
     */
    private CalendarEntity calendarInfo;

    /**
     * Bare constructor that the two entity constructors chain to. On its own it leaves account and
     * both entities null.
     */
    public CalendarSyncOperations(ContactBatchOperation sink) {
        this.sink = sink;
    }

    /**
     * Events URI already flagged as a sync-adapter call. The builders append the flag and account
     * parameters again on top of it.
     */
    public static final Uri EVENTS_SYNC_URI = CalendarContract.Events.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .build();
    public static final Uri CALENDARS_SYNC_URI = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .build();

    public CalendarSyncOperations(EventData eventEntity, Account account,
                                  ContactBatchOperation sink) {

        this(sink);

        // Fields are assigned before fillEventValues runs, because that method reads eventData
        // through the field rather than through a parameter.
        eventData = eventEntity;
        this.account = account;

        Builder builder = null;

        // Only ADD and REPLACE produce an operation. Any other change type leaves builder null, so
        // nothing is queued, but the instance can still be used for reminder calls.
        if (eventEntity.changeType.equals(SyncEntity.ChangeType.ADD)) {
            fillEventValues();
            builder = newInsertOperation(EVENTS_SYNC_URI, account).withValues(values);
        } else if (eventEntity.changeType.equals(SyncEntity.ChangeType.REPLACE)) {
            fillEventValues();
            // The row to update is addressed by appending the value of eventData.title, parsed
            // with Long.valueOf, to the events URI. A non-numeric value throws
            // NumberFormatException here, before anything is added to the sink.
            builder = newUpdateOperation(
                    ContentUris.withAppendedId(EVENTS_SYNC_URI, Long.valueOf(eventData.title)), account)
                    .withValues(values);
        }

        if (builder != null) {
            this.sink.addOperation(builder.build());
        }
    }

    /**
     * Mirrors the event constructor for calendar rows. It fills calendar columns and queues an
     * insert, or an update addressed by calendarId parsed as a long.
     */
    public CalendarSyncOperations(CalendarEntity calendarEntity, Account account,
                                  ContactBatchOperation sink) {

        this(sink);

        calendarInfo = calendarEntity;
        this.account = account;

        Builder builder = null;

        if (calendarEntity.changeType.equals(SyncEntity.ChangeType.ADD)) {
            fillCalendarValues();
            builder = newInsertOperation(CALENDARS_SYNC_URI, account).withValues(values);
        } else if (calendarEntity.changeType.equals(SyncEntity.ChangeType.REPLACE)) {
            fillCalendarValues();
            builder = newUpdateOperation(
                    ContentUris.withAppendedId(CALENDARS_SYNC_URI, Long.valueOf(calendarInfo.calendarId)), account)
                    .withValues(values);
        }

        if (builder != null) {
            this.sink.addOperation(builder.build());
        }
    }

    /**
     * Build and return a {@link Builder} for a delete
     * {@link android.content.ContentProviderOperation}.
     */
    public static Builder newDeleteOperation(Uri uri,
                                             Account account) {
        // The calendar provider expects caller_is_syncadapter together with the account name and
        // type as query parameters on sync-adapter writes. This applies to all three builders, so
        // they differ only in the operation kind.
        final Builder builder = ContentProviderOperation.newDelete(uri
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .build());
        // Lets a batch applying this operation yield between operations, so a long sync batch does
        // not hold the provider the whole time.
        builder.withYieldAllowed(true);
        return builder;
    }

    /**
     * Build and return a {@link Builder} for a insert
     * {@link android.content.ContentProviderOperation}.
     */
    public static Builder newInsertOperation(Uri uri,
                                             Account account) {
        final Builder builder = ContentProviderOperation.newInsert(uri
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .build());
        builder.withYieldAllowed(true);
        return builder;
    }

    /**
     * Build and return a {@link Builder} for a update
     * {@link android.content.ContentProviderOperation}.
     */
    public static Builder newUpdateOperation(Uri uri,
                                             Account account) {
        final Builder builder = ContentProviderOperation.newUpdate(uri
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .build());
        builder.withYieldAllowed(true);
        return builder;
    }

    private void fillEventValues() {
        // The server key becomes _SYNC_ID, which links the local row to its remote event.
        values.put(CalendarContract.Events._SYNC_ID, eventData.key);

        // Access level
        if (TextUtils.isEmpty(eventData.accessLevel)) {
            // An empty access level falls back to 700. A non-empty string is stored as given,
            // without parsing.
            values.put(CalendarContract.Events.ACCESS_LEVEL, 700);
        } else {
            values.put(CalendarContract.Events.ACCESS_LEVEL, eventData.accessLevel);
        }

        // all day event
        if (TextUtils.isEmpty(eventData.allDay)) {
            values.put(CalendarContract.Events.ALL_DAY, 0);
        } else {
            values.put(CalendarContract.Events.ALL_DAY, eventData.allDay);
        }

        values.put(CalendarContract.Events.AVAILABILITY, eventData.availability);
        values.put(CalendarContract.Events.CALENDAR_ID, eventData.calendarId);
        // DIRTY is parsed as an integer when present, so a non-numeric string throws
        // NumberFormatException. An empty or null value stores 0.
        values.put(CalendarContract.Events.DIRTY, TextUtils.isEmpty(eventData.dirty)
                ? 0
                : Integer.valueOf(eventData.dirty));
        // DELETED and LAST_SYNCED are always written as 0, so a replaced event is un-deleted and
        // its last-synced marker is reset.
        values.put(CalendarContract.Events.DELETED, 0);
        values.put(CalendarContract.Events.DESCRIPTION, eventData.description);

        if (TextUtils.isEmpty(eventData.dtEnd)) {
            // An empty end time stores an explicit null rather than leaving the column out, so an
            // update clears any earlier DTEND.
            values.putNull(CalendarContract.Events.DTEND);
        } else {
            values.put(CalendarContract.Events.DTEND, eventData.dtEnd);
        }

        values.put(CalendarContract.Events.DTSTART, eventData.dtStart);
        values.put(CalendarContract.Events.DURATION, eventData.duration);

        values.put(CalendarContract.Events.EVENT_END_TIMEZONE, eventData.eventEndTimezone);
        values.put(CalendarContract.Events.EXDATE, eventData.exdate);
        values.put(CalendarContract.Events.EXRULE, eventData.exrule);
        values.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, eventData.guestsCanInviteOthers);
        values.put(CalendarContract.Events.GUESTS_CAN_MODIFY, eventData.guestsCanModify);
        values.put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS, eventData.guestsCanSeeGuests);
        values.put(CalendarContract.Events.HAS_ALARM, eventData.hasAlarm);
        values.put(CalendarContract.Events.HAS_ATTENDEE_DATA, eventData.hasAttendeeData);

        if (TextUtils.isEmpty(eventData.hasExtendedProperties)) {
            values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, 0);
        } else {
            values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, eventData.hasExtendedProperties);
        }

        values.put(CalendarContract.Events.LAST_DATE, eventData.lastDate);
        values.put(CalendarContract.Events.LAST_SYNCED, 0);

        values.put(CalendarContract.Events.EVENT_LOCATION, eventData.location);

        values.put(CalendarContract.Events.ORGANIZER, eventData.organizer);
        values.put(CalendarContract.Events.RDATE, eventData.rdate);
        values.put(CalendarContract.Events.RRULE, eventData.rrule);
        values.put(CalendarContract.Events.STATUS, eventData.eventStatus);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, eventData.eventTimezone);

        values.put(CalendarContract.Events.TITLE, eventData.title2);

        // The original instance time and the original sync id are written only as a pair, and only
        // when originalInstanceTime is non-empty. Otherwise neither column is touched.
        if (!TextUtils.isEmpty(eventData.originalInstanceTime)) {
            values.put("originalInstanceTime", eventData.originalInstanceTime);
            values.put("original_sync_id", eventData.originalSyncId);
        }

        // The calendar's sync id is kept in the sync-adapter column SYNC_DATA10 on each event row.
        values.put(CalendarContract.Events.SYNC_DATA10, eventData.calendarSyncId);
    }

    private void fillCalendarValues() {
        values.put(CalendarContract.Calendars._SYNC_ID, calendarInfo.syncId);
        // Account name and type come from the Account passed to the constructor, not from the
        // entity. The account name is also reused as the owner below.
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);

        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);

        values.put(CalendarContract.Calendars.ALLOWED_REMINDERS, calendarInfo.allowedReminders);
        values.put(CalendarContract.Calendars.CALENDAR_LOCATION, calendarInfo.location);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, calendarInfo.timeZone);
        values.put(CalendarContract.Calendars.DELETED, 0);
        // Same rule as the event DIRTY column: a non-empty value is parsed to an int and can
        // throw, and an empty value stores 0.
        values.put(CalendarContract.Calendars.DIRTY,
                !TextUtils.isEmpty(calendarInfo.dirty) ? Integer.valueOf(calendarInfo.dirty) : 0);
        values.put(CalendarContract.Calendars.NAME, calendarInfo.name);

        // Fall back to the calendar name when no display name is given
        if (TextUtils.isEmpty(calendarInfo.displayName)) {
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarInfo.name);
        } else {
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarInfo.displayName);
        }

        if (TextUtils.isEmpty(calendarInfo.calendarColor)) {
            values.putNull(CalendarContract.Calendars.CALENDAR_COLOR);
        } else {
            // Colors at or above Integer.MAX_VALUE are clamped before Integer.valueOf so the
            // conversion does not throw. For example, "4294967295" becomes "2147483646". The
            // clamped string is also written back into calendarInfo. A value below
            // Integer.MIN_VALUE is not clamped, so Integer.valueOf throws.
            if (Long.valueOf(calendarInfo.calendarColor) >= Integer.MAX_VALUE) {
                calendarInfo.calendarColor = String.valueOf(Integer.MAX_VALUE - 1);
            }
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Integer.valueOf(calendarInfo.calendarColor));
        }

        if (TextUtils.isEmpty(calendarInfo.accessLevel)) {
            // When a field is empty, these defaults apply: access level 700, organizer respond 1,
            // sync events 1 and visible 1. The time zone, partial update and max reminders columns
            // are set to null instead.
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        } else {
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, calendarInfo.accessLevel);
        }

        if (TextUtils.isEmpty(calendarInfo.canOrganizerRespond)) {
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);
        } else {
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, calendarInfo.canOrganizerRespond);
        }

        if (TextUtils.isEmpty(calendarInfo.canModifyTimeZone)) {
            values.putNull(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE);
        } else {
            values.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, calendarInfo.canModifyTimeZone);
        }

        if (TextUtils.isEmpty(calendarInfo.canPartiallyUpdate)) {
            values.putNull(CalendarContract.Calendars.CAN_PARTIALLY_UPDATE);
        } else {
            values.put(CalendarContract.Calendars.CAN_PARTIALLY_UPDATE, calendarInfo.canPartiallyUpdate);
        }

        if (TextUtils.isEmpty(calendarInfo.maxReminders)) {
            values.putNull(CalendarContract.Calendars.MAX_REMINDERS);
        } else {
            values.put(CalendarContract.Calendars.MAX_REMINDERS, calendarInfo.maxReminders);
        }

        if (TextUtils.isEmpty(calendarInfo.syncEvents)) {
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        } else {
            values.put(CalendarContract.Calendars.SYNC_EVENTS, calendarInfo.syncEvents);
        }

        if (TextUtils.isEmpty(calendarInfo.visible)) {
            values.put(CalendarContract.Calendars.VISIBLE, 1);
        } else {
            values.put(CalendarContract.Calendars.VISIBLE, calendarInfo.visible);
        }
    }

    /**
     * Fills only the reminder columns. An empty method becomes 0, and minutes are copied as given.
     * Callers clear values beforehand.
     */
    private void fillReminderValues() {
        if (TextUtils.isEmpty(eventData.method)) {
            values.put(CalendarContract.Reminders.METHOD, 0);
        } else {
            values.put(CalendarContract.Reminders.METHOD, eventData.method);
        }

        values.put(CalendarContract.Reminders.MINUTES, eventData.minutes);
    }

    /**
     * Counts the account's events whose deleted flag is 0 and whose eventStatus is not 2. It
     * returns 0 if the cursor is null or if getCount throws, and the cursor is closed in every
     * non-null case.
     */
    public static int countEvents(Context context, Account account) {
        int count = 0;
        Cursor c = queryWithResolver(context.getContentResolver(), EVENTS_SYNC_URI,
                new String[]{CalendarContract.Events._ID},
                "deleted = 0  AND eventStatus != 2 AND account_name = ? AND account_type = ? ",
                new String[]{account.name, account.type}, null);

        if (c != null) {
            try {
                count = c.getCount();
            } catch (Exception e) {
                count = 0;
            } finally {
                c.close();
            }
        }

        return count;
    }

    /**
     * Queues an update of values at the given row URI. Callers must fill values first.
     */
    private void applyUpdate(Uri uri) {
        Builder builder = newUpdateOperation(uri, account);
        builder.withValues(values);
        sink.addOperation(builder.build());
    }

    // Inserts a reminder linked to the operation added just before it
    private void addReminder() {
        // Reminders are inserted as a sync adapter as well, carrying the same account parameters.
        Builder builder = newInsertOperation(CalendarContract.Reminders.CONTENT_URI, account);

        builder.withValues(values);
        // EVENT_ID comes from the result of the operation at the last index of the sink. For
        // example, with three operations queued it back-references index 2. It must run right
        // after an event insert is queued, or the reminder attaches to whatever row that operation
        // produced.
        builder.withValueBackReference(CalendarContract.Reminders.EVENT_ID, sink.getOperationCount() - 1);

        sink.addOperation(builder.build());
    }

    /**
     * Queues a reminder for the event whose insert was the last operation added to the batch,
     * typically the one this instance's constructor queued.
     */
    public CalendarSyncOperations addDefaultReminder() {
        values.clear();

        fillReminderValues();

        addReminder();

        return this;
    }

    /**
     * Used when the event already exists locally: the id is written directly instead of being
     * taken from a back reference, so the order of operations in the batch does not matter.
     */
    public CalendarSyncOperations addReminderForEvent(long eventId) {
        values.clear();

        fillReminderValues();

        values.put(CalendarContract.Reminders.EVENT_ID, eventId);

        Builder builder = newInsertOperation(CalendarContract.Reminders.CONTENT_URI, account);

        builder.withValues(values);

        sink.addOperation(builder.build());

        return this;
    }

    /**
     * Rewrites method and minutes on an existing reminder row identified by its id.
     */
    public CalendarSyncOperations updateReminder(long reminderId) {
        values.clear();

        fillReminderValues();

        applyUpdate(ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, reminderId));

        return this;
    }

    private static Cursor queryWithResolver(ContentResolver resolver, Uri uri, String[] projection,
                                      String selection, String[] selectionArgs, String sortOrder) {

        // Before the query runs, a dispatcher gets a chance to intercept it. When the returned
        // FlaggedValue is flagged, its value is returned as the cursor and the resolver is never
        // called.
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        FlaggedValue opc = dispatcher.dispatchPreInvoke(240004,
                "android/content/ContentResolver",
                "query",
                resolver,
                new Object[] {uri, projection, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));

        if (opc.isFlag()) {
            return (Cursor) opc.getValue();
        }

        // Runs only when the dispatcher did not flag the call. The result may be null, which
        // countEvents handles.
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * forEvent and forEventData are identical. Both run the event constructor, which may already
     * have queued an operation on the batch.
     */
    public static CalendarSyncOperations forEvent(EventData event,
                                                  Account account,
                                                  ContactBatchOperation batchOperation) {

        return new CalendarSyncOperations(event, account, batchOperation);
    }

    public static CalendarSyncOperations forEventData(EventData eventEntity,
                                                      Account account,
                                                      ContactBatchOperation batchOperation) {
        return new CalendarSyncOperations(eventEntity, account, batchOperation);
    }

    /**
     * forCalendarInfo and forCalendar are identical wrappers around the calendar constructor.
     */
    public static CalendarSyncOperations forCalendarInfo(CalendarEntity calendarEntity,
                                                         Account account,
                                                         ContactBatchOperation batchOperation) {
        return new CalendarSyncOperations(calendarEntity, account, batchOperation);
    }

    public static CalendarSyncOperations forCalendar(CalendarEntity event,
                                                  Account account,
                                                  ContactBatchOperation batchOperation) {

        return new CalendarSyncOperations(event, account, batchOperation);
    }

}
