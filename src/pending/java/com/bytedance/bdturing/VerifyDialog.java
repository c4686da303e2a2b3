/*
 * Shows a verification web page in a full-screen dialog and relays messages between that page and
 * the calling app. The constructor reads everything it needs from the query. onCreate then builds
 * the views, starts the loading spinner, listens for configuration changes, attaches a JsBridge to
 * the web view and loads the URL. The page drives the dialog through bridgeCallback and
 * verifyListener: resize requests size the web view, and result reports go to the caller's
 * JsonResultCallback and then to dismiss. The back key, the feedback buttons and outside touches
 * overwrite closeReason so dismiss can report how the dialog closed, while the flags dismissed,
 * verifySuccess and hasSentToNative stop teardown from running twice or delivering a second
 * result.
 */
package com.bytedance.bdturing;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbstractQuery;
import unnamed.BridgeCallback;
import unnamed.BridgeListenerAdapter;
import unnamed.ContextUtils;
import unnamed.ImageRequest;
import unnamed.JsBridge;
import unnamed.JsBridgeMessage;
import unnamed.JsonResultCallback;
import unnamed.Listener;
import unnamed.Logger;
import unnamed.SmarterDataRequest;
import unnamed.VerifyManager;
import unnamed.VerifyThreadManager;

/**
 * The query supplies the activity, orientation setting, URL and mode flags, and nearly every
 * method reads it, so it must not be null.
 */
public class VerifyDialog extends Dialog {

