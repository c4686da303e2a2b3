/*
 * Holds one block of a note: its styled text, position index, selection, display mode and change
 * listeners. Subclasses supply the type, the view and the JSON, and toJson wraps buildJson.
 * setText and setDisplayMode notify listeners when something changes. A mode change also sets bit
 * 1 of dirtyFlags, which isDirty reads and clearModeChanged clears, so a caller can react to the
 * change and then reset it. The two factories build an ImageItem for plain text, or a RichEditItem
 * with one element chosen by type.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AttachmentInfo {

    private Spannable text;
    private int index;
    private int dirtyFlags;
    private int[] selection;
    private boolean selected;
    /** Shown only to pad or caption a preview (the AI result page), not part of the note's content. */
    private boolean placeholder;
    /**
     * Last result of buildJson. If buildJson throws, toJson falls back to the previous value,
     * which is null on the very first call.
     */
    private JSONObject cachedJson;
    public abstract NotesPicDragHelper.Type getType();
    private DisplayMode displayMode = DisplayMode.PREVIEW;
    /**
     * Held weakly so that this item does not keep the Context alive.
     */
    private WeakReference<Context> contextRef;
    /**
     * Listeners are called in reverse order of adding; see notifyListeners.
     */
    private List<OnChangeListener> listeners = new ArrayList<>();

    public static ImageItem createText(Context context, Spannable spannable) {
        return new ImageItem(context, spannable);
    }

    /**
     * Types not listed in the switch get a RichEditItem with no element added. A null type throws
     * NullPointerException at the switch.
     */
    public static RichEditItem createForType(Context context, NotesPicDragHelper.Type type, Spannable spannable) {
        final RichEditItem info;
        info = new RichEditItem(context, spannable);
        switch (type) {
            case TEXT_QUOTE:
                info.addElement(new HideCheckBoxAction());
                break;
            case TEXT_LIST:
                info.addElement(new HideCheckBoxStyle());
                break;
            case TEXT_TITLE:
                info.addElement(new TitleElement());
                break;
            case TEXT_CENTER:
                info.addElement(new CenterElement());
                break;
            case TEXT_TODO:
                info.addElement(new CheckBoxItem());
                break;
        }
        return info;
    }

    public int[] getSelection() {
        return selection;
    }

    public interface OnChangeListener {
        void onChanged();
    }

    public enum DisplayMode {
        PREVIEW, NORMAL, EDIT
    }

    public AttachmentInfo(Context context, Spannable text) {
        contextRef = new WeakReference<>(context);
        this.text = text;
    }

    public void addListener(OnChangeListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean canMergeWith(AttachmentInfo other) {
        return false;
    }

    public boolean supportsEditing() {
        return false;
    }

    public void clearModeChanged() {
        // Clears only the mode-changed bit and leaves any other bits as they are.
        dirtyFlags = dirtyFlags & ~1;
    }

    public int getPriority() {
        return 3;
    }

    public int getIndex() {
        return index;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public Spannable getText() {
        return text;
    }

    public abstract View createView(ViewGroup parent);

    /**
     * Rebuilds the JSON on every call. With move true it returns a copy with "length" set to the
     * text length plus one for a newline, so text "abc" gives 4.
     */
    public JSONObject toJson(boolean move) {
        JSONObject info;
        try {
            cachedJson = buildJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info = cachedJson;
        if (move) {
            try {
                // Reparsing the string makes an independent copy, so adding "length" does not
                // change cachedJson.
                JSONObject tmpInfo = new JSONObject(cachedJson.toString());
                tmpInfo.put("length", (getText() + "\n").length());
                info = tmpInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    protected abstract JSONObject buildJson() throws JSONException;

    public boolean containsText(String text) {
        return false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDirty() {
        return (dirtyFlags & 1) != 0;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // Setting the mode it already has does nothing; it neither sets the dirty bit nor
        // notifies.
        if (this.displayMode != displayMode) {
            this.displayMode = displayMode;
            dirtyFlags = dirtyFlags | 1;
            notifyListeners();
        }
    }

    public void removeListener(OnChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    void notifyListeners() {
        // Walking from the end means a listener that removes itself inside onChanged does not
        // cause the next one to be skipped.
        for (int i = listeners.size() - 1; i >= 0; --i) {
            listeners.get(i).onChanged();
        }
    }

    public void onIndexChanged(int index) {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(Spannable text) {
        // Notifies when there was no text before, or when LineUtils.isSameStyle returns false. New
        // text with the same style is stored silently.
        boolean notify = this.text == null || !LineUtils.isSameStyle(this.text, text);
        this.text = text;
        if (notify) {
            notifyListeners();
        }
    }

    public void setSelection(int[] selection) {
        this.selection = selection;
    }

    public void onTypeChanged(NotesPicDragHelper.Type type ) {
    }

    public String describe() {
        // Calls toJson(false), which rebuilds and overwrites cachedJson as a side effect. toString
        // below does the same.
        return "[AttInfo] type=" + getType() + " src=" + getText() + " style=" + toJson(false).toString();
    }

    @Override
    public String toString() {
        return "[AttInfo] type=" + getType() + " src=" + getText() + " style=" + toJson(false).toString() + " mode=" + getDisplayMode() + " hashCode=" + hashCode();
    }
}
