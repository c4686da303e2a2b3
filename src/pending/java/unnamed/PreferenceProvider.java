/*
 * Uploads report data and collects logs through a StorageHandle shared across the process.
 * getInstance lazily builds both the singleton and the handle, and the instance methods depend on
 * that handle.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class PreferenceProvider implements ReportLogUploader {

    public static ReportLogUploader instance;
    public static StorageHandle storageHandle;

    /**
     * Returns null for a null context, even when an instance already exists. The handle and
     * instance are created only on the first non-null call, so spName on later calls is ignored.
     */
    public static ReportLogUploader getInstance(Context context, String spName) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            storageHandle = StorageFactory.createStorage(context, spName);
            instance = new PreferenceProvider();
        }
        return instance;
    }

    @Override
    public ResultInfo sendRequest(ReportRequest snRequest) throws InterruptedException {
        //组装成 DataReportRequest 对象
        DataReportRequest reportRequest = ReportConverter.toDataReportRequest(snRequest);
        // Converts the request to the storage layer's form, reports it, and converts the reply
        // back. storageHandle must already be set by getInstance.
        ResultInfo result = ReportConverter.toResultInfo(storageHandle.reportData(reportRequest));
        return result;
    }

    @Override
    public boolean logCollect(String laus) throws JSONException {
        return storageHandle.logCollect(laus);
    }
}
