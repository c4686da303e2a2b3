/*
 * Uploads a note's attachments and then asks the note-share server to create a share page,
 * reporting the result through UploadCallback. startUpload stores the ChunkedBatch and callback
 * and starts a chain of handler messages. Message 8192 checks each chunk with api/fileExists and
 * collects the files the server lacks into pendingFiles. Message 4096 uploads those files one by
 * one with api/upload, and 4097 posts the page request to api/create. Messages 4098 and 4099
 * report a failed upload or a cancel as a link with url "-1" or "-2". Each step is started from
 * the previous request's response handler, and every request carries the headers from
 * buildBasicHeaders.
 */
package com.mitara.notes.share.webpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.utils.NotesUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.FileEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.BitmapUtils;
import unnamed.ChunkedBatch;
import unnamed.LenientSslClient;
import unnamed.NotesLog;
import unnamed.PlatformCallbacks;
import unnamed.StringByteCodec;

public class WebpageUploader {
    /**
     * Shared across all files of one upload. Each failure decrements it, each success resets it to
     * 3, and reaching 0 aborts with 4098. Example: a file fails, fails again, then fails a third
     * time: 3→2 retry, 2→1 retry, 1→0 abort, so a file gets three attempts.
     */
    private int retryCount = 3;
    /**
     * The server base can be overridden with the notes.noteshare.server system property. Each
     * endpoint is then chosen by the "r" query parameter.
     */
    private static final String NOTE_SHARE_SERVER = System.getProperty("notes.noteshare.server",
            "http://127.0.0.1:8792/apps/note-share/index.php");
    private UploadCallback callback;
    private LenientSslClient httpClient;
    private PlatformCallbacks ticketStore;
    private Context context;
    private ChunkedBatch shareData;
    /**
     * Holds the absolute paths that fileExists reported as missing, in chunk order. It is cleared
     * by startUpload and indexed by the arg1 of 4096 messages.
     */
    private ArrayList<String> pendingFiles = new ArrayList<String>();

    /**
     * Builds a fresh list for each request so callers can append request-specific headers. The
     * ticket comes from ticketStore, which updateTicketIfNeed refreshes after api/create. Only the
     * ticket's presence and the header names are logged.
     */
    private ArrayList<Header> buildBasicHeaders() {
        String name = this.ticketStore.getName();
        String imei = AppLogHelper.getDid();
        NotesLog.printMessage("UploadWrapper     IMEI: " + imei);
        ArrayList<Header> requestHeader = new ArrayList<Header>();
        requestHeader.add(new BasicHeader("Ticket", name));
        requestHeader.add(new BasicHeader("Udid-Type", "did"));
        requestHeader.add(new BasicHeader("Udid", imei));
        NotesLog.logVerbose("UploadWrapper    builBasicHeaders-requestHeader: " + (TextUtils.isEmpty(name) ? "empty" : "present"));
        Iterator<Header> iterator = requestHeader.iterator();
        while (iterator.hasNext()) {
            Header header = iterator.next();
            NotesLog.logVerbose("UploadWrapper    builBasicHeaders-requestHeader: " + header.getName());
        }
        return requestHeader;
    }

    public WebpageUploader(Context context, PlatformCallbacks ticketStore) {
        // Keeps the application context, so the uploader holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.httpClient = new LenientSslClient();
        this.ticketStore = ticketStore;
    }

    /**
     * Matches a Set-Ticket header case-insensitively and stores the part before the first ';',
     * trimmed. Example: "abc; Path=/" stores "abc". An empty value ends the scan at once and
     * leaves the stored ticket unchanged.
     */
    public void updateTicketIfNeed(Header[] headers) {
        for (Header header : headers) {
            if (header.getName().toLowerCase().equals("set-ticket")) {
                String ticket = header.getValue().split(";")[0].trim();
                if (!TextUtils.isEmpty(ticket)) {
                    ticketStore.setName(ticket);
                    NotesLog.logVerbose("UploadWrapper    updateTicketIfNeed: ticket updated");
                } else {
                    return;
                }
            }
        }
    }

