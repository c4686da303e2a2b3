/*
 * Privacy settings screen with a personal ad recommendation switch and a link to the system
 * permission terms. onCreate sets the layout, then wires the switch and the link, then the title
 * bar. Leaving the screen, by finish or by back, plays the exit animation the caller passed in the
 * intent, or a default slide.
 */
package com.draberen.notes;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draberen.common.sync.widget.SettingItemSwitch;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.AdSdkManager;
import unnamed.AiEventReporter;
import unnamed.CustomToast;

public class PrivacySettingsActivity extends SettingStatusBarActivity implements CancelAdapt {
    private void setupTitleBar() {
        Resources resources = getResources();
        NotesButton notesButton = findViewById(R.id.button_back);
        notesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacySettingsActivity.this.finish();
            }
        });
        if (NotesUtil.isDarkMode()) {
            SkinManager.getSharedInstance().setSrc(notesButton.getButtonImageView(), com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        } else {
            notesButton.getButtonImageView().setImageResource(com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        }
        ((TextView) findViewById(R.id.setting_title_middle)).setText(resources.getString(2131952779));
    }

    private void setupPersonalAdSwitch() {
        SettingItemSwitch settingItemSwitch = findViewById(R.id.setting_item_personal_ad);
        settingItemSwitch.setTitle(2131952745);
        settingItemSwitch.setSubTitle(2131952744);
        // The switch starts from the setting stored in AdSdkManager.
        settingItemSwitch.setChecked(AdSdkManager.INSTANCE.isPersonalRecommendEnabled());
        settingItemSwitch.setOnSettingItemListener(new SettingItemSwitch.OnSettingItemListener() {
            @Override
            public void onSettingItemChanged(SettingItemSwitch sis, boolean isChecked) {
                String reportValue;
                int toastTextId;
                // Turning the switch off reports "0" and shows one toast text, and turning it on
                // reports "1" and shows the other; the new value is stored in AdSdkManager between
                // the report and the toast.
                if (!isChecked) {
                    reportValue = "0";
                    toastTextId = 2131953298;
                } else {
                    reportValue = "1";
                    toastTextId = 2131953299;
                }
                AiEventReporter.INSTANCE.reportClick("ad_personal_recommend", "ad_setting", "setting_page", reportValue);
                AdSdkManager.INSTANCE.setPersonalRecommend(isChecked);
                CustomToast.makeText(PrivacySettingsActivity.this, toastTextId, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.setting_item_ad_system_clause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app web screen through an implicit action with the default
                // category, passing the terms page address and a hide flag.
                Intent intent = new Intent("com.draberen.notes.web");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("hide", true);
                intent.putExtra("url", "https://www.notes-vendor.example/upc/system_authority");
                PrivacySettingsActivity.this.startActivity(intent);
            }
        });
    }

    private void applyExitAnimation() {
        try {
            int[] intArrayExtra = null;
            // Uses the caller's pair from the ANIM_RESOURCE_ID extra as the enter and exit
            // animations; a missing intent or extra falls back to the default slide. An array
            // shorter than two throws into the catch, and then no transition is overridden at all.
            if (!(getIntent() == null || (intArrayExtra = getIntent().getIntArrayExtra("mitara.intent.extra.ANIM_RESOURCE_ID")) == null)) {
                overridePendingTransition(intArrayExtra[0], intArrayExtra[1]);
            }
            if (intArrayExtra == null) {
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish so it applies to this exit.
        applyExitAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applyExitAnimation();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set first because both setup methods look up views in it.
        setContentView(2131493324);
        setupPersonalAdSwitch();
        setupTitleBar();
    }
}
