/*
 * Captures eighteen record values at construction and replays them into RefDao.applyRecord on
 * every invoke: an id, name, label, path, two sizes, four texts and eight longs. The argument to
 * invoke is cast to RecordScope and passed last, so one fixed record is bound to whatever scope
 * the function is applied to. All fields are final, so repeated calls on one instance always pass
 * identical values.
 */
package unnamed;

public final class RecordFunction implements UnaryFunction {
    public final long id;
    public final String name;
    public final String label;
    public final String path;
    public final long sizeA;
    public final long sizeB;
    public final String textA;
    public final String textB;
    public final String textC;
    public final String textD;
    public final long valueA;
    public final long valueB;
    public final long valueC;
    public final long valueD;
    public final long valueE;
    public final long valueF;
    public final long valueG;
    public final long valueH;

    public RecordFunction(final long id, final String name, final String label,
                          final String path, final long sizeA, final long sizeB, final String textA,
                          final String textB, final String textC, final String textD,
                          final long valueA, final long valueB, final long valueC, final long valueD,
                          final long valueE, final long valueF, final long valueG, final long valueH) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.path = path;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.valueF = valueF;
        this.valueG = valueG;
        this.valueH = valueH;
    }

    @Override
    public Object invoke(final Object o) {
        return RefDao.applyRecord(id, name, label, path, sizeA, sizeB, textA, textB, textC, textD, valueA, valueB, valueC, valueD, valueE, valueF,
                valueG, valueH, (RecordScope) o);
    }
}
