/*
 * Supplies an account library with its settings and with adapters to the app's own networking,
 * security checks and event logging. getNetwork returns a client that converts the library's
 * TTHeader lists to BasicHeader lists, sends the request through NetworkApiRequests and converts
 * the CallResponse back into a TTResponse. Most settings are fixed: local test off, login info
 * saved, multi-login and secure captcha on.
 */
package unnamed;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.draberen.applogdeviceid.AppLogHelper;
import com.ss.android.TTAccountConfig;
import com.ss.android.TTHeader;
import com.ss.android.TTResponse;
import com.ss.android.account.dbtring.IBdTruing;
import com.ss.android.account.sec.IAccountSec;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TTAccountConfigImpl implements TTAccountConfig {

    private Context context;

    public TTAccountConfigImpl(Context context){
        this.context = context;
    }

    /**
     * Returns an empty list, not null, for null or empty input, and drops null entries.
     */
    private List<Header> toHeaders(List<TTHeader> ttHeaders) {

        List<Header> headers = new ArrayList<Header>();
        if (ttHeaders != null && !ttHeaders.isEmpty()) {
            for (TTHeader tmpHeader : ttHeaders) {
                if (tmpHeader != null) {
                    headers.add(new BasicHeader(tmpHeader.getName(), tmpHeader.getValue()));
                }
            }
        }
        return headers;
    }

    /**
     * On success the error text is empty and the code is -1; only a failed response carries its
     * raw message and status code. Null header pairs are skipped, the body must be a String
     * because it is cast, and null input gives null.
     */
    private TTResponse toTTResponse(CallResponse ttResponse) {
        if (ttResponse != null) {
            String error = "";
            int code = -1;
            if (!ttResponse.isSuccessful()) {
                error = ttResponse.raw().getMessage();
                code = ttResponse.code();
            }

            List<TTHeader> headers = new ArrayList<TTHeader>();
            List<HttpHeader> ttHeaders = ttResponse.getHeaders();
            if (ttHeaders != null && ttHeaders.size() > 0) {
                for (HttpHeader pair : ttHeaders) {
                    if (pair != null) {
                        headers.add(new TTHeader(pair.getFirst(), pair.getSecond()));
                    }
                }
            }

            return new TTResponse(error, code, headers, (String) ttResponse.getBody());
        }
        return null;
    }

    @Override
    public Context getApplicationContext() {
        // Hands out the application context of whatever context was passed to the constructor.
        return context.getApplicationContext();
    }

    @Override
    public String host() {
        return ServerUrls.accountHost;
    }

    @Override
    public boolean isLocalTest() {
        return false;
    }

    @Override
    public boolean isSaveLoginInfo() {
        return true;
    }

    @Override
    public boolean isSupportMultiLogin() {
        return true;
    }

    @Override
    public boolean isSecureCaptchaEnabled() {
        return true;
    }

    @Override
    public TTHttpClient getNetwork() {
        TTHttpClient network = new TTHttpClient() {
            @Override
            public TTResponse executeGet(int i, String s, List<TTHeader> list) throws Exception {
                CallResponse result = NetworkApiRequests.get(i, s, toHeaders(list));
                return toTTResponse(result);
            }

            @Override
            public TTResponse executePost(int i, String s, Map<String, String> map, List<TTHeader> list) throws Exception {
                BoolConstants.DEFAULT_FALSE.booleanValue();
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                // Each form field becomes one name-value pair, keeping the map's iteration order.
                for(Map.Entry<String, String > entry : map.entrySet()) {
                    params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                CallResponse result = NetworkApiRequests.postForm(i, s, params, toHeaders(list));
                return toTTResponse(result);
            }

            @Override
            public TTResponse postFile(int i, String s, Map<String, String> map, String s1, String s2, List<TTHeader> list) throws Exception {
                // s1 and s2 are passed straight through after the URL, and null fills the slot
                // between the form map and the headers.
                CallResponse<String> result = NetworkApiRequests.uploadFile(i, s, s1, s2, map, null, toHeaders(list));
                return toTTResponse(result);
            }

            @Override
            public int checkResponseException(Context context, Throwable th) {
                // Codes returned: 0 for anything that is not an HttpResponseException, -16 for
                // such an exception in general, and -19 when its status is 503.
                int resultEc = 0;
                if (th instanceof HttpResponseException) {
                    HttpResponseException ee = (HttpResponseException) th;
                    resultEc = -16;
                    if (ee.getStatusCode() == 503) {
                        resultEc = -19;
                    }
                }
                return resultEc;
            }
        };
        return network;
    }

    @Override
    public IBdTruing getIBdTruing() {
        // Each call builds a new instance rather than caching one; getISec and getMonitor do the
        // same.
        return new BdTuringImpl();
    }

    @Override
    public IAccountSec getISec() {
        return new AccountSecImpl(context);
    }

    @Override
    public LoginMonitor getMonitor() {
        // Forwards events to AppLogHelper; setAppLogInfo passes on only the numeric user id.
        return new LoginMonitor() {
            @Override
            public void onEvent(String eventName, JSONObject eventParameters) {
                AppLogHelper.reportEvent(eventName, eventParameters);
            }

            @Override
            public void setAppLogInfo(long uid, String mUserIdentity) {
                AppLogHelper.setUserId(uid);
            }
        };
    }
}
