/*
 * Sends a complaint report to the feedback server and then uploads its attachments, reporting the
 * outcome through two volatile fields that a polling caller reads. uploadAsync runs upload on the
 * thread pool. doUpload posts the report JSON when it has no id, then uploads images, screen
 * recording, wav recordings and logs in that order under the server id, stopping at the first
 * failed upload. waitForResult, on the calling thread, first waits for taskId to leave 0, then for
 * result to be set. reset is needed before an instance is reused, since leftover values would end
 * both waits at once.
 */
package unnamed;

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

public class ReportUploader {
    private static final String TAG = "d16";
    /**
     * 0 means no outcome yet, -1 means the report could not be created, and any other value is the
     * server-issued report id; the first phase of waitForResult keys on this.
     */
    private volatile int taskId = 0;
    /**
     * Final outcome, null until doUpload or upload sets it.
     */
    public volatile UploadManager.Result result = null;
    IRetrofitService service;
    Context context;
    /**
     * Poll counter shared by both phases of waitForResult.
     */
    int waitCount = 0;

    public ReportUploader(Context context) {
        this.context = context;
        service = RetrofitFactory.createService(RetrofitFactory.getBaseUrl(), 60);
    }

    public void reset() {
        taskId = 0;
        result = null;
        waitCount = 0;
    }

    /**
     * Runs on the pool thread. A report that already carries a reportId skips creation, so only
     * its attachments are sent.
     */
    private void doUpload(IRetrofitService service, ComplainReport report) throws JsonParseException {
        JsonObject jsonObject = ReportJsonBuilder.build(context, report);
        if (report.getReportId() == null) {
            JsonObject reportRequestResponse = null;
            try {
                reportRequestResponse = service.uploadReport(RetrofitFactory.getToken(), "application/json", jsonObject)
                        .execute().body();
                // A null body, an empty rendering or a JSON object with no members counts as
                // failure, as does a code other than 0; a missing code or data field throws and
                // lands in the catch with the same outcome.
                if (reportRequestResponse != null && !reportRequestResponse.toString().isEmpty() && reportRequestResponse.size() != 0) {
                    AppLog.log("response", reportRequestResponse.toString());

                    if (reportRequestResponse.get("code").getAsInt() == 0) {
                        report.setReportId(reportRequestResponse.get("data").getAsJsonObject().get("report_id").getAsString());
                    } else {
                        //上报失败
                        result = UploadManager.Result.FAILED;
                        taskId = -1;
                    }
                } else {
                    //上报失败
                    result = UploadManager.Result.FAILED;
                    taskId = -1;
                }
            } catch (Exception e) {
                AppLog.logError("report_failed", "" + e.getMessage());

                //上报失败
                result = UploadManager.Result.FAILED;
                taskId = -1;
            }
        }

        // tid stays null after a failed creation, so every attachment upload is skipped and taskId
        // remains -1.
        String tid = report.getReportId();
        Response<JsonObject> uploadFilesResult = null;
        if (tid != null) {
            //通过服务端生成的tid把文件和上报的内容对应起来
            taskId = Integer.parseInt(tid);
            AppLog.log("upload_files", "start tid " + taskId);

            //上传图片
            List<String> imagePathList = report.getImagePaths();
            if (imagePathList.size() > 0) {
                uploadFilesResult = uploadFile(service, tid, 0, "image", imagePathList);
                if (!isUploadSuccessful(uploadFilesResult, "image")) {
                    result = UploadManager.Result.FAILED;
                    return;
                } else {
                    saveUploadedUrls(uploadFilesResult, report, "image");
                }

            }


            // 上传录屏
            String videoPath = report.getVideoPath();
            AppLog.log("video_path", videoPath);
            // A null or empty path yields an empty list, and the video upload is skipped.
            List<String> videoPathList = TextUtils.isEmpty(videoPath) ? Collections.emptyList() : Arrays.asList(videoPath);
            if (videoPathList.size() > 0) {
                uploadFilesResult = uploadFile(service, tid, 0, "video", videoPathList);
                if (!isUploadSuccessful(uploadFilesResult, "video")) {
                    result = UploadManager.Result.FAILED;
                    return;
                } else {
                    saveUploadedUrls(uploadFilesResult, report, "video");
                }
            }

            //上传目录中的wav录音
            String originPath = report.getOriginPath();

            AppLog.log(TAG, "originPath: " + originPath);
            // originPath is treated as a directory: listFiles returns null for a plain file or a
            // missing path, which skips it, and only entries whose absolute path ends in wav are
            // collected.
            List<String> originAudioPathList = TextUtils.isEmpty(originPath) ? Collections.emptyList() : Arrays.asList(originPath);
            List<String> audioPaths = new ArrayList<>();

            for (String path : originAudioPathList) {
                AppLog.log(TAG, "path: " + path);
                File file = new File(path);
                File[] files = file.listFiles();
                if (files == null) {
                    continue;
                }
                for (File audioFile : files) {
                    AppLog.log(TAG, "file path: " + audioFile.getAbsolutePath());
                    if (audioFile.getAbsolutePath().trim().endsWith("wav")) {
                        AppLog.log(TAG, "audiopath: " + audioFile.getAbsolutePath());
                        audioPaths.add(audioFile.getAbsolutePath());
                    }

                }
            }
            if (audioPaths.size() > 0) {
                uploadFilesResult = uploadFile(service, tid, 0, "audio", audioPaths);
                if (!isUploadSuccessful(uploadFilesResult, "audio")) {
                    result = UploadManager.Result.FAILED;
                    return;
                } else {
                    saveUploadedUrls(uploadFilesResult, report, "audio");
                }
            }

            //上传日志
            String logpath = report.getLogPath();

            List<String> uploadFile = TextUtils.isEmpty(logpath) ? Collections.emptyList() : Arrays.asList(logpath);
            // Unlike the other attachments, logs are sent even when the list is empty, and only
            // this step can set SUCCESSFUL.
            uploadFilesResult = uploadFile(service, tid, 0, "logs", uploadFile);
            if (!isUploadSuccessful(uploadFilesResult, "logs")) {
                result = UploadManager.Result.FAILED;
                return;
            } else {
                saveUploadedUrls(uploadFilesResult, report, "logs");
                // With a callback configured, success also requires ReportValidator to accept the
                // report now that its URLs are filled in.
                if (FeedbackConfig.callback != null) {
                    if (ReportValidator.validate(report)) {
                        AppLog.log("report_upload", "success");
                        result = UploadManager.Result.SUCCESSFUL;
                    } else {
                        result = UploadManager.Result.FAILED;
                    }
                } else {
                    result = UploadManager.Result.SUCCESSFUL;
                }
            }
        }

    }


