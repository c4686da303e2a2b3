/*
 * Declares the UI operations that a text-editing screen's host must provide. These are
 * confirmation and notice dialogs, a progress indicator, an action button, binding of format
 * options, keyboard hiding and dialog dismissal. Dialog methods take click listeners, so the
 * implementer controls how dialogs are shown while the caller decides what a confirmation does.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

public interface TextDialogCallbacks {

    /**
     * 显示移动到回收站确认弹框
     */
    public void showMove2RecycleBinDialog(View.OnClickListener clickListener);

    /**
     * 显示删除文本提示框
     */
    public void showDeleteFromRecycleBinDialog(View.OnClickListener clickListener);

    /**
     * 显示正在处理对话框
     */
    public void showProgress();

    /**
     * 设置按钮的显示及响应事件
     *
     * @param text     按钮显示文字
     * @param listener 按钮点击响应处理器
     */
    public void setActionButton(int text, View.OnClickListener listener);

    /**
     * 绑定选项
     */
    public void bindItem(View container, int index, FormatModePopup.FormatChangeListener listener);

    /**
     * 隐藏键盘
     */
    public void hideKeyboard();

    /**
     * 显示富文本兼容提示
     * @param callback 点击功能回调
     */
    public void showEditRtfConfirmDialog(DialogInterface.OnClickListener callback);

    /**
     * 显示爆炸确认弹框
     */
    public void showTextBoomConfirmDialog(DialogInterface.OnClickListener callback);

    /**
     * 显示爆炸内容不存在弹框
     */
    public void showTextBoomNotExistDialog(DialogInterface.OnClickListener callback);

    /**
     * 隐藏弹框
     */
    public void dismissDialog();
}
