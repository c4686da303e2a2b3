/*
 * A File that also carries transfer bookkeeping: upload and download byte counts, an upload path
 * and a display file name. These are plain fields set by callers, and they default to zero or
 * empty strings. toByteArray reads the whole file into memory.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DownloadedFile extends File {

    private static final long serialVersionUID = 1L;
    private long uploadedLength = 0;
    private long downloadLength = 0;
    private String uploadFilePath = "";
    private String fileName = "";

    public DownloadedFile(File dir, String name) {
        super(dir, name);
    }

    public DownloadedFile(String path){
        super(path);
    }

    public long getDownloadedLength() {
        return downloadLength;
    }

    /**
     * Reads the current size on disk through File.length, which is 0 for a missing file. This size
     * is separate from the tracked download count.
     */
    public long getFileLength(){
        return this.length();
    }

    public String getFileName() {
        return fileName;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public long getUploadedLength() {
        return uploadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadLength = downloadedLength;
    }

    public void setFileName(String downloadFileName) {
        this.fileName = downloadFileName;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public void setUploadedLength(long uploadedLength) {
        this.uploadedLength = uploadedLength;
    }

    public byte[] toByteArray(){
        FileInputStream fileIn;
        byte[] result = null;
        try {
            // Copies the file in 4096-byte chunks into a growing buffer. On any IOException,
            // including a missing file, the stack trace is printed and null is returned, so
            // callers must handle null.
            fileIn = new FileInputStream(this);
            ByteArrayOutputStream fileOut = new ByteArrayOutputStream(4096);
            byte[] bl = new byte[4096];
            int n = -1;
            while((n = fileIn.read(bl)) != -1){
                fileOut.write(bl,0,n);
            }
            fileIn.close();
            fileOut.close();
            result = fileOut.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
