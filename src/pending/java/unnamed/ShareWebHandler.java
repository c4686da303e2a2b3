/*
 * Prepares a Weibo SDK web share page. onCreate unpacks the share message from a Bundle into
 * shareText, accessToken, packageName and encoded imageData. getTitle turns those fields into the
 * share page URL with query parameters, and uploadImage sends the image through an ImageUploadTask
 * on the shared TaskRunner. isEnabled reports whether image data exists, so the upload step
 * applies only then. onCreate must run first, because the other methods read the fields it fills.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.web.WebActivity$a;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 微博分享页面处理器，带图片数据时先上传图片数据。
 */
public final class ShareWebHandler extends WebPageHandler {

    public String packageName;

    public String shareText;

    public byte[] imageData;

    public String accessToken;

    public String pictureInfo;

    public WeiboMultiMessage message;

    public ShareWebHandler(Context context) {
        this.context = context;
    }

    @Override
    public final String getTitle() {
        Uri.Builder builder = Uri.parse("https://service.weibo.com/share/mobilesdk.php").buildUpon();
        builder.appendQueryParameter("title", shareText);
        builder.appendQueryParameter("version", "0041005000");

        // params must be non-null here, or this line throws.
        String appKey = params.authInfo.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            builder.appendQueryParameter("source", appKey);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            builder.appendQueryParameter("access_token", accessToken);
        }
        if (!TextUtils.isEmpty(packageName)) {
            builder.appendQueryParameter("packagename", packageName);
        }
        if (!TextUtils.isEmpty(pictureInfo)) {
            builder.appendQueryParameter("picinfo", pictureInfo);
        }
        builder.appendQueryParameter("luicode", "10000360");
        // Unlike source, lfid is always added, with appKey appended to the OP_ prefix.
        builder.appendQueryParameter("lfid", "OP_" + appKey);
        return builder.build().toString();
    }

    @Override
    public final void onCreate(Bundle meta) {
        message = new WeiboMultiMessage();
        message.readFromBundle(meta);

        accessToken = meta.getString("token");
        packageName = meta.getString("packageName");

        // Collects the text object's text, and with no text object shareText ends up empty.
        StringBuilder sb = new StringBuilder();
        if (null != message.textObject) {
            sb.append(message.textObject.text);
        }

        if (null != message.imageObject) {
            boolean readFromPath = false;
            // 首先从本地路径读取数据
            String imagePath = message.imageObject.imagePath;
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                // The file is read only when it is present, readable and non-empty. Otherwise the
                // in-memory bytes are tried below.
                if (file.exists() && file.canRead() && file.length() > 0) {
                    FileInputStream fis = null;
                    // The whole file goes into one array, sized from its length cast to int.
                    byte[] data = new byte[(int) file.length()];
                    try {
                        fis = new FileInputStream(file);
                        fis.read(data);

                        imageData = ImageCodec.encode(data);
                        // This is set only after encoding succeeds, so any exception here falls
                        // through to the byte-array fallback.
                        readFromPath = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (null != fis) {
                                fis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // 如果本地路径读取失败，则从二进制数据中读取
            if (!readFromPath) {
                byte[] imageOldData = message.imageObject.imageData;
                if (null != imageOldData && imageOldData.length > 0) {
                    imageData = ImageCodec.encode(imageOldData);
                }
            }
        }

        shareText = sb.toString();
    }

    @Override
    public final void uploadImage(WebActivity$a listener) {
        AuthInfo authInfo = params.authInfo;
        // imageData must be non-null, as isEnabled checks, or the String constructor throws. The
        // encoded bytes are decoded with the platform default charset.
        ImageUploadTask task = new ImageUploadTask(context, new String(imageData), authInfo.getAppKey(), accessToken, new ImageUploadCallback(this, listener));
        TaskRunner.Holder.INSTANCE.execute(task);
    }

    @Override
    public final boolean isEnabled() {
        return null != imageData && imageData.length > 0;
    }
}
