/*
 * Shares a note as an uploaded webpage. share() makes sure an account and a login ticket exist,
 * then checkShareStatus() asks the status poller for the content. The poller callback scans the
 * content's images for QR codes and passes the content to startUpload(). On success, the upload
 * callback builds a plain-text SEND intent carrying the returned URL and a
 * Bring2ShareActivityBean, and hands it to the share view if the view is still active. On failure,
 * it hides loading and shows a toast chosen from the server's error code, or asks for login.
 * release() stops the poller, cancels the upload and tears down the view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitara.notes.base.R;
import com.mitara.notes.share.AndroidQRCodeReader;
import com.mitara.notes.share.webpage.WebpageUploadResult;
import com.mitara.notes.share.webpage.WebpageUploader;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;

import java.util.ArrayList;

public class WebpageSharePresenter implements ShareAction {

    private WebpageUploader webpageUploader;

    private ShareStatusPoller statusPoller;

    private LoginManager loginManager;

    private Context context;

    private ShareView shareView;

    /**
     * Holds -1 until the first checkShareStatus call records an id.
     */
    private long shareId = -1;

    /**
     * Set only in onSuccess, to the most recent non-null upload result.
     */
    private WebpageUploadResult uploadResult;

    public WebpageSharePresenter(Context context, ShareView shareView, LoginManager loginManager) {
        this.shareView = shareView;
        this.context = context;
        this.loginManager = loginManager;
        this.webpageUploader = new WebpageUploader(context, loginManager);
        this.statusPoller = new ShareStatusPoller(context);
    }

    /**
     * Records the id, then starts the poller with the view's share flag as read now.
     * onContentReady reads that flag again when content arrives.
     */
    private void checkShareStatus(long shareId) {
        this.shareId = shareId;
        this.statusPoller.poll(shareId, shareView.isShareFlagSet(), new ShareStatusPoller.PollCallback() {
            // Holds the QR flag as 0 or 1 and belongs to this one poll. onContentReady forwards
            // whatever value onImageCheck has set by then.
            private int containsQrCode = 0;
            @Override
            public void onContentReady(ShareContent shareContent) {
                startUpload(shareContent, shareView.isShareFlagSet(), containsQrCode);
            }

            @Override
            public void onImageCheck(ShareContent shareContent) {
                // Flag the content once any of its images decodes as a QR code
                AndroidQRCodeReader androidQRCodeReader = new AndroidQRCodeReader();
                for (String str : shareContent.imageUrls) {
                    // Image names are resolved under AttachmentStorage.IMAGE_DIR. The first
                    // non-null decode sets the flag and stops the scan: with three images and a
                    // code in the second, the third is never decoded.
                    if (androidQRCodeReader.decode(AttachmentStorage.IMAGE_DIR + "/" + str) != null) {
                        containsQrCode = 1;
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void share(long shareId) {
        // Without an account, the ticket is cleared and login starts instead of sharing; nothing
        // in this class resumes the share after login.
        if (loginManager.getAccount() == null) {
            ToastHelper.makeText(context, R.string.login_cloud_to_share_to_webpage, 0).show();
            loginManager.clearTicket();
            loginManager.startLogin(shareView.getCurrentActivity());
            return;
        }
        if (shareView != null) {
            shareView.showLoading();
        }
        // An expired ticket is cleared and refreshed with the current account token before the
        // emptiness check below.
        if (loginManager.isTicketExpired()) {
            loginManager.clearTicket();
            loginManager.setAccountToken(loginManager.getAccountToken());
            loginManager.refreshTicket(context);
        }
        // An empty ticket gets one more refresh. The share proceeds only if a ticket is then
        // present; otherwise loading is hidden and the failure is logged.
        if (TextUtils.isEmpty(loginManager.getTicket())) {
            loginManager.refreshTicket(context);
            if (!TextUtils.isEmpty(loginManager.getTicket())) {
                checkShareStatus(shareId);
            } else {
                shareView.hideLoading();
                DebugLog.error("Fail to get ticket");
            }
        } else {
            checkShareStatus(shareId);
        }
    }

    @Override
    public void release() {
        // Stops the content source and the pending upload before notifying the view and hiding
        // loading.
        statusPoller.stop();
        webpageUploader.cancel();
        shareView.onRelease();
        shareView.hideLoading();
    }

    /**
     * z is the share flag and i the QR flag (0 or 1). Both go into the upload request, and i also
     * goes into the share bean.
     */
    public void startUpload(ShareContent shareContent, boolean z, int i) {
        final String title = shareContent.title;
        final String url = shareContent.url;
        final ArrayList<String> arrayList = shareContent.imageUrls;
        final String summary = shareContent.summary;
        final int i2 = shareContent.type;
        final String content = shareContent.content;
        // content is left out of the request; it is captured here only for the share bean.
        WebpageUploadRequest webpageUploadRequest = new WebpageUploadRequest(title, url, summary, i2, z, i, arrayList);
        webpageUploader.upload(webpageUploadRequest, new WebpageUploader.UploadCallback() {
            @Override
            public void onSuccess(WebpageUploadResult webpageUploadResult) {
                // A null result is handled as the server-unavailable case of onError.
                if (webpageUploadResult == null) {
                    onError(null);
                    return;
                }
                uploadResult = webpageUploadResult;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // The share text uses a truncated title, while the bean keeps the full title as
                // the notes title.
                String truncatePreview = NoteUtils.truncatePreview(title);
                String webpageUrl = webpageUploadResult.getData().getUrl();
                intent.putExtra("android.intent.extra.TEXT", context.getResources().getString(R.string.share_webpage_templet, truncatePreview, webpageUrl));
                Bring2ShareActivityBean bring2ShareActivityBean = new Bring2ShareActivityBean();
                bring2ShareActivityBean.setTt_url(webpageUrl);
                bring2ShareActivityBean.setLimitTitle(truncatePreview);
                bring2ShareActivityBean.setWeiChatContent(content);
                bring2ShareActivityBean.setLongWeiboContentWithHtml(webpageUploadResult.getData().getHtmlContent());
                bring2ShareActivityBean.setNotesTitle(title);
                bring2ShareActivityBean.setLongUrl(webpageUploadResult.getData().getLongUrl());
                bring2ShareActivityBean.setTitle(webpageUploadResult.getData().getTitle());
                bring2ShareActivityBean.setMiSContainsQRcode(i);
                intent.putExtra("bing_2_share_content", bring2ShareActivityBean);
                // If the view is no longer active, the intent is dropped, and loading stays shown
                // until release hides it.
                if (shareView.isActive()) {
                    shareView.startShare(intent);
                    shareView.hideLoading();
                }
            }

            @Override
            public void onFailure(int i3, String str) {
                // Every failure shows the network-error toast; its code and message are ignored.
                shareView.hideLoading();
                ToastHelper.makeTextFromString(context, context.getResources().getString(R.string.networkConnectError), 0).show();
            }

            @Override
            public void onError(WebpageUploadResult webpageUploadResult) {
                shareView.hideLoading();
                if (webpageUploadResult == null) {
                    DebugLog.warn("Notes_ShareWebpage:  服务器不可用");
                    int i3 = R.string.share_to_webpage_failed;
                    ToastHelper.makeText(context, i3, 0).show();
                } else {
                    DebugLog.warn("Notes_ShareWebpage:  ErrorCode:" + webpageUploadResult.getResultCode() + "  ErrorMessage:" + webpageUploadResult.getLink().getMessage());
                    // When the server message reports not logged in, the ticket is dropped and the
                    // view asks for login instead of showing a toast.
                    if (webpageUploadResult.getLink().getMessage().equals("未登录")) {
                        loginManager.clearTicket();
                        shareView.showLoginRequired();
                    } else {
                        int share_to_webpage_failed = R.string.share_to_webpage_failed;
                        String errorCode = webpageUploadResult.getLink().getCode();
                        errorCode.hashCode();
                        // Codes 903, 2224 and 2230 select the too-many-requests, sensitive-words
                        // and empty-content messages; any other code keeps the generic failure
                        // message.
                        switch (errorCode) {
                            case "903":
                                share_to_webpage_failed = R.string.share_failed_request_many;
                                break;
                            case "2224":
                                share_to_webpage_failed = R.string.toast_sensitive_words;
                                break;
                            case "2230":
                                share_to_webpage_failed = R.string.share_failed_null_content;
                                break;
                        }
                        ToastHelper.makeText(context, share_to_webpage_failed, 0).show();
                    }
                }
            }
        });
    }

    /**
     * Filled by the poller. imageUrls are file names scanned for QR codes; title, url, summary,
     * type and imageUrls feed the request, and content goes only into the bean.
     */
    public static class ShareContent {
        public String content;
        public ArrayList<String> imageUrls;
        public String summary;
        public String title;
        public int type;
        public String url;
    }
}
