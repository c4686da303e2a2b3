/*
 * Mutable holder for one picture's drag state: a selection flag, a position, a separate drag
 * position, a helper type, a label and a list of note ranges, all read and written through plain
 * accessors with no validation.
 */
package unnamed;

import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;

public class DragPicState {
    private boolean selected;
    private int position = 0;
    /**
     * Defaults to -1, while position defaults to 0; the setters accept any int.
     */
    private int dragPosition = -1;
    private NotesPicDragHelper.Type type;
    private ArrayList<NoteRange> items = new ArrayList<>();
    private String label;

    public DragPicState() {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDragPosition() {
        return this.dragPosition;
    }

    public ArrayList<NoteRange> getItems() {
        return this.items;
    }

    public String getLabel() {
        return this.label;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public NotesPicDragHelper.Type getType() {
        return this.type;
    }

    public void setDragPosition(int dragPosition) {
        this.dragPosition = dragPosition;
    }

    /**
     * Stores the caller's list itself rather than a copy, and getItems returns that same live
     * list, so changes through either reference are seen by both.
     */
    public void setItems(ArrayList<NoteRange> items) {
        this.items = items;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(NotesPicDragHelper.Type type) {
        this.type = type;
    }
}
