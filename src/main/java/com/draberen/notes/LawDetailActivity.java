/*
 * Shows one of five legal or overview pages in a WebView on a titled screen. Callers use the
 * static start methods, which put a "type" extra into an Intent. onCreate inflates the layout,
 * then initWebView reads that extra, picks the title and a fixed page URL, and loads it. A shared
 * hasError flag links the WebViewClient callbacks: a page start clears it, any load error sets it,
 * and the finish callback swaps the no-network layout for the web view only when no error was
 * seen. The reload button and icon retry the same page, and the back key walks the web history
 * before leaving.
 */
package com.draberen.notes;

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

import com.mitara.notes.MyURLSpan;
import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.ScreenUtils;
import unnamed.DeviceUtils;
import unnamed.NoteUtils;

public class LawDetailActivity extends SettingStatusBarActivity implements CancelAdapt {

    private TextView titleView;
    private WebView webView;
    private boolean hasError = false;
    private NotesButton backButton;

    /**
     * Each start method differs only in the "type" string it sends. That string must match one of
     * the values accepted in initWebView exactly, spelling included, or the screen closes at once.
     */
    public static void startPrivacyPolicy(Activity context) {
        Intent intent = new Intent(context, LawDetailActivity.class);
        intent.putExtra("type", "privacy_policy");
        context.startActivity(intent);
    }

    public static void startPermissionOverview(Activity context) {
        Intent intent = new Intent(context, LawDetailActivity.class);
        intent.putExtra("type", "primission_overview");
        context.startActivity(intent);
    }

    public static void startSdkOverview(Activity context) {
        Intent intent = new Intent(context, LawDetailActivity.class);
        intent.putExtra("type", "SDK_overview");
        context.startActivity(intent);
    }

    public static void startPromotionRules(Activity context) {
        Intent intent = new Intent(context, LawDetailActivity.class);
        intent.putExtra("type", "promotion_rules");
        context.startActivity(intent);
    }

    public static void startUserAgreement(Activity context) {
        Intent intent = new Intent(context, LawDetailActivity.class);
        intent.putExtra("type", "user_agreement");
        context.startActivity(intent);
    }

    /**
     * Needs titleView already bound, since each accepted type sets the title text here.
     */
    private void initWebView() {
        webView = findViewById(R.id.web_view);
        RelativeLayout laoyout = findViewById(R.id.no_network_layout);
        Button reloadButton = findViewById(R.id.no_content_reload);
        ImageView retryIcon = findViewById(R.id.no_content_icon);
        Intent intent = getIntent();

        // Removes these named JavaScript bridge objects before JavaScript is turned on, so pages
        // loaded later cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用js脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新的窗口

        // Without an Intent there is no type to read, so the screen closes and no client or retry
        // listeners are set up.
        if (intent == null) {
            finish();
            return;
        }
        String type = NoteUtils.getExtra(intent, "type");
        // Any type outside the five known values finishes the screen without loading a page, but
        // setup still continues below.
        if (!("privacy_policy".equals(type) || "user_agreement".equals(type) ||
                "primission_overview".equals(type) || "SDK_overview".equals(type) || "promotion_rules".equals(type))) {
            finish();
        } else {
            String url;
            if ("privacy_policy".equals(type)) {
                titleView.setText(R.string.set_privacy_policy);
                url = "https://cdn1.example/obj/docs/notes/privacy_policy.html";
            } else if ("user_agreement".equals(type)) {
                titleView.setText(R.string.set_user_agreement);
                url = "https://cdn3.example/obj/docs/notes/user_agreement.html";
            } else if ("primission_overview".equals(type)) {
                titleView.setText(R.string.set_permission_overview);
                url = "https://cdn6.example/obj/docs/notes/SDK.html";
            } else if ("SDK_overview".equals(type)) {
                titleView.setText(R.string.set_sdk_overview);
                url = "https://cdn1.example/obj/docs/notes/Notes_SDK_list.html";
            } else if ("promotion_rules".equals(type)) {
                titleView.setText(R.string.set_promotion_rules);
                url = "https://static26.example/obj/docs/notes/2df3daee-afc6-48f1-85d5-3d078850dccb.html";
            } else {
                titleView.setText(R.string.set_user_agreement);
                url = "https://cdn3.example/obj/docs/notes/user_agreement.html";
            }
            webView.loadUrl(url);//加载url
        }
        // The callbacks run in this order for each load: onPageStarted clears hasError, the error
        // callbacks may set it, and onPageFinished reads it. Example: a main-frame failure sets
        // hasError and shows the no-network layout, and the later onPageFinished leaves that
        // layout showing.
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);

