// Stand-in for the Weibo SDK's factory. The API it returns is plain and acts as the SDK does with the
// Weibo app on the phone and its user agreeing: authorize asks the Weibo API (the setting
// notes.weibo.api, this machine) for the user's token and hands it to the listener; shareMessage
// hands the message to the Weibo app's share screen (SHARE_ACTION, the text and the image path),
// and doResultIntent reports what that screen answered (EXTRA_RESULT: done, cancelled or failed).
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.net.HttpURLConnection;
import java.net.URL;

public class WBAPIFactory {
    /** The Weibo app's share screen, started for a result with the message's text and image path. */
    public static final String SHARE_ACTION = "com.sina.weibo.sdk.action.SHARE";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /** What the share screen answers: RESULT_DONE, RESULT_CANCEL or RESULT_FAIL (with EXTRA_ERROR). */
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_ERROR = "error";
    public static final int RESULT_DONE = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;
    private static final int REQUEST_SHARE = 10001;
    private static final String API_BASE = System.getProperty("notes.weibo.api", "http://127.0.0.1:8797/");

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                this.authInfo = authInfo;
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public boolean isWBAppInstalled() {
                return true;
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                Handler main = new Handler(Looper.getMainLooper());
                new Thread(() -> {
                    Uri answer;
                    try {
                        answer = Uri.parse(redirectOf(API_BASE + "oauth2/authorize?client_id="
                                + Uri.encode(authInfo.getAppKey()) + "&redirect_uri=" + Uri.encode(authInfo.getRedirectUrl())));
                    } catch (Exception e) {
                        main.post(() -> listener.onError(new UiError(-1, String.valueOf(e.getMessage()), null)));
                        return;
                    }
                    Bundle values = new Bundle();
                    for (String name : answer.getQueryParameterNames()) {
                        values.putString(name, answer.getQueryParameter(name));
                    }
                    if (values.containsKey("error")) {
                        main.post(() -> listener.onError(new UiError(Integer.parseInt(values.getString("error_code", "-1")),
                                values.getString("error"), values.getString("error_description"))));
                    } else {
                        main.post(() -> listener.onComplete(Oauth2AccessToken.parseAccessToken(values)));
                    }
                }).start();
            }

            @Override
            public void authorizeClient(Activity activity, WbAuthListener listener) {
                authorize(activity, listener);
            }

            @Override
            public void authorizeWeb(Activity activity, WbAuthListener listener) {
                authorize(activity, listener);
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
                // authorize answers its listener itself.
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                Intent share = new Intent(SHARE_ACTION);
                if (message.textObject != null) {
                    share.putExtra(EXTRA_TEXT, message.textObject.text);
                }
                if (message.imageObject != null) {
                    share.putExtra(EXTRA_IMAGE_PATH, message.imageObject.imagePath);
                }
                activity.startActivityForResult(share, REQUEST_SHARE);
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                int result = data == null ? RESULT_CANCEL : data.getIntExtra(EXTRA_RESULT, RESULT_CANCEL);
                if (result == RESULT_DONE) {
                    callback.onComplete();
                } else if (result == RESULT_FAIL) {
                    callback.onError(new UiError(RESULT_FAIL, data.getStringExtra(EXTRA_ERROR), null));
                } else {
                    callback.onCancel();
                }
            }
        };
    }

    /** Where the authorize page sends the browser: the redirect URL with the answer. */
    private static String redirectOf(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            String location = connection.getHeaderField("Location");
            if (location == null) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            return location;
        } finally {
            connection.disconnect();
        }
    }
}
