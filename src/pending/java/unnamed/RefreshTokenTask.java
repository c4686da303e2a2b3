/*
 * Refreshes a Weibo OAuth2 access token in the background by posting its refresh token to the
 * access_token endpoint and returning the raw response body. doInBackground2 records any failure
 * in error and returns null; onPostExecute then hands either the error or the response to the
 * callback.
 */
package unnamed;

import com.sina.weibo.sdk.auth.AccessTokenHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class RefreshTokenTask extends BackgroundTask2 {

    public ResultCallback<String> callback;

    public Throwable error;

    public Oauth2AccessToken token;

    public String clientId;

    public RefreshTokenTask(String appKey, Oauth2AccessToken token,
                            AccessTokenHelper.a callback) {
        clientId = appKey;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final String doInBackground2() {
        //请求地址
        try {
            String response = null;
            String url = "https://api.weibo.com/oauth2/access_token";
            NetRequest.Builder builder = new NetRequest.Builder();
            builder.url = url;
            // The app key is sent twice, as client_id and as appKey; both are skipped when it is
            // null, and a null refresh token is likewise left out.
            if (clientId != null) {
                builder.params.putString("client_id", clientId);
            }
            if (clientId != null) {
                builder.params.putString("appKey", clientId);
            }
            builder.params.putString("grant_type", "refresh_token");
            String refreshToken = token.getRefreshToken();
            if (refreshToken != null) {
                builder.params.putString("refresh_token", refreshToken);
            }
            StreamHolder holder = HttpPoster.post(new NetRequest(builder));
            byte[] tmp = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                int len;
                // Reads the whole response in 1024-byte chunks until end of stream; toString
                // decodes the bytes with the platform default charset.
                while ((len = holder.stream.read(tmp)) != -1) {
                    out.write(tmp, 0, len);
                }
                response = out.toString();
                out.close();
                return response;

            } catch (IOException e) {
                throw e;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            error = e;
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        // The result arrives as Object and is cast back; a set error takes precedence over the
        // response, and a null callback drops the outcome silently.
        String s = (String) o;
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(s);
            }
        }
    }
}
