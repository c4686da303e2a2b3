package com.mitara.aiwriter.service;

import java.io.InputStream;

/**
 * The response of an HttpCall: status, content type and the body stream of server-sent events.
 */
public interface HttpResponse {
    boolean isSuccess();

    Integer code();

    String message();

    String contentType();

    InputStream body();
}
