/*
 * Shows the experience plan text from a local HTML asset in a WebView limited to offline static
 * content. JavaScript, network loads and saved form data are off, and some built-in JavaScript
 * interfaces are removed. getPlanUrl chooses the asset by the locale's country, and loadPage loads
 * it only if the asset exists. An intent extra decides whether the toolbar shows back or close,
 * and finish picks the matching exit animation. onDestroy destroys the WebView.
 */
package com.draberen.notes;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.mitara.notes.BaseActivity;
import com.mitara.notes.widget.NotesButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import unnamed.LocaleUtil;

public class ExperiencePlanContentActivity extends BaseActivity {

    private WebView webView;
    /**
     * Set from the intent extra in setupActions and read by finish to choose the exit animation;
     * it stays false when there is no intent.
     */
    private boolean isFromDialog = false;

    private void setupWebView() {
        webView = findViewById(R.id.html_webview);
        // Removes interfaces the platform WebView may register on its own, so pages shown here
        // cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setBlockNetworkLoads(true);
        settings.setJavaScriptEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // onLoadingChanged does nothing, so reaching 100 percent has no visible effect.
                if (newProgress == 100) {
                    onLoadingChanged(false);
                }
            }
        });
        loadPage();
    }

    /**
     * A null locale counts as CN. An empty or CN country uses the default file, TW the _tw file,
     * and any other country the _en file; for example, locale en_US gives country US and the _en
     * asset. Returns null if the chosen asset is missing, with no fallback to another language.
     */
    private String getPlanUrl() {
        Locale locale = LocaleUtil.getLocale();
        String country = null;
        if(locale != null) {
            country = locale.getCountry();
        } else {
            country = "CN";
        }
        String fileName = "smartisan_experience_plan_content.html";
        if(TextUtils.isEmpty(country) || country.equals("CN")) {
            fileName = "smartisan_experience_plan_content.html";
        } else if(country.equals("TW")) {
            fileName = "smartisan_experience_plan_content_tw.html";
        } else {
            fileName = "smartisan_experience_plan_content_en.html";
        }
        if(assetExists(fileName)) {
            return "file:///android_asset/" + fileName;
        }
        return null;
    }

    private void setupActions() {
        Resources res = getResources();
        NotesButton backButton = findViewById(R.id.layout_tool_bar_back_bt);
        Button closeButton = findViewById(R.id.layout_tool_bar_close_bt);
        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra reads as false, which shows the back button; true swaps in the close
            // button.
            isFromDialog = intent.getBooleanExtra("smartisan.intent.extra.IS_FROM_DIALOG", false);
            if(isFromDialog) {
                backButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        // The title is set even without an intent, but button visibility and listeners are only
        // set when there is one.
        TextView title = findViewById(R.id.layout_tool_bar_title);
        title.setText(res.getString(R.string.smartisan_experience_plan));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_experience_plan_activity);
        setupWebView();
        // Runs after setupWebView has already started the load. Both this call and the progress
        // callback reach the no-op onLoadingChanged.
        onLoadingChanged(true);
        setupActions();
    }

    private void loadPage() {
        String url = getPlanUrl();
        if(webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Tests for the asset by opening it and closing it at once. Any IOException, from a missing
     * file or from close, returns false.
     */
    private boolean assetExists(String fileName) {
        AssetManager manager = getResources().getAssets();
        boolean isExist = false;
        InputStream inputStream = null;
        try {
            inputStream = manager.open(fileName);
            if(inputStream != null){
                inputStream.close();
                isExist = true;
            }
        } catch (IOException localIOException) {
        }
        return isExist;
    }

    private void onLoadingChanged(boolean loading) {
        // No loading indicator is shown.
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView once the activity is gone. The null check covers a destroy before
        // setupWebView ran.
        super.onDestroy();
        if(webView != null) {
            webView.freeMemory();
            webView.destroy();
        }
    }

    @Override
    public void finish() {
        // The transition is overridden right after super.finish so it applies to this exit: a
        // slide down when opened from a dialog, a custom fade otherwise.
        super.finish();
        if(isFromDialog) {
            overridePendingTransition(R.anim.fade_out, smartisan.widget.R.anim.slide_down_out);
        } else {
            overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
        }
    }
}
