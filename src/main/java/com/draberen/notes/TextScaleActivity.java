/*
 * Shows a screen with two mutually exclusive text-size choices and stores the chosen scale through
 * NotesUtil. onCreate inflates the layout and binds the header views, initHeader wires the back
 * button and title, and initFontSizeItems binds and colours the two check items. A tap stores a
 * scale of 1.0 or 1.2, then re-derives both check marks from NotesUtil.isDefaultFontSize rather
 * than from the tapped item, and logs an event.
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

public class TextScaleActivity extends SettingStatusBarActivity implements
        View.OnClickListener, CancelAdapt {

    private NotesButton backButton;
    private TextView titleView;

    private ListContentItemCheckCompat defaultSizeItem;
    private ListContentItemCheckCompat largeSizeItem;

    private void initHeader() {
        Resources res = getResources();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // In dark mode the icon goes through SkinManager so it follows the skin; otherwise the
        // drawable is set directly on the image view.
        if (NotesUtil.isDarkMode()) {
            SkinManager.getSharedInstance().setSrc(backButton.getButtonImageView(),
                    com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        } else {
            backButton.getButtonImageView().setImageResource(com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        }

        String title = res.getString(R.string.item_text_scale_setting);
        titleView.setText(title);

    }

    private void initFontSizeItems() {
        defaultSizeItem = findViewById(R.id.font_size_normal_wrapper);
        largeSizeItem = findViewById(R.id.font_size_large_wrapper);

        SkinManager.getSharedInstance().setTextColor(defaultSizeItem.getTitleView(),
                com.draberen.applogdeviceid.R.color.more_item_color_bg);
        SkinManager.getSharedInstance().setTextColor(largeSizeItem.getTitleView(),
                com.draberen.applogdeviceid.R.color.more_item_color_bg);
        // Check marks are synced before the listeners are attached, so the screen opens showing
        // the stored choice.
        updateFontSizeChecked();

        defaultSizeItem.setOnClickListener(this);
        largeSizeItem.setOnClickListener(this);
    }

    /**
     * Exactly one item ends up checked. Any stored scale that isNotesUtil.isDefaultFontSize does
     * not report as default shows the large item checked.
     */
    private void updateFontSizeChecked() {
        if (NotesUtil.isDefaultFontSize()) {
            defaultSizeItem.setChecked(true);
            largeSizeItem.setChecked(false);
        } else {
            defaultSizeItem.setChecked(false);
            largeSizeItem.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        final int id = v.getId();
        // An id matching neither item stores nothing, but the checks are still re-synced and the
        // event still fires.
        if (id == R.id.font_size_normal_wrapper) {
            NotesUtil.setTextScale(1.0f);
        } else if (id == R.id.font_size_large_wrapper) {
            NotesUtil.setTextScale(1.2f);
        }
        updateFontSizeChecked();
        // Example: tapping the large item stores 1.2, isDefaultFontSize then returns false, so the
        // event is reported with type 1.
        AppLogHelper.reportEvent("TextSize_click", "type", NotesUtil.isDefaultFontSize() ? 0 : 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_scale_activity);

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.notes_title);

        // backButton and titleView must already be bound here, because initHeader dereferences
        // both.
        initHeader();
        initFontSizeItems();
    }
}
