/*
 * Shares a note as a web page. tick checks the cloud session, and startShare loads the note's
 * share data while scanning its images for a QR code. sendShareRequest then uploads the batch and
 * turns the result into either a share intent or an error toast. The loader and uploader are built
 * once in the constructor; reset cancels both and clears the share view. Here the onFailure2
 * callback carries the upload result that becomes the share intent, while onSuccess2 reports
 * server errors.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitara.notes.base.R;
import com.mitara.notes.share.AndroidQRCodeReader;
import com.mitara.notes.share.webpage.WebpageUploadResult;
import com.mitara.notes.share.webpage.WebpageUploader;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;

public class WebpageShareHelper implements TickListener {

    private ShareView shareView;

    private Context context;

    private WebPageSharePreviewLoader pageLoader;

    private WebpageUploadResult uploadResult;

    private WebpageUploader webpageUploader;

    private PlatformCallbacks accountSession;

    /**
     * Stays -1 until startShare records the page being shared.
     */
    private long pageId = -1;

    public WebpageShareHelper(Context context, ShareView shareView, PlatformCallbacks accountSession) {
        this.shareView = shareView;
        this.context = context;
        this.accountSession = accountSession;
        webpageUploader = new WebpageUploader(context, accountSession);
        pageLoader = new WebPageSharePreviewLoader(this.context);
    }

    @Override
    public void tick(long pageId) {
        // A missing payload returns before the progress dialog is shown, so nothing needs
        // dismissing. The session is cleared and handed the view's activity.
        if (accountSession.getPayload() == null) {
            // 未登录云服务，提示登录
            CustomToast
                    .makeText(context, R.string.login_cloud_to_share_to_webpage, Toast.LENGTH_SHORT).show();
            accountSession.clear();
            accountSession.onActivityReady(shareView.getActivity());
            return;
        }
        if (shareView != null) {
            shareView.showProgressDialog2();
        }
        // When the session is enabled, it is cleared, its version is set again and the context is
        // re-attached, all before the name check.
        if (accountSession.isEnabled()) {
            accountSession.clear();
            accountSession.setVersion(accountSession.getVersion());
            accountSession.attachContext(context);
        }
        // A non-empty name starts sharing at once. Otherwise attachContext is tried and the name
        // is checked a second time; only if it is still empty does the dialog close without
        // sharing.
        if (TextUtils.isEmpty(accountSession.getName())) {
            accountSession.attachContext(context);
        } else {
            startShare(pageId);
            return;
        }
        if (!TextUtils.isEmpty(accountSession.getName())){
            startShare(pageId);
        } else {
            shareView.dismissProgressDialog2();
            NotesLog.debug("Fail to get ticket");
        }
    }

    @Override
    public void reset() {
        // Cancels loading and uploading before clearing the view, so neither can deliver into a
        // cleared view through these callbacks.
        pageLoader.cancel();
        webpageUploader.cancelUpload();
        shareView.onShareCleared();
        shareView.dismissProgressDialog2();
    }

    private void startShare(long pageId) {
        this.pageId = pageId;
        // Long-format mode is read here for loading and read again in onLoaded, where it becomes
        // the upload's zoom flag.
        pageLoader.start(pageId, shareView.isLongFormatMode(), new WebPageSharePreviewLoader.LoadCallback() {

            // 0: 不包含二维码, 1: 包含二维码
            private int qrCodeFlag = 0;

            @Override
            public void onLoaded(WebpageShareData webpageShareData) {
                sendShareRequest(webpageShareData, shareView.isLongFormatMode(), qrCodeFlag);
            }

            @Override
            public void onImagesFound(WebpageShareData webpageShareData) {
                AndroidQRCodeReader reader = new AndroidQRCodeReader();
                // Each path is resolved under AppStorage.attachFolder, and scanning stops at the
                // first decoded image. For example, a QR code in the second of five images leaves
                // three images unscanned.
                for (int idx = 0; idx < webpageShareData.imagePaths.size(); idx++) {
                    String imageUriString = webpageShareData.imagePaths.get(idx);
                    Object result = reader.decode(AppStorage.attachFolder + "/"
                            + imageUriString);
                    if (result != null) {//检测到笔记中包含二维码
                        qrCodeFlag = 1;
                        break;
                    }
                }
            }
        });
    }

    public void sendShareRequest(final WebpageShareData webpageShareData,
            boolean isAllowZoom, int qrCodeFlag) {
        final String title = webpageShareData.title;
        final String content = webpageShareData.content;
        final ArrayList<String> imagePaths = webpageShareData.imagePaths;
        final String comefrom = webpageShareData.url;
        final int count = webpageShareData.count;
        final String weChatContent = webpageShareData.weChatContent;
        // Title, content, url, count, zoom flag, QR flag and image paths go into one batch.
        // weChatContent stays out of it and is used only in the share bean.
        ChunkedBatch batch = new ChunkedBatch(title, content, comefrom, count, isAllowZoom, qrCodeFlag, imagePaths);
        webpageUploader.startUpload(batch, new WebpageUploader.UploadCallback() {
            @Override
            public void onError(int progress, String error) {
                // 上传出错
                shareView.dismissProgressDialog2();
                CustomToast.makeText(context, context.getResources().getString(R.string.networkConnectError), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure2(WebpageUploadResult data) {
                // A null result is passed to onSuccess2, which dismisses the dialog and shows the
                // generic failure toast.
                if (data == null) {
                    onSuccess2(null);
                    return;
                }
                uploadResult = data;
                Intent msgIntent = new Intent(Intent.ACTION_SEND);
                msgIntent.setType("text/plain");
                // The share text combines the shortened title with the short URL. The whole result
                // is also kept in uploadResult.
                String content = context.getResources().getString(R.string.share_webpage_templet, NotesUtil.limitTitleSize(title), data.getData().getShortUrl());
                msgIntent.putExtra(Intent.EXTRA_TEXT, content);
                Bring2ShareActivityBean bean = new Bring2ShareActivityBean();
                bean.setTt_url(data.getData().getShortUrl());
                bean.setLimitTitle(NotesUtil.limitTitleSize(title));
                bean.setWeiChatContent(weChatContent);
                bean.setLongWeiboContentWithHtml(data.getData().getLongWeiboContentWithHtml());
                bean.setNotesTitle(title);
                bean.setLongUrl(data.getData().getLongUrl());
                bean.setTitle(data.getData().getTitle());
                bean.setMiSContainsQRcode(qrCodeFlag);
                msgIntent.putExtra("bing_2_share_content", bean);

                // 上传成功
                if (shareView.isActive()) {
                    shareView.handleShareIntent(msgIntent);
                    shareView.dismissProgressDialog2();
                }
            }

            @Override
            public void onSuccess2(WebpageUploadResult data) {
                // 上传结束
                shareView.dismissProgressDialog2();
                if (data == null) {
                    NotesLog.e("Notes_ShareWebpage:  服务器不可用");
                    CustomToast.makeText(context, R.string.share_to_webpage_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                NotesLog.e("Notes_ShareWebpage:  ErrorCode:" + data.getResultCode() + "  ErrorMessage:" + data.getLink().getTitle());
                // A link title equal to the not-logged-in text clears the session and asks for a
                // password reset instead of showing a toast.
                if (data.getLink().getTitle().equals("未登录")) {
                    // 未登录
                    accountSession.clear();
                    shareView.showResetPasswordDialog();
                } else {
                    int error = R.string.share_to_webpage_failed;
                    // The link URL holds the server error code. For example, "903" picks the
                    // too-many-requests message, and any code not listed keeps the generic failure
                    // string.
                    switch (data.getLink().getUrl()) {
                        case "2230":
                            error = R.string.share_failed_null_content;
                            break;
                        case "903":
                            error = R.string.share_failed_request_many;
                            break;
                        case "2224":
                            error = R.string.toast_sensitive_words;
                            break;
                    }
                    // 分享其他服务器错误
                    CustomToast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Plain holder for a note's share fields, read one by one in sendShareRequest. Its imagePaths
     * list is also scanned for QR codes in onImagesFound.
     */
    public static class WebpageShareData {
        public String title;
        public String content;
        public ArrayList<String> imagePaths;
        public String url;
        public int count;
        public String weChatContent;
    }

}
