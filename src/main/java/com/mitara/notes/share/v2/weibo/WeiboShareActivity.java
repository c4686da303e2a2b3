/*
 * Shares a note to Weibo through the Weibo SDK. onCreate builds a WeiboMultiMessage from the
 * launching intent's text and optional image path, then hands it to the shared WeiboUtil.wbapi
 * instance. The SDK's answer comes back through onActivityResult or onNewIntent. Both pass it to
 * doResultIntent with this activity as the WbShareCallback, which leads to onComplete, onError or
 * onCancel. Each of those callbacks finishes the activity, so the screen lives for a single share
 * attempt.
 */
package com.mitara.notes.share.v2.weibo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.mitara.notes.StatusBarActivity;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.NotesLog;
import unnamed.ShareToastHelper;

public class WeiboShareActivity extends StatusBarActivity implements WbShareCallback, CancelAdapt {

    private TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * Returns null when the "image_FileName" extra is missing, is empty after URL-decoding, or
     * throws while being read, so the caller can still share text alone. The decoded string is
     * used as the image path as-is.
     */
    private ImageObject buildImageObject(Intent intent) {
        ImageObject imageObject = null;
        try {
            String fileName = (String) NotesUtil.getIntentExtraSafe(intent, "image_FileName");
            fileName = Uri.decode(fileName);
            if (!TextUtils.isEmpty(fileName)) {
                imageObject = new ImageObject();
                imageObject.imagePath = fileName;
            }
        } catch (Exception e) {
        }
        return imageObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the SDK, which reports the outcome through this activity's
        // WbShareCallback methods.
        WeiboUtil.wbapi.doResultIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeiboUtil.wbapi.doResultIntent(intent, this);
        // Finishes here as well as in the callbacks, so this path closes the activity even if
        // doResultIntent calls none of them.
        finish();
    }

    @Override
    public void onComplete() {
        ShareToastHelper.showToastText(getResources().getString(R.string.sinaweibo_share_success), Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onError(UiError error) {
        ShareToastHelper.showToastText(getResources().getString(R.string.sinaweibo_share_failed), Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onCancel() {
        NotesLog.logVerbose("WeiboShareActivity-Share cancelled");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so that a failed extra read falls back to the weibo_share_image string
        // below. TextUtils.isEmpty also catches a null extra.
        String text = "";
        Intent intent = getIntent();
        try {
            text = (String) NotesUtil.getIntentExtraSafe(intent, Intent.EXTRA_TEXT);
        } catch (Exception e) {
        }
        WeiboMultiMessage mWeiboMultiMessage = new WeiboMultiMessage();
        mWeiboMultiMessage.textObject = this.buildTextObject(
                TextUtils.isEmpty(text) ? getResources().getString(R.string.weibo_share_image) : text);
        ImageObject imageObj = buildImageObject(intent);
        // Without an image the message carries text only.
        if (null != imageObj) {
            mWeiboMultiMessage.imageObject = imageObj;
        }
        // no Weibo app installed: clear WebView cookies before sharing
        if (!WeiboUtil.wbapi.isWBAppInstalled()) {
            CookieManager.getInstance().removeAllCookie();
        }
        WeiboUtil.wbapi.shareMessage(this, mWeiboMultiMessage, false);
    }
}
