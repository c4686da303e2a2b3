/*
 * Callback that is handed an ImageView together with a Bitmap.
 */
package com.mitara.notes.selectphoto;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallBack {
    public void resultImgCall(ImageView imgView, Bitmap bitmap);
}
