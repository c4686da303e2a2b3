/*
 * Builds an alert dialog whose view holds one text field, reachable through getEditText. The
 * field's trimmed text is kept to at most 85 Unicode code points by replacing longer text with its
 * first 85 code points.
 */
package com.mitara.notes.folder;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mitara.notes.R;
import com.mitara.notes.utils.NStringUtils;

public class FolderDialogBuilder extends AlertDialog.Builder{

    private Activity mActivity;

    private EditText mEditText;
    private static final int MAX_LEN = 85;

    public FolderDialogBuilder(Activity activity) {
        super(activity);
        mActivity = activity;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.edit_text_alert_dialog_layout, null);
        mEditText = (EditText) view.findViewById(R.id.alert_dialog_et);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces do not count toward the limit, but once text is
                // clipped they are lost, because the clip is taken from the trimmed string.
                String content = s.toString().trim();
                // limit by code points so surrogate pairs are not split
                int codesPoints[] = NStringUtils.toCodePoints(content);
                if (codesPoints.length > MAX_LEN) {
                    String clip = new String(codesPoints, 0, MAX_LEN);
                    // setText runs this watcher again, but the clipped text is within the limit,
                    // so it is not clipped twice.
                    mEditText.setText(clip);
                    // Puts the cursor at the end, after the replaced text.
                    mEditText.setSelection(mEditText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setView(view);
    }

    public EditText getEditText() {
        return mEditText;
    }
}
