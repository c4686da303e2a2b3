/*
 * Coordinates a survey flow through one process-wide instance. init supplies the network service
 * and a main-thread handler, setConfig supplies the configuration, and report sends a JSON request
 * whose outcome is posted to the main thread. handleResponse takes the first immediate or delayed
 * task from a response and shows the survey dialog either now or after the task's delay, using
 * delayHandler. The config, the current dialog, the dialogShowing flag and delayHandler are shared
 * by all methods. dismiss and the lifecycle observer cancel pending delays, and dismiss also
 * closes the dialog.
 */
package com.bytedance.feelgood;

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

import unnamed.DialogHelper;
import unnamed.DialogListener;
import unnamed.FeelGoodConfig;
import unnamed.INetWorkService;
import unnamed.IdGenerator;
import unnamed.ReportCallback;
import unnamed.RequestBodyBuilder;
import unnamed.ResponseCallback;
import unnamed.ResponseEntity;
import unnamed.ShowStateListener;
import unnamed.SurveyRequest;
import unnamed.TaskResponse;

public class ADFeelGoodManager {

    private INetWorkService networkService;
    private FeelGoodConfig config;
    private FeelGoodDialog dialog;
    /**
     * Set when showDialog creates a dialog. Cleared by dismiss, by the dialog's dismiss listener,
     * and when its show-state listener reports not showing. While it is true and a dialog exists,
     * showDialog does nothing.
     */
    private boolean dialogShowing = false;
    /**
     * Bound to the main looper in init; sendRequest posts every callback through it so callers
     * receive them on the main thread.
     */
    private Handler mainHandler;
    //内部消息队列，用于延时显示弹窗
    private Handler delayHandler;
    /**
     * One observer instance is shared by every LifecycleOwner that handleResponse registers it
     * with, so a stop or destroy of any of them affects the manager's single dialog and delay
     * queue.
     */
    private FeelGoodLifecycle lifecycleObserver = new FeelGoodLifecycle();

    private ADFeelGoodManager() {
    }

    public static ADFeelGoodManager getInstance() {
        // Holder-class idiom: INSTANCE is created when SingletonHolder is first loaded, on the
        // first getInstance call, and JVM class initialization guarantees a single instance.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ADFeelGoodManager INSTANCE = new ADFeelGoodManager();
    }

    /**
     * 接口回调
     */
    public interface FeelGoodCallback {
        void onSuccess(TaskResponse taskResponse);

        void onError(int errorCode, String errorMessage, Throwable e);
    }

