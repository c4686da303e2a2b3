/*
 * Two-way sync of one account's calendars and events between the Android calendar provider and a
 * sync server over HTTP. Local rows with DIRTY=1 are scanned into localCalendarDiffs and
 * localEventDiffs, which syncOptional posts as JSON. Server JSON from the incremental pull, the
 * full pull and the post response is parsed into calendarDiffs and eventDiffs through
 * addCalendarDiff and addEventDiff, which check each item against maps from server sync id to
 * local row id. updateCalendars2 and then updateEvents2 write those diffs to the provider in
 * batches, calendars first so that events can find their calendar. dataReady, read in init2,
 * switches a run into a mode logged as "first login" that keeps local edits, duplicates
 * conflicting server items and marks every row dirty afterwards. Every provider query goes through
 * a private wrapper that lets HeliosHookDispatcher supply the cursor instead.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SyncEntity.ChangeType;

/**
 * Overrides the sync steps of BaseSyncTask; the type value 2 keys this task's stored sync versions
 * and sync records.
 */
public class CalendarSyncTask extends BaseSyncTask {

    /**
     * Shared column lists and selection strings for the provider queries below.
     */
    protected static class Projections {
        
        /**
         * Columns read for dirty events in scanEventDiff2 and handed to EventData.fromCursor;
         * SYNC_DATA10 carries the event's calendar sync id, the value updateEvents2 and
         * ensureOneDefaultCalendar write there.
         */
        public final static String[] eventProjection = { Events._ID,
            Events.DELETED, Events.DIRTY, Events.EVENT_COLOR, Events.STATUS,
            Events.SELF_ATTENDEE_STATUS, Events.DTSTART, Events.DTEND, Events.ALL_DAY,
            Events.ACCESS_LEVEL, Events.LAST_DATE, Events.HAS_ATTENDEE_DATA,
            Events.GUESTS_CAN_MODIFY, Events.GUESTS_CAN_INVITE_OTHERS,
            Events.GUESTS_CAN_SEE_GUESTS, Events.DELETED,Events.HAS_ALARM,
            Events.AVAILABILITY,Events.HAS_EXTENDED_PROPERTIES,
            Events._SYNC_ID, Events.TITLE,
            Events.EVENT_LOCATION, Events.DESCRIPTION,
            Events.EVENT_TIMEZONE, Events.DURATION, Events.RRULE, Events.RDATE, Events.EXRULE,
            Events.EXDATE, Events.ORGANIZER, 
            Events.EVENT_END_TIMEZONE, Events.ORIGINAL_SYNC_ID, Events.ORIGINAL_INSTANCE_TIME, 
            Events.SYNC_DATA5, Events.CALENDAR_ID, Events.SYNC_DATA10 };

        /**
         * Columns read for dirty calendars in scanCalendarDiff2 and passed to
         * CalendarEntity.fromCursor.
         */
        public final static String[] calendarProjection = { Calendars._ID,
            Calendars._SYNC_ID, Calendars.NAME, Calendars.DIRTY, Calendars.DELETED,
            Calendars.ALLOWED_REMINDERS, Calendars.CALENDAR_ACCESS_LEVEL,
            Calendars.CALENDAR_COLOR, Calendars.CALENDAR_TIME_ZONE,
            Calendars.CAN_MODIFY_TIME_ZONE, Calendars.CAN_ORGANIZER_RESPOND,
            Calendars.CAN_PARTIALLY_UPDATE, Calendars.MAX_REMINDERS,
            Calendars.SYNC_EVENTS, Calendars.VISIBLE,
            Calendars.CALENDAR_LOCATION, Calendars.CALENDAR_DISPLAY_NAME };

        /**
         * Only the id pair loadEventIdMap needs to map a server sync id to a local row id.
         */
        public final static String[] eventIdProjection = {
            Events._ID,
            Events._SYNC_ID };

        public final static String[] calendarIdProjection = {
                Calendars._ID, Calendars._SYNC_ID };

        public final static Uri remindersUri = Reminders.CONTENT_URI;

        /**
         * The account type is built into the string as a literal from AccountConfig.PACKAGE_NAME,
         * while the account name is the single ? placeholder, so callers pass exactly one
         * selection argument: the account name.
         */
        public final static String eventAccountSelection = Events.ACCOUNT_TYPE
                + "='" + AccountConfig.PACKAGE_NAME + "'" + " AND "
                + Events.ACCOUNT_NAME + "=?";
        /**
         * Prefixing DIRTY=1 restricts scans to rows changed locally since their flag was last
         * cleared.
         */
        public final static String dirtyEventSelection = Events.DIRTY
                + "=1 AND " + eventAccountSelection;
        public final static String calendarAccountSelection = Calendars.ACCOUNT_TYPE
                + "='" + AccountConfig.PACKAGE_NAME + "'" + " AND "
                + Calendars.ACCOUNT_NAME + "=?";
        /**
         * Calendar version of dirtyEventSelection, again taking the account name as its only
         * argument.
         */
        public final static String dirtyCalendarSelection = Calendars.DIRTY
                + "=1 AND " + calendarAccountSelection;

    }
    
    /**
     * Local rows changed since the last sync, filled by the scans and by ensureOneDefaultCalendar;
     * syncOptional uploads them and clearDirtyFlags then cleans or deletes their rows.
     */
    protected List<EventData> localEventDiffs = new ArrayList<EventData>();
    protected List<CalendarEntity> localCalendarDiffs = new ArrayList<CalendarEntity>();

    /**
     * Server-side changes waiting to be written to the provider by updateCalendars2 and
     * updateEvents2; addEventDiff and addCalendarDiff are the methods here that append to them.
     */
    protected List<EventData> eventDiffs = new ArrayList<EventData>();
    protected List<CalendarEntity> calendarDiffs = new ArrayList<CalendarEntity>();

    /**
     * Server items that equal a pending local diff but carry different fields. The same objects
     * are also in eventDiffs and calendarDiffs, so syncSecondary can reset them in place and have
     * them added as new rows.
     */
    protected List<EventData> duplicateEventDiffs = new ArrayList<EventData>();
    protected List<CalendarEntity> duplicateCalendarDiffs = new ArrayList<CalendarEntity>();

    /**
     * Maps server sync id to local calendar _ID, loaded lazily by loadCalendarIdMap; null means
     * not yet loaded.
     */
    protected HashMap<String, Long> calendarIds = null;

    /**
     * Set once uploadCalendar has written the default calendar. Until then each calendar diff is
     * first offered to uploadCalendar, and parseCalendarJson makes sure a default calendar exists.
     */
    protected boolean calendarAdded = false;

    /**
     * Sync-adapter URIs built by init2; they must be set before any scan, parse or update that
     * uses them.
     */
    protected Uri eventsUri;
    protected Uri calendarsUri;

    public CalendarSyncTask(Context context) {
        super(context);
    }

