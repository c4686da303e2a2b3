/*
 * Builds and shows the note editor's dialogs and its format popup, each from a callback of
 * TextDialogCallbacks. The method names do not match what the methods do: dismissDialog shows the
 * max-length error, showProgress opens the picture chooser, setActionButton shows a folder delete
 * dialog and hideKeyboard closes dialogs. The max-length dialog, picture chooser and popup are
 * built once and reused. The delete and recycle-bin dialogs are rebuilt on every call. Their
 * fields keep the newest instance, so hideKeyboard can close any that is still on screen.
 */
package unnamed;

import com.mitara.notes.base.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.ChoosePictureBottomDialog;

import mitara.app.MenuDialogCompat;

public class NoteDialogManager implements TextDialogCallbacks {

    /**
     * Created on the first showProgress call and reused after that, so its negative-button
     * listener can refer to this same field.
     */
    private ChoosePictureBottomDialog choosePictureDialog;
    /**
     * Replaced on each setActionButton call. hideKeyboard never dismisses it.
     */
    private MenuDialogCompat deleteFolderDialog;

    private AlertDialog maxLengthErrorDialog;
    /**
     * This field and the next hold only the newest dialog of their kind, because each show call
     * overwrites them. An older one still showing cannot be reached by hideKeyboard.
     */
    private MenuDialogCompat move2RecycleBinDialog;
    private MenuDialogCompat deleteToRecycleDialog;


    private Context mContext;

    /**
     * One popup is kept for the whole manager so that bindItem can tell whether it is already
     * open.
     */
    private FormatModePopup popupMenu;



    public NoteDialogManager(Context context) {
        mContext = context;
    }

    /**
     * The null check covers the case where showProgress has never run. The isShowing check makes a
     * repeated call do nothing.
     */
    private void dismissChoosePictureDialog() {
        if (choosePictureDialog != null && choosePictureDialog.isShowing()) {
            choosePictureDialog.dismiss();
        }
    }

    private void dismissMaxLengthDialog() {
        if (maxLengthErrorDialog != null && maxLengthErrorDialog.isShowing()) {
            maxLengthErrorDialog.dismiss();
        }
    }

    private void dismissDeleteFromRecycleBinDialog() {
        if (deleteToRecycleDialog != null && deleteToRecycleDialog.isShowing()) {
            deleteToRecycleDialog.dismiss();
        }
    }

    private void dismissMove2RecycleBinDialog() {
        if (move2RecycleBinDialog != null && move2RecycleBinDialog.isShowing()) {
            move2RecycleBinDialog.dismiss();
        }
    }

    /**
     * The theme is read from NotesUtil.isDarkMode only when the dialog is first built. A later
     * change of mode does not restyle the cached dialog. The null listener on the negative button
     * lets the button simply close the dialog.
     */
    @Override
    public void dismissDialog() {
        if (maxLengthErrorDialog == null) {
            maxLengthErrorDialog = new AlertDialog.Builder(mContext, NotesUtil.isDarkMode() ?
                    R.style.FolderDialogTheme_Dark: AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.note_context_max_length_error_title)
                    .setMessage(R.string.note_context_max_length_error_message)
                    .setNegativeButton(R.string.action_yes, null)
                    .create();
        }
        maxLengthErrorDialog.show();
    }

    @Override
    public void bindItem(View clickView, int style, FormatModePopup.FormatChangeListener
            changeListener) {
        if (popupMenu == null) {
            popupMenu = new FormatModePopup(mContext);
        }
        // A tap while the popup is open is ignored, so it is not shown a second time over itself.
        if (popupMenu.isShowing()) {
            return;
        }
        popupMenu.showAt(clickView, style, changeListener);
    }

    @Override
    public void hideKeyboard() {
        // Each helper checks for null and isShowing, so this can be called at any time, even
        // before any dialog exists.
        dismissMove2RecycleBinDialog();
        dismissDeleteFromRecycleBinDialog();
        dismissChoosePictureDialog();
        dismissMaxLengthDialog();

    }

    @Override
    public void showProgress() {
        if (choosePictureDialog == null) {
            choosePictureDialog = new ChoosePictureBottomDialog(mContext, 1, 16);
        }
        // When both DeviceModelInfo checks pass, the gallery opens directly and the chooser is
        // never shown.
        if (DeviceModelInfo.isSmartisanLikeDevice() && DeviceModelInfo.isMitaRa15()) {

            // 直接去相册
            choosePictureDialog.goGalleryDirectly();
        } else {

            choosePictureDialog.show();
            // The cancel listener is set again on every show. It dismisses the shared chooser
            // instance.
            choosePictureDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    choosePictureDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void setActionButton(int action, View.OnClickListener listener) {
        deleteFolderDialog = new MenuDialogCompat(mContext);
        // An action of 1 selects the single-folder title. Any other value selects the delete-all
        // title.
        deleteFolderDialog.setTitle(action == 1 ?
                R.string.folder_delete_dialog_txt : R.string.folder_deleteall_dialog_title_txt);
        deleteFolderDialog.setPositiveButton(R.string.delete_note_confirm, listener);
        deleteFolderDialog.show();

    }

    @Override
    public void showDeleteFromRecycleBinDialog(View.OnClickListener listener) {
        // Each call builds a fresh dialog. Its cancel listener dismisses whatever instance the
        // field holds when the button is clicked.
        deleteToRecycleDialog = new MenuDialogCompat(mContext);
        deleteToRecycleDialog.setTitle(R.string.folder_delete_dialog_txt);
        deleteToRecycleDialog.setPositiveButton(R.string.delete_note_confirm, listener);
        deleteToRecycleDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteToRecycleDialog.dismiss();

            }
        });
        deleteToRecycleDialog.show();
    }

    @Override
    public void showEditRtfConfirmDialog(DialogInterface.OnClickListener listener) {
        // Dark mode is checked on every call, unlike the cached max-length dialog.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(mContext,
                        NotesUtil.isDarkMode() ?
                        R.style.FolderDialogTheme_Dark : R.style.FolderDialogTheme);
        builder.setTitle(R.string.restore_dialog_title_txt);
        builder.setMessage(R.string.remove_rtf_style_conform_message);
        builder.setPositiveButton(R.string.action_yes, listener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public void showMove2RecycleBinDialog(View.OnClickListener listener) {
        move2RecycleBinDialog = new MenuDialogCompat(mContext);
        move2RecycleBinDialog.setTitle(R.string.delete_dialog_confirm);
        move2RecycleBinDialog.setPositiveButton(R.string.delete_note_confirm, listener);
        move2RecycleBinDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                move2RecycleBinDialog.dismiss();

            }
        });
        move2RecycleBinDialog.show();
    }

    @Override
    public void showTextBoomConfirmDialog(DialogInterface.OnClickListener listener) {
        // No theme is passed here, so the context's default dialog theme applies.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.restore_dialog_title_txt);
        builder.setMessage(R.string.text_boom_dialog_message);
        builder.setPositiveButton(R.string.action_yes, listener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public void showTextBoomNotExistDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.alert_dialog_title_notice);
        builder.setMessage(R.string.alert_dialog_msg_text_boom_not_exist);
        builder.setPositiveButton(R.string.alert_dialog_action_install, listener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
