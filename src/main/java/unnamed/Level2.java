/*
 * Two-level enum whose value() returns the level number, 0 or 1.
 */
package unnamed;

public enum Level2 {
    L0(0),
    L1(1);

    private final int mLevel;

    Level2(int i) {
        this.mLevel = i;
    }

    public int value() {
        return this.mLevel;
    }
}
