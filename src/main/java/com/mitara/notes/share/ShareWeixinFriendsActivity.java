/*
 * Empty ShareActivity subclass that opts out of AutoSize screen adaptation.
 */
package com.mitara.notes.share;

import me.jessyan.autosize.internal.CancelAdapt;

public class ShareWeixinFriendsActivity extends ShareActivity implements CancelAdapt {

}
