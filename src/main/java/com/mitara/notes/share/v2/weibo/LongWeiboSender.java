/*
 * Builds a form of post parameters from an AccountProfile plus an access token, sends it with
 * PostRequest, and turns the reply into a success or failure on the caller's SendCallback. The
 * profile fields only carry the values: account id, nickname, avatar URL, email and token become
 * the title, content, cover, summary and text parameters. A reply counts as success only when it
 * parses as JSON and its code equals one fixed string. Anything else ends in onFailure, including
 * request errors and replies that cannot be parsed.
 */
package com.mitara.notes.share.v2.weibo;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountProfile;
import unnamed.NotesLog;
import unnamed.PostRequest;
import unnamed.WeiboRequestCallback;
import unnamed.SimpleMessageException;

/**
 * Posts a long Weibo built from AccountProfile fields and reports the outcome through a callback
 * that may be null.
 */
public class LongWeiboSender {
    public void sendLongWeibo(AccountProfile shareContent, String token, final SendCallback callback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("title", shareContent.getAccountId());
        postParams.put("content", shareContent.getNickname());
        postParams.put("cover", shareContent.getAvatarUrl());
        postParams.put("summary", shareContent.getEmail());
        postParams.put("text", shareContent.getToken());
        postParams.put("access_token", token);

        new PostRequest(postParams, new WeiboRequestCallback() {
            @Override
            public void onError(@NonNull SimpleMessageException exception) {
                NotesLog.logMessage("share longWeibo: failed: " + exception.getMessage());
                if (callback != null) {
                    callback.onFailure(exception.getMessage());
                }
            }

            @Override
            public void onSuccess(@NonNull String responseText) {
                try {
                    JSONObject responseJson = new JSONObject(responseText);
                    // optString yields an empty string for a missing key, so a reply without a
                    // code falls into the failure branch below and reports its msg field.
                    String code = responseJson.optString("code");
                    String errMessage = responseJson.optString("msg");
                    if (!"100000".equals(code)) {
                        NotesLog.logMessage("share longWeibo: failed: " + responseText);
                        if (callback != null) {
                            callback.onFailure(errMessage);
                        }
                    } else {
                        NotesLog.logVerbose("share longWeibo: success: " + responseText);
                        if (callback != null) {
                            callback.onSuccess(responseText);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure("");
                    }
                }
            }
        }).execute();
    }

    /**
     * Receives either the raw reply text or a failure message, which may be empty, the exception
     * text, or the server's msg field.
     */
    public interface SendCallback {
        void onSuccess(String responseText);

        void onFailure(String message);
    }
}
