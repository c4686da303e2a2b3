// Stand-in for the network SDK's plain response (com.ss.android.TTResponse): error text, code,
// headers and the body as a string.
package com.ss.android;

import java.util.List;

public class TTResponse {
    private final String error;
    private final int code;
    private final List<TTHeader> headers;
    private final String body;

    public TTResponse(String error, int code, List<TTHeader> headers, String body) {
        this.error = error;
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public String getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public List<TTHeader> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
