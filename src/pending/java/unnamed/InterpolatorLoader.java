/*
 * Loads an animation interpolator from a resource id through AnimationUtils, hands the result
 * together with a parse-failure message to eb6.OooO0Oo, and returns it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 用于加载动画插值器的辅助类，加载结果为空时给出明确的错误信息。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class InterpolatorLoader {

    /**
     * 从资源ID加载动画插值器.
     *
     * @param context  上下文对象，用于访问应用资源
     * @param resId  插值器资源的ID
     * @return 加载的插值器实例
     * @throws Resources.NotFoundException  当指定的资源ID无法找到时抛出
     */
    @NonNull
    public static Interpolator loadInterpolator(@NonNull Context context, @AnimRes int resId) throws Resources.NotFoundException {
        // AnimationUtils.loadInterpolator throws Resources.NotFoundException for an unknown id,
        // which this method declares and passes on.
        final Interpolator interResource = AnimationUtils.loadInterpolator(context, resId);
        eb6.OooO0Oo(
                interResource,
                "Failed to parse interpolator, no start tag found");
        return interResource;
    }
}
