/*
 * Holds the outcome of one API call: a success flag and an api code fixed at construction, plus
 * public mutable fields for error codes and messages, request URL, log id, headers and the JSON
 * result. copyFrom pulls every other field from another response, and isRetryable decides from the
 * error code alone.
 */
package unnamed;

import android.os.Bundle;

import com.ss.android.TTHeader;

import java.util.List;

import org.json.JSONObject;

public class ApiResponse {
    public String mRequestUrl;
    public String errorMsg;
    public int error;
    public String secondaryDecisionConf;
    public String logId;
    public int mDetailErrorCode;
    public List<TTHeader> headers;
    public String mDetailErrorMsg;
    public JSONObject result;
    public Bundle dataTip;
    @Deprecated
    public String url;
    public final int api;
    public boolean success;

    public ApiResponse(boolean success, int api) {
        this.success = success;
        this.api = api;
    }

    /**
     * Assigns references, so headers, result and dataTip become shared with other; success and the
     * final api keep the values from this object's constructor.
     */
    public void copyFrom(ApiResponse other) {
        this.logId = other.logId;
        this.secondaryDecisionConf = other.secondaryDecisionConf;

        this.mRequestUrl = other.mRequestUrl;
        this.dataTip = other.dataTip;
        this.error = other.error;
        this.mDetailErrorCode = other.mDetailErrorCode;
        this.errorMsg = other.errorMsg;
        this.mDetailErrorMsg = other.mDetailErrorMsg;
        this.url = other.url;
        this.headers = other.headers;
        this.result = other.result;
    }

    /**
     * True only when error is exactly 1030 or 1041; any other code, including the default 0, gives
     * false.
     */
    public boolean isRetryable() {
        if (this.error == 1030 || this.error == 1041) {
            return true;
        }
        return false;
    }


    @Override
    public String toString() {
        return "BaseApiResponse{" +
                "logId='" + logId + '\'' +
                ", secondaryDecisionConf='" + secondaryDecisionConf + '\'' +
                ", success=" + success +

                ", mRequestUrl='" + mRequestUrl + '\'' +
                ", dataTip=" + dataTip +
                ", error=" + error +
                ", mDetailErrorCode=" + mDetailErrorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", mDetailErrorMsg='" + mDetailErrorMsg + '\'' +
                ", url='" + url + '\'' +
                ", headers=" + headers +
                ", result=" + result +
                ", api=" + api +
                '}';
    }
}
