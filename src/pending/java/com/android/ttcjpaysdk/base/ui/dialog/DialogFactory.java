/*
 * Static helpers: createBuilder returns a CommonDialogBuilder preset with neutral defaults, or
 * null for a null Activity, and createDialog builds it, passing null through.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.base.ui.R;

public class DialogFactory {
    public DialogFactory() {
    }

    public static CJPayCommonDialog createDialog(CommonDialogBuilder builder) {
        return builder != null ? builder.build() : null;
    }

    public static CommonDialogBuilder createBuilder(Activity activity) {
        if (activity == null) {
            return null;
        } else {
            int colorRes = R.color.cj_pay_color_new_blue;
            // Empty texts let build hide every text view and button until real text is set; all
            // three buttons share one blue, width is 272, and -1 subtitle and content colors keep
            // the layout's colors.
            return (new CommonDialogBuilder()).setCancelText("").setCancelColor(ContextCompat.getColor(activity, colorRes)).setCancelBold(false).setCancelClickListener(null).setConfirmText("").setConfirmColor(ContextCompat.getColor(activity, colorRes)).setConfirmBold(false).setConfirmClickListener(null).setSingleText("").setSingleColor(ContextCompat.getColor(activity, colorRes)).setSingleBold(false).setSingleClickListener(null).setDialogWidth(272).setDialogHeight(0).setDialogStyle(R.style.CJ_Pay_Dialog_With_Layer).setTitle("").setSubTitle("").setSubTitleColor(-1).setContent("").setContentColor(-1).setActivity(activity).setTitleBold(false);
        }
    }
}
