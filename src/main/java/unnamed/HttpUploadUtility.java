/*
 * Sends one local file, preceded by plain form fields, as a multipart/form-data POST and reports
 * the outcome to a callback. upload takes a boundary from generateBoundary and builds the part
 * headers with buildMultipartHeader. It sizes the body in advance for fixed-length streaming,
 * takes a proxy from getSystemProxy, then streams the header, the file bytes and the closing
 * delimiter. A status other than 200 or an IOException becomes onError with a Gson-serialized
 * error bean; onSuccess follows only a 200.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mitara.notes.share.weibo.model.WeiboExceptionBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public class HttpUploadUtility {
    
    /**
     * Each field is written as a header, a blank line, the value and the next boundary line, so
     * the delimiter before the file part is already in place. With boundary B and one field a=1
     * the text is --B, the name a line, a blank line, 1, --B, then the file part header. The
     * trailing blank line means the file bytes must follow at once. An empty map gives only the
     * file part.
     */
    private String buildMultipartHeader(String boundary, Map<String, String> param, String fileKey, String fileName, String mimetype) {
        StringBuffer sb = new StringBuffer();
        sb.append("--");
        sb.append(boundary);
        sb.append("\r\n");
        for (String key : param.keySet()) {
            String value = param.get(key);
            sb.append("Content-Disposition: form-data; name=\"");
            sb.append(key);
            sb.append("\"\r\n");
            sb.append("\r\n");
            sb.append(value);
            sb.append("\r\n");
            sb.append("--");
            sb.append(boundary);
            sb.append("\r\n");
        }
        sb.append("Content-Disposition: form-data; name=\"");
        sb.append(fileKey);
        sb.append("\"; filename=\"");
        sb.append(fileName);
        sb.append("\"\r\n");
        sb.append("Content-Type: " + mimetype + "\r\n\r\n");
        return sb.toString();
    }

    /**
     * generate Boundary-String
     */
    private static String generateBoundary() {
        StringBuffer buffer = new StringBuffer();
        // Makes 11 characters, one for each i from 1 to 11, from the clock reading plus i. A
        // remainder of 0 mod 3 appends one decimal digit from 0 to 8, a remainder of 1 an
        // uppercase letter and a remainder of 2 a lowercase letter. For example, remainder 1 with
        // value mod 26 equal to 2 appends C.
        for (int i = 1; i < 12; i++) {
            long time = System.currentTimeMillis() + i;
            if (time % 3 == 0) {
                buffer.append((char) time % 9);
            } else if (time % 3 == 1) {
                buffer.append((char) (65 + time % 26));
            } else {
                buffer.append((char) (97 + time % 26));
            }
        }
        return buffer.toString();
    }

    public static Proxy getSystemProxy() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // A proxy is returned only when both system properties are non-empty; otherwise null, and
        // upload opens the connection without an explicit proxy.
        if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort)) {
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
        }
        return null;
    }

    /**
     * Uploads a file as multipart/form-data and reports the result to the callback.
     */
    public void upload(String serverUrl, Map<String, String> map, String key, String uploadAction,
            WeiboRequestCallback callback) {
        HttpURLConnection conn = null;
        byte[] endData = null;
        int length = 0;
        FileInputStream inStream = null;
        BufferedOutputStream out = null;
        String head = "";
        String boundary = generateBoundary();
        File file = new File(key);
        try {
            endData = ("--" + boundary + "--\r\n").getBytes("UTF-8");
            File uploadFile = new File(key);
            // key is the path of the file to send and uploadAction the form name of its part,
            // which is always typed image/png.
            head = buildMultipartHeader(boundary, map, uploadAction, uploadFile.getName(),
                    "image/png");
            NotesLog.logVerbose("[uploadWeiboPic]" + head);
            // In fixed-length mode the declared length must equal the bytes written: the file, the
            // header and endData twice, because the closing delimiter is written twice below. With
            // an 11-character boundary endData is 17 bytes, so a 1000-byte file with a 200-byte
            // header gives 1000 + 200 + 34 = 1234.
            length = (int) file.length() + head.getBytes("UTF-8").length + endData.length * 2;
        } catch (UnsupportedEncodingException e) {
        }
        try {
            URL url = new URL(serverUrl);
            Proxy proxy = getSystemProxy();
            if (proxy != null) {
                conn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(300 * 1000); // 5min
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-type", "multipart/form-data;boundary=" + boundary);
            conn.setRequestProperty("Content-Length", Integer.toString(length));
            conn.setFixedLengthStreamingMode(length);

            conn.connect();
            out = new BufferedOutputStream(conn.getOutputStream());
            out.write(head.getBytes("UTF-8"));
            length = head.getBytes("UTF-8").length;
            inStream = new FileInputStream(file);
            int bufferSize = 1024;
            byte[] fileBuf = new byte[bufferSize];
            int size = 0;
            long uploadCount = 0;
            Thread thread = Thread.currentThread();
            size = inStream.read(fileBuf, 0, bufferSize);
            while (size > 0) {
                // An interrupt stops the transfer between 1 KB chunks; the InterruptedIOException
                // reaches the IOException handler and the callback as code -1.
                if (thread.isInterrupted()) {
                    throw new InterruptedIOException();
                }
                out.write(fileBuf, 0, size);
                size = inStream.read(fileBuf, 0, bufferSize);
                uploadCount += size;
                if ((uploadCount % 50 == 0)) {
                    out.flush();
                }
            }
            out.write(endData);
            length = endData.length;
            out.write(endData);
            out.flush();
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as failure. 413 and 400
            // get their own messages and all others a generic one, each with error_code set to the
            // status.
            if (200 != status) {
                WeiboExceptionBean weiboExceptionBean = new WeiboExceptionBean();
                NotesLog.logVerbose("UploadException: status is : " + status + " Message:"
                        + conn.getResponseMessage());
                if (callback != null) {
                    if (status == HttpURLConnection.HTTP_ENTITY_TOO_LARGE){//413
                        weiboExceptionBean.setError_code(status);
                        weiboExceptionBean.setError("Upload Picture's Size > 5M");
                        callback.onError(new SimpleMessageException(
                            new Gson().toJson(weiboExceptionBean)));
                    } else if (status == HttpURLConnection.HTTP_BAD_REQUEST){//400
                        weiboExceptionBean.setError_code(status);
                        weiboExceptionBean.setError("NOT Login, From HttoUploadUtility.java");
                        callback.onError(new SimpleMessageException(new Gson()
                                .toJson(weiboExceptionBean)));
                    } else {
                        weiboExceptionBean.setError_code(status);
                        weiboExceptionBean.setError("HttpUploadUtility Upload File Failed!");
                        callback.onError(
                                new SimpleMessageException(new Gson().toJson(weiboExceptionBean)));
                    }
                }
                // Returning here still runs the finally block, which closes the streams and
                // disconnects, and it skips onSuccess.
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            NotesLog.logException("UploadException: ", e);
            if (callback != null) {
                WeiboExceptionBean weiboExceptionBean = new WeiboExceptionBean();
                // -1 marks a transport failure, as opposed to an HTTP status.
                weiboExceptionBean.setError_code(-1);
                weiboExceptionBean.setError(e.getMessage());
                callback.onError(new SimpleMessageException(new Gson().toJson(weiboExceptionBean)));
            }
            return;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after a 200 response, since every error path returns above.
        if (callback != null) {
            callback.onSuccess("Success");
        }
    }

}
