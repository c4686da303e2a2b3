/*
 * Keeps the signed-in account's profile and avatar in step with the server. execute runs init,
 * uploadDiff and downloadDiff in that order, checking for cancellation between them. The profile
 * fetch pushes each changed field through mAccountManager, flags a changed avatar in mNeedDownload
 * and stores the Last-Modified header in mCurrentVersion. If the account has not agreed to sync or
 * has no PIN registered, it also posts the device identifiers and saves the returned protocol
 * time. downloadDiff fetches the avatar only when flagged.
 */
package com.draberen.common.sync.task;

import android.content.Context;
import android.text.TextUtils;

import com.draberen.common.accounts.SmartisanAccount;
import com.draberen.common.accounts.SmartisanAccountManager;
import com.draberen.common.sync.http.CommonHttpUtils;
import com.draberen.common.sync.http.HttpCallBackListener;
import com.draberen.common.sync.util.AccountsUtil;
import com.draberen.common.sync.util.CommonUtil;
import com.draberen.common.sync.util.ErrorCodeUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountInfoTask extends CloudSyncBaseTask {

    private static final String TAG = "AccountInfoTask";

    /**
     * Set true only by getUserInfo's success callback when the server avatar checksum differs from
     * the local one; downloadDiff reads it, so it must be set before downloadDiff runs.
     */
    private boolean mNeedDownload = false;
    
    public AccountInfoTask(Context context) {
        super(context);
    }

    @Override
    protected void execute() throws Exception {
        // The profile fetch inside uploadDiff decides, via mNeedDownload, whether downloadDiff has
        // anything to fetch, so this order matters; each checkCanceled stops the task before the
        // next network step.
        init();
        checkCanceled();
        // Upload firstly
        uploadDiff();
        checkCanceled();

        downloadDiff();
    }

    @Override
    protected void init() throws Exception {
        // Forced true on every run, so uploadDiff always fetches the profile; this task does no
        // local change detection.
        mDataChanged = true;
    }

    @Override
    protected void uploadDiff() throws Exception {
        CommonUtil.log(TAG, "uploadDiff()" + getTaskId());

        String url = "https://api-account.example/v2/w/";
        CommonUtil.log(TAG, "mDataChanged = " + mDataChanged);
        
        if (mDataChanged) {
            getUserInfo(url);
        }
        
        // Runs when either flag is false, e.g. agreed to sync but no PIN registered; the post
        // carries the device IMEI as name plus the Android ID.
        if (!mAccount.isAgreeSync() || !mAccount.isUserPinRegistered()) {
            url = "https://api-sync-cloud.example/v2/" + mAccount.getId() + "/u/device-release/";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", CommonUtil.getDeviceIMEI(mContext));
            jsonObject.put("android_id", CommonUtil.getAndroidID(mContext));

            CommonHttpUtils.postInCurrentThread(url, jsonObject, new HttpCallBackListener() {

                @Override
                public void onStart(String url) {
                }

                @Override
                public void onError(int errorCode, String errorInfo) throws Exception {
                    
                }

                @Override
                public void onEnd(String resultString, HashMap<String, String> response)
                        throws Exception {
                    JSONObject json = new JSONObject(resultString);
                    // Only errno 0 changes state: the protocol time goes to the agree-time cache,
                    // the account object and the account manager, and the PIN flag is set true in
                    // each; any other errno, or the error callback, leaves all of them as they
                    // were.
                    if (json.getInt("errno") == 0) {
                        JSONObject result = json.getJSONObject("data");
                        CommonUtil.setUserAgreeTimeCache(result.getString("protocol_time"));
                        CommonUtil.saveUserPinCheck(mContext, true);
                        mAccount.setAgree(result.getString("protocol_time"));
                        mAccount.setUserPinRegistered(true);
                        mAccountManager.updateAgree(result.getString("protocol_time"));
                        mAccountManager.updateUserPinRegistered(true);
                    }
                }
            }, mAccount.getTicket(), null);
        }
    }
    
    private void getUserInfo(String url) throws Exception {
        CommonHttpUtils.get(url, new HttpCallBackListener() {

            @Override
            public void onStart(String url) {
            }

            @Override
            public void onError(int errorCode, String errorInfo) throws Exception {
                // Turns any error reported for the profile request into an exception after logging
                // the code and text.
                CommonUtil.log(TAG, "onError() errorCode=" + errorCode + " errorInfo"
                        + errorInfo);
                throw new Exception("get account info error");
            }

            @Override
            public void onEnd(String resultString, HashMap<String, String> response)
                    throws Exception {
                JSONObject responseJson = new JSONObject(resultString);
                // An errno that ErrorCodeUtil treats as an invalid account removes the local
                // account, passing whether server data should be cleared, and clears
                // ThreadExecutorManager; the errno-0 check below runs independently.
                if (ErrorCodeUtil.isAccountInvalid(responseJson.getInt("errno"))) {
                    SmartisanAccountManager
                            .getInstance(mContext)
                            .removeAccount(
                                    ErrorCodeUtil.isClearServerData(responseJson
                                            .getInt("errno")), null);
                    ThreadExecutorManager.getInstance().clear();
                }
                if (responseJson.getInt("errno") == 0) {
                    JSONObject result = responseJson.getJSONObject("data");
                    SmartisanAccount tmpAccount = SmartisanAccount.valueOf(result);
                    String serverPhotoMd5 = result.getString("avatar");
                    String localPhotoMd5 = mAccount.getPhotoMd5();
                    // TextUtils.equals treats two nulls as equal, so an avatar missing on both
                    // sides triggers no download; on a mismatch only the photo URL is copied onto
                    // mAccount for downloadDiff to use.
                    if (!TextUtils.equals(serverPhotoMd5, localPhotoMd5)) {
                        mNeedDownload = true;
                        mAccount.setPhotoURL(tmpAccount.getPhotoURL());
                    }
                    // Each field is written through the account manager only when it differs from
                    // the cached account, so an unchanged profile causes no writes.
                    if (!TextUtils.equals(mAccount.getEmail(), tmpAccount.getEmail())) {
                        mAccountManager.updateEmail(tmpAccount.getEmail());
                    }
                    if (!TextUtils.equals(mAccount.getPhone(), tmpAccount.getPhone())) {
                        mAccountManager.updatePhone(tmpAccount.getPhone());
                    }
                    if (!TextUtils.equals(mAccount.getNickname(), tmpAccount.getNickname())) {
                        mAccountManager.updateNick(tmpAccount.getNickname());
                    }
                    if (mAccount.isEmailVerify() != tmpAccount.isEmailVerify()) {
                        mAccountManager.updateEmailVerify(tmpAccount.isEmailVerify());
                    }
                    if (mAccount.isPhoneVerify() != tmpAccount.isPhoneVerify()) {
                        mAccountManager.updatePhoneVerify(tmpAccount.isPhoneVerify());
                    }
                    // Without a Last-Modified header this stays null and insertDB writes no log
                    // row.
                    mCurrentVersion = response.get("Last-Modified");
                }
            }
        }, mAccount.getTicket(), null, true);
    }

    @Override
    protected void updateDiff() throws Exception {
    }

    @Override
    protected void downloadDiff() throws Exception {
        CommonUtil.log(TAG, "downloadDiff()" + getTaskId());
        if (mNeedDownload) {
            AccountsUtil.downloadAccountAvatar(mContext, mAccount.getPhotoURL());
        }
    }

    @Override
    protected void scanDiff() throws Exception {
    }

    @Override
    protected void scanServerDiff() throws Exception {
    }

    @Override
    protected void clearData() {
        
    }

    @Override
    public int getTaskId() {
        return 7;
    }

    @Override
    protected String getCurrentVersion() {
        return mCurrentVersion;
    }

    @Override
    protected void insertDB(String result, String... params) {
        // Writes a log row only when the profile fetch recorded a version.
        if (!TextUtils.isEmpty(mCurrentVersion)) {
            mDbHelper.insertLog(getTaskId(), result, getCurrentVersion(),
                    System.currentTimeMillis(), mAccount.getId());
        }
    }
}
