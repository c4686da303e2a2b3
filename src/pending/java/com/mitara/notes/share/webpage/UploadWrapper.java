/*
 * Publishes a WebPage to the note share server as a chain of HTTP steps driven by messages to
 * mHandler. upload stores the page and callback, then checkPics walks the page's picture chunks,
 * posting each to the file-exists endpoint and collecting the files the server lacks in
 * mNeedUploadFiles. Those files are then uploaded one at a time, retrying a failed one, and
 * finally createShareUrl posts the text and reports the parsed reply to the callback. The page,
 * callback, file list and retry count are instance state, so one wrapper runs one share at a time;
 * publishUrl and cancelUrl are separate single requests.
 */
package com.mitara.notes.share.webpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mitara.notes.http.SecureAsyncHttpClient;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.FileEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadWrapper {

    private static final String TAG = "UploadWrapper    ";

    /**
     * Message codes for mHandler; each step of the chain posts the next one instead of calling it
     * directly, and arg1 carries the chunk or file index where needed.
     */
    private static final int CHECK_FILE_COMPLETE_START_UPLOAD_FILE = 4096;
    private static final int UPLOAD_ALL_FILE_COMPLETE_START_CREATE_URL = 4097;
    private static final int UPLOAD_ONE_FILE_FAILED = 4098;
    private static final int USER_CANCEL = 4099;

    private static final int CHECK_ALL_PIC = 0x00002000;

    private WebPage mWebPage;

    private Context mContext;
    private ISmartisanAccountManager mAccountManager;

    private SecureAsyncHttpClient mAsyncHttpClient;

    private OnShareWebPageResonseHandler mOnShareWebPageResonseHandler;
    /**
     * Absolute paths of pictures the server reported missing, filled chunk by chunk and cleared at
     * the start of each upload.
     */
    private ArrayList<String> mNeedUploadFiles = new ArrayList<String>();

    private static final String NOTES_SHARE_URL = "https://cloud.notes.example/apps/note-share/index.php";
    private static final String NOTES_SHARE_URL_FILE_EXIST = NOTES_SHARE_URL + "?r=api/fileExists";
    private static final String NOTES_SHARE_URL_CREATE = NOTES_SHARE_URL + "?r=api/create";
    private static final String NOTES_SHARE_URL_CANCEL = NOTES_SHARE_URL + "?r=api/cancel";
    private static final String NOTES_SHARE_URL_PUBLISH = NOTES_SHARE_URL + "?r=api/publish";
    private static final String NOTES_SHARE_URL_UPLOAD_FILE = NOTES_SHARE_URL + "?r=api/upload&imageName=";
    /**
     * Shared attempt budget for the file being uploaded: failures decrement it, and it goes back
     * to 3 after a success or after giving up on a file.
     */
    private int mReTryCount = 3;

    /**
     * Callback for the share result. onSucess and onFailure receive a parsed or built result,
     * onFailure meaning it carries errInfo (a server error, code -1 for a file that used up its
     * attempts, -2 for cancel); onNetWorkFailure gets the HTTP status and the body text, or null
     * if the body was empty.
     */
    public interface OnShareWebPageResonseHandler {

        void onSucess(WebpageUploadResult result);

        void onNetWorkFailure(int code, String reson);

        void onFailure(WebpageUploadResult result);

    }

    public UploadWrapper(Context context, ISmartisanAccountManager accountManager) {
        mContext = context.getApplicationContext();
        mAsyncHttpClient = new SecureAsyncHttpClient();
        mAccountManager = accountManager;
    }

    /**
     * Must run before any other step, since the handler cases and createShareUrl read mWebPage; a
     * new call replaces the page and callback of any share still in progress.
     */
    public void upload(WebPage webPage, OnShareWebPageResonseHandler onShareWebPageResonseHandler) {
        mWebPage = webPage;
        mOnShareWebPageResonseHandler = onShareWebPageResonseHandler;
        mNeedUploadFiles.clear();
        checkPics(0);
    }

    /**
     * Aborts all requests of this client, then posts USER_CANCEL, which reports errInfo code -2
     * through onFailure; the message is posted even if no share is running.
     */
    public void cancel() {
            if (mAsyncHttpClient != null) {
                mAsyncHttpClient.cancelAllRequests(true);
                mHandler.sendEmptyMessage(USER_CANCEL);
            }
    }

    /**
     * Every request carries the device id and the account's current ticket, read fresh each time
     * so that a ticket stored by updateTicketIfNeed is used by later calls.
     */
    private ArrayList<Header> builBasicHeaders() {
        ArrayList<Header> headers = new ArrayList<Header>();
        String ticket = mAccountManager.getTicket();
        String deviceId = NotesUtil.readDeviceId();
        headers.add(new BasicHeader("Device-Id", deviceId));
        headers.add(new BasicHeader("Ticket", ticket));
        NotesDebug.d(TAG + "builBasicHeaders-requestHeader");
        return headers;
    }

    /**
     * Posts {"id": urlID} to the publish endpoint; success is only logged, while an HTTP failure
     * goes to onNetWorkFailure of the callback stored by the last upload, if any.
     */
    public void publishUrl(String urlID) {
        Map<String, String> json = new HashMap<String, String>();
        json.put("id", urlID);
        String jsonStr = NotesUtil.toJsonString(json);
        NotesDebug.d(TAG + "publishUrl: JSON---> " + jsonStr);

        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(jsonStr, "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        ArrayList<Header> headerList = builBasicHeaders();
        Header[] headers = headerList.toArray(new Header[headerList.size()]);
        String contentType = "application/json;charset=UTF-8";

        mAsyncHttpClient.post(mContext, NOTES_SHARE_URL_PUBLISH, headers, stringEntity, contentType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                NotesDebug.d(TAG + "publishUrl success: " + result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null && responseBody.length > 0) {
                    String result = new String(responseBody);
                    NotesDebug.error(TAG + "publishUrl failure: " + "Code:" + statusCode + "   reson:" + result, error);
                } else {
                    NotesDebug.error(TAG + "publishUrl failure: " + "Code:" + statusCode, error);
                }
                String faileStr = null;
                if (responseBody != null && responseBody.length > 0) {
                    faileStr = new String(responseBody);
                }

                if (mOnShareWebPageResonseHandler != null) {
                    mOnShareWebPageResonseHandler.onNetWorkFailure(statusCode, faileStr);
                }
            }
        });
    }

    /**
     * Looks for a Set-Ticket header, matched case-insensitively, and stores the part before the
     * first semicolon, e.g. "abc; path=/" gives "abc". An empty value returns at once, so later
     * headers are not examined. Only createShareUrl's success path calls it.
     */
    public void updateTicketIfNeed(Header[] headers) {
        for (Header header : headers) {
            String headerName = header.getName().toLowerCase();
            if (headerName.equals("set-ticket")) {
                String value = header.getValue();
                String ticket = value.split(";")[0].trim();
                if (TextUtils.isEmpty(ticket)) {
                    return;
                }
                mAccountManager.updateTicket(ticket);
                NotesDebug.d(TAG + "updateTicketIfNeed: ticket updated");
            }
        }
    }

    /**
     * Same request shape as publishUrl but against the cancel endpoint, with the same logging and
     * failure reporting.
     */
    public void cancelUrl(String urlID) {
        Map<String, String> json = new HashMap<String, String>();
        json.put("id", urlID);
        String jsonStr = NotesUtil.toJsonString(json);

        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(jsonStr, "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        ArrayList<Header> headerList = builBasicHeaders();
        Header[] headers = headerList.toArray(new Header[headerList.size()]);
        String contentType = "application/json;charset=UTF-8";

        mAsyncHttpClient.post(mContext, NOTES_SHARE_URL_CANCEL, headers, stringEntity, contentType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                NotesDebug.d(TAG + "cancelUrl success: " + result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null && responseBody.length > 0) {
                    String result = new String(responseBody);
                    NotesDebug.error(TAG + "cancelUrl failure: " + result, error);
                } else {
                    NotesDebug.error(TAG + "cancelUrl failure: " + "Code:" + statusCode, error);
                }
                String faileStr = null;
                if (responseBody != null && responseBody.length > 0) {
                    faileStr = new String(responseBody);
                }

                if (mOnShareWebPageResonseHandler != null) {
                    mOnShareWebPageResonseHandler.onNetWorkFailure(statusCode, faileStr);
                }
            }
        });
    }

    /**
     * Final step of the chain. Besides the given text and markdown flag it sends the page's
     * QR-code flag and a fixed is_longwb of 1, so mWebPage must already be set.
     */
    public void createShareUrl(String title, String content, Integer markdown) {
        Map<String, Object> tc = new HashMap<String, Object>();
        tc.put("content", content);
        tc.put("title", title);
        tc.put("markdown", markdown);
        tc.put("isContainsQRcode", mWebPage.getIsContainsQRCode());
        tc.put("is_longwb", 1);
        String jsonStr = NotesUtil.toJsonString(tc);
        NotesDebug.d(TAG + "createShareUrl: " + jsonStr);

        StringEntity sharEntity = null;
        try {
            sharEntity = new StringEntity(jsonStr, "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        ArrayList<Header> headerList = builBasicHeaders();
        Header[] headers = headerList.toArray(new Header[headerList.size()]);
        String charSet = "application/json;charset=UTF-8";

        mAsyncHttpClient.post(mContext, NOTES_SHARE_URL_CREATE, headers, sharEntity, charSet, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                updateTicketIfNeed(headers);
                String response = new String(responseBody);
                NotesDebug.d("UploadWrapper createShareUrl: success " + response);
                // A reply that carries errInfo goes to onFailure even though HTTP succeeded;
                // praseResult returns null when the reply does not parse.
                WebpageUploadResult result = JsonUtils.praseResult(response);
                if (mOnShareWebPageResonseHandler != null) {
                    if (result.getErrInfo() != null) {
                        mOnShareWebPageResonseHandler.onFailure(result);
                    } else {
                        mOnShareWebPageResonseHandler.onSucess(result);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String faileStr = null;
                if (responseBody != null && responseBody.length > 0) {
                    faileStr = new String(responseBody);
                }

                if (mOnShareWebPageResonseHandler != null) {
                    mOnShareWebPageResonseHandler.onNetWorkFailure(statusCode, faileStr);
                }

            }
        });
    }


    public void checkFileExist(final int id) {

        // Reads chunk id of the page's picture lists; the handler only calls this with id below
        // their count.
        ArrayList<String> filsArrayList = mWebPage.getCheckPicLists().get(id);
        String content = NotesUtil.createJsonConetnt(filsArrayList);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(content, "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        ArrayList<Header> headerList = builBasicHeaders();
        Header[] headers = headerList.toArray(new Header[headerList.size()]);
        String charSet = "application/json;charset=UTF-8";
        NotesDebug.d(TAG + "checkFileExist-Request: " + content);

        mAsyncHttpClient.post(mContext, NOTES_SHARE_URL_FILE_EXIST, headers, stringEntity, charSet, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                NotesDebug.d(TAG + "checkFileExist: success " + result);
                // A reply that does not parse yields null and counts as nothing missing; either
                // way the chain moves on to chunk id + 1.
                ArrayList<String> needUpload = JsonUtils.filterNeedUploadFiles(result);
                if (needUpload != null && !needUpload.isEmpty()) {
                    mNeedUploadFiles.addAll(needUpload);
                }
                checkPics(id + 1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null && responseBody.length >= 0) {
                    NotesDebug.error(TAG + "checkFileExist: FAIL ResponseCode:" + statusCode + "   ResponseStr: " + new String(responseBody), error);
                } else {
                    NotesDebug.error(TAG + "checkFileExist: FAIL ResponseCode:" + statusCode, error);
                }
                String faileStr = null;
                if (responseBody != null && responseBody.length > 0) {
                    faileStr = new String(responseBody);
                }

                // An HTTP failure reports onNetWorkFailure and posts nothing further, so no upload
                // or create step follows.
                if (mOnShareWebPageResonseHandler != null) {
                    mOnShareWebPageResonseHandler.onNetWorkFailure(statusCode, faileStr);
                }
            }
        });
    }

    /**
     * Posts CHECK_ALL_PIC for chunk id; the handler decides whether to check that chunk or move on
     * to uploading.
     */
    private void checkPics(int id) {
        NotesDebug.d(TAG + "checkPics: " + id);
        Message message = new Message();
        message.what = CHECK_ALL_PIC;
        message.arg1 = id;
        mHandler.sendMessage(message);
    }

    private void sendMsg2UploadFile(int id) {
        NotesDebug.d(TAG + "sendMsg2UploadFile: start upload file: " + id);
        Message message = new Message();
        message.what = CHECK_FILE_COMPLETE_START_UPLOAD_FILE;
        message.arg1 = id;
        mHandler.sendMessage(message);
    }

    /**
     * Uploads entry `id` of mNeedUploadFiles, named in the query by its bare file name. A missing
     * or empty file is skipped and the chain goes on with the next entry.
     */
    public void uploadFile(final int id, String path) {
        File file = new File(path);

        String realUrl = NOTES_SHARE_URL_UPLOAD_FILE + file.getName();
        String contentType = NotesUtil.getMimeType(path);
        NotesDebug.d(TAG + "uploadFile-mime: " + contentType + "    file:" + path);
        if (!file.exists() || file.length() <= 0) {
            sendMsg2UploadFile(id + 1);
            return;
        }

        // The upload adds the file's MIME type and its MD5 to the basic headers, and the file
        // itself is the request body.
        ArrayList<Header> headerList = builBasicHeaders();
        headerList.add(new BasicHeader("Content-Type", contentType));
        String md5 = NotesUtil.checkFileMD5(file);
        headerList.add(new BasicHeader("Content-MD5", md5));
        Header[] headers = headerList.toArray(new Header[headerList.size()]);

        FileEntity fileEntity = new FileEntity(file, contentType);

        mAsyncHttpClient.post(mContext, realUrl, headers, fileEntity, contentType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                mReTryCount = 3;// Reset the retry budget for the next file.
                String result = new String(responseBody);
                NotesDebug.d(TAG + "uploadFile-Success: " + result);
                sendMsg2UploadFile(id + 1);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // With a fresh budget of 3, the first two failures retry the same index (3 to 2, 2
                // to 1) and the third drops it to 0, resets it and posts UPLOAD_ONE_FILE_FAILED,
                // which stops the chain without creating the URL.
                if (--mReTryCount > 0) {
                    if (responseBody != null && responseBody.length > 0) {
                        String result = new String(responseBody);
                        NotesDebug.error(TAG + "uploadFile-Failure: " + " ResponseCode:" + statusCode + "   ResponseCode:" + statusCode + "   responseReason:" + result, error);
                    } else {
                        NotesDebug.error(TAG + "uploadFile-Failure: " + " ResponseCode:" + statusCode + "   ResponseCode:" + statusCode, error);
                    }

                    sendMsg2UploadFile(id);
                } else {
                    mReTryCount = 3;
                    mHandler.sendEmptyMessage(UPLOAD_ONE_FILE_FAILED);
                }

            }

        });

    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * wrapper, and every step of the chain runs on that thread in message order.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_ALL_PIC: {
                    // WebPage's constructor always adds at least one chunk, so for such pages this
                    // branch is taken and an empty picture list is still checked once as an empty
                    // chunk.
                    if (!mWebPage.getCheckPicLists().isEmpty()) {
                        int id = msg.arg1;
                        if (id < mWebPage.getCheckPicLists().size()) {
                            checkFileExist(id);
                        } else {

                            // Reached after the last chunk: with 250 pictures there are chunks 0
                            // to 2, so arg1 3 lands here and uploading starts at index 0 unless no
                            // file was reported missing.
                            if (mNeedUploadFiles == null || mNeedUploadFiles.isEmpty()) {
                                mHandler.sendEmptyMessage(UPLOAD_ALL_FILE_COMPLETE_START_CREATE_URL);
                            } else {
                                sendMsg2UploadFile(0);
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_ALL_FILE_COMPLETE_START_CREATE_URL);
                    }

                    break;
                }

                case CHECK_FILE_COMPLETE_START_UPLOAD_FILE: {
                    int id = msg.arg1;
                    // An index past the last file means every file was uploaded or skipped, so the
                    // share URL is created next.
                    if (id < mNeedUploadFiles.size()) {
                        uploadFile(id, mNeedUploadFiles.get(id));
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_ALL_FILE_COMPLETE_START_CREATE_URL);
                    }
                    break;
                }
                case UPLOAD_ALL_FILE_COMPLETE_START_CREATE_URL: {
                    createShareUrl(mWebPage.getTitle(), mWebPage.getTextContent(), mWebPage.getMarkdown());
                    break;
                }

                case UPLOAD_ONE_FILE_FAILED: {
                    if (mOnShareWebPageResonseHandler != null) {
                        // Built result with errInfo code -1, sent once a file has used up its
                        // attempts.
                        WebpageUploadResult result = new WebpageUploadResult();

                        WebpageUploadResult.ErrInfo errInfo = new WebpageUploadResult.ErrInfo();
                        errInfo.setErrCode("-1");
                        errInfo.setErrString("Upload One File Failed!");
                        result.setErrInfo(errInfo);

                        if (result.getErrInfo() != null) {
                            mOnShareWebPageResonseHandler.onFailure(result);
                        }
                    }
                    break;
                }

                case USER_CANCEL: {
                    if (mOnShareWebPageResonseHandler != null) {
                        WebpageUploadResult result = new WebpageUploadResult();

                        WebpageUploadResult.ErrInfo errInfo = new WebpageUploadResult.ErrInfo();
                        errInfo.setErrCode("-2");
                        errInfo.setErrString("User cancel share.");
                        result.setErrInfo(errInfo);

                        if (result.getErrInfo() != null) {
                            mOnShareWebPageResonseHandler.onFailure(result);
                        }
                    }
                    break;
                }

                default:
                    break;
            }

        }

        ;
    };
}
