/*
 * Holds one calendar event as string fields that are filled from a database cursor row or a JSON
 * object and written back to JSON. fromCursor and fromJson both route every column or key through
 * putField, which maps known names onto fields and ignores the rest. toJson reverses that mapping,
 * turning numeric fields back into numbers and leaving out empty ones. Identity rests on the
 * inherited key (the sync id): equals and hashCode use only key, while matchesFields compares the
 * event's content. The inherited title field holds the row "_id", and the event's own title is
 * kept in title2.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar event row that can be read from a cursor or JSON and written back to JSON.
 **/

public class EventData extends SyncEntity {

    /**
     * Builds a delete marker that carries a deletion count instead of event content. If syncedKey
     * is empty or count is zero or negative, the result is a plain new object: deleted stays unset
     * and changeType is not set to DELETE here.
     */
    public static EventData forDelete(int count, String syncedKey) {
        EventData ret = new EventData();
        if (TextUtils.isEmpty(syncedKey) || count <= 0) {
            return ret;
        }
        ret.deleted = "1";
        if (!TextUtils.isEmpty(syncedKey)) {
            ret.key = syncedKey;
        }
        // The count goes into title, the slot that toJson writes as "_id". For example, count 3
        // gives title "3", which toJson emits as "_id": 3.
        ret.title = String.valueOf(count);
        ret.changeType = ChangeType.DELETE;
        return ret;
    }


    /**
     * Fills reuseObject when one is given, otherwise a new object. With a null cursor the object
     * comes back unchanged. Fields are not cleared first, so on a reused object a column that is
     * empty in this row keeps the value from an earlier row.
     */
    public static EventData fromCursor(EventData reuseObject, Cursor cursor) {

        EventData ret;
        if (reuseObject == null) {
            ret = new EventData();
        } else {
            ret = reuseObject;
        }
        if (cursor == null) {
            return ret;
        }
        // Every column is read as a string through the cursor's current position, so the caller
        // must have moved the cursor to a row first.
        for (String key : cursor.getColumnNames()) {
            String value;
            try {
                value = cursor.getString(cursor.getColumnIndex(key));
                // Empty values and the literal text "null" are skipped, so they never overwrite a
                // field or its default.
                if (TextUtils.isEmpty(value) || value.equals("null")) {
                    continue;
                }
                ret.putField(key, value);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logDebug("rawEvent", "parse error,key is " + key);
            }
        }
        return ret;
    }

    /**
     * Each JSON value is turned into text with String.valueOf before it reaches putField. A number
     * 5 becomes "5", and JSONObject.NULL becomes "null". Unlike fromCursor, this path does not
     * filter out the literal "null".
     */
    public static EventData fromJson(JSONObject jsonObject) {
        EventData ret = new EventData();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                ret.putField(key, String.valueOf(jsonObject.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
                DebugLog.logDebug("rawEvent", "parse error,key is " + key);
            }
        }
        return ret;
    }


    public String calendarId;
    public String calendarName;
    public String color;
    public String calendarSyncId;
    public String dirty;
    /**
     * Starts at "0" rather than null, so toJson emits eventStatus even when no source set it.
     */
    protected String eventStatus = "0";
    public String minutes;
    protected String method;
    protected String selfAttendeeStatus;
    protected String dtStart;
    protected String dtEnd;
    protected String isOrganizer;
    protected String hasAlarm;
    protected String allDay;
    protected String accessLevel;
    protected String availability;
    protected String hasExtendedProperties;
    protected String lastDate;
    protected String guestsCanModify;
    protected String hasAttendeeData;
    protected String guestsCanInviteOthers;
    protected String guestsCanSeeGuests;
    protected String data5;
    protected String eventColorIndex;
    protected String deleted;
    protected String eventEndTimezone;
    protected String eventTimezone;
    protected String location;
    protected String description;
    protected String duration;
    protected String rrule;
    protected String rdate;
    protected String exrule;
    protected String exdate;
    protected String organizer;
    protected String originalSyncId;
    protected String originalInstanceTime;
    protected String title2;
    protected String lastSynced;

