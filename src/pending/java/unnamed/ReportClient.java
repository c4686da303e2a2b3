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

/**
 * Sends data reports and log text through RPC service proxies that share one client. A
 * process-wide instance is created on first request. reportData runs each report on its own thread
 * and waits for the shared lastResult, while logCollect calls its service directly and reads a
 * success flag from the JSON reply.
 */
public class ReportClient implements ReportApi {

	public static ReportClient instance = null;

	public w client = null;
	public BugTrackMessageService bugTrackService = null;
	public DataReportService dataReportService = null;
	/**
	 * Volatile so that the polling thread in reportData sees a value written by another thread.
	 */
	public static volatile DataReportResult lastResult = null;
	private static final Object REPORT_LOCK = new Object();

	public ReportClient(Context mContext, String appKey) {
		aa config = new aa();
		config.a(appKey);
		this.client = new h_2(mContext);
		this.bugTrackService = this.client.a(BugTrackMessageService.class, config);
		this.dataReportService = this.client.a(DataReportService.class, config);
	}

	/**
	 * Only the first call's context and appKey take effect. Later calls return the same instance
	 * whatever they pass.
	 */
	public static synchronized ReportClient getInstance(Context mContext, String appKey) {
		if (instance == null) {
			instance = new ReportClient(mContext, appKey);
		}
		return instance;
	}

	public static DataReportService getDataReportService(ReportClient reportClient) {
		return reportClient.dataReportService;
	}

	public static DataReportResult setLastResult(DataReportResult result) {
		lastResult = result;
		return result;
	}

	public static DataReportResult getLastResult() {
		return lastResult;
	}

	@Override
	public DataReportResult reportData(DataReportRequest request) throws InterruptedException {
		if (request == null) {
			return null;
		}
		DataReportService service = getDataReportService(this);
		// The lock serializes reports, so one call cannot clear or read another call's lastResult.
		synchronized (REPORT_LOCK) {
			if (service != null) {
				setLastResult(null);
				new Thread(new ReportTask(this, request)).start();
				// Starts from a budget of 15*20*1000 = 300000 ms and spends 50 ms per sleep, so it
				// waits about five minutes at most before returning whatever lastResult holds,
				// possibly null.
				for (int i = 15 * 20 * 1000; getLastResult() == null && i >= 0; i = i - 50 ) {
					Thread.sleep(50);
				}
			}
			return getLastResult();
		}
	}

	@Override
	public boolean logCollect(String data) throws JSONException {
		if (LogUtils2.isEmpty(data)) {
			return false;
		}
		boolean success = false;
		if (this.bugTrackService != null) {
			String result = null;
			try {
				result = this.bugTrackService.logCollect(LogUtils2.prepareLog(data));
			} catch (Throwable t) {
				result = null;
			}
			if (!LogUtils2.isEmpty(result)) {
				// A reply that is not valid JSON, or that has no "success" key, throws
				// JSONException to the caller.
				Object object = new JSONObject(result).get("success");
				success = (Boolean) object;
			}
		}
		return success;
	}

}
