/*
 * A mutable holder for drag state: the items, a count, a path, a helper-defined type, a position
 * index and a selected flag, set and read through plain accessors.
 */
package unnamed;

import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;

public class DragItemState {
    /**
     * The count is stored on its own and is not kept in step with the size of items.
     */
    private int count = 0;
    /**
     * setItems replaces this reference and getItems returns the same list, so callers share it and
     * can change it.
     */
    private ArrayList<NotesPicItem> items = new ArrayList<>();
    private NotesPicDragHelper.Type type;
    private String path;
    /**
     * A value of -1 means no index has been set yet; the setter accepts any value without checks.
     */
    private int index = -1;
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<NotesPicItem> getItems() {
        return items;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public NotesPicDragHelper.Type getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(ArrayList<NotesPicItem> items) {
        this.items = items;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(NotesPicDragHelper.Type type) {
        this.type = type;
    }
}
