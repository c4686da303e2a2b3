package unnamed;

/**
 * Interface for listening to changes in a collection of list items.
 */
public interface ItemChangeListener {
    /**
     * Each callback reports a single item's position; a move reports both its old and new
     * positions.
     */
    void onItemInserted(int position);

    void onItemRemoved(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
