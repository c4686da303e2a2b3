/*
 * Holds the fields of one user, filled by extract from the data object given at construction. The
 * platform maps start empty and are filled by callers, since extract leaves them untouched.
 */
package unnamed;

import com.ss.android.account.model2.BDAccountPlatformEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The signed-in user as the account service holds it (AccountService.getUserInfo): the fields of
 * the server's user data ("data" of a login or user-info answer), the bound platforms, and the
 * raw JSON they came from.
 */
public class UserInfo {
    public long userId;
    /**
     * Strings start empty rather than null, so getters return "" before extract runs or when the
     * keys are absent.
     */
    public String secUserId = "";
    public String sessionKey = "";
    public String mobile = "";
    public String email = "";
    public int countryCode;
    public int odinUserType;
    public boolean hasPassword;
    public boolean isNewUser;
    public boolean isKidsMode;
    public boolean isVisitorAccount;
    /**
     * Both maps are final and mutable; getBindMap and getThirdPlatform hand out these same
     * instances.
     */
    public final Map<String, BDAccountPlatformEntity> bindMap = new HashMap<>();
    public final Map<String, Map<String, BDAccountPlatformEntity>> thirdPlatform = new HashMap<>();
    private JSONObject data;
    private JSONObject rawJson;

    /**
     * Leaves data null, so extract returns at once and every field keeps its default.
     */
    public UserInfo() {
    }

    public UserInfo(JSONObject data) {
        this.data = data;
    }

    /**
     * message is kept as the raw JSON; updateRawJson replaces it later.
     */
    public UserInfo(JSONObject data, JSONObject message) {
        this.data = data;
        this.rawJson = message;
    }

    /**
     * Reads the user fields from the user data; a missing key leaves the field as it was.
     */
    public void extract() throws Exception {
        // Each opt call passes the field's current value as its fallback, so running extract twice
        // on the same data gives the same result.
        JSONObject d = getUserData();
        if (d == null) {
            return;
        }
        userId = d.optLong("user_id", userId);
        secUserId = d.optString("sec_user_id", secUserId);
        sessionKey = d.optString("session_key", sessionKey);
        mobile = d.optString("mobile", mobile);
        email = d.optString("email", email);
        countryCode = d.optInt("country_code", countryCode);
        odinUserType = d.optInt("odin_user_type", odinUserType);
        hasPassword = d.optBoolean("has_password", hasPassword);
        isNewUser = d.optBoolean("new_user", isNewUser);
        isKidsMode = d.optBoolean("is_kids_mode", isKidsMode);
        isVisitorAccount = d.optBoolean("is_visitor_account", isVisitorAccount);
    }

    public JSONObject getUserData() {
        return data;
    }

    /**
     * Returns the user data object, the same one getUserData gives.
     */
    public JSONObject getRawData() {
        return data;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public void updateRawJson(JSONObject json) {
        this.rawJson = json;
    }

    /**
     * The public fields can also be read or written directly; these getters return them unchanged.
     */
    public long getUserId() {
        return userId;
    }

    public String getSecUid() {
        return secUserId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public int getOdinUserType() {
        return odinUserType;
    }

    public Map<String, BDAccountPlatformEntity> getBindMap() {
        return bindMap;
    }

    public Map<String, Map<String, BDAccountPlatformEntity>> getThirdPlatform() {
        return thirdPlatform;
    }
}
