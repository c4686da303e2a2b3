/*
 * Shows a two-button confirmation dialog before identity verification. onCreate sets the layout,
 * looks up the views, and then wires the buttons. The cancel button and a dialog-level cancel both
 * reach listener.onCancel; the confirm button reaches onConfirm. Each button then dismisses the
 * dialog. show() does nothing while the host activity is finishing.
 */
package com.bytedance.bdturing.identityverify;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.bdturing.R;

import unnamed.VerifyManager;

/**
 * @description: 实名信息验证弹窗
 */
public class IdentityVerifyDialog extends Dialog {

    /**
     * onCancel covers both the cancel button and a dialog cancel event. onConfirm covers the
     * confirm button.
     */
    public interface VerifyDialogListener {
        void onCancel();
        void onConfirm();
    }

    protected Activity activity;

    private View rootView;
    private View dividerH;
    private View dividerV;

    // 标题
    private TextView titleText;
    // 内容
    private TextView contentText;

    // 取消按钮
    private TextView cancelButton;
    // 确定按钮
    private TextView confirmButton;
    private VerifyDialogListener listener;

    /**
     * The activity is kept for the liveness check in show().
     */
    public IdentityVerifyDialog(@NonNull Activity context, VerifyDialogListener mListener) {
        super(context, R.style.BdTuring_Identify_Dialog);
        activity = context;
        listener = mListener;
    }

    private void notifyHost() {
        if (VerifyManager.getInstance().getConfig() != null) {
            VerifyManager.getInstance().getConfig().getAuthListener();
        }
    }

    private void bindListeners() {

        // This handles cancel events on the dialog itself, such as a back press while it is
        // cancelable, which do not go through the buttons.
        IdentityVerifyDialog.this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }

                // Uses dismiss rather than cancel, so the cancel listener above does not call
                // onCancel a second time.
                dismissSafely();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                    // Without a listener, the confirm button leaves the dialog open.
                    dismissSafely();
                }
            }
        });
    }

    /**
     * Must run after setContentView; bindListeners dereferences the buttons found here.
     */
    private void initViews() {
        dividerH = findViewById(R.id.v_divide_line_h);
        dividerV = findViewById(R.id.v_divide_line_v);

        titleText = findViewById(R.id.tv_dlg_title);
        contentText = findViewById(R.id.tv_dlg_content);

        cancelButton = findViewById(R.id.tv_dlg_cancel);
        confirmButton = findViewById(R.id.tv_dlg_confirm);
        rootView = findViewById(R.id.root_view);
    }

    /**
     * Any exception from dismiss is caught and printed instead of propagating to the click
     * handler.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isActivityAlive(){
        return !activity.isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdturing_identity_verify_dialog_layout);

        // The order matters: views are looked up first because bindListeners uses cancelButton and
        // confirmButton.
        initViews();
        notifyHost();
        bindListeners();
    }

    @Override
    public void show() {
        if(!isActivityAlive()){
            return ;
        }
        super.show();
    }
}
