package com.mitara.aiwriter.service;

/**
 * One streamed request of the AI services, as SseConnection runs it.
 */
public interface HttpCall {
    HttpResponse execute() throws Exception;

    boolean isCanceled();

    void cancel();
}
