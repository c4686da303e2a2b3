/*
 * A text block of a rich note that keeps a list of style elements beside its Spannable text, and
 * turns them into a JSON record and a drag-helper type. onTypeChanged resets the list and adds the
 * element for the chosen type, while onIndexChanged adds or removes the center element to match
 * the alignment. Each change to the element list sets bit 1 of changeFlags and calls
 * notifyListeners. hasChanges reads that bit and clearChanged clears it, so a caller that persists
 * the item can clear it afterward.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichEditItem extends AttachmentInfo {
    /**
     * Holds a Gravity value. getPriority returns it, and buildJson writes "alignment": 1 only when
     * it equals Gravity.CENTER.
     */
    private int alignment = Gravity.LEFT;
    private boolean checked;
    private boolean locked;
    /**
     * Only bit 1 is used here, as the unsaved-change flag.
     */
    private int changeFlags;
    /**
     * addElement keeps one element per style type, but getElements hands out this live list.
     */
    private ArrayList<NoteTextStyle> elements = new ArrayList<NoteTextStyle>();

    public RichEditItem(Context context, Spannable text) {
        super(context, text);
    }

    private boolean hasType(int type) {
        for (NoteTextStyle element : elements) {
            if (element.getStyleType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backward so that removing index i does not shift elements not yet visited. Each
     * removed element notifies listeners once.
     */
    private void removeType(int type) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            NoteTextStyle detailLayoutAction = elements.get(i);
            if (detailLayoutAction.getStyleType() == type) {
                elements.remove(i);
                changeFlags |= 1;
                notifyListeners();
            }
        }
    }

    /**
     * Two text items merge only when neither carries any style element, so two plain paragraphs
     * merge but a title and a plain paragraph do not.
     */
    @Override
    public boolean canMergeWith(AttachmentInfo other) {
        if (!(other instanceof RichEditItem)) {
            return false;
        }
        return elements.isEmpty() && ((RichEditItem) other).getElements().isEmpty();
    }

    @Override
    public boolean supportsEditing() {
        return true;
    }

    @Override
    public int getPriority() {
        return alignment;
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        int type = -1;
        for (NoteTextStyle element : elements) {
            if (element.getStyleType() != NoteTextStyle.CENTER_TYPE
                    && element.getStyleType() != NoteTextStyle.BOLD_TYPE
                    && element.getStyleType() != NoteTextStyle.LINE_TYPE) {
                type = element.getStyleType();
            }
        }
        if (type == -1) {
            type = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_NORMAL);
        }
        json.put("type", type);
        Spannable text = getText();
        // The length is the text's char count. Bold ranges are written as their toString strings,
        // and the "bold" key is left out when there are none.
        json.put("length", text.length());
        List<NoteRange> ranges = NoteSpanUtils.getBoldRanges(text);
        if (!ranges.isEmpty()) {
            ArrayList<String> rangeStrs = new ArrayList<String>();
            for (NoteRange range : ranges) {
                rangeStrs.add(range.toString());
            }
            json.put("bold", new JSONArray(rangeStrs));
        }
        if (getPriority() == Gravity.CENTER) {
            json.put("alignment", 1);
        }
        NoteTextStyle todo = findElement(NoteTextStyle.TODO_TYPE);
        if (todo instanceof CheckBoxItem) {
            json.put("ck", ((CheckBoxItem) todo).isChecked() ? 1 : 0);
        }
        return json;
    }


    /**
     * Uses the same selection rule as buildJson, so the serialized type and this enum always
     * agree.
     */
    @Override
    public NotesPicDragHelper.Type getType() {
        int type = -1;
        for (NoteTextStyle element : elements) {
            if (element.getStyleType() != NoteTextStyle.CENTER_TYPE
                    && element.getStyleType() != NoteTextStyle.BOLD_TYPE
                    && element.getStyleType() != NoteTextStyle.LINE_TYPE) {
                type = element.getStyleType();
            }
        }
        if (type == -1) {
            type = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_NORMAL);
        }
        return NotesPicDragHelper.Type.valueOf(type);
    }

    /**
     * A plain, case-sensitive substring test. Null or empty content never matches.
     */
    @Override
    public boolean containsText(String text) {
        Spannable content = getText();
        if (TextUtils.isEmpty(content)) return false;
        return content.toString().contains(text);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mixed_view_rich_edit_view_item, parent, false);
    }

    /**
     * Any value other than Gravity.CENTER drops the center element. The alignment field is stored
     * last.
     */
    @Override
    public void onIndexChanged(int newIndex) {
        if (newIndex == Gravity.CENTER) {
            addElement(new CenterElement());
        } else {
            removeType(NoteTextStyle.CENTER_TYPE);
        }
        alignment = newIndex;
    }


    /**
     * reset already leaves alignment at LEFT. For TEXT_CENTER, the later onIndexChanged(CENTER)
     * adds nothing new, because addElement skips a type already present. Types not listed in the
     * switch leave the list empty.
     */
    @Override
    public void onTypeChanged(NotesPicDragHelper.Type type) {
        reset();
        onIndexChanged(Gravity.LEFT);
        switch (type) {
            case TEXT_QUOTE:
                addElement(new HideCheckBoxAction());
                break;
            case TEXT_LIST:
                addElement(new HideCheckBoxStyle());
                break;
            case TEXT_TITLE:
                addElement(new TitleElement());
                break;
            case TEXT_CENTER:
                addElement(new CenterElement());
                onIndexChanged(Gravity.CENTER);
                break;
            case TEXT_TODO:
                addElement(new CheckBoxItem());
                break;
        }
    }

    /**
     * A null element or a style type already present is ignored silently, with no change flag and
     * no notification.
     */
    void addElement(NoteTextStyle element) {
        if (element == null) return;
        if (!hasType(element.getStyleType())) {
            elements.add(element);
            changeFlags |= 1;
            notifyListeners();
        }
    }

    /**
     * After clear, the removeType inside onIndexChanged finds nothing to remove, so listeners are
     * notified once, here.
     */
    public void reset() {
        elements.clear();
        onIndexChanged(Gravity.LEFT);
        changeFlags |= 1;
        notifyListeners();
    }

    public void clearChanged() {
        changeFlags &= (~1);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public boolean isChecked() {
        return checked;
    }

    /**
     * Searches from the end, so if duplicates were added through getElements, the last one wins.
     */
    public NoteTextStyle findElement(int type) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            NoteTextStyle detailLayoutAction = elements.get(i);
            if (detailLayoutAction.getStyleType() == type) {
                return detailLayoutAction;
            }
        }
        return null;
    }

    public List<NoteTextStyle> getElements() {
        return elements;
    }

    public boolean isTodoChecked() {
        NoteTextStyle todo = findElement(NoteTextStyle.TODO_TYPE);
        if (todo instanceof CheckBoxItem) {
            return ((CheckBoxItem) todo).isChecked();
        }
        return false;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean hasChanges() {
        return (changeFlags & 1) != 0;
    }

    public void setTodoChecked(boolean todoChecked) {
        NoteTextStyle todo = findElement(NoteTextStyle.TODO_TYPE);
        if (todo instanceof CheckBoxItem) {
            ((CheckBoxItem) todo).setChecked(todoChecked);
            changeFlags |= 1;
            this.notifyListeners();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
