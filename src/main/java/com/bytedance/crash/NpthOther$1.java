package com.bytedance.crash;

import com.bytedance.services.apm.api.IFdCheck;

import java.util.List;

import unnamed.NativeStackHelper;

/**
 * Answers file descriptor list requests with the frames returned by NativeStackHelper.
 */
final class NpthOther$1 implements IFdCheck {
    @Override
    public List<String> getFdList() {
        return NativeStackHelper.getStackFrames();
    }
}
