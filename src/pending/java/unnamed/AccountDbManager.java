/*
 * Keeps the signed-in account's state in memory and mirrors it to one SharedPreferences file,
 * reading it once when the singleton is built and writing it back through logout() after each
 * change. API results arrive on a main-looper WeakHandler, pass through the static EVENT_HANDLERS
 * chain and are then delivered to the caller's callback. applyUserInfo merges a new UserInfo field
 * by field and tracks whether anything changed; only then does it persist, notify
 * AccountEventListeners and report to AccountSync. The shared PLATFORMS array holds one entity per
 * built-in platform, while userInfo.thirdPlatform holds token entities keyed by platform name and
 * app id, each saved under its own preference key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.LogHelper;
import com.ss.android.account.BDAccountUserEntity;
import com.ss.android.account.TTAccountInit;
import com.ss.android.account.model2.BDAccountPlatformEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton from getInstance; as a WeakHandler.IHandler it receives both result
 * messages (what 100) and polling messages (pollMessageWhat) in handleMsg.
 */
class AccountDbManager implements WeakHandler.IHandler, AccountService {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * UserInfoEventHandler reads it directly, so getInstance must have run before any response is
     * handled.
     */
    private static volatile AccountDbManager INSTANCE;
    /**
     * Same array object as the static PLATFORMS, so its entities are mutated in place by
     * loadPlatforms, syncPlatforms, mergePlatforms and setLoggedIn, and buildUserEntity hands
     * these same objects out in the bind map.
     */
    private final BDAccountPlatformEntity[] platformList;
    /**
     * Persisted on its own by setMultiSids under "multi_sids"; logout() does not write it.
     */
    public String multiSids;
    /**
     * Stored under the preference key "user_privacy_extend", while userPrivacyExtend uses
     * "user_privacy_extend_value"; both loadData and logout() keep this pairing.
     */
    private int shareShowIcon;
    private int canSyncShare;
    private int isBlocked;
    private int isBlocking;
    private boolean isToutiao;
    private boolean hasPassword;
    private int countryCode;
    /**
     * Full server JSON for the user; clearPlatformInfo edits its data.connects array in place, and
     * applyUserInfo sets it to null on logout, which saveRawJson then stores as an empty string.
     */
    private JSONObject rawJson;
    /**
     * Built by buildUserEntity at the end of loadData and replaced by applyUserInfo; it becomes
     * null when applyUserInfo receives a user id of zero or less while logged in, and most
     * platform methods return early when it is null.
     */
    @Nullable
    UserInfo userInfo;
    Context appContext;
    private long userId;
    private String secUserId;
    private int odinUserType;
    private boolean isNewUser;
    private String sessionKey;
    private String sessionSign;
    private String userName;
    private int gender;
    private String screenName;
    private String verifiedContent;
    private String avatarUrl;
    private boolean userVerified;
    private String area;
    private String industry;
    private String description;
    private String userDecoration;
    private String mobile;
    private String birthday;
    private String email;
    private boolean isRecommendAllowed;
    private String recommendHintMessage;
    private int canBeFoundByPhone;
    /**
     * Only read in applyUserInfo, where each listed key under "data" of the old and new raw JSON
     * is compared; while it is null that comparison is skipped.
     */
    private List<String> ignoredKeys;
    public int followingCount;
    public int followersCount;
    /**
     * Set of sec uids persisted under "has_update_sec_uids"; addUpdatedSecUid creates it lazily if
     * it is null.
     */
    private Set<String> updatedSecUids;
    public int visitorsCount;
    public long mediaId;
    private String bgImgUrl;
    private int userPrivacyExtend;
    public int displayOcrEntrance;
    public String userAuthInfo;
    SharedPreferences prefs;
    /**
     * Guards loadData so the preferences are parsed only once per instance.
     */
    private boolean dataLoaded;
    private boolean isVisitorAccount;

    /**
     * Handlers run in registration order for every response in notifyHandlers, so user info is
     * applied before a logout or token update is processed.
     */
    private static final List<EventHandler2> EVENT_HANDLERS = new ArrayList<>();
    private boolean isLogin;
    /**
     * Each name doubles as the suffix of the preference key "_platform_" + name that savePlatforms
     * writes and loadPlatforms reads.
     */
    static final BDAccountPlatformEntity PLATFORM_MOBILE = new BDAccountPlatformEntity("mobile");
    static final BDAccountPlatformEntity PLATFORM_EMAIL = new BDAccountPlatformEntity("email");
    static final BDAccountPlatformEntity PLATFORM_GOOGLE = new BDAccountPlatformEntity("google");
    static final BDAccountPlatformEntity PLATFORM_FACEBOOK = new BDAccountPlatformEntity("facebook");
    static final BDAccountPlatformEntity PLATFORM_TWITTER = new BDAccountPlatformEntity("twitter");
    static final BDAccountPlatformEntity PLATFORM_INSTAGRAM = new BDAccountPlatformEntity("instagram");
    static final BDAccountPlatformEntity PLATFORM_LINE = new BDAccountPlatformEntity("line");
    static final BDAccountPlatformEntity PLATFORM_KAKAOTALK = new BDAccountPlatformEntity("kakaotalk");
    static final BDAccountPlatformEntity PLATFORM_VK = new BDAccountPlatformEntity("vk");
    static final BDAccountPlatformEntity PLATFORM_TIKTOK = new BDAccountPlatformEntity("tiktok");
    /**
     * Public and mutable; the constructor keeps a reference to this array, not a copy.
     */
    public static BDAccountPlatformEntity[] PLATFORMS = new BDAccountPlatformEntity[]{
        PLATFORM_MOBILE,
        PLATFORM_EMAIL,
        PLATFORM_GOOGLE,
        PLATFORM_FACEBOOK,
        PLATFORM_TWITTER,
        PLATFORM_INSTAGRAM,
        PLATFORM_LINE,
        PLATFORM_KAKAOTALK,
        PLATFORM_VK,
        PLATFORM_TIKTOK
    };

    private String pgcName;
    private long pgcMediaId;
    private String pgcAvatarUrl;
    private boolean isKidsMode;
    private JSONObject expendAttrs;

    static {
        // Order here is the order notifyHandlers uses.
        EVENT_HANDLERS.add(new UserInfoEventHandler());
        EVENT_HANDLERS.add(new ThirdPartyBindHandler());
        EVENT_HANDLERS.add(new ThirdTokenHandler());
    }

    /**
     * Applies third-party token results: success stores the new token data, and two error codes
     * clear the stored platform info.
     */
    private static class ThirdTokenHandler implements EventHandler2 {

        @Override
        public void handle(ApiResponse resp) {
            // The context comes from TTAccountInit's config rather than from this instance, since
            // the handler is static.
            Context context = TTAccountInit.getConfig().getApplicationContext();

            if (resp instanceof ThirdTokenResponse) {
                ThirdTokenResponse ttResp = (ThirdTokenResponse) resp;
                // The bundle keys match the ones updatePlatformInfo checks with containsKey, so
                // every field here is applied.
                if (resp.success) {
                    Bundle bundle = new Bundle();
                    bundle.putString("access_token", ttResp.accessToken);
                    bundle.putLong("expires_in", ttResp.expiresIn);
                    bundle.putLong("refresh_time", ttResp.refreshTime);
                    bundle.putString("open_id", ttResp.openId);
                    bundle.putString("scopes", ttResp.scopes);

                    LogHelper.d("BDAccountManager", "ThirdTokenHandler.handle: api=" + resp.api + ", updatePlatformInfo. resp=" + ttResp.describe());

                    // updatePlatformInfo returns early when not logged in or when userInfo is
                    // null, so a token result after logout is dropped.
                    AccountDbManager.getInstance(context).updatePlatformInfo(ttResp.platform, ttResp.platformId, bundle);
                } else if (ttResp.errCode == 1058 || ttResp.errCode == 1059) {
                    LogHelper.d("BDAccountManager", "ThirdTokenHandler.handle: api=" + resp.api + ", clearPlatformInfoInner. errCode=" + ttResp.errCode);
                    AccountDbManager.getInstance(context).clearPlatformInfo(ttResp.platform, ttResp.platformId,
                        ttResp.errCode == 1058);
                }
            }
        }
    }

