/*
 * Lists the app's legal entries as tappable rows. A single click listener, this activity,
 * dispatches by view id: four rows open LawDetailActivity with the matching type, the back button
 * finishes, and the last row sends an implicit web intent. onCreate binds the rows, then asks
 * CloudAccountManager whether the user is logged in to decide whether that last row appears, and
 * finally sets up the title bar.
 */
package com.draberen.notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.ScreenUtils;
import unnamed.CloudAccountManager;

public class LawInformationActivity extends SettingStatusBarActivity implements View.OnClickListener,CancelAdapt{
    private TextView titleView;
    private NotesButton backButton;
    private NotesButton optionButton;
    private RelativeLayout userAgreementItem;
    private RelativeLayout privacyPolicyItem;
    private RelativeLayout permissionOverviewItem;
    private RelativeLayout sdkOverviewItem;
    private RelativeLayout smartisanTvItem;

    private CloudAccountManager privacyManager = null;

    /**
     * Requires backButton and titleView already bound by onCreate.
     */
    private void initTitleBar() {
        backButton.setOnClickListener(this);
        titleView.setText(R.string.set_about_item_title);
        if (ScreenUtils.isLargeScreen(this)) {
            int paddingLeft = (int) (getResources().getDimension(R.dimen.exception_tips_padding_left));
            titleView.setPadding(paddingLeft, titleView.getPaddingTop(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here, such as the option button's, do nothing.
        switch (v.getId()) {
            case R.id.title_back_button:
                finish();
                break;
            case R.id.user_agreement_item:
                LawDetailActivity.startUserAgreement(this);
                break;
            case R.id.privacy_police_item:
                LawDetailActivity.startPrivacyPolicy(this);
                break;
            case R.id.permission_overview_item:
                LawDetailActivity.startPermissionOverview(this);
                break;
            case R.id.sdk_overview_item:
                LawDetailActivity.startSdkOverview(this);
                break;
            case R.id.smartisan_tv_item:
                // Implicit intent by action name: any activity that declares this action in the
                // default category handles it. It receives a fixed page URL and a "hide" flag set
                // to true.
                Intent toTv = new Intent("com.draberen.notes.web");
                toTv.addCategory(Intent.CATEGORY_DEFAULT);
                toTv.putExtra("hide",true);
                toTv.putExtra("url", "https://www.tv.example/upc");
                startActivity(toTv);
                break;
            default:

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_setting_law_information);
        titleView = findViewById(R.id.title_textView_title);
        backButton = findViewById(R.id.title_back_button);
        optionButton = findViewById(R.id.title_option_button);
        userAgreementItem = findViewById(R.id.user_agreement_item);
        privacyPolicyItem = findViewById(R.id.privacy_police_item);
        permissionOverviewItem = findViewById(R.id.permission_overview_item);
        sdkOverviewItem = findViewById(R.id.sdk_overview_item);
        smartisanTvItem = findViewById(R.id.smartisan_tv_item);
        userAgreementItem.setOnClickListener(this);
        privacyPolicyItem.setOnClickListener(this);
        permissionOverviewItem.setOnClickListener(this);
        sdkOverviewItem.setOnClickListener(this);
        smartisanTvItem.setOnClickListener(this);
        privacyManager = CloudAccountManager.getInstance(getApplicationContext());
        // When logged in, the extra row appears below the SDK row, so the SDK row takes the
        // middle-row background. Otherwise the SDK row is last and takes the bottom-row
        // background, and the extra row is removed from the layout. A null manager counts as
        // logged out.
        if (privacyManager != null && privacyManager.isLogin2()){
            sdkOverviewItem.setBackgroundResource(R.drawable.more_item_middle);
            smartisanTvItem.setVisibility(View.VISIBLE);
        }else {
            sdkOverviewItem.setBackgroundResource(R.drawable.setting_item_down);
            smartisanTvItem.setVisibility(View.GONE);
        }
        initTitleBar();
    }

    /**
     * Always answers false to the base-class permission query.
     */
    @Override
    public boolean shouldCheckMustPermission() {
        return false;
    }
}
