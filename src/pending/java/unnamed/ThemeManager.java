/*
 * Picks and applies the cashier theme (light, dark or lark) to activities and sets their
 * status-bar padding, all through a single shared manager. The choice follows a fixed precedence.
 * When isCJPayTheme is false the result is light. Otherwise an inherited theme from CJPayConfig
 * wins, then the system night mode when following the system, then the theme type parsed from a
 * settings JSON string, which is loaded lazily and cached. Each themed activity's class name is
 * recorded with the theme it got, and isLightTheme reads that record later. ThemeConfig and its
 * nested info classes carry defaults that parsed values overwrite section by section.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.ttcjpaysdk.base.theme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主题管理类，用于管理收银台主题相关内容
 */
public class ThemeManager {

    /**
     * Created lazily by getInstance and never reset in this class; because it is public it can be
     * read directly, but it is null until the first getInstance call.
     */
    public static ThemeManager instance;

    /**
     * Maps an activity class name to the last theme name applied ("dark", "lark" or "light"). All
     * instances of one class share a single entry, so the latest apply call wins.
     */
    private HashMap<String, String> activityThemes = new HashMap<>();

    /**
     * Holds the parsed settings once they are loaded; it is read only through getThemeConfig.
     */
    private ThemeConfig themeConfig;

    /**
     * Default H5 paths, filled by the initializer of an anonymous ArrayList subclass; several
     * paths are added more than once. A new ThemeConfig points supportMultipleH5Paths at this same
     * list object, so a change through either reference is seen by both.
     */
    public static List<String> supportedPaths = new ArrayList<String>() {
        {
            add("/usercenter/paymng");
            add("/usercenter/member/info");
            add("/cardbind/personal/info");
            add("/usercenter/paymng/mobilepass");
            add("/usercenter/cards");
            add("/usercenter/cards/detail");
            add("/usercenter/help/walletFaq");

            // 协议相关页面
            add("/activity/protocol/usercenter/help/protocol");
            add("/activity/protocol/year");
            add("/activity/protocol/account");
            add("/activity/protocol/cancelAccount");
            add("/activity/protocol/privacy");
            add("/activity/protocol/psbc");
            add("/activity/protocol/quickpay");
            add("/activity/protocol/auth");
            add("/activity/protocol/CMB");
            add("/activity/protocol/hzAccount");
            add("/activity/protocol/sms");

            // 提现相关页面
            add("/cashdesk_withdraw");
            add("/cashdesk_withdraw/error");
            add("/cashdesk_withdraw/orderStatus");
            add("/cashdesk_withdraw/alipaybind");
            add("/cashdesk_withdraw/faq");
            add("/cashdesk_withdraw/recordList");
            add("/usercenter/balance/detail");
            add("/usercenter/balance/list");
            add("/usercenter/paymng/protocol");
            add("/cashdesk_withdraw/balance");
            add("/usercenter/bindphone/relationInfo");

            add("/usercenter/home");
            add("/usercenter/balance/list");
            add("/usercenter/balance/detail");
            add("/usercenter/member");
            add("/usercenter/cards");
            add("/usercenter/cards/detail");
            add("/usercenter/paymng");
            add("/finance_union_passport");
            add("/usercenter/bindphone/confirmIdentity");
            add("/cashdesk/balance_recharge");
            add("/withdraw/faq");
        }
    };

