/*
 * Uploads a complaint report in two HTTP steps and reports the outcome through an UploadCallback.
 * upload posts the report as JSON. On success, the response's upload id is appended to the log URL
 * and the report's file is sent as a multipart request. Each success or failure becomes a Message
 * for the handler field, which turns success into SUCCESSFUL and failure into another upload until
 * its counter passes three, then reports FAILED. The two Volley queues are static, so all
 * instances share them.
 */
package com.draberen.feedbackhelper.upload;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.draberen.feedbackhelper.utils.ComplainReport;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdHelper;
import unnamed.MultipartHttpStack;
import unnamed.MultipartRequest;
import unnamed.ReportJsonBuilder;

public class ReportSender {
    Context context;
    String logTag = "BugReportReportSender";
    public static RequestQueue jsonQueue;
    public static RequestQueue fileQueue;

    private int userType;
    private String reportUrl = "https://reports.example/v2/api/report";
    /**
     * The upload id is appended right after "tid=", so tid 42 gives a URL ending in "log?tid=42".
     */
    private String logUrl = "https://reports.example/v2/api/log?tid=";
    private String deviceId;
    private UploadCallback callback;

    public ReportSender(ReliableUploader uploader, UploadCallback callback) {
        this.context = uploader.getBaseContext();
        this.deviceId = DeviceIdHelper.getInstance().getDeviceId(this.context);
        // Queues are created only while still null, so later instances reuse them along with the
        // context of the instance that built them; the file queue uses MultipartHttpStack for the
        // multipart step.
        if (jsonQueue == null) {
            jsonQueue = Volley.newRequestQueue(this.context);
        }
        if (fileQueue == null) {
            fileQueue = Volley.newRequestQueue(this.context, new MultipartHttpStack());
        }
        this.callback = callback;
    }

