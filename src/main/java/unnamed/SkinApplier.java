package unnamed;

import android.view.View;

/**
 * Applies one kind of skin attribute (registered by name in SkinAttrRegistry) to a view, reading
 * the value from the current skin resources.
 */
public interface SkinApplier {
    void apply(View view, SkinAttr skinAttr, SkinResource resource);
}
