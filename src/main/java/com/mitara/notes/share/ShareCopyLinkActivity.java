package com.mitara.notes.share;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 复制分享链接
 */
public class ShareCopyLinkActivity extends ShareActivity implements CancelAdapt {

}
