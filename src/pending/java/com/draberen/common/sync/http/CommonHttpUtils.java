/*
 * Sends HTTPS requests to a backend with gzip-compressed bodies and a shared set of headers, and
 * reports each outcome through an HttpCallBackListener. Each public request method resets
 * sBadTokenRetryTimes and fills a header map. Every one except head then passes the map through
 * initParam, and each finally calls doHttpInCurrentThread on the caller's thread or hands the call
 * to a Runnable for BackgroundHandler.run. doHttp and doHttpInCurrentThread open the connection,
 * write the body, read the possibly gzipped reply and store a ticket sent back in Set-Ticket. They
 * also check error codes in the body, where account-level codes lead to clearAllData, which
 * removes the account, clears ThreadExecutorManager and always throws. doHttpInCurrentThread is
 * static synchronized, so its calls hold the class lock one at a time, while doHttp takes no lock.
 */
package com.draberen.common.sync.http;

import android.text.TextUtils;

import com.draberen.common.accounts.SmartisanAccountManager;
import com.draberen.common.sync.SyncCommonApplication;
import com.draberen.common.sync.task.ThreadExecutorManager;
import com.draberen.common.sync.util.BackgroundHandler;
import com.draberen.common.sync.util.CloudSyncAccountsUtil;
import com.draberen.common.sync.util.CommonUtil;
import com.draberen.common.sync.util.ErrorCodeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/** 访问后台或者访问其他服务器的HTTP请求 */
public class CommonHttpUtils {

    public static final String SERVER_BUSY = "Server is busy.";
    public static final String CONNECT_ERROR = "Network connect error.";
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String DELETE = "DELETE";
    public static final String PUT = "PUT";
    public static final String HEAD = "HEAD";

    public static final String RESULT = "result";
    public static final String ERROR = "error";
    public static final String STATUS = "status";
    public static final String ERROR_INFO = "errorInfo";
    public static final String ERROR_CODE = "errorCode";
    public static final String COOKIES = "Cookie";
    public static final String SET_COOKIE = "Set-Cookie";
    public static final String EBOOK_MUSIC_COOKIE = "music_cookie";

    /**
     * All three constants equal 200, but the request code tests only code / 100 == 2, so any 2xx
     * counts as success.
     */
    public static final int CONNECT_SUCCESS = 200;
    public static final int INTERFACE_SUCCESS = 200;
    public static final int OK = 200;
    private static final String TAG = "CommonHttpUtils";

    //签名错误
    public static final int CODE_SIGN_ERROR = 3002;

    /**
     * Start value for sBadTokenRetryTimes; every public request method in this class writes it
     * back before building its headers.
     */
    public static final int DEFALUT_BAD_TOKEN_RETRY_TIMES = 2;
    /**
     * Public, static and mutable, so one value is shared by all callers and threads; a reset by
     * one request is seen by every other.
     */
    public static int sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
    /**
     * 初始化一些固定的参数
     * Accept-Charset: 接收的字符类型，设置为UTF-8
     * App-Id：默认为3
     * 值为空的参数会被移除
     */
    private static void initParam(String url,HashMap<String, String> param) {
        // put overwrites, so these defaults replace any caller value under the same key.
        // Content-Encoding: gzip matches the way the request code compresses every body it writes.
        param.put("Accept-Encoding", "gzip");
        param.put("Accept-Charset", "UTF-8");
        param.put("Content-Encoding", "gzip");
        param.put("User-Agent", CommonUtil.getUserAgent());
        param.put("Features", "1");
        param.put("Device-Id", CommonUtil.getDeviceIMEI());
        // Long.valueOf throws NumberFormatException if getUserAgreeTime returns null or
        // non-numeric text, and that propagates out of the public request method before any
        // connection is made. A value of 0 or 1 leaves Protocol-Time out.
        if (Long.valueOf(CommonUtil.getUserAgreeTime()) > 1) {
            param.put("Protocol-Time", CommonUtil.getUserAgreeTime());
        }
        String version = CommonUtil.getServerVersion(url);
        param.put("S-Ver",version);
        param.put("App-Id", "3");
        param.put("Date", CommonUtil.getDateForRequestServer());

        // Keys are copied to a list first because removing from a HashMap while iterating its
        // keySet throws ConcurrentModificationException. Any header with a null or empty value,
        // e.g. a null Ticket or an empty Device-Id, is dropped here so no blank header is sent.
        List<String> tKeys = new ArrayList<String>();
        tKeys.addAll(param.keySet());
        for (String key : tKeys) {
            if (TextUtils.isEmpty(param.get(key))) {
                param.remove(key);
            }
        }
    }

