/*
 * Copies a ProgressBar's indeterminateDrawable attribute into the caller's SkinAttr map when the
 * attribute list names it. The platform's internal ProgressBar styleable array and attribute index
 * are fetched by reflection and cached in static fields. inflate reads the view's attributes
 * through a TypedArray over that array, parses the matching resource id, and recycles the array.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Map;

public class ProgressBarStyleParser implements ViewInflater {

    /**
     * Zero means unresolved, and a failed lookup leaves it zero, so the reflection is retried on
     * each call until it succeeds.
     */
    private static int indeterminateIndex = 0;
    /**
     * Null or empty triggers another lookup; a failed lookup keeps whatever value was here before.
     */
    private static int[] styleableIds = null;

    private static int getIndeterminateDrawableIndex() {
        if (indeterminateIndex != 0) {
            return indeterminateIndex;
        }

        Object ProgressBar_indeterminateDrawable;

        try {
            ProgressBar_indeterminateDrawable = Reflector.forName("com.android.internal.R$styleable")
                    .field("ProgressBar_indeterminateDrawable").get();
        } catch (Exception e) {
            ProgressBar_indeterminateDrawable = null;
            Logger5.debug("ProgressBarStyleParser", " getProgressBarIndeterminateDrawableIndex exception: " + e.getMessage());
        }
        if (ProgressBar_indeterminateDrawable != null) {
            indeterminateIndex = (Integer) ProgressBar_indeterminateDrawable;
        }
        return indeterminateIndex;
    }

    private static int[] getProgressBarStyleable() {
        if (styleableIds != null && styleableIds.length != 0) {
            return styleableIds;
        }

        try {
            styleableIds = (int[]) Reflector.forName("com.android.internal.R$styleable").field("ProgressBar").get();
        } catch (Exception e) {
            Logger5.debug("ProgressBarStyleParser", " getProgressBarStyleable exception: " + e.getMessage());
        }
        return styleableIds;
    }


    @Override
    public void inflate(View view, AttributeSet attrs, Map<String, SkinAttr> viewAttrs, String[] attrList) {
        // isAssignableFrom also accepts ProgressBar subclasses; any other view is left alone.
        if (ProgressBar.class.isAssignableFrom(view.getClass())) {
            Context context = view.getContext();
            int[] attrIds = getProgressBarStyleable();
            int indeterminateDrawableIndex = getIndeterminateDrawableIndex();
            // Without the styleable array no attributes can be read, so the map stays unchanged.
            if (attrIds == null) {
                return;
            }
            TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds, 0, 0);
            // getIndexCount covers only attributes that carry a value, so unset ones are never
            // visited.
            int N = typedArray.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == indeterminateDrawableIndex && StringMatchUtils.matchesAnyTrimmed("indeterminateDrawable", attrList)) {
                    String entryName = "indeterminateDrawable";
                    // -1 is the fallback resource id when the attribute holds no resource.
                    SkinAttr skinAttr = SkinAttrParser.parseSkinAttr2(context, entryName, typedArray.getResourceId(attr, -1));
                    if (skinAttr != null) {
                        // Keyed by the parsed attribute name, so an existing entry under that name
                        // is replaced.
                        viewAttrs.put(skinAttr.attrName, skinAttr);
                    }
                }
            }
            typedArray.recycle();
        }
    }
}
