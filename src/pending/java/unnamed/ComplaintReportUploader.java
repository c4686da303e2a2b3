/*
 * Uploads a complaint report in the background and lets another thread block until the outcome is
 * known. upload hands the report to an executor. uploadSafely then creates the report on the
 * server if it has no id yet, and sends images, video, wav audio from the origin directory and
 * logs in that order, saving the returned URLs onto the report after each step. Progress is shared
 * through two volatile fields: tid goes from 0 to the report id, or to -1 when creation fails, and
 * uploadResult goes from null to the final status. waitForResult polls those fields, and reset
 * must run before an instance is reused, because stale values make the next wait return at once.
 */
package unnamed;

import static unnamed.ReportUploadOutcome.UploadStatus.FAILED;
import static unnamed.ReportUploadOutcome.UploadStatus.SUCCESSFUL;
import static unnamed.ReportUploadOutcome.UploadStatus.TIMEOUT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.os.feedback.upload.IRetrofitService;
import com.bytedance.os.feedback.upload.utils.ComplainReport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import unnamed.ReportUploadOutcome.UploadStatus;

public class ComplaintReportUploader {

    private static final String TAG = "cq7";
    /**
     * Stays null until the background upload ends, then becomes SUCCESSFUL or FAILED. It is
     * volatile so the executor thread's write is visible to the thread polling in waitForResult.
     */
    public volatile ReportUploadOutcome.UploadStatus uploadResult = null;
    /**
     * 0 means no report id yet, -1 means creating the report or anything else in uploadSafely
     * failed, and any other value is the parsed report id.
     */
    private volatile int tid = 0;
    Context context;
    IRetrofitService service;

    /**
     * Poll counter used by both loops of waitForResult. It is reset only on a timeout, a result or
     * reset(), so polls spent waiting for tid count against the 600-poll limit of the second loop.
     */
    int waitCount = 0;

