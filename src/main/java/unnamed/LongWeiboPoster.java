/*
 * Posts a long article to the Weibo article-creation endpoint and reports the outcome to a share
 * callback. share stores the callback and content, then postLongWeibo builds form parameters from
 * the bean, adds the access token and sends them asynchronously. A successful HTTP reply is judged
 * by the code in its JSON. An error reply is parsed and then either goes to the superclass's
 * reauthorize or refreshAndResend, or reaches the callback as a failure.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mitara.notes.share.ShareManager;
import com.mitara.notes.share.weibo.model.LongWeiboCreateBean;
import com.mitara.notes.share.weibo.model.LongWeiboCreateResultBeanWithoutData;
import com.mitara.notes.share.weibo.model.WeiboExceptionBean;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

public class LongWeiboPoster extends WeiboShareHelper {
    private LoggingHttpClient httpClient;
    /**
     * Held as a field, so a later share replaces the callback that a still-pending response will
     * use.
     */
    private ShareManager.ShareCallback shareCallback;

    public LongWeiboPoster(Activity activity) {
        super(activity);
        if (httpClient == null) {
            httpClient = new LoggingHttpClient();
        }
    }

    /**
     * The bean must be non-null, since every field is read from it before anything is sent.
     */
    private void postLongWeibo(LongWeiboCreateBean longWeiboCreateBean) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", longWeiboCreateBean.getUid());
        requestParams.put("title", longWeiboCreateBean.getTitle());
        requestParams.put("content", longWeiboCreateBean.getContent());
        requestParams.put("biz_id", longWeiboCreateBean.getBiz_id());
        requestParams.put("source", longWeiboCreateBean.getSource());
        requestParams.put("object", longWeiboCreateBean.getObject());
        requestParams.put("uniq_id", longWeiboCreateBean.getUniq_id());
        NotesLog.logVerbose("uniq_id put-> " + longWeiboCreateBean.getUniq_id());
        // accessToken comes from the superclass and must be non-null here.
        String accessToken = this.accessToken.getAccessToken();
        // Logged before the access token is added so it never reaches the log
        NotesLog.logVerbose("LongWeibo: requestParams : " + requestParams.toString());
        requestParams.put("access_token", accessToken);
        String url = "https://api.weibo.com/proxy/article/create.json";
        httpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = StringByteCodec.fromBytes(responseBody);
                NotesLog.logVerbose("LongWeibo: success: " + result);
                // With no callback, the body is logged but never parsed.
                if (null != shareCallback) {
                    try {
                        Gson gson = new Gson();
                        LongWeiboCreateResultBeanWithoutData resultBean = gson.fromJson(result, LongWeiboCreateResultBeanWithoutData.class);
                        switch (resultBean.getCode()) {
                            // Only code 100000 counts as success; any other code sends the raw
                            // body to onFailure.
                            case 100000:
                                shareCallback.onSuccess(result);
                                break;
                            default:
                                shareCallback.onFailure(new SimpleMessageException(result));
                                break;
                        }
                    } catch (Exception e) {
                        // An unparseable body is only logged here, so the callback hears nothing
                        // in that case.
                        NotesLog.printMessage("LongWeiboCreateResultBean Error: " + e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // A null error body is reported to the callback with the error's text.
                if (errorResponse != null) {
                    String errorMsg = StringByteCodec.fromBytes(errorResponse);
                    try {
                        Gson gson = new Gson();
                        WeiboExceptionBean weiboExceptionBean = gson.fromJson(errorMsg, WeiboExceptionBean.class);
                        NotesLog.printMessage("Share_onWeiboException : " + weiboExceptionBean.getError());
                        NotesLog.printMessage("Share_onWeiboException : " + weiboExceptionBean.getError_code());
                        // Both codes lead to token renewal: a fresh authorization when no refresh
                        // token is stored, otherwise a refresh followed by a resend.
                        if (weiboExceptionBean.getError_code() == 21327 || weiboExceptionBean.getError_code() == 400) {
                            if (TextUtils.isEmpty(LongWeiboPoster.this.accessToken.getRefreshToken())) {
                                reauthorize();
                            } else {
                                refreshAndResend();
                            }
                        } else if (weiboExceptionBean.getError_code() == 21332) {
                            // This code asks for a fresh authorization even when a refresh token
                            // exists.
                            reauthorize();
                        } else {
                            // Any other code reaches the callback with the unmodified JSON body.
                            if (null != shareCallback) {
                                SimpleMessageException exception = new SimpleMessageException(errorMsg);
                                shareCallback.onFailure(exception);
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the body is not JSON, or when an empty body parses to null
                        // and getError throws.
                        NotesLog.printMessage("LongWeiboError: " + e.getLocalizedMessage());
                        // Wrap a non-JSON error body into the JSON error format
                        if (null != shareCallback) {
                            int error_code = 8899;
                            String exception_content = errorMsg.replace("\r", "");
                            exception_content = exception_content.replace("\n", "");
                            exception_content = exception_content.replace("\"", "=");
                            // Example: a body of bad "x" followed by CRLF becomes {"error":"bad
                            // =x=","error_code":8899}. Stripping line breaks and turning quotes
                            // into = keeps the inserted text from breaking the JSON string.
                            errorMsg = String.format(Locale.ENGLISH, "{\"error\":\"%s\",\"error_code\":%d}", exception_content, error_code);
                            SimpleMessageException exception = new SimpleMessageException(errorMsg);
                            shareCallback.onFailure(exception);
                        }
                    }
                    // After the catch path, this logs the wrapped form rather than the raw body.
                    NotesLog.logVerbose("LongWeibo: failed: " + errorMsg);
                } else if (null != shareCallback) {
                    shareCallback.onFailure(new SimpleMessageException(String.valueOf(error)));
                }
            }
        });
    }

    @Override
    public void share(ShareManager.ShareContent shareContent, ShareManager.ShareCallback shareCallback) {
        // A null content returns without calling the callback.
        if (shareContent == null) {
            return;
        }
        this.shareCallback = shareCallback;
        // currentShareContent is the superclass's field, and it is set before the request goes
        // out.
        currentShareContent = shareContent;
        LongWeiboCreateBean longWeiboCreateBean = shareContent.getLongWeiboBean();
        postLongWeibo(longWeiboCreateBean);
    }
}
