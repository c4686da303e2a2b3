package com.mitara.notes.retrofit.bean;

/**
 * The answer of the online sensitive-word check, as OnLineCheckManager reshapes it: whether the
 * check is on, whether the text passed, the word-list version and the server's message.
 */
public class OnLineCheckResult {
    private boolean enable;
    private boolean pass;
    private int version;
    private String message;

    public boolean isEnable() {
        return enable;
    }

    public boolean isPass() {
        return pass;
    }

    public int getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "OnLineCheckResult{enable=" + enable + ", pass=" + pass + ", version=" + version
                + ", message=" + message + "}";
    }
}
