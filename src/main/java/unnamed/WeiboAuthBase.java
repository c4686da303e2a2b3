/*
 * Abstract base that keeps an Android Context, an app key and a Weibo SDK OAuth2 access token in
 * protected fields for subclasses. The constructor sets all three fields.
 */
package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public abstract class WeiboAuthBase {
    protected Oauth2AccessToken accessToken;
    protected String appKey;
    protected Context context;

    public WeiboAuthBase(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }
}
