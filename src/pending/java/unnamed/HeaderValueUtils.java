/*
 * Looks up one header value by HeaderKey, from a BaseEvent's fields or from a custom-header JSON
 * object, falling back to the caller's default. USER_ID is the one handled key; any other key, or
 * a null key or source, returns the default unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class HeaderValueUtils {

    @NonNull
    public static String getValueFromInfo(HeaderKey key,BaseEvent baseEvent,String defaultValue){
        String value = defaultValue;
        if(baseEvent != null && key != null){
            switch (key) {
                case USER_ID:
                    value = String.valueOf(baseEvent.userId);
                    break;
            }
        }
        return value;
    }

    @NonNull
    public static String getValueFromJson(HeaderKey key,JSONObject customHeader,String defaultValue){
        String value = defaultValue;
        if(customHeader != null && key != null){
            switch (key){
                case USER_ID:
                    // A present JSON object lacking user_id yields "0", not the caller's default.
                    value = customHeader.optString("user_id","0");
                    break;
            }
        }
        return value;
    }
}
