/*
 * Reuses the shared notes setting screen and shows a release title bar over it, with a styled
 * status bar, a title and a back button that finishes the activity.
 */
package com.draberen.notes;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draberen.applogdeviceid.R;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.NotesSettingActivity;
import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.ScreenUtil;

public class RlsSettingActivity extends NotesSettingActivity implements CancelAdapt {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ScreenUtil.setStatusBarStyle(getWindow());
        // Looked up after super.onCreate, whose layout holds this bar; it is made visible here.
        View findViewById = findViewById(R.id.titlebar_in_release);
        findViewById.setVisibility(View.VISIBLE);
        Resources resources = getResources();
        TextView textView = findViewById.findViewById(R.id.setting_title_middle);
        NotesButton notesButton = findViewById.findViewById(R.id.button_back);
        textView.setText(resources.getString(2131953100));
        notesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RlsSettingActivity.this.finish();
            }
        });
        // The back icon always goes through SkinManager here, with no dark mode check.
        SkinManager.getSharedInstance().setSrc(notesButton.getButtonImageView(), R.drawable.setting_btn_back);
    }
}
