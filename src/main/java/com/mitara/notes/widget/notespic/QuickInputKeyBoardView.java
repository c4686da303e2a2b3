/*
 * A formatting toolbar of six `InputButton`s that runs in rich-text mode (`mFormatMode` 1) or
 * markdown mode (2). Buttons are looked up in `onFinishInflate` and get their click listener in
 * `onAttachedToWindow`, so inflation must finish before the view is attached. Callers address
 * buttons by logical id: 0..5 in rich-text mode and 10..14 in markdown mode. `getButtonById` and
 * `getIdByButton` translate between views and ids according to the current mode. A click reports
 * its id and selection state to the listener and then logs an analytics event. `setFormatMode`
 * clears button state and restyles every button.
 */
package com.mitara.notes.widget.notespic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.rtf.FormatBarView;
import com.mitara.notes.widget.InputButton;

import com.draberen.applogdeviceid.AppLogHelper;
import unnamed.ViewFinder;
import unnamed.ChildViewFinder;

/**
 * Until `setFormatMode` is called the mode is -1. In that state every id lookup returns null, so
 * `checkButton`, `enableButton`, `clickButton` and `isButtonChecked` do nothing or return false,
 * while the styling falls back to rich text.
 */
public class QuickInputKeyBoardView extends LinearLayout implements View.OnClickListener, FormatBarView {
    private InputButton mTitleButton;
    private InputButton mCenterButton;
    private InputButton mListButton;
    private InputButton mBoldButton;
    private InputButton mQuoteButton;
    private InputButton mTodoListButton;
    /**
     * Filled in `onFinishInflate` and iterated by the attach, reset and styling loops; it is null
     * before inflation.
     */
    private InputButton[] mButtons;

    /**
     * -1 means no mode yet, 1 means rich text and 2 means markdown.
     */
    private int mFormatMode = -1;
    private FormatBarView.OnQuickBarButtonCheckListener mOnQuickBarButtonCheckListener;
    /**
     * Loaded from resources in every constructor, before inflation, so `onFinishInflate` can
     * already style the buttons with them.
     */
    private float mMarkdownTextSize = 0;
    private float mRtfTextSize = 0;
    private int mRtfTextPaddingBottom = 0;
    private ColorStateList mMarkdownColorList;
    private ColorStateList mRtfColorList;
    /**
     * Accessibility descriptions used only in markdown mode; rich-text mode clears them to "".
     */
    private String mBlindMdTitleText;
    private String mBlindMdCenterText;
    private String mBlindMdListText;
    private String mBlindMdBoldText;
    private String mBlindMdQuoteText;