    /**
     * 接口10001成功后登出并通知账号事件
     */
    private static class ThirdPartyBindHandler implements EventHandler2 {

        @Override
        public void handle(ApiResponse resp) {
            if (resp.api == 10001 && resp.success) {
                Context context = TTAccountInit.getConfig().getApplicationContext();
                AccountService accountService = ClientFactory.getAccountService(context);
                // Passing false clears the session but, in this class's setLoggedIn, skips the
                // type-2 notifyLogout event; notifyLoginReason sends the event instead.
                accountService.setLoggedIn(false);
                // Stays empty for responses that are not LoginResponse, and that empty reason is
                // still passed to reasonToCode.
                String loginFromReason = "";
                if (resp instanceof LoginResponse) {
                    loginFromReason = ((LoginResponse) resp).extraInfo;
                }
                notifyLoginReason(accountService, loginFromReason);
            }
        }
    }

    /**
     * 更新userInfo
     */
    private static class UserInfoEventHandler implements EventHandler2 {

        @Override
        public void handle(ApiResponse resp) {
            UserInfo userInfo = null;
            // The three shapes are tested in this order and the first match wins, so a response
            // that is both ExtendedOptions and BaseUserInfoHolder uses extras.
            if (resp instanceof ExtendedOptions) {
                userInfo = ((ExtendedOptions) resp).extras;
            } else if (resp instanceof ExtendedApiResult) {
                PushEvent eventConfig = ((ExtendedApiResult) resp).config;
                if (eventConfig instanceof UserInfoProvider) {
                    userInfo = ((UserInfoProvider) eventConfig).getUserInfo();
                }
            } else if (resp instanceof BaseUserInfoHolder) {
                userInfo = ((BaseUserInfoHolder) resp).userInfo;
            }
            if (userInfo != null) {
                // Listeners are notified (true) when applyUserInfo finds a change.
                INSTANCE.applyUserInfo(userInfo, true);
            }
        }
    }

    private interface EventHandler2 {
        void handle(ApiResponse resp);
    }

    /**
     * Must differ from 100, the what value handleMsg uses for result messages.
     */
    private final int pollMessageWhat = 1000;
    /**
     * Bound to the main looper, so posted work from clearPlatformInfoAsync, polling and result
     * dispatch runs on the main thread.
     */
    protected final WeakHandler handler;
    /**
     * Every read or change of this set is wrapped in synchronized (listeners).
     */
    private WeakSet<AccountEventListener> listeners;
    protected RequestCallback accountApi;


