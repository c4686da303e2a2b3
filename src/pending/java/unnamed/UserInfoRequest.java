/*
 * Request that posts user profile changes to the update-user-info URL and parses the reply. create
 * merges the extend and delete attributes into the parameter map and builds the request.
 * parseResponse stores the current profile and the two audit sections. buildResult packs these, or
 * the error, into a UserInfoResult together with the raw JSON.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoRequest extends BaseAuthCall<UserInfoResult> {
    private UserProfile currentInfo;
    private JSONObject rawResponse;
    private JSONObject requestJson;
    private RequestConfig verifiedAuditInfo;
    private RequestConfig pgcAuditInfo;

    public UserInfoRequest(Context context, RequestParams requestParams,
                           WeiboRequestCallback requestCallback) {
        super(context, requestParams, requestCallback);
    }

    private static Map<String, String> mergeExtraParams(Map<String, String> params,
                                                        JSONObject extendAttrs, String[] deleteAttrs) {
        // A null map is replaced by a new one; otherwise the caller's own map receives the added
        // keys.
        if (null == params) {
            params = new HashMap<String, String>();
        }
        if (null != extendAttrs) {
            params.put("expend_attrs", extendAttrs.toString());
        }
        String attrs = joinAttrs(deleteAttrs);
        // Also skips the empty string joinAttrs returns when every entry is empty.
        if (!TextUtils.isEmpty(attrs)) {
            params.put("delete_attrs", attrs);
        }
        return params;
    }

    /**
     * Joins non-empty entries with commas, so {"a", "", "b"} gives "a,b"; a null or empty array
     * gives null.
     */
    private static String joinAttrs(String[] arr) {
        if ((null == arr) || (arr.length <= 0))
            return null;
        StringBuilder sb = new StringBuilder();
        for (String a : arr) {
            if (TextUtils.isEmpty(a)) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(a);
        }
        return sb.toString();
    }

    private RequestConfig parseAuditInfo(JSONObject data) {
        if (null == data)
            return null;
        RequestConfig config = new RequestConfig();
        // Missing keys read as false and 0, so a section without them still yields a config with
        // auditing off and a zero time; the handler is set only when audit_info is present.
        boolean isAuditing = data.optBoolean("is_auditing");
        JSONObject auditJson = data.optJSONObject("audit_info");
        UserProfile userInfo = parseUserInfo(auditJson);
        Long lastUpdateTime = data.optLong("last_update_time");
        config.setEnabled(isAuditing);
        config.setTimeout(lastUpdateTime);
        if (null != userInfo) {
            config.setHandler(userInfo);
        }
        return config;
    }

    private UserProfile parseUserInfo(JSONObject data) {
        if (null == data)
            return null;
        UserProfile info = new UserProfile();
        String name = data.optString("name");
        String avatarUrl = data.optString("avatar_url");
        String desc = data.optString("description");
        String area = data.optString("area");
        Integer gender = data.optInt("gender");
        JSONObject extJson = data.optJSONObject("expend_attrs");
        // optString gives "" for missing keys, so only non-empty strings are set; gender is always
        // set and defaults to 0.
        if (!TextUtils.isEmpty(name)) {
            info.setName(name);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            info.setAvatarUrl(avatarUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            info.setDescription(desc);
        }
        if (!TextUtils.isEmpty(area)) {
            info.setArea(area);
        }
        info.setGender(gender);
        if (null != extJson) {
            info.setExtendAttrs(extJson.toString());
        }
        return info;
    }

    public static UserInfoRequest create(Context context, Map<String, String> params,
                                         JSONObject extendAttrs, String[] deleteAttrs, boolean async, WeiboRequestCallback callback) {
        params = mergeExtraParams(params, extendAttrs, deleteAttrs);
        RequestParams requestParams;
        requestParams = new RequestParams.Builder()
                .url(AccountApi.getUpdateUserInfoUrl())
                .params(params).async(async).build();
        return new UserInfoRequest(context, requestParams, callback);
    }

    @Override
    protected void setRawJson(JSONObject json, JSONObject data) {
        rawResponse = json;
        requestJson = data;
    }

    @Override
    protected void parseResponse(JSONObject jsonRequest,
                                 JSONObject jsonResponse) throws Exception {
        // Each section is parsed only when present, so an absent one leaves its field as it was,
        // which is null for a fresh request.
        JSONObject currentJson = jsonResponse.optJSONObject("current_info");
        JSONObject pgcAuditInfoJson = jsonResponse.optJSONObject("pgc_audit_info");
        JSONObject verifiedAuditInfoJson = jsonResponse.optJSONObject("verified_audit_info");
        if (null != currentJson) {
            currentInfo = parseUserInfo(currentJson);
        }
        if (null != pgcAuditInfoJson) {
            pgcAuditInfo = parseAuditInfo(pgcAuditInfoJson);
        }
        if (null != verifiedAuditInfoJson) {
            verifiedAuditInfo = parseAuditInfo(verifiedAuditInfoJson);
        }
        rawResponse = jsonResponse;
        requestJson = jsonRequest;
    }

    @Override
    public void sendUpdate(UserInfoResult data) {
        // Reports the result as a user_update_user_info event through the request callback.
        RequestSender.sendEvent("user_update_user_info", null, null, data, callback);
    }

    @Override
    protected UserInfoResult buildResult(boolean success, ErrorInfo errorInfo) {
        // The same fixed code is used for success and failure alike.
        UserInfoResult res = new UserInfoResult(success, 80003);
        if (success) {
            res.userInfo = currentInfo;
            res.pgcAuditInfo = this.pgcAuditInfo;
            res.verifiedAuditInfo = this.verifiedAuditInfo;
        } else {
            // On failure errorInfo must be non-null; the raw response and request JSON are
            // attached in both cases.
            res.error = errorInfo.error;
            res.errorMsg = errorInfo.errorMsg;
        }
        res.rawResponse = rawResponse;
        res.requestJson = requestJson;
        return res;
    }

}
