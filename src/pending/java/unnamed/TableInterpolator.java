/*
 * Interpolates a table linearly: each knot in xValues pairs with one row of yValues, and each
 * column is its own curve. value, valuesInto and floatValuesInto find the segment around x and
 * blend its two rows. Outside the knot range they either hold the end row or, when extrapolate is
 * set, continue the end segment's line using the slope from derivative or derivativesInto. Knots
 * must be ascending, and derivatives are per-segment slopes, constant within each segment.
 */
package unnamed;

public class TableInterpolator extends SplineFunction {
    /**
     * Stays NaN unless the constructor sees more than two columns, in which case it becomes 0.
     */
    private double anchor = Double.NaN;
    /**
     * One entry per column; valuesInto and floatValuesInto overwrite it as scratch when
     * extrapolating.
     */
    double[] slopes;
    /**
     * Knot i pairs with yValues[i]; both arrays are the caller's own, stored without copying.
     */
    private double[] xValues;
    private double[][] yValues;
    /**
     * True extends the end segment's line beyond the knots; false holds the end row's value there.
     */
    private boolean extrapolate = true;

    /**
     * ys[0] fixes the column count, so ys must be non-empty and every row needs at least that many
     * entries.
     */
    public TableInterpolator(double[] xs, double[][] ys) {
        int rows = xs.length;
        int yLength = ys[0].length;
        this.slopes = new double[yLength];
        this.xValues = xs;
        this.yValues = ys;
        if (yLength > 2) {
            double prevX = 0.0d;
            double prevY = 0.0d;
            for (int i = 0; i < xs.length; i++) {
                double mLineDistance = 0.0d;
                double elem = ys[i][0];
                if (i > 0) {
                    mLineDistance = Math.hypot(elem - prevX, elem - prevY);
                }
                prevX = elem;
                prevY = prevX;
            }
            this.anchor = 0.0d;
        }
    }

    /**
     * For knots {0,1,2} and column {0,10,30}: value(0.5) is 0*0.5 + 10*0.5 = 5, and value(3) adds
     * the last segment's slope 20 to 30, giving 50.
     */
    @Override
    public double value(double x, int elem) {
        double[] knots = this.xValues;
        int rows = knots.length;
        if (this.extrapolate) {
            double start = knots[0];
            if (x <= start) {
                return this.yValues[0][elem] + ((x - start) * derivative(start, elem));
            }
            double end = knots[rows - 1];
            if (x >= end) {
                return this.yValues[rows - 1][elem] + ((x - end) * derivative(end, elem));
            }
        } else if (x <= knots[0]) {
            return this.yValues[0][elem];
        } else {
            if (x >= knots[rows - 1]) {
                return this.yValues[rows - 1][elem];
            }
        }
        // The scan stops at the first right knot above x; an exact knot returns its row without
        // blending.
        for (int i = 0; i < rows - 1; i++) {
            if (x == this.xValues[i]) {
                return this.yValues[i][elem];
            }
            if (x < this.xValues[i + 1]) {
                double off = x - this.xValues[i];
                double[] dArr = this.xValues;
                double h = dArr[i + 1] - dArr[i];
                double[][] dArr2 = this.yValues;
                return (dArr2[i][elem] * (1.0d - (off / h))) + (dArr2[i + 1][elem] * (off / h));
            }
        }
        // Reached only when nothing above returned, as for a NaN x, whose comparisons are all
        // false.
        return 0.0d;
    }

    /**
     * Applies the same rule as value to every column; storePos must hold at least one entry per
     * column.
     */
    @Override
    public void valuesInto(double x, double[] storePos) {
        double[] knots = this.xValues;
        int rows = knots.length;
        int elem = this.yValues[0].length;
        if (this.extrapolate) {
            double start = knots[0];
            if (x <= start) {
                // derivativesInto at the first knot yields the first segment's slope for each
                // column.
                derivativesInto(start, this.slopes);
                for (int i = 0; i < elem; i++) {
                    storePos[i] = this.yValues[0][i] + ((x - this.xValues[0]) * this.slopes[i]);
                }
                return;
            }
            double end = knots[rows - 1];
            if (x >= end) {
                derivativesInto(end, this.slopes);
                for (int i2 = 0; i2 < elem; i2++) {
                    storePos[i2] = this.yValues[rows - 1][i2] + ((x - this.xValues[rows - 1]) * this.slopes[i2]);
                }
                return;
            }
        } else if (x <= knots[0]) {
            for (int i3 = 0; i3 < elem; i3++) {
                storePos[i3] = this.yValues[0][i3];
            }
            return;
        } else if (x >= knots[rows - 1]) {
            for (int i4 = 0; i4 < elem; i4++) {
                storePos[i4] = this.yValues[rows - 1][i4];
            }
            return;
        }
        for (int i5 = 0; i5 < rows - 1; i5++) {
            // A knot match writes its row but does not return; the next test then holds, and
            // blending with off 0 writes the same values again.
            if (x == this.xValues[i5]) {
                for (int j = 0; j < elem; j++) {
                    storePos[j] = this.yValues[i5][j];
                }
            }
            if (x < this.xValues[i5 + 1]) {
                double off = x - this.xValues[i5];
                double[] dArr = this.xValues;
                double h = dArr[i5 + 1] - dArr[i5];
                for (int j2 = 0; j2 < elem; j2++) {
                    double[][] dArr2 = this.yValues;
                    storePos[j2] = (dArr2[i5][j2] * (1.0d - (off / h))) + (dArr2[i5 + 1][j2] * (off / h));
                }
                return;
            }
        }
    }

