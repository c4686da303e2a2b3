/*
 * Page-view event that adds the current and referring page keys, a duration, a back flag and the
 * previous session to BaseEvent. It writes them to a table row, to a stored JSON form and to an
 * uploaded event JSON. The column list, readFromCursor and fillContentValues must agree in order,
 * and lastSession is kept only in the table, not in either JSON form.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRecord extends BaseEvent {
    public String pageKey;
    public String referPageKey;
    public long duration;
    public int isBack;
    public String lastSession;

    private JSONObject toParamsJson() throws JSONException {
        final JSONObject params = new JSONObject();
        params.put("page_key", pageKey);
        params.put("refer_page_key", referPageKey);
        params.put("is_back", isBack);
        params.put("duration", duration);
        return params;
    }

    @Override
    protected List<String> getTableColumns() {
        final List<String> baseTableColumns = super.getTableColumns();
        final List<String> t = new ArrayList<String>(baseTableColumns.size());
        t.addAll(baseTableColumns);
        // Each column name is followed by its SQL type, and the pairs are appended after the base
        // columns in the order readFromCursor reads them.
        final String[] columns = new String[] {
                "page_key", "varchar",
                "refer_page_key", "varchar",
                "duration", "integer",
                "is_back", "integer",
                "last_session", "varchar"
        };
        t.addAll(Arrays.asList(columns));
        return t;
    }

    @Override
    protected String getSessionTag() {
        // For pageKey "main" and duration 1500, this gives "main, 1500".
        return pageKey + ", " + duration;
    }

    @NonNull
    @Override
    String getEventName() {
        return "page";
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        // The parent returns the first index it has not read; each i++ then moves one column, and
        // the next free index is returned for any subclass.
        int i = super.readFromCursor(cursor);
        pageKey = cursor.getString(i++);
        referPageKey = cursor.getString(i++);
        duration = cursor.getLong(i++);
        isBack = cursor.getInt(i++);
        lastSession = cursor.getString(i++);
        return i;
    }

    @Override
    protected BaseEvent loadFromJson(@NonNull JSONObject json) {
        super.loadFromJson(json);
        // Missing keys fall back to null, 0 and 0, and lastSession keeps its old value.
        pageKey = json.optString("page_key", null);
        referPageKey = json.optString("refer_page_key", null);
        duration = json.optLong("duration", 0L);
        isBack = json.optInt("is_back", 0);
        return this;
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        super.fillJson(json);
        json.put("page_key", pageKey);
        json.put("refer_page_key", referPageKey);
        json.put("duration", duration);
        json.put("is_back", isBack);
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        cv.put("page_key", pageKey);
        cv.put("refer_page_key", referPageKey);
        cv.put("duration", duration);
        cv.put("is_back", isBack);
        cv.put("last_session", lastSession);
    }

    @Override
    protected JSONObject toEventJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", teaEventIndex);
        json.put("session_id", sessionId);
        putUserFields(json);
        // user_unique_id is left out entirely when it is null or empty, while the page fields go
        // nested under params.
        if (!TextUtils.isEmpty(userUniqueId)) {
            json.put("user_unique_id", userUniqueId);
        }
        json.put("event", "bav2b_page");
        json.put("is_bav", 1);
        json.put("params", toParamsJson());
        json.put("datetime", localTimeString);
        json.put("$$EVENT_LOCAL_ID", localEventId);
        return json;
    }

    public boolean isNestedKey() {
        // Throws NullPointerException when pageKey is null, which loadFromJson produces if
        // page_key is missing.
        return pageKey.contains(":");
    }

    public boolean isDurationUnset() {
        // -1 marks an unset duration; loadFromJson defaults to 0, not -1.
        return duration == -1L;
    }
}
