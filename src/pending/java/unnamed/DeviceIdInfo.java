/*
 * Holds the result of one device id lookup: the id, the request id and optional metrics. fromJson
 * parses it from a JSON string, toJson and toMap write it back under the same key names, and
 * toString prints the JSON form. All fields are final, and optional values stay null when their
 * key is missing, so a missing value can be told apart from zero or false.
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

/** 设备id相关信息. */
public final class DeviceIdInfo {
    /** 设备id. */
    public final String id;
    /** 请求的id. */
    public final String reqId;
    /** 是否trackLimited. */
    @Nullable public final Boolean trackLimited;
    /** 获取该id耗费的毫秒数. */
    @Nullable public final Long takeMs;
    /** 获取该id的时间. */
    @Nullable public final Long time;
    /** 查询次数. */
    @Nullable public final Integer queryTimes;
    /** hw id的版本号. */
    @Nullable public final Long hwIdVersionCode;

    /**
     * Package-private, so code outside this package gets instances only through fromJson.
     */
    DeviceIdInfo(
            String id,
            String reqId,
            @Nullable Boolean trackLimited,
            @Nullable Long takeMs,
            @Nullable Long time,
            @Nullable Integer queryTimes,
            @Nullable Long hwIdVersionCode) {
        this.id = id;
        this.reqId = reqId;
        this.trackLimited = trackLimited;
        this.takeMs = takeMs;
        this.time = time;
        this.queryTimes = queryTimes;
        this.hwIdVersionCode = hwIdVersionCode;
    }

    /** 从json中创建实例. */
    @AnyThread
    @Nullable
    public static DeviceIdInfo fromJson(@Nullable final String json) {
        // Null and empty input both give null without trying to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            final JSONObject jsonObj = new JSONObject(json);
            // The null fallback makes a missing id or req_id come out as null, not as an empty
            // string.
            final String id = jsonObj.optString("id", null);
            final String reqId = jsonObj.optString("req_id", null);
            Boolean trackLimited = null;
            // The has() check keeps the field null when the key is missing; optBoolean alone would
            // turn a missing key into false.
            if (jsonObj.has("is_track_limited")) {
                trackLimited = jsonObj.optBoolean("is_track_limited");
            }
            Long takeMs = null;
            if (jsonObj.has("take_ms")) {
                // A present value that cannot be read as a number becomes -1 instead of null, e.g.
                // "take_ms":"abc" gives -1, while a missing key gives null.
                takeMs = jsonObj.optLong("take_ms", -1);
            }
            Long time = null;
            if (jsonObj.has("time")) {
                time = jsonObj.optLong("time", -1);
            }
            Integer queryTimes = null;
            if (jsonObj.has("query_times")) {
                queryTimes = jsonObj.optInt("query_times", -1);
            }
            Long hwIdVersionCode = null;
            if (jsonObj.has("hw_id_version_code")) {
                hwIdVersionCode = jsonObj.optLong("hw_id_version_code", -1);
            }
            return new DeviceIdInfo(
                id, reqId, trackLimited, takeMs, time, queryTimes, hwIdVersionCode);
        } catch (final JSONException e) {
            // Malformed text, e.g. "{", is printed as a stack trace and falls through to return
            // null, so callers see the same result as for empty input.
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    Map<String, String> toMap() {
        final Map<String, String> map = new HashMap<>();
        DeviceIdUtils.putToMap(map, "id", id);
        DeviceIdUtils.putToMap(map, "req_id", reqId);
        // String.valueOf on a null wrapper gives the text "null", so an absent optional value
        // reaches putToMap as "null", not as null.
        DeviceIdUtils.putToMap(map, "is_track_limited", String.valueOf(trackLimited));
        DeviceIdUtils.putToMap(map, "take_ms", String.valueOf(takeMs));
        DeviceIdUtils.putToMap(map, "time", String.valueOf(time));
        DeviceIdUtils.putToMap(map, "query_times", String.valueOf(queryTimes));
        DeviceIdUtils.putToMap(map, "hw_id_version_code", String.valueOf(hwIdVersionCode));
        return map;
    }

    @NonNull
    JSONObject toJson() {
        final JSONObject json = new JSONObject();
        DeviceIdUtils.putToJson(json, "id", id);
        DeviceIdUtils.putToJson(json, "req_id", reqId);
        // Unlike toMap, the wrappers are passed as objects, so absent values reach putToJson as
        // real nulls.
        DeviceIdUtils.putToJson(json, "is_track_limited", trackLimited);
        DeviceIdUtils.putToJson(json, "take_ms", takeMs);
        DeviceIdUtils.putToJson(json, "time", time);
        DeviceIdUtils.putToJson(json, "query_times", queryTimes);
        DeviceIdUtils.putToJson(json, "hw_id_version_code", hwIdVersionCode);
        return json;
    }

    @Override
    public String toString() {
        // Builds a fresh JSONObject on each call; nothing is cached.
        return toJson().toString();
    }
}
