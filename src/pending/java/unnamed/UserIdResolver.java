/*
 * Reads a user id from an event or a JSON object only when the key is USER_ID; otherwise it
 * returns the caller's fallback string.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class UserIdResolver {

    @NonNull
    public static String getUserIdFromAccount(UserIdKey userIdKey, BaseEvent baseEvent, String str) {
        return (baseEvent == null || userIdKey == null || userIdKey != UserIdKey.USER_ID) ? str : String.valueOf(baseEvent.userId);
    }

    @NonNull
    public static String getUserIdFromJson(UserIdKey userIdKey, JSONObject jSONObject, String str) {
        // When the user_id field is absent, the result is "0", not the fallback.
        return (jSONObject == null || userIdKey == null || userIdKey != UserIdKey.USER_ID) ? str : jSONObject.optString("user_id", "0");
    }
}
