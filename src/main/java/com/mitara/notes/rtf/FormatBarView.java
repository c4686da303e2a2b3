package com.mitara.notes.rtf;

/**
 * The editor's format bar as the rich-text controller drives it: buttons by id are checked,
 * enabled or clicked, the bar is shown or hidden and switched between format modes, and a
 * listener hears each button the user checks.
 */
public interface FormatBarView {
    interface OnQuickBarButtonCheckListener {
        void onCheck(int id, boolean checked);
    }

    void checkButton(int id, boolean check);

    void enableButton(int id, boolean enable);

    boolean clickButton(int id);

    boolean isButtonChecked(int id);

    void setOnQuickBarButtonCheckListener(OnQuickBarButtonCheckListener listener);

    void setFormatMode(int mode);

    void show();

    void hide();
}
