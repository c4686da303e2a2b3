/*
 * Shows the user-experience plan page: a bundled HTML file chosen by language in a WebView, a
 * title, and a switch bound to the plan flag in NotesSettings. onCreate binds the views, and
 * setupViews shows either a back or a cancel button depending on an intent extra. initWebView
 * restricts the WebView and loads the page, and adjustTextSizes rescales the title and subtitle.
 * Each switch change is written through setAgreed, and onResume reads the flag back into the
 * switch. The isFromDialog value set in setupViews also selects the exit animation in finish.
 */
package com.draberen.notes;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mitara.notes.widget.NotesButton;

import java.util.Locale;

import me.jessyan.autosize.internal.CancelAdapt;

import mitara.widget.SwitchExCompat;

import unnamed.LocaleUtil;
import unnamed.NotesSettings;

public class UserExperienceActivity extends SettingStatusBarActivity
        implements CancelAdapt {
    private WebView webView;
    private TextView contentText;
    private NotesButton backButton;
    private NotesButton confirmButton;
    private TextView subtitleText;
    boolean isFromDialog = false;
    private SwitchExCompat agreeSwitch = null;

    private void initWebView() {
        webView = findViewById(R.id.webview_text);
        // Removes these named JavaScript interfaces. Together with disabled JavaScript, no saved
        // form data and blocked network loads, the view only renders the bundled asset page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkLoads(true);
        webSettings.setJavaScriptEnabled(false);
        loadContent();
    }

    /**
     * 根据语言判断加载哪个html
     */
    private String buildContentUrl() {
        String url;
        int languageIndex = NotesSettings.getLocaleLanguage(this);
        // The setting value selects the page: 5 gives the _tw file, 4 gives the plain file, 0
        // follows the system locale, and any other value gives the _en file.
        switch (languageIndex) {
            case 5:
                url = "smartisan_experience_plan_content_tw.html";
                break;
            case 4:
                url = "smartisan_experience_plan_content.html";
                break;
            case 0:
                // 跟随系统地区
                Locale locale = LocaleUtil.getLocale();
                if (locale != null) {
                    String country = locale.getCountry();
                    // Example: a country of "US" gives the _en page and "TW" gives the _tw page.
                    // "CN", an empty country or a null locale all give the plain page.
                    if (!TextUtils.isEmpty(country) && !country.equals("CN")) {
                        if (country.equals("TW")) {
                            url = "smartisan_experience_plan_content_tw.html";
                        } else {
                            url = "smartisan_experience_plan_content_en.html";
                        }
                    } else {
                        url = "smartisan_experience_plan_content.html";
                    }
                } else {
                    url = "smartisan_experience_plan_content.html";
                }
                break;
            default:
                url = "smartisan_experience_plan_content_en.html";
                break;
        }
        // Every branch assigns a file name, so the result is always a non-null asset URL.
        url = "file:///android_asset/" + url;
        return url;
    }

    /**
     * 是否同意体验改进计划
     */
    private void syncAgreeSwitch() {
        boolean isAgree = NotesSettings.isPlanEnabled(this);
        // The switch is found in onCreate, so by the time onResume calls this it is bound.
        if (agreeSwitch != null) {
            agreeSwitch.setChecked(isAgree);
        }

    }

    private void loadContent() {
        String url = buildContentUrl();
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 设置是否同意体验改进计划
     */
    private void setAgreed(boolean agree) {
        NotesSettings.setPlanEnabled(this, agree);
    }

    private void setupViews() {
        Resources res = getResources();
        // This listener is replaced below whenever an intent is present and the page was not
        // opened from a dialog. With no intent, it stays, and both buttons keep their layout
        // visibility.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button cancelButton = findViewById(R.id.cancel_btn);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to false, so a missing extra gives the back-button layout.
            isFromDialog = intent.getBooleanExtra("smartisan.intent.extra.IS_FROM_DIALOG", false);
            if (isFromDialog) {
                backButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                backButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }


        String title = res.getString(R.string.smartisan_experience_plan_title);
        contentText.setText(title);
        if (LocaleUtil.isRtl(this)) {
            // For right-to-left layouts, the dimension is applied as left padding and the other
            // three paddings are kept.
            int padding = (int) getResources().getDimension(R.dimen.smartisan_experience_plan_title_rtl_padding);
            contentText.setPadding(padding, contentText.getPaddingTop(), contentText.getPaddingRight(),
                    contentText.getPaddingBottom());
        }

    }


    public void adjustTextSizes() {
        // Dividing by fontScale undoes system scaling. Example: 24px at scale 1.2 gives a 20px
        // base. English resets both views to base. At exactly 1.2, Korean gets a base title and a
        // 24px subtitle. At 1.3 or more, the subtitle is base×1.2, and the title is scaled only
        // for Chinese or Japanese. Any other case leaves both sizes untouched.
        float fontSize = getResources().getConfiguration().fontScale;
        float titleTextSizeInPx = contentText.getTextSize() / fontSize;
        float stateTextSizeInPx = subtitleText.getTextSize() / fontSize;
        if (NotesSettings.isEnglish(this)) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeInPx);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateTextSizeInPx);
        } else if (fontSize == 1.2f) {
            if (NotesSettings.isKorean(this)) {
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeInPx);
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateTextSizeInPx * 1.2f);
            }
        } else if (fontSize >= 1.3f) {
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateTextSizeInPx * 1.2f);
            if (NotesSettings.isChinese(this)) {
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeInPx * 1.2f);
            } else if (NotesSettings.isJapanese(this)) {
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeInPx * 1.2f);
            } else {
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeInPx);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this closing: slide down for
        // the dialog flow, right-side animations otherwise.
        if (isFromDialog) {
            overridePendingTransition(R.anim.slide_up_in, smartisan.widget.R.anim.slide_down_out);
        } else {
            overridePendingTransition(R.anim.notes_right_enter, R.anim.notes_right_exit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_experient_activity);

        contentText = findViewById(R.id.notes_title);
        backButton = findViewById(R.id.back_btn);
        confirmButton = findViewById(R.id.next_btn);
        subtitleText = findViewById(R.id.subtitle_text);

        // The order matters: setupViews and adjustTextSizes both use views bound just above, and
        // adjustTextSizes reads contentText after its title text is set.
        setupViews();
        initWebView();
        adjustTextSizes();
        agreeSwitch = findViewById(R.id.agree_switch);
        // Each checked change is written straight to NotesSettings, with no confirmation step.
        agreeSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setAgreed(isChecked);
                    }
                }
        );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed explicitly along with the activity.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is re-read on every resume, so a value changed elsewhere while this screen was
        // paused shows when it returns.
        syncAgreeSwitch();
    }


}
