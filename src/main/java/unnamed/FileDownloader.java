/*
 * Downloads a URL into a ".tmp" file beside the destination path, then renames it to that path
 * once the byte count checks out. downloadFile opens an HTTP or HTTPS connection with fixed and
 * caller headers and works out a status code. On a 2xx code it hands the body stream to
 * copyStream, which writes in bufferSize chunks and checks the volatile status field before each
 * write. Results go to the optional TaskListener rather than to return values or exceptions.
 * downloadFile is synchronized, so one instance runs one download at a time.
 */
package unnamed;

import android.os.Build;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader {
    /**
     * Checked before each chunk in copyStream. It is volatile so that a value written from another
     * thread is seen by the running loop. STOP and CANCEL end the loop, and ALL_DOWNLOAD marks a
     * verified file.
     */
    private volatile int status = STATUS_INIT;
    private static final int STATUS_INIT = 1;
    private static final int STATUS_STOP = 2;
    private static final int STATUS_DOWNLOAD = 3;
    private static final int STATUS_ALL_DOWNLOAD = 4;
    private static final int STATUS_CANCEL = 5;
    /**
     * Static, so every instance shares it; each read pulls at most 4096 bytes.
     */
    private static int bufferSize = 4096;


    /**
     * Close failures are printed and swallowed, so the finally block in downloadFile still goes on
     * to release and disconnect the connection.
     */
    private void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * 拷贝数据
     */
    private void copyStream(DownloadedFile entityFile, InputStream input, OutputStream output, TaskListener fileListener, long totalSize) throws Exception {
        // Counts only bytes written in this call, because downloadFile opens the output without
        // append.
        long totalDownloaded = 0;
        byte[] buffer = new byte[bufferSize];
        status = STATUS_DOWNLOAD;
        int count;
        while ((count = input.read(buffer)) != -1) {
            // Stopped or cancelled: notify the listener and stop reading
            if (status == STATUS_STOP || status == STATUS_CANCEL) {
                // STOP is reported through onStart and CANCEL through onCancel; the bytes just
                // read are not written.
                if (fileListener != null) {
                    if (status == STATUS_STOP) {
                        fileListener.onStart(entityFile);
                    } else if (status == STATUS_CANCEL) {
                        fileListener.onCancel(entityFile);
                    }
                }
                break;
            }

            // Writes only if the recorded downloaded length is not positive, or if the file exists
            // and its reported length equals totalDownloaded. For example, after a 4096-byte chunk
            // is written and flushed, setDownloadedLength(4096) makes the next pass require
            // entityFile.length() to be 4096; any other value takes the damaged-file branch.
            if (!(entityFile.getDownloadedLength() > 0
                    && !(entityFile.exists() && entityFile.length() - (totalDownloaded) == 0))) {
                totalDownloaded += count;
                output.write(buffer, 0, count);
                output.flush();
                entityFile.setDownloadedLength(totalDownloaded);
                // onFail fires once per written chunk, after the new downloaded length is set.
                if (fileListener != null) {
                    fileListener.onFail(entityFile);
                }

            } else {
                // 文件下载损坏
                if (fileListener != null) {
                    // After this break count is not -1, so the check after the loop fails and the
                    // tmp file is deleted.
                    fileListener.onProcess(entityFile);
                    entityFile.setDownloadedLength(0);
                }
                break;
            }
        }
        DebugLog.log("CommonDownloadExcutor", "the file totalDownloaded : " + totalDownloaded);
        DebugLog.log("CommonDownloadExcutor", "the file Length():" + entityFile.getFileLength());
            // Any count other than the response length deletes the tmp file instead of renaming it.
            // Without a usable length, the stream must have ended normally.
            if(totalSize < 0 ? count == -1 : totalDownloaded - totalSize == 0) {
                // With a Content-Length of 10000, reads of 4096, 4096 and 1808 reach 10000 and
                // land here; a break after 8192 bytes goes to the delete branch.
                status = STATUS_ALL_DOWNLOAD;
                DebugLog.log("CommonDownloadExcutor", "the file is downloaded : " + entityFile);
                DebugLog.log("CommonDownloadExcutor", "totalDownloaded :" + totalDownloaded);

                // getFileName holds the destination path set in downloadFile, so "a.apk.tmp" is
                // renamed to "a.apk". A successful rename reaches the listener as onStop with the
                // new file; a failed one reaches it as onProcess.
                DownloadedFile newFile = new DownloadedFile(entityFile.getFileName());
                boolean result = entityFile.renameTo(newFile);
                if (result && fileListener != null) {
                    DebugLog.log("CommonDownloadExcutor", "the file is renamed sucessfully : " + newFile);
                    fileListener.onStop(newFile);
                } else if (!result && fileListener != null) {
                    fileListener.onProcess(entityFile);
                }
            } else {
                if (entityFile.exists()) {
                    entityFile.delete();
                }
                // Stop and cancel were already reported inside the loop, so only other shortfalls
                // call onProcess here.
                if (fileListener != null && (status != STATUS_STOP && status != STATUS_CANCEL)) {
                    fileListener.onProcess(entityFile);
                }
            }


    }

    /**
     * Same as downloadFile with no extra headers.
     */
    public void download(String downloadUrl, String destinationPath,
                         TaskListener fileListener) throws Exception {
        downloadFile(downloadUrl, destinationPath, fileListener, null);
    }

    /**
     *
     * @param downloadUrl 下载地址
     * @param tmp 下载保存地址
     */
    public synchronized void downloadFile(String downloadUrl, String tmp, TaskListener fileListener, HashMap<String, String> headers) throws Exception {
        // Reset on each call, so a STOP or CANCEL left over from an earlier download does not
        // carry over.
        status = STATUS_INIT;
        DebugLog.log("CommonDownloadExcutor", "start DownloadFile:" + downloadUrl);
        // Bytes go to the destination plus ".tmp"; the real path appears only after the verified
        // rename in copyStream.
        DownloadedFile entityFile = new DownloadedFile(tmp + ".tmp");
        entityFile.setFileName(tmp);
        DebugLog.log("CommonDownloadExcutor", "tmpEntiyFile = " + entityFile);
        HttpURLConnection connection = null;
        FileOutputStream output = null;
        InputStream input = null;
        Object con = null;
        try {
            // 如果之前没有文件就建立一个文件
            if (!entityFile.exists()) {
                entityFile.createNewFile();

            }

            // 打开http连接
            URL url = new URL(downloadUrl);
            // Both branches store the same object; con only records whether the HTTPS branch ran,
            // for the release call in finally.
            if (url.getProtocol().equals("https")) {
                connection = (HttpsURLConnection) url.openConnection();
                con = ((HttpsURLConnection) connection);
            } else {
                connection = (HttpURLConnection) url.openConnection();
                con = connection;
            }
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            connection.setRequestProperty("User-Agent", DebugLog.getUserAgent());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connection.setRequestProperty("Udid-Type", "did");
                connection.setRequestProperty("Udid", DebugLog.getDeviceId());
            } else {
                connection.setRequestProperty("Device-Id", DebugLog.getDeviceId());
            }
            // Protocol-Time is sent only when the value is not the string "0".
            if (!"0".equals(DebugLog.getProtocolTime())) {
                connection.setRequestProperty("Protocol-Time", DebugLog.getProtocolTime());
            }
            connection.setRequestProperty("S-Ver", DebugLog.getVersionForUrl(downloadUrl));
            connection.setConnectTimeout(45000);
            connection.setReadTimeout(40000);

            // A caller's map is changed in place, since App-Id and Date are added to it. These
            // headers are applied after the fixed ones, so a caller key such as User-Agent
            // replaces the value set above.
            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            headers.put("App-Id", 3 + "");
            headers.put("Date", DebugLog.getHttpDate());
            for (String key: headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }

            // 使用输出流下载文件
            output = new FileOutputStream(entityFile);

            connection.connect();

            // A Cloud-Status header takes precedence over the HTTP status. getHeaderFieldInt gives
            // -1 when the header is absent or not a number, and only then is the response code
            // used.
            int code = connection.getHeaderFieldInt("Cloud-Status", -1);
            if(code == -1) {
                code = connection.getResponseCode();
            }


            DebugLog.log("CommonDownloadExcutor", "Download file And Response Code is : " + code);

            // Integer division groups codes by hundreds (206 / 100 = 2), so any code from 200 to
            // 299 counts as success.
            final int statusValue = code / 100;
            if (statusValue == 2) {
                // status was set to INIT at the start of this call, so it differs here only if
                // another thread changed it. A STOP is reported through onStart without reading
                // the body.
                if (status != STATUS_STOP) {
                    String encoding = connection
                            .getContentEncoding();
                    if ("gzip".equals(encoding)) {
                        input = new GZIPInputStream(
                                connection.getInputStream());
                    } else {
                        input = connection.getInputStream();
                    }
                    // For gzip, Content-Length counts compressed bytes while copyStream counts
                    // decompressed ones. Passing -1 switches the check to requiring end of stream,
                    // and getContentLength also returns -1 when the length is unknown.
                    long totalSize = "gzip".equals(encoding) ? -1 : connection.getContentLength();
                    copyStream(entityFile, input, output, fileListener,
                            totalSize);
                    output.flush();
                } else {
                    if (fileListener != null) {
                        fileListener.onStart(entityFile);
                    }
                }
            } else {
                // Every non-2xx code, 404 or not, reports onProcess and leaves the tmp file in
                // place.
                if (code == 404) {
                    if (fileListener != null) {
                        fileListener.onProcess(entityFile);
                    }
                } else {
                    if (fileListener != null) {
                        fileListener.onProcess(entityFile);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from anything in the try block are printed and reported through onProcess
            // instead of reaching the caller.
            e.printStackTrace();
            if (fileListener != null) {
                fileListener.onProcess(entityFile);
            }
        } finally {
            // Any of these may still be null if an exception came early; closeQuietly and the null
            // check below skip those.
            closeQuietly(output);
            if(con instanceof HttpsURLConnection){
                HttpsConnectionHelper.release(connection);
            }
            closeQuietly(input);
            if (connection != null) connection.disconnect();
        }
    }
}
