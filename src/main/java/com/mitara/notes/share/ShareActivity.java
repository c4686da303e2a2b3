/*
 * Lets the user write a short post, optionally with images, and send it to Weibo through the share
 * and login helpers it inherits. onCreate reads the intent extras (note id, long-post flag, preset
 * text or URLs), fills the editor and image area, loads accounts from AccountStore and registers a
 * keyguard receiver. onResume re-reads the accounts and starts a login when none is usable. Images
 * come back through onActivityResult into imageUris, which refreshImageViews mirrors into the
 * nine-picture layout and the isLongWeibo flag. On send, onClick checks length and content, builds
 * a ShareContent, then either creates a long post first or shares directly, and finishes; for long
 * posts the edited text is stored in the notes provider on stop and read back on create.
 */
package com.mitara.notes.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;
import com.mitara.notes.share.weibo.model.LongWeiboCreateBean;
import com.mitara.notes.share.weibo.model.LongWeiboCreateResultBean;
import com.mitara.notes.share.weibo.model.LongWeiboException;
import com.mitara.notes.share.weibo.model.TitleBean;
import com.mitara.notes.share.weibo.model.UserBean;
import com.mitara.notes.share.weibo.model.WeiboExceptionBean;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.ChoosePictureBottomDialog;
import com.mitara.notes.widget.NinePicLayout;
import com.mitara.notes.widget.galleryview.ViewPagerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.AccountPopupWindow;
import unnamed.BitmapLoadTask;
import unnamed.CustomToast;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import com.bytedance.common.utility.NetworkUtils2;
import unnamed.NoteUpdateHelper;
import unnamed.NotesLog;
import unnamed.NotesErrorLog;
import unnamed.OptionItem;
import unnamed.ShareToastHelper;
import unnamed.SimpleMessageException;
import unnamed.WeiboAccountManager;
import unnamed.WeiboTokenStore;

/**
 * Weibo share page
 */
public class ShareActivity extends ShareCenterActivity implements View.OnClickListener, AccountStore.UserChangeListener {
    private NinePicLayout ninePicLayout;
    private TextView textLimitView;
    private EditText contentEdit;
    private Button sendButton;

    private LayoutInflater inflater;
    private Context context;

    private AccountPopupWindow accountPopup;

    private List<Uri> imageUris;
    private ChoosePictureBottomDialog pictureDialog;

    private TextView screenNameView;
    private BImageView profileImage;
    private LinearLayout accountContent;
    private AccountStore accountManager;
    private UserBean currentUser;
    private List<UserBean> accounts;
    private String imageFileName;
    private ImageButton chooseImageButton;
    private ImageView previewImage;
    private String webpageUrl;
    private String longWeiboTitleUrl;
    private String normalContent;
    private boolean isLongWeibo;
    /**
     * Row id taken from the "id" extra, 0 when absent; it is used as the selection for reading and
     * writing weibo_text and is sent as the share title.
     */
    private long noteId = 0;
    private Bring2ShareActivityBean bring2ShareBean;
    /**
     * Account count recorded just before the account manager opens; request code 3 compares it
     * with the count afterwards.
     */
    private int previousAccountCount = 0;
    /**
     * Set before the account manager is launched so the next onResume skips its automatic login
     * once; onResume clears it again.
     */
    private boolean waitingForAccount = false;
    private ShareManager.ShareType shareType = ShareManager.ShareType.WEIBO;
    /**
     * Columns read by loadWeiboText; only weibo_text is used from the result.
     */
    public String[] projection = new String[]{"_id", "weibo_text"};