    /**
     * Every instance passes 2 to the SyncEntity constructor.
     */
    public EventData() {
        super(2);
    }

    /**
     * Exact, case-sensitive match on the column or JSON name. Unknown names are ignored. When a
     * name appears more than once, the last value wins.
     */
    protected void putField(String s, String value) {
        if (s.equals("_id")) {
            title = value;

        } else if (s.equals("dirty")) {
            dirty = value;

        } else if (s.equals("eventStatus")) {
            eventStatus = value;

        } else if (s.equals("dtstart")) {
            dtStart = value;

        } else if (s.equals("dtend")) {
            dtEnd = value;

        } else if (s.equals("allDay")) {
            allDay = value;

        } else if (s.equals("accessLevel")) {
            accessLevel = value;

        } else if (s.equals("lastDate")) {
            lastDate = value;

        } else if (s.equals("hasAttendeeData")) {
            hasAttendeeData = value;

        } else if (s.equals("guestsCanModify")) {
            guestsCanModify = value;

        } else if (s.equals("guestsCanInviteOthers")) {
            guestsCanInviteOthers = value;

        } else if (s.equals("guestsCanSeeGuests")) {
            guestsCanSeeGuests = value;

        } else if (s.equals("isOrganizer")) {
            isOrganizer = value;

        } else if (s.equals("deleted")) {
            deleted = value;

        } else if (s.equals("minutes")) {
            minutes = value;

        } else if (s.equals("hasAlarm")) {
            hasAlarm = value;

        } else if (s.equals("availability")) {
            availability = value;

        } else if (s.equals("method")) {
            method = value;

        } else if (s.equals("hasExtendedProperties")) {
            hasExtendedProperties = value;

        } else if (s.equals("_sync_id") || s.equals("sync_id")) {
            key = value;

        } else if (s.equals("title")) {
            title2 = value;

        } else if (s.equals("eventLocation")) {
            location = value;

        } else if (s.equals("description")) {
            description = value;

        } else if (s.equals("eventColor_index")) {
            eventColorIndex = value;

        } else if (s.equals("eventTimezone")) {
            eventTimezone = value;

        } else if (s.equals("duration")) {
            duration = value;

        } else if (s.equals("rrule")) {
            rrule = value;

        } else if (s.equals("rdate")) {
            rdate = value;

        } else if (s.equals("exrule")) {
            exrule = value;

        } else if (s.equals("exdate")) {
            exdate = value;
        } else if (s.equals("organizer")) {
            organizer = value;

        } else if (s.equals("eventEndTimezone")) {
            eventEndTimezone = value;

        } else if (s.equals("sync_data5")) {
            data5 = value;

        } else if (s.equals("original_sync_id")) {
            originalSyncId = value;

        } else if (s.equals("originalInstanceTime")) {
            originalInstanceTime = value;

        } else if (s.equals("eventColor")) {
            color = value;

        } else if (s.equals("calendar_id")) {
            calendarId = value;

        } else if (s.equals("calendar_sync_id") || s.equals("sync_data10")) {
            calendarSyncId = value;
        }
    }

