/*
 * Collects the pieces of an HTTP call and turns them into OkHttp requests in three shapes: a JSON
 * POST from buildRequest, a GET with query parameters from createRequest, and a form POST from
 * getRequest. The setters store references to the caller's maps, so changes made to those maps
 * before a build still show up. Sending, retrying and cancelling go through HttpClientHelper with
 * this object, and the response callback is kept for getResponse.
 */
package unnamed;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttpRequestConfig implements JsonApiRequestParams {
    private String url;
    private Map<String, String> headers;
    private Map<String, String> formFields;
    private JSONObject jsonBody;
    private Map<String, String> queryParams;
    private TaggedCallback responseHandler;
    private Call call;

    @Override
    public void addHeaders(Map<String, String> headers1) {
        this.headers = headers1;
    }

    @Override
    public void addPostParams(Map<String, String> formFields1) {
        this.formFields = formFields1;
    }

    @Override
    public void setShouldRetry(boolean retry) {
        // Sends the request instead of storing a flag. HttpClientHelper gets this object with
        // retry first and false second, so all the other setters must have run before this one.
        this.enqueueWithFlags(retry, false);
    }

    @Override
    public void setJsonBody(JSONObject jsonBody1) {
        this.jsonBody = jsonBody1;
    }

    @Override
    public void cancel() {
        // Cancellation is matched on this object, which the two POST builders also set as the
        // request tag.
        HttpClientHelper.getInstance().cancel(this);
    }

    @Override
    public Request buildRequest() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // A missing JSON body still posts, with an empty string as its content.
        String json = jsonBody != null ? jsonBody.toString() : "";
        RequestBody requestBody = RequestBody.create(mediaType, json);
        Request.Builder requestBuilder = new Request.Builder()
                .url(this.url)
                .post(requestBody)
                .tag(this);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return requestBuilder.build();
    }

    @Override
    public void setResponse(TaggedCallback responseHandler1) {
        this.responseHandler = responseHandler1;
    }

    @Override
    public void addQueryParams(Map<String, String> queryParams1) {
        this.queryParams = queryParams1;
    }

    @Override
    public void setUrl(String url1) {
        this.url = url1;
    }

    @Override
    public Call newCall() {
        return call;
    }

    @Override
    public Request createRequest() {
        // url must parse as an http or https URL; HttpUrl.parse returns null otherwise and the
        // next line throws.
        HttpUrl httpUrl = HttpUrl.parse(this.url);
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        if (this.queryParams != null) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // No method is set, so OkHttp builds a GET, and unlike the POST builders no tag is
        // attached.
        Request.Builder requestBuilder = new Request.Builder().url(httpUrlBuilder.build());
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return requestBuilder.build();
    }

    public void enqueueWithFlags(boolean flag1, boolean flag2) {
        HttpClientHelper.getInstance().request(this, flag1, flag2);
    }

    @Override
    public Request getRequest() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Without form fields, the POST carries an empty form body.
        if (formFields != null) {
            for (String key : formFields.keySet()) {
                formBuilder.add(key, formFields.get(key));
            }
        }
        FormBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder()
                .url(this.url)
                .post(formBody)
                .tag(this);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return requestBuilder.build();
    }

    @Override
    public TaggedCallback getResponse() {
        return responseHandler;
    }
}
