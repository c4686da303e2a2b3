/*
 * Extends File with sync bookkeeping: uploaded and downloaded byte counts, a file name and an
 * upload path. Callers set and read these values, and nothing here ties them to the file's
 * contents. It can also read the whole file into memory.
 */
package com.draberen.common.sync.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CloudSyncFile extends File {
    private static final long serialVersionUID = 1;
    /**
     * Counters start at zero and strings start empty, and no method here updates them by itself.
     */
    private long downloadLength = 0;
    private String fileName = "";
    private String uploadFilePath = "";
    private long uploadedLength = 0;

    public CloudSyncFile(String path) {
        super(path);
    }

    public CloudSyncFile(File dir, String name) {
        super(dir, name);
    }

    public void setUploadedLength(long uploadedLength) {
        this.uploadedLength = uploadedLength;
    }

    public long getUploadedLength() {
        return this.uploadedLength;
    }

    public long getDownloadedLength() {
        return this.downloadLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadLength = downloadedLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getUploadFilePath() {
        return this.uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    /**
     * Reads the size from disk on each call, and File.length gives 0 when the file does not exist.
     */
    public long getFileLength() {
        return length();
    }

    /**
     * Copies the whole file into one array in 4096-byte chunks until read returns -1. On
     * IOException it prints the trace and returns null, so callers must check for null.
     */
    public byte[] toByteArray() {
        byte[] result = null;
        try {
            FileInputStream in = new FileInputStream(this);
            ByteArrayOutputStream writeStream = new ByteArrayOutputStream(4096);
            byte[] readBuffer = new byte[4096];
            while (true) {
                int readSize = in.read(readBuffer);
                if (readSize == -1) {
                    break;
                }
                writeStream.write(readBuffer, 0, readSize);
            }
            in.close();
            writeStream.close();
            return writeStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
    }
}
