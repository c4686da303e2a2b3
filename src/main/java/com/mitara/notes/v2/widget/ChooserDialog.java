/*
 * Shows a bottom sheet of share targets for a share intent, six to a grid page, and sends the
 * intent's text and single stream to the target the user taps. The constructor inflates the layout
 * first so viewPager and indicator exist before populateGrid uses them. buildTargetList queries
 * the package manager with a trimmed copy of the intent, drops hidden targets, merges custom and
 * override targets and sorts them, and populateGrid splits the result into GridView pages in a
 * ViewPager. A tap calls shareTo, which builds an explicit ACTION_SEND intent, branches on
 * isWeiboTarget for a length check and extra flags, launches through launchTarget and raises the
 * chosen target's priority.
 */
package com.mitara.notes.v2.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.share.Convert2PicturePreviewActivity;
import com.mitara.notes.widget.IndicatorViewWrapper;
import com.mitara.notes.widget.NotesActionMenu;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.draberen.applogdeviceid.AppLogHelper;
import unnamed.ChosenPriorityComparator;
import unnamed.CustomShareTargets;
import unnamed.DeviceModelInfo;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ShareResolveComparator;
import unnamed.ShareTargetBuilder;
import unnamed.ViewFinder;

public class ChooserDialog extends BottomSheetDialog {

    /**
     * The caller's intent, kept so shareToWithExtras can read its text, stream and type when a
     * target is tapped.
     */
    private Intent shareIntent;
    private Context context;
    /**
     * Assigned in initViews and filled in populateGrid, so initViews must run first.
     */
    private ViewPager viewPager;
    /**
     * Page dots, updated with the page count and the selected index.
     */
    private IndicatorViewWrapper indicator;

    /**
     * @param context host activity
     * @param intent  share intent
     * @param hiddenTargets package or activity names to hide; null means show all targets
     * @param itemOverrideTargets targets placed before the queried ones
     */
    public ChooserDialog(Context context, final Intent intent,  List<String> hiddenTargets, List<ResolveInfo> itemOverrideTargets) {
        // The context is cast to Activity, so it must be an Activity or the constructor throws
        // ClassCastException.
        super(context, R.style.BottomSheet);
        shareIntent = intent;
        this.context = context;
        setOwnerActivity((Activity) context);
        // Must come before populateGrid, which calls methods on viewPager and indicator.
        initDialog();
        populateGrid(intent, hiddenTargets, itemOverrideTargets);
    }

    /**
     * Queries with a trimmed copy of the intent so matching depends only on action, type, clip
     * data, grant flags, text and stream. Collections.sort is stable, so the final
     * ShareResolveComparator sort keeps override, custom and queried targets in their inserted
     * order when it ranks them equal. itemOverrideTargets must not be null because addAll is
     * called on it.
     */
    private List<ResolveInfo> buildTargetList(Intent intent, List<String> hiddenTargets,
            List<ResolveInfo> itemOverrideTargets) {
        Intent copyIntent = copyShareIntent(intent);
        final List<ResolveInfo> resolves = queryActivities(context.getPackageManager(), copyIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // The whole filter runs only for a non-empty hide list, so with null or empty input
        // non-exported activities are kept as well.
        if (hiddenTargets != null && !hiddenTargets.isEmpty()) {
            // Walks backwards so remove(i) never shifts an element that has not been checked yet.
            for (int i = resolves.size() - 1; i >= 0; --i) {
                ResolveInfo target = resolves.get(i);
                if (hiddenTargets.contains(target.activityInfo.packageName)) {
                    resolves.remove(i);
                } else if (!target.activityInfo.exported) {
                    resolves.remove(i);
                } else if (hiddenTargets.contains(target.activityInfo.name)) {
                    resolves.remove(i);
                }
            }
        }
        List<ResolveInfo> customTargets = CustomShareTargets.queryCustomTargets(context, copyIntent);
        CustomShareTargets.filterTargets(customTargets);
        // Custom targets go in front of the queried ones, after duplicates of them are removed
        // from the queried list. They join after the hide filter, which drops this app's own package.
        if (customTargets != null && customTargets.size() > 0) {
            CustomShareTargets.removeDuplicates(resolves, customTargets);
            resolves.addAll(0, customTargets);
        }
        // On devices where isSmartisanLikeDevice is true, ChosenPriorityComparator orders the list
        // first, before the override targets are added and the final sort runs.
        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            Collections.sort(resolves, new ChosenPriorityComparator(context));
        }
        resolves.addAll(0, itemOverrideTargets);
        Collections.sort(resolves, new ShareResolveComparator(context));
        return resolves;
    }

