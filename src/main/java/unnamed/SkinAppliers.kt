/*
 * Each applier checks the view's class, turns the attribute's resource into a Drawable through
 * drawableOf and hands it to one setter. drawableOf wraps a "color" entry in a ColorDrawable of
 * that color and returns null for any type it does not know. The single-slot appliers skip the
 * setter on null, so such an attribute leaves the view as it was. The two compound-drawable
 * appliers read all four of the view's current slots and set them back with one of them replaced.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

// The built-in appliers SkinAttrRegistry registers by attribute name. Each one reads a "color" or
// a "drawable"/"mipmap" resource from the current skin and sets it on the view kind it serves;
// other views and types are left unchanged.

private fun drawableOf(skinAttr: SkinAttr, resource: SkinResource): Drawable? = when (skinAttr.attrType) {
    "color" -> ColorDrawable(resource.getColor(skinAttr.resId))
    "drawable" -> resource.getDrawable(skinAttr.resId)
    "mipmap" -> resource.getDrawableRes(skinAttr.resId)
    else -> null
}

/**
 * A "color" attribute goes straight to setBackgroundColor; other types go through drawableOf, and
 * a null result keeps the old background.
 */
class BackgroundApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view == null) return
        if ("color" == skinAttr.attrType) view.setBackgroundColor(resource.getColor(skinAttr.resId))
        else drawableOf(skinAttr, resource)?.let { view.background = it }
    }
}

class SrcApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view is ImageView) drawableOf(skinAttr, resource)?.let { view.setImageDrawable(it) }
    }
}

class TextColorHintApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        // Only a "color" entry is read, and it is read as a color state list for the hint;
        // drawable and mipmap entries are ignored.
        if (view is TextView && "color" == skinAttr.attrType) view.setHintTextColor(resource.getColorStateList(skinAttr.resId))
    }
}

class TextColorHighlightApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view is TextView && "color" == skinAttr.attrType) view.highlightColor = resource.getColor(skinAttr.resId)
    }
}

class ListSelectorApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view is AbsListView) drawableOf(skinAttr, resource)?.let { view.selector = it }
    }
}

class DividerApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view is ListView) drawableOf(skinAttr, resource)?.let { view.divider = it }
    }
}

class TextCursorDrawableApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        // setTextCursorDrawable exists only from API 29 (Q), so on older devices this attribute is
        // skipped.
        if (view is TextView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) drawableOf(skinAttr, resource)?.let { view.textCursorDrawable = it }
    }
}

class ButtonApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view is CompoundButton) drawableOf(skinAttr, resource)?.let { view.buttonDrawable = it }
    }
}

class DrawableRightApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view !is TextView) return
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the one replaced:
        // [L, T, R, B] becomes [L, T, new, B].
        val d = view.compoundDrawables
        view.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], drawableOf(skinAttr, resource), d[3])
    }
}

class DrawableLeftApplier : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view !is TextView) return
        val d = view.compoundDrawables
        view.setCompoundDrawablesWithIntrinsicBounds(drawableOf(skinAttr, resource), d[1], d[2], d[3])
    }
}
