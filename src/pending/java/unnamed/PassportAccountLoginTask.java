/*
 * Builds a login request from identity fields plus a password and returns the results in the Op it
 * started from. createWithExtras wraps the inputs in an Op, turns them into request fields and
 * targets the account login URL. The response hooks then write onto that Op, and createResponse
 * returns it inside a TaskResult.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportAccountLoginTask extends BaseTask<TaskResult<Op>> {

    /**
     * Shared by request building and the response hooks, which mutate it in place, so the returned
     * TaskResult carries whatever they wrote.
     */
    private Op params;

    private PassportAccountLoginTask(Context context, RequestConfig config, Op params, TaskCallback callback) {
        super(context, config, callback);
        this.params = params;
    }

    public static PassportAccountLoginTask create(Context context, String email, String mobile, String username,
                                                  String account, String sendUserType, String ticket,
                                                  String password, int codeType, TaskCallback callback) {
        return createWithExtras(context, email, mobile, username,
                account, sendUserType, ticket,
                password, codeType, null, callback);
    }

    /**
     * Empty or null fields are left out. Email, mobile, username, account and scene pass through
     * xorEncrypt, while token and captcha go in unchanged.
     */
    protected static Map<String, String> buildParams(Op op) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(op.email)) {
            params.put("email", StringHelper.xorEncrypt(op.email));        // 邮箱
        }
        if (!TextUtils.isEmpty(op.mobile)) {
            params.put("mobile", StringHelper.xorEncrypt(op.mobile));       // 手机号
        }
        if (!TextUtils.isEmpty(op.username)) {
            params.put("username", StringHelper.xorEncrypt(op.username));      // 用户名
        }
        if (!TextUtils.isEmpty(op.account)) {
            params.put("account", StringHelper.xorEncrypt(op.account));      // 账号
        }
        if (!TextUtils.isEmpty(op.token)) {
            params.put("token", op.token);
        }
        if (!TextUtils.isEmpty(op.captcha)) {
            params.put("captcha", op.captcha);
        }
        // Scene is sent only when positive, so 0 or a negative value omits it, while 3 is sent as
        // the xorEncrypt result of "3".
        if (op.scene > 0) {
            params.put("scene", StringHelper.xorEncrypt(String.valueOf(op.scene)));
        }
        // Unlike the other fields, password and mix_mode are put unconditionally, even when
        // password is empty.
        params.put("password", StringHelper.xorEncrypt(op.password));
        params.put("mix_mode", "1");

        return params;
    }

    public static PassportAccountLoginTask createWithExtras(Context context, String email, String mobile, String username,
                                                            String account, String sendUserType, String ticket,
                                                            String password, int codeType, Map<String, String> extraParams, TaskCallback callback) {
        Op op = new Op(mobile, username, email,
                account, sendUserType, ticket, password, codeType);

        Map<String, String> params = buildParams(op);

        // extraParams reach the builder after the built fields, and create passes null for them.
        RequestConfig config = new RequestConfig.Builder()
                .url(ConfigProvider.accountLoginUrl())
                .parameters(params)
                .parameters(extraParams)
                .build();

        return new PassportAccountLoginTask(context, config, op, callback);
    }

    @Override
    protected void onRequestSuccess(JSONObject jsonObject, JSONObject responseExtras) {
        ResponseParser.fill(params, jsonObject);
        // Both this hook and parseResponse assign rawResult, so the value left is from whichever
        // runs last.
        params.rawResult = responseExtras;
    }

    @Override
    protected void parseResponse(JSONObject jsonObject, JSONObject extras) throws Exception {
        params.loginResult = ResponseParser.ResultParser.parse(jsonObject, extras);
        params.rawResult = jsonObject;
    }

    @Override
    public void sendRequest(TaskResult<Op> response) {
        RequestSender.report("passport_account_login", null, null, response, apiRequest);
    }

    @Override
    protected TaskResult<Op> createResponse(boolean success, ErrorInfo info) {
        // Ignores info and always reports code 1016 with the Op, whatever success says.
        return new TaskResult<>(success, 1016, params);
    }
}
