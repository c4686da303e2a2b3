/*
 * Refreshes the signed-in account's profile from the account server and, when needed, posts a
 * device-release request. doSync sets dataChanged, then runs syncOptional and syncAdditional,
 * checking for cancellation before each. syncOptional GETs the account info, copies any differing
 * fields through accountManager, and records in fields whether the avatar differs and the
 * Last-Modified header. syncAdditional downloads the avatar only when that flag is set, and finish
 * writes a sync record only when a Last-Modified value was captured.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;


public class AccountInfoTask extends BaseSyncTask {

    /**
     * Set by a successful fetch when the server's avatar differs from the stored photo URI;
     * syncAdditional reads it to decide on a download.
     */
    private boolean avatarChanged = false;
    /**
     * Last-Modified header from a successful fetch; stays null otherwise, which makes finish skip
     * its record.
     */
    private String lastModified;

    public AccountInfoTask(Context context) {
        super(context);
    }

    /**
     * Returns nothing: the callback writes results into account, accountManager and the two
     * fields.
     */
    private void fetchAccountInfo(String urlstr) throws Exception {
        HttpApi.get(getContext(), urlstr, new HttpApiCallback() {

            @Override
            public void onRawResponse(String out) {
            }

            @Override
            public void onSuccess(String out, HashMap<String, String> headers) throws Exception {
                CloudAccount serverAccount;
                JSONObject jsonAccount = new JSONObject(out);
                // An account-level errno signs the user out, passing whether it is a lock, and
                // drops queued tasks; other nonzero codes change nothing.
                if (ErrorMessageResolver.isAccountErrorCode(jsonAccount.getInt("errno"))) {
                    boolean locked = ErrorMessageResolver.isLockedAccountCode(jsonAccount.getInt("errno"));
                    CloudAccountManager.getInstance(context).removeAccount(locked, null);
                    ThreadExecutorManager.getInstance().clearTasks();
                }
                if (jsonAccount.getInt("errno") == 0) {
                    JSONObject data = jsonAccount.getJSONObject("data");
                    serverAccount = CloudAccount.fromJson(data);
                    // Compares the raw avatar field with the photo URI but stores the parsed
                    // avatar URL; each field below is written only when it differs.
                    if (!TextUtils.equals(data.getString("avatar"), account.getPhotoUri())) {
                        avatarChanged = true;
                        account.setAvatarUrl(serverAccount.getAvatarUrl());
                    }
                    if (!TextUtils.equals(account.getEmail(), serverAccount.getEmail())) {
                        accountManager.updateEmailAddress(serverAccount.getEmail());
                    }
                    if (!TextUtils.equals(account.getCellphone(), serverAccount.getCellphone())) {
                        accountManager.updateUserId(serverAccount.getCellphone());
                    }
                    if (!TextUtils.equals(account.getNickname(), serverAccount.getNickname())) {
                        accountManager.updateNickname(serverAccount.getNickname());
                    }
                    if (account.isEmailVerified() != serverAccount.isEmailVerified()) {
                        accountManager.updateEmailVerified(serverAccount.isEmailVerified());
                    }
                    if (account.isPhoneVerified() != serverAccount.isPhoneVerified()) {
                        accountManager.updatePhoneVerified(serverAccount.isPhoneVerified());
                    }
                    // Reached only on errno 0, so a failed fetch leaves lastModified as it was.
                    lastModified = headers.get("Last-Modified");
                }
            }

            @Override
            public void onError(int code, String errmsg) throws Exception {
                // Unlike the device-release callback, which ignores errors, this one throws.
                DebugLog.logDebug("AccountInfoTask", "onError() errorCode=" + code + " errorInfo" + errmsg);
                throw new Exception("get account info error");
            }
        }, account.getToken(), null, true);
    }

    @Override
    protected void doSync() throws Exception {
        // Setting the flag first means syncOptional always fetches when run from here; the
        // primary, secondary and tertiary steps are not called.
        markDataChanged();
        checkCancelled();
        syncOptional();
        checkCancelled();
        syncAdditional();
    }

    @Override
    protected void syncPrimary() throws Exception {
    }

    @Override
    protected void syncSecondary() throws Exception {
    }

    @Override
    protected void syncTertiary() throws Exception {
    }

    @Override
    protected void syncOptional() throws Exception {
        DebugLog.logDebug("AccountInfoTask", "uploadDiff()" + getType());
        String urlstr = AccountConfig.ACCOUNT_SERVER_URL + "/w/";
        DebugLog.logDebug("AccountInfoTask", "mDataChanged = " + dataChanged);
        if (dataChanged) {
            fetchAccountInfo(urlstr);
        }
        // A successful post below sets both flags, so later runs skip it.
        if (account.isAgreed() && account.isPinRegistered()) {
            return;
        }
        String url = AccountConfig.ACCOUNT_SERVER_URL + "/" + account.getUid() + "/u/device-release/";
        JSONObject param = new JSONObject();
        param.put("name", DebugLog.getAppName(context));
        param.put("android_id", DebugLog.getAndroidId(context));
        HttpApi.post(getContext(), url, param, new HttpApiCallback() {
            @Override
            public void onRawResponse(String out) {
            }

            @Override
            public void onSuccess(String out, HashMap<String, String> headers) throws Exception {
                JSONObject result = new JSONObject(out);
                // A nonzero errno, like onError, leaves both flags unset, so the post is retried
                // next run.
                if (result.getInt("errno") != 0) {
                    return;
                }
                JSONObject data = result.getJSONObject("data");
                // The same protocol_time string goes to DebugLog, the account and
                // accountManager.updateToken.
                DebugLog.saveProtocolTime(data.getString("protocol_time"));
                DebugLog.setUserReleaseCheck(context, true);
                account.setAgree(data.getString("protocol_time"));
                account.setPinRegistered(true);
                accountManager.updateToken(data.getString("protocol_time"));
                accountManager.updatePinRegistered(true);
            }

            @Override
            public void onError(int code, String errmsg) throws Exception {

            }
        }, account.getToken(), null);
    }

    @Override
    protected void syncAdditional() throws Exception {
        DebugLog.logDebug("AccountInfoTask", "downloadDiff()" + getType());
        if (!avatarChanged) {
            return;
        }
        CloudAccountUtils.downloadAccountAvatar2(context, account.getAvatarUrl());
    }

    @Override
    protected void finish(String lastModified, String isFull) {
        // Gated on the field, not the same-named parameter; the record gets both the parameter and
        // the field's value via getLastModified.
        if (!TextUtils.isEmpty(this.lastModified)) {
            helper.insertRecord(getType(), lastModified, getLastModified(),
                    System.currentTimeMillis(), account.getUid(), null);
        }
    }

    @Override
    public int getType() {
        // Type id used in the log lines and as the record type in finish.
        return 7;
    }

    @Override
    protected void release() {
    }

    protected String getLastModified() {
        return lastModified;
    }

    protected void markDataChanged() throws Exception {
        dataChanged = true;
    }
}
