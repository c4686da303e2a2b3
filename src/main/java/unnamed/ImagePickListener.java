package unnamed;

/**
 * What the feedback image grid tells its host when a cell is tapped: first the slot, then that
 * an image should be picked for it.
 */
public interface ImagePickListener {
    void onItemClick(int position);

    void pickImage();
}