    /**
     * Writes only non-empty fields. Numeric fields are parsed back into numbers, and text fields
     * are copied as strings. The keys "_id", "sync_id" and "title" match what putField reads, so
     * those three survive a round trip through fromJson. If a JSONException occurs, the object
     * built up to that point is returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(title)) {
                // Integer.valueOf needs decimal text. A value like "abc" throws
                // NumberFormatException, which is not a JSONException, so it leaves this method
                // instead of being caught below.
                jsonObject.put("_id", Integer.valueOf(title));
            }
            if (!TextUtils.isEmpty(color)) {
                jsonObject.put("eventColor", Integer.valueOf(color));
            }
            if (!TextUtils.isEmpty(eventStatus)) {
                jsonObject.put("eventStatus", Integer.valueOf(eventStatus));
            }
            if (!TextUtils.isEmpty(dtStart)) {
                // dtstart, dtend and lastDate are parsed as Long because values such as
                // "1700000000000" are beyond the int range and would fail with Integer.valueOf.
                jsonObject.put("dtstart", Long.valueOf(dtStart));
            }
            if (!TextUtils.isEmpty(dtEnd)) {
                jsonObject.put("dtend", Long.valueOf(dtEnd));
            }
            if (!TextUtils.isEmpty(allDay)) {
                jsonObject.put("allDay", Integer.valueOf(allDay));
            }
            if (!TextUtils.isEmpty(accessLevel)) {
                jsonObject.put("accessLevel", Integer.valueOf(accessLevel));
            }
            if (!TextUtils.isEmpty(lastDate)) {
                jsonObject.put("lastDate", Long.valueOf(lastDate));
            }
            if (!TextUtils.isEmpty(hasAttendeeData)) {
                jsonObject.put("hasAttendeeData", Integer.valueOf(hasAttendeeData));
            }
            if (!TextUtils.isEmpty(guestsCanModify)) {
                jsonObject.put("guestsCanModify", Integer.valueOf(guestsCanModify));
            }
            if (!TextUtils.isEmpty(guestsCanInviteOthers)) {
                jsonObject.put("guestsCanInviteOthers", Integer.valueOf(guestsCanInviteOthers));
            }
            if (!TextUtils.isEmpty(guestsCanSeeGuests)) {
                jsonObject.put("guestsCanSeeGuests", Integer.valueOf(guestsCanSeeGuests));
            }
            if (!TextUtils.isEmpty(isOrganizer)) {
                jsonObject.put("isOrganizer", Integer.valueOf(isOrganizer));
            }
            if (!TextUtils.isEmpty(deleted)) {
                jsonObject.put("deleted", Integer.valueOf(deleted));
            }
            if (!TextUtils.isEmpty(minutes)) {
                jsonObject.put("minutes", Integer.valueOf(minutes));
            }
            if (!TextUtils.isEmpty(method)) {
                jsonObject.put("method", Integer.valueOf(method));
            }
            if (!TextUtils.isEmpty(hasAlarm)) {
                jsonObject.put("hasAlarm", Integer.valueOf(hasAlarm));
            }
            if (!TextUtils.isEmpty(availability)) {
                jsonObject.put("availability", Integer.valueOf(availability));
            }
            if (!TextUtils.isEmpty(key)) {
                jsonObject.put("sync_id", key);
            }
            if (!TextUtils.isEmpty(title2)) {
                jsonObject.put("title", title2);
            }
            if (!TextUtils.isEmpty(location)) {
                jsonObject.put("eventLocation", location);
            }
            if (!TextUtils.isEmpty(description)) {
                jsonObject.put("description", description);
            }
            if (!TextUtils.isEmpty(eventColorIndex)) {
                jsonObject.put("eventColor_index", eventColorIndex);
            }
            if (!TextUtils.isEmpty(eventTimezone)) {
                jsonObject.put("eventTimezone", eventTimezone);
            }
            if (!TextUtils.isEmpty(duration)) {
                jsonObject.put("duration", duration);
            }
            if (!TextUtils.isEmpty(rrule)) {
                jsonObject.put("rrule", rrule);
            }
            if (!TextUtils.isEmpty(rdate)) {
                jsonObject.put("rdate", rdate);
            }
            if (!TextUtils.isEmpty(exrule)) {
                jsonObject.put("exrule", exrule);
            }
            if (!TextUtils.isEmpty(exdate)) {
                jsonObject.put("exdate", exdate);
            }
            if (!TextUtils.isEmpty(organizer)) {
                jsonObject.put("organizer", organizer);
            }
            if (!TextUtils.isEmpty(eventEndTimezone)) {
                jsonObject.put("eventEndTimezone", eventEndTimezone);
            }
            if (!TextUtils.isEmpty(data5)) {
                jsonObject.put("sync_data5", data5);
            }
            if (!TextUtils.isEmpty(originalSyncId)) {
                jsonObject.put("original_sync_id", originalSyncId);
            }
            if (!TextUtils.isEmpty(originalInstanceTime)) {
                jsonObject.put("originalInstanceTime", originalInstanceTime);
            }
            // When calendarSyncId is set it is written and calendarId is left out. "_calendar_id"
            // is written only when there is no sync id.
            if (!TextUtils.isEmpty(calendarSyncId)) {
                jsonObject.put("calendar_sync_id", calendarSyncId);
            } else if (!TextUtils.isEmpty(calendarId)) {
                jsonObject.put("_calendar_id", calendarId);
            }
            // "v" is always set to 1, even when every other field is empty.
            jsonObject.put("v", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Compares event content field by field and stops at the first mismatch. It ignores title,
     * key, the calendar fields, color, eventColorIndex, organizer, hasExtendedProperties, dirty
     * and lastSynced, so two rows with different ids can still match. other must not be null.
     */
    public boolean matchesFields(EventData other) {
        return DebugLog.isStringEqual(accessLevel, other.accessLevel)
                && DebugLog.isStringEqual(allDay, other.allDay)
                && DebugLog.isStringEqual(availability, other.availability)
                && DebugLog.isStringEqual(data5, other.data5)
                && DebugLog.isStringEqual(dtStart, other.dtStart)
                && DebugLog.isStringEqual(dtEnd, other.dtEnd)
                && DebugLog.isStringEqual(duration, other.duration)
                && DebugLog.isStringEqual(deleted, other.deleted)
                && DebugLog.isStringEqual(description, other.description)
                && DebugLog.isStringEqual(exdate, other.exdate)
                && DebugLog.isStringEqual(exrule, other.exrule)
                && DebugLog.isStringEqual(eventEndTimezone, other.eventEndTimezone)
                && DebugLog.isStringEqual(guestsCanInviteOthers, other.guestsCanInviteOthers)
                && DebugLog.isStringEqual(guestsCanModify, other.guestsCanModify)
                && DebugLog.isStringEqual(guestsCanSeeGuests, other.guestsCanSeeGuests)
                && DebugLog.isStringEqual(hasAlarm, other.hasAlarm)
                && DebugLog.isStringEqual(hasAttendeeData, other.hasAttendeeData)
                && DebugLog.isStringEqual(isOrganizer, other.isOrganizer)
                && DebugLog.isStringEqual(lastDate, other.lastDate)
                && DebugLog.isStringEqual(location, other.location)
                && DebugLog.isStringEqual(originalInstanceTime, other.originalInstanceTime)
                && DebugLog.isStringEqual(originalSyncId, other.originalSyncId)
                && DebugLog.isStringEqual(rdate, other.rdate)
                && DebugLog.isStringEqual(method, other.method)
                && DebugLog.isStringEqual(minutes, other.minutes)
                && DebugLog.isStringEqual(rrule, other.rrule)
                && DebugLog.isStringEqual(selfAttendeeStatus, other.selfAttendeeStatus)
                && DebugLog.isStringEqual(eventStatus, other.eventStatus)
                && DebugLog.isStringEqual(eventTimezone, other.eventTimezone)
                && DebugLog.isStringEqual(title2, other.title2);
    }

