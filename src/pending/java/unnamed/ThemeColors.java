/*
 * Color helpers fall into two groups. The arithmetic group checks lightness, scales alpha,
 * overlays and blends packed ARGB ints. The theme group resolves attribute ids through
 * AttrResolver into a TypedValue and then converts it. toColor and toColorStateList both prefer a
 * referenced color resource over the value's literal data. The OrDefault variants substitute the
 * caller's default only when resolution yields null. blendViewColors chains both groups: it
 * resolves two view attributes, scales the second color's alpha by the factor and overlays it on
 * the first.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Pure color math + views/bg resolution.
 */
public class ThemeColors {
  /**
   * Return true if color is light.
   *
   * @param color Color to be checked. Can be ARGB.
   * @return {@code true} if color is not transparent and its luminance is > 0.5; else {@code false}.
   */
  public static boolean isLight(@ColorInt int color) {
    return color != Color.TRANSPARENT && rs0.OooO0Oo(color) > 0.5d;
  }

  @ColorInt
  public static int withAlpha(@ColorInt int color, final @IntRange(from = 0, to = 255) int alpha) {
    // The color's own alpha is scaled by alpha/255 before being passed with the color to
    // rs0.OooOO0O. For example, source alpha 128 with alpha 128 gives 128*128/255 = 64 in integer
    // math.
    return rs0.OooOO0O(color, Color.alpha(color) * alpha / 255);
  }

  /**
   * 该方法不会为null，若取不到返回default
   */
  @ColorInt
  public static int getThemeColorOrDefault(@NonNull Context context,
                                           @AttrRes int attrId,
                                           @ColorInt int defaultColor) {
    // The default is used only when AttrResolver.resolve returns null for the attribute.
    Integer color = resolveThemeColor(context, attrId);
    return (color != null) ? color : defaultColor;
  }

  @ColorInt
  public static int getThemeColor(Context context, @AttrRes int attrId, String colorHex) {
    TypedValue value = AttrResolver.getThemeAttr(context, attrId, colorHex);
    return toColor(context, value);
  }

  @ColorInt
  public static int getViewThemeColor(@NonNull View view, @AttrRes int attrId) {
    // Resolves through the view rather than a bare context, and converts with the view's context.
    TypedValue value = AttrResolver.getViewThemeAttr(view, attrId);
    return toColor(view.getContext(), value);
  }

  @ColorInt
  @Nullable
  public static Integer resolveThemeColor(@NonNull Context context, @AttrRes int attrId) {
    TypedValue value = AttrResolver.resolve(context, attrId);
    if (value != null) {
      return toColor(context, value);
    } else {
      return null;
    }
  }

  @ColorInt
  public static int getViewThemeColorOrDefault(@NonNull View view,
                                               @AttrRes int attrId,
                                               @ColorInt int defaultColor) {
    // Delegates to the context variant, so only view.getContext() is consulted, not the view
    // itself.
    return getThemeColorOrDefault(view.getContext(), attrId, defaultColor);
  }

  /**
   * 返回值不会为null，那么需要提供defaultColorList，表示取色失败的值
   */
  @NonNull
  public static ColorStateList getThemeColorStateListOrDefault(@NonNull Context context,
                                                               @AttrRes int attrId,
                                                               @NonNull ColorStateList defaultColorList) {

    ColorStateList colorStateList = null;
    // The default applies only if the attribute is unresolved or the resource lookup returns null.
    // A literal data value of 0 becomes ColorStateList.valueOf(0), not the default.
    TypedValue value = AttrResolver.resolve(context, attrId);
    if (value != null) {
      colorStateList = toColorStateList(context, value);
    }
    return colorStateList != null ? colorStateList : defaultColorList;
  }

  @Nullable
  public static ColorStateList getThemeColorStateList(@NonNull Context context, @AttrRes int attrId) {
    TypedValue value = AttrResolver.resolve(context, attrId);
    if (value == null){
      return null;
    }

    // A resource reference wins over inline data.
    if (value.resourceId != Resources.ID_NULL) {
      return ContextCompat.getColorStateList(context, value.resourceId);
    }
    // Unlike toColorStateList, inline data of 0 is treated here as no color and yields null.
    if (value.data != 0) {
      return ColorStateList.valueOf(value.data);
    }

    return null;
  }

  @ColorInt
  public static int overlay(@ColorInt int backgroundColor, @ColorInt int overlayColor) {
    // Arguments are passed to rs0.OooO0oO in reversed order, overlay first and background second.
    return rs0.OooO0oO(overlayColor, backgroundColor);
  }

  @ColorInt
  public static int blendWithAlpha(@ColorInt int colorBlenderA,
                                   @ColorInt int colorBlenderB,
                                   @FloatRange(from = 0.0D, to = 1.0D) float blendFactor) {
    // The second color's alpha is multiplied by the factor and rounded before overlaying on the
    // first. For example, factor 0.5 with alpha 255 gives round(127.5) = 128.
    return overlay(colorBlenderA,
      rs0.OooOO0O(colorBlenderB, Math.round(blendFactor * (float) Color.alpha(colorBlenderB))));
  }

  /**
   * calculate theme blend color
   *
   * @param blendViewId     one background theme color
   * @param themeColorId    other background theme color
   * @param blendWellFactor the factor of blend, value between 0.0 to 1.0
   * @return blend with alpha color
   */
  @ColorInt
  public static int blendViewColors(@NonNull View view,
                                    @AttrRes int blendViewId,
                                    @AttrRes int themeColorId,
                                    @FloatRange(from = 0.0d, to = 1.0d) float blendWellFactor) {

    // Both attributes resolve against the same view, so the blend follows that view's theme.
    int blendViewColor = getViewThemeColor(view, blendViewId);
    int themeColor = getViewThemeColor(view, themeColorId);
    return blendWithAlpha(blendViewColor, themeColor, blendWellFactor);
  }

  private static ColorStateList toColorStateList(@NonNull Context context, @NonNull TypedValue typedValue) {
    ColorStateList result;
    if (typedValue.resourceId != Resources.ID_NULL) {
      result = ContextCompat.getColorStateList(context, typedValue.resourceId);
    } else {
      result = ColorStateList.valueOf(typedValue.data);
    }
    return result;
  }

  private static int toColor(@NonNull Context context, @NonNull TypedValue value) {
    // If a resource id is present, the color is read from that resource. Otherwise value.data is
    // returned as the packed color.
    if (value.resourceId != Resources.ID_NULL) {
      return ContextCompat.getColor(context, value.resourceId);
    }

    return value.data;
  }

}
