/*
 * Models an image attachment in a note, carrying pixel width and height, a free-text description,
 * a display mode and a second selection flag. It renders these as a tagged "<image ...>" string.
 * buildJson stores that string, with the description HTML-escaped, under "content" next to the
 * image type code. Changing the mode sets a change bit and notifies listeners; callers read the
 * bit with isChanged and reset it with clearChanged.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.notespic.DetailNoteImageLayout;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem extends AttachmentInfo {
    private int height;
    private int width;

    public enum ImageMode {
        NORMAL,
        IMAGE_BLUR,
        IMAGE_DRAG,
        DESCRIPTION_EDIT
    }

    /**
     * Bit in flags marking that the mode changed since the last clearChanged.
     */
    private static final int IMAGE_CHANGED = 1;
    private ImageMode mode = ImageMode.NORMAL;
    private boolean selected2 = false;
    private String description = "";
    private int flags;

    public ImageItem(Context context, Spannable text) {
        super(context, text);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.IMAGE));
        json.put("content", this.getContent());
        return json;
    }

    @Override
    public NotesPicDragHelper.Type getType() {
        return NotesPicDragHelper.Type.IMAGE;
    }

    /**
     * Only the description is searched, as a case-sensitive substring. A null or empty description
     * never matches, whatever the query.
     */
    @Override
    public boolean containsText(String query) {
        if (TextUtils.isEmpty(description)) {
            return false;
        }
        return description.contains(query);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the caller must add the view to a parent itself.
        // The cast requires the layout's root to be a DetailNoteImageLayout.
        return (DetailNoteImageLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_note_item_image, parent, false);
    }

    public String toDisplayString() {
        return this.describe(false, false);
    }

    /**
     * Locale.ENGLISH keeps the numbers in ASCII digits on any device locale. Example: width 100,
     * height 50, description "cat", text "x.png", no prefix gives "<image w=100 h=50 describe=cat
     * name=x.png>". With includePathPrefix the name becomes AppStorage.attachFolder + "/" + text.
     */
    public String describe(boolean escapeDescription, boolean includePathPrefix) {
        return String.format(Locale.ENGLISH, "<image w=%d h=%d describe=%s name=%s>", this.width, this.height,
                escapeDescription ? LineUtils.escapeHtml(this.description) : this.description,
                includePathPrefix ? AppStorage.attachFolder + "/" + this.getText() : this.getText());
    }

    public String getContent() {
        return this.describe(true, false);
    }

    /**
     * Setting the mode it already has does nothing: no flag change and no listener call.
     */
    public void setMode(ImageMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            this.flags |= IMAGE_CHANGED;
            this.notifyListeners();
        }
    }

    public ImageMode getMode() {
        return mode;
    }

    public void clearChanged() {
        flags &= ~IMAGE_CHANGED;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSelected2() {
        return selected2;
    }

    public void setSelected2(boolean selected2) {
        this.selected2 = selected2;
    }

    /**
     * Tests the same bit as IMAGE_CHANGED, written here as the literal 1.
     */
    public boolean isChanged() {
        return (flags & 1) != 0;
    }

    /**
     * The value is stored unescaped, so this expects the HTML-escaped form that getContent writes.
     */
    public void setDescription(String description) {
        this.description = LineUtils.unescapeHtml(description);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
