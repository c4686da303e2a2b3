/*
 * Maps three integer keys to Weibo user endpoint URLs (profile, custom domain and counts) in a
 * static table. Construction only passes the context, app key and OAuth token on to WeiboAuthBase.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 封装了「微博开放接口」中与用户相关接口
 */
public class WeiboUserInfoApi extends WeiboAuthBase {

    private static final SparseArray<String> USER_API_URLS = new SparseArray<String>();

    static {
        // 获取用户的信息
        USER_API_URLS.put(0, "https://api.weibo.com/2/users/show.json");
        // 获取用户的个性化域名
        USER_API_URLS.put(1, "https://api.weibo.com/2/users/domain_show.json");
        // 获取用户的统计数
        USER_API_URLS.put(2, "https://api.weibo.com/2/users/counts.json");
    }

    public WeiboUserInfoApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

}
