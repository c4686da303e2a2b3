/*
 * Publishes a long-form Weibo article. share copies the article fields and the access token into a
 * parameter map, hands the map to an ArticlePublisher with a RequestCallback, and starts it with
 * execute. The publisher's callback result is mapped onto an optional ShareCallback, and a
 * response counts as success only when its JSON "code" equals "100000".
 */
package com.mitara.notes.share.v2.weibo;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArticlePublisher;
import unnamed.DebugLog;
import unnamed.MessageException;
import unnamed.RequestCallback;
import unnamed.WeiboArticle;

public class LongWeiboSharer {

    /**
     * onSuccess receives the raw response body; onFailure receives a message that may be empty.
     */
    public interface ShareCallback{
        void onSuccess(String result);
        void onFailure(String result);
    }

    public void share(WeiboArticle shareContent, String accessToken, final ShareCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", shareContent.getTitle());
        params.put("content", shareContent.getContent());
        params.put("cover", shareContent.getCover());
        params.put("summary", shareContent.getSummary());
        params.put("text", shareContent.getText());
        params.put("access_token", accessToken);

        ArticlePublisher articlePublisher = new ArticlePublisher(params, new RequestCallback() {
            @Override
            public void onFailure(@NonNull MessageException e) {
                DebugLog.e("share longWeibo: failed: " + e.getMessage());
                // callback may be null, in which case the outcome is only logged.
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(@NonNull String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optString yields an empty string for a missing key, so a response without
                    // "code" fails the comparison below and is reported as a failure.
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    if (!"100000".equals(code)) {
                        DebugLog.w("share longWeibo: failed: " + response);
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    } else {
                        DebugLog.d("share longWeibo: success: " + response);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // A body that is not valid JSON is reported as a failure with an empty
                        // message.
                        callback.onFailure("");
                    }
                }
            }
        });
        // The request is not sent until execute is called.
        articlePublisher.execute();
    }
}
