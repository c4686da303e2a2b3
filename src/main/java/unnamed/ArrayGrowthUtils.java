package unnamed;

import java.lang.reflect.Array;

final class ArrayGrowthUtils {

    /**
     * Sizes up to 4 jump to 8, and larger ones double: 3 gives 8, 10 gives 20.
     */
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    /**
     * Grows only when index is past the end. The new size comes from index, not length, and all
     * existing elements are copied. With length 5 and index 7 the new length is 14.
     */
    public static int[] append(int[] array, int index, int value) {
        if (index + 1 > array.length) {
            int[] newArray = new int[growSize(index)];
            System.arraycopy(array, 0, newArray, 0, array.length);
            array = newArray;
        }

        array[index] = value;

        return array;
    }

    /**
     * Stores {@code value} at {@code index} of {@code array}, growing the array
     * if needed to accommodate the extra element. All existing elements
     * are copied when the array grows.
     *
     * @param array array to add the value to
     * @param index index to store the value
     * @param value value to store
     * @return original or a new array with the value added
     */
    public static <T> T[] append(T[] array, int index, T value) {
        if (index + 1 > array.length) {
            @SuppressWarnings("unchecked")
            T[] newArray = (T[]) Array.newInstance(
                    array.getClass().getComponentType(), growSize(index));
            System.arraycopy(array, 0, newArray, 0, array.length);
            array = newArray;
        }

        array[index] = value;

        return array;
    }
}