    private ThemeManager() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check under the class
     * lock stops two threads that both saw null from each creating a manager.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the setting "new_cjpay_theme_info" as JSON and builds a ThemeConfig from it. Returns a
     * default ThemeConfig when the string is missing or empty, and null when parsing throws.
     */
    private ThemeConfig loadThemeConfig() {
        String themeJson = CJPaySettingsManager.getInstance().getString("new_cjpay_theme_info");
        // Skipping the parse still runs the ThemeConfig constructor, so aid "6589" gets themeType
        // "light" and every other aid gets "dark".
        if (themeJson == null || themeJson.isEmpty()) {
            return new ThemeConfig();
        }

        try {
            ThemeConfig themConfigBean = new ThemeConfig();
            JSONObject root = new JSONObject(themeJson);
            // optString gives an empty string when "theme_type" is absent, replacing the
            // constructor default. Example: the JSON {"button_info":{}} yields themeType "", which
            // setActivityTheme treats as light.
            themConfigBean.themeType = root.optString("theme_type");
            JSONObject buttonInfo = root.optJSONObject("button_info");
            // A fresh ButtonInfo starts from its field defaults, but whenever the section exists
            // every field is overwritten. A key missing inside a present section therefore becomes
            // an empty string, or NaN for disable_alpha, instead of keeping its default.
            ButtonInfo buttonInfoBean = new ButtonInfo();
            if (buttonInfo != null) {
                buttonInfoBean.startBgColor = buttonInfo.optString("start_bg_color");
                buttonInfoBean.endBgColor = buttonInfo.optString("end_bg_color");
                buttonInfoBean.disableStartColor = buttonInfo.optString("disable_start_color");
                buttonInfoBean.disableEndColor = buttonInfo.optString("disable_start_color");
                buttonInfoBean.textColor = buttonInfo.optString("text_color");
                buttonInfoBean.corner = buttonInfo.optString("corner");
                buttonInfoBean.disableAlpha = buttonInfo.optDouble("disable_alpha");
                themConfigBean.buttonInfo = buttonInfoBean;
            }

            JSONObject checkboxInfo = root.optJSONObject("checkbox_info");
            // When "checkbox_info" is absent this fresh object is dropped and ThemeConfig keeps
            // its own default CheckboxInfo; the sections below work the same way.
            CheckboxInfo checkboxInfoBean = new CheckboxInfo();
            if (checkboxInfo != null) {
                checkboxInfoBean.bgColor = checkboxInfo.optString("bg_color");
                themConfigBean.checkboxInfo = checkboxInfoBean;
            }

            JSONObject linkTextInfo = root.optJSONObject("link_text_info");
            LinkTextInfo linkInfoBean = new LinkTextInfo();
            if (linkTextInfo != null) {
                linkInfoBean.textColor = linkTextInfo.optString("text_color");
                themConfigBean.linkTextInfo = linkInfoBean;
            }

            JSONObject cursorInfo = root.optJSONObject("cursor_info");
            CursorInfo cursorInfoBean = new CursorInfo();
            if (cursorInfo != null) {
                cursorInfoBean.cursorColor = cursorInfo.optString("cursor_color");
                themConfigBean.cursorInfo = cursorInfoBean;
            }

            JSONObject agreementTextInfo = root.optJSONObject("agreement_text_info");
            AgreementTextInfo agreementTextInfoBean = new AgreementTextInfo();
            if (agreementTextInfo != null) {
                agreementTextInfoBean.textColor = agreementTextInfo.optString("text_color");
                themConfigBean.agreementTextInfo = agreementTextInfoBean;
            }

            // Only a non-empty array replaces the shared default path list. Any exception while
            // reading it falls into the catch below and discards the whole config.
            JSONArray array = root.optJSONArray("is_support_multiple_h5_path");
            if (array != null && array.length() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                themConfigBean.supportMultipleH5Paths = list;
            }
            return themConfigBean;
        } catch (Exception e) {
            // Returning null instead of a default sends callers into their null branches and
            // leaves the cache empty, so the next getThemeConfig call parses again.
            return null;
        }
    }

    /**
     * True only when CJPayConfig.aid is one of the two listed values; setActivityTheme uses it to
     * choose dark when the settings JSON failed to parse.
     */
    private boolean isSpecialAppId() {
        return !TextUtils.isEmpty(CJPayConfig.aid) && ("1128".equals(CJPayConfig.aid) || "2329".equals(CJPayConfig.aid));
    }

    /**
     * Dp styles are allowed only when getAbValue(true) returns the string "1". Any other value,
     * null included, selects the Sp styles.
     */
    private boolean isAbTestDpEnabled() {
        return "1".equals(AbTestManager.getInstance().getAbValue(true));
    }

    private void applyDarkTheme(Activity activity, boolean isSwipeTheme, boolean isForDp) {
        if (isSwipeTheme) {
            // All three helpers follow one pattern: a swipe or plain style, then Dp only if
            // isForDp is true and the A/B check passes. Because && short-circuits, the A/B value
            // is read only when isForDp is true.
            activity.setTheme(isForDp && isAbTestDpEnabled()
                    ? R.style.CJ_Pay_Swipe_Theme_Dark_Dp : R.style.CJ_Pay_Swipe_Theme_Dark_Sp);
        } else {
            activity.setTheme(isForDp && isAbTestDpEnabled()
                    ? R.style.CJ_Pay_Theme_Dark_Dp : R.style.CJ_Pay_Theme_Dark_Sp);
        }
        // Recorded after setTheme so that isLightTheme reports dark activities as not light; the
        // lark and light helpers record their own names the same way.
        activityThemes.put(activity.getClass().getName(), "dark");
    }