    public QuickInputKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColorStateList(context);
    }

    public QuickInputKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColorStateList(context);
    }

    public QuickInputKeyBoardView(Context context) {
        super(context);
        initColorStateList(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleButton = (InputButton) ViewFinder.findView(this, R.id.mdTitle);
        mBoldButton = (InputButton) ViewFinder.findView(this, R.id.mdBold);
        mListButton = (InputButton) ViewFinder.findView(this, R.id.mdList);
        mQuoteButton = (InputButton) ViewFinder.findView(this, R.id.mdQuite);
        mCenterButton = (InputButton) ViewFinder.findView(this, R.id.mdCenter);
        mTodoListButton = (InputButton) ViewFinder.findView(this, R.id.todo_list);
        mButtons = new InputButton[] {
            mTitleButton,
            mBoldButton,
            mListButton,
            mQuoteButton,
            mCenterButton,
            mTodoListButton
        };
        // The mode is still -1 here, so the buttons receive rich-text styling.
        setButtonBackground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Depends on `onFinishInflate` having filled `mButtons`.
        for (InputButton btn : mButtons) {
            btn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof InputButton) {
            int id = getIdByButton((InputButton) v);
            // Passes the view's selection state as it stands at click time; this method does not
            // toggle it.
            if (id != -1 && mOnQuickBarButtonCheckListener != null) {
                mOnQuickBarButtonCheckListener.onCheck(id, v.isSelected());
            }
            // Markdown ids 10..14 map to analytics types 1..5 (id minus 9).
            int mdType = -1;
            if (id == 10) {
                mdType = 1;
            } else if (id == 11) {
                mdType = 2;
            } else if (id == 12) {
                mdType = 3;
            } else if (id == 13) {
                mdType = 4;
            } else if (id == 14) {
                mdType = 5;
            }
            if (mdType != -1) {
                AppLogHelper.reportEvent("MK_format_set", "type", mdType);
            } else {
                // Rich-text ids 0..5 map to types 1..6 (id plus 1); for example, bold id 3 logs
                // type 4. With mode -1, `getIdByButton` returns 0..5, so these events still fire.
                int rtfType = -1;
                if (id == 3) {
                    rtfType = 4;
                } else if (id == 0) {
                    rtfType = 1;
                } else if (id == 1) {
                    rtfType = 2;
                } else if (id == 2) {
                    rtfType = 3;
                } else if (id == 4) {
                    rtfType = 5;
                } else if (id == 5) {
                    rtfType = 6;
                }
                if (rtfType != -1) {
                    AppLogHelper.reportEvent("RTF_format_set", "type", rtfType);
                }
            }
        }
    }

    @Override
    public void checkButton(int id, boolean check) {
        // Does nothing for ids that have no button in the current mode.
        InputButton button = getButtonById(id);
        if (button != null) {
            button.setSelected(check);
        }
    }

    @Override
    public void enableButton(int id, boolean enable) {
        TextView button = getButtonById(id);
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean clickButton(int id) {
        // `performClick` runs `onClick`, so the listener call and analytics event follow. Returns
        // false when the id is unmapped or the button is disabled.
        InputButton button = getButtonById(id);
        if (button != null && button.isEnabled()) {
            button.performClick();
            return true;
        }
        return false;
    }

    @Override
    public void setOnQuickBarButtonCheckListener(FormatBarView.OnQuickBarButtonCheckListener l) {
        mOnQuickBarButtonCheckListener = l;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isButtonChecked(int id) {
        View button = getButtonById(id);
        if (button != null) {
            return button.isSelected();
        }
        return false;
    }

    @Override
    public void setFormatMode(int mode) {
        // Acts only on a real change: it clears every selection, re-enables every button, then
        // applies the new mode's styling.
        if (mFormatMode != mode) {
            mFormatMode = mode;
            reset();
            setButtonBackground();
        }
    }

    private boolean isMarkDownMode() {
        return mFormatMode == 2;
    }

    private boolean isRtfMode() {
        return mFormatMode == 1;
    }

    private void reset() {
        for (InputButton btn : mButtons) {
            btn.setSelected(false);
            btn.setEnabled(true);
        }
    }

    private void initColorStateList(Context context) {
        Resources res = context.getResources();
        mMarkdownTextSize = res.getDimension(R.dimen.button_text_size);
        mRtfTextSize = res.getDimension(R.dimen.rtf_button_text_size);
        mRtfTextPaddingBottom = (int) res.getDimension(R.dimen.rtf_button_text_bottom);
        mBlindMdTitleText = res.getString(R.string.blind_markdown_title_text);
        mBlindMdCenterText = res.getString(R.string.blind_markdown_center_text);
        mBlindMdListText = res.getString(R.string.blind_markdown_list_text);
        mBlindMdBoldText = res.getString(R.string.blind_markdown_bold_text);
        mBlindMdQuoteText = res.getString(R.string.blind_markdown_quote_text);
    }

    // Rich text ids are 0..5, markdown ids are the same offset by 10
    private InputButton getButtonById(int id) {
        if (isRtfMode()) {
            switch (id) {
                case 5:
                    return mTodoListButton;
                case 0:
                    return mTitleButton;
                case 2:
                    return mListButton;
                case 3:
                    return mBoldButton;
                case 1:
                    return mCenterButton;
                case 4:
                    return mQuoteButton;
            }
        } else if (isMarkDownMode()) {
            switch (id) {
                case 10:
                    return mTitleButton;
                case 12:
                    return mListButton;
                case 13:
                    return mBoldButton;
                case 14:
                    return mQuoteButton;
                case 11:
                    return mCenterButton;
            }
        }
        return null;
    }

    /**
     * Inverse of `getButtonById`; for example, the bold view gives 3, or 13 in markdown mode.
     */
    private int getIdByButton(InputButton v) {
        int id = -1;
        int viewId = v.getId();
        if (viewId == R.id.mdTitle) {
            id = 0;
        } else if (viewId == R.id.mdBold) {
            id = 3;
        } else if (viewId == R.id.mdList) {
            id = 2;
        } else if (viewId == R.id.mdQuite) {
            id = 4;
        } else if (viewId == R.id.mdCenter) {
            id = 1;
        } else if (viewId == R.id.todo_list) {
            id = 5;
        }
        if (isMarkDownMode()) {
            return id + 10;
        }
        return id;
    }

    private void setButtonBackground() {
        // Any mode other than 2, including the initial -1, gets rich-text styling.
        if (mFormatMode == 2) {
            setMarkDownBackground();
        } else {
            setRichTextBackground();
        }
    }

    private void setRichTextBackground() {
        SkinManager.getSharedInstance().setBackground(mTitleButton, R.drawable.richtext_btn_selector_title);
        SkinManager.getSharedInstance().setBackground(mCenterButton, R.drawable.richtext_btn_selector_center);
        SkinManager.getSharedInstance().setBackground(mListButton, R.drawable.richtext_btn_selector_list);
        SkinManager.getSharedInstance().setBackground(mBoldButton, R.drawable.richtext_btn_selector_bold);
        SkinManager.getSharedInstance().setBackground(mQuoteButton, R.drawable.richtext_btn_selector_quote);
        mTodoListButton.setVisibility(View.VISIBLE);
        for (InputButton btn : mButtons) {
            btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRtfTextSize);
            SkinManager.getSharedInstance().setTextColor(btn, R.color.rtf_btn_color_bg);
            // Only the bottom padding changes; the markdown styling resets it to 0.
            btn.setPadding(
                btn.getPaddingLeft(),
                btn.getPaddingTop(),
                btn.getPaddingRight(),
                mRtfTextPaddingBottom
            );
            btn.setIsRtf(true);
        }
        mTitleButton.setText(R.string.rtf_button_title);
        mCenterButton.setText(R.string.rtf_button_center);
        mListButton.setText(R.string.rtf_button_list);
        mBoldButton.setText(R.string.rtf_button_bold);
        mQuoteButton.setText(R.string.rtf_button_quite);
        mTitleButton.setContentDescription("");
        mCenterButton.setContentDescription("");
        mListButton.setContentDescription("");
        mBoldButton.setContentDescription("");
        mQuoteButton.setContentDescription("");
        // Markdown styling never sets the container background, so it stays transparent after
        // switching from rich text.
        setBackgroundResource(android.R.color.transparent);
    }

    private void setMarkDownBackground() {
        SkinManager.getSharedInstance().setBackground(mTitleButton, R.drawable.markdown_btn_selector_left);
        SkinManager.getSharedInstance().setBackground(mCenterButton, R.drawable.markdown_btn_selector_left);
        SkinManager.getSharedInstance().setBackground(mListButton, R.drawable.markdown_btn_selector_center);
        SkinManager.getSharedInstance().setBackground(mBoldButton, R.drawable.markdown_btn_selector_center);
        SkinManager.getSharedInstance().setBackground(mQuoteButton, R.drawable.markdown_btn_selector_right);
        mTodoListButton.setVisibility(View.GONE);
        for (InputButton btn : mButtons) {
            btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMarkdownTextSize);
            SkinManager.getSharedInstance().setTextColor(btn, R.color.markdown_btn_color_bg);
            btn.setPadding(
                btn.getPaddingLeft(),
                btn.getPaddingTop(),
                btn.getPaddingRight(),
                0
            );
            btn.setIsRtf(false);
        }
        mTitleButton.setText(R.string.mark_down_title);
        mCenterButton.setText(R.string.mark_down_center);
        mListButton.setText(R.string.mark_down_list);
        mBoldButton.setText(R.string.mark_down_bold);
        mQuoteButton.setText(R.string.mark_down_quite);
        mTitleButton.setContentDescription(mBlindMdTitleText);
        mCenterButton.setContentDescription(mBlindMdCenterText);
        mListButton.setContentDescription(mBlindMdListText);
        mBoldButton.setContentDescription(mBlindMdBoldText);
        mQuoteButton.setContentDescription(mBlindMdQuoteText);
    }
}
