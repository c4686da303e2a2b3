/*
 * Checks and ranks how well argument types fit parameter type lists, following Java's rules for
 * boxing and primitive widening. compareParameterTypes sums per-argument costs from
 * getObjectTransformationCost, which walks superclass chains for reference targets and uses
 * getPrimitivePromotionCost for primitive targets. isAssignable and areAssignable give yes/no
 * answers using the two primitive–wrapper maps that the static block builds once.
 * setAccessibleWorkaround opens reflective access to public members of package-private classes.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

class ReflectionUtils2 {

    // Primitive types in order of widening conversion
    private static final Class<?>[] ORDERED_PRIMITIVE_TYPES = {Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};

    /**
     * Maps each of the nine primitive types, including void, to its wrapper; void maps to itself.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_WRAPPER_MAP;

    /**
     * Inverse of PRIMITIVE_WRAPPER_MAP, built in the static block; void is skipped because its
     * entry maps to itself, so wrapperToPrimitive never yields Void.TYPE.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_PRIMITIVE_MAP;

    static {
        HashMap<Class<?>, Class<?>> hashMap = new HashMap<>();
        PRIMITIVE_WRAPPER_MAP = hashMap;
        WRAPPER_PRIMITIVE_MAP = new HashMap<>();
        Class<?> byteType = Byte.TYPE;
        hashMap.put(byteType, Byte.class);
        hashMap.put(Boolean.TYPE, Boolean.class);
        Class<?> shortType = Short.TYPE;
        hashMap.put(shortType, Short.class);
        Class<?> charType = Character.TYPE;
        hashMap.put(charType, Character.class);
        Class<?> longType = Long.TYPE;
        hashMap.put(longType, Long.class);
        Class<?> intType = Integer.TYPE;
        hashMap.put(intType, Integer.class);
        Class<?> floatType = Float.TYPE;
        hashMap.put(floatType, Float.class);
        Class<?> doubleType = Double.TYPE;
        hashMap.put(doubleType, Double.class);
        Class<?> voidType = Void.TYPE;
        hashMap.put(voidType, voidType);
        for (Class<?> primitive : PRIMITIVE_WRAPPER_MAP.keySet()) {
            Class<?> wrapper = PRIMITIVE_WRAPPER_MAP.get(primitive);
            if (!primitive.equals(wrapper)) {
                WRAPPER_PRIMITIVE_MAP.put(wrapper, primitive);
            }
        }
    }

    /**
     * Returns -1 when left fits actual more cheaply, 1 when right does, and 0 on a tie. Costs are
     * indexed by actual's positions, so left and right must be at least as long.
     */
    static int compareParameterTypes(Class<?>[] left, Class<?>[] right, Class<?>[] actual) {
        float leftCost = getTotalTransformationCost(actual, left);
        float rightCost = getTotalTransformationCost(actual, right);
        if (leftCost < rightCost) {
            return -1;
        }
        return rightCost < leftCost ? 1 : 0;
    }

    /**
     * For a reference target, each superclass step adds 1.0, reaching a class assignable to an
     * interface target adds 0.25 and stops, and running off the top of the chain adds 1.5.
     * Examples: Integer to Number costs 1.0, Integer to Comparable costs 0.25, and String to
     * Integer costs 1 + 1 + 1.5 = 3.5.
     */
    private static float getObjectTransformationCost(Class<?> srcClass, Class<?> destClass) {
        if (destClass.isPrimitive()) {
            return getPrimitivePromotionCost(srcClass, destClass);
        }
        Class<?> current = srcClass;
        float cost = 0.0f;
        // A null source leaves current null at once, so the result is 1.5.
        while (current != null && !destClass.equals(current)) {
            if (destClass.isInterface() && isAssignableWithBoxing(current, destClass)) {
                cost += 0.25f;
                break;
            }
            cost += 1.0f;
            current = current.getSuperclass();
        }
        return current == null ? cost + 1.5f : cost;
    }

    /**
     * A wrapper source is first unboxed at a cost of 0.1; then each step along
     * ORDERED_PRIMITIVE_TYPES toward destClass adds 0.1. Examples: byte to int steps byte, short,
     * char for 0.3, and Integer to long costs 0.1 for unboxing plus 0.1 for one step, 0.2.
     */
    private static float getPrimitivePromotionCost(Class<?> srcClass, Class<?> destClass) {
        float cost = 0.0f;
        if (!srcClass.isPrimitive()) {
            srcClass = wrapperToPrimitive(srcClass);
            cost = 0.1f;
        }
        int i = 0;
        Class<?> current = srcClass;
        // The index only moves forward, so the walk follows the array order and stops at destClass
        // or at the array's end.
        while (current != destClass && i < ORDERED_PRIMITIVE_TYPES.length) {
            if (current == ORDERED_PRIMITIVE_TYPES[i]) {
                cost += 0.1f;
                if (i < ORDERED_PRIMITIVE_TYPES.length - 1) {
                    current = ORDERED_PRIMITIVE_TYPES[i + 1];
                }
            }
            i++;
        }
        return cost;
    }

    /**
     * Loops over srcArgs, so destArgs must have at least as many entries.
     */
    private static float getTotalTransformationCost(Class<?>[] srcArgs, Class<?>[] destArgs) {
        float cost = 0.0f;
        for (int i = 0; i < srcArgs.length; i++) {
            cost += getObjectTransformationCost(srcArgs[i], destArgs[i]);
        }
        return cost;
    }

    /**
     * Same check as isAssignable with boxing and unboxing allowed.
     */
    static boolean isAssignableWithBoxing(Class<?> cls, Class<?> toClass) {
        return isAssignable(cls, toClass, true);
    }

    /**
     * Accepts only public, non-synthetic members; null gives false.
     */
    static boolean isAccessible(Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }

    /**
     * A null source stands for a null reference: it fits any reference target but no primitive.
     * Example: int to Object with autoboxing boxes to Integer and passes isAssignableFrom, while
     * without autoboxing it reaches isPrimitiveWidening and fails.
     */
    static boolean isAssignable(Class<?> cls, Class<?> toClass, boolean autoboxing) {
        if (toClass == null) {
            return false;
        }
        if (cls == null) {
            return !toClass.isPrimitive();
        }
        if (autoboxing) {
            if (cls.isPrimitive() && !toClass.isPrimitive()) {
                cls = primitiveToWrapper(cls);
                if (cls == null) {
                    return false;
                }
            }
            // A reference source that is not a wrapper unboxes to null here, so it never fits a
            // primitive target.
            if (toClass.isPrimitive() && !cls.isPrimitive()) {
                cls = wrapperToPrimitive(cls);
                if (cls == null) {
                    return false;
                }
            }
        }
        if (cls.equals(toClass)) {
            return true;
        }
        if (cls.isPrimitive()) {
            return isPrimitiveWidening(cls, toClass);
        }
        return toClass.isAssignableFrom(cls);
    }

    /**
     * Allows the primitive widenings Java allows: int to long, float or double; long to float or
     * double; float to double; char and short to int or wider; byte to short or int or wider.
     * Boolean and double widen to nothing.
     */
    private static boolean isPrimitiveWidening(Class<?> cls, Class<?> toClass) {
        boolean widensToIntOrWider;
        if (!toClass.isPrimitive()) {
            return false;
        }
        Class<Long> longType = Long.TYPE;
        if (Integer.TYPE.equals(cls)) {
            return longType.equals(toClass) || Float.TYPE.equals(toClass) || Double.TYPE.equals(toClass);
        } else if (longType.equals(cls)) {
            return Float.TYPE.equals(toClass) || Double.TYPE.equals(toClass);
        } else if (Boolean.TYPE.equals(cls)) {
            return false;
        } else {
            Class<Double> doubleType = Double.TYPE;
            if (doubleType.equals(cls)) {
                return false;
            }
            Class<Float> floatType = Float.TYPE;
            if (floatType.equals(cls)) {
                return doubleType.equals(toClass);
            }
            Class<Integer> intType = Integer.TYPE;
            // True for int, long, float or double targets; the char, short and byte branches all
            // use it.
            if (intType.equals(toClass) || longType.equals(toClass) || floatType.equals(toClass) || doubleType.equals(toClass)) {
                widensToIntOrWider = true;
            } else {
                widensToIntOrWider = false;
            }
            if (Character.TYPE.equals(cls)) {
                return widensToIntOrWider;
            }
            Class<Short> shortType = Short.TYPE;
            if (shortType.equals(cls)) {
                return widensToIntOrWider;
            }
            if (Byte.TYPE.equals(cls)) {
                if (shortType.equals(toClass) || widensToIntOrWider) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    // True when none of the public, protected or private bits are set
    private static boolean isPackageAccess(int modifiers) {
        // Mask 7 covers Modifier.PUBLIC (1), PRIVATE (2) and PROTECTED (4).
        return (modifiers & 7) == 0;
    }

    /**
     * Non-primitive and null inputs come back unchanged, and void comes back as Void.TYPE.
     */
    static Class<?> primitiveToWrapper(Class<?> cls) {
        if (cls != null && cls.isPrimitive()) {
            return PRIMITIVE_WRAPPER_MAP.get(cls);
        }
        return cls;
    }

    /**
     * Returns true only when it changed access itself: the object was not yet accessible, the
     * member is public, and its declaring class is package-private. A setAccessible call that
     * throws gives false.
     */
    static boolean setAccessibleWorkaround(AccessibleObject accessibleObject) {
        if (accessibleObject == null || accessibleObject.isAccessible()) {
            return false;
        }
        Member member = (Member) accessibleObject;
        if (!accessibleObject.isAccessible() && Modifier.isPublic(member.getModifiers()) && isPackageAccess(member.getDeclaringClass().getModifiers())) {
            try {
                accessibleObject.setAccessible(true);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Gives null for any class that is not a wrapper, primitives included.
     */
    static Class<?> wrapperToPrimitive(Class<?> cls) {
        return WRAPPER_PRIMITIVE_MAP.get(cls);
    }

    static boolean areAssignable(Class<?>[] classArray, Class<?>[] toClassArray, boolean autoboxing) {
        if (!ArrayHelper.isSameLength(classArray, toClassArray)) {
            return false;
        }
        // After the length check, a null array is treated as having no elements.
        if (classArray == null) {
            classArray = ArrayHelper.EMPTY_CLASS_ARRAY;
        }
        if (toClassArray == null) {
            toClassArray = ArrayHelper.EMPTY_CLASS_ARRAY;
        }
        // Pairs are checked by position, and the first pair that does not fit returns false.
        for (int i = 0; i < classArray.length; i++) {
            if (!isAssignable(classArray[i], toClassArray[i], autoboxing)) {
                return false;
            }
        }
        return true;
    }
}
