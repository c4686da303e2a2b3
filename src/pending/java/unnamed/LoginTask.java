/*
 * Account API task that sends a token to the cancel-login URL and turns the response into a
 * FlagSpec result. onSuccess parses user info and keeps the response JSON as extras, and onError
 * keeps the extra JSON instead. buildResult reads those fields, copying the user info on success
 * or the error code and message otherwise, and attaches the kept extras in both cases.
 * Cancellation reports a passport_cancel_login event through the response dispatcher.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class LoginTask extends BaseAccountApi<FlagSpec> {
   UserInfo userInfo;
   private JSONObject extras;

   public LoginTask(Context context, RequestConfig config, Callback4 callback) {
      super(context, config, callback);
   }

   public static LoginTask create(Context context, String token, PlainRequestCallback callback) {
      RequestConfig task = (new RequestConfig.Builder()).url(PassportUrls.getCancelLoginUrl()).param("token", token).build();
      return new LoginTask(context, task, callback);
   }

   @Override
   protected void onError(JSONObject json, JSONObject extra) {
      this.extras = extra;
   }

   @Override
   protected void onSuccess(JSONObject json, JSONObject extra) throws Exception {
      this.userInfo = JsonHelper.parser.parseUserInfo(json, extra);
      this.extras = json;
   }

   @Override
   public void onCancel(FlagSpec resultSpec) {
      EventReporter.report("passport_cancel_login", null, null, resultSpec, this.responseDispatcher);
   }

   @Override
   protected FlagSpec buildResult(boolean success, ResponseData response) {
      FlagSpec result = new FlagSpec(success, 1032);
      if (success) {
         result.userInfo = this.userInfo;
      } else {
         result.errorCode = response.errorCode;
         result.errorMessage = response.errorMessage;
      }

      result.extras = this.extras;
      return result;
   }
}