    /**
     * Dumps every field to the debug log under one tag, framed by marker lines. It calls
     * changeType.toString(), so changeType must be non-null before this is called.
     */
    public void logFields() {
        DebugLog.logDebug("EventEntity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        DebugLog.logDebug("EventEntity", "mOperation = " + changeType.toString());
        DebugLog.logDebug("EventEntity", "mId = " + title);
        DebugLog.logDebug("EventEntity", "mSyncId = " + key);
        DebugLog.logDebug("EventEntity", "mLastSynced = " + lastSynced);
        DebugLog.logDebug("EventEntity", "mCalendarId = " + calendarId);
        DebugLog.logDebug("EventEntity", "mCalendarName = " + calendarName);
        DebugLog.logDebug("EventEntity", "mCalendarSyncId = " + calendarSyncId);
        DebugLog.logDebug("EventEntity", "mTitle = " + title2);
        DebugLog.logDebug("EventEntity", "mLocation = " + location);
        DebugLog.logDebug("EventEntity", "mDescription = " + description);
        DebugLog.logDebug("EventEntity", "mColor = " + color);
        DebugLog.logDebug("EventEntity", "mColorIndex = " + eventColorIndex);
        DebugLog.logDebug("EventEntity", "mStatus" + eventStatus);
        DebugLog.logDebug("EventEntity", "mSelfAttendeeStatus = " + selfAttendeeStatus);
        DebugLog.logDebug("EventEntity", "mDtStart = " + dtStart);
        DebugLog.logDebug("EventEntity", "mDtEnd = " + dtEnd);
        DebugLog.logDebug("EventEntity", "mTimezone = " + eventTimezone);
        DebugLog.logDebug("EventEntity", "mDuration = " + duration);
        DebugLog.logDebug("EventEntity", "mAllDay = " + allDay);
        DebugLog.logDebug("EventEntity", "mAccessLevel = " + accessLevel);
        DebugLog.logDebug("EventEntity", "mAvailability = " + availability);
        DebugLog.logDebug("EventEntity", "mHasAlarm = " + hasAlarm);
        DebugLog.logDebug("EventEntity", "mHasExtendedProperties = " + hasExtendedProperties);
        DebugLog.logDebug("EventEntity", "mRRule = " + rrule);
        DebugLog.logDebug("EventEntity", "mRDate = " + rdate);
        DebugLog.logDebug("EventEntity", "mExRule = " + exrule);
        DebugLog.logDebug("EventEntity", "mExDate = " + exdate);
        DebugLog.logDebug("EventEntity", "mLastDate = " + lastDate);
        DebugLog.logDebug("EventEntity", "mHasAttendeeData = " + hasAttendeeData);
        DebugLog.logDebug("EventEntity", "mGuestCanModify = " + guestsCanModify);
        DebugLog.logDebug("EventEntity", "mGuestCanInvite = " + guestsCanInviteOthers);
        DebugLog.logDebug("EventEntity", "mGuestCanSeeGuest = " + guestsCanSeeGuests);
        DebugLog.logDebug("EventEntity", "mOrganizer = " + organizer);
        DebugLog.logDebug("EventEntity", "mIsOrganizer = " + isOrganizer);
        DebugLog.logDebug("EventEntity", "mDeleted = " + deleted);
        DebugLog.logDebug("EventEntity", "mEndTimeZone = " + eventEndTimezone);
        DebugLog.logDebug("EventEntity", "mReminMinutes = " + minutes);
        DebugLog.logDebug("EventEntity", "mReminMethod = " + method);
        DebugLog.logDebug("EventEntity", "mOriginalSyncId = " + originalSyncId);
        DebugLog.logDebug("EventEntity", "mOriginalInstanceTime = " + originalInstanceTime);
        DebugLog.logDebug("EventEntity", "mData5 = " + data5);
        DebugLog.logDebug("EventEntity", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    /**
     * Two events are equal only when both have the same non-empty key. No other field is compared.
     */
    @Override
    public boolean equals(Object o) {
        // An event with an empty key is not equal to anything, including itself.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EventData)) {
            return false;
        }
        return this.key.equals(((SyncEntity) o).key);
    }

    /**
     * Hashes key alone, in line with equals. key must be non-null here, and it should not change
     * while the object is stored in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
