/*
 * Client that sends data reports and log uploads through two remote service proxies, built once
 * from an RPC client configured with a user id. reportData is blocking for its caller: it hands
 * the request to a DataReportTask on a new thread, then polls the static lastResult until the task
 * stores an answer or about five minutes pass. logCollect encodes the JSON with
 * StringUtils5.gzipBase64, calls the log service on the current thread and reads the reply's
 * success flag.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReportClient implements StorageHandle {

    /**
     * Created on the first getInstance call and then reused.
     */
    public static DataReportClient instance;
    /**
     * Volatile so the polling thread sees the value the task writes without sharing a lock with
     * it.
     */
    public static volatile DataReportResult lastResult;
    private static final Object REPORT_LOCK = new Object();
    public w rpcClient;
    public BugTrackMessageService bugTrackService;
    public DataReportService dataReportService;

    /**
     * Synchronized so only one instance is created. The context and user id of the first call are
     * kept, and later arguments are ignored.
     */
    public static synchronized DataReportClient getInstance(Context context, String userId) {
        if (instance == null) {
            instance = new DataReportClient(context, userId);
        }
        return instance;
    }

    public DataReportClient(Context context, String userId) {
        rpcClient = null;
        bugTrackService = null;
        dataReportService = null;
        // Both proxies share this one config, which carries the user id.
        aa rpcConfig = new aa();
        rpcConfig.a(userId);
        rpcClient = new h_2(context);
        bugTrackService = rpcClient.a(BugTrackMessageService.class, rpcConfig);
        dataReportService = rpcClient.a(DataReportService.class, rpcConfig);
    }

    @Override
    public DataReportResult reportData(DataReportRequest request) throws InterruptedException {
        // A null request returns null at once, without touching lastResult.
        if (request == null) {
            return null;
        }
        synchronized (REPORT_LOCK) {
            if (dataReportService != null) {
                // The result is read from the static `lastResult`, which `setLastResult` writes. All
                // callers share this field, so reports run one at a time and it is cleared before each.
                lastResult = null;
                new Thread(new DataReportTask(this, request)).start();
                // Poll in 50 ms steps until the task stores a result or the wait runs out.
                int timeout = 300000;
                // The budget starts at 300000 ms, and the loop continues while it is still at
                // least 0. That allows up to 6001 sleeps, about 300 s, before returning whatever
                // lastResult holds, which may still be null.
                while (lastResult == null && timeout >= 0) {
                    Thread.sleep(50);
                    timeout -= 50;
                }
            }
            // When the service proxy is null, no task runs, and the value lastResult already holds
            // is returned.
            return lastResult;
        }
    }

    @Override
    public boolean logCollect(String json) throws JSONException {
        if (StringUtils5.isBlank(json)) {
            return false;
        }
        boolean result = false;
        // Without the log service proxy, the method returns false.
        if (bugTrackService != null) {
            String buffer = null;
            try {
                String logZip = StringUtils5.gzipBase64(json);
                buffer = bugTrackService.logCollect(logZip);
            } catch (Throwable th) {
            }
            // A failed call or a blank reply leaves the result false. Otherwise the reply is
            // parsed as JSON and its success value cast to boolean; a parse failure surfaces as
            // the declared JSONException.
            if (!StringUtils5.isBlank(buffer)) {
                result = (boolean) new JSONObject(buffer).get("success");
            }
        }
        return result;
    }

    public static DataReportService getDataReportService(DataReportClient dataReportClient) {
        return dataReportClient.dataReportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    /**
     * Returns its argument, so a caller can store the value and use it in one expression.
     */
    public static DataReportResult setLastResult(DataReportResult dataReportResult) {
        lastResult = dataReportResult;
        return dataReportResult;
    }
}
