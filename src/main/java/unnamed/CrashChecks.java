package unnamed;

import android.content.Context;

import com.bytedance.crash.ICommonParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's common params as the crash reporter reads them: the report header, ids and settings.
 * A reporter built over another one falls back to it for what its own params lack.
 */
public class CrashChecks {
    private final Context context;
    private final ICommonParams commonParams;
    private final CrashChecks parent;

    public CrashChecks(Context context, ICommonParams commonParams, CrashChecks parent) {
        this.context = context;
        this.commonParams = commonParams;
        this.parent = parent;
    }

    public ICommonParams getCommonParams() {
        if (commonParams == null && parent != null) {
            return parent.getCommonParams();
        }
        return commonParams;
    }

    public Map<String, Object> getHeaderMap() {
        ICommonParams params = getCommonParams();
        Map<String, Object> map = params == null ? null : params.getCommonParams();
        return map == null ? new HashMap<>() : map;
    }

    public Map<String, Object> getSettings() {
        return getHeaderMap();
    }

    public String getAid() {
        return String.valueOf(getHeaderMap().get("aid"));
    }

    public String getDeviceId() {
        ICommonParams params = getCommonParams();
        return params == null ? null : params.getDeviceId();
    }

    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("device_id", getDeviceId());
        info.put("package", context == null ? null : context.getPackageName());
        return info;
    }

    /** Settings are valid when they name the app and its version. */
    public static boolean isValid(Map<String, Object> settings) {
        return settings != null && settings.get("aid") != null && settings.get("update_version_code") != null;
    }

    /** The params as text, with each key/value pair of keyValues put in, replacing what is there. */
    public static Map<String, String> withParams(Map<String, ?> params, String... keyValues) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                result.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            result.put(keyValues[i], keyValues[i + 1]);
        }
        return result;
    }

    /** The params with each key/value pair of keyValues put in only where the key is missing. */
    public static Map<String, Object> withDefaults(Map<String, Object> params, String... keyValues) {
        Map<String, Object> result = params == null ? new HashMap<>() : new HashMap<>(params);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (result.get(keyValues[i]) == null) {
                result.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return result;
    }
}
