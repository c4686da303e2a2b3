/*
 * Declares a request object that gathers a URL, headers, query and post parameters or a JSON body
 * and a retry flag, and yields OkHttp Request and Call objects plus a TaggedCallback response
 * handler.
 */
package unnamed;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public interface HttpRequestWrapper {

    void addHeaders(Map<String, String> headers);

    void addPostParams(Map<String, String> params);

    void setShouldRetry(boolean shouldRetry);

    void setJsonBody(JSONObject body);

    void cancel();

    Request buildRequest();

    void setResponse(TaggedCallback response);

    void addQueryParams(Map<String, String> params);

    void setUrl(String url);

    Call newCall();

    Request createRequest();

    Request getRequest();

    TaggedCallback getResponse();
}
