/*
 * Extends a file path with transfer bookkeeping: caller-set counts of bytes uploaded and
 * downloaded, an upload path and a display name. This class never updates them itself. It can also
 * load the whole file into a byte array.
 */
package mitara.cloudsync.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CloudSyncFile extends File {
    private static final long serialVersionUID = 1L;
    /**
     * Progress counters start at zero and change only through their setters; nothing here ties
     * them to the file's real size.
     */
    private long uploadedLength = 0;
    private long downloadLength = 0;
    private String uploadFilePath = "";
    private String fileName = "";

    public CloudSyncFile(File file, String s) {
        super(file, s);
    }

    public CloudSyncFile(String filePath) {
        super(filePath);
    }

    public long getDownloadedLength() {
        return this.downloadLength;
    }

    /**
     * Read from disk on each call, unlike the stored progress counters.
     */
    public long getFileLength() {
        return this.length();
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getUploadFilePath() {
        return this.uploadFilePath;
    }

    public long getUploadedLength() {
        return this.uploadedLength;
    }

    public void setDownloadedLength(long l) {
        this.downloadLength = l;
    }

    public void setFileName(String s) {
        this.fileName = s;
    }

    public void setUploadFilePath(String filePath) {
        this.uploadFilePath = filePath;
    }

    public void setUploadedLength(long l) {
        this.uploadedLength = l;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, so the whole file is held in memory; an
     * IOException is printed and yields null instead of an array.
     */
    public byte[] toByteArray() {
        try {
            FileInputStream fi = new FileInputStream(this);
            ByteArrayOutputStream bo = new ByteArrayOutputStream(4096);
            byte[] buffer = new byte[4096];
            while (true) {
                int n = fi.read(buffer);
                if (n == -1) break;
                bo.write(buffer, 0, n);
            }
            fi.close();
            bo.close();
            return bo.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
