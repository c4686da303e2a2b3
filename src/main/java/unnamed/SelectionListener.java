package unnamed;

/**
 * Listener for selection and position changes.
 */
public interface SelectionListener {

    public void onSelectionChanged(int selStart, int selEnd);
    /**
     * Reports span bounds, separately from the selection callback above.
     */
    public void onPositionChanged(int spanStart, int spanEnd);
}
