/*
 * Builds a bottom-sheet menu from the menu_dialog layout. It holds a title bar whose left and
 * right buttons both act as the negative button, an OK button that setPositiveButton makes
 * visible, and a list that setContentAdapter shows and fills. Only one title-bar button is visible
 * at a time. updateButtonVisibility picks it from a global system setting, at construction and
 * again whenever the window gains focus. Text and listeners always go to both buttons, so the
 * choice of side never changes what a press does.
 */
package mitara.app;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.StringRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.draberen.notes.skin.framework.SkinManager;
import com.nortaza.api.compat.R;

import smartisan.widget.MenuDialogTitleBar;
import smartisan.widget.ShadowButton;

import unnamed.ShrinkButtonAdapter;

/**
 * 底部弹出的菜单对话框，包含标题栏、确认按钮和内容列表。
 */
public class MenuDialogX extends BottomSheetDialog {
    private MenuDialogTitleBar titleBar;
    private ShadowButton okButton;
    private ListView contentList = null;
    /**
     * Default action for both title-bar buttons until setNegativeButton(listener) replaces it.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private Context context;

    public MenuDialogX(Context context) {
        super(context, R.style.MenuDialogThemeX);
        // Stored before initViews because updateButtonVisibility reads the content resolver
        // through this field; the reverse order would dereference a null context.
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.menu_dialog);
        titleBar = findViewById(R.id.menu_dialog_title_bar);
        titleBar.forceRequestAccessibilityFocusWhenAttached(false);
        titleBar.setOnRightButtonClickListener(dismissListener);
        titleBar.setOnLeftButtonClickListener(dismissListener);
        updateButtonVisibility();
        okButton = findViewById(R.id.btn_ok);
        contentList = findViewById(R.id.content_list);
        SkinManager.getSharedInstance().setTextColor(titleBar.getRightButton(), R.color.small_button_standard_text_color);
        SkinManager.getSharedInstance().setBackground(titleBar.getRightButton(), R.drawable.selector_small_btn_standard);
    }

    private void updateButtonVisibility() {
        // A missing setting reads as 1 and shows the right button; only a stored 0 shows the left
        // one instead.
        boolean isRightHandMode = Settings.Global.getInt(context.getContentResolver(), "one_hand_mode", 1) == 0;
        if (isRightHandMode) {
            titleBar.setLeftButtonVisibility(View.VISIBLE);
            titleBar.setRightButtonVisibility(View.INVISIBLE);
        } else {
            titleBar.setLeftButtonVisibility(View.INVISIBLE);
            titleBar.setRightButtonVisibility(View.VISIBLE);
        }
    }

    public void setNegativeButton(@StringRes int textId, View.OnClickListener listener) {
        setNegativeButton(context.getText(textId), listener);
    }

    public void setContentAdapter(ShrinkButtonAdapter adapter) {
        contentList.setVisibility(View.VISIBLE);
        contentList.setAdapter(adapter);
        // Forces the height to wrap the list's rows and gives the adapter a back-reference to this
        // dialog.
        contentList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adapter.setDialog(this);
    }


    public void setPositiveButton(@StringRes int textId, View.OnClickListener listener) {
        setPositiveButton(context.getText(textId), listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        titleBar.setRightButtonText(text);
        titleBar.setLeftButtonText(text);
        setNegativeButton(listener);
    }

    public void setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(text);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-read on regaining focus, so a change to the setting made while another window was in
        // front takes effect.
        if (hasFocus) {
            updateButtonVisibility();
        }
    }

    public void setNegativeButton(View.OnClickListener listener) {
        titleBar.setOnRightButtonClickListener(listener);
        titleBar.setOnLeftButtonClickListener(listener);
    }

    @Override
    public void setTitle(@StringRes int stringRes) {
        // Sets both the dialog's own window title and the visible text in the custom title bar.
        super.setTitle(stringRes);
        titleBar.setTitle(context.getText(stringRes));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleBar.setTitle(title);
    }

}