    private void sendReport(RequestQueue jsonQueue2, String url, ComplainReport complainReport) throws JSONException {
        // Method 1 is Volley's POST. The body is built before queuing, so a JSONException from
        // ReportJsonBuilder propagates to upload, which reports it as a failure.
        jsonQueue2.add(new JsonObjectRequest(1, url, ReportJsonBuilder.build(this.context, complainReport), new Response.Listener<JSONObject>() {

            @Override // com.android.volley.Response.Listener
            public void onResponse(JSONObject response) {
                try {
                    Log.i(ReportSender.this.logTag, "Struct Data response");
                    // A response without data.tid throws here and counts as a failed attempt, like
                    // a network error.
                    String str = ReportSender.this.logUrl + resolveUploadId(complainReport, response);
                    ReportSender reportSender = ReportSender.this;
                    reportSender.uploadLogFile(ReportSender.fileQueue, str, complainReport);
                } catch (JSONException e) {
                    ReportSender.this.notifyResult(-1, complainReport);
                }
            }
        }, new Response.ErrorListener() {

            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError volleyError) {
                ReportSender.this.notifyResult(-1, complainReport);
            }
        }) {

            @Override // com.android.volley.Request
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are rebuilt per request, so they carry the current deviceId and
                // userType, the latter as a decimal string.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("content-type", "application/json");
                hashMap.put("X-deviceid", ReportSender.this.deviceId);
                hashMap.put("X-product", Build.MODEL);
                hashMap.put("X-usertype", String.valueOf(ReportSender.this.userType));
                return hashMap;
            }
        }.setTag("obj"));
        jsonQueue2.start();
    }

    /**
     * Returns the tid for the log URL and records it in the report's log path. Example: with a
     * null log path and data.tid 42, the log path becomes "UploadID:42" and 42 is returned. A
     * later attempt on the same report finds the marker and parses 42 from the text after the
     * first colon, ignoring the new response.
     */
    private int resolveUploadId(ComplainReport complainReport, JSONObject response) throws JSONException {
        int i;
        if (complainReport.getLogPath() == null) {
            i = response.getJSONObject("data").getInt("tid");
            complainReport.setLogPath("UploadID:" + i);
        } else if (complainReport.getLogPath().contains("UploadID:")) {
            i = Integer.parseInt(complainReport.getLogPath().split(":")[1]);
        } else {
            i = response.getJSONObject("data").getInt("tid");
            complainReport.setLogPath("UploadID:" + i);
        }
        return i;
    }

    private void uploadLogFile(RequestQueue queue, String url, ComplainReport complainReport) {
        // The uploaded file comes from getFilePath, since the log path now holds the upload id.
        String filePath = complainReport.getFilePath();
        Map<String, File> files = new HashMap<>();
        files.put("Log-File", new File(filePath));
        queue.add(buildMultipartRequest(url, files, null, new Response.Listener<String>() {

            @Override // com.android.volley.Response.Listener
            public void onResponse(String str) {
                Log.i(ReportSender.this.logTag, "File response");
                ReportSender.this.notifyResult(1, complainReport);
            }
        }, new Response.ErrorListener() {

            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError volleyError) {
                // A null error sends no message, so neither a retry nor FAILED follows.
                if (volleyError != null) {
                    if (volleyError.networkResponse != null) {
                        // The server's error body is only logged, decoded with the platform
                        // default charset.
                        Log.i(ReportSender.this.logTag, " error " + new String(volleyError.networkResponse.data));
                    }
                    ReportSender.this.notifyResult(-1, complainReport);
                }
            }
        }, (Object) null));
    }

    private MultipartRequest buildMultipartRequest(String url, final Map<String, File> files, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener, Object obj) {
        // uploadLogFile always passes both, so this null branch is not reached from it.
        if (url == null || listener == null) {
            return null;
        }
        // Method 2 is Volley's PUT; files and params are returned as given, and params is null for
        // the log upload.
        return new MultipartRequest(2, url, listener, errorListener) {

            @Override // unnamed.MultipartRequest
            public Map<String, File> getFiles() {
                return files;
            }

            @Override // unnamed.MultipartRequest
            public Map<String, String> getTextParams() {
                return params;
            }

            @Override // com.android.volley.Request
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("X-deviceid", ReportSender.this.deviceId);
                hashMap.put("X-product", Build.MODEL);
                hashMap.put("X-usertype", String.valueOf(ReportSender.this.userType));
                return hashMap;
            }
        };
    }

    private void notifyResult(int i, ComplainReport complainReport) {
        // what is 1 for success and -1 for failure; obj keeps the report so a retry can resend it.
        Message message = new Message();
        message.what = i;
        message.obj = complainReport;
        // The no-argument Handler is bound to the looper of the thread that created this sender,
        // so status changes run there.
        this.handler.sendMessage(message);
    }

    public void upload(ComplainReport complainReport) {
        try {
            sendReport(jsonQueue, this.reportUrl, complainReport);
        } catch (JSONException e) {
            notifyResult(-1, complainReport);
        }
    }

    // what == 1: upload succeeded; what == -1: upload failed, retried before reporting failure
    Handler handler = new Handler() {
        // Shared by every report this instance sends. Starting at 1 and rising on each failure,
        // failures at counts 1, 2 and 3 call upload again, and the fourth consecutive failure
        // reports FAILED: four attempts in all.
        private int retryCount = 1;

        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i != -1) {
                if (i == 1) {
                    ReportSender.this.callback.onStatusChanged(UploadCallback.UploadStatus.SUCCESSFUL);
                    this.retryCount = 1;
                    return;
                }
                // Any other what value is ignored.
                return;
            }
            int i2 = this.retryCount;
            if (i2 <= 3) {
                // A retry restarts from the JSON post, not from the file step.
                ReportSender.this.upload((ComplainReport) msg.obj);
            } else {
                ReportSender.this.callback.onStatusChanged(UploadCallback.UploadStatus.FAILED);
                // Set to 0 so the increment below leaves 1, the same value a success restores.
                this.retryCount = 0;
            }
            this.retryCount++;
        }
    };
}