    /**
     * Creates a default service if none exists and turns any exception escaping doUpload, such as
     * a JSON build error, into FAILED with taskId -1, which releases a waiter.
     */
    private void upload(ComplainReport report) {

        try {
            if (service == null) {
                service = RetrofitFactory.createDefaultService(RetrofitFactory.getBaseUrl());
            }
            doUpload(service, report);
        } catch (Exception e) {
            result = UploadManager.Result.FAILED;
            taskId = -1;
        }
    }


    /**
     * Sends the files as one multipart request tagged with tid, index and type. Any failure,
     * including a non-numeric tid, is logged and yields null, which isUploadSuccessful then
     * reports as false.
     */
    public Response<JsonObject> uploadFile(IRetrofitService service, String tid, int index, String type, List<String> files) {
        try {
            AppLog.logValue(type + "_size", files.size());
            MultipartBody RequestBody = RetrofitFactory.buildMultipartBody(Integer.parseInt(tid), index, type, files);
            return service.uploadFile2(RetrofitFactory.getToken(), RequestBody).execute();
        } catch (Exception e) {
            AppLog.log(TAG, e.getMessage());

        }
        return null;
    }


    /**
     * Phase one polls taskId every 100 ms; if it is still 0 after 100 polls (about 10 s) or
     * becomes -1, the answer is FAILED. Phase two, for a real id, returns result at once if it is
     * set, else polls until it appears or waitCount reaches 600.
     */
    public UploadManager.Result waitForResult() {
        UploadManager.Result waitRnt = UploadManager.Result.FAILED;
        try {
            while (true) {
                if (taskId != 0) {
                    break;
                } else {
                    waitCount++;
                    Thread.sleep(100);
                    if (waitCount == 100) {
                        waitRnt = UploadManager.Result.FAILED;
                        waitCount = 0;
                        break;
                    }
                }
                if (taskId == -1) {
                    waitRnt = UploadManager.Result.FAILED;
                    break;
                }
            }

            AppLog.logValue("report_tid", taskId);

            // waitCount is not reset when phase one ends on a real id, so the 600-poll limit
            // covers both phases: an id seen after 30 polls leaves at most 570 more, about 57 s.
            if (taskId != -1 && taskId != 0) {
                if (result == null) {
                    while (true) {
                        if (result != null) {
                            break;
                        } else {
                            waitCount++;
                            Thread.sleep(100);
                            if (result != null) {
                                AppLog.log("report_result", "result not null");
                                waitRnt = result;
                                waitCount = 0;
                                break;
                            }
                            if (waitCount >= 600) {
                                waitRnt = UploadManager.Result.TIMEOUT;
                                waitCount = 0;
                                break;
                            }
                        }
                    }
                } else {
                    waitRnt = result;
                }
            }

            AppLog.log("report_result", "mResult:" + waitRnt.toString());
            return waitRnt;
        } catch (InterruptedException e) {

            // Interruption during either sleep gives up with FAILED.
            AppLog.log("report_result", "" + e.getMessage());
            return UploadManager.Result.FAILED;
        }
    }


