/*
 * A web view that acts as a tap-to-verify button. Once the page has loaded and VerifyManager is
 * initialized, a ClickTracker times each press from down to up. On release, the click data is sent
 * to the page over the JsBridge, together with the time elapsed since page load and the view's
 * size. Bridge events go to the callback passed to setCallback: event 0 marks the button verified
 * and reports success, and any other event reports an error. Bridge requests start a non-visible
 * image verification through VerifyManager.
 */
package com.bytedance.bdturing;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbstractQuery;
import unnamed.BridgeListenerAdapter;
import unnamed.ContextUtils;
import unnamed.EventCallback4;
import unnamed.ImageRequest;
import unnamed.JsBridge;
import unnamed.JsBridgeMessage2;
import unnamed.JsonResultCallback;
import unnamed.Listener;
import unnamed.VerifyManager;

/**
 * 点击验证按钮
 */

public class SmarterVerifyButton extends VerifyWebView {
    /**
     * Shared by the down and up branches of onTouchEvent, so one press is timed across two events.
     */
    private ClickTracker touchRecorder = new ClickTracker();
    /**
     * Set when the page finishes loading; operate_duration is measured from this point.
     */
    private long startTime;
    private JsBridge jsBridge;
    /**
     * Set only when the bridge reports event 0; from then on, touches are swallowed.
     */
    private boolean verified;

    public SmarterVerifyButton(Context context) {
        super(context);
        setVerifyListener(buttonListener);
        jsBridge = new JsBridge(verifyListener, this);
    }

    public SmarterVerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerifyListener(buttonListener);
        jsBridge = new JsBridge(verifyListener, this);
    }

    /**
     * Field initializers run before the constructor bodies, so this is already non-null when the
     * constructors pass it to JsBridge.
     */
    private EventCallback4 verifyListener = new BridgeListenerAdapter() {
        @Override
        public void onEvent(int event, String id, String action, String message, String responseMsg) {
            // With no callback set, results are dropped and verified stays false.
            if (callback != null) {
                if (event == 0) {
                    verified = true;
                    callback.onSuccess(event, null);
                } else {
                    callback.onError(event, null);
                }
            }
        }

        @Override
        public void onMessage(JsBridgeMessage2 message) {
            // Replies to every bridge message with the config's cached JSON for key 5.
            String deviceInfoJsonStr = VerifyManager.getInstance().getConfig().getCachedJson(5);
            message.sendResponse(1, deviceInfoJsonStr);
        }


        @Override
        public void onRequest(String taskId, final JsonResultCallback callback) {
            VerifyManager manager = VerifyManager.getInstance();
            Activity activity = ContextUtils.fromContext(getContext());
            AbstractQuery request = new ImageRequest(taskId);
            // The request is marked not visible, and its result goes straight to the page's
            // callback.
            request.setVisible(false);
            manager.verify(activity, request, callback);
        }
    };

    private Listener buttonListener = new Listener() {
        @Override
        public void onError(int code, String msg) {
            EventReporter.onLoadResult(code, msg);
        }


        @Override
        public void onFinished() {
            // A reload restarts the operate_duration clock.
            startTime = System.currentTimeMillis();
            pageLoaded = true;
            EventReporter.onLoadResult(0, "success");
        }
    };

    private void sendVerifyData(JSONObject data) {
        String msg = JsBridgeMessage2.buildResponse(1, "bytedcert.verifyData", "call", data, "bytedcert.verifyData");
        jsBridge.send(msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While not ready or already verified, the event is consumed by returning true and never
        // reaches the web view.
        if (VerifyManager.getInstance().isInitialized() && pageLoaded && !verified) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                touchRecorder.start();
            } else if (action == MotionEvent.ACTION_UP) {
                touchRecorder.stop(event, new ClickTracker.DataCallback() {
                    @Override
                    public void onData(JSONObject data) {
                        try {
                            // For example, a page loaded at 1000 and a tracker time of 4500 give
                            // 3500.
                            data.put("operate_duration", touchRecorder.currentTime() - startTime);
                            // Width and then height are appended after the click coordinates
                            // already in the array.
                            JSONArray jsonArray = data.getJSONArray("click_coordinate");
                            jsonArray.put(getWidth());
                            jsonArray.put(getHeight());
                            Log.i("SmarterVerifyButton", "data = " + data);
                            sendVerifyData(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            return super.onTouchEvent(event);
        }

        return true;
    }


    /**
     * Receives verification results; it may be null until setCallback is called.
     */
    private JsonResultCallback callback;

    public void setCallback(JsonResultCallback callback) {
        this.callback = callback;
    }
}
