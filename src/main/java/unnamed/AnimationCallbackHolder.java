/*
 * Adapts the platform Animatable2.AnimationCallback to overridable hooks. getCallback builds one
 * callback on first use and keeps it in the field, so later calls return that same object. Its
 * start and end events go to dispatchStart and dispatchEnd, which do nothing unless a subclass
 * overrides them.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public abstract class AnimationCallbackHolder {
    Animatable2.AnimationCallback callback;

    public void dispatchStart(@NonNull Drawable drawable) {
    }

    public void dispatchEnd(@NonNull Drawable drawable) {
    }

    @RequiresApi(23)
    Animatable2.AnimationCallback getCallback() {
        if (callback == null) {
            callback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    dispatchStart(drawable);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    dispatchEnd(drawable);
                }
            };
        }
        return callback;
    }
}
