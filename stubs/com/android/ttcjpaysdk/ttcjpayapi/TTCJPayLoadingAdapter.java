// Stands for the payment SDK's loading-view hook (handed to TTCJPayUtils.setLoadingAdapter): the
// app shows and hides its own progress view while the cashier works.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

public interface TTCJPayLoadingAdapter<T> {
    T load(Context context, String loadTips);

    void onShow(T loading);

    void onHide(T loading);
}