    /**
     * Success means the body is a JSON object whose code is 0. A null body logs the HTTP status
     * and the error body; a null response or a missing code throws into the catch, which logs what
     * it can and returns false.
     */
    public boolean isUploadSuccessful(Response<JsonObject> response, String reason) {
        ResponseBody errorBody = null;
        try {
            JsonObject uploadResult = response.body();
            errorBody = response.errorBody();

            if (uploadResult != null) {
                if (uploadResult.isJsonObject() && uploadResult.get("code").getAsInt() == 0) {
                    AppLog.log(reason + "_upload", uploadResult.toString());
                    AppLog.log(reason + "_upload_result", "success");
                    return true;
                } else {
                    AppLog.log(reason + "_upload", uploadResult.toString());
                    AppLog.log(reason + "_upload_result", "failed");
                }
            } else {
                AppLog.log(reason + "_upload", "uploadResult is null " + response.code());
                AppLog.log(reason + "_errorbody", "" + errorBody.string());
            }
        } catch (Exception e) {
            try {
                if (errorBody != null) {
                    AppLog.log(reason + "_errorbody_exception", "" + errorBody.string());
                }
                AppLog.log(reason + "_exception", "" + e.getMessage());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
        return false;
    }


    /**
     * Stores the JSON text of data.file_urls on the report field chosen by type. An empty array
     * leaves the report unchanged, and a malformed body is printed and ignored, so the upload it
     * follows still counts as done.
     */
    public void saveUploadedUrls(Response<JsonObject> response, ComplainReport report, String type) {
        try {
            JsonObject uploadResult = response.body();
            if (uploadResult != null && uploadResult.isJsonObject()) {
                AppLog.log(TAG, "result: " + uploadResult.toString());

                JsonObject data = uploadResult.getAsJsonObject("data");
                JsonArray urls = data.getAsJsonArray("file_urls");
                AppLog.log(TAG, "urls: " + urls.toString());

                if (urls.size() > 0) {
                    if (type == "image") {
                        report.setImageUrls(urls.toString());
                    } else if (type == "video") {
                        report.setVideoUrls(urls.toString());
                    } else if (type == "logs") {
                        report.setLogUrls(urls.toString());
                    } else if (type == "audio") {
                        report.setAudioUrls(urls.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the outcome is seen only through taskId and result, for example via
     * waitForResult.
     */
    public void uploadAsync(ComplainReport report) {

        ThreadPool.getInstance().execute(() -> {
            upload(report);
        });
    }

}