    private void applyLarkTheme(Activity activity, boolean isSwipeTheme, boolean isForDp) {
        if (isSwipeTheme) {
            activity.setTheme(isForDp && isAbTestDpEnabled()
                    ? R.style.CJ_Pay_Swipe_Theme_Lark_Dp : R.style.CJ_Pay_Swipe_Theme_Lark_Sp);
        } else {
            activity.setTheme(isForDp && isAbTestDpEnabled()
                    ? R.style.CJ_Pay_Theme_Lark_Dp : R.style.CJ_Pay_Theme_Lark_Sp);
        }
        activityThemes.put(activity.getClass().getName(), "lark");
    }

    private void applyLightTheme(Activity activity, boolean isSwipeTheme, boolean isForDp) {
        if (isSwipeTheme) {
            activity.setTheme(isForDp && isAbTestDpEnabled()
                    ? R.style.CJ_Pay_Swipe_Theme_Light_Dp : R.style.CJ_Pay_Swipe_Theme_Light_Sp);
        } else {
            activity.setTheme(isForDp && isAbTestDpEnabled()
                    ? R.style.CJ_Pay_Theme_Light_Dp : R.style.CJ_Pay_Theme_Light_Sp);
        }
        activityThemes.put(activity.getClass().getName(), "light");
    }

    /**
     * Maps a theme name to its helper, and any unknown name falls back to light. A null theme
     * throws NullPointerException, because a switch on a String calls hashCode.
     */
    private void applyTheme(Activity activity, String theme, boolean isSwipeTheme, boolean isForDp) {
        switch (theme) {
            case "dark":
                applyDarkTheme(activity, isSwipeTheme, isForDp);
                break;
            case "lark":
                applyLarkTheme(activity, isSwipeTheme, isForDp);
                break;
            case "light":
                applyLightTheme(activity, isSwipeTheme, isForDp);
                break;
            default:
                applyLightTheme(activity, isSwipeTheme, isForDp);
                break;
        }
    }

    /**
     * Each step returns once it applies: inheritTheme first, then the system night mode when
     * following the system, then the cached config. Example: an inheritTheme of "lark" is neither
     * light nor dark, so it gives light; lark is reachable only through the config's theme_type.
     */
    public void setActivityTheme(Activity activity, boolean isCJPayTheme, boolean isSwipeTheme, boolean isForDp) {
        if (isCJPayTheme) {
            if (!TextUtils.isEmpty(CJPayConfig.inheritTheme)) {
                if ("light".equals(CJPayConfig.inheritTheme)) {
                    applyLightTheme(activity, isSwipeTheme, isForDp);
                    return;
                }
                if ("dark".equals(CJPayConfig.inheritTheme)) {
                    applyDarkTheme(activity, isSwipeTheme, isForDp);
                    return;
                }
                applyLightTheme(activity, isSwipeTheme, isForDp);
                return;
            }

            if (CJPayConfig.isFollowSystemTheme) {
                // Only MODE_NIGHT_YES yields dark. MODE_NIGHT_NO and every other default mode,
                // such as follow-system or unspecified, yield light.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    applyDarkTheme(activity, isSwipeTheme, isForDp);
                    return;
                }
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    applyLightTheme(activity, isSwipeTheme, isForDp);
                    return;
                }
                applyLightTheme(activity, isSwipeTheme, isForDp);
                return;
            }

            ThemeConfig themeConfig = getThemeConfig();
            // Null here means the JSON failed to parse. A missing or empty setting never reaches
            // this branch, because loadThemeConfig returns a default object for it.
            if (themeConfig == null) {
                if (isSpecialAppId()) {
                    applyDarkTheme(activity, isSwipeTheme, isForDp);
                } else {
                    applyLightTheme(activity, isSwipeTheme, isForDp);
                }
                return;
            }