    /**
     * Calendar list query used by getLocalCalendars.
     */
    private static Cursor queryCalendarList(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // The dispatcher sees the whole query call first. When its result is flagged, that value
        // is returned as the cursor and the provider is not queried. Each query wrapper below
        // repeats this pattern with the same arguments and differs only in its caller and in
        // whether it declares Exception.
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection,
                        selection, selectionArgs, sortOrder },
                "android.database.Cursor", new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same hook-then-query wrapper, used by getSyncIdById for a single calendar row.
     */
    private static Cursor querySyncIdById(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection, selection,
                        selectionArgs, sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver
                .query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by loadCalendarIdMap to read every calendar's id pair.
     */
    private static Cursor queryCalendarIdMap(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri,
                        projection, selection, selectionArgs, sortOrder },
                "android.database.Cursor", new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by parseEventReplaces to test whether a server event already exists
     * locally.
     */
    private static Cursor queryEventIdBySyncId(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection, selection,
                        selectionArgs, sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection, selection, selectionArgs,
                sortOrder);
    }

    /**
     * Same wrapper, used by scanCalendarDiff2 for the dirty calendar scan.
     */
    private static Cursor queryDirtyCalendars(ContentResolver contentResolver,
            Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder)
            throws Exception {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri,
                        projection, selection, selectionArgs,
                        sortOrder }, "android.database.Cursor", new OptionItem(
                        false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by queryCalendarBySelection.
     */
    private static Cursor queryCalendarByFilter(
            ContentResolver contentResolver, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri,
                        projection, selection, selectionArgs, sortOrder },
                "android.database.Cursor", new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by uploadCalendar to find the local default calendar.
     */
    private static Cursor queryCalendarSyncId(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) throws Exception {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection,
                        selection, selectionArgs, sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by getDefaultCalendar.
     */
    private static Cursor queryDefaultCalendar(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri,
                        projection, selection, selectionArgs, sortOrder },
                "android.database.Cursor", new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by parseCalendarReplaces.
     */
    private static Cursor queryCalendarIdBySyncId(
            ContentResolver contentResolver, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection,
                        selection, selectionArgs, sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by ensureDefaultCalendarExists.
     */
    private static Cursor queryCalendarByName(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri,
                        projection, selection, selectionArgs, sortOrder },
                "android.database.Cursor", new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by getErrorCalendars.
     */
    private static Cursor queryCalendarsWithoutName(
            ContentResolver contentResolver, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri,
                        projection, selection, selectionArgs, sortOrder },
                "android.database.Cursor", new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by scanEventDiff2 for both the dirty event scan and each event's reminder
     * rows.
     */
    private static Cursor queryDirtyEvents(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) throws Exception {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection,
                        selection, selectionArgs, sortOrder },
                "android.database.Cursor", new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by loadEventIdMap.
     */
    private static Cursor queryEventIds(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection,
                        selection, selectionArgs, sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Same wrapper, used by updateEvents2 to find an event's existing reminder.
     */
    private static Cursor queryReminders(ContentResolver contentResolver,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) throws Exception {
        FlaggedValue helios = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query",
                contentResolver, new Object[] { uri, projection,
                        selection, selectionArgs, sortOrder }, "android.database.Cursor",
                new OptionItem(false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (helios.isFlag()) {
            return (Cursor) helios.getValue();
        }
        return contentResolver.query(uri, projection, selection,
                selectionArgs, sortOrder);
    }

    @Override
    protected void doSync() throws Exception {
        // init2 must run first: it sets dataReady and builds eventsUri and calendarsUri, which
        // every later step uses.
        init2();
        // init2 always sets paused to true, so syncAll runs exactly when dataReady is true, and
        // syncSelective runs either way.
        if (dataReady && paused) {
            syncAll();
        }
        syncSelective();
    }

    @Override
    protected void release() {
        // The lists are emptied on every call.
        if (localEventDiffs != null)
            localEventDiffs.clear();
        if (localCalendarDiffs != null)
            localCalendarDiffs.clear();
        if (eventDiffs != null)
            eventDiffs.clear();
        if (calendarDiffs != null)
            calendarDiffs.clear();

        // Only when dataReady is false are the lists also set to null; after that, adding to or
        // iterating them fails, so the object cannot run another sync. The first-login path in
        // syncTertiary calls release while dataReady is still true, so there the lists are only
        // cleared.
        if (!dataReady) {
            localEventDiffs = null;
            localCalendarDiffs = null;
            eventDiffs = null;
            calendarDiffs = null;
        }
    }

    @Override
    protected void syncAdditional() throws Exception {
        // This task has no extra step, so it only logs.
        DebugLog.logDebug("CalendarTask", "downloadDiff()" + getType());
        return;
    }

    @Override
    public int getType() {
        // Type key 2. The helper stores the last sync version and the sync records under it, and
        // finish passes the same 2 directly.
        return 2;
    }

    @Override
    protected void finish(String state, String message) {
        // When this run captured no Cloud-Version header, the last stored version is reused, so
        // the record does not store an empty version.
        if (TextUtils.isEmpty(syncVersion)) {
            syncVersion = helper.getLastSyncVersion(getType(), account.getUid());
        }
        helper.insertRecord(2, state, getCloudVersion(),
                System.currentTimeMillis(), account.getUid(), message);
        // Stores the account's current number of events as a count for type 2.
        DebugLog.saveCount(context, 2, ""
                + CalendarSyncOperations.countEvents(context,
                        account.getAccount()));
    }

    @Override
    protected void syncPrimary() throws Exception {
        DebugLog.logDebug("CalendarTask", "scanDiff()" + getType());
        // dataChanged starts equal to dataReady; syncOptional reads it to decide whether to pull
        // again when there is nothing to upload.
        dataChanged = dataReady;
        // Calendars are scanned before events; both scans only append to the local diff lists.
        scanCalendarDiff2();
        scanEventDiff2();
    }

    @Override
    protected void syncSecondary() throws Exception {
        DebugLog.logDebug("CalendarTask", "scanServerDiff()" + getType());
        // The first pull is incremental. It sends the last stored sync version and parses with
        // isAll false, so replaces are marked checked in dataReady mode. It keeps the
        // Cloud-Version header as syncVersion.
        HttpApi.get(getContext(), AccountConfig.SYNC_SERVER_URL + "/"
                + account.getUid() + "/m/calendar/",
                new HttpApiCallback() {

                    @Override
                    public void onRawResponse(String response) {
                    }

                    @Override
                    public void onSuccess(String response,
                            HashMap<String, String> headers) throws Exception {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.getJSONObject("data");
                        parseCalendarJson(data.getJSONObject("calendar"), false);
                        parseEventJson(data.getJSONObject("event"), false);
                        syncVersion = headers.get("Cloud-Version");
                    }

                    @Override
                    public void onError(int status, String error)
                            throws Exception {
                        parseErrorCode(error);
                        // Any error status aborts the step after parseErrorCode has seen the error
                        // body.
                        throw new Exception(
                                "pull modified calendars error for first login");
                    }

                }, account.getToken(), helper.getLastSyncVersion(getType(),
                        account.getUid()), true);

        // The second pull sends no version and fetches everything. With isAll true, replaces are
        // not marked checked, so in dataReady mode any item equal to a pending local diff is
        // dropped and the local edit wins. This pull does not change syncVersion.
        HttpApi.get(getContext(), AccountConfig.SYNC_SERVER_URL + "/"
                + account.getUid() + "/m/calendar/",
                new HttpApiCallback() {

                    @Override
                    public void onRawResponse(String response) {
                    }

                    @Override
                    public void onSuccess(String response,
                            HashMap<String, String> headers) throws Exception {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.getJSONObject("data");
                        parseCalendarJson(data.getJSONObject("calendar"), true);
                        parseEventJson(data.getJSONObject("event"), true);
                    }

                    @Override
                    public void onError(int status, String error)
                            throws Exception {
                        parseErrorCode(error);
                        throw new Exception(
                                "pull all calendars error for first login");
                    }

                }, account.getToken(), null, true);

        // Each conflicting server event loses its local id (title) and sync id (key) and becomes
        // an ADD, so updateEvents2 inserts it as a separate row instead of overwriting the local
        // edit. These objects are shared with eventDiffs, so the change applies to the queued
        // diff.
        for (EventData event : duplicateEventDiffs) {
            event.title = null;
            event.key = null;
            event.changeType = ChangeType.ADD;
        }

        // Same reset for conflicting calendars: with calendarId and syncId cleared,
        // updateCalendars2 inserts them as new calendars.
        for (CalendarEntity calendar : duplicateCalendarDiffs) {
            calendar.calendarId = null;
            calendar.syncId = null;
            calendar.changeType = ChangeType.ADD;
        }

        // The duplicate lists are emptied after use; the diffs themselves stay queued in
        // eventDiffs and calendarDiffs.
        duplicateEventDiffs.clear();
        duplicateCalendarDiffs.clear();

    }

    @Override
    protected void syncTertiary() throws Exception {
        DebugLog.logDebug("CalendarTask", "updateDiff()" + getType());

        // Calendars are applied, and their batch flushed, before events, because updateEvents2
        // looks up each event's calendar in the provider by sync id.
        updateCalendars2();
        updateEvents2();

        // Normal mode: the local diffs have been uploaded, so their rows are cleaned or removed,
        // and then extra default calendars are merged.
        if (!dataReady) {
            clearDirtyFlags();
            ensureOneDefaultCalendar();
        } else {
            // First-login mode: every clean row is marked dirty so the next run uploads all local
            // data. The run is then recorded, the lists are cleared (not nulled, since dataReady
            // is still true) and dataReady is turned off.
            setDirtyFlags(1);
            finish("OK", "first login");
            release();
            dataReady = false;
        }
    }

    @Override
    protected void syncOptional() throws Exception {
        DebugLog.logDebug("CalendarTask", "uploadDiff()" + getType());

        // With nothing to upload, checkVersion runs first. Only when dataChanged is set does an
        // incremental pull follow; it queues server changes into eventDiffs and calendarDiffs and
        // updates syncVersion.
        if (localEventDiffs.size() == 0 && localCalendarDiffs.size() == 0) {
            checkVersion();
            if (!dataChanged) {
                return;
            }

            HttpApi.get(getContext(), AccountConfig.SYNC_SERVER_URL + "/"
                    + account.getUid() + "/m/calendar/",
                    new HttpApiCallback() {

                        @Override
                        public void onRawResponse(String response) {
                        }

                        @Override
                        public void onSuccess(String response,
                                HashMap<String, String> headers)
                                throws Exception {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.getJSONObject("data");
                            parseCalendarJson(
                                    data.getJSONObject("calendar"), false);
                            parseEventJson(data.getJSONObject("event"), false);
                            syncVersion = headers
                                    .get("Cloud-Version");
                        }

                        @Override
                        public void onError(int status, String error)
                                throws Exception {
                            parseErrorCode(error);
                            throw new Exception("post calendar error");
                        }

                    }, account.getToken(), helper.getLastSyncVersion(getType(),
                            account.getUid()), true);

            return;
        }

        // Request body shape: {"calendar":[...],"event":[...]}, one element per local diff,
        // calendars serialized with toJson2 and events with toJson.
        JSONObject json = new JSONObject();

        JSONArray array = new JSONArray();
        for (CalendarEntity calendar : localCalendarDiffs) {
            array.put(calendar.toJson2());
        }
        json.put("calendar", array);

        JSONArray eventjson = new JSONArray();
        for (EventData event : localEventDiffs) {
            eventjson.put(event.toJson());
        }
        json.put("event", eventjson);

        // Posted to the /sync/ path with the last stored sync version. The response holds server
        // changes and is parsed like an incremental pull, which also sets syncVersion from
        // Cloud-Version.
        HttpApi.post(getContext(), AccountConfig.SYNC_SERVER_URL + "/"
                + account.getUid() + "/m/calendar/sync/", json,
                new HttpApiCallback() {

                    @Override
                    public void onRawResponse(String response) {
                    }

                    @Override
                    public void onSuccess(String response,
                            HashMap<String, String> headers) throws Exception {
                        // Any parse failure is rethrown as one generic exception, so the step
                        // fails instead of half-applying the response.
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.getJSONObject("data");
                            parseCalendarJson(data.getJSONObject("calendar"),
                                    false);
                            parseEventJson(data.getJSONObject("event"), false);
                            syncVersion = headers
                                    .get("Cloud-Version");
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new Exception("prase calendar json error");
                        }
                    }

                    @Override
                    public void onError(int status, String error)
                            throws Exception {
                        parseErrorCode(error);
                        throw new Exception("post calendar error");
                    }

                }, account.getToken(), helper.getLastSyncVersion(getType(),
                        account.getUid()));
    }

    /**
     * Queues one parsed server event into eventDiffs after checking it against local state. Its
     * title is rewritten to hold the local row _ID, and the item may be turned into an ADD or
     * dropped. versionCache maps server sync id (key) to local _ID and is loaded on first use.
     */
    protected void addEventDiff(EventData diff) throws Exception {
        if (versionCache == null) {
            loadEventIdMap();
        }

        // Conflict check for incremental items in dataReady mode. A server event that equals a
        // pending non-delete local diff with a sync id, but has different fields, is flagged dirty
        // and kept as a duplicate. It skips the id checks below because syncSecondary turns it
        // into a new ADD. A match with identical fields falls through to the normal path.
        if (dataReady && diff.checked) {

            for (EventData eventDiff : localEventDiffs) {

                if (eventDiff.changeType == ChangeType.DELETE)
                    continue;
                if (!TextUtils.isEmpty(eventDiff.key) && eventDiff.equals(diff)) {
                    if (!eventDiff.matchesFields(diff)) {
                        diff.dirty = "1";

                        duplicateEventDiffs.add(diff);
                        eventDiffs.add(diff);
                        return;
                    }

                }

            }

        }

        // Full-pull items equal to a pending local diff are dropped, so the local change is
        // uploaded rather than overwritten.
        if (dataReady && localEventDiffs.contains(diff) && !diff.checked)
            return;

        // Example with key "abc" mapped to local _ID 17: an ADD is dropped, a REPLACE gets title
        // "17" and a DELETE gets title "17". If "abc" is unknown, a REPLACE becomes an ADD and a
        // DELETE is dropped. A CREATE passes through untouched, with the title parseEventSyncIds
        // already set.
        if (diff.changeType.equals(ChangeType.ADD)) {
            if (versionCache.containsKey(diff.key))
                return;
        } else if (diff.changeType.equals(ChangeType.REPLACE)) {
            if (!versionCache.containsKey(diff.key)) {
                diff.changeType = ChangeType.ADD;
            } else {
                diff.title = String.valueOf(versionCache.get(diff.key));
            }

        }
        if (diff.changeType.equals(ChangeType.DELETE)) {
            if (!versionCache.containsKey(diff.key))
                return;

            diff.title = versionCache.get(diff.key).toString();

        }
        // The incremental and full pulls can both deliver the same entity. The contains check
        // keeps one queued copy, judged by EventData.equals.
        if (!eventDiffs.contains(diff)) {
            eventDiffs.add(diff);
        }
    }

    /**
     * Calendar version of addEventDiff: calendarIds maps syncId to local _ID, and calendarId
     * receives that id.
     */
    protected void addCalendarDiff(CalendarEntity diff) throws Exception {
        // Until the default calendar has been written, each diff goes to uploadCalendar first. A
        // return of 1 means it was the default calendar and is already stored, so it is not
        // queued. uploadCalendar throws for a diff without syncId.
        if (!calendarAdded) {
            if (uploadCalendar(diff) == 1) {
                return;
            }
        }

        if (calendarIds == null) {
            loadCalendarIdMap();
        }

        // Same conflict rule as for events: a diff equal to a pending non-delete local calendar
        // with a sync id, but with different fields, becomes a dirty duplicate.
        if (dataReady && diff.checked) {
            for (CalendarEntity entity : localCalendarDiffs) {
                if (entity.changeType == ChangeType.DELETE)
                    continue;
                if (!TextUtils.isEmpty(entity.syncId)
                        && entity.equals(diff) && !entity.hasSameFields(diff)) {
                    diff.dirty = "1";
                    duplicateCalendarDiffs.add(diff);
                    calendarDiffs.add(diff);
                    return;
                }
            }

        }
        if (dataReady && localCalendarDiffs.contains(diff) && !diff.checked)
            return;

        // Example with syncId "s1" mapped to _ID 5: a REPLACE or DELETE gets calendarId "5". If
        // "s1" is unmapped, a REPLACE becomes an ADD and a DELETE is dropped.
        if (diff.changeType.equals(ChangeType.ADD)) {
            if (calendarIds.containsKey(diff.syncId))
                return;
        } else if (diff.changeType.equals(ChangeType.REPLACE)) {
            if (!calendarIds.containsKey(diff.syncId)) {
                diff.changeType = ChangeType.ADD;
            } else {
                diff.calendarId = String.valueOf(calendarIds.get(diff.syncId));
            }
        }

        if (diff.changeType.equals(ChangeType.DELETE)) {
            if (!calendarIds.containsKey(diff.syncId))
                return;
            diff.calendarId = calendarIds.get(diff.syncId).toString();

        }
        if (!calendarDiffs.contains(diff)) {
            calendarDiffs.add(diff);
        }
    }

    protected void ensureDefaultCalendarExists() {
        // The default calendar is the calendar in this account whose display name equals the login
        // name. If none exists, DefaultCalendarCreator makes one, with the login name passed for
        // both of its last two arguments.
        Cursor c = queryCalendarByName(context.getContentResolver(),
                Calendars.CONTENT_URI, new String[] { Calendars._ID,
                        Calendars._SYNC_ID }, Calendars.ACCOUNT_NAME
                        + " =? AND " + Calendars.ACCOUNT_TYPE + " =? AND "
                        + Calendars.CALENDAR_DISPLAY_NAME + " =?", new String[] {
                        account.getAccount().name, account.getAccount().type,
                        account.getLoginName() }, null);

        if (c.getCount() < 1) {
            DebugLog.logDebug("CalendarTask", "local not default calendar create it");
            new DefaultCalendarCreator(context).create(account.getAccount().name,
                    AccountConfig.PACKAGE_NAME, account.getLoginName(), account.getLoginName());
        }
        c.close();

    }

    /**
     * Keeps only the first calendar whose display name is the login name, and queues the others as
     * local deletes. Calendars with an empty display name after the first one are queued the same
     * way. Their events are moved into the kept calendar and marked dirty.
     */
    protected void ensureOneDefaultCalendar() throws Exception {
        ArrayList<CalendarEntity> calendars = getLocalCalendars();
        DebugLog.logDebug("CalendarTask", "ensureOneDefaultCalendar " + calendars.size());
        // get(0) needs at least one such calendar; updateCalendars2, which runs first in
        // syncTertiary, creates it through getDefaultCalendar when it is missing.
        CalendarEntity defaultCalendar = calendars.get(0);
        // The lists are emptied so that only the merge deletes and the moved events are uploaded
        // below.
        localCalendarDiffs.clear();
        localEventDiffs.clear();

        // One set of values is reused for every merged calendar: events get the kept calendar's
        // _ID, dirty=1 so scanEventDiff2 picks them up, and SYNC_DATA10 set to the kept calendar's
        // sync id. The flag is written explicitly because writes through the sync-adapter URI are
        // not marked dirty by the provider.
        ContentValues values = new ContentValues();
        values.put("calendar_id", defaultCalendar.calendarId);
        values.put("dirty", "1");
        values.put(Events.SYNC_DATA10, defaultCalendar.syncId);

        for (int i = 1; i < calendars.size(); i++) {
            CalendarEntity calendar = calendars.get(i);
            calendar.changeType = ChangeType.DELETE;
            calendar.deleted = "1";
            calendar.dirty = "1";
            localCalendarDiffs.add(calendar);
            resolver.update(eventsUri, values, "calendar_id=?", new String[] {
                    calendar.calendarId });
        }

        ArrayList<CalendarEntity> errorcalendars = getErrorCalendars();
        DebugLog.logDebug("CalendarTask", "ensure error Calendar " + errorcalendars.size());
        // The loop starts at index 1, so the first calendar with an empty display name is left in
        // place.
        for (int i = 1; i < errorcalendars.size(); i++) {
            CalendarEntity calendar = errorcalendars.get(i);
            calendar.changeType = ChangeType.DELETE;
            calendar.deleted = "1";
            calendar.dirty = "1";
            localCalendarDiffs.add(calendar);
            resolver.update(eventsUri, values, "calendar_id=?", new String[] {
                    calendar.calendarId });
        }

        // Nothing to merge, so the extra upload round is skipped.
        if (localCalendarDiffs.size() == 0)
            return;

        // Rescans the moved events and uploads them together with the calendar deletes;
        // clearDirtyFlags then removes the merged calendars and cleans the event rows.
        scanEventDiff2();
        syncOptional();
        clearDirtyFlags();
    }

    protected CalendarEntity findCalendarBySyncId(String syncId)
            throws Exception {
        // Without a calendar sync id, the first calendar of the account that the provider returns
        // is used; otherwise the match is exact on _SYNC_ID. queryCalendarBySelection returns null
        // when nothing matches.
        if (TextUtils.isEmpty(syncId)) {
            DebugLog.logDebug("CalendarTask", "Event has no calendar_sync_id from server, maybe these events data come from old version clients which has no calendar_sync_id field.");
            return queryCalendarBySelection(Calendars.ACCOUNT_NAME
                    + " =? AND " + Calendars.ACCOUNT_TYPE + " =? ", new String[] {
                    account.getAccount().name, account.getAccount().type });
        }

        return queryCalendarBySelection(Calendars.ACCOUNT_NAME
                + " =? AND " + Calendars.ACCOUNT_TYPE + " =? AND "
                + Calendars._SYNC_ID + " =?", new String[] { account.getAccount().name,
                account.getAccount().type, syncId });
    }

    protected String getCloudVersion() {
        // syncVersion holds the last Cloud-Version header captured in this run, or the fallback
        // finish set.
        return syncVersion;
    }

    protected CalendarEntity getDefaultCalendar() {

        Cursor c = queryDefaultCalendar(context.getContentResolver(),
                Calendars.CONTENT_URI, null, Calendars.ACCOUNT_NAME
                        + " =? AND " + Calendars.ACCOUNT_TYPE + " =? AND "
                        + Calendars.CALENDAR_DISPLAY_NAME + " =?", new String[] {
                        account.getAccount().name, account.getAccount().type,
                        account.getLoginName() }, null);

        CalendarEntity calendar = null;
        if (c.moveToFirst()) {
            calendar = CalendarEntity.fromCursor(null, c);
        }
        c.close();
        // When the row is missing or has an empty _ID, the default calendar is created and the
        // query is run again.
        if (calendar == null || TextUtils.isEmpty(calendar.calendarId)) {
            DebugLog.logDebug("CalendarTask", "no default calendar!!! why why!!");
            ensureDefaultCalendarExists();
            return getDefaultCalendar();
        }
        return calendar;
    }

    protected ArrayList<CalendarEntity> getErrorCalendars() {
        // Calendars of this account with an empty display name; ensureOneDefaultCalendar merges
        // all of them except the first.
        ArrayList<CalendarEntity> calendars = new ArrayList<CalendarEntity>();
        Cursor cr = queryCalendarsWithoutName(context.getContentResolver(),
                Calendars.CONTENT_URI, null, Calendars.ACCOUNT_NAME
                        + " =? AND " + Calendars.ACCOUNT_TYPE + " =? AND "
                        + Calendars.CALENDAR_DISPLAY_NAME + " =?", new String[] {
                        account.getAccount().name, account.getAccount().type, "" }, null);

        while (cr.moveToNext()) {
            calendars.add(CalendarEntity.fromCursor(null, cr));
        }
        cr.close();
        return calendars;
    }

    protected void init2() throws Exception {
        DebugLog.logDebug("CalendarTask", "init()" + getType());

        // dataReady selects first-login mode for the whole run; it comes from
        // DebugLog.isAppVersionSupported for this type and user.
        dataReady = DebugLog.isAppVersionSupported(context, getType(), account.getUid());
        paused = true;

        // CALLER_IS_SYNCADAPTER=true together with the account name and type makes writes through
        // these URIs sync-adapter writes. These may set sync columns such as _SYNC_ID and do not
        // set DIRTY on their own, which is why this class writes dirty flags explicitly.
        eventsUri = Events.CONTENT_URI
                .buildUpon()
                .appendQueryParameter(
                        CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME,
                        account.getAccount().name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE,
                        account.getAccount().type).build();

        calendarsUri = Calendars.CONTENT_URI
                .buildUpon()
                .appendQueryParameter(
                        CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME,
                        account.getAccount().name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE,
                        account.getAccount().type).build();

    }

    /**
     * Writes the server's default calendar straight to the provider and returns 1; for any other
     * calendar it returns 0. An existing local default (display name equal to the login name) is
     * updated under its _ID; otherwise a new one is inserted. The batch is applied at once and
     * calendarAdded is set, so later diffs no longer pass through here.
     */
    protected int uploadCalendar(CalendarEntity calendar) throws Exception {
        // The syncId check comes before the default check, so any calendar diff without a syncId
        // fails while calendarAdded is false.
        if (TextUtils.isEmpty(calendar.syncId)) {
            throw new Exception("Calendar has no _sync_id from server.");
        }
        if (!calendar.isDefaultCalendar()) {
            DebugLog.logDebug("CalendarTask", "not default calendar");
            return 0;
        }

        DebugLog.logDebug("CalendarTask", "hello default calendar");
        calendar.dump();

        Cursor c = queryCalendarSyncId(context.getContentResolver(),
                Calendars.CONTENT_URI, new String[] { Calendars._ID,
                        Calendars._SYNC_ID }, Calendars.ACCOUNT_NAME
                        + " =? AND " + Calendars.ACCOUNT_TYPE + " =? AND "
                        + Calendars.CALENDAR_DISPLAY_NAME + " =?", new String[] {
                        account.getAccount().name, account.getAccount().type,
                        account.getLoginName() }, null);

        ContactBatchOperation batch = new ContactBatchOperation(context,
                resolver);
        if (c.moveToFirst()) {
            calendar.calendarId = c.getString(c.getColumnIndex(Calendars._ID));
            calendar.changeType = ChangeType.REPLACE;
            CalendarSyncOperations.forCalendarInfo(calendar, account.getAccount(),
                    batch);
        } else {
            calendar.changeType = ChangeType.ADD;
            CalendarSyncOperations.forCalendar(calendar, account.getAccount(), batch);
        }
        c.close();

        batch.applyOperations("com.android.calendar");
        calendarAdded = true;
        return 1;
    }

    /**
     * Dispatches on the top-level keys of the calendar object, and each handler rereads its own
     * key from the same object. Other keys are ignored. Delete lists are skipped in dataReady
     * mode, so first login removes nothing locally.
     */
    protected void parseCalendarJson(JSONObject json, boolean isAll)
            throws JSONException {
        String[] keys = new String[] { "syncid", "replace", "delete" };

        Iterator<String> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            if (key.equals(keys[0])) {
                parseCalendarSyncIds(null, json);
            } else if (key.equals(keys[2])) {
                if (!dataReady)
                    parseCalendarDeletes(null, json);
            } else if (key.equals(keys[1])) {
                parseCalendarReplaces(null, json, isAll);
            }

        }
        // Runs after every parse, so a default calendar exists even when the server sent none.
        if (!calendarAdded) {
            ensureDefaultCalendarExists();
        }
    }

    /**
     * The "syncid" object maps a local calendar _ID to its new server sync id: {"5":"s1"} gives a
     * CREATE with calendarId "5" and syncId "s1", which updateCalendars2 writes onto row 5. Any
     * exception stops the loop and is only printed, so the remaining entries are skipped.
     */
    protected void parseCalendarSyncIds(CalendarEntity entity, JSONObject jSyncId) {
        try {
            JSONObject syncid = jSyncId.getJSONObject("syncid");

            Iterator<String> keyiter = syncid.keys();
            while (keyiter.hasNext()) {
                entity = new CalendarEntity();
                String id = keyiter.next();
                entity.changeType = ChangeType.CREATE;
                entity.calendarId = id;
                entity.syncId = syncid.getString(id);
                addCalendarDiff(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same map for events: {"17":"abc"} gives a CREATE with title "17" (local _ID) and key "abc",
     * so updateEvents2 stamps _SYNC_ID "abc" on event 17 and clears its dirty flag.
     */
    protected void parseEventSyncIds(EventData entity, JSONObject jSyncId) {
        try {
            JSONObject syncid = jSyncId.getJSONObject("syncid");

            Iterator<String> keyiter = syncid.keys();
            while (keyiter.hasNext()) {
                entity = new EventData();
                String id = keyiter.next();
                entity.changeType = ChangeType.CREATE;
                entity.title = id;
                entity.key = syncid.getString(id);
                addEventDiff(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "delete" is an array of server sync ids; addEventDiff resolves each one to a local _ID and
     * drops ids that are unknown locally. A failing entry stops the rest and is only printed.
     */
    protected void parseEventDeletes(EventData entity, JSONObject jdelete) {
        try {
            JSONArray delete = jdelete.getJSONArray("delete");
            for (int i = 0; i < delete.length(); i++) {
                entity = new EventData();
                String id = delete.getString(i);
                entity.changeType = ChangeType.DELETE;
                entity.key = id;
                addEventDiff(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calendar version of parseEventDeletes, resolved through calendarIds in addCalendarDiff.
     */
    protected void parseCalendarDeletes(CalendarEntity entity,
            JSONObject jdelete) {
        try {
            JSONArray delete = jdelete.getJSONArray("delete");
            for (int i = 0; i < delete.length(); i++) {
                entity = new CalendarEntity();
                String id = delete.getString(i);
                entity.changeType = ChangeType.DELETE;
                entity.syncId = id;
                addCalendarDiff(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same key dispatch as parseCalendarJson, without the default-calendar check at the end.
     */
    protected void parseEventJson(JSONObject json, boolean isAll)
            throws JSONException {
        String[] keys = new String[] { "syncid", "replace", "delete" };

        Iterator<String> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            if (key.equals(keys[0])) {
                parseEventSyncIds(null, json);
            } else if (key.equals(keys[2])) {
                if (!dataReady)
                    parseEventDeletes(null, json);
            } else if (key.equals(keys[1])) {
                parseEventReplaces(null, json, isAll);
            }
        }
    }

    /**
     * Each "replace" entry is a full calendar keyed by its sync id. Whether a local row with that
     * sync id exists decides REPLACE or ADD. Items from an incremental pull in dataReady mode are
     * marked checked for the conflict test in addCalendarDiff. Unlike the syncid and delete
     * parsers, failures here are rethrown unchecked and abort the whole parse.
     */
    protected void parseCalendarReplaces(CalendarEntity entity, JSONObject jReplace, boolean isAll) {
        try {
            JSONObject replace = jReplace.getJSONObject("replace");

            Iterator<String> keyiter = replace.keys();
            while (keyiter.hasNext()) {
                String id = keyiter.next();
                entity = CalendarEntity.fromJson(replace
                        .getJSONObject(id));
                entity.syncId = id;
                Cursor c = queryCalendarIdBySyncId(resolver,
                        calendarsUri, new String[] { Calendars._ID },
                        Calendars._SYNC_ID + "=?", new String[] { id }, null);
                if (c.moveToFirst()) {
                    entity.changeType = ChangeType.REPLACE;
                } else {
                    entity.changeType = ChangeType.ADD;
                }
                if (dataReady && !isAll) {
                    entity.checked = true;
                }
                c.close();
                addCalendarDiff(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("parse calendar replace error", e);
        }
    }

    /**
     * Calendars of this account named after the login name, in provider order;
     * ensureOneDefaultCalendar keeps the first one.
     */
    protected ArrayList<CalendarEntity> getLocalCalendars() {
        ArrayList<CalendarEntity> calendars = new ArrayList<CalendarEntity>();
        Cursor cr = queryCalendarList(context.getContentResolver(),
                Calendars.CONTENT_URI, null, Calendars.ACCOUNT_NAME
                        + " =? AND " + Calendars.ACCOUNT_TYPE + " =? AND "
                        + Calendars.CALENDAR_DISPLAY_NAME + " =?", new String[] {
                        account.getAccount().name, account.getAccount().type,
                        account.getLoginName() }, null);

        while (cr.moveToNext()) {
            calendars.add(CalendarEntity.fromCursor(null, cr));
        }
        cr.close();
        return calendars;
    }

    /**
     * Reads _SYNC_ID of one calendar row through the sync-adapter URI; returns an empty string
     * when the row does not exist.
     */
    protected String getSyncIdById(int calendarId) {
        String syncId = "";
        Uri uri = ContentUris.withAppendedId(calendarsUri, calendarId);
        Cursor c = querySyncIdById(resolver, uri,
                new String[] { Calendars._SYNC_ID }, null, null, null);
        if (c.moveToFirst()) {
            syncId = c
                    .getString(c.getColumnIndex(Calendars._SYNC_ID));
        }
        c.close();
        return syncId;
    }

    protected void loadCalendarIdMap() {
        // Loads only once. Rows are keyed by _SYNC_ID, so calendars without one all share the null
        // key and only the last of them is kept.
        if (calendarIds != null)
            return;
        Cursor c = queryCalendarIdMap(resolver, calendarsUri,
                Projections.calendarIdProjection, null, null, null);

        calendarIds = new HashMap<String, Long>();
        while (c.moveToNext()) {
            String syncId = c.getString(c
                    .getColumnIndex(Calendars._SYNC_ID));
            long id = c.getLong(c.getColumnIndex(Calendars._ID));
            calendarIds.put(syncId, Long.valueOf(id));
        }
        c.close();
    }

    protected void loadEventIdMap() {
        // Same map for events. The Calendars column constants name the same _sync_id and _id
        // columns as Events. updateEvents2 sets versionCache to null to force a reload.
        if (versionCache != null)
            return;

        Cursor c = queryEventIds(resolver, eventsUri,
                Projections.eventIdProjection, null, null, null);

        versionCache = new HashMap<String, Long>();
        while (c.moveToNext()) {
            String syncId = c.getString(c
                    .getColumnIndex(Calendars._SYNC_ID));
            long id = c.getLong(c.getColumnIndex(Calendars._ID));
            versionCache.put(syncId, Long.valueOf(id));
        }
        c.close();
    }

    /**
     * Runs after a successful upload. Local deletes are removed through a delete operation; every
     * other diff has DIRTY set to 0 through the sync-adapter URI. The local id comes from
     * calendarId for calendars and from title for events.
     */
    protected void clearDirtyFlags() {
        ContactBatchOperation batchOperation = new ContactBatchOperation(
                context, resolver);
        for (CalendarEntity diff : localCalendarDiffs) {
            if (diff.changeType.equals(ChangeType.DELETE)) {
                batchOperation
                        .addOperation(CalendarSyncOperations
                                .newDeleteOperation(ContentUris.withAppendedId(
                                        Calendars.CONTENT_URI, Long
                                                .valueOf(diff.calendarId)),
                                        account.getAccount()).build());

                // Applies the pending batch once it reaches 499 operations, so no single apply
                // grows past that; the final apply below flushes the rest.
                if (batchOperation.getOperationCount() >= 499) 
                    batchOperation.applyOperations("com.android.calendar");
            } else {
                ContentValues values = new ContentValues();
                values.put(Calendars.DIRTY, 0);
                resolver.update(ContentUris.withAppendedId(calendarsUri,
                        Long.valueOf(diff.calendarId).longValue()), values,
                        null, null);
            }
        }

        for (EventData diff : localEventDiffs) {
            if (diff.changeType.equals(ChangeType.DELETE)) {
                batchOperation.addOperation(CalendarSyncOperations
                        .newDeleteOperation(
                                ContentUris.withAppendedId(
                                        Events.CONTENT_URI,
                                        Long.valueOf(diff.title)),
                                account.getAccount()).build());
                // Same flush threshold for event deletes.
                if (batchOperation.getOperationCount() >= 499) 
                    batchOperation.applyOperations("com.android.calendar");
            } else {
                ContentValues values = new ContentValues();
                values.put(Calendars.DIRTY, 0);
                resolver.update(ContentUris.withAppendedId(eventsUri,
                        Long.valueOf(diff.title).longValue()), values, null,
                        null);
            }
        }
        batchOperation.applyOperations("com.android.calendar");
    }

    /**
     * Writes calendarDiffs to the provider in one batch. CREATE stamps the server sync id on an
     * existing local row and clears DIRTY, ADD inserts, REPLACE updates and DELETE removes.
     */
    protected void updateCalendars2() throws Exception {
        DebugLog.logDebug("CalendarTask", "updateCalendars()" + getType());

        ContactBatchOperation batchOperation = new ContactBatchOperation(
                context, resolver);

        // Resolved once before the loop. It also creates the default calendar when it is missing,
        // and its _ID protects it from server deletes.
        CalendarEntity defaultCalendar = getDefaultCalendar();
        for (CalendarEntity diff : calendarDiffs) {
            checkCancelled();
            diff.dump();
            try {
                // CREATE is a direct update instead of a batched operation, so it takes effect
                // even if a later item fails.
                if (diff.changeType.equals(ChangeType.CREATE)) {
                    ContentValues values = new ContentValues();
                    values.put(Calendars.DIRTY, 0);
                    values.put(Calendars._SYNC_ID, diff.syncId);

                    resolver.update(ContentUris.withAppendedId(calendarsUri,
                            Long.valueOf(diff.calendarId).longValue()),
                            values, null, null);

                } else if (diff.changeType.equals(ChangeType.ADD)) {
                    CalendarSyncOperations.forCalendar(diff, account.getAccount(),
                            batchOperation);
                } else if (diff.changeType.equals(ChangeType.DELETE)) {
                    if (diff.calendarId.equals(defaultCalendar.calendarId)) {
                        DebugLog.logDebug("CalendarTask",
                                "some one want to delete default calendar, ignore");
                        continue;
                    }

                    batchOperation
                            .addOperation(CalendarSyncOperations
                                    .newDeleteOperation(
                                            ContentUris.withAppendedId(
                                                    Calendars.CONTENT_URI,
                                                    Long.valueOf(diff.calendarId)),
                                            account.getAccount()).build());
                } else if (diff.changeType.equals(ChangeType.REPLACE)) {
                    CalendarSyncOperations.forCalendarInfo(diff, account.getAccount(),
                            batchOperation);
                }

                // Same 499-operation flush as in clearDirtyFlags.
                if (batchOperation.getOperationCount() >= 499) 
                    batchOperation.applyOperations("com.android.calendar");
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is replaced by one generic exception; the original is only printed.
                throw new Exception("calendar update diff error");
            }
        }

        batchOperation.applyOperations("com.android.calendar");
    }

    /**
     * Sets DIRTY to i on every clean event and calendar row the update reaches; with i=1 the next
     * scan treats all of them as local changes.
     */
    protected void setDirtyFlags(int i) {
        ContentValues values = new ContentValues();
        values.put(Calendars.DIRTY, i);
        resolver.update(eventsUri, values, "dirty = ?", new String[] { "0" });
        resolver.update(calendarsUri, values, "dirty = ?", new String[] { "0" });
    }

    protected void scanCalendarDiff2() throws Exception {
        DebugLog.logDebug("CalendarTask", "scanCalendarDiff()" + getType());
        Cursor cur = queryDirtyCalendars(resolver,
                calendarsUri, Projections.calendarProjection,
                Projections.dirtyCalendarSelection,
                new String[] { account.getAccount().name }, null);

        try {
            while (cur.moveToNext()) {
                checkCancelled();

                int dataId = cur.getInt(cur.getColumnIndex(Calendars._ID));
                String syncId = cur.getString(cur
                        .getColumnIndex(Calendars._SYNC_ID));
                boolean dirty = 1 == cur.getInt(cur.getColumnIndex(
                        Calendars.DIRTY));
                boolean deleted = 1 == cur.getInt(cur.getColumnIndex(
                        Calendars.DELETED));

                // A deleted row that has a sync id becomes a delete diff unless createDeleted
                // marks it NA. A deleted row without a sync id is read like any other dirty
                // calendar. The selection already requires DIRTY=1, so the dirty branch covers
                // every other row.
                if (deleted && !TextUtils.isEmpty(syncId)) {
                    SyncEntity entity = CalendarEntity.createDeleted(
                            dataId, syncId);
                    if (entity.changeType == ChangeType.NA) continue;

                    ((List) localCalendarDiffs).add(entity);

                } else if (dirty) { 
                    CalendarEntity calendar = CalendarEntity.fromCursor(null, cur);
                    localCalendarDiffs.add(calendar);
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cur != null)
                cur.close();
        }

        DebugLog.logDebug("CalendarTask", "local dirty calendar size = " + localCalendarDiffs.size());
    }

    /**
     * Event version of parseCalendarReplaces: the entry's key becomes the event's sync id, and a
     * lookup by _SYNC_ID through eventsUri decides REPLACE or ADD.
     */
    protected void parseEventReplaces(EventData entity, JSONObject jReplace, boolean isAll) {
        try {
            JSONObject replace = jReplace.getJSONObject("replace");

            Iterator<String> keyiter = replace.keys();
            while (keyiter.hasNext()) {
                String id = keyiter.next();
                entity = EventData.fromJson(replace.getJSONObject(id));
                entity.key = id;

                Cursor c = queryEventIdBySyncId(resolver, eventsUri,
                        new String[] { Events._ID }, Events._SYNC_ID + "=?",
                        new String[] { id }, null);

                if (c.moveToFirst()) {
                    entity.changeType = ChangeType.REPLACE;
                } else {
                    entity.changeType = ChangeType.ADD;
                }
                if (dataReady && !isAll)
                    entity.checked = true;

                c.close();
                addEventDiff(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("parse event replace error", e);
        }
    }

    protected void updateEvents2() throws Exception {
        DebugLog.logDebug("CalendarTask", "updateEvents()" + getType());
        // Reloaded so that the map matches the provider after this run's earlier writes, not the
        // state when the first diff was parsed.
        versionCache = null;
        loadEventIdMap();

        ContactBatchOperation batchOperation = new ContactBatchOperation(
                context, resolver);
        for (EventData diff : eventDiffs) {
            checkCancelled();
            diff.logFields();

            try {
                // Each non-CREATE event is placed by its calendar sync id, falling back to the
                // default calendar when that calendar is unknown. A REPLACE whose sync id is no
                // longer present locally becomes an ADD.
                if (!diff.changeType.equals(ChangeType.CREATE)) {
                    DebugLog.logDebug("CalendarTask","my operation is not create,query calenar account id now");
                    CalendarEntity calendar = findCalendarBySyncId(diff.calendarSyncId);
                    if (calendar == null || TextUtils.isEmpty(calendar.calendarId)) {
                        DebugLog.logDebug("CalendarTask", "this calendar id not found, we will do fault tolerance");
                        calendar = getDefaultCalendar();

                        diff.calendarId = calendar.calendarId;
                        diff.calendarSyncId = calendar.syncId;
                    } else {
                        diff.calendarId = String.valueOf(calendar.calendarId);
                        diff.calendarSyncId = calendar.syncId;
                    }
                    if (!versionCache.containsKey(diff.key) && diff.changeType.equals(ChangeType.REPLACE)) {
                        diff.changeType = ChangeType.ADD;
                    }
                }

                // an added event without a valid calendar is put into the first known local calendar
                if (TextUtils.equals(diff.calendarId, "0") && diff.changeType == ChangeType.ADD) {
                    DebugLog.logDebug("CalendarTask", "server data has errors reset them");
                    loadCalendarIdMap();
                    Iterator<String> iterator = calendarIds.keySet().iterator();
                    if(iterator.hasNext()) {
                        String key = iterator.next();
                        diff.calendarId = String.valueOf(calendarIds.get(key));
                    }
                }

                // CREATE: the event row with _ID title gets the server sync id in _SYNC_ID, its
                // calendar sync id in SYNC_DATA10, and DIRTY 0.
                if (diff.changeType.equals(ChangeType.CREATE)) {
                    ContentValues value = new ContentValues();
                    value.put(Calendars.DIRTY, 0);
                    value.put(Events.SYNC_DATA10, diff.calendarSyncId);
                    value.put(Calendars._SYNC_ID, diff.key);

                    resolver.update(ContentUris.withAppendedId(eventsUri,
                            Long.valueOf(diff.title).longValue()), value,
                            null, null);

                } else if (diff.changeType.equals(ChangeType.ADD)) {
                    // ADD inserts the event together with a default reminder.
                    CalendarSyncOperations.forEventData(diff, account.getAccount(),
                            batchOperation).addDefaultReminder();
                } else if (diff.changeType.equals(ChangeType.DELETE)) {
                    batchOperation.addOperation(CalendarSyncOperations
                            .newDeleteOperation(
                                    ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.valueOf(diff.title)),
                                    account.getAccount()).build());
                } else if (diff.changeType.equals(ChangeType.REPLACE)) {
                    // REPLACE updates the event and then its reminder. The first existing reminder
                    // row for event _ID title is updated; when there is none, a reminder is added
                    // only if the server sent minutes.
                    CalendarSyncOperations syncOperations = CalendarSyncOperations
                            .forEvent(diff, account.getAccount(),
                                    batchOperation);

                    Cursor c = queryReminders(resolver,
                            Reminders.CONTENT_URI,
                            new String[] { Reminders._ID },
                            Reminders.EVENT_ID + "=?",
                            new String[] { String.valueOf(diff.title) }, null);
                    if (c.moveToFirst()) {
                        syncOperations.updateReminder(c.getLong(c
                                .getColumnIndex(Reminders._ID)));
                    } else if (!TextUtils.isEmpty(diff.minutes)) {
                        DebugLog.logDebug("CalendarTask",
                                "replace query db is null insert reminders "
                                        + diff.title);
                        syncOperations.addReminderForEvent(Long.valueOf(diff.title));
                    }
                    c.close();
                }

                // Same 499-operation flush as in the other batch loops.
                if (batchOperation.getOperationCount() >= 499) 
                    batchOperation.applyOperations("com.android.calendar");
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("event update diff error");
            }

        }

        batchOperation.applyOperations("com.android.calendar");
    }

    protected void scanEventDiff2() throws Exception {
        DebugLog.logDebug("CalendarTask", "scanEventDiff()" + getType());
        Cursor cur = queryDirtyEvents(resolver,
                eventsUri, Projections.eventProjection,
                Projections.dirtyEventSelection,
                new String[] { account.getAccount().name }, null);

        try {
            while (cur.moveToNext()) {
                checkCancelled();

                int dataId = cur.getInt(cur.getColumnIndex(Calendars._ID));
                String syncId = cur.getString(cur
                        .getColumnIndex(Calendars._SYNC_ID));
                boolean dirty = 1 == cur.getInt(cur.getColumnIndex(
                        Calendars.DIRTY));
                boolean deleted = 1 == cur.getInt(cur.getColumnIndex(
                        Calendars.DELETED));

                // Any deleted row becomes a delete diff through EventData.forDelete, even without
                // a sync id, unless that returns NA.
                if (deleted) {
                    SyncEntity entity = EventData.forDelete(dataId,
                            syncId);
                    if (entity.changeType == ChangeType.NA) continue;

                    ((List) localEventDiffs).add(entity);
                } else if (dirty) {
                    // reminder row of the event, read before the event row itself
                    Cursor cr = queryDirtyEvents(resolver,
                            Projections.remindersUri, null,
                            "event_id=?",
                            new String[] { String.valueOf(dataId) }, null);
                    // Both cursors fill the same entity, so event columns overwrite any field that
                    // the reminder row also set.
                    EventData entity = new EventData();
                    if (cr.moveToFirst()) {
                        entity = EventData.fromCursor(entity, cr);
                    }
                    entity = EventData.fromCursor(entity, cur);
                    // An event without a calendar sync id takes it from its calendar row; an
                    // unknown calendar gives an empty string.
                    if (entity.calendarSyncId == null) {
                        entity.calendarSyncId = getSyncIdById(Integer.valueOf(entity.calendarId));
                    }
                    localEventDiffs.add(entity);
                    cr.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during the scan surfaces as this one generic exception.
            throw new Exception("scan diff error");
        } finally {
            if (cur != null)
                cur.close();
        }

        DebugLog.logDebug("CalendarTask", "local dirty event size = " + localEventDiffs.size());
    }

    /**
     * Returns the first matching calendar or null; updateEvents2 treats null like a calendar with
     * an empty calendarId.
     */
    protected CalendarEntity queryCalendarBySelection(String queryString, String[] args) {
        CalendarEntity calendar = null;
        Cursor c = queryCalendarByFilter(context.getContentResolver(),
                Calendars.CONTENT_URI, null, queryString, args, null);

        if (c.moveToFirst()) {
            calendar = CalendarEntity.fromCursor(null, c);
        } else {
            DebugLog.logDebug("CalendarTask", "why this calendar sync id not found _id");
        }
        c.close();
        return calendar;
    }
}
