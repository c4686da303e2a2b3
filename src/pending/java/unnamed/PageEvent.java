/*
 * Page-view analytics event that adds page key, referring page, duration, back flag and last
 * session to the base event. getColumns and fillValues write these fields to a database row, and
 * readFromCursor reads them back. readFromJson and fillJson exchange them as JSON, but lastSession
 * exists only in the database form. toJson builds the upload record with the page fields nested
 * under params.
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

public class PageEvent extends BaseEvent {
    public String pageKey;
    public String referPageKey;
    public long duration;
    /**
     * Stored and sent as an integer flag; it defaults to 0 when the key is absent from JSON.
     */
    public int isBack;
    public String lastSession;

    private JSONObject createPageParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("page_key", pageKey);
        params.put("refer_page_key", referPageKey);
        params.put("is_back", isBack);
        params.put("duration", duration);
        return params;
    }

    @Override
    protected List<String> getColumns() {
        // The base columns are copied into a new list before the page columns are appended, so the
        // list returned by super is not changed.
        List<String> columns = super.getColumns();
        List<String> result = new ArrayList<>(columns.size());
        result.addAll(columns);
        // Entries alternate column name and SQL type, and their order must match the order
        // readFromCursor reads them in.
        List<String> list = Arrays.asList(
                "page_key", "varchar"
                , "refer_page_key", "varchar"
                , "duration", "integer"
                , "is_back", "integer"
                , "last_session", "varchar"
        );
        result.addAll(list);
        return result;
    }

    @Override
    protected String getSummary() {
        return pageKey + ", " + duration;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        // Reads five columns after the base ones and returns the next free index; for example, if
        // super returns 8 it reads columns 8 to 12 and returns 13.
        int i = super.readFromCursor(cursor);
        pageKey = cursor.getString(i);
        referPageKey = cursor.getString(i + 1);
        duration = cursor.getLong(i + 2);
        isBack = cursor.getInt(i + 3);
        lastSession = cursor.getString(i + 4);
        return i + 5;
    }

    @Override
    @NonNull
    String getCategory() {
        return "page";
    }

    @Override
    protected BaseEvent readFromJson(@NonNull JSONObject object) {
        super.readFromJson(object);
        // Missing keys fall back to null, null, 0 and 0; lastSession is not read from JSON.
        pageKey = object.optString("page_key", null);
        referPageKey = object.optString("refer_page_key", null);
        duration = object.optLong("duration", 0);
        isBack = object.optInt("is_back", 0);
        return this;
    }

    @Override
    protected void fillJson(@NonNull JSONObject object) throws JSONException {
        super.fillJson(object);
        object.put("page_key", pageKey);
        object.put("refer_page_key", referPageKey);
        object.put("duration", duration);
        object.put("is_back", isBack);
    }

    @Override
    protected void fillValues(@NonNull ContentValues values) {
        super.fillValues(values);
        values.put("page_key", pageKey);
        values.put("refer_page_key", referPageKey);
        values.put("duration", duration);
        values.put("is_back", isBack);
        values.put("last_session", lastSession);
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Builds a fresh object instead of calling fillJson, so only these top-level keys plus the
        // common params are sent, and user_unique_id is left out when empty.
        json.put("local_time_ms", timestamp);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);
        fillCommonParams(json);
        if (!TextUtils.isEmpty(userUniqueId)) {
            json.put("user_unique_id", userUniqueId);
        }
        json.put("event", "bav2b_page");
        json.put("is_bav", 1);
        json.put("params", createPageParams());
        json.put("datetime", datetime);
        json.put("$$EVENT_LOCAL_ID", localEventId);
        return json;
    }

    public boolean isFragment() {
        // A colon anywhere in the page key marks the page as a fragment.
        return pageKey.contains(":");
    }

    public boolean hasNoDuration() {
        // A duration of -1 marks a page whose duration was not recorded.
        return duration == -1;
    }
}