            // Example: with no setting and an aid other than "6589", the constructor default
            // "dark" lands on the dark branch. An empty or unrecognized parsed value falls through
            // to light.
            if ("light".equals(themeConfig.themeType)) {
                applyLightTheme(activity, isSwipeTheme, isForDp);
            } else if ("lark".equals(themeConfig.themeType)) {
                applyLarkTheme(activity, isSwipeTheme, isForDp);
            } else if ("dark".equals(themeConfig.themeType)) {
                applyDarkTheme(activity, isSwipeTheme, isForDp);
            } else {
                applyLightTheme(activity, isSwipeTheme, isForDp);
            }
        } else {
            applyLightTheme(activity, isSwipeTheme, isForDp);
        }
    }

    public ThemeConfig getThemeConfig() {
        // A null result leaves the field null, so every call after a failed parse reads and parses
        // the setting again.
        if (themeConfig == null) {
            themeConfig = loadThemeConfig();
        }
        return themeConfig;
    }

    public boolean isLightTheme(Context context) {
        // Looks up by the context's class name, so it answers only for classes that went through
        // one of the apply helpers. An unseen class gives null, and TextUtils.equals then returns
        // false.
        return TextUtils.equals(activityThemes.get(context.getClass().getName()), "light");
    }

    /**
     * Follows setActivityTheme's order and passes true to StatusBarUtils.applyPaddingForActivity
     * for light, lark and unknown themes, and false for dark. Two differences: an inheritTheme
     * other than light or dark makes no padding call at all, and a null config passes true
     * whatever the aid.
     */
    public void applyStatusBarTheme(Activity activity, View view, boolean isCJPayTheme) {
        if (isCJPayTheme) {
            if (!TextUtils.isEmpty(CJPayConfig.inheritTheme)) {
                if ("light".equals(CJPayConfig.inheritTheme)) {
                    StatusBarUtils.applyPaddingForActivity(activity, view, true);
                } else if ("dark".equals(CJPayConfig.inheritTheme)) {
                    StatusBarUtils.applyPaddingForActivity(activity, view, false);
                }
            } else if (CJPayConfig.isFollowSystemTheme) {
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    StatusBarUtils.applyPaddingForActivity(activity, view, false);
                } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    //浅色模式
                    StatusBarUtils.applyPaddingForActivity(activity, view, true);
                } else {
                    StatusBarUtils.applyPaddingForActivity(activity, view, true);
                }
            } else {
                ThemeConfig themeConfig = getThemeConfig();
                if (themeConfig == null) {
                    StatusBarUtils.applyPaddingForActivity(activity, view, true);
                } else if ("light".equals(themeConfig.themeType)) {
                    StatusBarUtils.applyPaddingForActivity(activity, view, true);
                } else if ("dark".equals(themeConfig.themeType)) {
                    StatusBarUtils.applyPaddingForActivity(activity, view, false);
                } else if ("lark".equals(themeConfig.themeType)) {
                    StatusBarUtils.applyPaddingForActivity(activity, view, true);
                } else {
                    StatusBarUtils.applyPaddingForActivity(activity, view, true);
                }
            }
        } else {
            StatusBarUtils.applyPaddingForActivity(activity, view, true);
        }

        // The background is set whichever branch ran above. A null view skips only this step, and
        // the padding call above still receives it.
        if (view != null) {
            view.setBackgroundColor(ColorUtils.getColor(activity, R.attr.cj_pay_page_bg_color));
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the ThemeManager that
     * created it. Field defaults apply when the settings JSON is missing or lacks a section. The
     * constructor switches themeType to light for aid "6589" before any parsed value can overwrite
     * it.
     */
    public class ThemeConfig {
        public String themeType = "dark";
        public CheckboxInfo checkboxInfo = new CheckboxInfo();
        public ButtonInfo buttonInfo = new ButtonInfo();
        public LinkTextInfo linkTextInfo = new LinkTextInfo();
        public AgreementTextInfo agreementTextInfo = new AgreementTextInfo();
        public CursorInfo cursorInfo = new CursorInfo();
        public List<String> supportMultipleH5Paths = supportedPaths;

        public ThemeConfig() {
            if ("6589".equals(CJPayConfig.aid)) {
                themeType = "light";
            }
        }
    }

    /**
     * Default used when "checkbox_info" is absent; parsed strings are stored as they are, with no
     * format check.
     */
    public static class CheckboxInfo {
        public String bgColor = "#FE2C55";
    }

    /**
     * Defaults for the button section. corner is kept as a string and disableAlpha as a double,
     * and both are overwritten whenever "button_info" exists.
     */
    public static class ButtonInfo {
        public String startBgColor = "#FE2C55";
        public String endBgColor = "#FE2C55";
        public String disableStartColor = "#4D8F8E8F";
        public String disableEndColor = "#4D8F8E8F";
        public String textColor = "#FFFFFF";
        public String corner = "2";
        public double disableAlpha = 0.5;
    }

    /**
     * Defaults kept only while the matching JSON section is absent; the same holds for the
     * agreement-text and cursor classes below.
     */
    public static class LinkTextInfo {
        public String textColor = "#FE2C55";
    }

    public static class AgreementTextInfo {
        public String textColor = "#04498D";
    }

    public static class CursorInfo {
        public String cursorColor = "#FE2C55";
    }
}