    // Creates the report if it has no id yet, then uploads its images, video, audio and logs.
    private void doUpload(final IRetrofitService service, final ComplainReport complainReport) throws JsonParseException {
        // The JSON body is built even when the report already has an id, but it is only sent when
        // a report has to be created.
        JsonObject data = ReportJsonBuilder.build(this.context, complainReport);
        if (complainReport.getReportId() == null) {
            try {
                // A synchronous call on the executor thread; on success the body is expected to
                // carry code 0 and data.report_id.
                Response execute = service.uploadReport(FeedbackNetwork.getAuthToken(),
                         "application/json",
                         data).execute();
                final JsonObject jsonObject = (JsonObject) execute.body();
                // An empty or missing body sets tid to -1, so a waiting caller leaves its first
                // loop early instead of using the full ten seconds.
                if (jsonObject == null || jsonObject.toString().isEmpty() || jsonObject.size() == 0) {
                    uploadResult = FAILED;
                    tid = -1;
                } else {
                    FeedbackLogger.logDebug("response", jsonObject.toString());
                    // A missing code or data field throws here, and the catch below also marks the
                    // upload as failed.
                    if (jsonObject.get("code").getAsInt() == 0) {
                        // The id is stored on the report but tid is not set yet; the block below
                        // parses it.
                        final String asString = jsonObject.get("data").getAsJsonObject().get("report_id").getAsString();
                        complainReport.setReportId(asString);
                    } else {
                        uploadResult = FAILED;
                        tid = -1;
                    }
                }
            } catch (Exception ex) {
                FeedbackLogger.logError("report_failed", "" + ex.getMessage());
                uploadResult = FAILED;
                tid = -1;
            }
        }
        // This is also reached when creation failed. In that case the id is still null, nothing
        // else is uploaded, and the status stays FAILED.
        final String id2 = complainReport.getReportId();
        if (id2 != null) {
            // Setting tid releases the first wait loop. A non-numeric id throws
            // NumberFormatException, which uploadSafely turns into FAILED with tid -1.
            tid = Integer.parseInt(id2);
            FeedbackLogger.logDebug("upload_files", "start tid " + tid);
            List<String> images = complainReport.getImagePaths();
            // Each media step stops the whole upload at its first failed response. Later files are
            // then not sent, uploadResult is FAILED and tid keeps the report id.
            if (images.size() > 0) {
                Response<JsonObject> imgRes = uploadFiles(service, id2, 0, "image", images);
                if (!checkUploadResponse(imgRes, "image")) {
                    uploadResult = FAILED;
                    return;
                }
                saveUploadUrls(imgRes, complainReport, "image");
            }
            final String videoPath = complainReport.getVideoPath();
            FeedbackLogger.logDebug("video_path", videoPath);
            // The single video path is wrapped in a one-element list; a null or empty path skips
            // the video request.
            List<String> videos = TextUtils.isEmpty(videoPath) ? Collections.<String>emptyList() : Arrays.asList(videoPath);
            if (videos.size() > 0) {
                Response<JsonObject> videoRes = uploadFiles(service, id2, 0, "video", videos);
                if (!checkUploadResponse(videoRes, "video")) {
                    uploadResult = FAILED;
                    return;
                }
                saveUploadUrls(videoRes, complainReport, "video");
            }
            final String originPath = complainReport.getOriginPath();
            FeedbackLogger.logDebug(TAG, "originPath: " + originPath);
            // originPath names a directory rather than a file; the loop below expands it into the
            // wav files it directly contains.
            List<String> audios = TextUtils.isEmpty(originPath) ? Collections.<String>emptyList() : Arrays.asList(originPath);
            List<String> finalAudios = new ArrayList();
            // Collect the .wav files inside the origin directory
            for(final String path : audios) {
                FeedbackLogger.logDebug(TAG, "path: " + path);
                File file = new File(path);
                // listFiles returns null when originPath is not a readable directory, which is
                // skipped.
                File[] tempList = file.listFiles();
                if (tempList == null) {
                    continue;
                }
                for (final File f : tempList) {
                    FeedbackLogger.logDebug(TAG, "file path: " + f.getAbsolutePath());
                    // Matches on the end of the trimmed absolute path, so /rec/a.wav is kept and
                    // /rec/a.mp3 is dropped; subdirectories are not searched.
                    if(f.getAbsolutePath().trim().endsWith("wav")) {
                        FeedbackLogger.logDebug(TAG, "audiopath: " + f.getAbsolutePath());
                        finalAudios.add(f.getAbsolutePath());
                    }
                }
            }
            // If the directory held no matching files, no audio request is made.
            if (finalAudios.size() > 0) {
                Response<JsonObject> audioRes = uploadFiles(service, id2, 0, "audio", finalAudios);
                if (!checkUploadResponse(audioRes, "audio")) {
                    uploadResult = FAILED;
                    return;
                }
                saveUploadUrls(audioRes, complainReport, "audio");
            }
            final String logFilePath = complainReport.getLogPath();
            List<String> logs = TextUtils.isEmpty(logFilePath) ? Collections.<String>emptyList() : Arrays.asList(logFilePath);
            // Unlike the other types, the logs request is always sent, even with an empty path
            // list, and its result decides the final status.
            Response<JsonObject> logsRes = uploadFiles(service, id2, 0, "logs", logs);
            if (checkUploadResponse(logsRes, "logs")) {
                saveUploadUrls(logsRes, complainReport, "logs");
                // When a listener is configured, success also needs FeedbackUploader.sendFeedback
                // to return true for the report with its saved URLs.
                if (FeedbackConfig.listener != null) {
                    if (FeedbackUploader.sendFeedback(complainReport)) {
                        FeedbackLogger.logDebug("report_upload", "success");
                        uploadResult = SUCCESSFUL;
                    } else {
                        uploadResult = FAILED;
                    }
                } else {
                    uploadResult = SUCCESSFUL;
                }
            } else {
                uploadResult = FAILED;
            }
        }
    }

    /**
     * Runs on the executor thread. Any exception that escapes doUpload, including one from
     * creating the service, becomes FAILED with tid -1, which releases the waiter.
     */
    private void uploadSafely(final ComplainReport complainReport) {
        try {
            if (service == null) {
                // Only used when the constructor left no service; this one is built without the
                // timeout argument of 60.
                service = FeedbackNetwork.createFeedbackService(FeedbackNetwork.getBaseUrl());
            }
            doUpload(service, complainReport);
        } catch (Exception ex) {
            uploadResult = FAILED;
            tid = -1;
        }
    }

    /**
     * Sends every path in one multipart request authorised with the feedback token and returns the
     * raw response. It returns null when building or executing the request throws. tid is the
     * report id as a string and is parsed again here.
     */
    public Response<JsonObject> uploadFiles(IRetrofitService service, final String tid, final int offset, final String key, final List<String> pathList) {
        Response<JsonObject> response = null;
        try {
            FeedbackLogger.logDebug(key + "_size", pathList.size());
            MultipartBody imagePartBody = FeedbackNetwork.buildMultipartBody(Integer.parseInt(tid), offset, key, pathList);
            response = service.uploadFile2(
                    FeedbackNetwork.getAuthToken(),
                    imagePartBody
            ).execute();
        } catch (Exception ex) {
            FeedbackLogger.logDebug(TAG, ex.getMessage());
            // The null response is later treated as a failure by checkUploadResponse.
            return response;
        }
        return response;
    }

