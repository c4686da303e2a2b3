/*
 * Inflates a ColorStateList from an XML selector, resolving theme attributes, alpha and lStar on
 * each item. createFromResource and createFromXml find the root tag, and createFromXmlInner
 * accepts only a selector root. inflateSelector turns each direct item child into one state spec
 * and one color. applyAlphaAndLightness then scales alpha and may replace lightness. A per-thread
 * TypedValue is reused across isColorResourceType calls so that no lookup allocates a new one.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.XmlRes;
import androidx.core.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class ColorStateListCompat {
    /**
     * One TypedValue per thread, so parallel inflations on different threads never share it.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    @NonNull
    public static ColorStateList createFromXml(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(xmlPullParser);
        int next;
        while (true) {
            next = xmlPullParser.next();
            // In XmlPullParser, 2 is START_TAG and 1 is END_DOCUMENT. The loop skips text,
            // comments and similar events until the first element or the end of input.
            if (next == 2 || next == 1) {
                break;
            }
        }
        if (next == 2) {
            return createFromXmlInner(resources, xmlPullParser, attrs, theme);
        }
        // This is reached when the document ends before any element, for example on empty XML.
        throw new XmlPullParserException("No start tag found");
    }

    @NonNull
    public static ColorStateList createFromXmlInner(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = xmlPullParser.getName();
        // The root name is compared as written. Any other root, including one whose name differs
        // only in case, throws with the parser's position.
        if (name.equals("selector")) {
            return inflateSelector(resources, xmlPullParser, attributeSet, theme);
        }
        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    @NonNull
    private static TypedValue getTypedValue() {
        ThreadLocal<TypedValue> threadLocal = typedValueCache;
        TypedValue typedValue = threadLocal.get();
        if (typedValue != null) {
            return typedValue;
        }
        TypedValue newTypedValue = new TypedValue();
        threadLocal.set(newTypedValue);
        return newTypedValue;
    }

    @Nullable
    public static ColorStateList createFromResource(@NonNull Resources resources, @XmlRes int resId, @Nullable Resources.Theme theme) {
        // Every failure, including a missing resource or malformed XML, is logged and turned into
        // a null return instead of an exception.
        try {
            return createFromXml(resources, resources.getXml(resId), theme);
        } catch (Exception e) {
            Log.e("CSLCompat", "Failed to inflate ColorStateList.", e);
            return null;
        }
    }

    private static boolean isColorResourceType(@NonNull Resources resources, @ColorRes int resId) {
        TypedValue typedValue = getTypedValue();
        // Passing true resolves references first, so an attribute pointing at a plain color
        // resource still ends with a color type.
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        // 28..31 are the TypedValue color int types
        return type >= 28 && type <= 31;
    }

    private static ColorStateList inflateSelector(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        int color;
        float lStar;
        // Items are read only at one level below the selector. Deeper elements are skipped.
        int innerDepth = xmlPullParser.getDepth() + 1;
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            int next = xmlPullParser.next();
            if (next != 1) {
                int depth = xmlPullParser.getDepth();
                // In XmlPullParser, 3 is END_TAG. The loop ends at END_DOCUMENT or at an end tag
                // above item depth, which is the selector's own closing tag.
                if (depth >= innerDepth || next != 3) {
                    if (next == 2 && depth <= innerDepth && xmlPullParser.getName().equals("item")) {
                        // attributeSet follows the parser's current position, so at this start tag
                        // it holds this item's attributes.
                        TypedArray typedArray = obtainAttributes(resources, theme, attributeSet, R.styleable.ColorStateListItem);
                        int colorIndex = R.styleable.ColorStateListItem_android_color;
                        int resourceId = typedArray.getResourceId(colorIndex, -1);
                        // A reference that is not a plain color, such as another selector XML, is
                        // inflated recursively and its default color is used. If that fails,
                        // getColor is tried, with magenta as the fallback.
                        if (resourceId != -1 && !isColorResourceType(resources, resourceId)) {
                            try {
                                color = createFromXml(resources, resources.getXml(resourceId), theme).getDefaultColor();
                            } catch (Exception e) {
                                color = typedArray.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
                            }
                        } else {
                            color = typedArray.getColor(colorIndex, Color.MAGENTA);
                        }
                        int alphaIndex = R.styleable.ColorStateListItem_android_alpha;
                        float alpha = 1.0f;
                        // android:alpha takes priority over the app alpha. With neither present,
                        // alpha stays 1.0.
                        if (typedArray.hasValue(alphaIndex)) {
                            alpha = typedArray.getFloat(alphaIndex, 1.0f);
                        } else {
                            int appAlphaIndex = R.styleable.ColorStateListItem_alpha;
                            if (typedArray.hasValue(appAlphaIndex)) {
                                alpha = typedArray.getFloat(appAlphaIndex, 1.0f);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 31) {
                            int lStarIndex = R.styleable.ColorStateListItem_android_lStar;
                            if (typedArray.hasValue(lStarIndex)) {
                                // -1 marks lStar as absent, because applyAlphaAndLightness only
                                // uses values from 0 to 100.
                                lStar = typedArray.getFloat(lStarIndex, -1.0f);
                            } else {
                                lStar = typedArray.getFloat(R.styleable.ColorStateListItem_lStar, -1.0f);
                            }
                        } else {
                            lStar = typedArray.getFloat(R.styleable.ColorStateListItem_lStar, -1.0f);
                        }
                        typedArray.recycle();
                        int attributeCount = attributeSet.getAttributeCount();
                        int[] stateSpec = new int[attributeCount];
                        int stateCount = 0;
                        for (int index = 0; index < attributeCount; index++) {
                            int attributeNameResource = attributeSet.getAttributeNameResource(index);
                            // Every attribute other than color, alpha and lStar counts as a state.
                            // A true value stores the attribute id. A false value stores it
                            // negated, which ColorStateList reads as a state that must be off.
                            if (attributeNameResource != android.R.attr.color && attributeNameResource != android.R.attr.alpha && attributeNameResource != R.attr.alpha && attributeNameResource != R.attr.lStar && attributeNameResource != android.R.attr.lStar) {
                                int nextCount = stateCount + 1;
                                if (!attributeSet.getAttributeBooleanValue(index, false)) {
                                    attributeNameResource = -attributeNameResource;
                                }
                                stateSpec[stateCount] = attributeNameResource;
                                stateCount = nextCount;
                            }
                        }
                        int[] trimmedStateSpec = StateSet.trimStateSet(stateSpec, stateCount);
                        // The arrays start with room for 20 items and GrowingArrayUtils enlarges
                        // them as needed. listSize counts the slots actually filled.
                        colorList = GrowingArrayUtils.appendInt(colorList, listSize, applyAlphaAndLightness(color, alpha, lStar));
                        stateSpecList = GrowingArrayUtils.appendIntArray(stateSpecList, listSize, trimmedStateSpec);
                        listSize++;
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        // Both arrays are copied down to listSize so that unused capacity is dropped. A selector
        // with no items yields a list with zero entries.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    @ColorInt
    private static int applyAlphaAndLightness(@ColorInt int color, @FloatRange(from = 0.0d, to = 1.0d) float alpha, @FloatRange(from = 0.0d, to = 100.0d) float lStar) {
        boolean useLStar = lStar >= 0.0f && lStar <= 100.0f;
        // Returning early leaves the color unchanged when no adjustment was requested.
        if (alpha == 1.0f && !useLStar) {
            return color;
        }
        // The new alpha is the color's alpha times the factor, rounded. For example, alpha 128
        // with a factor of 0.5 gives 128*0.5+0.5=64.5, which becomes 64.
        int alphaComponent = MathUtils.clamp((int) ((Color.alpha(color) * alpha) + 0.5f), 0, 255);
        if (useLStar) {
            Cam16 cam = Cam16.fromInt(color);
            // The color is rebuilt from the original's Cam16 hue and chroma, with lStar as the
            // lightness input.
            color = Cam16.solveToInt(cam.getHue(), cam.getChroma(), lStar);
        }
        // The mask keeps the RGB bits and the computed alpha replaces the top byte. With alpha 64
        // (0x40), 0x80FF0000 becomes 0x40FF0000.
        return (16777215 & color) | (alphaComponent << 24);
    }

    private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // With a theme, attributes that refer to theme attributes can resolve. Without one, only
        // direct values and resource references resolve.
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
