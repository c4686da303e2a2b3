/*
 * Shows the privacy policy or the user agreement in a WebView, picked by the "type" extra that the
 * two static starters set; any other type finishes the activity. The WebViewClient keeps
 * loadFailed up to date. onPageStarted clears it, errors set it, and a main-frame error swaps the
 * WebView for the error layout. onPageFinished shows the WebView again only when no error was
 * recorded. The reload buttons retry the load, and Back steps through the WebView history first.
 */
package com.mitara.notes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import me.jessyan.autosize.internal.CancelAdapt;

public class PrivacyPolicyUserAgreementActivity extends StatusBarActivity implements CancelAdapt {
    private TextView titleView;
    private WebView webView;
    private boolean loadFailed = false;

    /**
     * Takes an Activity, so startActivity needs no new-task flag.
     */
    public static void startPrivacyPolicy(Activity context) {
        Intent intent = new Intent(context, PrivacyPolicyUserAgreementActivity.class);
        intent.putExtra("type", "privacy_policy");
        context.startActivity(intent);
    }

    public static void startUserAgreement(Activity context) {
        Intent intent = new Intent(context, PrivacyPolicyUserAgreementActivity.class);
        intent.putExtra("type", "user_agreement");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotesUtil.setStatusBarColor(this, R.color.window_status_bar_color, false);
        setContentView(R.layout.activity_permission);
        titleView = findViewById(R.id.text_title);
        initWebView();
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean shouldCheckMustPermission() {
        return false;
    }

    private void initWebView() {
        webView = findViewById(R.id.permission_view);
        RelativeLayout layoutLoadError = findViewById(R.id.layout_load_error);
        View btnReload = (Button) findViewById(R.id.btn_reload);
        View imgReload = (ImageView) findViewById(R.id.img_reload);
        Intent intent = getIntent();

        // Removes these named JavaScript interfaces before any page loads, so pages shown here
        // cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (intent == null) {
            finish();
            return;
        }

        String type = (String) NotesUtil.getIntentExtraSafe(intent, "type");
        // Any other type value finishes the activity without loading a page.
        if ("privacy_policy".equals(type) || "user_agreement".equals(type)) {
            String url;
            if ("privacy_policy".equals(type)) {
                titleView.setText(R.string.privacy_policy);
                url = "https://cdn1.example/obj/notes/privacy_policy.html";
            } else {
                titleView.setText(R.string.user_agreement);
                url = "https://cdn2.example/obj/notes/user_agreement.html";
            }
            titleView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so the flag keeps the error
                // layout on screen.
                if (!loadFailed) {
                    layoutLoadError.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // Returning true stops the WebView from loading the URL; that happens here when
                // there is no hit-test result for a non-empty URL.
                if (!TextUtils.isEmpty(url) && (hitTestResult == null)) {
                    return true;
                }
                // mailto links open the mail menu through MyURLSpan instead of navigating.
                if ("mailto".equals(Uri.parse(url).getScheme())) {
                    MyURLSpan myURLSpan = new MyURLSpan(url, getApplicationContext());
                    myURLSpan.showMailMenu(PrivacyPolicyUserAgreementActivity.this, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at the start of each load, so a successful reload removes an earlier
                // failure.
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                // On M and newer the WebResourceRequest overload handles the display, so this one
                // only records the failure there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                layoutLoadError.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Set for any failed resource, so a failed subresource also stops onPageFinished
                // from revealing the WebView, even though only a main-frame error shows the error
                // layout.
                loadFailed = true;
                if (request.isForMainFrame()) {
                    layoutLoadError.setVisibility(View.VISIBLE);
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });

        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        imgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous WebView page when there is one, and closes the activity only
        // after that.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
