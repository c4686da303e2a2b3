/*
 * Background task that posts an image path with a timestamp and signature parameters to a remote
 * endpoint, reads the whole response as text and reports it to a callback. doInBackground2 stores
 * any failure in error instead of throwing. onPostExecute reads that field to choose between
 * onSuccess and onError, so it depends on the background step having run first.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import com.sina.weibo.sdk.net.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ImageUploadTask extends BackgroundTask2 {

    /**
     * Set only when the background step fails; null means the request succeeded.
     */
    public Throwable         error;

    public Context           context;
    public String            imagePath;
    public String            appKey;
    public String            appSecret;
    public ResultCallback<String> callback;

    public ImageUploadTask(Context ctx, String path, String key, String secret, AuthCallback cb) {
        this.context = ctx;
        this.imagePath = path;
        this.appKey = key;
        this.appSecret = secret;
        this.callback = cb;
    }

    @Override
    public final String doInBackground2() {
        String r = null;

        try {
            // Converts milliseconds to whole seconds, so 12345678 ms becomes "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

            NetRequest.Builder ub = new NetRequest.Builder();
            ub.url = "https://service.weibo.com/share/mobilesdk_uppic.php";
            // The timestamp is computed once, so params and extras carry the same value.
            BaseBundle params = ub.params;
            if (timestamp != null) {
                params.putString("oauth_timestamp", timestamp);
            }
            String paramsSign = HttpManager.a(context, appSecret, appKey, timestamp);
            if (paramsSign != null) {
                ub.params.putString("oauth_sign", paramsSign);
            }
            if (appKey != null) {
                ub.extras.putString("appKey", appKey);
            }
            if (timestamp != null) {
                ub.extras.putString("oauth_timestamp", timestamp);
            }
            String extrasSign = HttpManager.a(context, appSecret, appKey, timestamp);
            if (extrasSign != null) {
                ub.extras.putString("oauth_sign", extrasSign);
            }
            if (imagePath != null) {
                ub.extras.putString("img", imagePath);
            }

            StreamHolder rs = HttpPoster.post(new NetRequest(ub));

            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read = -1;
                // Copies the body in chunks of up to 1024 bytes until read returns -1; a 2500-byte
                // body arrives as 1024, 1024 and 452.
                while ((read = rs.stream.read(buffer)) != -1) {
                    baos.write(buffer, 0, read);
                }

                // Decodes the bytes with the platform default charset.
                r = baos.toString();
                baos.close();
            } catch (IOException e){
                throw e;
            }
        } catch (Throwable t) {
            // Every failure, IOException included, ends up here, so the method then returns null
            // and error holds the cause.
            t.printStackTrace();

            error = t;
        }

        return r;
    }

    @Override
    public final void onPostExecute(Object o) {
        String result = (String) o;
        // A null result with no recorded error still goes to onSuccess.
        if (error == null) {
            if(callback != null){
                callback.onSuccess(result);
            }
        } else {
            if(callback != null)
                callback.onError(error);
        }
    }
}
