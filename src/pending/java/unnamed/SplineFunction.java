package unnamed;

/**
 * Maps x to a vector of values, one per index, defined over the knots returned by getKnots().
 */
public abstract class SplineFunction {
    static class ConstantSpline extends SplineFunction {

        /**
         * value is the single knot. values is the vector returned for every x.
         */
        ConstantSpline(double value, double[] values) {
            this.value = value;
            this.values = values;
        }

        @Override
        public double value(double v, int i) {
            return values[i];
        }

        @Override
        public void valuesInto(double v, double[] array) {
            // array must hold at least values.length entries.
            System.arraycopy(values, 0, array, 0, values.length);
        }

        /**
         * @return always 0 (the values are constant)
         */
        @Override
        public double derivative(double v, int i) {
            return (double) 0f;
        }

        @Override
        public void floatValuesInto(double v, float[] array) {
            for (int i = 0; i < values.length; i++) {
                array[i] = (float) values[i];
            }
        }

        /**
         * Fills array with 0 (the values are constant)
         */
        @Override
        public void derivativesInto(double v, double[] array) {
            for (int i = 0; i < values.length; i++) {
                array[i] = 0f;
            }
        }

        /**
         * Returns the single knot.
         */
        @Override
        public double[] getKnots() {
            return new double[]{value};
        }

        double value;

        double[] values;
    }

    /**
     * One knot always yields the constant spline. Type 0 is linear, 2 is constant, and any other
     * type uses table interpolation.
     */
    public static SplineFunction create(int splineType, double[] t, double[][] values) {
        if (t.length == 1) {
            splineType = 2;
        }
        switch (splineType) {
            case 0:
                return new LinearSpline(t, values);
            case 2:
                return new ConstantSpline(t[0], values[0]);
            default:
                return new TableInterpolator(t, values);
        }
    }

    /**
     * Takes one spline type per index rather than a single type for all.
     */
    public static SplineFunction createIndexed(int[] splineType, double[] t, double[][] values) {
        return new IndexedSpline(splineType, t, values);
    }

    /**
     * Interpolates the value at a specific index location.
     * @param x value in the range of the domain represented by {@link #getKnots()}.
     * @param index index into the vector of results.
     * @return The value
     */
    public abstract double value(double x, int index);

    /**
     * Interpolates into a array the value at the specified position.
     * @param x value in the range of the domain represented by {@link #getKnots()}.
     * @param array to fill with results.  Must be at least as long as the width of the spline.
     */
    public abstract void valuesInto(double x, double[] array);

    /**
     * Slope of the given index at x.
     */
    public abstract double derivative(double x, int index);

    /**
     * Same as valuesInto but narrows each value to float.
     */
    public abstract void floatValuesInto(double x, float[] array);

    public abstract void derivativesInto(double x, double[] array);

    public abstract double[] getKnots();

}