    /**
     * On "action_keyguard_to_dismiss" it reopens the soft keyboard for the focused view, if there
     * is one; registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver keyguardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_keyguard_to_dismiss".equals(intent.getAction())) {
                final View focused = getCurrentFocus();
                NotesLog.logVerbose("mBroadcastReceiver_onReceiver");
                if (focused == null)
                    return;
                NotesLog.logVerbose("mBroadcastReceiver_onReceiver_showKeyboard");
                NotesUtil.showInputMethod(focused);
            }
        }
    };

    /**
     * Returns weibo_text from the first row whose _id equals noteId. It returns "" when the cursor
     * is null or has no rows, and the finally block closes the cursor even on the early return
     * inside the loop.
     */
    private synchronized String loadWeiboText() {
        Cursor cursor = queryResolver(getContentResolver(), NotesProvider.notesFileUri
                , projection, "_id =" + noteId, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String text = cursor.getString(cursor.getColumnIndex("weibo_text"));
                    return text;
                }
            } finally {
                cursor.close();
            }
        }
        return "";
    }

    // The hook may supply the cursor itself; otherwise the query runs normally.
    private static Cursor queryResolver(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The arguments are packed in the same order as ContentResolver.query's parameters, so the
        // dispatcher receives the complete call before the real query runs.
        FlaggedValue dispatchPreInvoke = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", contentResolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder},
                "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (dispatchPreInvoke.isFlag()) {
            return (Cursor) dispatchPreInvoke.getValue();
        }
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * calculate popup height.
     *
     * @return popup height.
     */
    private int getPopupHeight() {
        Resources resources = context.getResources();

        int popupWindowHeight;
        int accountSize = accounts.size();
        resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_list);
        int topHeight = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_top_list);
        int centerHeight = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_center);
        int bottomHeight = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_bottom);
        // Height grows with the account count. For 3 accounts it is top + bottom + 2 × center, for
        // 1 account top + bottom, and for 0 or 5+ accounts the fixed folder_popup_window_height is
        // used.
        if (accountSize == 1) {
            popupWindowHeight = topHeight + bottomHeight;
        } else if (1 < accountSize && accountSize < 5) {
            popupWindowHeight = topHeight + bottomHeight + centerHeight * (accountSize - 1);
        } else {
            popupWindowHeight = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height);
        }
        return popupWindowHeight;
    }

    /**
     * True only when at least one account is loaded, the share type is Weibo and a token is stored
     * for the application context.
     */
    private boolean isWeiboLoggedIn() {
        return null != accounts && !accounts.isEmpty()
                && ShareManager.ShareType.WEIBO == shareType && WeiboTokenStore.hasToken(context.getApplicationContext());
    }

    /**
     * account popupWindow.
     *
     * @param view is popupWindow Anchor's View.
     */
    private void showAccountPopup(View view) {
        // When not logged in, a login starts with no callback and no popup is shown.
        if (!isWeiboLoggedIn()) {
            final ShareManager.LoginCallback callback = null;
            login(shareType, callback);
            return;
        }
        // The popup and its adapter are built once and reused. The adapter reads the accounts
        // field on every call, so it sees the list that onResume reassigns.
        if (accountPopup == null) {
            AccountAdapter adapter = new AccountAdapter();
            accountPopup = new AccountPopupWindow(context);
            accountPopup.setListAdapter(adapter);
        }
        accountPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        // The height is recomputed on every show because the account count can change between
        // shows.
        int height = getPopupHeight();
        accountPopup.setHeight(height);
        int locationY = (int) getResources().getDimension(R.dimen.sinaweibo_share_popup_location_y);
        accountPopup.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, locationY);
        accountPopup.setOnListItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen account becomes currentUser and gets the current time as its last-use
                // stamp. The list is then sorted by UserBean's natural order and written back to
                // the store, so the stamp is set before sorting.
                screenNameView.setText(accounts.get(position).screenName);
                profileImage.setURL(accounts.get(position).profileImageUrl);
                currentUser = accounts.get(position);
                currentUser.lastUseTime = Calendar.getInstance().getTimeInMillis();

                Collections.sort(accounts);

                accountManager.setUsers(accounts);
                accountManager.appendUsers(accounts);

                if (accountPopup != null) {
                    accountPopup.dismiss();
                }
            }
        });

        // Opening account settings dismisses the popup, records the current account count and
        // starts AccountManagerActivity with request code 3, which onActivityResult handles.
        accountPopup.setClickAccountSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accountPopup != null) {
                    accountPopup.dismiss();
                }
                Intent intent = new Intent(ShareActivity.this, AccountManagerActivity.class);
                if (shareType == ShareManager.ShareType.WEIBO) {
                    // Type extra 1 is sent only for the Weibo share type.
                    intent.putExtra("com.draberen.extra.user.TYPE", 1);
                }
                if (null != accounts) {
                    previousAccountCount = accounts.size();
                }
                waitingForAccount = true;
                NotesUtil.startActivityForResultWithPopUPAnim(ShareActivity.this.context, intent, 3);
            }
        });
    }

    /**
     * Rows are built from the outer accounts list. Each call inflates a fresh row, using the top
     * layout for position 0 and the middle layout for all others.
     */
    class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int layoutID = R.layout.sinaweibo_share_accountmanage_middle_item;
            if (position == 0) {
                layoutID = R.layout.sinaweibo_share_accountmanage_top_item;
            }
            convertView = inflater.inflate(layoutID, null);
            TextView screenNameTextView = convertView.findViewById(R.id.weibo_account_screen_name);
            BImageView profileImageView = convertView.findViewById(R.id.weibo_account_profile);
            ImageView imageView = convertView.findViewById(R.id.weibo_account_selected);
            UserBean user = accounts.get(position);
            if (user != null) {
                screenNameTextView.setText(user.screenName);
                profileImageView.setURL(user.profileImageUrl);
                profileImageView.setCorners(4);
                // The selection mark is shown only when both UIDs are present and equal; a missing
                // UID or a missing current user hides it.
                if (user.UID != null && currentUser != null) {
                    if (user.UID.equals(currentUser.UID)) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }
    }

    @Override
    public void onUserChanged() {
        refreshCurrentUser();
        accountManager.reloadUsers();
    }

    /**
     * refresh current user, update current user and UI.
     */
    private void refreshCurrentUser() {
        // A null current user leaves the header unchanged. A user with an empty screen name is
        // passed back to setCurrentUser instead of being shown; otherwise its name and avatar go
        // into the header.
        currentUser = accountManager.getCurrentUser();
        if (null != currentUser) {
            if (TextUtils.isEmpty(currentUser.screenName)) {
                accountManager.setCurrentUser(currentUser);
            } else {
                screenNameView.setText(currentUser.screenName);
                profileImage.setURL(currentUser.profileImageUrl);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker, camera or viewer changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The request codes 1 and 2 match the numbers given to ChoosePictureBottomDialog
                // in onCreate. Case 1 takes the picked image's Uri from the result data.
                case 1:
                    imageUris.add(data.getData());
                    ninePicLayout.addImgUri(data.getData());
                    NotesErrorLog.verbose("ShareActivity", "SELECT_IMAGE: " + data.getData().toString());
                    refreshImageViews();
                    break;
                case 2:
                    // Case 2 asks TempFileProvider to rename its temp file with a .jpg suffix and
                    // appends the returned Uri, which is used in place of any data Uri.
                    Uri uri = TempFileProvider.renameTempFile(".jpg", null, this);
                    imageUris.add(uri);
                    ninePicLayout.addImgUri(uri);
                    NotesErrorLog.verbose("ShareActivity", "SELECT_IMAGE: " + uri.toString());
                    refreshImageViews();
                    break;
                case 3:
                    int size = accountManager.getUsers().size();
                    // The page closes only when accounts existed before the account manager opened
                    // and none remain now; going from 0 to 0 keeps it open.
                    if (previousAccountCount > 0 && size == 0) {
                        finish();
                    }
                    break;
                case 256:
                    // The list is cleared first so that it ends up equal to the viewer's returned
                    // list, in which the user may have removed images.
                    imageUris.clear();

                    List<String> listUri = data.getStringArrayListExtra("nine_pic");

                    for (String uriString : listUri) {
                        imageUris.add(Uri.parse(uriString));
                        NotesLog.logVerbose("File_2_Send: " + uriString);
                    }
                    refreshImageViews();
                    break;
            }
        }
    }

    /**
     * isLongWeibo follows image presence. Removing the last image sets it false, so send attaches
     * no images, and the next updateTextLimit call enables send only for non-empty text.
     */
    private void refreshImageViews() {
        ninePicLayout.updateChildViews(imageUris);
        if (!imageUris.isEmpty()) {
            isLongWeibo = true;
            ninePicLayout.setVisibility(View.VISIBLE);
        } else {
            isLongWeibo = false;
            ninePicLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The account and image checks are separate ifs; the close and send checks form their own
        // if/else chain below them.
        final int id = v.getId();
        if (id == R.id.share_account_content) {
            this.showAccountPopup(screenNameView);
        }

        if (id == R.id.chooseImgButton) {
            pictureDialog.show();
        }

        if (id == R.id.weibosdk_btnClose) {
            NotesUtil.hideKeyBoardForce(contentEdit);
            setResult(RESULT_CANCELED);
            finish();

        } else if (id == R.id.weibosdk_btnSend) {
            // Network is checked first, so offline taps only show a toast.
            if (NetworkUtils2.isNetworkConnected(ShareActivity.this)) {
                // A login is started when the type is not logged in, or when it is Weibo without a
                // stored token. The method then returns and the user must tap send again; the
                // callback does nothing.
                if (!(isLoggedIn(shareType)) ||
                        ((ShareManager.ShareType.WEIBO == shareType) && !WeiboTokenStore.hasToken(context.getApplicationContext()))) {
                    final ShareManager.LoginCallback callback = new ShareManager.LoginCallback() {
                        @Override
                        public void onResult(boolean ret) {
                        }
                    };
                    login(shareType, callback);
                    NotesErrorLog.verbose("ShareActivity", "start longin");
                    return;
                }
                NotesErrorLog.verbose("ShareActivity", "start share");
                final String text = contentEdit.getText().toString();
                int textLength = NotesUtil.getStringLength(text);

                // The limit is 140 in the units NotesUtil.getStringLength counts. For example, a
                // count of 145 gives overLimit 5, so a toast appears and nothing is sent.
                int overLimit = (textLength - 140);

                if (overLimit > 0) {
                    ShareToastHelper.showToast(R.string.sinaweibo_share_text_limit_exceeded, Toast.LENGTH_LONG);
                    return;
                }
                // A post with neither text nor images is rejected. With images but empty text, the
                // default share text is used instead.
                if (this.imageUris.isEmpty() && TextUtils.isEmpty(text)) {
                    ShareToastHelper.showToast(R.string.share_to_weibo_content_null_error, Toast.LENGTH_LONG);
                    return;
                }
                final ShareManager.ShareContent shareContent = new ShareManager.ShareContent();
                shareContent.setTitle("" + noteId);
                if (TextUtils.isEmpty(text)) {
                    shareContent.setText(getResources().getString(R.string.sinaweibo_share_default_text));
                } else {
                    shareContent.setText(text);
                }
                // Images are attached only in long mode, so a post without images sends text
                // alone.
                if (this.isLongWeibo) {
                    if (!this.imageUris.isEmpty()) {
                        // Only the first image is decoded into a bitmap. The path list holds
                        // the paths of every listed image.
                        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                        String _Path = Uri.decode(NotesUtil.getRealPath(imageUris.get(0)));
                        NotesLog.logVerbose("File to Share : " + _Path + imageUris.get(0));
                        NotesLog.logVerbose("File to Share : " + _Path);
                        Bitmap bitmap = BitmapFactory.decodeFile(_Path);
                        bitmaps.add(bitmap);
                        shareContent.setBitmaps(bitmaps);
                    }
                    List<String> imagePaths = new ArrayList<String>();
                    // Every image, not just the first, is turned into a decoded real file path.
                    for (Uri imageUri : imageUris) {
                        imagePaths.add(Uri.decode(NotesUtil.getRealPath(imageUri)));
                    }
                    shareContent.setImagePaths(imagePaths);
                }

                // With a bring2ShareBean on Weibo, the long post is created first and the regular
                // share runs in its success callback. Both branches finish the activity at once,
                // without waiting for the network result.
                if (shareType == ShareManager.ShareType.WEIBO && bring2ShareBean != null) {
                    shareLongWeibo(bring2ShareBean, shareContent);

                    NotesUtil.hideKeyBoardForce(contentEdit);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    share(shareType, shareContent);
                    NotesUtil.hideKeyBoardForce(contentEdit);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                // finish() does not stop the method, so this broadcast still goes out after either
                // branch.
                sendBroadcast(new Intent("share_action_send"));
            }else{
                ShareToastHelper.showToast(R.string.networkConnectError, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sinaweibo_share);

        context = this;

        imageUris = new ArrayList<Uri>();

        Intent intent = getIntent();
        // The parcelable bean is present only for long-post shares; when it is null, send uses the
        // plain share path.
        bring2ShareBean = intent.getParcelableExtra("bing_2_share_content");
        noteId = intent.getLongExtra("id", 0);
        webpageUrl = intent.getExtras().getString("share_weibo_webpage");
        longWeiboTitleUrl = intent.getExtras().getString("long_weibo_title_url");

        isLongWeibo = intent.getBooleanExtra("is_long_weibo", false);
        // In long mode, the image_FileName extra is URL-decoded and parsed into the only initial
        // image; it is also used later for the preview.
        if (isLongWeibo) {
            imageFileName = (String) NotesUtil.getIntentExtraSafe(intent, "image_FileName");
            imageFileName = Uri.decode(imageFileName);
            Uri uri = Uri.parse(imageFileName);
            imageUris.add(uri);
        } else {
            normalContent = (String) NotesUtil.getIntentExtraSafe(intent, "normal_weibo_content");
        }
        ninePicLayout = this.findViewById(R.id.ninePicRelativeLayout);
        ninePicLayout.setOnNinePicClickListener(new NinePicLayout.OnNinePicClickListener() {
            @Override
            public void onNinePicClick(List<String> listUri, int pos) {
                NotesLog.logVerbose("SelestUri ID: " + pos);
                Intent intent = new Intent(ShareActivity.this, ViewPagerActivity.class);
                intent.putStringArrayListExtra("nine_pic", (ArrayList<String>) listUri);
                intent.putExtra("select_id", pos);
                startActivityForResult(intent, 256);
            }
        });

        previewImage = this.findViewById(R.id.weibosdk_ivImage);
        chooseImageButton = this.findViewById(R.id.chooseImgButton);
        chooseImageButton.setOnClickListener(this);

        Button closeButton = this.findViewById(R.id.weibosdk_btnClose);
        closeButton.setOnClickListener(this);

        sendButton = this.findViewById(R.id.weibosdk_btnSend);
        sendButton.setOnClickListener(this);
        textLimitView = this.findViewById(R.id.weibosdk_tv_text_limit);
        this.screenNameView = this.findViewById(R.id.share_screen_name);
        this.profileImage = this.findViewById(R.id.share_profile_image);

        this.accountContent = this.findViewById(R.id.share_account_content);

        this.accountContent.setPadding(this.getResources().getDimensionPixelSize(R.dimen.weibo_account_content_padding), 0, 0, 0);
        this.accountContent.setOnClickListener(this);

        contentEdit = this.findViewById(R.id.weibosdk_etEdit);

        //non long weibo used.
        if (!this.isLongWeibo) {
            // Outside long mode the preset content is shown with the cursor at its end. In long
            // mode the text stored for noteId is loaded instead.
            contentEdit.setText(normalContent);
            contentEdit.setSelection(normalContent.length());
        } else {
            contentEdit.setText(loadWeiboText());
        }

        // The webpage URL, then the title URL, overwrite whatever text was set before, so the last
        // non-empty one wins. If both are present, the title URL is shown.
        if (!TextUtils.isEmpty(webpageUrl)) {
            contentEdit.setText(webpageUrl);
            contentEdit.setSelection(webpageUrl.length());
        }
        if (!TextUtils.isEmpty(longWeiboTitleUrl)) {
            contentEdit.setText(longWeiboTitleUrl);
            contentEdit.setSelection(contentEdit.getEditableText().toString().length());
        }

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text != null) {
                    String param = text.toString();
                    updateTextLimit(param);
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        // Called once here so that the counter and send button match the prefilled text before any
        // edit.
        updateTextLimit(contentEdit.getText().toString());

        // The store is created for this share type, and this activity listens for user changes
        // until onDestroy detaches it.
        accountManager = new AccountStore(getApplicationContext(), shareType);
        accountManager.setOnUserChangeListener(this);
        accounts = accountManager.getUsers();

        refreshCurrentUser();
        // In long mode a thumbnail is loaded asynchronously at the thumbnail size minus 50 by
        // minus 60, and the nine-picture grid is removed. Otherwise the grid is hidden but keeps
        // its space, and the preview is removed.
        if (this.isLongWeibo) {
            BitmapLoadTask task = new BitmapLoadTask(previewImage, context);
            task.setRequestSize(getResources().getDimensionPixelSize(R.dimen.sinaweibo_share_image_thumbnail_size) - 50,
                    getResources().getDimensionPixelSize(R.dimen.sinaweibo_share_image_thumbnail_size) - 60);
            task.execute(Uri.parse(imageFileName));
            ninePicLayout.setVisibility(View.GONE);
        } else {
            ninePicLayout.setVisibility(View.INVISIBLE);
            previewImage.setVisibility(View.GONE);
        }
        inflater = LayoutInflater.from(this);
        pictureDialog = new ChoosePictureBottomDialog(this, 1, 2);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_keyguard_to_dismiss");

        registerReceiver(keyguardReceiver, intentFilter);
    }

    /**
     * Send is enabled in long mode or when the text is non-empty. The counter shows the remaining
     * count only above 130, and it can go negative: a count of 150 shows -10.
     */
    private void updateTextLimit(String text) {
        int textLength = NotesUtil.getStringLength(text);
        int remainingChars = (140 - textLength);
        sendButton.setEnabled(isLongWeibo || textLength > 0);
        if (textLength > 130) {
            textLimitView.setTextColor(Color.RED);
            textLimitView.setText(String.valueOf(remainingChars));
        } else {
            textLimitView.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the store's listener is cleared so that the store no
        // longer calls back into a destroyed activity.
        super.onDestroy();
        unregisterReceiver(keyguardReceiver);
        if (this.accountManager != null) {
            this.accountManager.setOnUserChangeListener(null);
            this.accountManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard for whichever view holds focus when the page leaves the
        // foreground.
        final View focused = getCurrentFocus();
        if (focused != null) {
            NotesUtil.hideKeyBoardForce(focused);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Accounts are re-read on every resume, because the account manager or login flow may have
        // changed them.
        accounts = accountManager.getUsers();

        if (isWeiboLoggedIn()) {
            contentEdit.requestFocus();
        } else {
            // The automatic login is skipped once when returning from the account manager. A
            // failed login closes the page.
            if (!waitingForAccount) {
                login(shareType, new ShareManager.LoginCallback() {
                    @Override
                    public void onResult(boolean ret) {
                        if (!ret) {
                            refreshCurrentUser();
                            NotesLog.logVerbose("onLoginFinished" + ret);
                            finish();
                        }
                    }
                });
            }
            waitingForAccount = false;
        }
        // Runs on every resume, logged in or not, so the header follows the store's current user.
        refreshCurrentUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shared flag is true only between onStart and onStop.
        NotesUtil.sIsShareActivityRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotesUtil.sIsShareActivityRunning = false;
        // Only long posts store their edited text, which loadWeiboText restores on the next
        // create.
        if (isLongWeibo) {
            saveWeiboText();
        }
    }

    /**
     * The text is read on the calling thread before posting; the runnable then writes it to the
     * weibo_text column of the row matching noteId.
     */
    private void saveWeiboText() {
        final String text = contentEdit.getEditableText().toString();
        NoteUpdateHelper.post(new Runnable() {

            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("weibo_text", text);

                getContentResolver().update(NotesProvider.notesFileUri,
                        values, "_id =" + noteId, null);
            }

        });
    }

    /**
     * Builds a long-post request from the bean's title and HTML content and the current Weibo
     * user's UID. The UID must parse as a long, or Long.parseLong throws before anything is sent.
     * After the long post is created, the regular share runs.
     */
    private void shareLongWeibo(final Bring2ShareActivityBean bean, final ShareManager.ShareContent sharedContent) {
        String longWbContent = bean.getLongWeiboContentWithHtml();
        NotesLog.logVerbose("longWbContent: " + longWbContent);
        WeiboAccountManager mWeiboManager = WeiboAccountManager.getInstance(this.getApplicationContext());
        final ShareManager.ShareContent content = new ShareManager.ShareContent();
        LongWeiboCreateBean longWeiboBean = new LongWeiboCreateBean();
        String title = bean.getNotesTitle();
        longWeiboBean.setTitle(title);
        longWeiboBean.setContent(longWbContent);
        longWeiboBean.setUid(Long.parseLong(mWeiboManager.getCurrentUser().UID));
        longWeiboBean.setSource(Long.parseLong("YOUR_WEIBO_APP_KEY"));
        TitleBean titleBean = new TitleBean();
        titleBean.setDisplay_name(title.trim());
        // The object field carries the trimmed title serialized by Gson as a TitleBean; the bean's
        // long URL serves as the unique id.
        longWeiboBean.setObject(new Gson().toJson(titleBean));
        longWeiboBean.setBiz_id(230927);
        longWeiboBean.setUniq_id(bean.getLongUrl());

        content.setLongWeiboBean(longWeiboBean);

        shareWithCallback(ShareManager.ShareType.LONG_WEIBO, content, new ShareManager.ShareCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed only for logging. If reading the URL throws, it is parsed
                // as LongWeiboException to log its code and message, and the regular share then
                // runs.
                Gson gson = new Gson();
                try {
                    NotesLog.logVerbose("uniq_id get-> " + gson.fromJson(response, LongWeiboCreateResultBean.class).getData().getUrl());
                } catch (Exception e) {
                    final LongWeiboException dexception = gson.fromJson(response, LongWeiboException.class);
                    NotesLog.printMessage("createLongWeibo Error: code:" + dexception.getCode() + "  msg: "
                            + dexception.getMsg());
                }
                share(shareType, sharedContent);
            }

            @Override
            public void onFailure(SimpleMessageException e) {

                NotesLog.logMessage("onSharedFailed() Notes-Share-Weibo_Failed: " + String.valueOf(e.getMessage()).trim());
                try {
                    WeiboExceptionBean exceptionBean = new Gson().fromJson(e.getMessage(), WeiboExceptionBean.class);
                    if (exceptionBean.getError().contains("413 Request Entity Too Large")) {
                        CustomToast.makeText(ShareActivity.this, R.string.error_too_large,
                                Toast.LENGTH_SHORT).show();
                    }
                    ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.SHARED_FAILED, exceptionBean.getError_code() + "");
                } catch (Exception e1) {
                    ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.SHARED_FAILED,"");
                }
            }
        });
    }
}
