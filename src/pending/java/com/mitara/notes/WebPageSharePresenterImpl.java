/*
 * Shares a note as an uploaded web page and then offers the result through a share chooser.
 * shareWebPage first checks the account and ticket, and only uploads when both are ready. In that
 * case ImageSaveChecker hands back a ShareModel, its images are scanned for a QR code, and
 * uploadShareContent sends the page. A successful upload stores its result, which cancelUrl and
 * publishUrl then use. cancelUploadWork stops both the check and the upload and closes the
 * dialogs.
 */
package com.mitara.notes;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.Result;
import com.mitara.notes.share.AndroidQRCodeReader;
import com.mitara.notes.share.ImageSaveChecker;
import com.mitara.notes.share.webpage.ISmartisanAccountManager;
import com.mitara.notes.share.webpage.UploadWrapper;
import com.mitara.notes.share.webpage.WebPage;
import com.mitara.notes.share.webpage.WebpageUploadResult;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.utils.ToolsUtil;

import java.util.ArrayList;

public class WebPageSharePresenterImpl implements WebPageSharePresenter {

    /**
     * Set only in the upload success callback, so cancelUrl and publishUrl must run after a
     * successful upload.
     */
    private WebpageUploadResult mUploadResult;
    private IWebPageView mWebPageView;
    private Context mContext;
    private UploadWrapper mUploadWrapper;
    private ISmartisanAccountManager mAccountManager;
    private ImageSaveChecker mImageSaveChecker;
    /**
     * Recorded only when shareWebPage reaches the upload path.
     */
    private long mId = -1;
    private final static int STOP_CHECK = 0x2003;

    /**
     * Content for one share, built by ImageSaveChecker and consumed by uploadShareContent.
     */
    public static class ShareModel{
        public String mTitle;
        public String mDetail;
        public ArrayList<String> mImgs;
        public int mIsMarkdown;
        public String mWeiChatContent;
    }

    public WebPageSharePresenterImpl(Context context, IWebPageView webPageView, ISmartisanAccountManager accountManager) {
        mWebPageView = webPageView;
        mContext = context;
        mAccountManager = accountManager;
        mUploadWrapper = new UploadWrapper(mContext, accountManager);
        mImageSaveChecker = new ImageSaveChecker(mContext);
    }

    @Override
    public void shareWebPage(final long id) {
        // With no account, nothing is uploaded; the stale ticket is dropped and login is started
        // from the current activity.
        if(mAccountManager.getAccount() == null) {
            Toast.makeText(mContext, R.string.login_cloud_to_share_to_webpage, Toast.LENGTH_SHORT).show();
            mAccountManager.removeTicket();
            mAccountManager.login(mWebPageView.getCurrentActivity());
        } else {
            if(mWebPageView != null) {
                mWebPageView.showProgressDialog();
            }
            // When the account changed or no ticket exists, a new ticket is requested and this
            // call ends without uploading, leaving the progress dialog shown.
            if (mAccountManager.isAccountChanged()) {
                mAccountManager.removeTicket();
                mAccountManager.updateAccountID(mAccountManager.getAccountIDFromAccount());
                mAccountManager.requestTicket();
            } else if(TextUtils.isEmpty(mAccountManager.getTicket())) {
                mAccountManager.requestTicket();
            } else {
                mId = id;
                mImageSaveChecker.checkImageSaved(mId, new ImageSaveChecker.OnCheckedListener() {

                    @Override
                    public void onChecked(ShareModel shareModel) {
                        // Flag sent as 0 or 1. The loop stops at the first image that decodes; for
                        // images [a, b, c] where b holds a QR code, the result is 1 and c is never
                        // decoded.
                        int isContainsQrCode = 0;
                        AndroidQRCodeReader androidQRCodeReader = new AndroidQRCodeReader();
                        ArrayList<String> imgs = shareModel.mImgs;
                        for (String img : imgs) {
                            // Image names in the model are relative to the attachment storage
                            // folder.
                            String imageFile = ToolsUtil.getAttImageStorageFolder() + "/" + img;
                            Result result = androidQRCodeReader.decode(imageFile);
                            if(result != null) {
                                isContainsQrCode = 1;
                                break;
                            }
                        }
                        uploadShareContent(shareModel, isContainsQrCode);
                    }
                });
            }
        }
    }

    /**
     * Wraps the model and the QR flag into a WebPage and uploads it. Each callback hides the
     * progress dialog, except success while the activity is not running.
     */
    public void uploadShareContent(ShareModel shareModel, final int isContainsQrCode) {
        final String title = shareModel.mTitle;
        String detail = shareModel.mDetail;
        ArrayList<String> imgs = shareModel.mImgs;
        int isMarkDown = shareModel.mIsMarkdown;
        final String weiChatContent = shareModel.mWeiChatContent;
        WebPage uploadPage = new WebPage(title, detail, isMarkDown, isContainsQrCode, imgs);
        mUploadWrapper.upload(uploadPage, new UploadWrapper.OnShareWebPageResonseHandler() {

            @Override
            public void onSucess(WebpageUploadResult result) {
                // Kept so cancelUrl and publishUrl can refer to this upload's id.
                mUploadResult = result;
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The same shortened title goes into both the plain-text extra and the bean.
                String limitTitle = NotesUtil.limitTitleSize(title);
                String ttUrl = result.getData().getUrl();
                intent.putExtra(android.content.Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.share_webpage_templet, limitTitle, ttUrl));
                Bring2ShareActivityBean bean = new Bring2ShareActivityBean();
                bean.setTt_url(ttUrl);
                bean.setLimitTitle(limitTitle);
                bean.setWeiChatContent(weiChatContent);
                bean.setLongWeiboContentWithHtml(result.getData().getContent());
                bean.setNotesTitle(title);
                bean.setLongUrl(result.getData().getId());
                bean.setTitle(result.getData().getTitle());
                bean.setMiSContainsQRcode(isContainsQrCode);
                intent.putExtra("bing_2_share_content", bean);

                // The chooser is shown and the dialog hidden only while the activity is running;
                // otherwise the intent is dropped.
                if (mWebPageView.isActivityRunning()) {
                    mWebPageView.showChooserDialog(intent);
                    mWebPageView.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(WebpageUploadResult result) {
                mWebPageView.hideProgressDialog();
                Toast.makeText(mContext, R.string.share_to_webpage_failed, Toast.LENGTH_SHORT).show();
                NotesDebug.error("Notes_ShareWebpage: " +
                        " ErrorCode:" + result.getCode() +
                        "  ErrorMessage:" + result.getErrInfo().getErrString());
                // Code 1 or this error string is treated as a lost login: the ticket is replaced
                // and the user has to share again.
                if (result.getCode() == 1 || result.getErrInfo().getErrString().equals("未登录")) {
                    mAccountManager.removeTicket();
                    mAccountManager.requestTicket();
                }
            }

            @Override
            public void onNetWorkFailure(int errcode, String msg) {
                mWebPageView.hideProgressDialog();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_net_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancelUrl() {
        mUploadWrapper.cancelUrl(mUploadResult.getData().getId());
    }

    @Override
    public void publishUrl() {
        mUploadWrapper.publishUrl(mUploadResult.getData().getId());
    }

    @Override
    public void cancelUploadWork() {
        // The image check is stopped before the upload, so a pending check cannot start a new
        // upload after the cancel.
        mImageSaveChecker.stopCheck();
        mUploadWrapper.cancel();
        mWebPageView.hideChooserDialog();
        mWebPageView.hideProgressDialog();
    }
}
