/*
 * Settings screen with two groups of checkable rows: four note background colors and three display
 * modes (light, auto and dark). A click stores the choice through NotesUtil, and then
 * refreshChecks reads both stored values back and sets every check mark from them. Mode clicks
 * also restyle the status bar, and every click reports an analytics event with a numeric type.
 * onCreate finds the toolbar views before setupToolbar uses them, and initViews binds all rows
 * before its own refreshChecks call.
 */
package com.draberen.notes;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draberen.applogdeviceid.AppLogHelper;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import mitara.widget.ListContentItemCheckCompat;

import unnamed.NoteLog;
import unnamed.ScreenUtil;

/**
 * One onClick serves all seven rows because the activity is their shared listener. CancelAdapt is
 * the AutoSize marker interface that opts this activity out of that library's screen adaptation.
 */
public class BackgroundColorActivity extends SettingStatusBarActivity implements View.OnClickListener, CancelAdapt {

    /**
     * Background color rows. After refreshChecks exactly one is checked, provided the stored value
     * is one of the four known names.
     */
    private ListContentItemCheckCompat lightItem,defaultItem,darkItem,darkestItem;

    /**
     * Display mode rows; refreshChecks always leaves exactly one of them checked.
     */
    private ListContentItemCheckCompat lightModeItem;
    private ListContentItemCheckCompat autoModeItem;
    private ListContentItemCheckCompat darkModeItem;
    private NotesButton backButton;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_color);
        backButton = findViewById(R.id.layout_tool_bar_back_bt);
        titleView = findViewById(R.id.layout_tool_bar_title);
        setupToolbar();
        initViews();
    }
    /**
     * Back finishes the activity. The back icon is set through SkinManager so it follows the
     * current skin rather than a fixed drawable.
     */
    private void setupToolbar() {
        Resources res = getResources();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SkinManager.getSharedInstance().setSrc(backButton.getButtonImageView(), com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        String titleStr = res.getString(R.string.displaySett_browsePicture_text);
        titleView.setText(titleStr);
    }
    /**
     * Makes this activity the click listener for all seven rows and registers their titles with
     * SkinManager for skin-aware text color. It then sets the initial checks from the stored
     * values.
     */
    private void initViews() {
        lightItem = findViewById(R.id.light_color);
        defaultItem = findViewById(R.id.default_color);
        darkItem = findViewById(R.id.dark_color);
        darkestItem = findViewById(R.id.darkest_color);
        lightItem.setOnClickListener(this);
        defaultItem.setOnClickListener(this);
        darkItem.setOnClickListener(this);
        darkestItem.setOnClickListener(this);

        lightModeItem = findViewById(R.id.light_mode);

        autoModeItem = findViewById(R.id.auto_mode);
        darkModeItem = findViewById(R.id.dark_mode);
        lightModeItem.setOnClickListener(this);
        autoModeItem.setOnClickListener(this);
        darkModeItem.setOnClickListener(this);
        SkinManager.getSharedInstance().setTextColor(lightItem.getTitleView(),com.draberen.applogdeviceid.R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(defaultItem.getTitleView(),com.draberen.applogdeviceid.R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(darkItem.getTitleView(),com.draberen.applogdeviceid.R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(darkestItem.getTitleView(),com.draberen.applogdeviceid.R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(lightModeItem.getTitleView(),com.draberen.applogdeviceid.R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(autoModeItem.getTitleView(),com.draberen.applogdeviceid.R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(darkModeItem.getTitleView(),com.draberen.applogdeviceid.R.color.more_item_color_bg);
        refreshChecks();
    }

    private void refreshChecks() {
        // A null or unknown color name matches no branch, and all four color checks stay as they
        // were.
        String colorMode = NotesUtil.getDefaultBackgroundColor();
        if ("light".equals(colorMode)) {
            lightItem.setChecked(true);
            defaultItem.setChecked(false);
            darkItem.setChecked(false);
            darkestItem.setChecked(false);
        } else if ("default".equals(colorMode)) {
            lightItem.setChecked(false);
            defaultItem.setChecked(true);
            darkItem.setChecked(false);
            darkestItem.setChecked(false);
        } else if ("dark".equals(colorMode)) {
            lightItem.setChecked(false);
            defaultItem.setChecked(false);
            darkItem.setChecked(true);
            darkestItem.setChecked(false);
        } else if ("darkest".equals(colorMode)) {
            lightItem.setChecked(false);
            defaultItem.setChecked(false);
            darkItem.setChecked(false);
            darkestItem.setChecked(true);
        }

        // Any mode other than DARK_MODE or LIGHT_MODE, AUTO_MODE included, falls to default and
        // checks the auto row.
        NotesUtil.DisplayMode displayMode = NotesUtil.getDefaultDisplayMode();
        switch (displayMode){
            case DARK_MODE:
                lightModeItem.setChecked(false);
                autoModeItem.setChecked(false);
                darkModeItem.setChecked(true);
                break;
            case LIGHT_MODE:
                lightModeItem.setChecked(true);
                autoModeItem.setChecked(false);
                darkModeItem.setChecked(false);
                break;
            default:
                lightModeItem.setChecked(false);
                autoModeItem.setChecked(true);
                darkModeItem.setChecked(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // index tells the analytics event which row was clicked: 0 default, 1 light, 2 dark, 3
        // darkest, 4 light mode, 5 auto mode, 6 dark mode. A view with any other id is reported as
        // 0, the same value as the default color row.
        int index = 0;
        final int id = v.getId();
        if (id == R.id.light_color) {
            index = 1;
            NotesUtil.setBackgroundColor("light");
        } else if (id == R.id.default_color) {
            index = 0;
            NotesUtil.setBackgroundColor("default");
        } else if (id == R.id.dark_color) {
            index = 2;
            NotesUtil.setBackgroundColor("dark");
        } else if (id == R.id.darkest_color) {
            index = 3;
            NotesUtil.setBackgroundColor("darkest");
        }else if (id == R.id.light_mode) {
            NoteLog.logInfoTag("BackgroundColorActivity", " switch to light mode");
            NotesUtil.setDisplayMode(NotesUtil.DisplayMode.LIGHT_MODE);
            // Each of the three mode rows reapplies the status bar style right after storing the
            // mode, so the bar follows the new mode.
            ScreenUtil.setStatusBarStyle(getWindow());
            index = 4;
        } else if (id == R.id.auto_mode) {
            NoteLog.logInfoTag("BackgroundColorActivity", " switch to AUTO MODE");
            index = 5;
            NotesUtil.setDisplayMode(NotesUtil.DisplayMode.AUTO_MODE);
            ScreenUtil.setStatusBarStyle(getWindow());
        }else if (id == R.id.dark_mode) {
            NoteLog.logInfoTag("BackgroundColorActivity", " switch to dark mode");
            NotesUtil.setDisplayMode(NotesUtil.DisplayMode.DARK_MODE);
            ScreenUtil.setStatusBarStyle(getWindow());
            index = 6;
        }

        // Runs for every click, unknown ids included, so the checks are re-synced with the stored
        // values before the event is reported.
        refreshChecks();
        AppLogHelper.reportEvent("BackgroundColor_click","type", index);
    }
}
