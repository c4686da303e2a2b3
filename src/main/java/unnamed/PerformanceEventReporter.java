/*
 * Static helpers that turn metric data into event objects inside a Runnable posted to
 * AsyncEventManager. When the Runnable runs, the event is enqueued on ApmEventPipeline, or on
 * ApiLogConfig for API events. Event construction happens inside the Runnable.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 日志统计打点
 *
 */
public class PerformanceEventReporter {
    /**
     * The JSON objects are captured by reference, so changes the caller makes after this call can
     * end up in the event.
     */
    public static void reportEvent(final String eventName, final JSONObject metric, final JSONObject categroy, final JSONObject extra) {
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                PerformanceEvent event = new PerformanceEvent(eventName, "", metric, categroy, extra);
                ApmEventPipeline.getInstance().enqueue(event);
            }
        });
    }

    /**
     * Always named "api_all" and recorded through ApiLogConfig, not ApmEventPipeline.
     */
    public static void reportApiEvent(final long startTime, final long endTime, final String method, final String apiType, final String url, final int errorCode,final JSONObject jSONObject){
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ApiEvent event = new ApiEvent("api_all",startTime,endTime,method, apiType, url,errorCode,jSONObject);
                ApiLogConfig.getInstance().enqueue(event);
            }
        });
    }

    public static void reportStart(final JSONObject json, long start_time, long end_time) {
        try {
            // The extra object is built on the calling thread before posting; any exception while
            // building it is printed and nothing is posted.
            final JSONObject startJson = new JSONObject();
            startJson.put("begin_time", start_time);
            startJson.put("end_time", end_time);
            startJson.put("from", "monitor-plugin");
            AsyncEventManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The caller's json becomes the metric object and startJson the extra; no
                    // category is attached.
                    PerformanceEvent event = new PerformanceEvent("start", "", json, null, startJson);
                    ApmEventPipeline.getInstance().enqueue(event);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLog(final String eventName, final String metric, final JSONObject categroy) {
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {

                // Unlike the other helpers, the metric here is a plain string handed to
                // UiActionLog, with no extra object.
                UiActionLog uiActionLog=new UiActionLog(eventName,metric,categroy,null);
                ApmEventPipeline.getInstance().enqueue(uiActionLog);
            }
        });
    }

    public static void reportPageLoad(final String type, final String tracePhase, final long duration){
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Metrics hold a single entry keyed by the phase name: phase "render" with
                    // duration 120 gives {"render":120}, and category {"scene":type}.
                    JSONObject metrics = new JSONObject();
                    metrics.put(tracePhase, duration);

                    JSONObject categroy = new JSONObject();
                    categroy.put("scene",type);
                    PerformanceEvent performanceEvent = new PerformanceEvent("page_load", "page_load", metrics, categroy, null);
                    ApmEventPipeline.getInstance().enqueue(performanceEvent);
                }catch (Exception e){

                }
            }
        });
    }
}
