/*
 * Settings screen for picking the note text format. Three check items write format 0 (none), 1
 * (rich text) or 2 (markdown) through NotesUtil, and refreshFormatChecks then reads the stored
 * setting back, so exactly one item is checked. On Smartisan-like devices, an observer follows the
 * customized status bar state and sets or clears the light navigation bar flag. The tablet
 * receiver is active from onStart to onStop. Both finish and back apply the exit transition.
 */
package com.mitara.notes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewProxyCompat;
import android.widget.TextView;

import com.draberen.notes.skin.framework.SkinInflaterFactory;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import java.util.Observable;
import java.util.Observer;

import mitara.widget.ListContentItemCheckCompat;

import unnamed.DeviceModelInfo;
import unnamed.StatusBarCustomizedObserver;

public class NotesSettingActivity extends Activity
        implements View.OnClickListener {

    private ListContentItemCheckCompat noFormatItem;
    private ListContentItemCheckCompat richTextItem;
    private ListContentItemCheckCompat markdownItem;
    private TextView syncNotesView;
    private Observer uiModeObserver;

    /**
     * Registered in onStart and unregistered in onStop, so it listens only while the screen is
     * started.
     */
    private SwitchToTabletReceiver tabletReceiver = new SwitchToTabletReceiver(this);

    private void initViews() {
        syncNotesView = findViewById(R.id.sync_notes);
        noFormatItem = findViewById(R.id.item_no_text_format);
        richTextItem = findViewById(R.id.item_rich_text_format);
        markdownItem = findViewById(R.id.item_markdown_format);

        // The three item titles get their text color through SkinManager from the
        // more_item_color_bg resource.
        SkinManager.getSharedInstance().setTextColor(noFormatItem.getTitleView(), R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(richTextItem.getTitleView(), R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(markdownItem.getTitleView(), R.color.more_item_color_bg);

        // Checks are set from the stored format before the click listeners are attached.
        refreshFormatChecks();

        noFormatItem.setOnClickListener(this);
        richTextItem.setOnClickListener(this);
        markdownItem.setOnClickListener(this);
    }

    private void showTitleBar() {
        View titleBar = findViewById(R.id.rls_title_bar);
        titleBar.setVisibility(View.VISIBLE);
    }

    private void applyExitAnimation() {
        try {
            if (null != getIntent()) {
                // The extra holds the enter and exit animation ids in that order. A shorter array
                // throws, and the catch then skips every transition override.
                int[] ids = getIntent().getIntArrayExtra("mitara.intent.extra.ANIM_RESOURCE_ID");
                if(ids != null) {
                    overridePendingTransition(ids[0], ids[1]);
                    return;
                }
            }
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshFormatChecks() {
        // Markdown wins over rich text, and rich text over none, so if both queries return true
        // only markdown is checked.
        if (NotesUtil.isMarkdownEnabled()) {
            noFormatItem.setChecked(false);
            richTextItem.setChecked(false);
            markdownItem.setChecked(true);
        } else if (NotesUtil.isRichTextFormat()) {
            noFormatItem.setChecked(false);
            richTextItem.setChecked(true);
            markdownItem.setChecked(false);
        } else {
            noFormatItem.setChecked(true);
            richTextItem.setChecked(false);
            markdownItem.setChecked(false);
        }
    }

    private void hideSyncNotes() {
        syncNotesView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        applyExitAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applyExitAnimation();
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, and the checks are not refreshed.
        if (null == v) {
            return;
        }

        int i = v.getId();

        // An unknown id writes nothing, but the checks are still refreshed from storage.
        if (i == R.id.item_no_text_format) {
            NotesUtil.setTextFormat(0);

        } else if (i == R.id.item_rich_text_format) {
            NotesUtil.setTextFormat(1);

        } else if (i == R.id.item_markdown_format) {
            NotesUtil.setTextFormat(2);

        }
        refreshFormatChecks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SkinInflaterFactory.Companion.installActivityFactory(this);

        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            // The observer gets a Boolean: true sets the light navigation bar flag and false
            // clears it, and the OR and AND-NOT keep all other visibility flags.
            uiModeObserver = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    boolean uiMode = (boolean) arg;
                    View decorView = getWindow().getDecorView();
                    int systemUiVisibility = decorView.getSystemUiVisibility();
                    if (uiMode) {
                        decorView.setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    } else {
                        decorView.setSystemUiVisibility(systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    }
                }
            };
            StatusBarCustomizedObserver.getInstance().addObserver(uiModeObserver);
            // Applies the current state at creation, since the observer only hears later
            // notifications; here the flag is only ever set, never cleared.
            if (StatusBarCustomizedObserver.getInstance().isCustomized()) {
                View decorView = getWindow().getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                decorView.setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }

        // The skin factory was installed above, before this inflation, so the layout is inflated
        // through it.
        setContentView(R.layout.notes_settings_activity);
        initViews();
        showTitleBar();

        String title = getResources().getString(R.string.center_setting_activity_title);
        ViewProxyCompat.setCaptionTitle(getApplicationContext(), getWindow(), title);

    }

    /**
     * The application is told first, and the observer is removed only if it was created, which
     * happens only on Smartisan-like devices.
     */
    @Override
    protected void onDestroy() {
        ((NotesApplication)getApplication()).onSettingClosed();
        super.onDestroy();
        if (uiModeObserver != null) {
            StatusBarCustomizedObserver.getInstance().deleteObserver(uiModeObserver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sync row is hidden again on every resume, whatever made it visible.
        hideSyncNotes();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        tabletReceiver.registerTabletListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tabletReceiver.unregisterTabletListener();
    }
}
