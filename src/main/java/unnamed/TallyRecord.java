/*
 * Accumulates a count and a total per kind and group; the constructor records the first sample, so
 * count starts at 1, and add bumps count and adds n to total.
 */
package unnamed;

public class TallyRecord {

    public int count=1;
    public int kind;
    public int total;

    public int group;
    public long time;


    public TallyRecord(int kind, int n, long time, int group) {
        this.kind = kind;
        total = n;
        this.group = group;
        this.time = time;
    }

    public void add(long n) {
        count++;
        total += (int) n;
    }

    /**
     * Identity is kind and group only, so records differing in count, total or time are equal and
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TallyRecord) {
            TallyRecord other = (TallyRecord) o;
            return other.kind == kind && other.group == group;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * kind + group;
    }

    @Override
    public String toString() {
        return group + "," + kind + "," + count + "," + total + "," + time;
    }
}