    private static final String TAG = "VerifyDialog";
    private VerifyWebView webView;
    private ImageView mLoadingIv;
    private JsonResultCallback callback;
    private JsBridge jsBridge;
    private String url;
    private int orientation;
    private ViewGroup feedbackView;
    private TextView feedbackContent;
    private Button feedbackBtn;
    private Button feedbackClose;
    /**
     * Set only by verifyListener; when true, dismiss skips the error callback, the close report
     * and clearResource.
     */
    private boolean verifySuccess = false;
    /**
     * Set once the page has delivered its own result, so dismiss does not also send the close
     * message to the page.
     */
    private boolean hasSentToNative = false;
    /**
     * Guards dismiss teardown and the posted resize runnables, which may run after the dialog has
     * closed.
     */
    private boolean dismissed = false;
    private String errorMessage = null;
    private DialogInterface.OnDismissListener dismissListener;
    private int screenWidth;
    /**
     * Raised when an orientation change is forwarded to the page and cleared by the next resize,
     * which then animates from the old size instead of setting a new size directly.
     */
    private boolean orientationChanging = false;
    private OrientationHelper orientationHelper;
    private FrameLayout dialogFrameLayout;
    private AbstractQuery query;
    private Context context;
    private TouchEventRecorder touchRecorder = null;
    /**
     * Stays at the app reason unless the back key, a feedback button or a mask touch replaces it
     * before dismiss runs.
     */
    private VerifyReporter.CloseReason closeReason = VerifyReporter.CloseReason.CLOSE_REASON_APP;

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout;
     * onTouchEvent also depends on the touchRecorder created here.
     */
    private void initViews() {
        feedbackView = findViewById(R.id.view_feedback);
        feedbackContent = findViewById(R.id.text_feedback_content);
        feedbackBtn = findViewById(R.id.btn_feedback);
        feedbackClose = findViewById(R.id.btn_feedback_close);
        mLoadingIv = findViewById(R.id.loading);
        webView = findViewById(R.id.verify_webview);
        dialogFrameLayout = findViewById(R.id.dialog_framelayout);
        // Shared by both feedback buttons: it records which button was pressed before dismissing,
        // so the report carries that reason.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_feedback_close) {
                    closeReason = VerifyReporter.CloseReason.CLOSE_FB_CLOSE;
                } else if (id == R.id.btn_feedback) {
                    closeReason = VerifyReporter.CloseReason.CLOSE_FB_FEEDBACK;
                }
                dismiss();
            }
        };
        feedbackBtn.setOnClickListener(listener);
        feedbackClose.setOnClickListener(listener);
        webView.setVerifyListener(verifyListener);
        touchRecorder = new TouchEventRecorder(query.getMode());
        webView.setOnTouchListener(touchRecorder);

    }

    /**
     * Stretches the dialog window to match its parent in both directions by rewriting the window's
     * layout attributes.
     */
    private void setFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Only captures state and registers the key listener; views and the bridge do not exist until
     * onCreate.
     */
    public VerifyDialog(AbstractQuery query, JsonResultCallback listener) {
        super(query.getActivity(), R.style.VerifyDialogTheme);
        this.query = query;
        orientation = query.getOrientation();
        url = this.query.buildQueryString();
        callback = listener;

        screenWidth = ContextUtils.getScreenWidth(this.query.getActivity());
        orientationHelper = new OrientationHelper(this.query.getActivity());
        context = query.getActivity();
        setupKeyListener();
    }

    /**
     * Only back-key releases are inspected. Returning true after webView.goBack consumes the key
     * so the dialog stays open, while returning false lets the cancelable dialog handle back after
     * closeReason has been set.
     */
    private void setupKeyListener() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                int action = event.getKeyCode();
                int eventAction = event.getAction();
                if (action == KeyEvent.KEYCODE_BACK) {
                    if (eventAction == KeyEvent.ACTION_UP) {
                        // With the feedback view showing, back is recorded as a system close of
                        // feedback rather than a page navigation.
                        if (feedbackView.getVisibility() == View.VISIBLE) {
                            closeReason = VerifyReporter.CloseReason.CLOSE_FB_SYSTEM;
                        } else if (webView != null
                                && webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        } else {
                            closeReason = VerifyReporter.CloseReason.CLOSE_REASON_BACK;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * For visible queries the loading image spins one full turn every 1000 ms about its centre,
     * forever, and the backdrop is dimmed to alpha 136 of 255 (about 53%); otherwise the spinner
     * is simply hidden.
     */
    private void showLoading() {
        if (query.isVisible()) {
            Animation loadingAnimation = new RotateAnimation(
                    0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );

            loadingAnimation.setDuration(1000);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            mLoadingIv.startAnimation(loadingAnimation);
            dialogFrameLayout.setBackgroundColor(Color.argb(136, 0, 0, 0));
        } else {
            mLoadingIv.setVisibility(View.GONE);
        }
    }

    /**
     * The two checks are independent: a query can hide the spinner without dimming, dim without a
     * spinner, do both or do neither.
     */
    private void hideLoading() {
        if (query.isVisible()) {
            mLoadingIv.clearAnimation();
            mLoadingIv.setVisibility(View.GONE);
        }
        if (query.isActive()) {
            dialogFrameLayout.setBackgroundColor(Color.argb(136, 0, 0, 0));
        }

    }

    /**
     * Page sizes arrive in dp. When the query is enabled, both become -1 (MATCH_PARENT) and skip
     * the conversion; otherwise, for example, 300x200 at density 2.75 becomes 825x550 pixels.
     */
    private void changeDialog(final int width, final int height, boolean isV2) {
        Logger.d(TAG, "changeDialog width = " + width + ", height = " + height);
        if (dismissed || !isShowing()) {
            return;
        }
        int layout_width = width;
        int layout_height = height;
        if (query.isEnabled()) {
            layout_width = -1;
            layout_height = -1;
        }

        // Sizes from the page are in dp; convert them to pixels
        if (layout_width > 0 && layout_height > 0) {
            final float final_density = ContextUtils.getDensity(context);
            layout_width = Math.round(layout_width * final_density);
            layout_height = Math.round(layout_height * final_density);
        }

        final ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();

        // During an orientation change, and only if the current size is already concrete, the web
        // view resizes from its old pixel size to the new one and the flag is cleared, without a
        // new layout post.
        if (orientationChanging &&
                layoutParams.width > 0 && layoutParams.height > 0) {
            webView.resize(layout_width, layout_height,
                    layoutParams.width, layoutParams.height);
            orientationChanging = false;
            return;
        }

        final int finalWidth = layout_width;
        final int finalHeight = layout_height;
        // The layout change is posted to the web view's queue. It re-checks dismissed because
        // dismiss may run between the post and its execution.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    return;
                }
                hideLoading();
                layoutParams.width = finalWidth;
                layoutParams.height = finalHeight;
                webView.setLayoutParams(layoutParams);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    // Sizes from the page are used as pixels
    private void changeDialogV2(final int webContentWidth, final int webContentHeight) {
        Logger.d(TAG, "changeDialogV2 webContentWidth = " + webContentWidth + ", webContentHeight = " + webContentHeight);

        if (dismissed || !isShowing()) {
            return;
        }

        int layout_width = webContentWidth;
        int layout_height = webContentHeight;

        if (query.isEnabled()) {
            layout_width = -1;
            layout_height = -1;
        }


        final ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (orientationChanging &&
                layoutParams.width > 0 && layoutParams.height > 0) {
            webView.resize(layout_width, layout_height,
                    layoutParams.width, layoutParams.height);
            orientationChanging = false;
            return;
        }

        final int finalWidth = layout_width;
        final int finalHeight = layout_height;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    return;
                }
                hideLoading();
                layoutParams.width = finalWidth;
                layoutParams.height = finalHeight;
                webView.setLayoutParams(layoutParams);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * For example, code 500 produces "Service error500, Please feed back to us", with no space
     * before the number.
     */
    private String buildErrorMessage(int code) {
        return "Service error" + code + ", Please feed back to us";
    }

    /**
     * Returns false before onCreate has created the bridge and after clearResource has released
     * it.
     */
    public boolean sendToBridge(String response) {
        if (jsBridge == null) {
            Logger.e(TAG, "(mJsBridge == null) ");
            return false;
        }
        jsBridge.dispatch(response);
        return true;
    }

    /**
     * Synchronized, and returns early once both fields are null, so calls from dismiss and from
     * the page's own request release the bridge only once.
     */
    public synchronized void clearResource() {
        Logger.i(TAG, "clearResource()");
        if (context == null && jsBridge == null) {
            return;
        }
        context = null;

        if (jsBridge != null) {
            jsBridge.release();
        }
        jsBridge = null;
    }

    public AbstractQuery getQuery() {
        return query;

    }

    /**
     * Tells the page the dialog is closing, with the close reason's name as the style; if the put
     * fails, the message is still sent with empty data.
     */
    private void notifyClose(String way) {
        JSONObject data = new JSONObject();
        try {
            data.put("style", way);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = JsBridgeMessage.buildResponse(
                1,
                "bytedcert.goToClose",
                "call",
                data,
                "bytedcert.goToClose");
        sendToBridge(response);

    }

    /**
     * Removing the web view is posted to the decor view with a captured reference, because the
     * field is nulled immediately afterwards. This part runs on every call, even after the dialog
     * is already dismissed.
     */
    @Override
    public void dismiss() {
        if (webView != null) {
            getWindow().getDecorView().post(new Runnable() {
                private WebView webViewRef = webView;

                @Override
                public void run() {
                    Logger.w(TAG, "remove webview");
                    if (webViewRef == null) return;
                    ViewParent parent = webViewRef.getParent();
                    if (parent != null) {
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(webViewRef);
                        }
                    }
                }
            });
            webView = null;
        }

        if (dismissed) {
            return;
        }

        dismissed = true;

        if (isShowing()) {
            // Exceptions from the base dismiss are logged and swallowed so the rest of the
            // teardown still runs.
            try {
                super.dismiss();
            } catch (Exception e) {
                Logger.w("BdTuring", "an exception caught in the stage of VerifyDialog dismissing.");
            }
        }

        // Pairs with the registration in onCreate.
        if (query.getActivity() != null) {
            query.getActivity().unregisterComponentCallbacks(configListener);
        }

        if (orientationHelper != null) {
            orientationHelper.stop();
            orientationHelper = null;
        }

        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }

        VerifyThreadManager.getInstance().sendMessageDelayed(1, this, 10 * 1000L);

        // Fires error code 3 only if no result has been delivered; onVerifyResult nulls callback
        // first, so the caller never receives two results.
        if (callback != null && !verifySuccess) {
            callback.onError(3, null);
            callback = null;
        }
        if (!hasSentToNative) {
            notifyClose(closeReason.getName());
        }
        // A successful verification keeps the bridge and does not report a close reason.
        if (!verifySuccess) {
            VerifyReporter.reportClose(closeReason);
            clearResource();
        }

        VerifyThreadManager.getInstance().sendMessage(3, null);
    }

    /**
     * Handlers that JsBridge invokes when the page sends calls.
     */
    private BridgeCallback bridgeCallback = new BridgeListenerAdapter() {

        @Override
        public void onVerify(String challenge, JsonResultCallback callback) {
            AbstractQuery query = new ImageRequest(challenge);
            query.setVisible(false);
            query.setActive(false);
            dismissListener.onDismiss(VerifyDialog.this);
            VerifyManager.getInstance().verify(VerifyDialog.this.query.getActivity(), query, callback);
        }

        @Override
        public void onResizeV2(final int width, final int height) {
            changeDialogV2(width, height);
        }

        @Override
        public void onResize(int width, int height) {
            changeDialog(width, height, false);
        }

        @Override
        public void onVerifyResult(int code, String message, String redirect, String token, String mobile) {
            boolean success = code == 0;
            VerifyReporter.reportCode(code);
            if (callback != null) {
                if (success) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("token", token);
                        result.put("mobile", mobile);
                    } catch (JSONException e) {
                        Logger.printException(e);
                    }
                    callback.onSuccess(code, result);
                } else {
                    callback.onError(code, null);
                }
                callback = null;
            }
            hasSentToNative = true;
            dismiss();
        }

        @Override
        public void onGetConfig(JsBridgeMessage msg) {
            msg.sendResponse(1, VerifyManager.getInstance()
                    .getConfig().buildPageInfo(orientation));
        }

        @Override
        public void onRequestSmarterData() {
            if (query instanceof SmarterDataRequest) {
                JSONObject data = ((SmarterDataRequest) query).getSmarterData();
                if (data != null) {
                    String msg = JsBridgeMessage.buildResponse(1, "bytedcert.verifyData", "call", data, "bytedcert.verifyData");
                    sendToBridge(msg);
                }
            }
        }

        @Override
        public void onClearResource() {
            clearResource();
        }
    };

    /**
     * The web view reports the verification outcome here; the last call before dismiss decides
     * whether teardown treats the session as successful.
     */
    private Listener verifyListener = new Listener() {
        @Override
        public void onError(int errCode, String message) {
            verifySuccess = false;
            if (!dismissed) {
                // The message is kept only while the dialog is still open.
                errorMessage = buildErrorMessage(errCode);
            }
            VerifyReporter.reportResult(errCode, message);
        }

        @Override
        public void onFinished() {
            verifySuccess = true;
            VerifyReporter.reportResult(0, "success");
        }

    };


    /**
     * Forwards rotations to the page, but only when the query's orientation setting equals 2.
     */
    private ComponentCallbacks configListener = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            final int currentOrientation = newConfig.orientation;
            // Configurations that are neither portrait nor landscape are ignored.
            if (currentOrientation != Configuration.ORIENTATION_PORTRAIT &&
                    currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }

            // The value sent is the opposite of the new configuration: a new portrait (1) sends
            // landscape (2), and a new landscape sends portrait.
            int preferOrientation = currentOrientation == Configuration.ORIENTATION_PORTRAIT ?
                    Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;

            boolean canOrientation = query.getOrientation() == 2;
            Logger.d(TAG, "canOrientation: " + canOrientation);

            if (!canOrientation) {
                return;
            }

            // Tell the page which orientation to switch to
            JSONObject data = new JSONObject();
            try {
                data.put("orientation", preferOrientation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = JsBridgeMessage.buildResponse(
                    1,
                    "bytedcert.orientation_changing",
                    "call",
                    data,
                    "bytedcert.orientation_changing");
            // The flag is raised before sending, so the resize the page makes in reply takes the
            // animated resize path.
            orientationChanging = true;
            sendToBridge(response);
            VerifyReporter.reportOrientation(preferOrientation);


        }

        @Override
        public void onLowMemory() {

        }
    };


    /**
     * Order matters: setContentView must come before initViews, initViews must come before
     * showLoading and the JsBridge (both use its views), and the bridge must exist before the page
     * loads and calls back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_verify_dialog, null);
        setContentView(root);
        setFullScreen();
        initViews();
        showLoading();
        if (query.getActivity() != null) {
            query.getActivity().registerComponentCallbacks(configListener);
        }
        orientationHelper.start();
        // Tapping outside cancels the dialog only for pending queries; the back key can always
        // cancel it.
        setCanceledOnTouchOutside(query.isPending());
        setCancelable(true);
        jsBridge = new JsBridge(bridgeCallback, webView);
        Logger.i(TAG, "loadUrl = " + url);
        webView.loadUrl(url);
        // Enabled queries show the web view at full display size immediately instead of waiting
        // for the page's first resize request.
        if (query.isEnabled()) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = displayMetrics.heightPixels;
            webView.setLayoutParams(layoutParams);
            webView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Every touch reaching the dialog is recorded. For pending queries, a touch that the base
     * Dialog treats as outside-cancel then closes with a mask reason, which depends on whether
     * feedback is showing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchRecorder.record(event);
        if (query.isPending()) {
            if (feedbackView.getVisibility() == View.VISIBLE) {
                closeReason = VerifyReporter.CloseReason.CLOSE_FB_MASK;
            } else {
                closeReason = VerifyReporter.CloseReason.CLOSE_REASON_MASK;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The listener is stored here rather than registered with the base Dialog, so it fires only
     * from this class's dismiss and from the nested-verification handler.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
