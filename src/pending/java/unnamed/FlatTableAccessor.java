/*
 * Reads fields of one table from a ByteBuffer through FlatTableBase helpers. Each getter resolves
 * its slot with fieldOffset and falls back to zero or false when the offset is 0. init or reset
 * must set the position and buffer before any getter is called.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FlatTableAccessor extends FlatTableBase {


    public FlatTableAccessor init(int _i, ByteBuffer _bb) {
        reset(_i, _bb);
        return this;
    }

    public void reset(int _i, ByteBuffer _bb) {
        setTable(_i, _bb);
    }

    public int getVectorInt(int j) {
        int o = fieldOffset(16);
        // Element j of the int vector in slot 16 sits at vectorStart(o) + j * 4, so j = 3 reads 12
        // bytes past the start; callers keep j below getIntField().
        return o != 0 ? this.bb.getInt(vectorStart(o) + (j * 4)) : 0;
    }

    public boolean getBoolField() {
        int o = fieldOffset(6);
        // Any nonzero byte reads as true.
        return (o == 0 || this.bb.get(o + this.bbPos) == 0) ? false : true;
    }

    public short getShortField() {
        int o = fieldOffset(14);
        if (o != 0) {
            return this.bb.getShort(o + bbPos);
        }
        return (short) 0;
    }

    public int getIntFieldAt() {
        int o = fieldOffset(4);
        if (o != 0) {
            return this.bb.getInt(o + bbPos);
        }
        return 0;
    }

    /**
     * Returns the element count of the vector in slot 16, not a scalar value.
     */
    public int getIntField() {
        int o = fieldOffset(16);
        if (o != 0) {
            return vectorLength(o);
        }
        return 0;
    }

    public short getShortFieldB() {
        int o = fieldOffset(12);
        if (o != 0) {
            return this.bb.getShort(o + bbPos);
        }
        return (short) 0;
    }

    public short getShortFieldA() {
        int o = fieldOffset(8);
        if (o != 0) {
            return this.bb.getShort(o + bbPos);
        }
        return (short) 0;
    }
}
