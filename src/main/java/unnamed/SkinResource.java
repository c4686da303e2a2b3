/*
 * Lets skinned colours, colour lists and drawables come from a named Resources instance. Lookups
 * throw Resources.NotFoundException for ids that instance cannot resolve.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public interface SkinResource {
    /**
     * The name is stored with the Resources, and getResources returns the instance set here.
     */
    void setResources(Resources resources, String name);

    Resources getResources();

    int getColor(@ColorRes int resId)
            throws Resources.NotFoundException;

    ColorStateList getColorStateList(@ColorRes int resId)
            throws Resources.NotFoundException;

    Drawable getDrawable(int resId)
            throws Resources.NotFoundException;

    Drawable getDrawableRes(@DrawableRes int resId) throws Resources.NotFoundException;
}
