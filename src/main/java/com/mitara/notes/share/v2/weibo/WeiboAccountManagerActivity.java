/*
 * Lists the stored Weibo accounts and lets the user add one through web authorization or delete
 * one after confirming in a dialog. The list adapter reads straight from the shared
 * WeiboUserManager, and this screen listens to it so the list redraws whenever the manager reports
 * a change. Leaving by the close button or by back returns RESULT_OK to the opener, which then
 * checks whether a current account is left.
 */
package com.mitara.notes.share.v2.weibo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.mitara.notes.StatusBarActivity;
import com.mitara.notes.base.R;
import com.mitara.notes.share.BImageView;

import mitara.app.MenuDialogCompat;

import unnamed.CustomToast;
import com.bytedance.common.utility.NetworkUtils2;
import unnamed.NotesLog;
import unnamed.UserChangeSupport;
import unnamed.WeiboAccount;
import unnamed.WeiboTokenStore;
import unnamed.WeiboUserManager;

public class WeiboAccountManagerActivity extends StatusBarActivity implements View.OnClickListener,
        UserChangeSupport.UserChangeListener {
    private ListView accountList;
    private WeiboAccountManagerActivity.AccountManagerAdapter accountAdapter;

    private WeiboUserManager userManager;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_share_account_manager);
        context = this;

        userManager = WeiboUserManager.getInstance(this);
        // Registered here and removed in onDestroy, matching the activity's lifetime.
        userManager.addOnUserChangedListener(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userManager.removeOnUserChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onUserChanged() {
        // The adapter keeps no copy of its own, so notifying it is enough to show the manager's
        // current list.
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the SDK deliver the web authorization result to the listener in
        // startWebAuth.
        WeiboUtil.wbapi.authorizeCallback(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button, so the opener gets RESULT_OK either way.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_close) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (viewId == R.id.btn_add) {
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                CustomToast.makeText(this, R.string.networkConnectError, Toast.LENGTH_SHORT).show();
                return;
            }
            // All WebView cookies are cleared first, so the web login page opens without a stored
            // session and a different account can sign in.
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            startWebAuth();
        }
    }

    /**
     * The anchor is a row's remove icon, whose tag holds the WeiboAccount set in getView.
     * Confirming removes that account. Dismissing the dialog by either path rotates the icon back
     * to 0, undoing the 90 degree turn made when it was tapped.
     */
    private void showDeleteDialog(final View anchor) {
        final MenuDialogCompat deleteDialog = new MenuDialogCompat(this);
        deleteDialog.setTitle(R.string.sinaweibo_delete_account_dialog_confirm);
        deleteDialog.setPositiveButton(R.string.delete_note_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboAccount userInfo = (WeiboAccount) anchor.getTag();
                userManager.removeUser(userInfo);
            }
        });
        deleteDialog.show();
        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ObjectAnimator.ofFloat(anchor, View.ROTATION, 0f)
                        .setDuration(150)
                        .start();
            }
        });
    }

    private void startWebAuth() {
        NotesLog.logVerbose("WeiboAccountManagerActivity-do sso auth");
        // Unlike the share screen, an unknown user, a cancel or an error only ends the flow here,
        // and the screen stays open.
        WeiboUtil.wbapi.authorizeWeb(WeiboAccountManagerActivity.this, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                WeiboTokenStore.saveToken(context, token);
                WeiboAccount userInfo = userManager.getUserByToken(token);
                if (userInfo == null) {
                    return;
                }
                userManager.addUser(userInfo);
                userManager.setCurrentUser(userInfo.uid);
                NotesLog.logVerbose("WeiboAccountManagerActivity-do sso auth success");
            }

            @Override
            public void onCancel() {
                NotesLog.logVerbose("WeiboAccountManagerActivity-sso auth canceled");
            }

            @Override
            public void onError(UiError error) {
                String message = "sso auth failed: " + "errcode=" + error.errorCode + ", errmsg=" + error.errorMessage;
                NotesLog.logVerbose("WeiboAccountManagerActivity-" + message);
            }
        });
    }

    private void initView() {
        accountList = findViewById(R.id.account_list);
        accountAdapter = new WeiboAccountManagerActivity.AccountManagerAdapter();

        accountList.setAdapter(accountAdapter);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the lookups.
     */
    static class AccountViewHolder {
        BImageView avatarView;
        TextView nameView;
        ImageView removeView;
    }

    class AccountManagerAdapter extends BaseAdapter {

        @Override
        public WeiboAccount getItem(int position) {
            // Positions index straight into the manager's list, so getCount and getItem stay in
            // step with whatever it holds.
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
            // Rows are recycled through convertView, and the remove icon's tag and click listener
            // are rebound every time, so a reused row acts on the account now at its position.
            View accountItemView = convertView;
            WeiboAccountManagerActivity.AccountViewHolder holder;

            if (accountItemView == null) {
                accountItemView = View.inflate(context, R.layout.sinaweibo_account_manager_item, null);
                holder = new WeiboAccountManagerActivity.AccountViewHolder();

                holder.avatarView = accountItemView.findViewById(R.id.account_item_profile);
                holder.nameView = accountItemView.findViewById(R.id.account_item_screen_name);
                holder.removeView = accountItemView.findViewById(R.id.account_item_remove);

                accountItemView.setTag(holder);
            } else {
                holder = (WeiboAccountManagerActivity.AccountViewHolder) accountItemView.getTag();
            }
            WeiboAccount item = getItem(position);
            holder.avatarView.setURL(item.profileImageUrl);
            holder.nameView.setText(item.screenName);
            holder.removeView.setTag(item);
            holder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the icon 90 degrees while the dialog is open.
                    ObjectAnimator.ofFloat(v, View.ROTATION, 90f)
                            .setDuration(150)
                            .start();
                    showDeleteDialog(v);
                }
            });
            return accountItemView;
        }
    }
}
