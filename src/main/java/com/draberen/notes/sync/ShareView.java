/*
 * Shows a bottom-sheet dialog with six share buttons, each tied by index to an explicit target
 * activity, and sends either an invitation link or a bundled image to the chosen target. On
 * construction it lays out the sheet, then loadShareTargets posts updateShareButtons to the main
 * thread; that method asks the package manager for ACTION_SEND image handlers, marks which of the
 * six targets resolve, may swap in a legacy activity class, and enables or greys out each button.
 * A click reaches shareClickListener, which in inviteMode hands a link to ShareHelper and
 * otherwise sends an explicit intent carrying the Uri from prepareShareImage. The appInstalled,
 * icon, button and component arrays all share the index order set in initShareButtons.
 */
package com.draberen.notes.sync;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meishu.sdk.R;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.NotesUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.FileUriResolver;
import unnamed.ShareHelper;

public class ShareView extends BottomSheetDialog{
    private Activity activity;
    /**
     * Built once at class load from the application context, so the application context must
     * already exist before this class is first touched.
     */
    private static final String shareDir = NotesApplication.getAppContext().getExternalFilesDir(null).getPath()
            + "/northwind/notes/share/";
    public static final String shareImagePath = shareDir + "note_share_image.jpg";
    /**
     * Public and read at click time, so a caller must set inviteMode and shareUrl before the user
     * taps a button for the invitation path to apply.
     */
    public boolean inviteMode = false;
    public String shareUrl = "";
    /**
     * Index i here matches index i of selectedIcons, normalIcons, shareButtons and
     * shareComponents; updateShareButtons rewrites every slot on each run.
     */
    private boolean[] appInstalled = {
            false, false, false, false, false, false
    };

