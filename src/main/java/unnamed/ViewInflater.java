/*
 * Single method receiving a View, its AttributeSet, a string-keyed SkinAttr map and flag strings.
 */
package unnamed;

import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

public interface ViewInflater {
    public void inflate(View view, AttributeSet attributeSet, Map<String, SkinAttr> attrMap, String[] flags);
}
