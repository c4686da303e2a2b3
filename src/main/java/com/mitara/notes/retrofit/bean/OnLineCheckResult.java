package com.mitara.notes.retrofit.bean;

/**
 * The online sensitive-word check of a shared text, as OnLineCheckManager reshapes the server's
 * reply: whether the check is on, whether the text passed, the server's word-list version and the
 * raw reply ("{}" when there was none to read).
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
        return "OnLineCheckResult{enable=" + enable + ", pass=" + pass + ", version=" + version + "}";
    }
}
