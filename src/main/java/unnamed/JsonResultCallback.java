/*
 * Reports success or error, each with an int status code and a nullable JSON object.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onSuccess(int statusCode, @Nullable JSONObject result);

    void onError(int statusCode, @Nullable JSONObject error);
}
