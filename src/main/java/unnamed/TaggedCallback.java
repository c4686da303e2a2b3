/*
 * Adapts OkHttp's Callback so that subclasses receive the request's HttpRequestWrapper tag along
 * with the result. Failures print the exception and pass only the tag on; responses read the whole
 * body into a string first.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class TaggedCallback implements Callback {
    protected abstract void onTaggedFailure(HttpRequestWrapper requestTag);

    protected abstract void onTaggedResponse(@Nullable String body, HttpRequestWrapper requestTag, Response response);

    protected HttpRequestWrapper getRequestTag(Request request) {
        HttpRequestWrapper tag = null;
        // The tag is null when the request is null or carries a tag of another type, so both hooks
        // must accept null.
        if (request != null) {
            Object rawTag = request.tag();
            if (rawTag instanceof HttpRequestWrapper) {
                tag = (HttpRequestWrapper) rawTag;
            }
        }
        return tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        HttpRequestWrapper tag = getRequestTag(call.request());
        onTaggedFailure(tag);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and consumes it, so the Response passed on no
        // longer has a readable body.
        String body = response.body().string();
        HttpRequestWrapper tag = getRequestTag(response.request());
        onTaggedResponse(body, tag, response);
    }
}
