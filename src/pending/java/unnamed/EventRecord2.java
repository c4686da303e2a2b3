/*
 * Event record carrying a category, tag, label, value, extra value and a params string, layered on
 * BaseEvent's storage and serialization. Each override calls the base first and then handles its
 * own six fields, so database rows, ContentValues and JSON hold the base data plus these columns.
 * toJsonObject builds the outgoing payload by merging the fields into the parsed params.
 * writeToJson and readFromJson instead keep params as a raw string for round trips.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.OooO00o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord2 extends BaseEvent {

    public String category;
    public String tag;
    public String label;
    public long value;
    public long extValue;
    public String params;

    public EventRecord2(String event, String category, String tag, String label, long value, long extValue,
                        String params) {
        setTimestamp(0L);
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.params = params;
        eventName = event;
    }

    @Override
    protected List<String> getColumns() {
        List<String> list = super.getColumns();
        List<String> columns = new ArrayList<>(list.size());
        columns.addAll(list);
        // Pairs of column name and SQL type, appended after the base columns; readFromCursor
        // depends on this exact order.
        columns.addAll(Arrays.asList(
                "category", "varchar",
                "tag", "varchar",
                "value", "integer",
                "ext_value", "integer",
                "params", "varchar",
                "label", "varchar"
        ));
        return columns;
    }

    @Override
    protected String getTagAndLabel() {
        return tag + ", " + label;
    }

    @Override
    protected String getParams() {
        return params;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        // The base returns the index just past its own columns. The fields are then read in
        // getColumns order, and the returned index lets a subclass continue from there.
        int startIndex = super.readFromCursor(cursor);
        category = cursor.getString(startIndex++);
        tag = cursor.getString(startIndex++);
        value = cursor.getLong(startIndex++);
        extValue = cursor.getLong(startIndex++);
        params = cursor.getString(startIndex++);
        label = cursor.getString(startIndex++);
        return startIndex;
    }

    @NonNull
    @Override
    String getEventType() {
        return "event";
    }

    @Override
    protected BaseEvent readFromJson(@NonNull JSONObject object) {
        super.readFromJson(object);
        // tea_event_index falls back to 0, and the string fields to null, when a key is absent.
        eventIndex = object.optLong("tea_event_index", 0);
        category = object.optString("category", null);
        tag = object.optString("tag", null);
        value = object.optLong("value", 0);
        extValue = object.optLong("ext_value", 0);
        params = object.optString("params", null);
        label = object.optString("label", null);
        return this;
    }

    /**
     * 执行写入数据到数据库
     *
     * @param values 数据对象
     */
    @Override
    protected void writeToValues(@NonNull ContentValues values) {
        super.writeToValues(values);
        values.put("category", category);
        values.put("tag", tag);
        values.put("value", value);
        values.put("ext_value", extValue);
        values.put("params", params);
        values.put("label", label);
    }

    /**
     * 将数据拼装成JSONObject
     *
     * @return 填充后的JSONObject
     * @throws JSONException 填充过程中可能抛出异常
     */
    @Override
    protected JSONObject toJsonObject() throws JSONException {
        JSONObject eventObj = null;
        if (!TextUtils.isEmpty(params)) {
            // params must be JSON object text, or a JSONException is thrown; fields put afterwards
            // overwrite any key of the same name taken from params.
            eventObj = new JSONObject(params);
        }
        if (null == eventObj) {
            eventObj = new JSONObject();
        }
        eventObj.put("local_time_ms", localTimeMs);
        eventObj.put("tea_event_index", eventIndex);
        eventObj.put("session_id", sessionId);
        fillCommonParams(eventObj);

        // nt is written only when the network type differs from the UNKNOWN value.
        if (networkType != OooO00o.OooO0O0.UNKNOWN.getValue()) {
            eventObj.put("nt", networkType);
        }
        if (!TextUtils.isEmpty(userUniqueId)) {
            eventObj.put("user_unique_id", userUniqueId);
        }

        eventObj.put("category", category);
        eventObj.put("tag", tag);
        eventObj.put("value", value);
        eventObj.put("ext_value", extValue);
        eventObj.put("label", label);
        eventObj.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            eventObj.put("ab_sdk_version", abSdkVersion);
        }
        eventObj.put("$$EVENT_LOCAL_ID", localEventId);
        return eventObj;
    }

    /**
     * 写入JSON Object
     *
     * @param object JSON Object
     */
    @Override
    protected void writeToJson(@NonNull JSONObject object) throws JSONException {
        // Unlike toJsonObject, this stores params as one string field, so readFromJson can restore
        // it unchanged.
        super.writeToJson(object);
        object.put("tea_event_index", eventIndex);
        object.put("category", category);
        object.put("tag", tag);
        object.put("value", value);
        object.put("ext_value", extValue);
        object.put("params", params);
        object.put("label", label);
    }

    /**
     * Leaves label and params null and value and extValue at 0.
     */
    public EventRecord2 (String event, String category, String tag) {
        setTimestamp(0);
        eventName = event;
        this.category = category;
        this.tag = tag;
    }

    EventRecord2() {
    }
}
