/*
 * Supplies fixed app details to code that reads an AppInfoProvider. The channel is read from the
 * manifest meta-data key "AppChannel", the device id comes from O000OOo.O000000o(), and the
 * remaining getters return constants or null.
 */
package com.draberen.applogdeviceid;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.android.common.applog.O000OOo;

import unnamed.AppInfoProvider;

public class NotesAppContext implements AppInfoProvider {
    /**
     * Held for the object's lifetime and used for both getContext and the package-manager lookup
     * in getChannel.
     */
    private Context mContext;

    public NotesAppContext(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getChannel() {
        try {
            // If the application has no meta-data bundle or no "AppChannel" entry, the null
            // metaData or null get() result makes toString throw NullPointerException, which the
            // catch below absorbs, so the fixed "00000" fallback is returned.
            return mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("AppChannel").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00000";
    }

    @Override
    public String getTweakedChannel() {
        // No separate adjustment exists, so this always equals getChannel, including its "00000"
        // fallback.
        return getChannel();
    }

    @Override
    public String getDeviceId() {
        return O000OOo.O000000o();
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public long getAbFlag() {
        return 0;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public int getAid() {
        return 1883;
    }

    @Override
    public String getAppName() {
        return "便签stone";
    }

    public String getFeedbackAppKey() {
        return "";
    }

    public String getManifestVersion() {
        return "1.0";
    }

    @Override
    public int getManifestVersionCode() {
        return 1;
    }

    public String getStringAppName() {
        return "便签stone";
    }

    @Override
    public int getUpdateVersionCode() {
        return 0;
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getVersionCode() {
        return 1;
    }
}
