package unnamed;

import com.mitara.notes.widget.notespic.NotesPicDragHelper;

/**
 * One text piece of a split paragraph: its text, alignment and paragraph type, ready to become a
 * text item of the note.
 */
public class OcrTextItem {
    private CharSequence text;
    private int gravity;
    private int start;
    private NotesPicDragHelper.Type type;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getStart() {
        return start;
    }

    public NotesPicDragHelper.Type getType() {
        return type;
    }

    public void setType(NotesPicDragHelper.Type type) {
        this.type = type;
    }
}
