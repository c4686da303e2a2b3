/*
 * Builds a notice screen with a title bar and a description whose text is formatted with a task
 * name chosen from the host activity's getTaskId. It declares the tag "LoginOrRegisterFragment"
 * and request code 2178, and its remaining lifecycle callbacks only log.
 */
package com.draberen.common.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.common.sync.R;
import com.mitara.notes.widget.NotesButton;

import unnamed.DebugLog;

public class LoginOrRegisterFragment extends BaseFragment {
    private TextView titleView;
    private TextView descriptionView;
    private NotesButton backButton;

    @Override
    public int getPendingRequestCode() {
        return 2178;
    }

    /**
     * AccountsActivity uses this value as the fragment's tag when replacing the container.
     */
    @Override
    public String getLoginType() {
        return "LoginOrRegisterFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.d("LoginOrRegisterFragment", "onActivityCreated()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugLog.d("LoginOrRegisterFragment", "onCreateView()");

        rootView = inflater.inflate(R.layout.common_accounts_notice, container, false);

        View titleBar = rootView.findViewById(R.id.notice_title_bar);
        titleView = titleBar.findViewById(R.id.title);
        titleView.setText(getString(R.string.smartisan_mover));
        // The test is strictly greater than 1.10: a scale of 1.15 gives 1, while 1.10 itself keeps
        // the default layout.
        int fontSizeType = getResources().getConfiguration().fontScale > 1.10f ? 1 : 0;
        if (fontSizeType == 1) {
            // With a large font scale, place the title right of the back button
            int left = (int) (getResources().getDimension(R.dimen.s_a_back_marginLeft));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.back);
            titleView.setLayoutParams(layoutParams);
        }
        backButton = titleBar.findViewById(R.id.back);

        descriptionView = (TextView) rootView
                .findViewById(R.id.description_content);

        // The note string is the default; task id 2 selects the calendar string, 3 selects note
        // again, and any other id keeps the default.
        String task = getString(R.string.note);
        if (activity.getTaskId() == 2) {
            task = getString(R.string.calender);
        } else if (activity.getTaskId() == 3) {
            task = getString(R.string.note);
        }
        // description_content is a format string whose single argument is the chosen task name.
        descriptionView.setText(String.format(getString(R.string.description_content), task));
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("LoginOrRegisterFragment", "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.d("LoginOrRegisterFragment", "onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugLog.d("LoginOrRegisterFragment", "onDetach()");
    }
}
