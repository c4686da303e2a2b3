/*
 * Builds an animation description from an animator resource and keeps, per property name, the
 * values holders and the timing of the ObjectAnimator that animated it. Resources are inflated
 * with AnimatorInflater; a set is flattened to its direct children, and addAnimatorTiming splits
 * each child into the two maps. createAnimator later rebuilds an ObjectAnimator for a stored name
 * from fresh copies of the holders plus the stored timing, while equality and hashing look only at
 * timings.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.Property;

import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the timing and property values of an animation, keyed by property name.
 */
public class MotionSpec {

    private final KeyedArrayMap<String, AnimatorTiming> timings = new KeyedArrayMap<String, AnimatorTiming>();
    private final KeyedArrayMap<String, PropertyValuesHolder[]> propertyValues =
            new KeyedArrayMap<String, PropertyValuesHolder[]>();

    /**
     * Any child that is not an ObjectAnimator, including a nested AnimatorSet, throws here; when
     * reached through createFromResource the exception is caught and the whole spec becomes null.
     */
    private static void addAnimatorTiming(
            @NonNull MotionSpec spec, Animator animator) {
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        spec.setPropertyValues(
                objectAnimator.getPropertyName(), objectAnimator.getValues());
        spec.setTiming(objectAnimator.getPropertyName(), AnimatorTiming.from(objectAnimator));
    }

    @NonNull
    private PropertyValuesHolder[] clonePropertyValuesHolders(
            @NonNull PropertyValuesHolder[] propertyValuesHolders) {
        // Each holder is cloned so that animators built from this spec do not share or mutate the
        // stored holders.
        PropertyValuesHolder[] result = new PropertyValuesHolder[propertyValuesHolders.length];
        for (int i = 0; i < propertyValuesHolders.length; ++i) {
            result[i] = propertyValuesHolders[i].clone();
        }
        return result;
    }

    @Nullable
    public static MotionSpec createFromTypedArray(
            @NonNull Context context,
            @NonNull TypedArray motionSpecTypedArray,
            @StyleableRes int animatorResId) {
        // Returns null when the attribute is unset or resolves to resource id 0, so callers must
        // handle a missing spec.
        if (motionSpecTypedArray.hasValue(animatorResId)) {
            int resId = motionSpecTypedArray.getResourceId(animatorResId, 0);
            if (resId != 0) {
                return MotionSpec.createFromResource(context, resId);
            }
        }
        return null;
    }

    @Nullable
    public static MotionSpec createFromResource(
            @NonNull Context context, @AnimatorRes int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // getChildAnimations gives only the set's immediate children; a single animator is
            // wrapped in a one-element list so both cases go through createFromAnimators.
            if (animator instanceof AnimatorSet) {
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                List<Animator> animatorList = new ArrayList<>();
                animatorList.add(animator);
                return createFromAnimators(animatorList);
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure, whether from inflation or from a child that is not an ObjectAnimator,
            // is logged with the id in hex and reported as null.
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
            return null;
        }
    }

    @NonNull
    private static MotionSpec createFromAnimators(
            @NonNull List<Animator> animators) {
        MotionSpec spec = new MotionSpec();
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            addAnimatorTiming(spec, animator);
        }
        return spec;
    }

    /** Returns the total duration of this spec (across all inner animators). */
    public long getTotalDuration() {
        // The result is the latest end time, start delay plus duration, over all timings: delays
        // 100 and 0 with durations 300 and 350 give max(400, 350) = 400; an empty spec gives 0.
        long maxDuration = 0;
        for (int i = 0, count = timings.size(); i < count; i++) {
            AnimatorTiming timing = timings.valueAt(i);
            maxDuration = Math.max(maxDuration, timing.getStartDelay() + timing.getDuration());
        }
        return maxDuration;
    }

    /**
     * Creates and returns an {@link ObjectAnimator} using the provided target and property. A
     * MotionSpec stores the values for the animation according to propertyName, so only that name is
     * needed here.
     */
    @NonNull
    public <T> ObjectAnimator createAnimator(
            @NonNull String propertyName,
            @NonNull T target,
            @NonNull Property<T, ?> property) {
        // Throws IllegalArgumentException if no values or no timing are stored under propertyName,
        // since both lookups check for presence first.
        ObjectAnimator animator =
                ObjectAnimator.ofPropertyValuesHolder(
                        target, getPropertyValuesHolders(propertyName));
        // setProperty points the first holder at the given Property object, so the target is
        // animated through that Property.
        animator.setProperty(property);
        getTiming(propertyName).apply(animator);
        return animator;
    }

    /**
     * Returns copies of the {@link PropertyValuesHolder}s stored for the propertyName.
     */
    @NonNull
    public PropertyValuesHolder[] getPropertyValuesHolders(String propertyName) {
        if (!hasPropertyValues(propertyName)) {
            throw new IllegalArgumentException();
        }

        return clonePropertyValuesHolders(this.propertyValues.get(propertyName));
    }

    public AnimatorTiming getTiming(String propertyName) {
        if (!hasTiming(propertyName)) {
            throw new IllegalArgumentException();
        }

        return this.timings.get(propertyName);
    }

    /**
     * Returns true if the property values exists for the propertyName, and false if no property values
     * have been stored.
     */
    public boolean hasPropertyValues(String propertyName) {
        // Presence means a non-null stored entry, so storing null through a setter makes the
        // property count as absent.
        return this.propertyValues.get(propertyName) != null;
    }

    /**
     * Returns true if the timing exists for the propertyName, and false if no timing have been
     * stored.
     */
    public boolean hasTiming(String propertyName) {
        return this.timings.get(propertyName) != null;
    }

    /**
     * Sets the property values for the {@link android.animation.PropertyValuesHolder}s stored by the
     * propertyName.
     */
    public void setPropertyValues(String propertyName, PropertyValuesHolder[] values) {
        // The array is stored as given; only getPropertyValuesHolders hands out copies.
        this.propertyValues.put(propertyName, values);
    }

    /** Sets the timing for the propertyName. */
    public void setTiming(String propertyName, @Nullable AnimatorTiming timing) {
        this.timings.put(propertyName, timing);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }

        MotionSpec that = (MotionSpec) obj;
        // Only timings take part in equality, so two specs with equal timings but different
        // property values are equal; hashCode follows the same rule to stay consistent.
        return timings.equals(that.timings);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "\n"
                + getClass().getName()
                + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + timings
                + "}\n";
    }
}
