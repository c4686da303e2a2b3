/*
 * Sends Volley requests, routing those that implement AssetSource through Apache HttpClient so
 * that their files and strings go out as a multipart form body. performRequest picks the path:
 * other requests go to HurlStack unchanged, and AssetSource requests go to performMultipart.
 * performMultipart has createHttpRequest map the Volley method to an Apache request, with
 * addMultipartBody attaching the parts for POST and PUT. It then copies the headers, sets the
 * socket timeout and executes the request on a new DefaultHttpClient.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MultipartHurlStack extends HurlStack {
    /**
     * setHeader replaces any existing header of the same name instead of adding a second one.
     */
    private static void applyHeaders(HttpUriRequest httpUriRequest, Map<String, String> map) {
        for (String str : map.keySet()) {
            httpUriRequest.setHeader(str, map.get(str));
        }
    }

    /**
     * Volley method codes map as -1 for the legacy GET-or-POST, 0 GET, 1 POST, 2 PUT and 3 DELETE.
     * Any other code throws IllegalStateException.
     */
    static HttpUriRequest createHttpRequest(Request<?> request, Map<String, String> map) throws AuthFailureError {
        int method = request.getMethod();
        if (method != -1) {
            if (method != 0) {
                if (method != 1) {
                    if (method != 2) {
                        if (method != 3) {
                            throw new IllegalStateException("Unknown request method.");
                        }
                        return new HttpDelete(request.getUrl());
                    }
                    HttpPut httpPut = new HttpPut(request.getUrl());
                    // The Content-Type header is set from the request only when no multipart body
                    // will be attached, since the multipart entity carries its own type.
                    if (request.getBodyContentType() != null && !(request instanceof AssetSource)) {
                        httpPut.addHeader("Content-Type", request.getBodyContentType());
                    }
                    addMultipartBody(httpPut, request);
                    return httpPut;
                }
                HttpPost httpPost = new HttpPost(request.getUrl());
                if (request.getBodyContentType() != null && !(request instanceof AssetSource)) {
                    httpPost.addHeader("Content-Type", request.getBodyContentType());
                }
                addMultipartBody(httpPost, request);
                return httpPost;
            }
            return new HttpGet(request.getUrl());
        }
        // For the legacy code -1, a non-null body sends a POST with the raw bytes and the
        // request's content type. A null body falls back to a plain GET.
        byte[] body = request.getBody();
        if (body != null) {
            HttpPost httpPost2 = new HttpPost(request.getUrl());
            if (request.getBodyContentType() != null) {
                httpPost2.addHeader("Content-Type", request.getBodyContentType());
            }
            httpPost2.setEntity(new ByteArrayEntity(body));
            return httpPost2;
        }
        return new HttpGet(request.getUrl());
    }

    /**
     * Does nothing for requests that are not AssetSource, so it adds no entity to their POST or
     * PUT. Each file entry becomes a file part named by its key. Each string entry becomes a
     * text/plain UTF-8 part, and a string part that fails to build is printed and left out while
     * the other parts are still sent.
     */
    private static void addMultipartBody(HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase, Request<?> request) throws AuthFailureError {
        if (!(request instanceof AssetSource)) {
            return;
        }
        MultipartEntityBuilder create = MultipartEntityBuilder.create();
        create.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        for (Map.Entry<String, File> entry : ((AssetSource) request).getFiles().entrySet()) {
            create.addPart(entry.getKey(), new FileBody(entry.getValue()));
        }
        ContentType create2 = ContentType.create("text/plain", "UTF-8");
        Map<String, String> strings = ((AssetSource) request).getStrings();
        if (strings != null) {
            for (Map.Entry<String, String> entry2 : strings.entrySet()) {
                try {
                    create.addPart(entry2.getKey(), new StringBody(entry2.getValue(), create2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        httpEntityEnclosingRequestBase.setEntity(create.build());
    }

    public HttpResponse performMultipart(Request<?> request, Map<String, String> map) throws IOException, AuthFailureError {
        HttpUriRequest createHttpRequest = createHttpRequest(request, map);
        // Map headers go on first and the request's own headers second, so a request header
        // replaces a map header of the same name.
        applyHeaders(createHttpRequest, map);
        applyHeaders(createHttpRequest, request.getHeaders());
        HttpParams params = createHttpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // A timeout of -1 leaves the client's default socket timeout. Only the socket read timeout
        // is set here, not the connection timeout.
        if (timeoutMs != -1) {
            HttpConnectionParams.setSoTimeout(params, timeoutMs);
        }
        // A new client is built for every call from this request's params, so no connection state
        // carries over between calls.
        return new DefaultHttpClient(params).execute(createHttpRequest);
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> map) throws IOException, AuthFailureError {
        if (!(request instanceof AssetSource)) {
            return super.performRequest(request, map);
        }
        return performMultipart(request, map);
    }
}
