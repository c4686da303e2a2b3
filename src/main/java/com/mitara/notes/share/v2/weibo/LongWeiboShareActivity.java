/*
 * Shows a compose screen for sharing a note as a long Weibo, lets the user pick or manage the
 * signed-in Weibo account, and sends the post through LongWeiboSender. The note arrives as a
 * parcelable extra and is packed into an AccountProfile at creation; the typed text is added to it
 * only when Send is pressed. Account state lives in the shared WeiboUserManager, and this screen
 * registers as its listener so the header name and avatar follow changes of the current user.
 * Whenever no valid account exists, on resume or on send, SSO authorization starts, and cancelling
 * or failing it closes the screen.
 */
package com.mitara.notes.share.v2.weibo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.mitara.notes.StatusBarActivity;
import com.mitara.notes.base.R;
import com.mitara.notes.share.BImageView;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;
import com.mitara.notes.widget.SimpleTextWatcher;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.AccountProfile;
import unnamed.AccountPopupWindow;
import com.bytedance.common.utility.NetworkUtils2;
import unnamed.NotesLog;
import unnamed.ShareToastHelper;
import unnamed.UserChangeSupport;
import unnamed.WeiboAccount;
import unnamed.WeiboTokenStore;
import unnamed.WeiboUserManager;

public class LongWeiboShareActivity extends StatusBarActivity
        implements View.OnClickListener, UserChangeSupport.UserChangeListener, CancelAdapt {
    private TextView countText;
    private TextView accountNameView;
    private BImageView profileImage;
    private EditText contentEdit;
    private NotesButton sendButton;

    private AccountPopupWindow popupWindow;

    private WeiboUserManager userManager;
    private AccountProfile shareContent;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_long_weibo_share);
        context = this;

        shareContent = buildShareContent(getIntent());
        initViews();
        initTextCounter();

        userManager = WeiboUserManager.getInstance(context);
        userManager.addOnUserChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back with an expired or missing account
        // starts authorization again before the header is refreshed.
        checkAccount();
        updateAccountView(userManager.getCurrentUser());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userManager.removeOnUserChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // This branch does not return, but the id cannot match the later checks, so nothing else
        // runs.
        if (viewId == R.id.account_manager) {
            showAccountPopup(accountNameView);
        }

        if (viewId == R.id.btn_close) {
            NotesUtil.hideKeyBoardForce(contentEdit);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Checks run in the order network, length, then account; a missing or expired account
        // starts authorization and the note is not sent on this tap.
        if (viewId == R.id.btn_send) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                ShareToastHelper.showToast(R.string.networkConnectError, Toast.LENGTH_SHORT);
                return;
            }
            if (!checkContentLength()) {
                return;
            }
            if (!hasAccount()) {
                startSsoAuth();
                return;
            }
            // The request is asynchronous and the screen finishes right away, so the success or
            // failure toast appears after this activity is gone.
            shareLongWeibo(shareContent);
            setResult(RESULT_OK);
            finish();
            sendBroadcast(new Intent("share_action_send"));
        }
    }

    @Override
    public void onUserChanged() {
        updateAccountView(userManager.getCurrentUser());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the SDK is what delivers SSO results to the WbAuthListener in
        // startSsoAuth.
        WeiboUtil.wbapi.authorizeCallback(this, requestCode, resultCode, data);

        // Request code 1 is the account manager opened from the popup; if the user comes back with
        // no current account, for example after deleting every account, the screen closes with
        // RESULT_OK.
        if (requestCode == 1
                && userManager.getCurrentUser() == null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void shareLongWeibo(AccountProfile shareContent) {
        WeiboAccount account = userManager.getCurrentUser();
        String content = contentEdit.getText().toString();
        // The typed text rides in the token field, which LongWeiboSender sends as the text
        // parameter, and empty input falls back to a default string resource. The account is
        // non-null here because onClick calls this only after hasAccount passed.
        shareContent.setToken(
                TextUtils.isEmpty(content) ? getResources().getString(R.string.weibo_share_article) : content);
        new LongWeiboSender().sendLongWeibo(shareContent, account.accessToken, new LongWeiboSender.SendCallback() {
            @Override
            public void onSuccess(String responseText) {
                ShareToastHelper.showToastText(context.getResources()
                        .getString(R.string.sinaweibo_share_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(String message) {
                String failedText = context.getResources()
                        .getString(R.string.sinaweibo_share_failed);
                // A null or empty message gets the generic failure toast and nothing else.
                if (TextUtils.isEmpty(message)) {
                    ShareToastHelper.showToastText(failedText, Toast.LENGTH_LONG);
                    return;
                }
                // A message containing this code shows a dedicated toast and restarts
                // authorization; any other message is shown as received.
                if (message.contains("21332")) {
                    ShareToastHelper.showToastText(context.getResources()
                            .getString(R.string.send_long_weibo_failed_invalid_count), Toast.LENGTH_LONG);
                    startSsoAuth();
                } else {
                    ShareToastHelper.showToastText(message, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Returns false and warns when the measured length exceeds 140: a length of 141 leaves 1 after
     * the subtraction and is rejected, while exactly 140 leaves 0 and passes.
     */
    private boolean checkContentLength() {
        int contentLength = NotesUtil.getStringLength(contentEdit.getText().toString());
        contentLength -= 140;
        if (contentLength > 0) {
            ShareToastHelper.showToast(R.string.sinaweibo_share_text_limit_exceeded, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Packs the note into AccountProfile fields that LongWeiboSender reads back as post params. The
     * account id holds the title and the nickname holds the HTML content. The avatar URL is the
     * cover and the email is the summary, and both are empty.
     */
    private AccountProfile buildShareContent(Intent intent) {
        Bring2ShareActivityBean shareBean = intent.getParcelableExtra(
                "bing_2_share_content");
        String title = shareBean.getTitle();
        String contentWithHtml = shareBean.getLongWeiboContentWithHtml();
        AccountProfile accountInfo = new AccountProfile();
        accountInfo.setAccountId(title);
        accountInfo.setNickname(contentWithHtml);
        accountInfo.setAvatarUrl("");
        accountInfo.setEmail("");
        return accountInfo;
    }

    /**
     * Sizes the account popup from the number of stored accounts. One account gets top plus
     * bottom. Two to four accounts add one center height per account beyond the first, so three
     * accounts give top + bottom + 2 * center. Zero accounts, or five or more, use the fixed
     * maximum height.
     */
    private int calculatePopupHeight() {
        Resources res = context.getResources();
        int accountCount = userManager.getUsers().size();
        int itemHeight = res.getDimensionPixelSize(R.dimen.folder_popup_window_height_list);
        int topHeight = res.getDimensionPixelSize(R.dimen.folder_popup_window_height_top_list);
        int centerHeight = res.getDimensionPixelSize(R.dimen.folder_popup_window_height_center);
        int bottomHeight = res.getDimensionPixelSize(R.dimen.folder_popup_window_height_bottom);
        int maxHeight = res.getDimensionPixelSize(R.dimen.folder_popup_window_height);
        if (accountCount == 1) {
            return topHeight + bottomHeight;
        } else if (1 < accountCount && accountCount < 5) {
            return topHeight + bottomHeight + (accountCount - 1) * centerHeight;
        } else {
            return maxHeight;
        }
    }

    /**
     * True only for a non-null current account that is not expired.
     */
    private boolean hasAccount() {
        WeiboAccount account = userManager.getCurrentUser();
        return !(account == null || account.isExpired());
    }

    private void initTextCounter() {
        countText = findViewById(R.id.text_count);
        // The counter is drawn in opaque red and stays blank until the text passes 130, then shows
        // the room left out of 140: a length of 135 shows 5, and a length of 150 shows -10.
        countText.setTextColor(0xffff0000);
        contentEdit = findViewById(R.id.text_content);
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text != null) {
                    int length = NotesUtil.getStringLength(text.toString());
                    if (length > 130) {
                        countText.setText(String.valueOf(140 - length));
                    } else {
                        countText.setText("");
                    }
                }
            }
        });
    }

    private void initViews() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        accountNameView = findViewById(R.id.account_name);
        profileImage = findViewById(R.id.profile_image);
        findViewById(R.id.account_manager).setOnClickListener(this);
    }

    private void checkAccount() {
        if (!hasAccount()) {
            startSsoAuth();
        }
    }

    private void showAccountPopup(View anchor) {
        // The window is created once and reused, but a fresh adapter is set on every show so the
        // list reflects the accounts stored at that moment.
        if (popupWindow == null) {
            popupWindow = new AccountPopupWindow(context);
        }
        final LongWeiboShareActivity.LongWeiboAccountAdapter adapter = new LongWeiboShareActivity.LongWeiboAccountAdapter();
        popupWindow.setListAdapter(adapter);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Height is set before showing so the window fits the account count computed by
        // calculatePopupHeight.
        popupWindow.setHeight(calculatePopupHeight());
        int y;
        y = (int) getResources().getDimension(R.dimen.sinaweibo_share_popup_location_y);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        popupWindow.setOnListItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                final WeiboAccount item = adapter.getItem(position);
                userManager.setCurrentUser(item.uid);
                popupWindow.dismiss();
            }
        });
        popupWindow.setClickAccountSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent accountManager = new Intent(context, WeiboAccountManagerActivity.class);
                // Request code 1 here must match the check in onActivityResult, which closes this
                // screen if no current account is left.
                NotesUtil.startActivityForResultWithPopUPAnim(context, accountManager, 1);
            }
        });
    }

    private void updateAccountView(WeiboAccount currentAccount) {
        // A null account leaves the previous name and avatar on screen.
        if (currentAccount != null) {
            accountNameView.setText(currentAccount.screenName);
            profileImage.setURL(currentAccount.profileImageUrl);
        }
    }

    private void startSsoAuth() {
        NotesLog.logVerbose("LongWeiboShareActivity-do sso auth");
        // On success the token is saved, and the matching user is looked up, added and made
        // current. Cancel, error or an unknown user finishes the screen, so sharing cannot go on
        // without a signed-in account.
        WeiboUtil.wbapi.authorize(LongWeiboShareActivity.this, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                WeiboTokenStore.saveToken(context, token);
                WeiboAccount userInfo = userManager.getUserByToken(token);
                if (userInfo == null) {
                    NotesLog.logVerbose("LongWeiboShareActivity-sso auth onComplete: user is null");
                    finish();
                    return;
                }
                userManager.addUser(userInfo);
                userManager.setCurrentUser(userInfo.uid);
                NotesLog.logVerbose("LongWeiboShareActivity-do sso auth success");
            }

            @Override
            public void onCancel() {
                NotesLog.logVerbose("LongWeiboShareActivity-sso auth canceled");
                finish();
            }

            @Override
            public void onError(UiError error) {
                String message = "sso auth failed: " + "errcode=" + error.errorCode + ", errmsg=" + error.errorMessage;
                NotesLog.logVerbose("LongWeiboShareActivity-" + message);
                finish();
            }
        });
    }

    /**
     * Backs the popup list with the user manager's live account list. The first row uses the top
     * layout and the rest use the middle layout, and every row is inflated anew rather than
     * recycled from convertView.
     */
    class LongWeiboAccountAdapter extends BaseAdapter {
        @Override
        public WeiboAccount getItem(int position) {
            return userManager.getUsers().get(position);
        }

        @Override
        public int getCount() {
            return userManager.getUsers().size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View item;
            if (position == 0) {
                item = inflater.inflate(R.layout.sinaweibo_share_accountmanage_top_item, null);
            } else {
                item = inflater.inflate(R.layout.sinaweibo_share_accountmanage_middle_item, null);
            }
            TextView accountNameView = item.findViewById(R.id.weibo_account_screen_name);
            BImageView accountProfileView = item.findViewById(R.id.weibo_account_profile);
            ImageView accountSelectedView = item.findViewById(R.id.weibo_account_selected);

            WeiboAccount accountInfo = getItem(position);
            if (accountInfo != null) {
                accountNameView.setText(accountInfo.screenName);
                accountProfileView.setURL(accountInfo.profileImageUrl);
                accountProfileView.setCorners(4);
                String uid = accountInfo.uid;
                // The tick shows only on the row whose uid equals the current user's uid.
                accountSelectedView.setVisibility(uid != null && uid.equals(userManager.getCurrentUser().uid)
                        ? View.VISIBLE : View.INVISIBLE);
            }
            return item;
        }
    }
}
