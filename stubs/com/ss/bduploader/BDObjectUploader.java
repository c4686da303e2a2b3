// Stand-in for the object-upload SDK's uploader (no registry serves the SDK). It stores nothing
// remotely: start() reports the upload finished at once, with the local file path as the storage
// key, so a server on this machine can read the file from there.
package com.ss.bduploader;

public class BDObjectUploader {
    private String[] paths = new String[0];
    private BDObjectUploaderListener listener;

    public void setEnableHttps(int enable) {
    }

    public void setOpenBoe(boolean open) {
    }

    public void setUploadDomain(String domain) {
    }

    public void setFilePath(int count, String[] paths) {
        this.paths = paths;
    }

    public void setTopAccessKey(String key) {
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
        if (paths.length == 0 || !new java.io.File(paths[0]).isFile()) {
            l.onNotify(7, 0, null);
            return;
        }
        BDObjectInfo info = new BDObjectInfo();
        info.mImageTosKey = paths[0];
        l.onNotify(6, 0, info);
    }

    public void stop() {
    }

    public void close() {
        listener = null;
    }
}
