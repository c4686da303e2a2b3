/*
 * Prompt that asks whether cloud sync should be enabled for the account. Each of the two buttons
 * records the choice on userInfo as "1" or "0" and sets sync on or off for the activity's task id.
 * It then either switches from this screen's code 2181 to 2182 in login-sync mode, or marks the
 * activity with the PROMPT activation action and finishes it. Only the enable path sends the sync
 * broadcast.
 */
package com.draberen.common.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draberen.common.sync.R;

import unnamed.AccountConfig;
import unnamed.DebugLog;

public class UserPromptFragment extends BaseFragment {
    private static final String TAG = "UserPromptFragment";

    /**
     * Hidden in onCreateView, so this screen offers no back control in its title bar.
     */
    private View backButton;
    private TextView titleView;
    private Button enableButton;
    private Button disableButton;

    /**
     * Also passed as the source code when switching to screen 2182.
     */
    @Override
    public int getPendingRequestCode() {
        return 2181;
    }

    @Override
    public String getLoginType() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        DebugLog.d(TAG, "onActivityCreated()");
        super.onActivityCreated(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        DebugLog.d(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.common_login_prompt, container, false);
        View titleBar = view.findViewById(R.id.prompt_title_bar);
        backButton = titleBar.findViewById(R.id.back);
        backButton.setVisibility(View.GONE);
        titleView = titleBar.findViewById(R.id.title);
        titleView.setText(getString(R.string.promptTitle));

        enableButton = view.findViewById(R.id.enableCloudService);
        disableButton = view.findViewById(R.id.disableCloudService);

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo.setAgree("1");
                accountManager.setSyncEnabled(activity.getTaskId(),
                        true);
                // The user-data sync broadcast with value 7 is sent only when enabling; the
                // disable path skips it.
                DebugLog.sendUserDataSyncBroadcast(activity, 7);
                // isLoginSyncMode decides between continuing the flow in this activity and closing
                // it; both buttons share this same branch.
                if (isLoginSyncMode()) {
                    activity.switchFragment(getPendingRequestCode(),
                            2182, null);
                } else {
                    activity.setListener(AccountConfig.ActivationAction.PROMPT);
                    activity.finish();
                }
            }
        });

        disableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo.setAgree("0");
                accountManager.setSyncEnabled(activity.getTaskId(),
                        false);
                if (isLoginSyncMode()) {
                    activity.switchFragment(getPendingRequestCode(),
                            2182, null);
                } else {
                    activity.setListener(AccountConfig.ActivationAction.PROMPT);
                    activity.finish();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        DebugLog.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugLog.d(TAG, "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        DebugLog.d(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onResume() {
        DebugLog.d(TAG, "onResume()");
        super.onResume();
        // Both buttons are re-enabled each time the screen resumes, whatever state they were left
        // in.
        enableButton.setEnabled(true);
        disableButton.setEnabled(true);
    }
}
