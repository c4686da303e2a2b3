/*
 * Shows the saved share accounts in a list, lets the user add an account through the share
 * service's login flow, and removes an account after a confirm dialog. The account list comes from
 * an AccountStore, which calls onUserChanged when accounts change. That callback posts a message
 * to updateHandler, which reloads the list and switches between the list and the empty-state text.
 * The add button starts the login, and login results come back through onActivityResult to the
 * same service. While the activity is visible, a static flag in NotesUtil stays set.
 */
package com.mitara.notes.share;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitara.notes.StatusBarActivity;
import com.mitara.notes.base.R;
import com.mitara.notes.share.weibo.model.UserBean;
import com.mitara.notes.utils.NotesUtil;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import mitara.app.MenuDialogCompat;

import unnamed.CustomToast;
import com.bytedance.common.utility.NetworkUtils2;

@SuppressLint("HandlerLeak")
public class AccountManagerActivity extends StatusBarActivity implements View.OnClickListener, AccountStore.UserChangeListener, CancelAdapt {
    /**
     * Service created in onCreate for shareType. Both the add-account login and onActivityResult
     * use it, so the result reaches the service that started the login.
     */
    private ShareService currentService = null;
    private AccountStore accountStore;
    private ShareManager shareManager;
    private LayoutInflater inflater;
    private BaseAdapter adapter;
    public ListView accountList;
    /**
     * Backing list read by AccountAdapter. It is replaced on each refresh, and the adapter always
     * reads this field.
     */
    private List<UserBean> users;
    private TextView emptyView;
    /**
     * Holds the most recent rotation animation of a remove button, whether turning it to 90
     * degrees on click or back to 0 on dialog dismiss.
     */
    private ObjectAnimator animator;
    /**
     * Fixed to WEIBO here. It picks the service, the store and the empty-state text in onCreate.
     */
    private ShareManager.ShareType shareType = ShareManager.ShareType.WEIBO;

    /**
     * This handler is created on the thread that builds the activity, so list and view updates run
     * on that thread's looper no matter which thread calls onUserChanged.
     */
    private final Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reload the account list and toggle the empty view
                case 1:
                    users = accountStore.getUsers();
                    // When the list is empty, only the visibility is switched and the adapter is
                    // not notified, because the list is hidden. When there are rows,
                    // notifyDataSetChanged makes the adapter re-read the new users list.
                    if (users.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        accountList.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        accountList.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        };
    };
    @Override
    public void onUserChanged() {
        // sendEmptyMessage only queues the refresh. If this runs on the handler's thread,
        // reloadUsers below finishes before the list is reloaded.
        updateHandler.sendEmptyMessage(1);
        accountStore.reloadUsers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when a service exists, so a login started from the add
        // button can complete.
        if (currentService != null) {
            currentService.handleActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the close button both end with RESULT_OK, so the caller sees the same result
        // whichever way the screen is left.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weibo_account_close) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.weibo_account_add) {
            // Without a connection the login is not started, and only a short toast is shown.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                CustomToast.makeText(this, R.string.networkConnectError, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clears all WebView cookies first, so the login flow cannot reuse a session left in
            // the cookie store. The service is called with forceRefresh set to true.
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            // The callback ignores the result. The list changes only when the store reports a user
            // change through onUserChanged.
            currentService.login(this, new ShareManager.LoginCallback() {
                @Override
                public void onResult(boolean success) {
                }
            }, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sinaweibo_account_manager);
        Intent intent = getIntent();
        intent.getIntExtra("com.draberen.extra.user.TYPE", 1);

        shareManager = new ShareManager(this);
        currentService = shareManager.createService(shareType);
        accountList = findViewById(R.id.sinaweibo_account_list);
        accountStore = new AccountStore(getApplicationContext(), shareType);
        users = accountStore.getUsers();
        inflater = LayoutInflater.from(this);
        adapter = new AccountAdapter();
        accountList.setAdapter(adapter);
        emptyView = findViewById(R.id.sinaweibo_account_empty);
        if (shareType == ShareManager.ShareType.WEIBO) {
            emptyView.setText(getResources().getString(R.string.sinaweibo_account_empty));
        } else {
            emptyView.setText(getResources().getString(R.string.twitter_account_empty));
        }
        // This TextView is never added to the layout. The visible empty state is the emptyView
        // that the handler toggles.
        accountList.setEmptyView(new TextView(this));

        findViewById(R.id.weibo_account_close).setOnClickListener(this);
        findViewById(R.id.weibo_account_add).setOnClickListener(this);
        // Registered last, after the adapter and views exist, because the handler touches them as
        // soon as a change is reported.
        accountStore.setOnUserChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and drops the store, so later account changes no longer post
        // refreshes to this finished activity.
        if (null != accountStore) {
            accountStore.setOnUserChangeListener(null);
            accountStore = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set true between onStart and onStop, so it is true only while this screen is visible.
        NotesUtil.sIsWeiboAccountManagerActivityRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotesUtil.sIsWeiboAccountManagerActivityRunning = false;
    }

    /**
     * Adapter over the activity's users field. Positions map straight to list indexes, and the
     * position is also used as the item id.
     */
    class AccountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the views cached in its ViewHolder tag. Only a new row
            // inflates the layout and looks up its child views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sinaweibo_account_manager_item, null);
                holder = new ViewHolder();
                holder.avatar = convertView.findViewById(R.id.account_item_profile);
                holder.name = convertView.findViewById(R.id.account_item_screen_name);
                holder.removeButton = convertView.findViewById(R.id.account_item_remove);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UserBean user = users.get(position);
            holder.avatar.setURL(user.profileImageUrl);
            holder.name.setText(user.screenName);
            // Because rows are recycled, the tag is reset on every bind. The click handler then
            // always reads the user currently shown in that row.
            holder.removeButton.setTag(user);
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Turns the remove button 90 degrees over 150 ms while the confirm dialog is
                    // open. The dismiss listener turns it back.
                    animator = ObjectAnimator.ofFloat(v, View.ROTATION, 90f).setDuration(150);
                    animator.start();
                    showDeleteDialog(v);
                }
            });
            return convertView;
        }
    }

    /**
     * v is the remove button. Its tag holds the user to delete, read when the user confirms.
     * Whether the user confirms or cancels, dismissing turns the button back to 0 degrees.
     */
    private void showDeleteDialog(final View v) {
        MenuDialogCompat dialog = new MenuDialogCompat(this);
        dialog.setTitle(R.string.sinaweibo_delete_account_dialog_confirm);
        dialog.setPositiveButton(R.string.delete_note_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean user = (UserBean) v.getTag();
                // Deletes through the store. Any refresh of the list comes from the store's change
                // callback, not from this method.
                accountStore.deleteUser(user);
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animator = ObjectAnimator.ofFloat(v, View.ROTATION, 0).setDuration(150);
                animator.start();
            }
        });
    }

    /**
     * Caches one row's child views so a recycled row does not look them up again.
     */
    static class ViewHolder {
        BImageView avatar;
        TextView name;
        ImageView removeButton;
    }
}
