/*
 * Reuses the inherited feedback screen and only changes its window: a white background and a fixed
 * status bar color.
 */
package com.draberen.notes;

import android.os.Bundle;

import com.draberen.feedbackhelper.FeedbackActivity;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 继承 {@link FeedbackActivity}，仅调整窗口背景与状态栏颜色。
 */
public class RlsFeedbackActivity extends FeedbackActivity implements CancelAdapt {

    /**
     * 初始化窗口外观，复用反馈流程并设置背景与状态栏色。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent setup runs first, so these window settings take effect after whatever it
        // applies.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        getWindow().setStatusBarColor(0x4C000000);
    }

}
