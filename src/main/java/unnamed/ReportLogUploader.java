/*
 * Contract for sending upload requests and submitting log bodies parsed as JSON.
 */
package unnamed;

import org.json.JSONException;

public interface ReportLogUploader {
    ResultInfo sendRequest(UploadRequest request) throws InterruptedException;

    boolean logCollect(String body) throws JSONException;
}