    /**
     * @param urlStr 请求地址
     * @param jo 请求内容
     * @param listener 回调
     * @param ticket 后台接口需要的认证信息 (Ticket)
     * @param push 本地版本 (Local-Version)
     * @param others 语言 (Accept-Language)
     * @throws Exception
     */
    public static void postBackground(String urlStr, JSONObject jo, HttpCallBackListener listener, String ticket,String push, String... others) throws Exception {
        // Local-Version is put even when push is null; initParam then removes it. Of others, only
        // the first element is used, as Accept-Language.
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", ticket);
        param.put("Local-Version", push);
        param.put("Content-type", "application/json");
        if (others.length > 0) {
            param.put("Accept-Language", others[0]);
        }
        initParam(urlStr,param);
        // Returns right after handing the work on; onStart, onEnd and onError arrive later from
        // the Runnable given to BackgroundHandler.run.
        doHttpBackground(POST, urlStr, jo, listener, param);
    }

    /**
     * Blocks until the response is handled: the listener runs on the calling thread before this
     * method returns, and the call waits for the class lock if another doHttpInCurrentThread call
     * holds it.
     */
    public static void postInCurrentThread(String urlStr, JSONObject jo,HttpCallBackListener listener, String sToken, String push) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", sToken);
        param.put("Local-Version", push);
        param.put("Content-type", "application/json");
        initParam(urlStr,param);
        doHttpInCurrentThread(POST, urlStr, jo, listener, param);

    }

    /**
     * Same header set as the JSONObject overload; the array is handed on as a plain Object to
     * doHttpInCurrentThread.
     */
    public static void postInCurrentThread(String urlStr, JSONArray ja, HttpCallBackListener listener,String ticket, String push) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", ticket);
        param.put("Local-Version", push);
        param.put("Content-type", "application/json");
        initParam(urlStr,param);
        doHttpInCurrentThread(POST, urlStr, ja, listener, param);

    }

    /**
     * flag picks the thread: true runs the request on the caller's thread and blocks, false passes
     * it to doHttpBackground. Local-Version is added only when push is non-empty.
     */
    public static void get(String urlStr, HttpCallBackListener listener, String ticket, String push,boolean flag) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", ticket);
        if (!TextUtils.isEmpty(push)) {
            param.put("Local-Version", push);
        }
        param.put("Content-type", "application/json");
        initParam(urlStr,param);
        if (flag) {
            doHttpInCurrentThread(GET, urlStr, null, listener, param);
        } else {
            doHttpBackground(GET, urlStr, null, listener, param);
        }

    }

    /**
     * Always runs through doHttpBackground; jo is null, so doHttp writes no body.
     */
    public static void delete(String urlStr, HttpCallBackListener listener,String ticket, String push) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", ticket);
        param.put("Local-Version", push);
        param.put("Content-type", "application/json");
        initParam(urlStr,param);
        doHttpBackground(DELETE, urlStr, null, listener, param);
    }

    public static void putInCurrentThread(String urlStr, JSONObject jo, HttpCallBackListener listener, String sToken, String push) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", sToken);
        if (!TextUtils.isEmpty(push)) {
            param.put("Local-Version", push);
        }
        param.put("Content-type", "application/json");
        initParam(urlStr,param);
        doHttpInCurrentThread(PUT, urlStr, jo, listener, param);
    }

    /**
     * Runs through doHttp, which writes the body only when jo has at least one key, so an empty
     * JSONObject goes out with no body.
     */
    public static void putInBackground(String urlStr, JSONObject jo, HttpCallBackListener listener, String sToken, String push) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", sToken);
        if (!TextUtils.isEmpty(push)) {
            param.put("Local-Version", push);
        }
        param.put("Content-type", "application/json");
        initParam(urlStr,param);
        doHttpBackground(PUT, urlStr, jo, listener, param);
    }

    /** Put上传照片数据流 */
    public static void putPhoto(String urlStr, byte[] jo, HttpCallBackListener listener, String sToken, String push,
                                String md5,boolean flag,String... others) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Ticket", sToken);
        if (!TextUtils.isEmpty(push)) {
            param.put("Local-Version", push);
        }
        // Content-type is image/ plus the first extra argument, e.g. others = {"jpeg"} gives
        // image/jpeg; with no extra argument it is image/png.
        String ct="image/"+(others.length==0?"png":others[0]) ;
        param.put("Content-type", ct);
        // initParam drops Content-MD5 when md5 is null or empty.
        param.put("Content-MD5", md5);
        initParam(urlStr,param);
        // The background path uses putPhotoBackground, not doHttpBackground, because doHttp only
        // takes a JSONObject body, while the byte array needs the byte[] branch of
        // doHttpInCurrentThread.
        if (flag) {
            doHttpInCurrentThread(PUT, urlStr, jo, listener, param);
        } else {
            putPhotoBackground(PUT, urlStr, jo, listener, param);
        }
    }

    /**
     * Skips initParam, so only the caller's headers plus User-Agent, Accept-Encoding and S-Ver are
     * sent, and empty values are not removed. A non-null map from the caller is changed in place.
     */
    public static void head(String urlStr, HttpCallBackListener listener, HashMap<String, String> param,boolean flag) throws Exception {
        sBadTokenRetryTimes = DEFALUT_BAD_TOKEN_RETRY_TIMES;
        if (param == null) {
            param = new HashMap<String, String>();
        }
        param.put("User-Agent", CommonUtil.getUserAgent());
        param.put("Accept-Encoding", "gzip");
        param.put("S-Ver", CommonUtil.getServerVersion(urlStr));
        // flag works as in get: true blocks on this thread, false goes through doHttpBackground.
        if (flag) {
            doHttpInCurrentThread(HEAD, urlStr, null, listener, param);
        } else {
            doHttpBackground(HEAD, urlStr, null, listener, param);
        }

    }

    /**
     * Wraps the blocking doHttpInCurrentThread in a Runnable, so even this background upload takes
     * the class lock and waits behind any other doHttpInCurrentThread call.
     */
    private static void putPhotoBackground(final String method, final String urlStr, final Object object,
                                           final HttpCallBackListener listener, final HashMap<String, String> param) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    CommonHttpUtils.doHttpInCurrentThread(method, urlStr, object, new HttpCallBackListener() {

                        @Override
                        public void onStart(String urlStr) {
                            listener.onStart(urlStr);
                        }

                        @Override
                        public void onError(int code, String error) throws Exception {
                            listener.onError(code, error);
                        }

                        @Override
                        public void onEnd(String result, HashMap<String, String> header) throws Exception {
                            try {
                                JSONObject  errorjson=new JSONObject(result);
                                int errorCode=errorjson.getInt("errno");
                                if(ErrorCodeUtil.isAccountInvalid(errorCode)){
                                    CommonUtil.log(TAG, "Force to log out for cleared cloud data!!! "+errorjson);
                                    SmartisanAccountManager.getInstance(null).removeAccount(false, null);
                                    ThreadExecutorManager.getInstance().clear();
                                }else if(ErrorCodeUtil.isPasswdChanged(errorCode)){
                                    CommonUtil.log(TAG, "password reset, need re-login "+errorjson);
                                    SmartisanAccountManager.getInstance(null).updateAccountByCode(errorCode);
                                    ThreadExecutorManager.getInstance().clear();
                                }
                            } catch (Exception ex) {
                            }
                            listener.onEnd(result, header);
                        }
                    }, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Hands the Runnable to BackgroundHandler.run; the caller's listener is then invoked from
        // whatever thread runs it.
        BackgroundHandler.run(runnable);
    }

    /**
     * Same wrapping as putPhotoBackground, but it calls doHttp, which is not synchronized, so
     * these requests do not wait on the class lock.
     */
    private static void doHttpBackground(final String method, final String urlStr, final JSONObject jo,
                                         final HttpCallBackListener listener, final HashMap<String, String> param) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    CommonHttpUtils.doHttp(method, urlStr, jo, new HttpCallBackListener() {

                        @Override
                        public void onStart(String urlStr) {
                            listener.onStart(urlStr);
                        }

                        @Override
                        public void onError(int code, String error) throws Exception {
                            listener.onError(code, error);
                        }

                        @Override
                        public void onEnd(String result, HashMap<String, String> header) throws Exception {
                            try {
                                JSONObject  errorjson=new JSONObject(result);
                                int errorCode=errorjson.getInt("errno");
                                if(ErrorCodeUtil.isAccountInvalid(errorCode)){
                                    CommonUtil.log(TAG, "Force to log out for cleared cloud data!!! "+errorjson);
                                    SmartisanAccountManager.getInstance(null).removeAccount(false, null);
                                    ThreadExecutorManager.getInstance().clear();
                                }else if(ErrorCodeUtil.isPasswdChanged(errorCode)){
                                    CommonUtil.log(TAG, "password reset, need re-login "+errorjson);
                                    SmartisanAccountManager.getInstance(null).updateAccountByCode(errorCode);
                                    ThreadExecutorManager.getInstance().clear();
                                }
                            } catch (Exception ex) {
                            }
                            listener.onEnd(result, header);
                        }
                    }, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        BackgroundHandler.run(runnable);
    }

    // headers carrying the auth ticket are not written to the log
    private static boolean isTicketHeader(String key) {
        return "Ticket".equalsIgnoreCase(key) || "Set-Ticket".equalsIgnoreCase(key);
    }

    /**
     * Calls onStart, then onEnd for a 2xx reply or onError otherwise. An exception thrown from
     * onEnd is caught by the generic handler below, so onError can then follow onEnd.
     */
    protected static void doHttp(String method, String urlStr, JSONObject jo, HttpCallBackListener listener,
                                 HashMap<String, String> param) throws Exception {
        HttpsURLConnection conn = null;
        GZIPOutputStream opts = null;
        String url = urlStr;

        String result = null;
        // Stays -1 until a status is read, so a failure before any response, e.g. a connect
        // timeout, is reported as onError(-1, null).
        int code = -1;
        try {
            if (listener != null) {
                listener.onStart(url);
            }

            // Sets a process-wide system property on every call, which turns off connection reuse
            // for all later HttpURLConnections.
            System.setProperty("http.keepAlive", "false");
            conn = (HttpsURLConnection) new URL(url.toString()).openConnection();

            conn.setHostnameVerifier(new DefaultHostNameVerify());
            // Redirects are not followed, so a 3xx reply takes the non-2xx branch.
            conn.setInstanceFollowRedirects(false);

            // Must run before connect, since the socket factory is used when the TLS connection is
            // made; handshake failures land in the SSLHandshakeException handler.
            trustOnlySmartisanHosts(conn);

            if (method.equals(POST)) {
                conn.setDoOutput(true);
            }
            // HEAD is the only method that skips input, since its reply has no body to read.
            if (!method.equals(HEAD)) {
                conn.setDoInput(true);
            }
            conn.setRequestMethod(method);
            Set<String> keys = param.keySet();
            for (String key : keys) {
                conn.setRequestProperty(key, param.get(key));
            }

            // 10000 ms for connecting and for each read; a timeout while connecting ends in the
            // generic catch with code still -1.
            int timeout = 10000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            CommonUtil.log(TAG, "before connect : " + method + "---url:" + url + "----params:" + jo);
            for (String s : conn.getRequestProperties().keySet()) {
                CommonUtil.log(TAG, s + ":" + (isTicketHeader(s) ? "***" : conn.getRequestProperty(s)));
            }

            conn.connect();

            // A body is written only when jo has at least one key, so null or {} sends nothing.
            // The JSON text is UTF-8 encoded and gzip-compressed in 1024-byte chunks.
            if (jo != null && jo.length() > 0) {
                opts = new GZIPOutputStream(conn.getOutputStream());
                byte[] tUpData = new byte[1024];
                ByteArrayInputStream tmpIns = new ByteArrayInputStream(jo.toString().getBytes("UTF-8"));

                int tLen = 0;
                while ((tLen = tmpIns.read(tUpData, 0, tUpData.length)) != -1) {
                    opts.write(tUpData, 0, tLen);
                }
                tmpIns.close();
                // Closing the gzip stream writes its trailer and closes the connection's output
                // stream, which must happen before the response is read.
                opts.close();
            }

            // Every IOException from getResponseCode is rethrown as a plain Exception. When its
            // message contains the challenge text, the account is removed and the executor cleared
            // under sGlobalLock first, and code becomes 401001, so onError gets 401001; otherwise
            // it gets -1.
            try {
                code = conn.getResponseCode();
            } catch (IOException ex) {
                if (ex.getMessage().contains("No authentication challenges found")) {
                    SmartisanAccountManager manager = SmartisanAccountManager.getInstance(null);
                    manager.removeAccount(true, null);
                    synchronized (CommonUtil.sGlobalLock) {
                        ThreadExecutorManager.getInstance().clear();
                        //认证过程异常
                       code=401001;
                    }
                }
                throw new Exception("No authentication challenges found");
            }
            // Index 0 is the status line, whose key is null; the loop stops at the first index
            // with no value. Ticket headers are masked in the log.
            for (int i = 0;; i++) {
                String mine = conn.getHeaderField(i);
                if (mine == null)
                    break;
                String headerKey = conn.getHeaderFieldKey(i);
                CommonUtil.log(TAG, headerKey + " = " + (isTicketHeader(headerKey) ? "***" : mine));
            }
            if (code / 100 == 2) {
                // The status line is stored under a null key, which HashMap allows; a header
                // repeated in the reply keeps only its last value.
                HashMap<String, String> header = new HashMap<String, String>();
                for (int i = 0;; i++) {
                    String mine = conn.getHeaderField(i);
                    if (mine == null) {
                        break;
                    }
                    header.put(conn.getHeaderFieldKey(i), mine);
                }
                // A HEAD reply has no body, so result stays null and onEnd receives null.
                if (!method.equals(HEAD)) {
                    if ("gzip".equals(conn.getContentEncoding())) {
                        result = readAsString(new GZIPInputStream(conn.getInputStream()), "UTF-8");
                    } else {
                        result = readAsString(conn.getInputStream(), "UTF-8");
                    }
                }
                // The lookup is case-sensitive and runs only when this request carried a Ticket
                // header; text after the first semicolon is cut, e.g. abc;Path=/ stores abc.
                String newTicket=header.get("Set-Ticket");
                if(!TextUtils.isEmpty(newTicket)&&param.get("Ticket")!=null){
                  CloudSyncAccountsUtil.getAccountsManager(SyncCommonApplication.getInstance().getBaseContext()).updateTicket(newTicket.split(";")[0]);
                }
                // On success the body's errno is checked. clearAllData's exception is caught by
                // this same catch, so an account-invalid code still ends in onEnd with the body,
                // and the log line below shows 401001. A non-JSON or null body is ignored here.
                try {
                    JSONObject tJo = new JSONObject(result);
                    if(!tJo.isNull("errno")){
                    int errorCode=tJo.getInt("errno");
                    if(ErrorCodeUtil.isAccountInvalid(errorCode)){
                       CommonUtil.log(TAG, "Force to log out for cleared cloud data !!!");
                       code=401001;
                       clearAllData();
                    }else if(ErrorCodeUtil.isPasswdChanged(errorCode)){
                        CommonUtil.log(TAG, "password reset, need re-login "+tJo);
                        SmartisanAccountManager.getInstance(null).updateAccountByCode(errorCode);
                        ThreadExecutorManager.getInstance().clear();
                    }
                    }
                } catch (Exception ex) {
                    // ignore
                }
                if (listener != null) {
                    listener.onEnd(result, header);
                }
                CommonUtil.log(TAG, method + ": result:" + result + "---url:" + url + " ---responseCode=" + code);
            } else {
                // For a non-2xx reply the body comes from getErrorStream. The JSON parse below is
                // not guarded, so a non-JSON or null body goes to the generic catch and onError
                // gets the original status.
                if (!method.equals(HEAD)) {
                    if ("gzip".equals(conn.getContentEncoding())) {
                        result = readAsString(new GZIPInputStream(conn.getErrorStream()), "UTF-8");
                    } else {
                        result = readAsString(conn.getErrorStream(), "UTF-8");
                    }
                }
                JSONObject errorjson=new JSONObject(result);
                // Error bodies carry their code under code, not errno. An account-invalid code
                // becomes onError(401001, result) through clearAllData's exception. A
                // password-changed code returns without calling either onEnd or onError.
                if(!errorjson.isNull("code")){
                int errorCode = errorjson.getInt("code");
                   if(ErrorCodeUtil.isAccountInvalid(errorCode)){
                       CommonUtil.log(TAG, "Force to log out for cleared cloud data !!!");
                       code=401001;
                       clearAllData();
                    }else if(ErrorCodeUtil.isPasswdChanged(errorCode)){
                        CommonUtil.log(TAG, "password reset, need re-login "+errorjson);
                        SmartisanAccountManager.getInstance(null).updateAccountByCode(errorCode);
                        ThreadExecutorManager.getInstance().clear();
                        return;
                    }
                }
                // Only a 401 status signs the account out here.
                // clearAllData throws, so the listener gets onError(401001, result).
                if(code == HttpsURLConnection.HTTP_UNAUTHORIZED){
                 code=401001;
                 clearAllData();
                }
                // Every other non-2xx reply ends here, e.g. a 500 becomes onError(500, body) and a
                // 302 becomes onError(302, body).
                throw new Exception();
            }
        } catch (SSLHandshakeException sse) {
            sse.printStackTrace();
            CommonUtil.log(TAG, sse.getMessage());
            if (sse.getMessage() != null && sse.getMessage().contains("ExtCertPathValidatorException")) {
                if (listener != null) {
                    listener.onError(9001, result);
                }
            } else if (listener != null) {
                listener.onError(9002, result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log(TAG, e.getMessage());
            if (listener != null) {
                listener.onError(code, result);
            }
        } finally {
            // Closes the gzip stream again in case a write failed midway; any exception from the
            // close is ignored.
            if (opts != null) {
                try {
                    opts.close();
                } catch (Exception e) {
                }
            }
            // After disconnecting, this thread sleeps one second and requests a garbage collection
            // on every doHttp call, so each request holds its thread at least a second longer.
            if (conn != null) {
                try {
                    conn.disconnect();
                    Thread.sleep(1000);
                    System.gc();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Static synchronized, so it holds the class lock for the whole exchange, callbacks included.
     * Unlike doHttp, it accepts a byte[] body, writes any non-null body, signs out on most 4xx
     * codes and does not sleep after disconnecting.
     */
    protected static synchronized void doHttpInCurrentThread(String method, String urlStr, Object object,
                                                             HttpCallBackListener listener, HashMap<String, String> param) throws Exception {
        HttpsURLConnection conn = null;
        GZIPOutputStream opts = null;
        String url = urlStr;

        String result = null;
        int code = -1;
        try {
            if (listener != null) {
                listener.onStart(url);
            }

            System.setProperty("http.keepAlive", "false");
            conn = (HttpsURLConnection) new URL(url.toString()).openConnection();

            conn.setHostnameVerifier(new DefaultHostNameVerify());
            conn.setInstanceFollowRedirects(false);

            trustOnlySmartisanHosts(conn);

            if (method.equals(POST)) {
                conn.setDoOutput(true);
            }

            if (!method.equals(HEAD)) {
                conn.setDoInput(true);
            }

            conn.setRequestMethod(method);

            int timeout = 10000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            Set<String> keys = param.keySet();
            for (String key : keys) {
                conn.setRequestProperty(key, param.get(key));
            }

            CommonUtil.log(TAG, "before connect : " + method + "---url:" + url + "----params:" + object);
            for (String s : conn.getRequestProperties().keySet()) {
                CommonUtil.log(TAG, s + ":" + (isTicketHeader(s) ? "***" : conn.getRequestProperty(s)));
            }
            conn.connect();
            // Any non-null object opens the gzip stream. A JSONObject is sent as UTF-8 text, even
            // when empty as {}, and a byte[] as it is, both compressed in 1024-byte chunks.
            if (object != null) {
                opts = new GZIPOutputStream(conn.getOutputStream());
                byte[] tUpData = new byte[1024];
                ByteArrayInputStream tmpIns;
                int tLen = 0;
                long count = 0;
                if (object instanceof JSONObject) {
                    tmpIns = new ByteArrayInputStream(object.toString().getBytes("UTF-8"));
                    while ((tLen = tmpIns.read(tUpData, 0, tUpData.length)) != -1) {
                        opts.write(tUpData, 0, tLen);
                        count += tLen;
                    }
                    tmpIns.close();

                } else if (object instanceof byte[]) {
                    byte[] data = (byte[]) object;
                    tmpIns = new ByteArrayInputStream(data);
                    while ((tLen = tmpIns.read(tUpData, 0, tUpData.length)) != -1) {
                        opts.write(tUpData, 0, tLen);
                        count += tLen;
                    }
                    tmpIns.close();
                }
                opts.close();
            }
            try {
                // Same handling as in doHttp: every IOException is rethrown, with code set to
                // 401001 only when the message contains the challenge text.
                code = conn.getResponseCode();
            } catch (IOException ex) {
                if (ex.getMessage().contains("No authentication challenges found")) {
                    SmartisanAccountManager manager = SmartisanAccountManager.getInstance(null);
                    manager.removeAccount(true, null);
                    synchronized (CommonUtil.sGlobalLock) {
                        ThreadExecutorManager.getInstance().clear();
                      //认证过程异常
                      code=401001;
                    }
                }
                throw new Exception("No authentication challenges found");
            }
            CommonUtil.log(TAG, method + ": code:" + code);
            for (int i = 0;; i++) {
                String mine = conn.getHeaderField(i);
                if (mine == null)
                    break;
                String headerKey = conn.getHeaderFieldKey(i);
                CommonUtil.log(TAG, headerKey + " = " + (isTicketHeader(headerKey) ? "***" : mine));
            }
            if (code / 100 == 2) {
                HashMap<String, String> header = new HashMap<String, String>();

                for (int i = 0;; i++) {
                    String mine = conn.getHeaderField(i);
                    if (mine == null) {
                        break;
                    }
                    header.put(conn.getHeaderFieldKey(i), mine);
                }
                if (!method.equals(HEAD)) {
                    if ("gzip".equals(conn.getContentEncoding())) {
                        result = readAsString(new GZIPInputStream(conn.getInputStream()), "UTF-8");
                    } else {
                        result = readAsString(conn.getInputStream(), "UTF-8");
                    }
                }

                // Same ticket update as in doHttp: it needs a Ticket header on the request and
                // keeps the text before the first semicolon.
                String newTicket=header.get("Set-Ticket");
                if(!TextUtils.isEmpty(newTicket)&&param.get("Ticket")!=null){
                  CloudSyncAccountsUtil.getAccountsManager(SyncCommonApplication.getInstance().getBaseContext()).updateTicket(newTicket.split(";")[0]);
                }
                // As in doHttp, clearAllData's exception is swallowed here, so an account-invalid
                // errno still reaches onEnd.
                try {
                    JSONObject tJo = new JSONObject(result);
                    if(!tJo.isNull("errno")){
                    int errorCode=tJo.getInt("errno");
                    if(ErrorCodeUtil.isAccountInvalid(errorCode)){
                       CommonUtil.log(TAG, "Force to log out for cleared cloud data !!!");
                       code=401001;
                       clearAllData();
                    }else if(ErrorCodeUtil.isPasswdChanged(errorCode)){
                        CommonUtil.log(TAG, "password reset, need re-login "+tJo);
                        SmartisanAccountManager.getInstance(null).updateAccountByCode(errorCode);
                        ThreadExecutorManager.getInstance().clear();
                    }
                    }
                } catch (Exception ex) {
                    // ignore
                }

                // The body is logged only when a listener exists.
                if (listener != null) {
                    if (result != null)
                        CommonUtil.log(TAG, result);
                    listener.onEnd(result, header);
                }
            } else {
                if (!method.equals(HEAD)) {
                    if ("gzip".equals(conn.getContentEncoding())) {
                        result = readAsString(new GZIPInputStream(conn.getErrorStream()), "UTF-8");
                    } else {
                        result = readAsString(conn.getErrorStream(), "UTF-8");
                    }
                }
                JSONObject errorjson=new JSONObject(result);
                if(!errorjson.isNull("code")){
                    int errorCode = errorjson.getInt("code");
                    if(ErrorCodeUtil.isAccountInvalid(errorCode)){
                        CommonUtil.log(TAG, "Force to log out for cleared cloud data !!!");
                        code=401001;
                        clearAllData();
                     }else if(ErrorCodeUtil.isPasswdChanged(errorCode)){
                         CommonUtil.log(TAG, "password reset, need re-login "+errorjson);
                         SmartisanAccountManager.getInstance(null).updateAccountByCode(errorCode);
                         ThreadExecutorManager.getInstance().clear();
                         return;
                     }
                }
                // Here every 4xx except 400 signs the account out, e.g. a 403 or 404 becomes
                // onError(401001, body) after clearAllData, while doHttp does this only for 401.
                if(code  / 100 == 4&&(code!=400)){
                 code=401001;
                 clearAllData();
                }
                throw new Exception();
            }
        } catch (SSLHandshakeException sse) {
            sse.printStackTrace();
            CommonUtil.log(TAG, sse.getMessage());
            if (sse.getMessage() != null && sse.getMessage().contains("ExtCertPathValidatorException")) {
                if (listener != null) {
                    listener.onError(9001, result);
                }
            } else if (listener != null) {
                listener.onError(9002, result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log(TAG, e.getMessage());
            if (listener != null) {
                listener.onError(code, result);
            }
        } finally {
            if (opts != null) {
                try {
                    opts.close();
                } catch (Exception e) {
                }
            }
            // Unlike doHttp, there is no sleep or garbage collection after disconnecting.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }

    }
    
    //clear all data when other client clear server data
    private static  void clearAllData() throws Exception{
        // Calls removeAccount with true and clears ThreadExecutorManager under
        // CommonUtil.sGlobalLock, then always throws. In the error branches this becomes
        // onError(401001, result); in the success branches the surrounding catch swallows it.
        SmartisanAccountManager.getInstance(null).removeAccount(true, null);
        synchronized (CommonUtil.sGlobalLock) {
            ThreadExecutorManager.getInstance().clear();          
        }
        throw new Exception("other client clear server data");
    }

    /**
     * Decodes the whole stream, turns CR and LF into spaces, even inside JSON strings, and keeps
     * the text from the first { to the last }, e.g. abc{"a":1} plus a newline becomes {"a":1}. An
     * empty body returns null. A non-empty body with no brace makes substring(-1, 0) throw
     * StringIndexOutOfBoundsException, which the request code reports through onError.
     */
    public static String readAsString(InputStream is, String encode) throws Exception {
        byte[] data = readAsBytes(is);
        String result = new String(data, encode);
        if (!TextUtils.isEmpty(result)) {
            result = result.replaceAll("\\r", " ").replaceAll("\\n", " ");
            result = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Reads to the end of the stream in 1024-byte chunks and closes is, so callers must not reuse
     * it; a null stream, such as getErrorStream can return, throws NullPointerException.
     */
    public static byte[] readAsBytes(InputStream is) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int len = -1; (len = is.read(buf)) != -1;) {
            baos.write(buf, 0, len);
        }
        byte[] data = baos.toByteArray();

        baos.close();
        is.close();
        return data;
    }

    public static void trustOnlySmartisanHosts(HttpsURLConnection conn) throws Exception {
        // Replaces the default socket factory on this one connection with the one from
        // CommonUtil.getSocketFactory; which server certificates pass depends on that factory.
        SSLSocketFactory sslSocketFactory = CommonUtil.getSocketFactory();
        conn.setSSLSocketFactory(sslSocketFactory);
    }
}