    /**
     * Requires a non-empty platform name, an id other than -1, a logged-in state, and non-null
     * rawJson and userInfo; otherwise it does nothing.
     */
    private void clearPlatformInfo(String pPlatform, int pPlatformId, boolean pClearBind) {
        if (!TextUtils.isEmpty(pPlatform) && pPlatformId != -1) {
            if (!isLogin || rawJson == null || userInfo == null) {
                return;
            }
            if (pClearBind) {
                // Placeholder entity carrying only the name and id; it replaces the stored bind
                // and third-platform entries below.
                BDAccountPlatformEntity dummy = new BDAccountPlatformEntity(pPlatform);
                dummy.mPlatformId = pPlatformId;
                try {
                    // If "data" or "connects" is missing, optJSONObject or optJSONArray yields
                    // null, the call throws, and the empty catch means nothing below runs or is
                    // saved.
                    JSONArray connects =
                        rawJson.optJSONObject("data").optJSONArray("connects");
                    JSONObject connect;
                    for (int i = 0; i < connects.length(); i++) {
                        connect = connects.getJSONObject(i);
                        if (TextUtils.equals(connect.optString("platform"), pPlatform)
                                && connect.optInt("platform_app_id") == pPlatformId) {
                            // Only the first connect with the same platform name and
                            // platform_app_id is removed, because the loop breaks right after the
                            // replacement.
                            rawJson.optJSONObject("data").put("connects",
                                AppUtils.removeJsonItem(connects, i));
                            userInfo.updateRawJson(rawJson);
                            break;
                        }
                    }
                    // The bind map entry is replaced even when no connect entry matched.
                    userInfo.getBindMap().put(pPlatform, dummy);
                    Map<String, BDAccountPlatformEntity> entaries =
                        userInfo.getThirdPlatform().get(pPlatform);
                    if (entaries != null) {
                        // Only an existing per-name map is updated; no new map is created here,
                        // unlike updatePlatformInfo.
                        entaries.put(String.valueOf(pPlatformId), dummy);
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    // saveRawJson and savePlatforms each apply the editor; saveThirdPlatforms uses
                    // its own editor and keeps only entities whose mLogin is true.
                    saveRawJson(editor);
                    savePlatforms(editor);
                    saveThirdPlatforms();
                    logPlatformState("clearPlatformInfoInner");
                } catch (Exception e) {
                }
            } else {
                // Blanking path: a zero expires_in gives mExpire 0, and with refresh_time 0 the
                // test 0 > 0 fails, so refreshAt is also 0.
                Bundle bundle = new Bundle();
                bundle.putString("access_token", "");
                bundle.putString("open_id", "");
                bundle.putString("scopes", "");
                bundle.putLong("expires_in", 0L);
                bundle.putLong("refresh_time", 0L);
                updatePlatformInfo(pPlatform, pPlatformId, bundle);
            }
        }
    }

    /**
     * Writes the keys parsePlatform reads back, with mLogin stored as "isLogin"; mExtra is not
     * written, so it is not persisted. Returns null on a JSONException so callers skip that
     * entity.
     */
    @Nullable
    private JSONObject platformToJson(BDAccountPlatformEntity platform) {
        JSONObject json = new JSONObject();
        try {
            json.put("mName", platform.mName);
            json.put("mPlatformId", platform.mPlatformId);
            json.put("mNickname", platform.mNickname);
            json.put("mAvatar", platform.mAvatar);
            json.put("mPlatformUid", platform.mPlatformUid);
            json.put("mExpire", platform.mExpire);
            json.put("mExpireIn", platform.mExpireIn);
            json.put("isLogin", platform.mLogin);
            json.put("mUserId", platform.mUserId);
            json.put("mModifyTime", platform.mModifyTime);
            json.put("mSecPlatformUid", platform.mSecPlatformUid);

            json.put("mAccessToken", platform.mAccessToken);
            json.put("mOpenId", platform.mOpenId);
            json.put("mScope", platform.mScope);
            json.put("refreshAt", platform.refreshAt);
            json.put("refreshTime", platform.refreshTime);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }


    /**
     * Double-checked locking: only the first call's context builds the instance; later calls just
     * fill appContext if it is still null.
     */
    static AccountDbManager getInstance(Context pContext) {
        if (INSTANCE == null) {
            synchronized (AccountDbManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountDbManager(pContext);
                }
            }
        }
        // Covers a first call whose getApplicationContext returned null; a later call with a
        // usable context fills it in.
        if (INSTANCE.appContext == null && pContext.getApplicationContext() != null) {
            INSTANCE.appContext = pContext.getApplicationContext();
        }
        return INSTANCE;
    }

    /**
     * Field order matters: prefs and platformList must be set before loadData reads them, and
     * string fields start as "" so getters return non-null even if loadData fails.
     */
    private AccountDbManager(Context appContext) {
        this.area = "";
        this.avatarUrl = "";
        this.bgImgUrl = "";
        this.birthday = "";
        this.description = "";
        this.email = "";
        this.industry = "";
        this.mobile = "";
        this.userName = "";
        this.screenName = "";
        this.recommendHintMessage = "";
        this.userAuthInfo = "";
        this.userDecoration = "";
        this.secUserId = "";
        this.verifiedContent = "";
        this.sessionKey = "";
        this.sessionSign = "";
        this.pgcAvatarUrl = "";
        this.pgcName = "";
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.listeners = new WeakSet<>();
        this.appContext = appContext.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = this.appContext.getSharedPreferences("com.bytedance.sdk.account_setting", 0);
        this.dataLoaded = false;
        this.platformList = PLATFORMS;
        try {
            // A failure here is logged and the instance keeps whatever loadData had set so far,
            // including the "" defaults.
            loadData();
        } catch (Exception e) {
            LogHelper.e("BDAccountManager", "loadData fail", e);
        }
        // Assigned after loadData, so nothing during loading can reach accountApi.
        accountApi = AccountApiClient.getInstance(this.appContext);
    }

    /**
     * Runs every static handler on the response before dispatchResponse hands it to the caller.
     */
    private void notifyHandlers(ApiResponse resp) {
        for (EventHandler2 eventHandler : EVENT_HANDLERS) {
            eventHandler.handle(resp);
        }
    }

    /**
     * The first element is the caller's result provider and the second is the response; with a
     * null provider nothing is dispatched and no onReady is signalled.
     */
    private void dispatchResponse(CallbackResponsePair tuples) {
        Key2 resultProvider = tuples.first;
        if (resultProvider != null) {
            resultProvider.dispatchOnResponse(tuples.second);
            ReadyListener jobController = resultProvider.mJobController;
            if (jobController != null) {
                // Signalled only after dispatchOnResponse returns, so the job controller sees the
                // response already delivered.
                jobController.onReady();
            }
        }
    }

    /**
     * Runs once per instance; JSON parse failures fall back to empty objects instead of aborting
     * the load.
     */
    private void loadData() {
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;
        try {
            // A stored "raw_json" of "" (as saveRawJson writes when rawJson is null) throws here
            // and falls back to an empty object.
            rawJson = new JSONObject(prefs.getString("raw_json", "{}"));
        } catch (JSONException e) {
            rawJson = new JSONObject();
        }
        isLogin = prefs.getBoolean("is_login", false);
        userId = prefs.getLong("user_id", 0L);
        secUserId = prefs.getString("sec_user_id", "");
        odinUserType = prefs.getInt("odin_user_type", 0);
        isNewUser = prefs.getBoolean("is_new_user", false);
        sessionKey = prefs.getString("session_key", "");
        sessionSign = prefs.getString("session_sign", "");
        userName = prefs.getString("user_name", "");
        gender = prefs.getInt("user_gender", 0);
        screenName = prefs.getString("screen_name", "");
        verifiedContent = prefs.getString("verified_content", "");
        userVerified = prefs.getBoolean("user_verified", false);
        avatarUrl = prefs.getString("avatar_url", "");
        birthday = prefs.getString("user_birthday", "");
        area = prefs.getString("area", "");
        industry = prefs.getString("user_industry", "");
        email = prefs.getString("user_email", "");
        mobile = prefs.getString("user_mobile", "");
        userDecoration = prefs.getString("user_decoration", "");
        description = prefs.getString("user_description", "");
        isRecommendAllowed = prefs.getBoolean("is_recommend_allowed", false);
        recommendHintMessage = prefs.getString("recommend_hint_message", "");
        isBlocked = prefs.getInt("is_blocked", 0);
        isBlocking = prefs.getInt("is_blocking", 0);
        isToutiao = prefs.getBoolean("is_toutiao", false);
        hasPassword = prefs.getBoolean("user_has_pwd", false);
        countryCode = prefs.getInt("country_code", 0);
        pgcMediaId = prefs.getLong("pgc_mediaid", 0L);
        pgcAvatarUrl = prefs.getString("pgc_avatar_url", "");
        pgcName = prefs.getString("pgc_name", "");
        canBeFoundByPhone = prefs.getInt("can_be_found_by_phone", 1);
        canSyncShare = prefs.getInt("can_sync_share", 0);
        shareShowIcon = prefs.getInt("user_privacy_extend", 0);
        // Defaults differ per field: can_be_found_by_phone defaults to 1 and
        // user_privacy_extend_value to 2147483646, not 0.
        userPrivacyExtend = prefs.getInt("user_privacy_extend_value", 2147483646);

        bgImgUrl = prefs.getString("bg_img_url", "");
        multiSids = prefs.getString("multi_sids", "");

        followingCount = prefs.getInt("following_count", 0);
        followersCount = prefs.getInt("followers_count", 0);
        visitorsCount = prefs.getInt("visitors_count", 0);

        mediaId = prefs.getLong("media_id", 0L);
        bgImgUrl = prefs.getString("bg_img_url", "");
        displayOcrEntrance = prefs.getInt("display_ocr_entrance", 0);
        userAuthInfo = prefs.getString("user_auth_info", "");
        isVisitorAccount = prefs.getBoolean("is_visitor_account", false);
        // Stored under "has_update_sec_uids" by addUpdatedSecUid.
        updatedSecUids = prefs.getStringSet("has_update_sec_uids", new HashSet<>());
        isKidsMode = prefs.getBoolean("is_kids_mode", false);

        // Keeps login state and user id consistent: is_login true with user_id 0 is treated as
        // logged out, and is_login false with user_id 123 drops the id. The repair is only in
        // memory until the next logout() write.
        if (isLogin && userId <= 0) {
            isLogin = false;
            userId = 0L;
            secUserId = "";
            odinUserType = 0;
        } else if (!isLogin && userId > 0) {
            userId = 0L;
            secUserId = "";
            odinUserType = 0;
        }

        // 默认加载平台数据
        loadPlatforms(prefs);
        if (userId > 0) {
            // Tells the monitor about a restored session; logged-out state skips it.
            setMonitorInfo(userId, sessionKey);
        }
        try {
            expendAttrs = new JSONObject(prefs.getString("expend_attrs", "{}"));
        } catch (JSONException e) {
            expendAttrs = new JSONObject();
        }
        // loadThirdPlatforms below requires userInfo to be non-null, so it must follow this line.
        userInfo = buildUserEntity();
        // 加载第三方账号
        loadThirdPlatforms();
        logPlatformState("loadData");

        // The second argument is true only when the rebuilt entity carries a positive user id.
        LoginStateReporter.reportLoginState(isLogin, userInfo != null && userInfo.userId > 0, String.valueOf(userId));
    }

    /**
     * When logged out, every built-in key is overwritten with "", which loadPlatforms treats as
     * absent. Applies the editor itself, so callers that keep using the editor apply again later.
     */
    private void savePlatforms(SharedPreferences.Editor editor) {
        for (BDAccountPlatformEntity platform : platformList) {
            if (!isLogin) {
                editor.putString("_platform_" + platform.mName, "");
            } else {
                JSONObject json = platformToJson(platform);
                // An entity that failed to serialize keeps its previous stored value.
                if (json != null) {
                    editor.putString("_platform_" + platform.mName, json.toString());
                }
            }
        }
        editor.apply();
    }

    /**
     * Debug logging only; it reads userInfo's bind map and third-platform maps and changes
     * nothing.
     */
    private void logPlatformState(String pCallFrom) {
        if (userInfo == null) {
            LogHelper.d("BDAccountManager", "mUserInfo == null");
            return;
        }
        LogHelper.d("BDAccountManager", String.format("%s: bind map entities", pCallFrom));
        LogHelper.d("BDAccountManager", "isLogin==" + this.isLogin);
        for (BDAccountPlatformEntity platform : userInfo.bindMap.values()) {
            LogHelper.d("BDAccountManager", String.format("%1s: bind map entity = %2s", pCallFrom, platform.getLoggableString()));
        }
        LogHelper.d("BDAccountManager", String.format("%s: third platform entities", pCallFrom));
        Collection<Map<String, BDAccountPlatformEntity>> vs = userInfo.thirdPlatform.values();
        for (Map<String, BDAccountPlatformEntity> platformMap : vs) {
            for (BDAccountPlatformEntity thirdPlatform : platformMap.values()) {
                LogHelper.d("BDAccountManager", String.format("%1s: third platform entity = %2s", pCallFrom, thirdPlatform.getLoggableString()));
            }
        }
    }

    /**
     * Resets mLogin to false first, so a platform with no stored JSON ends up unbound; a parse
     * failure for one platform is printed and the loop moves on to the next.
     */
    private void loadPlatforms(SharedPreferences prefs) {
        for (int i = 0; i < platformList.length; i++) {
            BDAccountPlatformEntity platform = platformList[i];
            platform.mLogin = false;
            try {
                if (!TextUtils.isEmpty(platform.mName)) {
                    String obj = prefs.getString("_platform_" + platform.mName, null);
                    if (!TextUtils.isEmpty(obj)) {
                        parsePlatform(new JSONObject(obj), platform);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析{@code platformJson}数据
     *
     * @param platformJson 数据
     * @param platform     不存在则返回此对象
     * @return 校验成功后返回解析对象，否则返回{@code platform}
     */
    @Nullable
    private BDAccountPlatformEntity parsePlatform(JSONObject platformJson, @Nullable BDAccountPlatformEntity platform) {
        if (platformJson == null) {
            return platform;
        }
        // 校验platform名字
        String name = platformJson.optString("mName", "");
        if (TextUtils.isEmpty(name)) {
            return platform;
        }

        if (platform == null) {
            // With a null platform a fresh entity is created from the JSON name, so the name check
            // below always passes in that case.
            platform = new BDAccountPlatformEntity(name);
        }
        if (!TextUtils.equals(name, platform.mName)) {
            return platform;
        }

        if (platformJson.has("mPlatformId")) {
            platform.mPlatformId = platformJson.optLong("mPlatformId", 0L);
        }
        if (platformJson.has("mNickname")) {
            platform.mNickname = platformJson.optString("mNickname", "");
        }
        if (platformJson.has("mAvatar")) {
            platform.mAvatar = platformJson.optString("mAvatar", "");
        }
        if (platformJson.has("mPlatformUid")) {
            platform.mPlatformUid = platformJson.optString("mPlatformUid", "");
        }
        if (platformJson.has("mExpire")) {
            // The current value is the fallback, so a present but non-numeric mExpire leaves the
            // existing expiry as it is.
            platform.mExpire = platformJson.optLong("mExpire", platform.mExpire);
        }
        if (platformJson.has("mExpireIn")) {
            platform.mExpireIn = platformJson.optLong("mExpireIn", platform.mExpireIn);
        }
        if (platformJson.has("isLogin")) {
            platform.mLogin = platformJson.optBoolean("isLogin", false);
        }
        if (platformJson.has("mUserId")) {
            platform.mUserId = platformJson.optLong("mUserId", 0L);
        }
        if (platformJson.has("mModifyTime")) {
            platform.mModifyTime = platformJson.optLong("mModifyTime");
        }
        if (platformJson.has("mSecPlatformUid")) {
            platform.mSecPlatformUid = platformJson.optString("mSecPlatformUid");
        }
        if (platformJson.has("mAccessToken")) {
            platform.mAccessToken = platformJson.optString("mAccessToken");
        }
        if (platformJson.has("mOpenId")) {
            platform.mOpenId = platformJson.optString("mOpenId");
        }
        if (platformJson.has("mScope")) {
            platform.mScope = platformJson.optString("mScope");
        }
        if (platformJson.has("refreshAt")) {
            platform.refreshAt = platformJson.optLong("refreshAt", platform.refreshAt);
        }
        if (platformJson.has("refreshTime")) {
            platform.refreshTime = platformJson.optLong("refreshTime", platform.refreshTime);
        }
        return platform;
    }

    /**
     * 加载第三方登录账号。
     */
    private void loadThirdPlatforms() {
        if (userInfo == null) {
            return;
        }

        Set<String> cache = prefs.getStringSet("store_key_saved_platform_app_id", null);

        if (cache == null) {
            return;
        }

        try {
            // The try wraps the whole loop, so one bad entry stops the loading of every entry
            // after it.
            for (String key : cache) {
                String obj = prefs.getString(platformKey(key), null);
                if (TextUtils.isEmpty(obj)) {
                    continue;
                }
                // With a null argument, parsePlatform returns null only when the stored mName is
                // missing or empty.
                BDAccountPlatformEntity platform = parsePlatform(new JSONObject(obj), null);
                if (platform == null) {
                    continue;
                }
                Map<String, BDAccountPlatformEntity> platforms = userInfo.thirdPlatform.get(platform.mName);
                if (platforms == null) {
                    platforms = new HashMap<>();
                    userInfo.thirdPlatform.put(platform.mName, platforms);
                }
                // Keyed by String.valueOf of the long id, for example 1234 becomes "1234", which
                // matches the app id form used by updatePlatformInfo and saveThirdPlatforms.
                platforms.put(String.valueOf(platform.mPlatformId), platform);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a type-1 LogoutParams with a reason code through addLoginListener, which in this
     * class forwards the event to every registered listener.
     */
    private static void notifyLoginReason(AccountService accountService, String reason) {
        LogoutParams event = new LogoutParams(1);
        event.attempts = LogoutParams.reasonToCode(reason);
        accountService.addLoginListener(event);
    }

    private void notifyAccountEvent(boolean pLoginEvent, JSONObject pRawJson) {
        LogoutParams event;
        // Login events are a type 0 LoginEventParams carrying the raw JSON; logout events are a type 0
        // LogoutParams. pending mirrors the login flag.
        if (pLoginEvent) {
            LoginEventParams jsonPayload = new LoginEventParams(0);
            jsonPayload.json = pRawJson;
            event = jsonPayload;
        } else {
            event = new LogoutParams(0);
        }
        // Listeners receive every event while the set is locked, so a listener that registers or
        // removes itself from another thread waits until the broadcast ends.
        event.pending = pLoginEvent;
        synchronized (listeners) {
            for (AccountEventListener listener : listeners) {
                listener.onReceiveAccountEvent(event);
            }
        }
    }

    /**
     * Type-2 event sent by setLoggedIn(true); pending is false because it reports a finished
     * logout.
     */
    private void notifyLogout() {
        LogoutParams event = new LogoutParams(2);
        event.pending = false;
        EmptyHolder2.create();
        synchronized (listeners) {
            for (AccountEventListener listener : listeners) {
                listener.onReceiveAccountEvent(event);
            }
        }
    }

    /**
     * Returns true only when some built-in platform flips between bound and unbound; changed
     * nicknames or ids are copied without counting as a change. Token fields such as mAccessToken
     * are not copied here, unlike mergePlatforms.
     */
    private boolean syncPlatforms(UserInfo newUser) {
        boolean changed = false;
        for (BDAccountPlatformEntity platform : platformList) {
            BDAccountPlatformEntity newP = newUser.getBindMap().get(platform.mName);
            if (newP == null) {
                if (platform.mLogin) {
                    changed = true;
                }
                // A platform missing from the new bind map is invalidated even if it was already
                // unbound.
                platform.invalidate();
            } else {
                if (!platform.mLogin) {
                    changed = true;
                    platform.mLogin = true;
                }
                platform.mPlatformId = newP.mPlatformId;
                platform.mExpire = newP.mExpire;
                platform.mExpireIn = newP.mExpireIn;
                platform.mNickname = newP.mNickname;
                platform.mAvatar = newP.mAvatar;
                platform.mPlatformUid = newP.mPlatformUid;
                platform.mUserId = newP.mUserId;
                platform.mModifyTime = newP.mModifyTime;
                platform.mSecPlatformUid = newP.mSecPlatformUid;
                platform.mExtra = newP.mExtra;
            }
        }
        return changed;
    }

    /**
     * A null rawJson is stored as "", which loadData's JSON parse turns back into an empty object.
     */
    private void saveRawJson(SharedPreferences.Editor editor) {
        if (rawJson == null) {
            editor.putString("raw_json", "");
        } else {
            editor.putString("raw_json", rawJson.toString());
        }
        editor.apply();
    }

    /**
     * Posts the next polling message; the interval defaults to 600000 ms (10 minutes) unless the
     * extra config supplies one.
     */
    private void schedulePolling() {
        if (this.handler != null) {
            long pollingRate = 600000; // 默认10min刷新一次
            if (TTAccountInit.getExtraConfig() != null) {
                pollingRate = TTAccountInit.getExtraConfig().getUpdateInfoInterval();
            }
            // handleMsg removes queued polling messages before polling, so repeated scheduling
            // does not pile up duplicate polls.
            this.handler.sendEmptyMessageDelayed(this.pollMessageWhat, pollingRate);
        }
    }

    /**
     * 保存第三方登录账号。
     */
    private void saveThirdPlatforms() {
        if (userInfo == null) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // 清除过期数据
        Set<String> has = prefs.getStringSet("store_key_saved_platform_app_id", null);
        if (has != null) {
            String appId;
            String obj;
            String name;
            Map<String, BDAccountPlatformEntity> platforms;
            BDAccountPlatformEntity platform;
            for (String aHas : has) {
                appId = aHas;
                obj = prefs.getString(platformKey(appId), null);
                if (TextUtils.isEmpty(obj)) {
                    editor.remove(platformKey(appId));
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(obj);
                    name = json.optString("mName");
                    platforms = userInfo.getThirdPlatform().get(name);
                    if (platforms == null || platforms.isEmpty()) {
                        editor.remove(platformKey(appId));
                        continue;
                    }
                    platform = platforms.get(appId);
                    if (platform == null || !platform.mLogin) {
                        editor.remove(platformKey(appId));
                    }
                } catch (Exception e) {
                    // A corrupt stored entry is printed and left in place, and the next id is
                    // still checked.
                    e.printStackTrace();
                }
            }
        }

        // 保存新数据
        Set<String> cache = new HashSet<>();
        Collection<Map<String, BDAccountPlatformEntity>> cacheList = userInfo.thirdPlatform.values();
        for (Map<String, BDAccountPlatformEntity> platforms : cacheList) {
            if (platforms == null || platforms.isEmpty()) {
                continue;
            }
            for (String appId : platforms.keySet()) {
                BDAccountPlatformEntity platform = platforms.get(appId);
                if (platform == null || !platform.mLogin) {
                    continue;
                }
                JSONObject data = platformToJson(platform);
                if (data == null) {
                    continue;
                }
                // The index only lists ids whose JSON was written, so loadThirdPlatforms never
                // looks for a key that was skipped here.
                cache.add(appId);
                editor.putString(platformKey(appId), data.toString());
            }
        }
        editor.putStringSet("store_key_saved_platform_app_id", cache);
        editor.apply();
    }

    /**
     * 更新第三方平台的token信息。
     *
     * @param pPlatform 新登录的平台
     * @param pPlatformId 新登录的平台Id
     */
    private void updatePlatformInfo(String pPlatform, int pPlatformId, Bundle pData) {
        if (TextUtils.isEmpty(pPlatform) || pPlatformId == -1 || pData == null || pData.isEmpty() || !isLogin || userInfo == null) {
            return;
        }
        String appId = String.valueOf(pPlatformId);

        Map<String, BDAccountPlatformEntity> platformList = userInfo.thirdPlatform.get(pPlatform);
        if (platformList == null) {
            platformList = new HashMap<>();
            userInfo.thirdPlatform.put(pPlatform, platformList);
        }

        // 检查第三方平台信息缓存
        BDAccountPlatformEntity thirdPlatform = platformList.get(appId);
        if (thirdPlatform == null) {
            thirdPlatform = new BDAccountPlatformEntity(pPlatform);
            thirdPlatform.mPlatformId = pPlatformId;
            thirdPlatform.mLogin = true;
            // A new entry is owned by the current user id and is marked logged in, so
            // saveThirdPlatforms will persist it.
            thirdPlatform.mUserId = userId;

            platformList.put(appId, thirdPlatform);
        }

        // 检查绑定信息缓存
        BDAccountPlatformEntity bindPlatform = userInfo.bindMap.get(pPlatform);
        if (bindPlatform == null) {
            bindPlatform = thirdPlatform;
            userInfo.bindMap.put(pPlatform, bindPlatform);
        }
        long expiresIn = 0;
        if (pData.containsKey("access_token")) {
            // The chained assignment keeps the third-platform and bind entries in step for each
            // field copied from the bundle.
            thirdPlatform.mAccessToken = bindPlatform.mAccessToken = pData.getString("access_token", null);
        }
        if (pData.containsKey("expires_in")) {
            expiresIn = pData.getLong("expires_in", 0);

            long expire = 0;
            // Example: expires_in 7200 gives mExpire = now + 7200000 ms; 0 leaves mExpire at 0
            // rather than "now".
            if (expiresIn != 0) {
                expire = System.currentTimeMillis() + expiresIn * 1000;
            }

            bindPlatform.mExpire = expire;
            bindPlatform.mExpireIn = expiresIn;
            thirdPlatform.mExpireIn = expiresIn;
            thirdPlatform.mExpire = expire;
        }
        if (pData.containsKey("open_id")) {
            thirdPlatform.mOpenId = bindPlatform.mOpenId = pData.getString("open_id", null);
        }
        if (pData.containsKey("scopes")) {
            thirdPlatform.mScope = bindPlatform.mScope = pData.getString("scopes", null);
        }
        if (pData.containsKey("extra")) {
            bindPlatform.mExtra = thirdPlatform.mExtra = pData.getString("extra", null);
        }
        if (pData.containsKey("refresh_time")) {
            long refreshTime = pData.getLong("refresh_time", 0);
            // Example: expiresIn 7200 and refresh_time 600 give refreshAt = mExpire - 600000 ms;
            // if refresh_time is at least expiresIn, or the bundle has no expires_in (expiresIn
            // 0), refreshAt equals the entry's current mExpire.
            long refreshAt = expiresIn > refreshTime ? (thirdPlatform.mExpire - refreshTime * 1000) : thirdPlatform.mExpire;

            bindPlatform.refreshTime = refreshTime;
            bindPlatform.refreshAt = refreshAt;

            thirdPlatform.refreshTime = refreshTime;
            thirdPlatform.refreshAt = refreshAt;
        }

        // 缓存后处理
        mergePlatforms((HashMap<String, BDAccountPlatformEntity>) userInfo.bindMap);

        // 保存缓存
        savePlatforms(prefs.edit());
        // Built-in entities and third-party entries are saved separately, each with its own editor
        // and apply.
        saveThirdPlatforms();
        logPlatformState("updatePlatformInfo");
    }

    @Override
    public String getSessionToken() {
        return secUserId;
    }

    /**
     * Posted to the main-thread handler so the edit of rawJson and prefs runs on the same thread
     * as result handling.
     */
    @Override
    public void clearPlatformInfoAsync(final String platform, final int platformId, final boolean clearBind) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearPlatformInfo(platform, platformId, clearBind);
            }
        });
    }

    /**
     * 获取登录用户名
     */
    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * 设置登录用户名
     *
     * @param pName
     */
    @Override
    public void setSessionToken(String pName) {
        userName = pName;
    }

    /**
     * 向所有监听者分发账号事件
     *
     * @param event
     */
    @Override
    public void addLoginListener(LogoutParams event) {
        synchronized (listeners) {
            for (AccountEventListener listener : listeners) {
                if (listener != null) {
                    listener.onReceiveAccountEvent(event);
                }
            }
        }
    }

    @Override
    public String getRefreshToken() {
        return avatarUrl;
    }

    @Override
    public String getAccessToken() {
        return sessionKey;
    }

    /**
     * Each call writes the whole set back; adding an existing uid leaves the set as it was but
     * still rewrites it.
     */
    @Override
    public void addUpdatedSecUid(String secUid) {
        if (updatedSecUids == null) {
            updatedSecUids = new HashSet<>();
        }
        updatedSecUids.add(secUid);
        prefs.edit().putStringSet("has_update_sec_uids", updatedSecUids).apply();
    }

    @Override
    public void addLogoutListener(AccountEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public String getOpenId() {
        return mobile;
    }

    @Override
    public String getSecUid() {
        return email;
    }

    @Override
    public void removeLogoutListener(AccountEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 保存用户数据
     */
    @Override
    public void logout() {
        SharedPreferences.Editor editor = prefs.edit();
        savePlatforms(editor);
        saveThirdPlatforms();

        // 移除旧数据
        editor.remove("session");

        // 保存共有信息
        editor.putBoolean("is_login", isLogin);
        editor.putLong("user_id", userId);
        editor.putInt("odin_user_type", odinUserType);
        editor.putString("sec_user_id", secUserId);
        editor.putString("session_key", sessionKey);
        editor.putString("session_sign", sessionSign);
        editor.putString("user_name", userName);
        editor.putString("verified_content", verifiedContent);
        editor.putInt("user_gender", gender);
        editor.putString("screen_name", screenName);
        editor.putBoolean("user_verified", userVerified);
        editor.putString("avatar_url", avatarUrl);
        editor.putBoolean("is_new_user", isNewUser);
        editor.putString("user_email", email);
        editor.putString("user_mobile", mobile);
        editor.putInt("is_blocked", isBlocked);
        editor.putInt("is_blocking", isBlocking);
        editor.putBoolean("is_toutiao", isToutiao);
        editor.putBoolean("user_has_pwd", hasPassword);
        editor.putInt("country_code", countryCode);
        editor.putString("area", area);
        editor.putString("user_industry", industry);
        editor.putString("user_decoration", userDecoration);
        editor.putString("user_birthday", birthday);
        editor.putLong("pgc_mediaid", pgcMediaId);
        editor.putString("pgc_avatar_url", pgcAvatarUrl);
        editor.putString("pgc_name", pgcName);
        editor.putString("user_description", description);
        editor.putBoolean("is_recommend_allowed", isRecommendAllowed);
        editor.putString("recommend_hint_message", recommendHintMessage);
        editor.putInt("can_be_found_by_phone", canBeFoundByPhone);
        editor.putInt("can_sync_share", canSyncShare);
        editor.putInt("following_count", followingCount);
        editor.putInt("followers_count", followersCount);
        editor.putInt("visitors_count", visitorsCount);
        editor.putLong("media_id", mediaId);
        editor.putString("bg_img_url", bgImgUrl);
        editor.putInt("display_ocr_entrance", displayOcrEntrance);
        editor.putString("user_auth_info", userAuthInfo);
        editor.putInt("user_privacy_extend", shareShowIcon);
        editor.putInt("user_privacy_extend_value", userPrivacyExtend);
        editor.putBoolean("is_visitor_account", isVisitorAccount);
        editor.putBoolean("is_kids_mode", isKidsMode);
        saveRawJson(editor);
        if (this.expendAttrs == null) {
            editor.putString("expend_attrs", "");
        } else {
            editor.putString("expend_attrs", expendAttrs.toString());
        }

        SharedPrefsCompat.apply(editor);

        // Logged after the write so the log reflects what was just saved.
        logPlatformState("saveData");
    }

    @Override
    public String getTicket() {
        return screenName;
    }

    /**
     * Logged out: only the next poll is scheduled. Logged in: the ticket is sent through
     * accountApi and the next poll is scheduled on either result, so polling continues in both
     * states. With a null accountApi no poll is rescheduled.
     */
    @Override
    public void setTicket(String ticket) {
        if (!isLogin()) {
            schedulePolling();
            return;
        }
        if (accountApi != null) {
            accountApi.onRequest(ticket, new TrafficObserverList() {

                @Override
                public void onError(UserInfoHolder pHolder, int pError) {
                    schedulePolling();
                }

                @Override
                public void onSuccess(UserInfoHolder pHolder) {
                    schedulePolling();
                }
            });
        }
    }

    /**
     * 已登录时清除用户信息并保存
     *
     * @param isLogin 为true时通知登出事件
     */
    @Override
    public void setLoggedIn(boolean isLogin) {
        if (this.isLogin) {
            // log out
            this.isNewUser = false;
            this.isLogin = false;
            this.userId = 0;
            this.odinUserType = 0;
            this.sessionKey = "";
            this.sessionSign = "";
            this.secUserId = "";

            // Resets the monitor's user info to 0 and an empty session.
            setMonitorInfo(0, "");

            this.userName = "";
            this.avatarUrl = "";
            this.gender = 0;
            this.screenName = "";
            this.verifiedContent = "";
            this.description = "";
            this.area = "";
            this.industry = "";
            this.isBlocked = 0;
            this.isBlocking = 0;
            this.userDecoration = "";
            this.birthday = "";
            this.userVerified = false;
            this.isRecommendAllowed = false;
            this.isToutiao = false;
            this.countryCode = 0;
            this.followingCount = 0;
            this.followersCount = 0;
            this.visitorsCount = 0;
            this.hasPassword = false;
            this.mediaId = 0;
            this.bgImgUrl = "";
            this.email = "";
            this.mobile = "";
            this.displayOcrEntrance = 0;

            this.pgcAvatarUrl = "";
            this.pgcMediaId = 0;
            this.pgcName = "";

            this.userAuthInfo = "";
            this.isVisitorAccount = false;

            for (BDAccountPlatformEntity platform : platformList) {
                platform.invalidate();
            }

            // userInfo is dereferenced here without a check, while rawJson and userInfo themselves
            // are not cleared by this method.
            Collection<Map<String, BDAccountPlatformEntity>> thirdPlatform = userInfo.thirdPlatform.values();
            for (Map<String, BDAccountPlatformEntity> platformMap : thirdPlatform) {
                for (BDAccountPlatformEntity platform : platformMap.values()) {
                    platform.invalidate();
                }
            }

            // Persists the cleared state; savePlatforms writes "" for every built-in platform
            // because isLogin is now false.
            logout();
        }
        if (isLogin) {
            notifyLogout();
        }
    }

    public String getMultiSids() {
        return multiSids;
    }

    /**
     * Builds a fresh BDAccountUserEntity from the current fields and rawJson; the bind map
     * receives the shared platformList objects themselves for each named, logged-in platform.
     */
    public BDAccountUserEntity buildUserEntity() {
        BDAccountUserEntity user = new BDAccountUserEntity(rawJson);
        user.userId = userId;
        user.odinUserType = odinUserType;
        user.isNewUser = isNewUser;
        user.sessionKey = sessionKey;
        user.userName = userName;
        user.gender = gender;
        user.screenName = screenName;
        user.verifiedContent = verifiedContent;
        user.avatarUrl = avatarUrl;
        user.birthday = birthday;
        user.user_verified = userVerified;
        user.area = area;
        user.industry = industry;
        user.user_decoration = userDecoration;
        user.description = description;
        user.isRecommendAllowed = isRecommendAllowed;
        user.recommendHintMessage = recommendHintMessage;
        user.canFoundByPhone = canBeFoundByPhone;
        user.canSyncShare = canSyncShare;
        user.mBgImgUrl = bgImgUrl;
        user.mFollowingCount = followingCount;
        user.mFollowersCount = followersCount;
        user.mVisitorsCount = visitorsCount;
        user.mMediaId = mediaId;
        user.email = email;
        user.user_auth_info = userAuthInfo;
        user.mDisplayOcrEntrance = displayOcrEntrance;
        user.userPrivacyExtend = userPrivacyExtend;
        user.shareShowIcon = shareShowIcon;
        user.isBlocked = isBlocked;
        user.isBlocking = isBlocking;
        user.isToutiao = isToutiao;
        user.hasPassword = hasPassword;
        user.pgcAvatarUrl = pgcAvatarUrl;
        user.pgcMediaId = pgcMediaId;
        user.pgcName = pgcName;
        user.countryCode = countryCode;
        user.secUserId = secUserId;
        user.isVisitorAccount = isVisitorAccount;
        user.isKidsMode = isKidsMode;
        user.expendAttrs = expendAttrs;

        for (BDAccountPlatformEntity platform : platformList) {
            if (!TextUtils.isEmpty(platform.mName) && platform.mLogin) {
                user.getBindMap().put(platform.mName, platform);
            }
        }
        return user;
    }

    Handler getHandler() {
        return handler;
    }

    /**
     * Example: app id "1234" maps to "_platform_1234", the same prefix savePlatforms uses with
     * platform names.
     */
    String platformKey(@NonNull String platformAppId) {
        return "_platform_" + platformAppId;
    }

    /**
     * A null response is dropped before the handlers run and the callback is never invoked; the
     * handlers run first so the callback sees the updated account state.
     */
    public void handleResultEvent(CallbackResponsePair pTuple) {
        ApiResponse response = pTuple.second;
        if (response != null) {
            notifyHandlers(response);
            dispatchResponse(pTuple);
        }
    }

    /**
     * Merges a new user into the fields and returns quietly for null. A changed field triggers
     * persistence via logout(), an optional listener event, and an AccountSync report; a changed
     * user id or session key also updates the monitor.
     */
    public void applyUserInfo(UserInfo pUser, boolean pNotifyListeners) {
        if (pUser == null) {
            return;
        }

        long newUserId = pUser.getUserId();
        // userId或sessionKey是否变化
        boolean sessionChanged = false;
        boolean login = false;
        boolean changed = false;

        int oldOdinUserType = odinUserType;
        int newOdinUserType = pUser.getOdinUserType();
        // A zero odin type never overwrites the stored one, and this check runs before the user id
        // is examined.
        if (newOdinUserType != 0 && newOdinUserType != oldOdinUserType) {
            odinUserType = newOdinUserType;
            changed = true;
        }

        // A user id of zero or less logs out only if currently logged in; while already logged
        // out, nothing besides the odin check above can set changed.
        if (newUserId <= 0) {
            if (isLogin) {
                changed = true;
                isNewUser = false;
                isLogin = false;
                userId = 0;
                secUserId = "";
                odinUserType = 0;
                userName = "";
                gender = 0;
                screenName = "";
                verifiedContent = "";
                avatarUrl = "";
                birthday = "";
                area = "";
                description = "";
                userDecoration = "";
                industry = "";
                userVerified = false;
                isRecommendAllowed = false;
                sessionKey = "";
                followingCount = 0;
                followersCount = 0;
                visitorsCount = 0;
                isBlocked = 0;
                isBlocking = 0;
                isToutiao = false;
                hasPassword = false;
                mediaId = 0;
                bgImgUrl = "";
                displayOcrEntrance = 0;

                pgcAvatarUrl = "";
                pgcMediaId = 0;
                pgcName = "";

                userAuthInfo = "";
                isVisitorAccount = false;
                rawJson = null;
                expendAttrs = null;
                // Clears the shared user object too, so platform methods that need userInfo return
                // early until a new login.
                userInfo = null;
                for (BDAccountPlatformEntity platform : platformList) {
                    platform.invalidate();
                }
            }
        } else {
            // The new object becomes userInfo on every call with a positive id, even when no field
            // differs.
            userInfo = pUser;
            if (!isLogin) {
                isLogin = true;
                // Runs only on the logged-out to logged-in transition, not on refreshes of an
                // existing session.
                AppUtils.onUserLogin();
                changed = true;
            }

            // Only ever set to true here; the logout paths clear it.
            if (pUser.isNewUser) {
                isNewUser = true;
            }
            if (userId != newUserId) {
                userId = newUserId;
                changed = true;
                sessionChanged = true;
            }
            if (!StringUtilsCompat.isEqual(secUserId, pUser.secUserId)) {
                secUserId = pUser.secUserId;
                // A new sec uid is also pushed to AccountSync together with the user id.
                AccountSync.updateSecUid(appContext, "" + pUser.getUserId(), pUser.getSecUid(), null);
                changed = true;
            }
            if (!StringUtilsCompat.isEqual(sessionKey, pUser.getSessionKey())) {
                sessionKey = pUser.getSessionKey();
                changed = true;
                sessionChanged = true;
            }
            if (!StringUtilsCompat.isEqual(mobile, pUser.getMobile())) {
                mobile = pUser.getMobile();
                changed = true;
            }
            if (!StringUtilsCompat.isEqual(email, pUser.getEmail())) {
                email = pUser.getEmail();
                changed = true;
            }
            if (hasPassword != pUser.hasPassword) {
                hasPassword = pUser.hasPassword;
                changed = true;
            }
            if (countryCode != pUser.countryCode) {
                countryCode = pUser.countryCode;
                changed = true;
            }
            if (isVisitorAccount != pUser.isVisitorAccount) {
                isVisitorAccount = pUser.isVisitorAccount;
                changed = true;
            }
            if (this.isKidsMode != pUser.isKidsMode) {
                changed = true;
                this.isKidsMode = pUser.isKidsMode;
            }

            // Binding changes count only when a platform flips bound or unbound, as syncPlatforms
            // reports.
            if (syncPlatforms(pUser)) {
                changed = true;
            }


            if (rawJson != null && pUser.getRawData() != null) {
                JSONObject oldRaw = rawJson.optJSONObject("data");
                JSONObject newRaw = pUser.getRawData();
                // Needs ignoredKeys plus both "data" objects; any key whose values differ by
                // deepEquals marks a change, and the first one found ends the scan.
                if (!(ignoredKeys == null || oldRaw == null || newRaw == null)) {
                    for (String key : ignoredKeys) {
                        if (!AppUtils.deepEquals(oldRaw.opt(key), newRaw.opt(key))) {
                            changed = true;
                            break;
                        }
                    }
                }
            }
            // fill user fields
            rawJson = pUser.getRawJson();

            // Profile fields are compared only for BDAccountUserEntity; other UserInfo types
            // update just the core fields above.
            if (pUser instanceof BDAccountUserEntity) {
                BDAccountUserEntity user = (BDAccountUserEntity) pUser;

                if (!StringUtilsCompat.isEqual(userName, user.userName)) {
                    userName = user.userName;
                    changed = true;
                }

                if (!StringUtilsCompat.isEqual(screenName, user.screenName)) {
                    screenName = user.screenName;
                    changed = true;
                }
                if (!StringUtilsCompat.isEqual(this.verifiedContent, user.verifiedContent)) {
                    this.verifiedContent = user.verifiedContent;
                    changed = true;
                }
                if (this.gender != user.gender) {
                    this.gender = user.gender;
                    changed = true;
                }
                if (!StringUtilsCompat.isEqual(description, user.description)) {
                    description = user.description;
                    changed = true;
                }
                if (!StringUtilsCompat.isEqual(avatarUrl, user.avatarUrl)) {
                    avatarUrl = user.avatarUrl;
                    changed = true;
                }
                if (userVerified != user.user_verified) {
                    userVerified = user.user_verified;
                    changed = true;
                }
                if (!StringUtilsCompat.isEqual(birthday, user.birthday)) {
                    birthday = user.birthday;
                    changed = true;
                }
                if (!StringUtilsCompat.isEqual(area, user.area)) {
                    area = user.area;
                    changed = true;
                }
                if (!StringUtilsCompat.isEqual(industry, user.industry)) {
                    industry = user.industry;
                    changed = true;
                }
                if (isToutiao != user.isToutiao) {
                    isToutiao = user.isToutiao;
                    changed = true;
                }
                if (this.isBlocking != user.isBlocking) {
                    this.isBlocking = user.isBlocking;
                    changed = true;
                }
                if (this.isBlocked != user.isBlocked) {
                    this.isBlocked = user.isBlocked;
                    changed = true;
                }

                if (isRecommendAllowed != user.isRecommendAllowed) {
                    isRecommendAllowed = user.isRecommendAllowed;
                    changed = true;
                }

                if (!StringUtilsCompat.isEqual(recommendHintMessage, user.recommendHintMessage)) {
                    recommendHintMessage = user.recommendHintMessage;
                    changed = true;
                }

                if (canBeFoundByPhone != user.canFoundByPhone) {
                    canBeFoundByPhone = user.canFoundByPhone;
                    changed = true;
                }

                if (this.shareShowIcon != user.shareShowIcon) {
                    this.shareShowIcon = user.shareShowIcon;
                    changed = true;
                }

                if (this.userPrivacyExtend != user.userPrivacyExtend) {
                    this.userPrivacyExtend = user.userPrivacyExtend;
                    changed = true;
                }

                if (this.canSyncShare != user.canSyncShare) {
                    this.canSyncShare = user.canSyncShare;
                    changed = true;
                }

                if (!StringUtilsCompat.isEqual(this.userDecoration, user.user_decoration)) {
                    this.userDecoration = user.user_decoration;
                    changed = true;
                }

                if (this.mediaId != user.mMediaId) {
                    this.mediaId = user.mMediaId;
                    changed = true;
                }

                if (!StringUtilsCompat.isEqual(pgcAvatarUrl, user.pgcAvatarUrl)) {
                    pgcAvatarUrl = user.pgcAvatarUrl;
                    changed = true;
                }

                if (!StringUtilsCompat.isEqual(pgcName, user.pgcName)) {
                    pgcName = user.pgcName;
                    changed = true;
                }

                if (this.pgcMediaId != user.pgcMediaId) {
                    this.pgcMediaId = user.pgcMediaId;
                    changed = true;
                }


                // A change is recorded in three cases: both non-empty and different, empty to
                // non-empty, or non-empty to empty. Example: "" and null are both empty, so that
                // pair counts as no change.
                if (!TextUtils.isEmpty(bgImgUrl) && !TextUtils.isEmpty(user.mBgImgUrl) && !StringUtilsCompat.isEqual(bgImgUrl, user.mBgImgUrl)
                        || TextUtils.isEmpty(bgImgUrl) && !TextUtils.isEmpty(user.mBgImgUrl)
                        || !TextUtils.isEmpty(bgImgUrl) && TextUtils.isEmpty(user.mBgImgUrl)) {
                    this.bgImgUrl = user.mBgImgUrl;
                    changed = true;
                }

                if (displayOcrEntrance != user.mDisplayOcrEntrance) {
                    displayOcrEntrance = user.mDisplayOcrEntrance;
                    changed = true;
                }

                if (!StringUtilsCompat.isEqual(userAuthInfo, user.user_auth_info)) {
                    userAuthInfo = user.user_auth_info;
                    changed = true;
                }
                // Replaced without affecting changed, so an update that touches only these
                // attributes is not persisted here.
                this.expendAttrs = user.expendAttrs;
            }
            isLogin = true;
            login = true;
        }
        if (changed) {
            // Persists every field before listeners hear of the change.
            logout();
        }

        if (changed && pNotifyListeners) {
            // login is false on the logout branch, so listeners then get a type-0 LogoutParams
            // rather than a LoginEventParams.
            notifyAccountEvent(login, pUser.getRawJson());
        }

        if (changed) {
            // 发送SaveService
            ReportRecord record = AccountSync.buildAccount(pUser);
            // A null record from buildAccount skips the save; its result is only logged.
            if (record != null) {
                AccountSync.saveLoginInfo(record, new LoginInfoSaveCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LogHelper.d("BDAccountManager", "SaveService.saveLoginInfo error: code=" + code + " msg=" + msg);
                    }

                    @Override
                    public void onSuccess() {
                        LogHelper.d("BDAccountManager", "SaveService.saveLoginInfo success");
                    }
                });
            }
        }

        if (sessionChanged) {
            // Runs after persisting, so the monitor gets the newly stored user id and session key.
            setMonitorInfo(userId, sessionKey);
        }
    }

    /**
     * Makes each built-in platform's bound flag mirror the map: mLogin is reset to false, then set
     * back to true for names present, and token fields are copied too. A null or empty map returns
     * before the reset, so the built-in entities keep their previous state.
     */
    public void mergePlatforms(HashMap<String, BDAccountPlatformEntity> platforms) {
        if (platforms == null || platforms.isEmpty()) {
            return;
        }
        BDAccountPlatformEntity newPlatform;
        for (BDAccountPlatformEntity platform : platformList) {
            platform.mLogin = false;
            newPlatform = platforms.get(platform.mName);
            if (newPlatform == null) {
                platform.invalidate();
            } else {
                if (!platform.mLogin) {
                    platform.mLogin = true;
                }

                platform.mPlatformId = newPlatform.mPlatformId;
                platform.mExpire = newPlatform.mExpire;
                platform.mExpireIn = newPlatform.mExpireIn;
                platform.mNickname = newPlatform.mNickname;
                platform.mAvatar = newPlatform.mAvatar;
                platform.mPlatformUid = newPlatform.mPlatformUid;
                platform.mUserId = newPlatform.mUserId;
                platform.mModifyTime = newPlatform.mModifyTime;
                platform.mAccessToken = newPlatform.mAccessToken;
                platform.mOpenId = newPlatform.mOpenId;
                platform.mScope = newPlatform.mScope;
                platform.refreshTime = newPlatform.refreshTime;
                platform.refreshAt = newPlatform.refreshAt;
                platform.mExtra = newPlatform.mExtra;
            }
        }
    }

    /**
     * Any exception while reaching the monitor, such as a missing config, is printed and ignored.
     */
    void setMonitorInfo(long pUserId, String pSessionId) {
        try {
            LoginMonitor monitor = TTAccountInit.getConfig().getMonitor();
            if (monitor != null) {
                monitor.setAppLogInfo(pUserId, pSessionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved at once, rather than waiting for the next logout() write.
     */
    public void setSessionSign(String sign) {
        sessionSign = sign;
        prefs.edit().putString("session_sign", sign).apply();
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 处理响应分发消息和用户信息轮询消息
     *
     * @param pThis
     */
    @Override
    public void handleMsg(Message pThis) {
        if (pThis.what == 100 && pThis.obj instanceof CallbackResponsePair) {
            handleResultEvent((CallbackResponsePair) pThis.obj);
        }

        if (pThis.what == this.pollMessageWhat) {
            this.handler.removeMessages(this.pollMessageWhat);
            setTicket("polling");
        }
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Saved at once; logout() does not write this key.
     */
    public void setMultiSids(String sids) {
        multiSids = sids;
        prefs.edit().putString("multi_sids", sids).apply();
    }
}