    private void populateGrid(Intent intent, List<String> hiddenTargets, List<ResolveInfo> itemOverrideTargets) {
        List<ResolveInfo> targets =  buildTargetList(intent, hiddenTargets, itemOverrideTargets);
        // Ceiling of targets / 6, with at least one page. For 13 targets, 13 % 6 is 1, so (13 - 1)
        // / 6 + 1 gives 3 pages. For 12 targets it is exactly 2, and for 0 targets one empty page
        // is still built.
        int mPageCount = 1;
        if (targets.size() > 6) {
            if (targets.size() % 6 == 0) {
                mPageCount = targets.size() / 6 ;
            } else {
                mPageCount = (targets.size() - targets.size() % 6) / 6 + 1;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        List<GridView> pages = new ArrayList<GridView>();
        for (int i = 0, from = 0, to = from; i < mPageCount; i++) {
            View view = inflater.inflate(R.layout.chooser_dialog_gridview, null);
            final GridView gridView = view.findViewById(R.id.gridView);
            // The grid is detached from its inflated wrapper because the pager adds it as a child
            // itself, and a view that already has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) gridView.getParent();
            if(parent != null){
            parent.removeView(gridView);
            }
            // Slices [from, to) clamped to the list end, so with 13 targets the pages get 0–6,
            // 6–12 and 12–13.
            to = from + 6;
            if (to > targets.size()) {
                to = targets.size();
            }
            // The slice is copied so each page adapter holds its own list rather than a view into
            // the shared one.
            final List<ResolveInfo> targetList = new ArrayList<ResolveInfo>(targets.subList(from, to));
            from = to;
            final TargetAdapter adapter = new TargetAdapter(context, targetList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Each listener reads from its own page's adapter, so position is relative to
                    // that page, not to the full target list.
                    final ResolveInfo info = adapter.getItem(position);
                    shareTo(info);
                    ChooserDialog.this.dismiss();

                }
            });
            pages.add(gridView);
        }

        final GridPagerAdapter pagerAdapter = new GridPagerAdapter();
        pagerAdapter.setPages(pages);
        // Sets the dots before the pager is attached, with page 0 selected.
        indicator.setState(pagerAdapter.getCount(), 0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) { }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }
            @Override
            public void onPageSelected(int index) {
                indicator.setState(pagerAdapter.getCount(), index);
            }
        });
    }

    /**
     * Builds a new intent instead of reusing the caller's, carrying only the URI read and write
     * grant flags from its flags. A text extra is copied only when non-empty. For
     * ACTION_SEND_MULTIPLE the stream list is copied when non-empty; for any other action only the
     * single stream Uri is copied.
     */
    private static Intent copyShareIntent(Intent intent) {
        String content = (String) NotesUtil.getIntentExtraSafe(intent, Intent.EXTRA_TEXT);
        Uri image = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            image = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
        }
        final ArrayList<Uri> images = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Intent copy = new Intent(intent.getAction());
        copy.setType(intent.getType());
        copy.setClipData(intent.getClipData());
        copy.addFlags(intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        if (!TextUtils.isEmpty(content)) {
            copy.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            if (images != null && !images.isEmpty()) {
                copy.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
            }
        } else if (image != null) {
            copy.putExtra(Intent.EXTRA_STREAM, image);
        }
        // Applied after the stream extras are set, so the helper sees the final stream values.
        NotesUtil.addStreamUriReadPermission(copy);
        return copy;
    }

    private void initDialog() {
        initViews();
    }

    /**
     * Asks HeliosHookDispatcher first. If the returned FlaggedValue has its flag set, its value is
     * returned in place of the package manager's query. Otherwise queryIntentActivities runs with
     * the given intent and flags.
     */
    private static List queryActivities(PackageManager actThis, Intent intent, int flags) {
        List list;
        FlaggedValue flaggedValue = new HeliosHookDispatcher().dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", actThis, new Object[]{intent, flags}, "java.util.List", new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (flaggedValue.isFlag()) {
            list = (List) flaggedValue.getValue();
        } else {
            list = actThis.queryIntentActivities(intent, flags);
        }
        return list;
    }

    /**
     * Inflates the main layout, places the cancel button on the right or left depending on
     * NotesUtil.isRightHand, makes it dismiss the dialog, and looks up the pager and indicator
     * from the content view just set.
     */
    private void initViews() {
        View mainView = LayoutInflater.from(context).inflate(R.layout.chooser_dialog_layout, null);
        setContentView(mainView);
        TextView btn_cancel = (TextView) ViewFinder.findView(mainView, R.id.btn_cancel);
        // addRule changes the existing params in place; setLayoutParams below makes the view apply
        // the new rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_cancel
                .getLayoutParams();
        if (NotesUtil.isRightHand()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }
        btn_cancel.setLayoutParams(layoutParams);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChooserDialog.this.dismiss();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
    }

    /**
     * Delegates to ShareTargetBuilder.isOwnWeiboShare; every isWeiboTarget branch in
     * shareToWithExtras and prepareImageUri depends on this single check.
     */
    private boolean isWeiboTarget(Context context, ResolveInfo info) {
        return ShareTargetBuilder.isOwnWeiboShare(context, info);
    }

    /**
     * Builds a confirmation dialog whose confirm button starts the given intent and, when
     * resolveInfo is non-null, raises that target's chosen priority. Cancel has a null listener,
     * so it only dismisses.
     */
    public static Dialog createExceedDialog(final Context context, final Intent intent,
                                            final ResolveInfo resolveInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, 5);
        builder.setTitle(R.string.share_exceed_dialog_title_txt)
            .setMessage(R.string.share_exceed_dialog_content_txt)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.share_exceed_button_confirm_txt,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(intent);
                    if (resolveInfo != null) {
                        ChosenPriorityComparator.boostChosenPriority(context, resolveInfo);
                    }
                }
            });
        return builder.create();
    }

    /**
     * For targets where isWeiboTarget is false, replaces the stream Uri with one from
     * NotesUtil.getImageUri for its decoded string and grants the target package permission on it.
     * For isWeiboTarget targets or a null image, the input is returned as is.
     */
    private Uri prepareImageUri(Uri image, ResolveInfo resolveInfo) {
        if (!isWeiboTarget(context, resolveInfo) && image != null) {
            String fpath = Uri.decode(image.toString());
            if (fpath != null) {
                image = NotesUtil.getImageUri(fpath, true);
                ArrayList<Uri> images = new ArrayList<Uri>();
                images.add(image);
                NotesUtil.addUriPermission(
                        NotesApplication.getAppContext(), images,
                        resolveInfo.activityInfo.packageName);
            }
        }
        return image;
    }

    /**
     * Returns without launching when neither the resolved package nor the intent's component
     * package is this app and the activity is not exported. The intent must have a component,
     * which shareToWithExtras always sets.
     */
    private void launchTarget(ResolveInfo resolveInfo, Intent intent) {
        if (resolveInfo != null && intent != null) {
            if ((!TextUtils.equals(resolveInfo.resolvePackageName, getContext().getPackageName()) &&
                    !TextUtils.equals(intent.getComponent().getPackageName(), getContext().getPackageName()) &&
                    !resolveInfo.activityInfo.exported)) {
                return;
            }
            // Custom targets launch through CustomShareTargets. Any other target uses
            // startActivity, and an exception it throws is printed, so a failed start leaves no
            // error for the caller.
            if (CustomShareTargets.handlesLaunch(context, resolveInfo, intent)) {
                CustomShareTargets.launch(context, resolveInfo, intent);
            } else {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the picture preview screen with the text under the "content" extra instead of sending
     * it to the target.
     */
    private void openPicturePreview(String textContent) {
        Intent intent = new Intent();
        intent.putExtra("content", textContent);
        intent.setClass(context, Convert2PicturePreviewActivity.class);
        NotesUtil.startActivityWithAnimExtra(context, intent);
    }

    public void shareTo(ResolveInfo resolveInfo) {
        shareToWithExtras(resolveInfo, null);
    }

    /**
     * Always builds a single ACTION_SEND aimed at the tapped activity, carrying only the one
     * EXTRA_STREAM Uri, even when the original intent has another action.
     */
    public void shareToWithExtras(final ResolveInfo resolveInfo, Bundle extras) {
        String content = (String) NotesUtil.getIntentExtraSafe(shareIntent, Intent.EXTRA_TEXT);
        Uri image = null;
        Bundle intentExtras = shareIntent.getExtras();
        if (intentExtras != null) {
            image = (Uri) intentExtras.getParcelable(Intent.EXTRA_STREAM);
        }
        // Use Intent to start target
        final Intent targetIntent = new Intent(Intent.ACTION_SEND);
        // An explicit component means the intent goes only to the tapped activity, never to
        // another match.
        targetIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        targetIntent.setType(shareIntent.getType());
        if (!TextUtils.isEmpty(content)) {
            targetIntent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (image != null) {
            targetIntent.putExtra(Intent.EXTRA_STREAM, prepareImageUri(image, resolveInfo));
            // Keeps the original Uri's real path, read before prepareImageUri may replace the
            // stream Uri.
            targetIntent.putExtra("image_FileName", NotesUtil.getRealPath(image));
        }
        NotesUtil.addStreamUriReadPermission(targetIntent);

        // Append extra data for specific action
        if (extras != null) {
            // Caller extras are merged after the text and stream, so they replace those keys,
            // while the two keys written below replace any extras with the same names.
            targetIntent.putExtras(extras);
        }

        //WeiBo share need these extra params.
        targetIntent.putExtra("is_long_weibo", (image != null));
        if (!TextUtils.isEmpty(content)) {
            targetIntent.putExtra("normal_weibo_content", content);
        }

        if (isWeiboTarget(context, resolveInfo)) {
            // For these targets NEW_TASK is added, along with a user-type extra and a
            // "share_note_purpose" event with dest 1.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ShareTargetBuilder.isOwnWeiboShare(context, resolveInfo)) {
                targetIntent.putExtra("com.draberen.extra.user.TYPE", 1);
                AppLogHelper.reportEvent("share_note_purpose", "dest", 1);
            }
            if (!TextUtils.isEmpty(content)) {
                NotesActionMenu actionMenu = new NotesActionMenu(context);
                // Characters beyond a limit of 140, counted by NotesUtil.getStringLength. For a
                // length of 150, overCount is 10; it goes into the menu title, and the user
                // chooses between sending the text or converting it to a picture. At 140 or fewer
                // it launches at once.
                int overCount = NotesUtil.getStringLength(content) - 140;
                if (overCount > 0) {
                    actionMenu.setMenuTitle(getContext().getResources().getString(R.string.weibo_length_too_long_msg, overCount));
                    List<NotesActionMenu.ActionItem> actionItems = new ArrayList<>();
                    NotesActionMenu.ActionItem item1 = new NotesActionMenu.ActionItem(R.string.share_dialog_send_with_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchTarget(resolveInfo, targetIntent);
                            ChosenPriorityComparator.boostChosenPriority(context, resolveInfo);
                        }
                    });
                    actionItems.add(item1);

                    NotesActionMenu.ActionItem item2 = new NotesActionMenu.ActionItem(R.string.share_dialog_send_with_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Takes the picture path, so targetIntent is never launched and the
                            // user shares from the preview screen.
                            openPicturePreview(content);
                            ChosenPriorityComparator.boostChosenPriority(context, resolveInfo);
                        }
                    });
                    actionItems.add(item2);
                    actionMenu.addActionItem(actionItems);
                    actionMenu.show();
                } else {
                    launchTarget(resolveInfo, targetIntent);
                    ChosenPriorityComparator.boostChosenPriority(context, resolveInfo);
                }
            } else {
                launchTarget(resolveInfo, targetIntent);
                ChosenPriorityComparator.boostChosenPriority(context, resolveInfo);
            }
        } else {
            // For this one package, logs dest 2 when the activity is the named timeline class and
            // dest 3 for any other of its activities.
            if ("com.tencent.mm".equals(resolveInfo.activityInfo.packageName)) {
                AppLogHelper.reportEvent("share_note_purpose", "dest",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI" .equals(resolveInfo.activityInfo.name) ? 2 : 3);
            }
            launchTarget(resolveInfo, targetIntent);
        }
        // Runs on every path, including when only the action menu was shown and the user has not
        // chosen yet.
        ChosenPriorityComparator.boostChosenPriority(context, resolveInfo);
    }

    @Override
    public void setTitle(int resId) {
        TextView title = findViewById(R.id.resolver_title);
        if (title != null) {
            title.setText(resId);
        }
    }

    /**
     * Caches the label and icon views of one grid cell so recycled cells skip findViewById.
     */
    private static class IconViewHolder {
        public TextView iconText;
        public ImageView iconImage;
        public IconViewHolder(View view) {
            iconText = view.findViewById(R.id.icon_text);
            iconImage = view.findViewById(R.id.icon_image);
        }

    }

    /**
     * Grid item adapter
     */
    private class TargetAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<ResolveInfo> targets;
        /**
         * Loaded once per adapter; bindView compares each target's label with it to choose the
         * special icon.
         */
        private String weiboLabel;

        public TargetAdapter(Context context, List<ResolveInfo> targets) {
            this.context = context;
            this.targets = targets;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            weiboLabel = context.getResources().getString(R.string.share_note_weibo);
        }

        /**
         * A target whose label equals weiboLabel gets the CustomShareTargets icon when its icon id
         * is -1, and the bundled drawable otherwise. Other targets use a custom icon when
         * CustomShareTargets has one, else the package manager icon.
         */
        private void bindView(IconViewHolder holder, ResolveInfo resolveInfo) {
            final CharSequence label = resolveInfo.loadLabel(getContext().getPackageManager());
            holder.iconText.setText(label);
            holder.iconText.setMaxWidth(getContext().getResources().getDimensionPixelSize(R.dimen.text_max_length_portrait));

            if (label.equals(weiboLabel)) {
                if (resolveInfo.icon == -1) {
                    holder.iconImage.setImageDrawable(CustomShareTargets.getWeiboIcon(context));
                } else {
                    holder.iconImage
                            .setImageResource(R.drawable.com_sina_weibo_icon);
                }
            } else {
                if (CustomShareTargets.hasCustomIcon(resolveInfo)) {
                    holder.iconImage.setImageDrawable(CustomShareTargets.loadCustomIcon(context, resolveInfo));
                } else {
                    holder.iconImage.setImageDrawable(resolveInfo.loadIcon(getContext().getPackageManager()));
                }
            }
        }

        @Override
        public ResolveInfo getItem(int position) {
            return targets.get(position);
        }

        @Override
        public int getCount() {
            return targets == null ? 0 : targets.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a newly inflated cell gets a holder in its tag; a recycled cell reuses the one
            // already stored there.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chooser_dialog_grid_item,
                        parent, false);
                IconViewHolder holder = new IconViewHolder(convertView);
                convertView.setTag(holder);
            }
            bindView((IconViewHolder) convertView.getTag(), targets.get(position));
            return convertView;
        }
    }

    /**
     * Each page is a GridView built ahead of time, so the pager adds and removes those same views.
     */
    private final class GridPagerAdapter extends PagerAdapter {

        private List<GridView> pages;
        /**
         * @param pages the pages to set
         */
        public void setPages(List<GridView> pages) {
            // notifyDataSetChanged makes an attached pager ask getCount and getItemPosition again
            // for the new list.
            this.pages = pages;
            notifyDataSetChanged();
        }
        /**
         * Removes the view that instantiateItem returned, which is the page GridView itself.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        @Override
        public int getCount() {
            if (pages != null) {
                return pages.size();
            }
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // A page still in the list reports its index; -2 is PagerAdapter.POSITION_NONE, which
            // makes the pager destroy it.
            int position = pages.indexOf(object);
            if (position == -1) {
                // page is no longer present
                position = -2;
            }
            return position;
        }

        /**
         * Returns the page view itself as the key object, which is why isViewFromObject compares
         * by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
