/*
 * Runnable that sends one report request through the client's report service and stores the
 * outcome in DataReportClient's static last-result slot. On any failure it stores a fresh result
 * marked unsuccessful, whose resultCode carries the stack trace text.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DataReportTask implements Runnable {
    public final DataReportRequest reportRequest;
    public final DataReportClient uploader;

    public DataReportTask(DataReportClient client, DataReportRequest request) {
        this.uploader = client;
        this.reportRequest = request;
    }

    @Override
    public void run() {
        try {
            DataReportResult result = DataReportClient.getDataReportService(this.uploader).reportData(this.reportRequest);
            DataReportClient.setLastResult(result);
        } catch (Throwable e) {
            // The new result is stored first, and its fields are then filled in through
            // getLastResult.
            DataReportClient.setLastResult(new DataReportResult());
            DataReportClient.getLastResult().success = false;
            DataReportClient.getLastResult().resultCode = "static data rpc upload error, " + StringUtils5.stackTraceToString(e);
            StringUtils5.stackTraceToString(e);
        }
    }
}
