/*
 * Integer pair parsed from and printed as "start,end". Equality and hashing compare both ends.
 */
package unnamed;

public class NoteRange {
    public int start = -1;
    public int end = 0;

    /**
     * The source must be non-null, because split is called on it. "3, 7" gives 3 and 7, and parts
     * beyond the second are ignored. "5" has one part and keeps the defaults -1 and 0.
     */
    public static NoteRange parse(String source) {
        NoteRange range = new NoteRange();
        String[] regions = source.split(",");
        if (regions != null) {
            try {
                if (regions.length > 1) {
                    range.start = Integer.parseInt(regions[0].trim());
                    range.end = Integer.parseInt(regions[1].trim());
                }
            } catch (NumberFormatException e) {
                NotesLog.logMessage("NoteRange value exception:" + e.toString() + " source:" + source);
            }
        }
        return range;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NoteRange) {
            NoteRange range = (NoteRange) obj;
            return range.start == this.start && range.end == this.end;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Equal ranges always build the same string, so equal objects hash alike. 1,23 and 12,3
        // also share "123", which only causes a collision.
        return (start + "" + end).hashCode();
    }

    @Override
    public String toString() {
        // This format is the one parse reads back.
        return "" + start + "," + end;
    }
}
