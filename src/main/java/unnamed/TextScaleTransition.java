/*
 * Animates a TextView's uniform scale during an androidx transition. Both capture hooks store the
 * view's scaleX under one key. createAnimator reads the start and end values and, when they
 * differ, runs a float animator between them. Each animation frame writes the value to both scaleX
 * and scaleY of the end view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

@RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP })
public class TextScaleTransition extends Transition
{
    // Only TextViews are recorded, and only scaleX is stored, because the animator applies one
    // value to both axes; other views leave the map without the key.
    private void captureTextScale(@NonNull TransitionValues transitionValues) {
        final View view = transitionValues.view;
        if (view instanceof TextView) {
            final TextView textView = (TextView)view;
            transitionValues.values.put("android:textscale:scale", textView.getScaleX());
        }
    }
    
    @Override
    public void captureStartValues(@NonNull final TransitionValues transitionValues) {
        this.captureTextScale(transitionValues);
    }
    
    @Override
    public void captureEndValues(@NonNull final TransitionValues transitionValues) {
        this.captureTextScale(transitionValues);
    }
    
    // Returns null, meaning no animation, when either value set is missing, when either view is
    // not a TextView, or when the two scales are equal.
    @Override
    public Animator createAnimator(@NonNull final ViewGroup sceneRoot, @Nullable final TransitionValues startValues, @Nullable final TransitionValues endValues) {
        ValueAnimator animator = null;
        if (startValues != null && endValues != null) {
            View view = startValues.view;
            if (view instanceof TextView) {
                view = endValues.view;
                if (view instanceof TextView) {
                    final TextView endView = (TextView)view;
                    final Map<String, Object> startMap = startValues.values;
                    final Map<String, Object> endMap = endValues.values;
                    // A missing scale value counts as the default scale of 1
                    float startScale;
                    if (startMap.get("android:textscale:scale") != null) {
                        startScale = (Float) startMap.get("android:textscale:scale");
                    }
                    else {
                        startScale = 1.0f;
                    }
                    float endScale;
                    if (endMap.get("android:textscale:scale") != null) {
                        endScale = (Float) endMap.get("android:textscale:scale");
                    }
                    else {
                        endScale = 1.0f;
                    }
                    // For example, start 1.0 and end 1.0 gives no animator, while start 0.8 and
                    // end 1.0 animates from 0.8 up to 1.0.
                    if (startScale == endScale) {
                        return null;
                    }
                    animator = ValueAnimator.ofFloat(startScale, endScale);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(@NonNull final ValueAnimator valueAnimator) {
                            final float floatValue = (Float) valueAnimator.getAnimatedValue();
                            // The end view is scaled because it is the view shown in the target
                            // scene.
                            endView.setScaleX(floatValue);
                            endView.setScaleY(floatValue);
                        }
                    });
                }
            }
        }
        return animator;
    }
}
