/*
 * A formatting toolbar whose buttons are addressed by integer type; the presenter sets their
 * checked and enabled states and hears check changes through the listener.
 */
package com.mitara.notes.rtf;

public interface QuickBar {
    interface QuickBarButtonCheckListener {
        void onCheckChanged(int type, boolean status);
    }

    void checkButton(int type, boolean check);
    boolean clickButton(int type);
    boolean isButtonChecked(int type);
    void enableButton(int type, boolean enable);

    void setFormatMode(int mode);

    void show();
    void hide();

    void setOnQuickBarButtonCheckListener(QuickBarButtonCheckListener l);
}
