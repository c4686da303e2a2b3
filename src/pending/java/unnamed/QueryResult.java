/*
 * Immutable result of an id query that converts between a JSON string, a string map and a
 * JSONObject, using the same snake_case keys in every form. fromJson parses the text and leaves
 * absent keys as null fields; toMap and toJson write the fields back under those keys. Empty or
 * malformed input makes fromJson return null rather than throw.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryResult {
    /**
     * Any field may be null, because fromJson leaves a field null when its key is absent.
     */
    public final String id;

    public final String reqId;

    public final Boolean isTrackLimited;

    public final Long takeMs;

    public final Long time;

    public final Integer queryTimes;

    public final Long hwIdVersionCode;

    /**
     * Package-private, so outside the package instances come only from fromJson.
     */
    QueryResult(
                String id,
                String reqId,
                Boolean isTrackLimited,
                Long takeMs,
                Long time,
                Integer queryTimes,
                Long hwIdVersionCode) {
        this.id = id;
        this.reqId = reqId;
        this.isTrackLimited = isTrackLimited;
        this.takeMs = takeMs;
        this.time = time;
        this.queryTimes = queryTimes;
        this.hwIdVersionCode = hwIdVersionCode;
    }

    @AnyThread
    @Nullable
    public static QueryResult fromJson(@Nullable String json) {
        // Null or empty text returns null without trying to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            final JSONObject obj = new JSONObject(json);

            final String id = obj.optString("id", null);
            final String reqId = obj.optString("req_id", null);
            // The has checks keep absent keys null; a key that is present but not convertible
            // takes the fallback, so "take_ms":"abc" gives -1 and a non-boolean is_track_limited
            // gives false.
            final Boolean isTrackLimited =
                    obj.has("is_track_limited")
                            ? Boolean.valueOf(obj.optBoolean("is_track_limited"))
                            : null;
            final Long takeMs =
                    obj.has("take_ms") ? Long.valueOf(obj.optLong("take_ms", -1)) : null;
            final Long time =
                    obj.has("time") ? Long.valueOf(obj.optLong("time", -1)) : null;
            final Integer queryTimes =
                    obj.has("query_times") ? Integer.valueOf(obj.optInt("query_times", -1)) : null;
            final Long hwIdVersionCode =
                    obj.has("hw_id_version_code")
                            ? Long.valueOf(obj.optLong("hw_id_version_code", -1))
                            : null;

            return new QueryResult(id, reqId, isTrackLimited, takeMs, time, queryTimes, hwIdVersionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    Map<String, String> toMap() {
        final HashMap<String, String> map = new HashMap<>();

        // For the last five keys String.valueOf turns a null field into the text "null", so the
        // value passed on is never null; only id and req_id can arrive as null.
        OaidManager.putIfNotNull(map, "id", id);
        OaidManager.putIfNotNull(map, "req_id", reqId);
        OaidManager.putIfNotNull(map, "is_track_limited", String.valueOf(isTrackLimited));
        OaidManager.putIfNotNull(map, "take_ms", String.valueOf(takeMs));
        OaidManager.putIfNotNull(map, "time", String.valueOf(time));
        OaidManager.putIfNotNull(map, "query_times", String.valueOf(queryTimes));
        OaidManager.putIfNotNull(map, "hw_id_version_code", String.valueOf(hwIdVersionCode));

        return map;
    }

    @NonNull
    JSONObject toJson() {
        // Unlike toMap, this passes the wrapper objects directly, so numbers and booleans keep
        // their JSON types.
        final JSONObject json = new JSONObject();

        OaidManager.putJsonSafely(json, "id", id);
        OaidManager.putJsonSafely(json, "req_id", reqId);
        OaidManager.putJsonSafely(json, "is_track_limited", isTrackLimited);
        OaidManager.putJsonSafely(json, "take_ms", takeMs);
        OaidManager.putJsonSafely(json, "time", time);
        OaidManager.putJsonSafely(json, "query_times", queryTimes);
        OaidManager.putJsonSafely(json, "hw_id_version_code", hwIdVersionCode);

        return json;
    }

    /**
     * Gives the JSON text from toJson.
     */
    @Override
    public String toString() {
        return toJson().toString();
    }
}
