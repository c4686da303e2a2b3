package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.ss.android.message.AppProvider;
import com.ss.android.message.util.ToolUtils;

/**
 * Holds configuration in public fields that callers set directly; isAgreed starts out false. The
 * only behavior is the default privacyChecker, which counts the privacy dialog as agreed once
 * ToolUtils returns a non-empty device id for the current app. Callers can replace this checker
 * because the field is public.
 */
public class AppConfig3 {
    public Application application;
    public String channel;
    public String appName;
    public int appId;
    public String serverUrl;
    public int sourceId;
    public int updateVersion;
    public String packageName;
    public boolean enabled;
    public boolean isDebug;
    public BaseMarker dataProvider;
    public boolean isLocal;
    public boolean needPrivacyDialog;
    public boolean isAgreed = false;

    public PrivacyDialogChecker privacyChecker = new PrivacyDialogChecker() {
        @Override
        public boolean hasAgreedForPrivacyDialog() {
            return !TextUtils.isEmpty(ToolUtils.getDeviceId(AppProvider.getApp()));
        }
    };
}
