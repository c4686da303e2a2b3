/*
 * Singleton MelverenListener that passes network-layer callbacks on to NativeBridge or to
 * NativeRequestInterceptor. The reports for request start and finish, status codes, network
 * changes, host lists, request pairs and details, string arrays, errors and event codes are
 * dropped unless setEnabled(true) has run. Every other callback is forwarded unconditionally.
 * reportInitMetrics copies initialization timings into the shared TTNetInitMetrics instance and
 * sends two timing reports, either at once or five seconds later.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.TTNetInitMetrics;
import com.bytedance.frameworks.baselib.network.http.NativeRequestInterceptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MelverenBridge extends MelverenListener {
	private static volatile MelverenBridge instance;
	/**
	 * Starts false, so gated reports made before setEnabled(true) are dropped, not queued.
	 */
	private boolean enabled = false;
	/**
	 * Read but never assigned in this class, so it stays false: the check before the metric copy
	 * is skipped, and the later branches call setCronetInitSuccess(true).
	 */
	private boolean cronetInitSuccessReported = false;

	private MelverenBridge() {}

	/**
	 * Created lazily; the volatile field and the second null check inside the lock keep two
	 * threads from each building an instance.
	 */
	public static MelverenBridge getInstance() {
		if (instance == null) {
			synchronized (MelverenBridge.class) {
				if (instance == null) {
					instance = new MelverenBridge();
				}
			}
		}
		return instance;
	}

	@Override
	public void reportIntPair(int i, int j) {
		NativeBridge.getInstance().reportIntPair(i, j);
	}

	@Override
	public Map<String, String> processRequestHeaders(String url, Map<String, String> headers) {
		// The returned headers are whatever NativeBridge produces from the URL and the incoming
		// map.
		return NativeBridge.getInstance().processRequestHeaders(url, headers);
	}

	@Override
	public void onRequestStart(String url) {
		if (enabled) {
			NativeBridge.getInstance().onRequestStart(url);
		}
	}

	@Override
	public void onRequestFinish() {
		if (enabled) {
			NativeBridge.getInstance().onRequestFinish();
		}
	}

	@Override
	public void reportInitMetrics(long networkThreadStartTime, long networkThreadEndTime, long executeWaitingTaskEndTime,
	                               long preconnectStartTime, long nqeInitDuration, long prefsInitDuration, long channelInitDuration,
	                               long contextBuilderDuration, long tncConfigDuration, long updateAppinfoDuration, long netlogInitDuration,
	                               long nqeDetectDuration, long preconnectDuration, long sslSessionDuration, long melverenConfigDuration,
	                               long installCertDuration) {
		if (cronetInitSuccessReported) {
			TTNetInitMetrics.setCronetInitSuccess(true);
		}

		TTNetInitMetrics metrics = TTNetInitMetrics.inst();
		// A tid of 0 makes getThreadPriority read the calling thread, so this records the priority
		// of whichever thread delivers the metrics.
		metrics.netThreadPriority = android.os.Process.getThreadPriority(0);
		// These six slots are filled from Metrics' static fields rather than from the arguments,
		// so they hold whatever Metrics was last given.
		metrics.initThreadStart = Metrics.pauseTime;
		metrics.initThreadEnd = Metrics.stopTime;
		metrics.loadCronetSoStart = Metrics.launchTime;
		metrics.loadCronetSoEnd = Metrics.resumeTime;
		metrics.cronetInitTimingInfoJsonStr = Metrics.sessionName;
		metrics.abTestStr = Metrics.sessionId;
		// The end stamp uses System.nanoTime, so it only compares meaningfully with other nanoTime
		// readings.
		metrics.cronetInitEnd = System.nanoTime();
		metrics.networkThreadStartTime = networkThreadStartTime;
		metrics.networkThreadEndTime = networkThreadEndTime;
		metrics.executeWaitingTaskEndTime = executeWaitingTaskEndTime;
		metrics.preconnectStartTime = preconnectStartTime;
		metrics.nqeInitDuration = nqeInitDuration;
		metrics.prefsInitDuration = prefsInitDuration;
		metrics.channelInitDuration = channelInitDuration;
		metrics.contextBuilderDuration = contextBuilderDuration;
		metrics.tncConfigDuration = tncConfigDuration;
		metrics.updateAppinfoDuration = updateAppinfoDuration;
		metrics.netlogInitDuration = netlogInitDuration;
		metrics.nqeDetectDuration = nqeDetectDuration;
		metrics.preconnectDuration = preconnectDuration;
		metrics.sslSessionDuration = sslSessionDuration;
		metrics.melverenConfigDuration = melverenConfigDuration;
		metrics.installCertDuration = installCertDuration;
		
		// Captured before any scheduling, so the delayed task uses the value read at report time.
		final long cronetStartTime = NativeBridge.getInstance().getCronetStartTime();

		// While the layer's init is incomplete, both reports are built five seconds later on the
		// scheduled executor from whatever the metrics hold by then; otherwise they are built and
		// sent immediately.
		if (!TTNetInitMetrics.inst().checkMelveRenLayerInitComplete()) {
			ThreadPools2.getScheduledExecutor().schedule(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = TTNetInitMetrics.inst().constructMelveRenInitTimingInfo();
					JSONObject v2JsonObject = TTNetInitMetrics.inst().constructMelveRenInitTimingInfoV2(cronetStartTime);
					// The two reports go out under separate keys, and only the second one takes
					// the captured start time.
					NativeBridge.getInstance().reportMonitorLog(jsonObject.toString(), "melveren_init");
					NativeBridge.getInstance().reportMonitorLog(v2JsonObject.toString(), "melveren_init_v2");
				}
			}, 5L, TimeUnit.SECONDS);
			// In this branch, success is flagged right after scheduling and before the delayed
			// reports are built.
			if (!cronetInitSuccessReported) {
				TTNetInitMetrics.setCronetInitSuccess(true);
			}
		} else {
			JSONObject jsonObject = TTNetInitMetrics.inst().constructMelveRenInitTimingInfo();
			JSONObject v2JsonObject = TTNetInitMetrics.inst().constructMelveRenInitTimingInfoV2(cronetStartTime);
			// In this branch, success is flagged before either report is sent.
			if (!cronetInitSuccessReported) {
				TTNetInitMetrics.setCronetInitSuccess(true);
			}
			NativeBridge.getInstance().reportMonitorLog(jsonObject.toString(), "melveren_init");
			NativeBridge.getInstance().reportMonitorLog(v2JsonObject.toString(), "melveren_init_v2");
		}
	}

	@Override
	public void reportStatusCodes(boolean cronetEnabled, List<Integer> statusCodes) {
		if (enabled) {
			NativeBridge.getInstance().reportStatusCodes(cronetEnabled, statusCodes);
		}
	}

	@Override
	public void onNetworkChanged() {
		if (enabled) {
			NativeBridge.getInstance().onNetworkChanged();
		}
	}

	@Override
	public void onNetworkTypeChanged(int type) {
		NativeBridge.getInstance().onNetworkTypeChanged(type);
	}

	@Override
	public void reportPerformance(int i, int j) {
		NativeBridge.getInstance().reportPerformance(i, j);
	}

	@Override
	public void onErrorCode(int errorCode) {
		NativeBridge.getInstance().onErrorCode(errorCode);
	}

	@Override
	public void reportTriple(int i, int j, int k) {
		NativeBridge.getInstance().reportTriple(i, j, k);
	}

	@Override
	public void onLoadState(int loadState) {
		NativeBridge.getInstance().onLoadState(loadState);
	}

	@Override
	public void reportHostList(List<String> list1, List<String> list2) {
		if (enabled) {
			NativeBridge.getInstance().reportHostList(list1, list2);
		}
	}

	@Override
	public void reportLatency(int i, double d1, double d2, double d3, double d4) {
		NativeBridge.getInstance().reportLatency(i, d1, d2, d3, d4);
	}

	@Override
	public void reportCount(int i, int j, int k) {
		NativeBridge.getInstance().reportCount(i, j, k);
	}

	@Override
	public String interceptRequest(String url, Map<String, String> headers, List<String> content) {
		// Request and response interception both call NativeRequestInterceptor's static hooks
		// directly, bypassing NativeBridge and the enabled gate.
		return NativeRequestInterceptor.onCallRequestInterceptorToStart(url, headers, content);
	}

	@Override
	public void reportRequestPair(String s1, String s2, String s3) {
		if (enabled) {
			NativeBridge.getInstance().reportRequestPair(s1, s2, s3);
		}
	}

	@Override
	public String interceptResponse(String url, Map<String, List<String>> headers, int statusCode) {
		return NativeRequestInterceptor.onCallResponseInterceptorToStart(url, headers, statusCode);
	}

	@Override
	public void reportRequestDetail(String s1, String s2, String s3, String s4, String s5, String s6) {
		if (enabled) {
			NativeBridge.getInstance().reportRequestDetail(s1, s2, s3, s4, s5, s6);
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
		NativeBridge.getInstance().setDebugMode(debug);
	}

	@Override
	public void reportStrings(String[] values, String key) {
		if (enabled) {
			NativeBridge.getInstance().reportStrings(values, key);
		}
	}

	@Override
	public void flushLogs() {
		// Flushing goes to LogFlusher whatever the enabled flag says.
		LogFlusher.flush();
	}

	@Override
	public void reportRequestStats(String url, String method, int i, int j, int k, List<String> list, String s) {
		NativeBridge.getInstance().reportRequestStats(url, method, i, j, k, list, s);
	}

	@Override
	public void reportError(String errorInfo) {
		if (enabled) {
			NativeBridge.getInstance().reportError(errorInfo);
		}
	}

	/**
	 * Not part of MelverenListener; dropped like the other gated reports while disabled.
	 */
	public void reportEventCode(String s1, int i) {
		if (enabled) {
			NativeBridge.getInstance().reportEventCode(s1, i);
		}
	}

	/**
	 * Affects only later calls; reports already dropped are not replayed.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
