/*
 * Sends crash reports, log files and core dumps to upload endpoints taken from the runtime config
 * manager, using either HttpURLConnection or MultipartUploader. JSON reports start at
 * uploadCrashLog or uploadCrashLogJson and go through postJsonLog to postCompressedData, which
 * compresses and may encrypt the bytes. They then pass through sendRequest to doHttpRequest, which
 * performs the HTTP exchange and wraps the outcome in an ApiResult code. File uploads build
 * multipart requests directly and read the server's JSON reply. JSON posts, multi-file crash log
 * uploads and alog uploads return early when NpthCore.isCrashUploadAllowed is false; no instance
 * state exists and every method is static.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.text.TextUtils;

import com.bytedance.crash.NpthCore;
import com.bytedance.crash.entity.Header;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络数据上传的接口
 */
public class CrashUploadClient {

    /**
     * Network categories, each carrying a fixed integer code exposed by getValue; the codes run
     * from 0 to 10 in declaration order.
     */
    public enum NetworkType {
        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5), MOBILE_5G(6), WIFI_24GHZ(7), WIFI_5GHZ(8), MOBILE_3G_H(9), MOBILE_3G_HP(10);

        final int nativeInt;

        NetworkType(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        public int getValue() {
            return nativeInt;
        }
    }

    public static boolean uploadEnabled = false;

    /**
     * Returns a constant true, so uploadCrashLog and uploadCrashLogJson always ask postJsonLog to
     * encrypt the payload.
     */
    public static boolean shouldCompress() {
        return true;
    }

    public static void handleCrashInfo(JSONObject crashInfo) {
    }

    /**
     * Compression choices for postCompressedData; only GZIP and DEFLATER change the body, and NONE
     * sends the bytes as they are.
     */
    public enum CompressType {
        NONE(0), GZIP(1), DEFLATER(2);

        final int nativeInt;

