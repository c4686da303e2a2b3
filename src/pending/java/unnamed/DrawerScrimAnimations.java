/*
 * Builds animator listeners that drive a DrawerLayout's scrim color. The update listener
 * recomputes the color on every frame from the animator's fraction. The end listener calls o0000o
 * on the given scrim view with false and then sets the scrim back to the fixed color constant.
 * When both are attached to one animator, the color of the last frame is replaced by that constant
 * at the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.drawerlayout.widget.DrawerLayout;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DrawerScrimAnimations {
    /**
     * Alpha component, from 0 to 255, of the fixed scrim color, taken once when the class loads.
     */
    private static final int SCRIM_COLOR = Color.alpha(-1728053248);

    @NonNull
    public static ValueAnimator.AnimatorUpdateListener createDrawerUpdateListener(@NonNull final DrawerLayout drawerLayout) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DrawerScrimAnimations.updateScrimColor(drawerLayout, valueAnimator);
            }
        };
    }

    @NonNull
    public static Animator.AnimatorListener createDrawerListener(@NonNull final DrawerLayout drawerLayout, @NonNull final View originalScrim) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                drawerLayout.o0000o(originalScrim, false);
                drawerLayout.setScrimColor(-1728053248);
            }
        };
    }

    private static void updateScrimColor(DrawerLayout drawerLayout, ValueAnimator valueAnimator) {
        // Each frame passes SCRIM_COLOR, 0 and the animated fraction to lerpInt, then combines the
        // result with the fixed color through rs0.OooOO0O.
        drawerLayout.setScrimColor(rs0.OooOO0O(-1728053248, InterpolatorUtils.lerpInt(SCRIM_COLOR, 0, valueAnimator.getAnimatedFraction())));
    }
}
