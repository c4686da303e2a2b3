/*
 * Checked exception for feedback upload failures; each constructor passes message, cause, both or
 * neither to Exception.
 */
package com.bytedance.os.feedback.upload.utils;

public class FeedbackException extends Exception {

    private static final long serialVersionUID = 1L;

    public FeedbackException() {
        super();
    }

    public FeedbackException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Throwable sets the message to the cause's toString here, or null if the cause is null.
     */
    public FeedbackException(Throwable throwable) {
        super(throwable);
    }

    public FeedbackException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