    private int[] selectedIcons = {
        R.drawable.ic_share_weibo_selected,
        R.drawable.ic_share_wechat_selected,
        R.drawable.ic_share_twitter_selected,
        R.drawable.ic_share_qq_selected,
        R.drawable.ic_share_moments_selected,
        R.drawable.ic_share_facebook_selected };
    private int[] normalIcons = {
        R.drawable.ic_share_weibo_normal,
        R.drawable.ic_share_wechat_normal,
        R.drawable.ic_share_twitter_normal,
        R.drawable.ic_share_qq_normal,
        R.drawable.ic_share_moments_normal,
        R.drawable.ic_share_facebook_normal };
    private TextView[] shareButtons;
    private TextView cancelView;
    /**
     * Not final per slot: setLegacyComponent replaces an entry when only a legacy activity class
     * is found, and later clicks then target that replacement.
     */
    private ComponentName[] shareComponents = {
            new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"),
            new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
            new ComponentName("com.twitter.android", "com.twitter.android.composer.ComposerActivity"),
            new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"),
            new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
            new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias")};

    /**
     * Checked for any package match, not per package, so an entry only takes effect when its class
     * is found inside the package of the slot being tested.
     */
    private String[] legacyActivityNames = new String[] {
            "com.sina.weibo.EditActivity",
            "com.sina.weibo.ComposerDispatchActivity",
            "com.sina.weibo.composerinde.ComposerDispatchActivity",
            "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias",
            "com.facebook.composer.shareintent.ImplicitShareIntentHandler"};

    public ShareView (Activity ctx) {
        super(ctx, R.style.commonSheetDialog);
        File f = new File(shareDir);
        if(!f.exists())
            f.mkdirs();
        activity = ctx;
        // The content view must be set before setupWindow and initShareButtons, because both rely
        // on views and window settings of the inflated layout.
        setContentView(R.layout.share_layout);
        setupWindow();
        initShareButtons();
        cancelView = findViewById(R.id.share_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }

    private void updateShareButtons() {
        // Cleared first so a target removed since the last run does not stay enabled.
        Arrays.fill(appInstalled, false);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        final PackageManager pm = activity.getPackageManager();
        List resInfo = queryShareActivities(pm, intent, 0);
        if (resInfo != null && resInfo.size() > 0) {
            int len = resInfo.size();
            for (int i = 0; i < len; i++) {
                ResolveInfo info = (ResolveInfo) resInfo.get(i);
                ActivityInfo ai = info.activityInfo;
                for (int j = 0; j < shareComponents.length; j++) {
                    // Once a slot has matched, later activities from the same package are skipped,
                    // so a non-matching activity cannot clear an earlier match.
                    if (appInstalled[j])
                        continue;
                    String pn = shareComponents[j].getPackageName();
                    String cn = shareComponents[j].getClassName();
                    //find app by package name
                    if (ai.packageName.equals(pn)) {
                        //app is installed, check whether it uses the expected activity or a legacy one
                        appInstalled[j] = false;
                        // The package match alone does not mark the app installed; only the
                        // expected activity or a legacy one does, and a legacy activity replaces
                        // the expected component.
                        if (ai.name.equals(cn)) {
                            //it is the version we want
                            appInstalled[j] = true;
                        } else {
                            //look if legacy version was installed
                            for (int k = 0; k < legacyActivityNames.length; k++) {
                                if (ai.name.equals(legacyActivityNames[k])) {
                                    appInstalled[j] = true;
                                    // Example: if slot 0's package exposes only the first legacy
                                    // class, slot 0 is marked installed and its component becomes
                                    // that package with the legacy class, which the share_weibo
                                    // click then starts.
                                    setLegacyComponent(j, legacyActivityNames[k]);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        final int len = shareComponents.length;
        for (int i = 0; i < len; i++) {
            if (appInstalled[i]) {
                shareButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, selectedIcons[i], 0, 0);
                shareButtons[i].setOnClickListener(shareClickListener);
            } else {
                shareButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, normalIcons[i], 0, 0);
                shareButtons[i].setOnClickListener(null);
            }
        }

        // Slots 2 and 5 share one visible position: with only slot 2 found, button 2 keeps its own
        // icon and text and button 5 is hidden; with only slot 5 found, button 2 takes slot 5's
        // icon and share_facebook text; with neither, both hide; with both, the loop's settings
        // stand.
        if (appInstalled[2] && !appInstalled[5]) {// twitter
                    shareButtons[2].setCompoundDrawablesWithIntrinsicBounds(0, selectedIcons[2], 0, 0);
                    shareButtons[2].setText(R.string.share_twitter);
                    shareButtons[2].setOnClickListener(shareClickListener);
                    shareButtons[5].setVisibility(View.INVISIBLE);
        } else if (!appInstalled[2] && appInstalled[5]) {// facebook
                    shareButtons[2].setCompoundDrawablesWithIntrinsicBounds(0, selectedIcons[5], 0, 0);
                    shareButtons[2].setText(R.string.share_facebook);
                    shareButtons[2].setOnClickListener(shareClickListener);
                    shareButtons[5].setVisibility(View.INVISIBLE);
        } else if (!appInstalled[2] && !appInstalled[5]){
                    shareButtons[2].setVisibility(View.INVISIBLE);
                    shareButtons[5].setVisibility(View.INVISIBLE);
        }
    }

    private static List queryShareActivities(PackageManager pm,Intent intent, int flags) {
        // The dispatcher gets the first chance to answer; when its result is flagged, its value is
        // returned in place of the real package manager query.
        FlaggedValue hookResult = new HeliosHookDispatcher().dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", pm, new Object[]{intent, flags}, "java.util.List", new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (hookResult.isFlag()) {
            return (List) hookResult.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }

    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The invitation path never builds the image, so no file is written for it.
            if (inviteMode) {
                String shareUrl = ShareView.this.shareUrl;
                String title = "示例记事";
                String content = "邀请好友得会员";
                int type = 0;
                switch (v.getId()) {
                    case R.id.share_weibo:
                        // Each button appends its own from parameter and type code for
                        // ShareHelper; any other button id keeps the default title, content, type
                        // 0 and the bare shareUrl.
                        shareUrl += "?from=weibo";
                        type = 2;
                        title = "示例记事";
                        content = "邀请好友得会员";
                        break;
                    case R.id.share_wechat:
                        shareUrl += "?from=wechat";
                        type = 0;
                        title = "邀请好友得会员";
                        content = "双方最高可得180天会员";
                        break;
                    case R.id.share_moments:
                        shareUrl += "?from=timeline";
                        type = 1;
                        title = "邀请好友得会员";
                        content = "双方最高可得180天会员";
                        break;
                }
                ShareHelper.INSTANCE.share(activity, title, content, R.drawable.ic_launcher_note, type, shareUrl);
                dismiss();
                return;
            }
            // Called before the switch, so the image is copied even for share_wechat, which sends
            // text/plain and attaches no stream.
            Uri path = prepareShareImage();
            String title = activity.getString(R.string.share_default_content);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            switch (v.getId()) {
                case R.id.share_weibo:
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.setComponent(shareComponents[0]);
                    break;
                case R.id.share_wechat:
                    intent.setType("text/plain");
                    intent.setComponent(shareComponents[1]);
                    break;
                case R.id.share_twitter:
                    // Button 2 may stand for slot 5 (see updateShareButtons), so the installed
                    // flag, not the button id, picks the target; with slot 2 missing it falls to
                    // shareComponents[5].
                    if (appInstalled[2]) {// twitter
                        intent.putExtra(Intent.EXTRA_STREAM, path);
                        intent.setComponent(shareComponents[2]);

                    } else {// facebook
                        intent.putExtra(Intent.EXTRA_STREAM, path);
                        intent.setComponent(shareComponents[5]);
                    }
                    break;
                case R.id.share_qq:
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    // setFlags replaces any flags on the intent rather than adding to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(shareComponents[3]);
                    break;
                case R.id.share_moments:
                    // Read access on the image Uri is granted to the slot 4 package directly as
                    // well as through the intent flag.
                    v.getContext().grantUriPermission("com.tencent.mm", path, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("Kdescription", title);
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.setComponent(shareComponents[4]);
                    break;
                case R.id.share_facebook:
                    // Only when both slots are installed does button 5 get a component; otherwise
                    // the intent stays implicit and the system chooses the handler.
                    if(appInstalled[2] && appInstalled[5]) {// facebook
                        intent.putExtra(Intent.EXTRA_STREAM, path);
                        intent.setComponent(shareComponents[5]);
                    }
                    break;
                default:
                    break;
            }
            try {
                // The sheet is dismissed before the launch; the event is tracked only if
                // startActivity returns without throwing, and a failure is only printed.
                dismiss();
                NotesUtil.addStreamUriReadPermission(intent);
                activity.startActivity(intent);
                Analytics.trackEvent("share_noteApp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Removes the files directly inside a separate note directory, then that directory;
     * File.delete leaves a directory in place while it still has entries.
     */
    private void clearOldNoteDir() {
        String noteDir = NotesApplication.getAppContext().getExternalFilesDir(null).getPath()
                + "/northwind/note/";
        File dir = new File(noteDir);
        if (dir.exists()) {
            deleteFilesIn(dir);
            dir.delete();
        }
    }

    private void deleteFilesIn(File dir) {
        if(dir ==null || !dir.exists())
            return;
        File[] files = dir.listFiles();
        if(files != null){
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    private void initShareButtons() {
        shareButtons = new TextView[6];
        shareButtons[0] = findViewById(R.id.share_weibo);
        shareButtons[1] = findViewById(R.id.share_wechat);
        shareButtons[2] = findViewById(R.id.share_twitter);
        shareButtons[3] = findViewById(R.id.share_qq);
        shareButtons[4] = findViewById(R.id.share_moments);
        shareButtons[5] = findViewById(R.id.share_facebook);
        // Runs before any click is possible, so buttons start with the layout's state until the
        // posted update lands.
        loadShareTargets();
        findViewById(R.id.share_container).setVisibility(View.GONE);
    }

    private void setupWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Returns true only when the given path exists in shareDir with a nonzero length; every other
     * file there, including a zero-length copy of the target, is deleted except .nomedia. An empty
     * path returns false and deletes nothing.
     */
    private boolean isImageCached(String imageAbsolutePath) {
        boolean isImageCached = false;
        if (!TextUtils.isEmpty(imageAbsolutePath)) {
            File shareFile = new File(shareDir);
            if (shareFile.exists()) {
                File[] files = shareFile.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getAbsolutePath().equals(imageAbsolutePath)
                                && file.length() != 0) {
                            isImageCached = true;
                        } else if(!file.getName().equals(".nomedia")) {
                            file.delete();
                        }
                    }
                }
            }
        }
        return isImageCached;
    }

    private void setLegacyComponent(int index, String className) {
        // Out-of-range indexes and empty class names are ignored, leaving the component unchanged.
        if (index < 0 || index >= shareComponents.length || TextUtils.isEmpty(className)) {
            return;
        }

        String pkg = shareComponents[index].getPackageName();
        shareComponents[index] = new ComponentName(pkg, className);
    }

    public void loadShareTargets() {
        // The worker thread only posts back to the main looper, so updateShareButtons and its
        // package query run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateShareButtons();
                    }
                });
            }
        }).start();
    }

    public Uri prepareShareImage() {
        Log.d("avery", " checkShareImage");
        // Clearing the other directory happens on every call, even when the image is already
        // cached.
        clearOldNoteDir();
        File imageFile = new File(shareImagePath);
        // A cache miss, including a missing or empty file, triggers a fresh copy; isImageCached
        // has already removed any stale files.
        if (!isImageCached(shareImagePath)) {
            // copy the bundled share image from the assets into the share directory
            InputStream inputStream = null;
            BufferedOutputStream fos = null;
            try {
                new File(shareDir).mkdirs();
                // The file is created before writing so the output stream opens on an existing
                // path; a failed copy is only printed, and the Uri below is still returned.
                imageFile.createNewFile();
                fos = new BufferedOutputStream(new FileOutputStream(imageFile));
                inputStream = activity.getAssets().open("note_share_image.jpg");
                byte[] buffer = new byte[1024];
                int len = 0;
                // A read of zero or less ends the copy; the 1024-byte buffer is written only up to
                // the count actually read.
                while ((len = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if(inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // The Uri comes from FileUriResolver for the fixed image path, and callers attach it as
        // EXTRA_STREAM.
        return FileUriResolver.getFileUri(getContext(), imageFile);
    }
}
