/*
 * Synchronises the signed-in account with the server as a cloud sync task. doSync forces
 * dataChanged on. syncLocalChanges then fetches account info, copies differing profile fields into
 * syncManager, records the Last-Modified header in name and flags an avatar change. It next posts
 * the device name and Android ID unless the protocol is already synced and the device released.
 * syncRemote downloads the avatar only when that fetch flagged a change, and cancellation is
 * checked between the steps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountSyncTask extends CloudSyncBaseTask {

    /**
     * Set only by the account-info success handler when the server avatar differs from the local
     * one; syncRemote reads it to decide whether to download.
     */
    private boolean avatarChanged;

    public AccountSyncTask(Context context) {
        super(context);

        avatarChanged = false;
    }

    @Override
    protected void doSync() throws Exception {
        // Forcing the flag on makes every run of this task fetch account info in syncLocalChanges.
        markDataChanged();
        // Checking for cancellation between steps lets a cancelled run stop before the next
        // network call.
        checkCancelled();
        syncLocalChanges();
        checkCancelled();
        syncRemote();
    }

    @Override
    protected void loadData() throws Exception {
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void prepareSync() throws Exception {
    }

    @Override
    protected void syncLocalChanges() throws Exception {
        SyncUtils.log("AccountInfoTask", "uploadDiff()" + getTaskType());

        String getUrl = ApiConfig2.ACCOUNT_API_URL + "/w/";
        SyncUtils.log("AccountInfoTask", "mDataChanged = " + dataChanged);

        if (dataChanged) {
            fetchAccountInfo(getUrl);
        }

        // The device-release post is skipped only when both flags are already set; if either is
        // false it is sent again.
        if (account.isProtocolSynced() && account.isDeviceReleased()) {
            return;
        }

        String setUrl = ApiConfig2.USER_API_URL + "/" + account.getUserId() + "/u/device-release/";
        JSONObject postData = new JSONObject();
        postData.put("name", SyncUtils.getDeviceName(context));
        postData.put("android_id", SyncUtils.getAndroidId(context));
        // On errno 0 the protocol time and released flag are written to SyncUtils, the account and
        // syncManager so all three agree; any other errno, or the empty error callback, changes
        // nothing.
        SharedHttpClient.post(getContext(), setUrl, postData, new HttpCallback() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onSuccess(String content, HashMap<String, String> headerList) throws Exception {
                JSONObject jsonObject = new JSONObject(content);

                if (jsonObject.getInt("errno") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    SyncUtils.setProtocolTime(data.getString("protocol_time"));
                    SyncUtils.setDeviceReleased(context, true);

                    account.setProtocolTime(data.getString("protocol_time"));
                    account.setDeviceReleased(true);

                    syncManager.setProtocolTime(data.getString("protocol_time"));
                    syncManager.setDeviceReleased(true);
                }
            }

            @Override
            public void onError(int errorCode, String message) throws Exception {

            }
        }, account.getToken(), null);
    }

    @Override
    protected void finishSync() throws Exception {
    }

    @Override
    protected void syncRemote() throws Exception {
        SyncUtils.log("AccountInfoTask", "downloadDiff()" + getTaskType());

        // avatarChanged is set only inside fetchAccountInfo's success handler, so without an
        // avatar difference found there nothing is downloaded.
        if (!avatarChanged) {
            return;
        }

        // 更新头像
        AccountUtils.downloadAvatar(context, account.getAvatarUrl());
    }

    @Override
    protected void notifyError(String type, String message) {
        // name holds the Last-Modified header, which is set at the end of a successful account
        // fetch; until then no record is saved.
        if (!TextUtils.isEmpty(name)) { // after get lastModified
            LocalStore.saveRecord(getTaskType(), type, getLastModified(),
                    System.currentTimeMillis(), account.getUserId(), null);
        }
    }

    @Override
    public int getTaskType() {
        return 7;
    }

    protected void markDataChanged() throws Exception {
        dataChanged = true;
    }

    /**
     * Returns name, which fetchAccountInfo sets from the Last-Modified response header.
     */
    protected String getLastModified() {
        return name;
    }

    private void fetchAccountInfo(String getUrl) throws Exception {
        SharedHttpClient.get(getContext(), getUrl, new HttpCallback() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onSuccess(String content, HashMap<String, String> headerList) throws Exception {
                JSONObject jsonObject = new JSONObject(content);

                // An invalid-account errno signs the user out and cancels all sync, then still
                // falls through to the errno check below.
                if (ErrorCodes.isAccountInvalid(jsonObject.getInt("errno"))) {
                    LocalAccountManager.getInstance(context)
                            .signOut(ErrorCodes.getErrorMessage(jsonObject.getInt("errno")), null);

                    SyncStatus.getInstance().cancelAll();
                }

                if (jsonObject.getInt("errno") != 0) { // error
                    return;
                }

                JSONObject data = jsonObject.getJSONObject("data");
                AccountInfo serverAccount = AccountInfo.fromJson(data);

                // The raw avatar key in data is compared with the local avatar, while the URL
                // stored comes from the parsed AccountInfo.
                if (!TextUtils.equals(data.getString("avatar"), account.getAvatar())) { // 服务器的头像
                    avatarChanged = true;
                    account.setAvatarUrl(serverAccount.getAvatarUrl()); // 更新头像 url
                }

                // Each profile field is pushed to syncManager only when the server value differs
                // from the local account.
                if (!TextUtils.equals(account.getNickname(), serverAccount.getNickname())) {
                    syncManager.setNickname(serverAccount.getNickname());
                }

                if (!TextUtils.equals(account.getSignature(), serverAccount.getSignature())) {
                    syncManager.setSignature(serverAccount.getSignature());
                }

                if (!TextUtils.equals(account.getEmail(), serverAccount.getEmail())) {
                    syncManager.setEmail(serverAccount.getEmail());
                }

                if (account.getGender() != serverAccount.getGender()) {
                    syncManager.setGender(serverAccount.getGender());
                }

                if (account.getBirthday() != serverAccount.getBirthday()) {
                    syncManager.setBirthday(serverAccount.getBirthday());
                }

                // This is assigned after all fields are applied, so notifyError treats a non-empty
                // name as proof that the info was fetched.
                name = headerList.get("Last-Modified");
            }

            @Override
            public void onError(int errorCode, String errorInfo) throws Exception {
                SyncUtils.log("AccountInfoTask", "onError() errorCode=" + errorCode + " errorInfo" + errorInfo);

                // Unlike the device-release callback, this error handler throws instead of
                // ignoring the failure.
                throw new Exception("get account info error");
            }
        }, account.getToken(), null, true);
    }
}
