/*
 * Gives settings screens a base class that applies the shared status bar style to the window.
 */
package com.draberen.notes;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mitara.notes.PermissionCheckActivity;

import unnamed.ScreenUtil;

/**
 * 设置模块共享的 Activity，统一处理状态栏样式。
 */
public class SettingStatusBarActivity extends PermissionCheckActivity {

    /**
     * 负责统一设置状态栏样式，所有子 Activity 可直接继承以复用逻辑。
     */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The inherited permission-check setup runs before the style is applied.
    super.onCreate(savedInstanceState);
    ScreenUtil.setStatusBarStyle(getWindow());
  }


}
