package com.mitara.notes.retrofit.bean;

/**
 * The settings server's description of the current sensitive-word list: its version, the MD5 of
 * the file and where to download it.
 */
public class VersionCheckBean {
    private int version;
    private String md5;
    private String uri;

    public int getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    public String getUri() {
        return uri;
    }
}
