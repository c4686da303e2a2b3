/*
 * Lets an animator fade all of a ViewGroup's direct children together under the property name
 * childrenAlpha. set pushes the value onto the children and records it in a view tag, and get
 * reads that tag back so an animation can start from the last value.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;

// Keeps the alpha in a view tag and applies it to every direct child.
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
  public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

  private ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public void set(@NonNull ViewGroup viewGroup, @NonNull Float value) {
    float alpha = value.floatValue();
    viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, value);
    // Only children present at this moment are updated; a child added later keeps its own alpha
    // until the next set.
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      viewGroup.getChildAt(i).setAlpha(alpha);
    }
  }

  @Override
  @NonNull
  public Float get(@NonNull ViewGroup viewGroup) {
    Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
    // A ViewGroup that has never had set called carries no tag, so it reports fully opaque (1.0).
    return alpha != null ? alpha : Float.valueOf(1.0f);
  }
}