    /**
     * 初始化网络服务
     */
    public void init(INetWorkService networkService) {
        this.networkService = networkService;
        // A new Handler is created on every init call; it targets the main looper whatever thread
        // calls init.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 请求Feel Good服务
     *
     * @param param    请求参数
     * @param data     附加参数（可以为null）
     * @param callback 回调 （可以为null不回调）
     */
    public void report(String param, Map<String, String> data, final ReportCallback callback) {
        // Both checks only log and return, so the caller's callback is never invoked when config
        // or networkService is missing.
        if (config == null) {
            Log.e("ADFeelGoodManager", "ADFeelGoodConfig is null");
            return;
        }
        if (networkService == null) {
            Log.e("ADFeelGoodManager", "INetWorkService is null");
            return;
        }
        Map<String, String> params;
        // Entries in data replace extra params that have the same key; for example, extra {a=1}
        // with data {a=2} sends a=2.
        if (config.getExtraParams() != null) {
            params = config.getExtraParams();
        } else {
            params = new HashMap<>();
        }
        if (data != null) {
            params.putAll(data);
        }
        // Adapts to the caller's ReportCallback. On success the parsed TaskResponse is passed
        // through; on error the message is logged and onFail receives only the code and message.
        ADFeelGoodManager.FeelGoodCallback feelGoodCallback = new ADFeelGoodManager.FeelGoodCallback() {
            @Override
            public void onSuccess(TaskResponse taskResponse) {
                if (callback != null) {
                    callback.onSuccess(taskResponse);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable e) {
                Log.d("REPORT_RESPONSE_ERROR", errorMessage);
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }
        };
        sendRequest(param, feelGoodCallback, params);
    }

    /**
     * 发送上报请求
     *
     * @param param            请求参数
     * @param feelGoodCallback 回调
     * @param data             附加参数
     */
    private void sendRequest(String param, FeelGoodCallback feelGoodCallback,
                             Map<String, String> data) {
        // Returns without calling the callback when no channel is set, since both the URL and the
        // Origin/Referer value come from the channel.
        if (config.getChannel() == null) {
            Log.e("ADFeelGoodManager", "ADFeelGoodConfig#getChannel() is null");
            return;
        }
        // A device id is generated once and stored in the config, so later requests and showDialog
        // reuse it.
        if (TextUtils.isEmpty(config.getDeviceId())) {
            config.setDeviceId(IdGenerator.generate());
        }
        String body = RequestBodyBuilder.build(config, param, data);
        String url = UrlHelper.getReportUrl(config.getChannel());
        String reforer = UrlHelper.getOrigin(config.getChannel());
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Origin", reforer);
        headers.put("Referer", reforer);
        headers.put("x-feelgood-api-version", "v2");
        try {
            networkService.request(url, headers, body, new ResponseCallback() {
                @Override
                public void onResponse(ResponseEntity responseEntity) {
                    // A null response entity ends the call with neither success nor error
                    // delivered.
                    if (responseEntity == null) {
                        return;
                    }
                    // Parsing and the success callback run on the main thread via mainHandler,
                    // whatever thread the network service responds on.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TaskResponse taskResponse = TaskResponse
                                    .parse(responseEntity.getBody());
                            feelGoodCallback.onSuccess(taskResponse);
                        }
                    });

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by request reach here; the error is posted to
            // the main thread with code -1.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    feelGoodCallback.onError(-1, "网络请求出错", e);
                }
            });
        }
    }

    /**
     * 设置配置数据
     *
     * @param config 配置数据
     */
    public void setConfig(FeelGoodConfig config) {
        this.config = config;
    }

    /**
     * 处理接口返回的任务，立即或延时显示弹窗
     *
     * @param response api请求数据
     * @param request  组织的数据
     * @param listener 监听用户操作
     */
    public void handleResponse(TaskResponse response,
                               final SurveyRequest request,
                               final DialogListener listener) {
        if (config == null) {
            Log.e("ADFeelGoodManager", "ADFeelGoodConfig is null");
            return;
        }
        // Created lazily on the calling thread's looper, so handleResponse must be called from a
        // thread that has a Looper.
        if (delayHandler == null) {
            //创建任务队列Handler
            delayHandler = new Handler();
        }
        // Registering the observer lets the host's stop cancel pending delayed shows and its
        // destroy dismiss the dialog.
        if (request.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) request.getContext()).getLifecycle().addObserver(lifecycleObserver);
        }
        if (response != null) {
            if (response.data != null) {
                // Immediate tasks take priority: delayTaskIds is considered only when taskIds is
                // null or empty, and in either list only the first id is used.
                if (response.data.taskIds != null && response.data.taskIds.size() > 0) {
                    String taskKey = response.data.taskIds.get(0);
                    request.setTaskId(taskKey);
                    // If the task has no config entry, or its survey_task fails to parse, the
                    // dialog is still shown immediately without a survey task set.
                    if (response.data.taskConfigs.containsKey(taskKey)) {
                        JSONObject taskObject = response.data.taskConfigs.get(taskKey);
                        try {
                            JSONObject surveyObject = taskObject.getJSONObject("survey_task");
                            request.setSurveyTask(surveyObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showDialog(request, listener);
                } else if (response.data.delayTaskIds != null && response.data.delayTaskIds.size() > 0) {
                    String taskKey = response.data.delayTaskIds.get(0);
                    request.setTaskId(taskKey);
                    request.setDelayDuration(-1.0);
                    // Unlike the immediate branch, a delayed task is scheduled only when its
                    // config exists and both survey_task and delay_duration parse; otherwise
                    // nothing is shown.
                    if (response.data.taskConfigs.containsKey(taskKey)) {
                        JSONObject taskObject = response.data.taskConfigs.get(taskKey);
                        try {
                            JSONObject surveyObject = taskObject.getJSONObject("survey_task");
                            request.setSurveyTask(surveyObject);
                            // delay_duration is in seconds, so 3 becomes 3000 ms. It is read with
                            // getInt, so a fractional 2.5 truncates to 2 and gives 2000 ms.
                            final int delayMillis = taskObject.getInt("delay_duration") * 1000;
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(request, listener);
                                }
                            }, delayMillis);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取feelgood配置信息
     */
    public FeelGoodConfig getConfig() {
        return config;
    }

    /**
     * 取消弹窗并清除队列
     */
    public boolean dismiss() {
        // Returns true only when a dialog existed and was dismissed; pending delayed shows are
        // cancelled either way.
        dialogShowing = false;
        boolean isDismiss = false;
        //清除队列中所有任务
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            // Dropping the handler makes the next handleResponse create a fresh one.
            delayHandler = null;
        }
        if (dialog != null) {
            dialog.cleanUp();
            DialogHelper.dismiss(dialog);
            dialog = null;
            isDismiss = true;
        }
        return isDismiss;
    }

    /**
     * 创建并显示问卷弹窗
     */
    public void showDialog(final SurveyRequest request, final DialogListener listener) {

        // config is read without a null check, so setConfig must have run before this method is
        // called directly.
        if (TextUtils.isEmpty(config.getDeviceId())) {
            config.setDeviceId(IdGenerator.generate());
        }
        //清除队列中所有任务
        if (delayHandler != null) {
            // Any delayed show still queued is cancelled, including a later one, so at most one
            // scheduled show reaches this point per queue.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        // A request made while a dialog is showing is dropped, and because the queue was already
        // cleared above, pending delays are lost too.
        if (dialog != null && dialogShowing) {
            return;
        }
        // With a null context no dialog is created and dialogShowing is left unchanged.
        if (request.getContext() != null) {
            dialogShowing = true;
            dialog = new FeelGoodDialog(request.getContext(), config, request);
            dialog.setListener(listener);
            dialog.setAutoShow(request.isAutoShow());
            // The show-state listener only clears the flag and never sets it, since it was set
            // just above.
            dialog.setShowStateListener(new ShowStateListener() {

                @Override
                public void onShowStateChanged(boolean isShowing) {
                    if (!isShowing) {
                        dialogShowing = false;
                    }
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(request.getBackgroundColor()));
            // On dismissal the dialog is cleaned up, the listener receives the dialog's result and
            // the request's callback data, and the flag is cleared so a later showDialog can
            // create a new dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    final FeelGoodDialog fmDialog = (FeelGoodDialog) dialog;
                    if (fmDialog != null) {
                        fmDialog.cleanUp();
                    }
                    if (listener != null) {
                        listener.onDialogDismissed(fmDialog.getResult(), request.getCallbackData());
                    }
                    dialogShowing = false;
                }
            });
            // A positive show duration in seconds becomes an absolute expiry time from now. For
            // example, 2.5 adds 2500 ms and 0.0015 adds ceil(1.5) = 2 ms. A zero or negative
            // duration sets no expiry.
            if (request.getShowDuration() > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MILLISECOND, (int) Math.ceil(request.getShowDuration() * 1000.0));
                dialog.setExpireTime(calendar.getTime());
            }
            String url = UrlHelper.getPageUrl(config.getChannel());
            dialog.loadUrl(url);

            // Without auto show, the dialog is created and loaded but left hidden. dialogShowing
            // is already true, so further showDialog calls return early unless a listener clears
            // the flag.
            if (request.isAutoShow()) {
                DialogHelper.show(dialog);
            }
        }
    }

    /**
     * Non-static inner class, so its handlers reach the manager's dismiss and delayHandler.
     */
    public class FeelGoodLifecycle implements LifecycleObserver {

        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            dismiss();
        }


        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        public void onStop() {
            // On stop only pending delayed shows are cancelled; a visible dialog stays until
            // destroy or an explicit dismiss.
            if (delayHandler != null) {
                //清除队列中所有任务
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler = null;
            }
        }

    }
}
