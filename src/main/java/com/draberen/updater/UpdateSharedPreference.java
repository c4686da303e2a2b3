/*
 * Wraps one private SharedPreferences file of update state behind a lazily created single
 * instance: last check time, dialog visibility, update-available flag, download id and version.
 * getInstance must be called first; it opens the file and registers a change listener that
 * forwards changes of the need-update key to whichever OnUpdateChangeListener is set at that
 * moment. Each setter commits synchronously, so a later getter sees the stored value.
 */
package com.draberen.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

public class UpdateSharedPreference {

    public static final String PREF_NAME = "version_update";

    public static final String KEY_UPDATE_TIME = "update_time";

    public static final String KEY_DOWNLOAD_ID = "download_id";

    public static final String KEY_SHOW_DIALOG = "show_dialog";

    public static final String KEY_NEED_UPDATE = "need_update";

    public static final String KEY_VERSION = "version";
    /**
     * Created on the first getInstance call and reused afterwards, so Context arguments on later
     * calls are ignored.
     */
    private static UpdateSharedPreference instance = null;

    private SharedPreferences mSharedPreferences;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; without
     * this reference the listener could be garbage-collected and stop firing.
     */
    private OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener;

    private OnUpdateChangeListener mOnUpdateChangeListener;

    private UpdateSharedPreference() {

    }

    public static UpdateSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateSharedPreference();
            instance.initSharedPreferences(context);
        }
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    private void initSharedPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        mOnSharedPreferenceChangeListener = new OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                  String key) {
                // Other keys are ignored, and with no listener set the change is dropped rather
                // than queued; the new value is read back with false as default.
                if (KEY_NEED_UPDATE.equals(key) && mOnUpdateChangeListener != null) {
                    mOnUpdateChangeListener.onUpdateChange(sharedPreferences
                            .getBoolean(key, false));
                }
            }
        };
        mSharedPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    /**
     * 获取上次检测的时间
     */
    public long getCheckTime() {
        // 0 is returned when no check time has been stored.
        return getSharedPreferences().getLong(KEY_UPDATE_TIME, 0);
    }

    /**
     * 设置上次检测的时间
     */
    public void setLastCheckTime(long time) {
        getSharedPreferences().edit().putLong(KEY_UPDATE_TIME, time).commit();
    }

    /**
     * 是否显示更新提醒对话框
     */
    public boolean needShowDialog() {
        // Defaults to true, so the dialog counts as wanted until showDialog(false) is stored.
        return getSharedPreferences().getBoolean(KEY_SHOW_DIALOG, true);
    }

    /**
     * 设置是否显示更新提醒对话框
     */
    public void showDialog(boolean show) {
        getSharedPreferences().edit().putBoolean(KEY_SHOW_DIALOG, show).commit();
    }

    /**
     * 检测是否含有更新的Apk
     */
    public boolean needUpdate() {
        return getSharedPreferences().getBoolean(KEY_NEED_UPDATE, false);
    }

    /**
     * 设置是否含有更新Apk
     */
    public void update(boolean update) {
        getSharedPreferences()
                .edit().putBoolean(KEY_NEED_UPDATE, update).commit();
    }

    public void setDownloadId(long id) {
        getSharedPreferences().edit().putLong(KEY_DOWNLOAD_ID, id).commit();
    }

    public long getDownloadId() {
        // -1 is returned when no download id has been stored.
        return getSharedPreferences().getLong(KEY_DOWNLOAD_ID, -1);
    }

    public void setOnUpdateChangeListener(OnUpdateChangeListener onUpdateChangeListener) {
        // Only one listener is held: setting another replaces it, and passing null stops
        // forwarding.
        this.mOnUpdateChangeListener = onUpdateChangeListener;
    }

    public void setVersion(int version) {
        getSharedPreferences().edit().putInt(KEY_VERSION, version).commit();
    }

    public int getVersion() {
        return getSharedPreferences().getInt(KEY_VERSION, 0);
    }

    public interface OnUpdateChangeListener {
        void onUpdateChange(boolean needUpdate);
    }
}
