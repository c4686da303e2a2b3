/*
 * Fetches survey configuration for a channel and shows it in a web-view dialog, as a single
 * process-wide instance. Callers set an AdConfig and call init with an HttpRequester. fetchAd then
 * posts a JSON request and delivers the parsed SurveyEntity on the main thread. handleResponse
 * picks the first immediate or delayed survey id from such an entity and calls showDialog, either
 * at once or after the configured delay. A lifecycle observer on the host cancels delayed shows on
 * stop and closes the dialog on destroy.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeelGoodManager {
    private HttpRequester networkService;
    /**
     * init binds mainHandler to the main looper, and every request callback is posted through it.
     * handler belongs to the thread that called handleResponse, holds any pending delayed show,
     * and is set to null whenever that work is cancelled.
     */
    private Handler mainHandler, handler;
    /**
     * True from the moment showDialog builds a dialog until the dialog is dismissed, dismissDialog
     * runs, or the dialog's result callback reports false.
     */
    private boolean dialogShowing = false;
    private AdConfig config;
    private FeelgoodDialog dialog;
    private FeelGoodLifecycleObserver lifecycleObserver = new FeelGoodLifecycleObserver();

    public static FeelGoodManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getInstance call; class
         * initialization makes this lazy and thread-safe.
         */
        private static final FeelGoodManager INSTANCE = new FeelGoodManager();
    }

    public class FeelGoodLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            FeelGoodManager.this.dismissDialog();
        }

        /**
         * Cancels a pending delayed show when the host stops, but leaves an open dialog in place.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if (FeelGoodManager.this.handler != null) {
                FeelGoodManager.this.handler.removeCallbacksAndMessages(null);
                FeelGoodManager.this.handler = null;
            }
        }

    }

    public AdConfig getConfig() {
        return config;
    }

    private void sendRequest(String reportUrl, final ResponseCallback callback, Map<String, String> extra) {
        // Without a channel no URL can be built, so the request is dropped and the callback is
        // never called.
        if (config.getChannel() == null) {
            Log.e("ADFeelGoodManager", "ADFeelGoodConfig#getChannel() is null");
            return;
        }
        if (TextUtils.isEmpty(config.getDeviceId())) {
            config.setDeviceId(DeviceIdGenerator.generate());
        }
        String body = RequestBodyBuilder.build(config, reportUrl, extra);
        // Both the report URL and the origin come from the channel; the origin is sent as both
        // Origin and Referer.
        String url = SurveyUrls.getReportUrl(config.getChannel());
        String origin = SurveyUrls.getAdsUrl(config.getChannel());
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Origin", origin);
        headers.put("Referer", origin);
        headers.put("x-feelgood-api-version", "v2");

        try {
            networkService.request(url, headers, body, new HttpResponseCallback(){

                @Override
                public void onResponse(final TaskSpec response) {
                    // A null response ends here without calling either callback method.
                    if (response == null) {
                        return;
                    }
                    FeelGoodManager.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SurveyEntity detail = SurveyEntity.parse(response.getSignature());
                            callback.onSuccess(detail);
                        }
                    });
                }


            });
        }catch (final Exception e) {
            // A failure thrown synchronously by request is reported on the main thread with code
            // -1.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1, "网络请求出错", e);
                }
            });
        }

    }

    /**
     * Requires setConfig first and must run on a thread that has a Looper, because new Handler()
     * binds to the current thread's looper.
     */
    public void handleResponse(final SurveyEntity load, final AdRequest request, final WebViewCallback callback) {
        if (config == null) {
            Log.e("ADFeelGoodManager", "ADFeelGoodConfig is null");
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        if (request.getContext() instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) request.getContext();
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
        // Immediate ids take priority: the delayed list is consulted only when the immediate list
        // is null or empty, and in either list only the first id is used.
        if (load != null && load.data != null) {
            if (load.data.immediateIds != null && load.data.immediateIds.size() > 0) {
                String adId = load.data.immediateIds.get(0);
                request.setAdId(adId);
                if (load.data.configs.containsKey(adId)) {
                    JSONObject message = load.data.configs.get(adId);
                    try {
                        request.setSurveyTask(message.getJSONObject("survey_task"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog is shown even when configs has no entry for the id or survey_task is
                // missing; the request then keeps whatever survey task it already had.
                showDialog(request, callback);
            } else if (load.data.delayedIds != null && load.data.delayedIds.size() > 0) {
                String adId =  load.data.delayedIds.get(0);
                request.setAdId(adId);
                // A negative delay makes showDialog skip setting an expire date.
                request.setDelaySeconds(-1d);
                if (load.data.configs.containsKey(adId)) {
                    JSONObject message = load.data.configs.get(adId);
                    try {
                        request.setSurveyTask(message.getJSONObject("survey_task"));
                        // delay_duration is in seconds, so 5 gives postDelayed 5000 ms. A missing
                        // survey_task or delay_duration throws before postDelayed and nothing is
                        // scheduled, the same outcome as when configs lacks the id.
                        final int delay = message.getInt("delay_duration");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(request, callback);
                            }
                        }, delay * 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 关闭弹窗
     */
    public boolean dismissDialog() {
        // Returns true only when a dialog object was held; its web view is released before the
        // dialog is dismissed.
        boolean retaint = false;
        dialogShowing = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (dialog != null) {
            dialog.releaseWebView();
            DialogShower.dismiss(dialog);
            dialog = null;
            retaint = true;
        }
        return retaint;
    }

    public void showDialog(final AdRequest request, final WebViewCallback callback) {
        if (TextUtils.isEmpty(config.getDeviceId())) {
            config.setDeviceId(DeviceIdGenerator.generate());
        }
        // Cancels any still-pending delayed show, so a direct call supersedes a scheduled one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // A dialog still marked as showing is kept, and the new request is ignored.
        if (dialog != null && dialogShowing) {
            return;
        }
        if (request.getContext() != null) {
            dialogShowing = true;
            dialog = new FeelgoodDialog(request.getContext(), config, request);
            dialog.setEventListener(callback);
            dialog.setShowProgress(request.isPersistent());
            dialog.setResultCallback(new BooleanStateListener() {
                @Override
                public void onStateChanged(boolean state) {
                    // A false result clears the flag, so a later showDialog can build a new dialog
                    // even though this one is still referenced.
                    if (!state) {
                        dialogShowing = false;
                    }
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(request.getBackgroundColor()));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FeelgoodDialog feelgoodDialog = (FeelgoodDialog) dialog;
                    if (feelgoodDialog != null) {
                        feelgoodDialog.releaseWebView();
                    }
                    if (callback != null) {
                        // Reports the dialog's dismiss-enabled state together with the ad id that
                        // handleResponse chose.
                        callback.onJsResult(feelgoodDialog.isDismissEnabled(), request.getAdId());
                    }
                    dialogShowing = false;
                }
            });
            if (request.getDelaySeconds() > 0) {
                Calendar calendar = Calendar.getInstance();
                // The expiry is now plus the delay rounded up to whole milliseconds: 2.5 s gives
                // 2500 ms and 0.0012 s gives 2 ms. A zero or negative delay sets no expiry.
                calendar.add(Calendar.MILLISECOND, (int) Math.ceil(request.getDelaySeconds() * 1000));
                dialog.setExpireDate(calendar.getTime());
            }
            String url = SurveyUrls.getSurveyEmbedUrl(config.getChannel());

            dialog.loadUrl(url);
            // Only requests with the showInWindow flag are shown here; other dialogs only load the
            // URL.
            if (request.isPersistent()) {
                DialogShower.show(dialog);
            }
        }
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public void init(HttpRequester networkService) {
        this.networkService = networkService;
        // Must run before fetchAd, which logs and returns when networkService is missing, and
        // before any request, whose callbacks are posted through mainHandler.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void fetchAd(String reportUrl, Map<String, String> extra, final FetchCallback callback) {
        if (config == null) {
            Log.e("ADFeelGoodManager", "ADFeelGoodConfig is null");
            return;
        }
        if (networkService == null) {
            Log.e("ADFeelGoodManager", "INetWorkService is null");
            return;
        }
        Map<String, String> params;
        // A non-null config map is used as it is, so caller extras are merged into it and remain
        // there for later calls.
        if (config.getExtraParams() != null) {
            params = config.getExtraParams();
        } else {
            params = new HashMap<>();
        }
        if (extra != null) {
            params.putAll(extra);
        }
        // Adapts the result to the caller's FetchCallback; with a null callback the result is
        // simply dropped.
        sendRequest(reportUrl, new ResponseCallback(){

            @Override
            public void onSuccess(SurveyEntity response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(int errorcode, String message, Throwable throwable) {
                Log.d("REPORT_RESPONSE_ERROR", message);
                if (callback != null) {
                    callback.onFail(errorcode, message);
                }
            }

        }, params);
    }


    public interface ResponseCallback {
        void onSuccess(SurveyEntity response);
        void onError(int code, String message, Throwable throwable);
    }

    private FeelGoodManager() {
    }

}