    public void startUpload(ChunkedBatch shareData, UploadCallback listener) {
        this.shareData = shareData;
        this.callback = listener;
        // Starts from an empty list so files from an earlier batch are not uploaded again.
        pendingFiles.clear();
        this.sendCheckPicsMessage(0);
    }


    private void sendUploadFile(int startIndex) {
        sendUploadMessage(startIndex, 0);
    }

    private void sendUploadMessage(int index, int retriedSeveral) {
        NotesLog.logVerbose("UploadWrapper    sendMsg2UploadFile: start upload file: " + index);
        Message msg = new Message();
        msg.what = 4096;
        msg.arg1 = index;
        // arg2 is the step passed to uploadFile, where 1 requests a recompressed JPEG copy.
        msg.arg2 = retriedSeveral;
        handler.sendMessage(msg);
    }

    private void sendCheckPicsMessage(int startIndex) {
        NotesLog.logVerbose("UploadWrapper    checkPics: " + startIndex);
        Message msg = new Message();
        msg.what = 8192;
        msg.arg1 = startIndex;
        handler.sendMessage(msg);
    }


    /**
     * Cancels requests in flight and then reports the cancel through message 4099.
     */
    public void cancelUpload() {
        if (httpClient != null) {
            httpClient.cancelAllRequests(true);
            handler.sendEmptyMessage(4099);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the uploader must
     * be created on a thread with a Looper, and every step runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 8192:{
                    // With no chunks there is nothing to check, so the page is created directly.
                    if (shareData.getChunks().isEmpty()) {
                        handler.sendEmptyMessage(4097);
                    } else {
                        int index = msg.arg1;
                        // Messages arrive with arg1 = 0, 1, … n. Once arg1 reaches the chunk
                        // count, the page is created if no file is missing; otherwise uploading
                        // starts at pending file 0.
                        if (index < shareData.getChunks().size()) {
                            checkFileExist(index);
                        }else if (pendingFiles == null || pendingFiles.isEmpty()) {
                            handler.sendEmptyMessage(4097);
                        } else {
                            sendUploadFile(0);
                        }
                    }
                    break;
                }
                case 4096:{
                    int uploadIndex = msg.arg1;
                    int retry = msg.arg2;
                    // An index past the end of the list means every pending file was handled, so
                    // the page is created next.
                    if (uploadIndex < pendingFiles.size()) {
                        String fileName = pendingFiles.get(uploadIndex);
                        uploadFile(uploadIndex, fileName, retry);
                    } else {
                        handler.sendEmptyMessage(4097);
                    }
                    break;
                }
                case 4097:{
                    // The batch's event name is sent as title, its session id as content and its
                    // payload JSON as rtf_style.
                    createShareUrl(shareData.getEventName(), shareData.getSessionId(), shareData.getPayloadJson(),
                            shareData.getType(), shareData.isRealtime());
                    break;
                }
                case 4098:{
                    if (callback != null) {
                        WebpageUploadResult uploadResult = new WebpageUploadResult();
                        WebpageUploadResult.Link link = new WebpageUploadResult.Link();
                        // A failed upload is reported through onSuccess2 with link url "-1", not
                        // through onError, so receivers have to check the url.
                        link.setUrl("-1");
                        link.setTitle("Upload One File Failed!");
                        uploadResult.setLink(link);
                        if (uploadResult.getLink() != null) {
                            callback.onSuccess2(uploadResult);
                        }
                    }
                    break;
                }
                case 4099:{
                    if (callback != null) {
                        WebpageUploadResult uploadResult = new WebpageUploadResult();
                        WebpageUploadResult.Link link = new WebpageUploadResult.Link();
                        link.setUrl("-2");
                        link.setTitle("User cancel share.");
                        uploadResult.setLink(link);
                        if (uploadResult.getLink() != null) {
                            callback.onSuccess2(uploadResult);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Step 1 follows an HTTP 413. The source is decoded and saved as a JPEG beside it with a
     * ".shrink" suffix, replacing any old copy, and that copy is hashed and sent instead. A
     * missing or empty source is skipped by moving on to index + 1.
     */
    public void uploadFile(final int index, String srcFilePath, final int step) {
        File srcFile = new File(srcFilePath);
        final File compressFile;
        if (step == 1 && srcFile.exists() && srcFile.length() > 0) {
            compressFile = new File(srcFilePath + ".shrink");
            if (compressFile.exists()) {
                compressFile.delete();
            }
            BitmapUtils.saveJpeg(BitmapUtils.decodeFile(srcFilePath), compressFile);
        } else {
            compressFile = null;
        }
        String fileName = srcFile.getName();
        // The server learns the file name from the imageName query parameter, and the body is the
        // raw file bytes.
        String url = NOTE_SHARE_SERVER + "?r=api/upload&imageName=" + fileName;

        // The MIME type comes from the source path even when the shrunk JPEG is sent.
        String mime = NotesUtil.getMimeType(srcFilePath);
        NotesLog.logVerbose("UploadWrapper    uploadFile-mime: " + mime + "    file:" + srcFilePath);
        if (srcFile.exists() && srcFile.length() > 0) {
            ArrayList<Header> requestHeader = this.buildBasicHeaders();
            requestHeader.add(new BasicHeader("Content-Type", mime));
            requestHeader.add(new BasicHeader("Content-MD5", NotesUtil.checkFileMD5(compressFile != null ? compressFile : srcFile)));
            Header[] headers = requestHeader.toArray(new Header[requestHeader.size()]);
            FileEntity entity = new FileEntity(compressFile != null ? compressFile : srcFile, mime);
            // The shrunk copy is deleted only after a successful upload. A later step-1 retry
            // replaces a leftover copy before writing.
            final File fileToDelete = compressFile;
            httpClient.post(context, url, headers, entity, mime, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                    // A success restores the full retry budget and moves on to the next pending
                    // file.
                    retryCount = 3;
                    String resultStr = StringByteCodec.fromBytes(responseBytes);
                    NotesLog.logVerbose("UploadWrapper    uploadFile-Success: " + resultStr);
                    sendUploadFile(index+1);
                    if (fileToDelete != null) {
                        try {
                            fileToDelete.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                    retryCount = retryCount - 1;
                    if (retryCount > 0) {
                        if (responseBytes != null && responseBytes.length > 0){
                            String responseStr = StringByteCodec.fromBytes(responseBytes);
                            NotesLog.logException("UploadWrapper    uploadFile-Failure:  ResponseCode:" + statusCode + "   ResponseCode:" + statusCode + "   responseReason:" + responseStr, error);
                        } else {
                            NotesLog.logException("UploadWrapper    uploadFile-Failure:  ResponseCode:" + statusCode + "   ResponseCode:" + statusCode, error);
                        }
                        // HTTP 413 (payload too large) retries the same file shrunk, and any other
                        // failure retries it unchanged. Example: 413 then 200 sends the file again
                        // with step 1, then continues with index + 1.
                        if (statusCode == 413) {
                            sendUploadMessage(index, 1);
                        } else {
                            sendUploadFile(index);
                        }
                        return;
                    }
                    // With the budget used up, the counter is restored for the next run and the
                    // upload is reported as failed.
                    retryCount = 3;
                    handler.sendEmptyMessage(4098);
                }
            });
        } else {
            sendUploadFile(index + 1);
        }
    }

    /**
     * Posts chunk index as JSON to api/fileExists. On success it adds the missing files to
     * pendingFiles and checks the next chunk. On failure the chain stops, and onError gets the
     * status and body, so no upload or create follows.
     */
    public void checkFileExist(final int index) {
            String checkStr = NotesUtil.createJsonConetnt((ArrayList) shareData.getChunks().get(index));
            StringEntity entity = null;
            try {
                entity = new StringEntity(checkStr, "utf-8");
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }

            ArrayList<Header> headerss = this.buildBasicHeaders();
            Header[] headers = headerss.toArray(new Header[headerss.size()]);
            NotesLog.logVerbose("UploadWrapper    checkFileExist-Request: " + checkStr);
            httpClient.post(context, NOTE_SHARE_SERVER + "?r=api/fileExists", headers, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers1, byte[] responseBytes) {
                    String jsonStr = StringByteCodec.fromBytes(responseBytes);
                    NotesLog.logVerbose("UploadWrapper    checkFileExist: success " + jsonStr);
                    ArrayList<String> filterResult = WebpageJsonParser.parseNeedUploadFiles(jsonStr);
                    // A null result from a malformed response counts as nothing to upload, and the
                    // chain still moves on.
                    if (filterResult != null && !filterResult.isEmpty()) {
                        pendingFiles.addAll(filterResult);
                    }
                    sendCheckPicsMessage(index + 1);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers1, byte[] responseBytes,  Throwable arg3) {
                    String errStr;
                    if (responseBytes == null) {
                        NotesLog.logException("UploadWrapper    checkFileExist: FAIL ResponseCode:" + statusCode, arg3);
                    } else {
                        NotesLog.logException("UploadWrapper    checkFileExist: FAIL ResponseCode:" + statusCode + "   ResponseStr: " + StringByteCodec.fromBytes(responseBytes), arg3);
                    }
                    errStr = responseBytes != null && responseBytes.length > 0 ? StringByteCodec.fromBytes(responseBytes) : null;
                    if (callback != null) {
                        callback.onError(statusCode, errStr);
                    }
                }
            });
    }

    /**
     * formatting_mode is 2 or 0 for type 2, depending on realtime; any other type is sent
     * unchanged. Example: type 2 with realtime false sends 0, and type 1 sends 1 plus rtf_style.
     * isContainsQRcode carries the batch index, and is_longwb is always 1.
     */
    public void createShareUrl(String title, String content, String rtfStyle, int type, boolean realtime) {
        Map<String, Object> createJson = new HashMap<String, Object>();
        createJson.put("content", content);
        createJson.put("title", title);

        if(type == 2){
            if(realtime){
                createJson.put("formatting_mode", 2);
            }else{
                createJson.put("formatting_mode", 0);
            }
        } else {
            createJson.put("formatting_mode", type);
        }
        if(type == 1){
            createJson.put("rtf_style", rtfStyle);
        }

        createJson.put("isContainsQRcode", shareData.getBatchIndex());
        createJson.put("is_longwb", 1);
        String jsonRequest = NotesUtil.toJsonString(createJson);
        NotesLog.logVerbose("UploadWrapper    createShareUrl: " + jsonRequest);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonRequest, "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        ArrayList<Header> headerss = buildBasicHeaders();
        Header[] headers = headerss.toArray(new Header[headerss.size()]);
        httpClient.post(context, NOTE_SHARE_SERVER + "?r=api/create", headers, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers1, byte[] responseBytes) {
                // The ticket is refreshed before anything else, so later requests send the
                // server's newest ticket.
                updateTicketIfNeed(headers1);
                String responseJson = StringByteCodec.fromBytes(responseBytes);
                NotesLog.logVerbose("UploadWrapper createShareUrl: success " + responseJson);
                // parseUploadResult returns null for an empty or malformed body, and onFailure2
                // then receives null.
                WebpageUploadResult uploadResult = WebpageJsonParser.parseUploadResult(responseJson);
                if (callback != null) {
                    if (uploadResult != null && uploadResult.getLink() != null) {
                        callback.onSuccess2(uploadResult);
                    } else {
                        callback.onFailure2(uploadResult);
                    }
                    // The upload is over: the progress dialog's dismissal cancels it (4099), which
                    // then has no one to report to.
                    callback = null;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers1, byte[] responseBytes,  Throwable arg3) {
                String errStr = responseBytes != null && responseBytes.length > 0 ? StringByteCodec.fromBytes(responseBytes) : null;
                // A failed create leaves the callback set, so a later cancel still reports "-2".
                if (callback != null) {
                    callback.onError(statusCode, errStr);
                }
            }
        });
    }

    /**
     * onSuccess2 also receives the "-1" and "-2" links made by the handler. onError gets the HTTP
     * status and the response body, or null when the body is empty.
     */
    public interface UploadCallback {
         void onSuccess2(WebpageUploadResult arg);
         void onFailure2(WebpageUploadResult arg);
         void onError(int error, String errMsg);
    }
}
