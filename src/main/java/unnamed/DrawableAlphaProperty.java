/*
 * Exposes a drawable's alpha as an Integer Property so that property-based animators can drive it;
 * get and set pass straight through to the drawable's own getAlpha and setAlpha.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    /**
     * Shared instance; the constructor is private, so this is the only one.
     */
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();
    private final WeakHashMap<Drawable, Integer> alphaByDrawable;

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        this.alphaByDrawable = new WeakHashMap<>();
    }

    @Nullable
    public Integer get(@NonNull Drawable drawable) {
        return drawable.getAlpha();
    }

    public void set(@NonNull Drawable drawable, @NonNull Integer value) {
        drawable.setAlpha(value.intValue());
    }
}
