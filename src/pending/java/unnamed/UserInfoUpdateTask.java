/*
 * Sends a user-info update request and turns the response into a RequestResult. create merges
 * extra attributes and attribute deletions into the request parameters and builds the task. After
 * the request, onSuccess parses the current info and two audit blocks into fields, or onError
 * keeps only the raw JSON. buildResult then copies those fields onto the result, and it sees null
 * for any field that neither callback has written.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoUpdateTask extends BaseAccountApi<RequestResult> {
    private AuditInfo pgcAuditInfo;
    private AuditInfo verifiedAuditInfo;

    private ReportConfig2 currentUserInfo;

    private JSONObject requestJson;
    private JSONObject responseJson;

    public UserInfoUpdateTask(Context context, RequestConfig requestConfig, TaskCollection taskCollection) {
        super(context, requestConfig, taskCollection);
    }

    /**
     * Keys are written into the caller's map when one is given, so that map gains the extra keys;
     * a null map is replaced by a new HashMap. Example: deleteAttrs {"a", "", "b"} adds
     * delete_attrs "a,b".
     */
    private static Map<String, String> buildParams(Map<String, String> map, JSONObject expendAttrs, String[] deleteAttrs) {
        Map<String, String> params = map != null ? map : new HashMap<String, String>();
        if (expendAttrs != null) {
            params.put("expend_attrs", expendAttrs.toString());
        }
        String joined = joinDeleteAttrs(deleteAttrs);
        if (!TextUtils.isEmpty(joined)) {
            params.put("delete_attrs", joined);
        }
        return params;
    }

    /**
     * Returns null for a null or empty array. Empty entries are skipped, so an array holding only
     * empty strings gives "", which buildParams then leaves out.
     */
    private static String joinDeleteAttrs(String[] deleteAttrs) {
        if (deleteAttrs == null || deleteAttrs.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String attrs : deleteAttrs) {
            if (!TextUtils.isEmpty(attrs)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(attrs);
            }
        }
        return sb.toString();
    }

    /**
     * A missing is_auditing or last_update_time reads as false or 0 through the opt getters. The
     * nested info is attached only when audit_info is present.
     */
    private AuditInfo parseAuditInfo(JSONObject auditInfo) {
        if (auditInfo == null) {
            return null;
        }
        AuditInfo result = new AuditInfo();
        boolean isAuditing = auditInfo.optBoolean("is_auditing");
        JSONObject jsonInfo = auditInfo.optJSONObject("audit_info");
        ReportConfig2 parsedInfo = parseUserInfo(jsonInfo);
        Long timestamp = auditInfo.optLong("last_update_time");
        result.setActive(isAuditing);
        result.setTimestamp(timestamp);
        if (parsedInfo != null) {
            result.setCallback(parsedInfo);
        }
        return result;
    }

    /**
     * The field-to-setter pairs are used as they stand: name goes to setTitle, avatar_url to
     * setVersion, description to setType, area to setName, gender to setCode, and expend_attrs, as
     * text, to setDescription. An empty string leaves its setter uncalled, while a missing gender
     * still sets 0.
     */
    private ReportConfig2 parseUserInfo(JSONObject userInfo) {
        if (userInfo == null) {
            return null;
        }
        ReportConfig2 config = new ReportConfig2();
        String name = userInfo.optString("name");
        String avatarUrl = userInfo.optString("avatar_url");
        String description = userInfo.optString("description");
        String area = userInfo.optString("area");
        Integer gender = userInfo.optInt("gender");
        JSONObject expendAttrs = userInfo.optJSONObject("expend_attrs");

        if (!TextUtils.isEmpty(name)) {
            config.setTitle(name);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            config.setVersion(avatarUrl);
        }
        if (!TextUtils.isEmpty(description)) {
            config.setType(description);
        }
        if (!TextUtils.isEmpty(area)) {
            config.setName(area);
        }
        config.setCode(gender);
        if (expendAttrs != null) {
            config.setDescription(expendAttrs.toString());
        }
        return config;
    }

    public static UserInfoUpdateTask create(
            Context context, 
            Map<String, String> params, 
            JSONObject expendAttrs, 
            String[] deleteAttrs, 
            boolean enabled, 
            TaskCollection taskCollection) {
        RequestConfig requestConfig = new RequestConfig.Builder().setUrl(
            UserInfoUrl.getUserInfoPath())
            .setParams(buildParams(params, expendAttrs, deleteAttrs))
            .setEnabled(enabled)
            .build();
        return new UserInfoUpdateTask(context, requestConfig, taskCollection);
    }

    @Override
    protected void onError(JSONObject response, JSONObject request) {
        // This callback takes response first and request second, the reverse of onSuccess. The
        // parsed fields are left as they were.
        responseJson = response;
        requestJson = request;
    }

    @Override
    protected void onSuccess(JSONObject requestJson, JSONObject responseJson) throws Exception {
        JSONObject currentUserInfo = responseJson.optJSONObject("current_info");
        JSONObject pgcAuditInfo = responseJson.optJSONObject("pgc_audit_info");
        JSONObject verifiedAuditInfo = responseJson.optJSONObject("verified_audit_info");

        // Each block is parsed only when its key is present, so a missing key leaves that field
        // unchanged.
        if (currentUserInfo != null) {
            this.currentUserInfo = parseUserInfo(currentUserInfo);
        }
        if (pgcAuditInfo != null) {
            this.pgcAuditInfo = parseAuditInfo(pgcAuditInfo);
        }
        if (verifiedAuditInfo != null) {
            this.verifiedAuditInfo = parseAuditInfo(verifiedAuditInfo);
        }
        this.responseJson = responseJson;
        this.requestJson = requestJson;
    }

    @Override
    public void dispatchUpdate(RequestResult updateResult) {
        AccountApi.dispatchResult("user_update_user_info", null, null, updateResult, responseDispatcher);
    }

    @Override
    protected RequestResult buildResult(boolean success, ResponseData responseData) {
        // On failure, responseData supplies the code and message and the parsed fields are not
        // copied. Both JSON objects are attached in either case.
        RequestResult result = new RequestResult(success, 80003);
        if (success) {
            result.errorInfo = currentUserInfo;
            result.cardInfo = pgcAuditInfo;
            result.bankInfo = verifiedAuditInfo;
        } else {
            result.errorCode = responseData.errorCode;
            result.errorMessage = responseData.errorMessage;
        }
        result.jsonData = responseJson;
        result.requestJson = requestJson;
        return result;
    }
}
