/*
 * Holds one calendar row as strings for syncing, filled from a JSON object or a database cursor
 * and written back out as JSON. Both fromJson and fromCursor send every key through putField,
 * which maps known column names onto fields and drops the rest, while toJson2 reverses that
 * mapping and skips empty fields. equals and hashCode depend only on syncId. hasSameFields
 * compares the descriptive columns but not calendarId, syncId, deleted or dirty. createDeleted
 * builds a marker entity whose changeType is DELETE.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEntity extends SyncEntity {
    /**
     * Every column is kept as a String, numeric ones included; toJson2 turns calendarId and
     * deleted back into integers.
     */
    public String calendarId;
    public String deleted;
    public String dirty;
    public String syncId;
    /**
     * The descriptive columns; these are the ones hasSameFields compares.
     */
    protected String accessLevel;
    protected String allowedAttendeeTypes;
    protected String allowedAvailability;
    protected String allowedReminders;
    protected String calendarColor;
    protected String canModifyTimeZone;
    protected String canOrganizerRespond;
    protected String canPartiallyUpdate;
    protected String colorIndex;
    protected String displayName;
    protected String isPrimary;
    protected String location;
    protected String maxReminders;
    protected String name;
    protected String syncEvents;
    protected String timeZone;
    protected String visible;

    /**
     * Returns a bare entity, holding only what the constructor sets, when syncId is empty or
     * calendarId is not positive. Example: createDeleted(5, "abc") gives calendarId "5", syncId
     * "abc", deleted "1" and changeType DELETE, while createDeleted(0, "abc") leaves every field
     * null.
     */
    public static CalendarEntity createDeleted(int calendarId, String syncId) {
        CalendarEntity calendarEntity = new CalendarEntity();
        if (TextUtils.isEmpty(syncId) || calendarId <= 0) {
            return calendarEntity;
        }
        calendarEntity.deleted = "1";
        if (!TextUtils.isEmpty(syncId)) {
            calendarEntity.syncId = syncId;
        }
        calendarEntity.calendarId = String.valueOf(calendarId);
        calendarEntity.changeType = ChangeType.DELETE;
        return calendarEntity;
    }

    public CalendarEntity() {
        super(2);
    }

    /**
     * Each value passes through String.valueOf, so numbers and booleans become their text and a
     * JSON null becomes the string "null". Unlike fromCursor, this method does not filter out
     * "null". A key whose get throws is logged and skipped, so the remaining keys still load.
     */
    public static CalendarEntity fromJson(JSONObject jsonObj) {
        CalendarEntity entity = new CalendarEntity();
        Iterator<String> it = jsonObj.keys();
        while (it.hasNext()) {
            String n = it.next();
            try {
                entity.putField(n, String.valueOf(jsonObj.get(n)));
            } catch (JSONException e) {
                e.printStackTrace();
                DebugLog.logDebug("rawCalendar", "parse error,key is " + n);
            }
        }
        return entity;
    }

    /**
     * Fills the given entity, or a new one if it is null, from the row the cursor currently points
     * at. A null cursor returns the entity untouched.
     */
    public static CalendarEntity fromCursor(CalendarEntity entity, Cursor cursor) {
        if (entity == null) {
            entity = new CalendarEntity();
        }
        if (cursor == null) {
            return entity;
        }
        for (String name : cursor.getColumnNames()) {
            try {
                String value = cursor.getString(cursor.getColumnIndex(name));
                // Empty values and the literal text "null" are skipped. When an entity is reused,
                // its earlier value for that field stays instead of being cleared.
                if (!(TextUtils.isEmpty(value) || value.equals("null"))) {
                    entity.putField(name, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logDebug("rawCalendar", "parse error,key is " + name);
            }
        }
        return entity;
    }

    /**
     * Logs changeType, the default-calendar check and every field, one per line, between marker
     * lines. The labels use m-prefixed names, not the field names.
     */
    public void dump() {
        DebugLog.logDebug("CalendarEntity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        DebugLog.logDebug("CalendarEntity", "mOperation = " + this.changeType);
        DebugLog.logDebug("CalendarEntity", "isDefaultCalendar = " + isDefaultCalendar());
        DebugLog.logDebug("CalendarEntity", "mId = " + this.calendarId);
        DebugLog.logDebug("CalendarEntity", "mSyncId = " + this.syncId);
        DebugLog.logDebug("CalendarEntity", "mDeleted = " + this.deleted);
        DebugLog.logDebug("CalendarEntity", "mDirty = " + this.dirty);
        DebugLog.logDebug("CalendarEntity", "mName = " + this.name);
        DebugLog.logDebug("CalendarEntity", "mCalendarDisplayName = " + this.displayName);
        DebugLog.logDebug("CalendarEntity", "mCalendarColor = " + this.calendarColor);
        DebugLog.logDebug("CalendarEntity", "mCalendarColorIndex = " + this.colorIndex);
        DebugLog.logDebug("CalendarEntity", "mCalendarAccessLevel = " + this.accessLevel);
        DebugLog.logDebug("CalendarEntity", "mVisible = " + this.visible);
        DebugLog.logDebug("CalendarEntity", "mSyncEvents = " + this.syncEvents);
        DebugLog.logDebug("CalendarEntity", "mCalendarLocation = " + this.location);
        DebugLog.logDebug("CalendarEntity", "mCalendarTimeZone = " + this.timeZone);
        DebugLog.logDebug("CalendarEntity", "mIsPrimary = " + this.isPrimary);
        DebugLog.logDebug("CalendarEntity", "mCanOrganizerRespond = " + this.canOrganizerRespond);
        DebugLog.logDebug("CalendarEntity", "mCanModifyTimeZone = " + this.canModifyTimeZone);
        DebugLog.logDebug("CalendarEntity", "mCanPartiallyUpdate = " + this.canPartiallyUpdate);
        DebugLog.logDebug("CalendarEntity", "mMaxReminders = " + this.maxReminders);
        DebugLog.logDebug("CalendarEntity", "mAllowedReminders = " + this.allowedReminders);
        DebugLog.logDebug("CalendarEntity", "mAllowedAvailability = " + this.allowedAvailability);
        DebugLog.logDebug("CalendarEntity", "mAllowedAttendeeTypes = " + this.allowedAttendeeTypes);
        DebugLog.logDebug("CalendarEntity", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    /**
     * The argument must be non-null, because its fields are read directly. The result is true only
     * if all seventeen descriptive fields match under DebugLog.isStringEqual.
     */
    public boolean hasSameFields(CalendarEntity entity) {
        return DebugLog.isStringEqual(this.name, entity.name) && DebugLog.isStringEqual(this.displayName, entity.displayName) && DebugLog.isStringEqual(this.calendarColor, entity.calendarColor) && DebugLog.isStringEqual(this.colorIndex, entity.colorIndex) && DebugLog.isStringEqual(this.accessLevel, entity.accessLevel) && DebugLog.isStringEqual(this.syncEvents, entity.syncEvents) && DebugLog.isStringEqual(this.location, entity.location) && DebugLog.isStringEqual(this.timeZone, entity.timeZone) && DebugLog.isStringEqual(this.isPrimary, entity.isPrimary) && DebugLog.isStringEqual(this.canOrganizerRespond, entity.canOrganizerRespond) && DebugLog.isStringEqual(this.canModifyTimeZone, entity.canModifyTimeZone) && DebugLog.isStringEqual(this.canPartiallyUpdate, entity.canPartiallyUpdate) && DebugLog.isStringEqual(this.maxReminders, entity.maxReminders) && DebugLog.isStringEqual(this.allowedReminders, entity.allowedReminders) && DebugLog.isStringEqual(this.allowedAvailability, entity.allowedAvailability) && DebugLog.isStringEqual(this.allowedAttendeeTypes, entity.allowedAttendeeTypes) && DebugLog.isStringEqual(this.visible, entity.visible);
    }

    /**
     * True only when displayName is non-empty and exactly equals name. Example: name "Work" with
     * displayName "Work" gives true, displayName "Work " gives false, and both empty gives false.
     */
    public boolean isDefaultCalendar() {
        if (TextUtils.isEmpty(this.displayName) || !TextUtils.equals(this.displayName, this.name)) {
            return false;
        }
        return true;
    }

    /**
     * Keys are matched case-sensitively. Both "sync_id" and "_sync_id" fill syncId, so either
     * spelling reads in, although toJson2 always writes "sync_id". An unknown name is ignored, and
     * a later key for the same field overwrites an earlier one.
     */
    public void putField(String name, String value) {
        if (TextUtils.equals(name, "_id")) {
            this.calendarId = value;
        } else if (TextUtils.equals(name, "sync_id") || TextUtils.equals(name, "_sync_id")) {
            this.syncId = value;
        } else if (TextUtils.equals(name, "name")) {
            this.name = value;
        } else if (TextUtils.equals(name, "calendar_displayName")) {
            this.displayName = value;
        } else if (TextUtils.equals(name, "calendar_color")) {
            this.calendarColor = value;
        } else if (TextUtils.equals(name, "calendar_color_index")) {
            this.colorIndex = value;
        } else if (TextUtils.equals(name, "calendar_access_level")) {
            this.accessLevel = value;
        } else if (TextUtils.equals(name, "sync_events")) {
            this.syncEvents = value;
        } else if (TextUtils.equals(name, "calendar_location")) {
            this.location = value;
        } else if (TextUtils.equals(name, "calendar_timezone")) {
            this.timeZone = value;
        } else if (TextUtils.equals(name, "isPrimary")) {
            this.isPrimary = value;
        } else if (TextUtils.equals(name, "canOrganizerRespond")) {
            this.canOrganizerRespond = value;
        } else if (TextUtils.equals(name, "canModifyTimeZone")) {
            this.canModifyTimeZone = value;
        } else if (TextUtils.equals(name, "canPartiallyUpdate")) {
            this.canPartiallyUpdate = value;
        } else if (TextUtils.equals(name, "maxReminders")) {
            this.maxReminders = value;
        } else if (TextUtils.equals(name, "allowedReminders")) {
            this.allowedReminders = value;
        } else if (TextUtils.equals(name, "allowedAvailability")) {
            this.allowedAvailability = value;
        } else if (TextUtils.equals(name, "allowedAttendeeTypes")) {
            this.allowedAttendeeTypes = value;
        } else if (TextUtils.equals(name, "visible")) {
            this.visible = value;
        } else if (TextUtils.equals(name, "deleted")) {
            this.deleted = value;
        } else if (TextUtils.equals(name, "dirty")) {
            this.dirty = value;
        }
    }

    /**
     * Writes only non-empty fields. The identity key is syncId under "sync_id" when that is set,
     * and otherwise calendarId as an integer under "_id", never both. calendarId and deleted go
     * through Integer.valueOf, so a non-numeric value throws. The catch below then returns the
     * object as filled so far, without "v" or any later keys.
     */
    public JSONObject toJson2() {
        JSONObject jo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.syncId)) {
                jo.put("sync_id", this.syncId);
            } else if (!TextUtils.isEmpty(this.calendarId)) {
                jo.put("_id", Integer.valueOf(this.calendarId));
            }
            if (!TextUtils.isEmpty(this.name)) {
                jo.put("name", this.name);
            }
            if (!TextUtils.isEmpty(this.displayName)) {
                jo.put("calendar_displayName", this.displayName);
            }
            if (!TextUtils.isEmpty(this.calendarColor)) {
                jo.put("calendar_color", this.calendarColor);
            }
            if (!TextUtils.isEmpty(this.colorIndex)) {
                jo.put("calendar_color_index", this.colorIndex);
            }
            if (!TextUtils.isEmpty(this.accessLevel)) {
                jo.put("calendar_access_level", this.accessLevel);
            }
            if (!TextUtils.isEmpty(this.syncEvents)) {
                jo.put("sync_events", this.syncEvents);
            }
            if (!TextUtils.isEmpty(this.location)) {
                jo.put("calendar_location", this.location);
            }
            if (!TextUtils.isEmpty(this.timeZone)) {
                jo.put("calendar_timezone", this.timeZone);
            }
            if (!TextUtils.isEmpty(this.isPrimary)) {
                jo.put("isPrimary", this.isPrimary);
            }
            if (!TextUtils.isEmpty(this.canOrganizerRespond)) {
                jo.put("canOrganizerRespond", this.canOrganizerRespond);
            }
            if (!TextUtils.isEmpty(this.canModifyTimeZone)) {
                jo.put("canModifyTimeZone", this.canModifyTimeZone);
            }
            if (!TextUtils.isEmpty(this.canPartiallyUpdate)) {
                jo.put("canPartiallyUpdate", this.canPartiallyUpdate);
            }
            if (!TextUtils.isEmpty(this.maxReminders)) {
                jo.put("maxReminders", this.maxReminders);
            }
            if (!TextUtils.isEmpty(this.allowedReminders)) {
                jo.put("allowedReminders", this.allowedReminders);
            }
            if (!TextUtils.isEmpty(this.allowedAvailability)) {
                jo.put("allowedAvailability", this.allowedAvailability);
            }
            if (!TextUtils.isEmpty(this.allowedAttendeeTypes)) {
                jo.put("allowedAttendeeTypes", this.allowedAttendeeTypes);
            }
            if (!TextUtils.isEmpty(this.visible)) {
                jo.put("visible", this.visible);
            }
            if (!TextUtils.isEmpty(this.deleted)) {
                jo.put("deleted", Integer.valueOf(this.deleted));
            }
            jo.put("v", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Equality is by syncId alone. Whenever this entity's syncId is null or empty, the result is
     * false whatever obj is.
     */
    @Override
    public boolean equals(Object obj) {
        if (TextUtils.isEmpty(this.syncId) || obj == null) {
            return false;
        }
        if (obj instanceof CalendarEntity) {
            return this.syncId.equals(((CalendarEntity) obj).syncId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.syncId == null ? 0 : this.syncId.hashCode();
    }
}