    // Waits for a report id to be assigned, then for the upload to finish or time out.
    public UploadStatus waitForResult() {
        // The default outcome, kept when the wait for an id times out or tid becomes -1.
        UploadStatus mResult = FAILED;
        try {
            // First phase: polls every 100 ms for a report id and gives up after 100 polls, about
            // 10 seconds.
            while (tid == 0) {
                waitCount += 1;
                Thread.sleep(100);
                if (waitCount == 100) {
                    mResult = FAILED;
                    waitCount = 0;
                    break;
                }
                // Leaves the loop as soon as creation has failed.
                if (tid == -1) {
                    mResult = FAILED;
                    break;
                }
            }
            FeedbackLogger.logDebug("report_tid", tid);
            // The second phase runs only with a real id. It returns uploadResult at once if it is
            // already set, otherwise it polls until it is set or waitCount reaches 600. For
            // example, if the id appeared after 30 polls, up to 570 more polls remain, about 57
            // seconds, before TIMEOUT.
            if (tid != -1 && tid != 0) {
                if (uploadResult == null) {
                    while (uploadResult == null) {
                        waitCount += 1;
                        Thread.sleep(100);
                        if (uploadResult != null) {
                            FeedbackLogger.logDebug("report_result", "result not null");
                            mResult = uploadResult;
                            waitCount = 0;
                            break;
                        }
                        if (waitCount >= 600) {
                            mResult = TIMEOUT;
                            waitCount = 0;
                            break;
                        }
                    }
                } else {
                    mResult = uploadResult;
                }
            }
            FeedbackLogger.logDebug("report_result", "mResult:" + mResult.toString());
            return mResult;
        } catch (InterruptedException ex) {
            FeedbackLogger.logDebug("report_result", "" + ex.getMessage());
            // An interruption during either sleep is reported as FAILED.
            return FAILED;
        }
    }

    public ComplaintReportUploader(Context context) {
        this.context = context;
        // The service is built with a timeout value of 60, so uploadSafely normally reuses it
        // rather than building one.
        this.service = FeedbackNetwork.createFeedbackServiceWithTimeout(FeedbackNetwork.getBaseUrl(), 60);
    }

    /**
     * Must be called before the instance is reused for another report; otherwise waitForResult
     * sees the previous tid and result and returns at once.
     */
    public void reset() {
        tid = 0;
        uploadResult = null;
        waitCount = 0;
    }

    /**
     * Returns true only when the body parsed to a JSON object whose code is 0. A null response, a
     * missing body or a missing code all give false, some of them through the catch below.
     */
    public boolean checkUploadResponse(Response<JsonObject> response, String type) {
        ResponseBody errorBody = null;
        try {
            JsonObject result = response.body();
            errorBody = response.errorBody();
            if (result != null) {
                if (result.isJsonObject() && result.get("code").getAsInt() == 0) {
                    FeedbackLogger.logDebug(type + "_upload", result.toString());
                    FeedbackLogger.logDebug(type + "_upload_result", "success");
                    return true;
                } else {
                    FeedbackLogger.logDebug(type + "_upload", result.toString());
                    FeedbackLogger.logDebug(type + "_upload_result", "failed");
                    return false;
                }
            } else {
                // Retrofit leaves the body null on unsuccessful responses, so the error body text
                // is logged instead. A null errorBody makes this line throw, and the catch below
                // handles it.
                FeedbackLogger.logDebug(type + "_upload", "uploadResult is null " + response.code());
                FeedbackLogger.logDebug(type + "_errorbody", "" + errorBody.string());
                return false;
            }
        } catch (Exception e) {
            // The inner try is needed because reading the error body can itself throw IOException.
            try {
                if (errorBody != null) {
                    FeedbackLogger.logDebug(type + "_errorbody_exception", "" + errorBody.string());
                }
                FeedbackLogger.logDebug(type + "_exception", "" + e.getMessage());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Copies data.file_urls from the response onto the report as JSON array text, choosing the
     * field by type. An empty array or an unrecognised type leaves the report unchanged, and any
     * exception is swallowed.
     */
    public void saveUploadUrls(Response<JsonObject> result, ComplainReport report, String type) {
        try {
            JsonObject res = result.body();
            if (res != null && res.isJsonObject()) {
                FeedbackLogger.logDebug(TAG, "result: " + res.toString());
                JsonArray urlJsonArray = res.getAsJsonObject("data").getAsJsonArray("file_urls");
                FeedbackLogger.logDebug(TAG, "urls: " + urlJsonArray.toString());
                if (urlJsonArray.size() > 0) {
                    if (type == "image") {
                        report.setImageUrls(urlJsonArray.toString());
                    } else if (type == "video") {
                        report.setVideoUrls(urlJsonArray.toString());
                    } else if (type == "logs") {
                        report.setLogUrls(urlJsonArray.toString());
                    } else if (type == "audio") {
                        report.setAudioUrls(urlJsonArray.toString());
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    // Runs the upload on a background executor.
    public void upload(final ComplainReport complainReport) {
        // Returns immediately; callers learn the outcome through waitForResult.
        ExecutorHolder.getInstance().execute(() -> uploadSafely(complainReport));
    }
}
