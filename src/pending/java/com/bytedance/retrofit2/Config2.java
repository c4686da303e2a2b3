// Stand-in for the network SDK's retrofit helper class (com.bytedance.retrofit2's utilities): which HTTP methods take a body, and an OkHttp request body seen as the SDK's body type.
package com.bytedance.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;
import okio.BufferedSink;
import unnamed.Body2;

public final class Config2 {

    private Config2() {
    }

    /** POST, PUT and PATCH must carry a body. */
    public static boolean requiresBody(String method) {
        return "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method);
    }

    /** GET and HEAD may not carry a body; other methods may. */
    public static boolean permitsBody(String method) {
        return !"GET".equals(method) && !"HEAD".equals(method);
    }

    public static Body2 toBody(final RequestBody body) {
        return new Body2() {
            @Override
            public String getFileName() {
                return null;
            }

            @Override
            public String mimeType() {
                MediaType type = body.contentType();
                return type != null ? type.toString() : null;
            }

            @Override
            public long length() {
                try {
                    return body.contentLength();
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                BufferedSink sink = Okio.buffer(Okio.sink(out));
                body.writeTo(sink);
                sink.flush();
            }
        };
    }
}
