/*
 * Wraps a status code with at most one payload: a JSON body, raw bytes or an error message, each
 * filled only by its matching constructor while the others stay null. Only the raw body can be
 * read back, and success is judged from the status code alone.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ApiResult {

    private final int statusCode;

    private JSONObject jsonBody;

    private byte[] rawBody;

    private String errorMessage;

    public ApiResult(int statusCode, JSONObject jsonBody) {
        this.statusCode = statusCode;
        this.jsonBody = jsonBody;
    }

    public ApiResult(int statusCode, byte[] rawBody) {
        this.statusCode = statusCode;
        this.rawBody = rawBody;
    }

    public ApiResult(int statusCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public ApiResult(int statusCode, Throwable e) {
        this.statusCode = statusCode;
        if (e != null) {
            this.errorMessage = e.getMessage();
        }
    }

    public ApiResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Nullable
    public byte[] getRawBody() {
        return rawBody;
    }

    public boolean isSuccess() {
        // Success means any status other than 207, so 200 yields true and 207 yields false.
        return statusCode != 207;
    }
}