    /**
     * Clamps x into the knot range, then returns the slope of the first segment whose right knot
     * is at or above x. At an interior knot the left segment wins: with the table above,
     * derivative(1) is 10, not 20. A single-knot table gives 0.
     */
    @Override
    public double derivative(double x, int elem) {
        double[] knots = this.xValues;
        int rows = knots.length;
        double start = knots[0];
        if (x < start) {
            x = start;
        } else {
            double end = knots[rows - 1];
            if (x >= end) {
                x = end;
            }
        }
        for (int i = 0; i < rows - 1; i++) {
            if (x <= this.xValues[i + 1]) {
                double[] dArr = this.xValues;
                double h = dArr[i + 1] - dArr[i];
                double[][] dArr2 = this.yValues;
                return (dArr2[i + 1][elem] - dArr2[i][elem]) / h;
            }
        }
        return 0.0d;
    }

    /**
     * Mirrors valuesInto, narrowing each result to float.
     */
    @Override
    public void floatValuesInto(double x, float[] storePos) {
        double[] knots = this.xValues;
        int rows = knots.length;
        int elem = this.yValues[0].length;
        if (this.extrapolate) {
            double start = knots[0];
            if (x <= start) {
                derivativesInto(start, this.slopes);
                for (int i = 0; i < elem; i++) {
                    storePos[i] = (float) (this.yValues[0][i] + ((x - this.xValues[0]) * this.slopes[i]));
                }
                return;
            }
            double end = knots[rows - 1];
            if (x >= end) {
                derivativesInto(end, this.slopes);
                for (int i2 = 0; i2 < elem; i2++) {
                    storePos[i2] = (float) (this.yValues[rows - 1][i2] + ((x - this.xValues[rows - 1]) * this.slopes[i2]));
                }
                return;
            }
        } else if (x <= knots[0]) {
            for (int i3 = 0; i3 < elem; i3++) {
                storePos[i3] = (float) this.yValues[0][i3];
            }
            return;
        } else if (x >= knots[rows - 1]) {
            for (int i4 = 0; i4 < elem; i4++) {
                storePos[i4] = (float) this.yValues[rows - 1][i4];
            }
            return;
        }
        for (int i5 = 0; i5 < rows - 1; i5++) {
            if (x == this.xValues[i5]) {
                for (int j = 0; j < elem; j++) {
                    storePos[j] = (float) this.yValues[i5][j];
                }
            }
            if (x < this.xValues[i5 + 1]) {
                double off = x - this.xValues[i5];
                double[] dArr = this.xValues;
                double h = dArr[i5 + 1] - dArr[i5];
                for (int j2 = 0; j2 < elem; j2++) {
                    double[][] dArr2 = this.yValues;
                    storePos[j2] = (float) ((dArr2[i5][j2] * (1.0d - (off / h))) + (dArr2[i5 + 1][j2] * (off / h)));
                }
                return;
            }
        }
    }

    /**
     * Per-column form of derivative; with fewer than two knots the loop never runs and storePos is
     * left untouched.
     */
    @Override
    public void derivativesInto(double x, double[] storePos) {
        double[] knots = this.xValues;
        int rows = knots.length;
        int elem = this.yValues[0].length;
        if (x <= knots[0]) {
            x = knots[0];
        } else if (x >= knots[rows - 1]) {
            x = knots[rows - 1];
        }
        for (int i = 0; i < rows - 1; i++) {
            if (x <= this.xValues[i + 1]) {
                double[] dArr = this.xValues;
                // Equal neighbouring knots make h zero, so the slopes come out infinite or NaN.
                double h = dArr[i + 1] - dArr[i];
                for (int j = 0; j < elem; j++) {
                    double[][] dArr2 = this.yValues;
                    storePos[j] = (dArr2[i + 1][j] - dArr2[i][j]) / h;
                }
                return;
            }
        }
    }

    @Override
    public double[] getKnots() {
        return this.xValues;
    }
}
