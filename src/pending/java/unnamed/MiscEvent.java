/*
 * A misc event that adds a log type and a params JSON string to BaseEvent's fields. It persists to
 * the event_misc table, appending two varchar columns after the base ones, and moves them in the
 * same order through cursors, ContentValues and JSON. When packed for upload, the params string is
 * re-parsed and its keys are merged flat into the output beside the common fields.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * misc 事件
 */
public class MiscEvent extends BaseEvent {
    @NonNull
    private String params;

    @NonNull
    private String logType;

    public MiscEvent(String log, @NonNull String logType, @NonNull JSONObject params) {
        this.logType = logType;
        // Params are kept as a serialized string so they fit a varchar column; packing re-parses
        // them.
        this.params = params.toString();
        sourceId = log;
    }

    @Override
    protected List<String> getColumns() {
        List<String> helper = super.getColumns();
        List<String> result = new ArrayList<>(helper.size());

        result.addAll(helper);
        // Entries come in name/type pairs, so this adds two columns: params, then log_type.
        result.addAll(
                Arrays.asList(
                        "params",
                        "varchar",
                        "log_type",
                        "varchar"
                )
        );

        return result;
    }

    @Override
    public String getParams() {
        return this.params;
    }

    @Override
    protected String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("param:").append(this.params)
                .append(" logType:").append(this.logType);
        return sb.toString();
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        int read = 0;
        // The superclass returns how many columns it consumed, which is the index of params;
        // log_type is at the next index, and the returned total lets a subclass continue.
        read += super.readFromCursor(cursor);
        this.params = cursor.getString(read);
        this.logType = cursor.getString(read + 1);
        return read + 2;
    }

    @NonNull
    @Override
    String getTableName() {
        return "event_misc";
    }

    @Override
    protected BaseEvent readJson(@NonNull JSONObject json) {
        super.readJson(json);
        // A missing key yields null rather than an empty string.
        this.params = json.optString("params", null);
        this.logType = json.optString("log_type", null);
        return this;
    }

    @Override
    protected void writeJson(@NonNull JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("params", this.params);
        json.put("log_type", this.logType);
    }

    @Override
    protected void writeValues(@NonNull ContentValues cv) {
        super.writeValues(cv);
        cv.put("params", this.params);
        cv.put("log_type", this.logType);
    }

    @Override
    protected JSONObject toPackJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("local_time_ms", localTimeMs);
        result.put("tea_event_index", eventIndex);
        result.put("session_id", sessionId);
        putCommonFields(result);
        if (!TextUtils.isEmpty(userUniqueId)) {
            result.put("user_unique_id", userUniqueId);
        }
        // mine fields
        result.put("log_type", logType);

        try {
            JSONObject params = new JSONObject(this.params);
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = params.get(key);
                // A params key that matches an existing field such as session_id only triggers a
                // warning, then overwrites that field.
                if (result.opt(key) != null) {
                    getLogger().warn(4, logTags, "misc event exists key already!");
                }
                result.put(key, value);
            }
        } catch (Exception e) {
            getLogger().error(4, "parse misc event params failed", e);
        }
        // This is put after the merge, so a params key of the same name cannot replace the local
        // id.
        result.put("$$EVENT_LOCAL_ID", localEventId);
        return result;
    }

    public String getLogType() {
        return logType;
    }
}
