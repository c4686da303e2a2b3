/*
 * Hosts the second-verification web page in a window pinned to the bottom of the screen. onCreate
 * initialises the config from TwiceVerifyManager, reads the pending request, and loads the URL
 * built from that request into a VerifyWebView with JavaScript and a JsBridge attached.
 * onAttachedToWindow sizes the window by the request subtype. A back press finishes the activity
 * and reports error 2 to the manager's callback, and onDestroy resets the manager's per-run state.
 */
package com.bytedance.bdturing.twiceverify;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.bdturing.BdTuringReporter;
import com.bytedance.bdturing.R;
import com.bytedance.bdturing.VerifyWebView;

import java.util.HashMap;

import unnamed.AbstractQuery;
import unnamed.JsBridge;
import unnamed.JsBridgeHandler;
import unnamed.Listener;
import unnamed.QueryModeA;
import unnamed.QueryModeB;
import unnamed.QueryModeC;
import unnamed.ViewUtils2;

public class TwiceVerifyWebActivity extends AppCompatActivity {

    private VerifyWebView webView = null;
    private View bgView = null;

    private AbstractQuery request;
    private JsBridge jsBridge;

    /**
     * Forwards page load errors and completion to the reporter; it is attached to the web view in
     * loadVerifyPage.
     */
    private Listener webListener = new Listener() {

        @Override
        public void onError(int errorCode, String description) {
            BdTuringReporter.reportWebResult(errorCode, description);
        }

        @Override
        public void onFinished() {
            BdTuringReporter.reportWebResult(0, "success");
        }
    };


    /**
     * Switches the background to white, shows a toast with the error code, and hides the web view.
     */
    public void showError(int errorCode) {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.twice_verify_white));
        Toast.makeText(this, "ERROR:" + errorCode, Toast.LENGTH_LONG).show();
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The web view is looked up and given the listener only once. The request must already be set,
     * because the URL comes from it.
     */
    void loadVerifyPage() {
        if (null == webView) {
            webView = (VerifyWebView) findViewById(R.id.bdturing_webview);
            webView.setWebListener(webListener);
        }

        if (null != webView) {
            webView.setParentActivity(this);
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before the bridge is attached and before the page loads.
        webSettings.setJavaScriptEnabled(true);
        jsBridge = new JsBridge(new JsBridgeHandler(this), webView);

        HashMap<String, String> topData = new HashMap<>();
        // The URL is the request's query string, sent with an empty header map.
        webView.loadUrl(request.buildQueryString(), topData);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        // The window cannot be dismissed by an outside touch. It is anchored to the bottom and
        // spans the screen width.
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decorView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewUtils2.getScreenWidth(TwiceVerifyWebActivity.this);

        TwiceVerifyManager.getInstance().getProvider();
        // The height starts at 304 dp and is overridden by subtype: QueryModeA uses 290,
        // QueryModeB 304, and QueryModeC 272. Any other request keeps 304.
        lp.height = (int)ViewUtils2.dpToPx(this, 304);
        if (request instanceof QueryModeA) {
            lp.height = (int)ViewUtils2.dpToPx(this, 290);
        } else if (request instanceof QueryModeB) {
            lp.height = (int)ViewUtils2.dpToPx(this, 304);
        } else if (request instanceof QueryModeC) {
            lp.height = (int)ViewUtils2.dpToPx(this, 272);
        }
        getWindowManager().updateViewLayout(decorView, lp);
    }

    @Override
    public void onBackPressed() {
        // The callback is read right after finish(). onDestroy, which resets the manager, runs
        // later, so the callback is still available here.
        finish();
        TwiceVerifyManager.TwiceVerifyCallback twiceVerifyCallback = TwiceVerifyManager.getInstance().getCallback();
        if (twiceVerifyCallback != null) {
            twiceVerifyCallback.onError(2, "user close");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdturing_twice_verify_activity_web);
        // Assumes setConfig was called earlier. The request is read before loadVerifyPage, which
        // needs it.
        TwiceVerifyHandler twiceVerifyConfig = TwiceVerifyManager.getInstance().getConfig();
        twiceVerifyConfig.init(TwiceVerifyWebActivity.this, "");
        request =  TwiceVerifyManager.getInstance().getRequest();
        this.loadVerifyPage();
        bgView = findViewById(R.id.tob_bg_view);
        TwiceVerifyManager.getInstance().getProvider();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView = null;
        // Clears the manager's request and callback so the next startVerify begins fresh; the
        // config is kept.
        TwiceVerifyManager.getInstance().reset();
    }
}
