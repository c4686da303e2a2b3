/*
 * Describes a single download as a DownloadModel, filled in through the nested Builder. The
 * Builder starts with defaults: APK mime type, toast and notification shown, public external
 * directory, and visible in the downloads UI. build() reports to the monitor and hands the builder
 * to the private constructor, which copies each field across. After that, only
 * forceHideNotification, forceHideToast and forceWifi change state. Every other method returns
 * either a copied field or a fixed constant such as null, 0, false or true.
 */
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;
import com.ss.android.download.api.utils.ToolUtils;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class SimpleDownloadModel implements DownloadModel {
    private boolean mIsShowNotification;
    private boolean mIsNeedWifi;
    private long mExtraValue;
    private String mPackageName;
    private boolean mAutoInstallWithoutNotification;
    private boolean mIsShowToast;
    private boolean mIsVisibleInDownloadsUi;
    private JSONObject mDownloadSettings;
    /**
     * mId and mExtraValue are 0 when the builder never sets them, because the builder's long
     * fields are left at their primitive default.
     */
    private long mId;
    /**
     * Backup URLs, headers and download settings are held by reference from the builder. Later
     * changes the caller makes to the same list, map or JSONObject show through the getters.
     */
    private List<String> mBackupUrls;
    private String mDownloadUrl;
    private String mName;
    private String mMimeType;
    private boolean mIsInExternalPublicDir;
    private String mFileName;
    private String mFilePath;
    private Map<String, String> mHeaders;
    private boolean mIndependentProcess;
    private int mVersionCode;
    private String mVersionName;
    private QuickAppModel mQuickAppModel;
    private String mNotificationJumpUrl;
    private IDownloadFileUriProvider mFileUriProvider;
    
    @Override
    public boolean autoInstallWithoutNotification() {
        return mAutoInstallWithoutNotification;
    }
    
    /**
     * The overrides with constant results ignore the builder entirely. Values such as app icon,
     * md5, deep link, extra and log extra cannot be supplied through this class.
     */
    @Override
    public boolean distinctDir() {
        return false;
    }
    
    @Override
    public boolean enablePause() {
        return true;
    }
    
    @Override
    public void forceHideNotification() {
        // Turns the notification off after build even if the builder enabled it. No method turns
        // it back on.
        mIsShowNotification = false;
    }
    
    @Override
    public void forceHideToast() {
        mIsShowToast = false;
    }
    
    @Override
    public void forceWifi() {
        // Forces the Wi-Fi requirement on, overriding the builder's setNeedWifi value. It cannot
        // be turned off again through this class.
        mIsNeedWifi = true;
    }
    
    @Override
    public String getAppIcon() {
        return null;
    }
    
    @Override
    public List<String> getBackupUrls() {
        return mBackupUrls;
    }
    
    @Override
    public List<String> getClickTrackUrl() {
        return null;
    }
    
    @Override
    public DeepLink getDeepLink() {
        return null;
    }
    
    @Override
    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        return mFileUriProvider;
    }
    
    @Override
    public JSONObject getDownloadSettings() {
        return mDownloadSettings;
    }
    
    @Override
    public String getDownloadUrl() {
        return mDownloadUrl;
    }
    
    @Override
    public int getExecutorGroup() {
        return 0;
    }
    
    @Override
    public long getExpectFileLength() {
        return 0;
    }
    
    @Override
    public JSONObject getExtra() {
        return null;
    }
    
    @Override
    public long getExtraValue() {
        return mExtraValue;
    }
    
    @Override
    public String getFileName() {
        return mFileName;
    }
    
    @Override
    public String getFilePath() {
        return mFilePath;
    }
    
    @Override
    public DownloadModel setFilePath(String path){
        return this;
    }
    
    @Override
    public int getFunnelType() {
        return 0;
    }
    
    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }
    
    @Override
    public long getId() {
        return mId;
    }
    
    @Override
    public String getLogExtra() {
        return null;
    }
    
    @Override
    public String getMd5() {
        return null;
    }
    
    @Override
    public String getMimeType() {
        return mMimeType;
    }
    
    @Override
    public int getModelType() {
        return 0;
    }
    
    @Override
    public String getName() {
        return mName;
    }
    
    @Override
    public String getNotificationJumpUrl() {
        return mNotificationJumpUrl;
    }
    
    @Override
    public String getPackageName() {
        return mPackageName;
    }
    
    @Override
    public QuickAppModel getQuickAppModel() {
        return mQuickAppModel;
    }
    
    @Override
    public String getSdkMonitorScene() {
        return null;
    }
    
    @Override
    public String getStartToast() {
        return null;
    }
    
    @Override
    public int getVersionCode() {
        return mVersionCode;
    }
    
    @Override
    public String getVersionName() {
        return mVersionName;
    }
    
    @Override
    public boolean isAd() {
        return false;
    }
    
    @Override
    public boolean isAutoInstall() {
        // Always true, independent of mAutoInstallWithoutNotification, which is a separate flag
        // taken from the builder.
        return true;
    }
    
    @Override
    public boolean isInExternalPublicDir() {
        return mIsInExternalPublicDir;
    }
    
    @Override
    public boolean isNeedWifi() {
        return mIsNeedWifi;
    }
    
    @Override
    public boolean isShowNotification() {
        return mIsShowNotification;
    }
    
    @Override
    public boolean isShowToast() {
        return mIsShowToast;
    }
    
    @Override
    public boolean isVisibleInDownloadsUi() {
        return mIsVisibleInDownloadsUi;
    }
    
    @Override
    public boolean needIndependentProcess() {
        return mIndependentProcess;
    }
    
    /**
     * Copies each builder field one to one; builder.mNeedWifi feeds mIsNeedWifi. The builder is
     * not reset, so one builder can build several models that share the same list, map and JSON
     * references.
     */
    private SimpleDownloadModel(Builder builder) {
        this.mId = builder.mId;
        this.mExtraValue = builder.mExtraValue;
        this.mDownloadUrl = builder.mDownloadUrl;
        this.mBackupUrls = builder.mBackupUrls;
        this.mName = builder.mName;
        this.mMimeType = builder.mMimeType;
        this.mHeaders = builder.mHeaders;
        this.mIsShowToast = builder.mIsShowToast;
        this.mIsShowNotification = builder.mIsShowNotification;
        this.mIsNeedWifi = builder.mNeedWifi;
        this.mDownloadSettings = builder.mDownloadSettings;
        this.mIsInExternalPublicDir = builder.mIsInExternalPublicDir;
        this.mIsVisibleInDownloadsUi = builder.mIsVisibleInDownloadsUi;
        this.mFilePath = builder.mFilePath;
        this.mFileName = builder.mFileName;
        this.mPackageName = builder.mPackageName;
        this.mIndependentProcess = builder.mIndependentProcess;
        this.mVersionCode = builder.mVersionCode;
        this.mVersionName = builder.mVersionName;
        this.mQuickAppModel = builder.mQuickAppModel;
        this.mNotificationJumpUrl = builder.mNotificationJumpUrl;
        this.mAutoInstallWithoutNotification = builder.mAutoInstallWithoutNotification;
        this.mFileUriProvider = builder.mFileUriProvider;
    }
    
    @Override
    public boolean shouldDownloadWithPatchApply() {
        // Wraps the raw settings JSON with DownloadSetting.obtain and passes the mime type. A
        // model built without setMimeType is therefore judged with the APK mime type default. A
        // null settings object is passed to obtain as it is.
        return ToolUtils.shouldDownloadWithPatchApply(
                DownloadSetting.obtain(getDownloadSettings()), getMimeType());
    }
    
    /**
     * Mutable collector for the constructor. Each setter stores its argument as it is, with no
     * null or range checks, and returns this so calls can be chained before build().
     */
    public static class Builder {
        private JSONObject mDownloadSettings;
        private long mId;
        private List<String> mBackupUrls;
        private String mDownloadUrl;
        private String mName;
        /**
         * The default mime type is the APK package archive type, which also feeds
         * shouldDownloadWithPatchApply unless replaced.
         */
        private String mMimeType = "application/vnd.android.package-archive";
        private Map<String, String> mHeaders;
        /**
         * Toast, notification, public external directory and downloads UI visibility default to
         * on, and the Wi-Fi requirement to off. The other booleans start false and the numbers at
         * 0.
         */
        private boolean mIsShowToast = true;
        private boolean mIsShowNotification = true;
        private boolean mNeedWifi = false;
        private long mExtraValue;
        private boolean mIsInExternalPublicDir = true;
        private boolean mIsVisibleInDownloadsUi = true;
        private String mFilePath;
        private String mFileName;
        private String mPackageName;
        private boolean mIndependentProcess;
        private int mVersionCode;
        private String mVersionName;
        private QuickAppModel mQuickAppModel;
        private String mNotificationJumpUrl;
        private boolean mAutoInstallWithoutNotification;
        private IDownloadFileUriProvider mFileUriProvider;
    
        public Builder() {
        }
        
        public SimpleDownloadModel build() {
            // Reports to the monitor on every call, before constructing, even if no field was set.
            // Each call returns a new model.
            GlobalInfo.getTTMonitor().monitorPathError(false, "SimpleDownloadModel");
            return new SimpleDownloadModel(this);
        }
    
        public Builder setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
            this.mAutoInstallWithoutNotification = autoInstallWithoutNotification;
            return this;
        }
    
        public Builder setBackupUrls(List<String> backupUrls) {
            this.mBackupUrls = backupUrls;
            return this;
        }
        
        /**
         * The JSON set here is returned by getDownloadSettings and wrapped by
         * shouldDownloadWithPatchApply.
         */
        public Builder setDownloadSettings(JSONObject downloadSettings) {
            this.mDownloadSettings = downloadSettings;
            return this;
        }
        
        public Builder setDownloadUrl(String downloadUrl) {
            this.mDownloadUrl = downloadUrl;
            return this;
        }
        
        public Builder setExtraValue(long value) {
            this.mExtraValue = value;
            return this;
        }
        
        public Builder setFileName(String filename) {
            this.mFileName = filename;
            return this;
        }
    
        public Builder setFilePath(String filepath) {
            this.mFilePath = filepath;
            return this;
        }
        
        /**
         * The provider is returned as it is by getDownloadFileUriProvider. Null, the default, is
         * accepted.
         */
        public Builder setFileUriProvider(IDownloadFileUriProvider provider) {
            this.mFileUriProvider = provider;
            return this;
        }
    
        public Builder setHeaders(Map<String, String> headers) {
            this.mHeaders = headers;
            return this;
        }
    
        public Builder setId(long id) {
            this.mId = id;
            return this;
        }
    
        public Builder setIsInExternalPublicDir(boolean inExternalPublicDir){
            this.mIsInExternalPublicDir = inExternalPublicDir;
            return this;
        }
        
        public Builder setIsShowNotification(boolean value) {
            this.mIsShowNotification = value;
            return this;
        }
    
        public Builder setIsShowToast(boolean value) {
            this.mIsShowToast = value;
            return this;
        }
    
        public Builder setIsVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
            this.mIsVisibleInDownloadsUi = visibleInDownloadsUi;
            return this;
        }
        
        /**
         * Replacing the mime type also changes the input to shouldDownloadWithPatchApply.
         */
        public Builder setMimeType(String mimeType) {
            this.mMimeType = mimeType;
            return this;
        }
        
        public Builder setName(String name) {
            this.mName = name;
            return this;
        }
        
        public Builder setNeedIndependentProcess(boolean independentProcess) {
            this.mIndependentProcess = independentProcess;
            return this;
        }
        
        public Builder setNeedWifi(boolean needWifi) {
            this.mNeedWifi = needWifi;
            return this;
        }
    
        /**
         * Stored as given and returned by getNotificationJumpUrl, with no parsing here.
         */
        public Builder setNotificationJumpUrl(String uri) {
            this.mNotificationJumpUrl = uri;
            return this;
        }
        
        /**
         * Sets the value returned by getPackageName.
         */
        public Builder setPackagName(String pkgName) {
            this.mPackageName = pkgName;
            return this;
        }
        
        public Builder setQuickAppModel(QuickAppModel model) {
            this.mQuickAppModel = model;
            return this;
        }
        
        /**
         * The version code stays 0 when unset, and getVersionCode returns it unchanged.
         */
        public Builder setVersionCode(int versionCode) {
            this.mVersionCode = versionCode;
            return this;
        }
        
        public Builder setVersionName(String versionName) {
            this.mVersionName = versionName;
            return this;
        }
    }
}
