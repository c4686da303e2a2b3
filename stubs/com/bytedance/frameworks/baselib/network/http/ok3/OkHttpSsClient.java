// Stand-in for the network SDK's OkHttp-backed client: hands each request to OkHttp (the served library) and gives back the SDK's raw response; a failing HTTP status is thrown as HttpResponseException.
package com.bytedance.frameworks.baselib.network.http.ok3;

import com.bytedance.frameworks.baselib.network.http.BaseHttpClient;
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import unnamed.Body2;
import unnamed.HttpRequest;
import unnamed.RawHttpResponse;
import unnamed.NetworkCall;
import unnamed.HttpHeader;
import unnamed.TypedBody;

public class OkHttpSsClient extends BaseHttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final OkHttpSsClient INSTANCE = new OkHttpSsClient();

    public static OkHttpSsClient inst() {
        return INSTANCE;
    }

    @Override
    public NetworkCall newSsCall(HttpRequest request) throws IOException {
        tryNecessaryInit(request);
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (HttpHeader header : request.getHeaders()) {
            builder.addHeader(header.getFirst(), header.getSecond());
        }
        RequestBody body = request.getRequestBody();
        if (body == null && request.getBody() != null) {
            body = toRequestBody(request.getBody());
        }
        builder.method(request.getMethod(), body);
        final Call call = CLIENT.newCall(builder.build());
        final String url = request.getUrl();
        final Object tag = request.getTag();
        return new NetworkCall() {
            @Override
            public RawHttpResponse execute() throws IOException {
                long requestStart = System.currentTimeMillis();
                try (Response response = call.execute()) {
                    // A failing status is an error of the call, as the SDK's callers expect.
                    if (!response.isSuccessful()) {
                        throw new HttpResponseException(response.code(), response.message());
                    }
                    List<HttpHeader> headers = new ArrayList<>();
                    for (int i = 0; i < response.headers().size(); i++) {
                        headers.add(new HttpHeader(response.headers().name(i), response.headers().value(i)));
                    }
                    ResponseBody responseBody = response.body();
                    MediaType type = responseBody != null ? responseBody.contentType() : null;
                    byte[] bytes = responseBody != null ? responseBody.bytes() : new byte[0];
                    RawHttpResponse result = new RawHttpResponse(url, response.code(), response.message(), headers,
                            new BytesBody(type != null ? type.toString() : null, bytes));
                    BaseHttpRequestInfo info = BaseHttpRequestInfo.createHttpRequestInfo();
                    info.httpClientType = 1;
                    info.requestStart = requestStart;
                    info.responseBack = response.receivedResponseAtMillis();
                    info.completeReadResponse = System.currentTimeMillis();
                    info.requestEnd = info.completeReadResponse;
                    info.receivedByteCount = bytes.length;
                    if (tag instanceof BaseRequestContext) {
                        info.reqContext = (BaseRequestContext) tag;
                    }
                    result.setExtraInfo(info);
                    return result;
                }
            }

            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public boolean setThrottleNetSpeed(long bytesPerSecond) {
                // Throttling is not supported here: this always answers false and leaves the speed
                // of the OkHttp call alone, whereas the SDK's own calls can cap the download
                // speed.
                return false;
            }
        };
    }

    private static RequestBody toRequestBody(final Body2 body) {
        final MediaType type = body.mimeType() != null ? MediaType.parse(body.mimeType()) : null;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return body.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    private static final class BytesBody implements TypedBody {
        private final String mimeType;
        private final byte[] bytes;

        BytesBody(String mimeType, byte[] bytes) {
            this.mimeType = mimeType;
            this.bytes = bytes;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return bytes.length;
        }

        @Override
        public InputStream in() {
            return new ByteArrayInputStream(bytes);
        }
    }
}