                                         // Any error during this load, main-frame or not, stops
                                         // the swap from happening here.
                                         if (!hasError) {
                                             laoyout.setVisibility(View.INVISIBLE);
                                             view.setVisibility(View.VISIBLE);
                                         }
                                     }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         super.onPageStarted(view, url, favicon);
                                         hasError = false;
                                     }

                                     // Older error callback, keyed by an error code.
                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         super.onReceivedError(view, errorCode, description, failingUrl);
                                         hasError = true;
                                         // On API 23 and up this callback only records the error.
                                         // Showing the no-network layout is left to the
                                         // request-based overload below, which swaps views only
                                         // for main-frame failures.
                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                             return;
                                         }
                                         laoyout.setVisibility(View.VISIBLE);
                                         view.setVisibility(View.INVISIBLE);
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // Per the comment below, the hit-test result is null when
                                         // the navigation is a redirect.
                                         WebView.HitTestResult hitTestResult = view.getHitTestResult();
                                         // 如果是重定向的情况，hitTestResult为空，加载的URL不为空，如果是自动加载是加载的URL和hitTestResult.getExtra()是相同的
                                         if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                                             return true;
                                         }
                                         Uri intentUri = Uri.parse(url);
                                         // mailto links open a mail menu built from the same URL
                                         // instead of being loaded; returning true stops the
                                         // WebView from trying to load them.
                                         if ("mailto".equals(intentUri.getScheme())){
                                             new MyURLSpan(url,LawDetailActivity.this.getApplicationContext()).showMailMenu(LawDetailActivity.this,url);
                                             return true;
                                         }
                                         // Other links fall through to the default handling, which
                                         // lets the WebView load them itself.
                                         return super.shouldOverrideUrlLoading(view, url);
                                     }

                                     @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                     @Override
                                     public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                         super.onReceivedError(view, request, error);
                                         hasError = true;
                                         // Sub-resource failures still set hasError but do not
                                         // hide the page.
                                         if (request.isForMainFrame()) {
                                             laoyout.setVisibility(View.VISIBLE);
                                             view.setVisibility(View.INVISIBLE);
                                         }
                                     }
                                 }
        );
        // Both retry controls reload the current page. The page-start callback then clears
        // hasError, so a successful retry can show the web view again.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        retryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling applies only when the device check passes.
        if (DeviceUtils.isSmartisan()) {
            NoteUtils.setStatusBarStyle(this, R.color.white, true);
        }
        // The content view must be set before the findViewById calls, and titleView must be bound
        // before initWebView, which writes to it.
        setContentView(R.layout.layout_setting_about_detail);
        titleView = findViewById(R.id.title_textView_title);
        backButton = findViewById(R.id.title_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView();
        // On large screens only the title's left padding grows, to a dimension resource value; the
        // other three sides are kept.
        if (ScreenUtils.isLargeScreen(this)) {
            int paddingLeft = (int) (getResources().getDimension(R.dimen.exception_tips_padding_left));
            titleView.setPadding(paddingLeft, titleView.getPaddingTop(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through pages visited inside the WebView. The default back
        // handling runs only when there is no such history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Always answers false to the base-class permission query.
     */
    @Override
    public boolean shouldCheckMustPermission() {
        return false;
    }
}
