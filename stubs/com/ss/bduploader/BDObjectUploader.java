// Stand-in for the object-upload SDK's uploader (no registry serves the SDK). start() sends the
// first file with one HTTP PUT to <upload domain>/upload/<access key> (the domain is a URL on this
// machine, the knowledge-base server's document store) and reports what 6 (finished, storage key =
// the access key) or 7 (failed) to the listener.
package com.ss.bduploader;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class BDObjectUploader {
    private String domain = "";
    private String accessKey = "";
    private String[] paths = new String[0];
    private BDObjectUploaderListener listener;

    public void setEnableHttps(int enable) {
    }

    public void setOpenBoe(boolean open) {
    }

    public void setUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setFilePath(int count, String[] paths) {
        this.paths = paths;
    }

    public void setTopAccessKey(String key) {
        this.accessKey = key;
    }

    public void setTopSecretKey(String key) {
    }

    public void setTopSessionToken(String token) {
    }

    public void setSpaceName(String name) {
    }

    public void setEnableCommitUpload(boolean enable) {
    }

    public void setFileRetryCount(int count) {
    }

    public void setListener(BDObjectUploaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        BDObjectUploaderListener l = listener;
        if (l == null) return;
        boolean done = false;
        try {
            byte[] bytes = Files.readAllBytes(new File(paths[0]).toPath());
            HttpURLConnection conn = (HttpURLConnection) new URL(domain + "/upload/" + accessKey).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            done = conn.getResponseCode() / 100 == 2;
            conn.disconnect();
        } catch (Exception e) {
            l.onLog(4, 0, String.valueOf(e));
        }
        if (!done) {
            l.onNotify(7, 0, null);
            return;
        }
        BDObjectInfo info = new BDObjectInfo();
        info.mImageTosKey = accessKey;
        l.onNotify(6, 0, info);
    }

    public void stop() {
    }

    public void close() {
        listener = null;
    }
}
