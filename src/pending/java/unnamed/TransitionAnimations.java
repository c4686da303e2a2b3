/*
 * Supplies enter/exit animation resource pairs for opening activities, fragment pages, activity
 * fades and dialog fades. Each pair starts from built-in defaults and is replaced by the config's
 * animationResourceMap only when the map holds both override keys for that pair. The apply methods
 * ignore a null target and pass the pair, enter first, to Activity.overridePendingTransition or to
 * the transaction's OooOo.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.o00oO0o;

import com.android.ttcjpaysdk.base.R;

public class TransitionAnimations {

    public static void applyActivityAnimation(Activity activity) {
        if (activity == null) {
            return;
        }

        // Index 0 is the enter animation and index 1 the exit animation, the order
        // overridePendingTransition takes.
        int[] animations = getActivityAnimations();
        activity.overridePendingTransition(animations[0], animations[1]);
    }

    /**
     * 获取打开关闭页面类型的动画
     *
     * @return animations
     */
    public static int[] getActivityAnimations() {
        // Both configured resources are swapped in only when the map holds both keys, so a single
        // configured key is ignored. A new array is built on each call, so callers may change it.
        int[] animations = new int[]{R.anim.cj_pay_activity_add_in_animation, R.anim.cj_pay_activity_remove_out_animation};
        if (CJPayConfig.animationResourceMap != null && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyActivityAddInAnimationResource") && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyActivityRemoveOutAnimationResource")) {
            animations[0] = CJPayConfig.animationResourceMap.get("TTCJPayKeyActivityAddInAnimationResource");
            animations[1] = CJPayConfig.animationResourceMap.get("TTCJPayKeyActivityRemoveOutAnimationResource");
        }
        return animations;
    }

    @SuppressLint("ResourceType")
    public static void applyFragmentAnimation(o00oO0o transaction) {
        if (transaction == null) {
            return;
        }
        int[] animations = getFragmentAnimations();
        // Fragment pair goes to OooOo with the enter resource first.
        transaction.OooOo(animations[0], animations[1]);
    }

    /**
     * 获取Fragment类型页面的打开/关闭的动画
     *
     * @return animations
     */
    public static int[] getFragmentAnimations() {
        // Same override rule as getActivityAnimations, applied to the fragment up-in/down-out
        // defaults and their own two keys.
        int[] animations = new int[]{R.anim.cj_pay_fragment_up_in_animation, R.anim.cj_pay_fragment_down_out_animation};
        if (CJPayConfig.animationResourceMap != null && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyFragmentUpInAnimationResource") && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyFragmentDownOutAnimationResource")) {
            animations[0] = CJPayConfig.animationResourceMap.get("TTCJPayKeyFragmentUpInAnimationResource");
            animations[1] = CJPayConfig.animationResourceMap.get("TTCJPayKeyFragmentDownOutAnimationResource");
        }
        return animations;
    }

    /**
     * Applies the activity open/close pair, not the fragment pair, to a transaction.
     */
    @SuppressLint("ResourceType")
    public static void applyTransactionAnimation(o00oO0o transaction) {
        if (transaction == null) {
            return;
        }
        int[] animations = getActivityAnimations();
        transaction.OooOo(animations[0], animations[1]);
    }

    public static void applyActivityFadeAnimation(Activity activity) {
        if (activity == null) {
            return;
        }
        int[] animations = getActivityFadeAnimations();
        activity.overridePendingTransition(animations[0], animations[1]);
    }

    /**
     * 展示activity时的两种动画效果
     * 1、fadein-fadeout
     */
    public static int[] getActivityFadeAnimations() {
        // Same override rule: both fade keys must be present, or the built-in fade pair is kept.
        int[] animations = new int[]{R.anim.cj_pay_activity_fade_in_animation, R.anim.cj_pay_activity_fade_out_animation};
        if (CJPayConfig.animationResourceMap != null && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyActivityFadeInAnimationResource") && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyActivityFadeOutAnimationResource")) {
            animations[0] = CJPayConfig.animationResourceMap.get("TTCJPayKeyActivityFadeInAnimationResource");
            animations[1] = CJPayConfig.animationResourceMap.get("TTCJPayKeyActivityFadeOutAnimationResource");
        }
        return animations;
    }


    @SuppressLint("ResourceType")
    public static void applyDialogFadeAnimation(o00oO0o transaction) {
        if (transaction == null) {
            return;
        }
        int[] animations = getDialogFadeAnimations();
        transaction.OooOo(animations[0], animations[1]);
    }

    /**
     * 其他样式对话框时进来的两种动画效果
     * 1、fadein-fadeout
     */
    public static int[] getDialogFadeAnimations() {
        // The dialog defaults are replaced only when both keys checked below are present in the
        // map.
        int[] animations = new int[]{R.anim.cj_pay_dialog_fade_in_animation, R.anim.cj_pay_dialog_fade_out_animation};
        if (CJPayConfig.animationResourceMap != null && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyActivityFadeInAnimationResource") && CJPayConfig.animationResourceMap.containsKey("TTCJPayKeyActivityFadeOutAnimationResource")) {
            animations[0] = CJPayConfig.animationResourceMap.get("TTCJPayKeyActivityFadeInAnimationResource");
            animations[1] = CJPayConfig.animationResourceMap.get("TTCJPayKeyActivityFadeOutAnimationResource");
        }
        return animations;
    }

}
