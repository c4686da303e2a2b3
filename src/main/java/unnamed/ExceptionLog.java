/*
 * Describes an exception log: event and log types, optional JSON body, upload flag and a sampling
 * check.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ExceptionLog {
    String getEventType();

    @Nullable
    JSONObject getLogJson();

    boolean isUpload();

    boolean isSampled(@Nullable JSONObject jSONObject);

    String getLogType();
}
