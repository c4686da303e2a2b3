/*
 * Shows a two-option screen for picking the notes footer style, stored as the footer-normal flag
 * in NotesSettings. onCreate inflates the layout and looks up the back button and title before
 * bindViews, setupToolbar and adjustTextSize run, since all three use those views. Tapping a row
 * shows its check mark, hides the other and writes the flag at once, with no separate save step.
 */
package com.draberen.notes;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.NotesSettings;
import unnamed.UpgradeStatus;

/**
 * Implements CancelAdapt, the AutoSize library marker that leaves this screen out of its automatic
 * density adaptation, so sizes here follow the system values that adjustTextSize works from.
 */
public class FooterSwitchActivity extends SettingStatusBarActivity implements CancelAdapt {
    private NotesButton backButton;
    private TextView titleView;

    private RelativeLayout optionOneLayout = null;
    private RelativeLayout optionTwoLayout = null;
    private ImageView optionOneCheck = null;
    private ImageView optionTwoCheck = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footer_switch);
        backButton =  findViewById(R.id.set_back_button);
        titleView = findViewById(R.id.title_text);
        bindViews();
        setupToolbar();
        adjustTextSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so these animations replace the default transition when this
        // screen closes.
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    private void setupToolbar() {
        Resources res = getResources();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String titleText = res.getString(R.string.footer_switch_title);
        titleView.setText(titleText);
    }

    private void bindViews() {
        optionOneCheck = findViewById(R.id.footer_check_status_1);
        optionOneLayout = findViewById(R.id.footer_option_1);
        optionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneCheck.setVisibility(View.VISIBLE);
                optionTwoCheck.setVisibility(View.GONE);
                NotesSettings.setFooterNormal(FooterSwitchActivity.this,true);
            }
        });
        optionTwoCheck = findViewById(R.id.footer_check_status_2);
        optionTwoLayout = findViewById(R.id.footer_option_2);
        optionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneCheck.setVisibility(View.GONE);
                optionTwoCheck.setVisibility(View.VISIBLE);
                NotesSettings.setFooterNormal(FooterSwitchActivity.this,false);
            }
        });
        // Syncs the marks to the stored flag before any tap: true checks option one, false checks
        // option two, so exactly one mark is visible.
        if (NotesSettings.isFooterNormal(FooterSwitchActivity.this)) {
            optionOneCheck.setVisibility(View.VISIBLE);
            optionTwoCheck.setVisibility(View.GONE);
        } else {
            optionOneCheck.setVisibility(View.GONE);
            optionTwoCheck.setVisibility(View.VISIBLE);
        }
    }



    public void adjustTextSize() {
        float scaledDensity = getResources().getConfiguration().fontScale;
        // Divides out the system font scale to get the unscaled pixel size; for example 36px at a
        // scale of 1.2 gives 30px.
        float origin = titleView.getTextSize()/scaledDensity;
        // When the skip flag is set, the title drops to the unscaled size whatever the font scale
        // is.
        if (UpgradeStatus.isSkipTextScale(this)) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,origin);
        } else if (scaledDensity == 1.2F) {
            if (UpgradeStatus.isLargeTextMode(this)) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,origin);
            }
        } else if (scaledDensity >= 1.3F) {
            if (UpgradeStatus.isExtraLargeTextMode(this)) {
                // Extra-large mode applies a fixed 1.2 factor instead of the system scale, e.g.
                // 39px at 1.3 becomes 30px times 1.2, that is 36px.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (origin * 1.2F));
            } else if (UpgradeStatus.isLargeTextMode(this)) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, origin);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, origin);
            }
        }
    }
}