        CompressType(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    /**
     * Each URL getter delegates to the config manager held by CrashRuntime and adds no logic of
     * its own.
     */
    public static String getNativeCrashUploadUrl2() {
        return CrashRuntime.getConfigManager().getNativeCrashUploadUrl();
    }

    public static String getLaunchCrashUploadUrl2() {
        return CrashRuntime.getConfigManager().getLaunchCrashUploadUrl();
    }

    public static String getJavaCrashUploadUrl2() {
        return CrashRuntime.getConfigManager().getJavaCrashUploadUrl();
    }

    public static String getAlogUploadUrl2() {
        return CrashRuntime.getConfigManager().getAlogUploadUrl();
    }

    public static String getAsanUploadUrl() {
        return CrashRuntime.getConfigManager().getAsanReportUploadUrl();
    }

    /**
     * A null enc falls back to UTF-8, and an unsupported charset name surfaces as an unchecked
     * IllegalArgumentException instead of the checked UnsupportedEncodingException.
     */
    private static String urlEncode(String value, String enc) {
        try {
            return URLEncoder.encode(value, enc == null ? "UTF-8" : enc);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String buildUrlWithParams(String url, Map<?, ?> params) {
        if(!TextUtils.isDigitsOnly(url) && params != null && !params.isEmpty()) {

            StringBuilder buf = new StringBuilder(url);
            if (!url.contains("?")) {
                buf.append("?");
            }

            try {
                Set<? extends Map.Entry<?, ?>> entrySet = params.entrySet();
                for (Map.Entry<?, ?> entry : entrySet) {
                    if (entry.getValue() != null) {
                        if (!buf.toString().endsWith("?")) {
                            buf.append("&");
                        }
                        buf.append(urlEncode(entry.getKey().toString(), "UTF-8")).append("=").append(urlEncode(entry.getValue().toString(), "UTF-8"));
                    }
                }
            } catch (Exception e) {
                return url;
            }
            url = buf.toString();
        }

        return url;
    }

    /**
     * Wraps the body of an HTTP 200 response under result code 204; doHttpRequest is its only
     * caller.
     */
    private static ApiResult wrapNoContentResult(byte[] data) {
        return new ApiResult(204, data);
    }

    /**
     * A thin pass-through to doHttpRequest that is shared by the GET path and the POST path.
     */
    private static ApiResult sendRequest(String url, byte[] postData, String contentType, String contentEncoding, String requestMethod, boolean writeData, boolean encrypted) {
        return doHttpRequest(url, postData, contentType, contentEncoding, requestMethod, writeData, encrypted);
    }

    /**
     * Issues a GET with no body after buildUrlWithParams has merged param into the query, and
     * returns the raw body held by the resulting ApiResult.
     */
    public static byte[] httpGetBytes(String url, Map<String, String> param) {
        return sendRequest(buildUrlWithParams(url, param), null, "application/json; charset=utf-8", "gzip", "GET", false, false).getRawBody();
    }

    private static ApiResult postCompressedData(long maxDataLength, String uploadUrl, byte[] data, CompressType compressType, String contentType, boolean addPrefixDataPacket) throws IOException {

        // Returns code 201 when uploads are not allowed or uploadUrl is null, before any
        // compression work is done.
        if (!NpthCore.isCrashUploadAllowed()) {
            return new ApiResult(201);
        }

        if (uploadUrl == null) {
            return new ApiResult(201);
        }

        String contentEncoding = null;

        // A null data becomes an empty array, so the length check and the compressors never see
        // null.
        if (data == null) {
            data = new byte[0];
        }

        long dataLength = data.length;


        // Compression applies only above 128 bytes. Smaller payloads go out raw with no
        // Content-Encoding header; for example, a 100-byte JSON is sent uncompressed even when
        // GZIP is requested.
        if (CompressType.GZIP == compressType && dataLength > 128) {
            data = gzipCompress(data);
            contentEncoding = "gzip";
        } else if ((CompressType.DEFLATER == compressType)&& dataLength > 128) {
            data = deflateCompress(data);
            contentEncoding = "deflate";
        }

        // gzipCompress returns null when its write fails, and that case is reported as code 202;
        // deflateCompress never returns null.
        if (data == null) {
            return new ApiResult(202);
        } else if (addPrefixDataPacket) {
            byte[] output = CrashRuntime.getConfigManager().getEncryptImpl().encrypt(data);

            if (output != null) {
                URL urlObj = new URL(uploadUrl);
                String query = urlObj.getQuery();
                if (TextUtils.isEmpty(query)) {
                    if (!uploadUrl.endsWith("?")) {
                        uploadUrl = uploadUrl + "?";
                    }
                } else {
                    if (!uploadUrl.endsWith("&")) {
                        uploadUrl = uploadUrl + "&";
                    }
                }
                uploadUrl = uploadUrl + "tt_data=a";
                contentType = "application/octet-stream;tt-data=a";
                data = output;
            }
            return sendRequest(uploadUrl, data, contentType, contentEncoding, "POST", true, true);
        }else{
            return sendRequest(uploadUrl, data, contentType, contentEncoding, "POST", true, false);
        }

    }

    public static ApiResult uploadCrashLogFilesAlt(String url, String jsonHeader, File... files) {
        return uploadCrashLogFiles(url, jsonHeader, files);
    }

    public static ApiResult uploadCrashLog(String url, String jsonData) {
        return postJsonLog(url, jsonData, shouldCompress());
    }

    // The flag selects encryption of the payload; the body is always gzip-compressed.
    private static ApiResult postJsonLog(String url, String jsonData,
                                         boolean isShouldCompress) {
        try {
            // An empty jsonData or url yields code 201 without any network work.
            if (TextUtils.isEmpty(jsonData) || TextUtils.isEmpty(url)) {
                return new ApiResult(201);
            }

            return postCompressedData(2 * 1024 * 1024L, url,
                    jsonData.getBytes(),
                    CompressType.GZIP,
                    "application/json; charset=utf-8", isShouldCompress);
        } catch (Throwable t) {
            // Any Throwable, including a MalformedURLException raised in postCompressedData, is
            // logged and returned as code 207 carrying the cause.
            NpthLog.warnCatch(t);
            return new ApiResult(207, t);
        }
    }

    /**
     * Behaves exactly like uploadCrashLog.
     */
    public static ApiResult uploadCrashLogJson(String url, String jsonData) {
        return postJsonLog(url, jsonData, shouldCompress());
    }

    /**
     * Reads in 8 KB chunks until end of stream, then closes inputStream itself, so later quiet
     * closes by the caller act on a stream that is already closed.
     */
    private static byte[] readStreamFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] tmpBuf = new byte[8 * 1024];
        int len;
        while ((len = inputStream.read(tmpBuf)) != -1) {
            outStream.write(tmpBuf, 0, len);
        }
        inputStream.close();

        byte[] result;
        try {
            result = outStream.toByteArray();
        } finally {
            IoUtils2.closeQuietly(outStream);
        }

        return result;
    }

    /**
     * Performs one HTTP exchange and maps it to ApiResult codes: HTTP 200 gives 204 with the body,
     * gunzipped when needed; any other status gives 206 with a message naming that status; any
     * exception gives 207 with the cause.
     */
    private static ApiResult doHttpRequest(String urlString, byte[] postData, String contentType, String contentEncoding, String requestMethod, boolean writeData, boolean encrypted){
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            if (writeData) {
                conn.setDoOutput(true);
            } else {
                conn.setDoOutput(false);
            }

            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }

            if (contentEncoding != null) {
                conn.setRequestProperty("Content-Encoding", contentEncoding);
            }

            conn.setRequestProperty("Accept-Encoding", "gzip");
            // A null method throws here, and the catch below turns that into code 207.
            if(requestMethod != null) {
                conn.setRequestMethod(requestMethod);
            }else{
                throw new IllegalArgumentException("request method is not null");
            }

            // The output stream is opened only for a non-empty body, so a POST with empty data
            // writes nothing.
            if (postData != null && postData.length > 0){
                DataOutputStream wr = null;
                try {
                    wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(postData);
                    wr.flush();
                } finally {
                    IoUtils2.closeQuietly(wr);
                }
            }

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                inputStream = conn.getInputStream();
                byte[] responseData;
                // Gzip is offered through Accept-Encoding, but the body is decompressed only when
                // the server labels the response gzip, compared case-insensitively.
                String contentEncodingFlag = conn.getContentEncoding();
                boolean isGzip = "gzip".equalsIgnoreCase(contentEncodingFlag);
                if(isGzip) {
                    GZIPInputStream gzipStream = null;
                    try {
                        gzipStream = new GZIPInputStream(inputStream);
                        responseData = readStreamFully(gzipStream);
                    } finally {
                        IoUtils2.closeQuietly(gzipStream);
                    }
                } else {
                    responseData = readStreamFully(inputStream);
                }
                return wrapNoContentResult(responseData);
            } else {
                return new ApiResult(206, "http response code " + responseCode);
            }
        } catch (Throwable throwable) {
            NpthLog.errorCatch(throwable);
            return new ApiResult(207, throwable);
        } finally {
            // The connection is disconnected and the input stream closed on every path, including
            // failures.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    //noinha
                }
            }

            IoUtils2.closeQuietly(inputStream);
        }
    }

    /**
     * Sends data and header as text fields plus the file in one multipart request. Returns true
     * once finish completes without an IOException, whatever the server replies; other exception
     * types propagate to the caller.
     */
    public static boolean uploadCoreDumpFile(String uploadUrl, String header,
                                             String data, File coreDumpFile) {
        try {
            MultipartUploader uploader = new MultipartUploader(uploadUrl, "UTF-8", false);
            uploader.addField("data", data);
            uploader.addField("header", header);
            uploader.addFile("file", coreDumpFile);
            uploader.finish();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tags the URL with have_dump=true&encrypt=true and sends jsonData as an encrypted field with
     * the files attached. A reply that parses as JSON yields code 0 with the object; an unparsable
     * reply also yields code 0 but carries the JSONException, so callers must inspect the payload
     * to tell the two apart. An IOException yields 207.
     */
    public static ApiResult uploadCrashLogFiles(String uploadUrl, String jsonData, File... files) {

        if (!NpthCore.isCrashUploadAllowed()) {
            return new ApiResult(201);
        }

        try {
            uploadUrl = appendQuery(uploadUrl, "have_dump=true&encrypt=true");
            MultipartUploader uploader = new MultipartUploader(uploadUrl, "UTF-8", true);
            uploader.addEncryptedField("json", jsonData, true);

            uploader.addFiles("file", files);
            String response = uploader.finish();
            ApiResult result;
            try {
                JSONObject resJsonObj = new JSONObject(response);
                NpthLog.infoObject("success upload crash log");
                result = new ApiResult(0, resJsonObj);
            } catch (JSONException e) {
                NpthLog.infoObject("err upload crash log");
                result = new ApiResult(0, e);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            NpthLog.warn("err upload crash log " + e);
            return new ApiResult(207);
        }
    }

    private static String appendQuery(String url, String query){
        try {
            URL origin = new URL(url);
            String originQuery = origin.getQuery();

            if (TextUtils.isEmpty(originQuery)) {
                if (!url.endsWith("?")) {
                    url = url + "?";
                }
            } else {
                if (!url.endsWith("&")) {
                    url = url + "&";
                }
            }
            url = url + query;
        } catch (Throwable throwable) {
            //ignore
        }

        return url;
    }

    /**
     * bytesOut is read only after close, because GZIPOutputStream writes the gzip trailer on
     * close. A failed write is logged and returns null.
     */
    private static byte[] gzipCompress(byte[] input) throws IOException {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(8 * 1024);
        OutputStream gzipOut = new GZIPOutputStream(bytesOut);

        try {
            gzipOut.write(input);
        } catch (Throwable t) {
            NpthLog.warnCatch(t);
            input = null;
        } finally {
            gzipOut.close();
        }

        return input != null ? bytesOut.toByteArray(): null;
    }

    /**
     * Feeds the whole input at once, calls finish, and then drains the deflater in 8 KB rounds
     * until it reports finished; end releases its native resources.
     */
    private static byte[] deflateCompress(byte[] input) {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(8 * 1024);
        Deflater deflater = new Deflater();

        deflater.setInput(input);
        deflater.finish();

        byte[] buffer = new byte[8 * 1024];
        while (!deflater.finished()) {
            int len = deflater.deflate(buffer);
            bytesOut.write(buffer, 0, len);
        }
        deflater.end();

        return bytesOut.toByteArray();
    }

    /**
     * The "header" field gets the device wrapper header, and the "data" field gets a JSON object
     * with event_type, timestamp and uuid; a JSONException yields false. This path does not
     * consult isCrashUploadAllowed.
     */
    public static boolean uploadCoreDump(File coreDumpFile, String uuid) {
        try {
            String url = CrashRuntime.getConfigManager().getCoreDumpUrl();
            String wrapperHeader = Header.createWrapperHeader(CrashRuntime.getContext()).getJson().toString();

            JSONObject dataObject = new JSONObject();
            dataObject.put("event_type", "raphael_file");
            dataObject.put("timestamp", System.currentTimeMillis());
            dataObject.put("uuid", uuid);
            String jsonHeader = dataObject.toString();

            return uploadCoreDumpFile(url, wrapperHeader, jsonHeader, coreDumpFile);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Sends the aid, device_id, os and process_name fields plus each listed alog file that exists,
     * with each part named by its file name and given logtype=alog and scene=crash. Paths to
     * missing files are skipped silently. Success means a JSON reply whose errno equals 200; a
     * missing errno defaults to -1 and counts as failure, as do an unparsable reply and an
     * IOException.
     */
    public static boolean uploadAlogFiles(String uploadUrl, String aid, String deviceId, String currentProcessName, List<String> alogFilePaths) {
        if (!NpthCore.isCrashUploadAllowed()) {
            return false;
        }
        try {
            MultipartUploader uploader = new MultipartUploader(uploadUrl, "UTF-8", false);
            uploader.addField("aid", aid);
            uploader.addField("device_id", deviceId);
            uploader.addField("os", "Android");
            uploader.addField("process_name", currentProcessName);

            for (String alogFilePath : alogFilePaths) {
                File alog = new File(alogFilePath);
                if (alog.exists()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("logtype", "alog");
                    params.put("scene", "crash");
                    uploader.addFileWithParams(alog.getName(), alog, params);
                }
            }

            String res = uploader.finish();

            try {
                JSONObject resJsonObject = new JSONObject(res);
                int errno = resJsonObject.optInt("errno", -1);
                return errno == 200;
            } catch (JSONException e) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
