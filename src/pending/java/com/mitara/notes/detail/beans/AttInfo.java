/*
 * Base model for one item of a note's content, holding its Spannable source, display Mode, list
 * position, dimensions and checked flag. Changes to the source content or to the mode are pushed
 * to registered ChangeListeners, and a mode change also sets a dirty bit that stays until
 * clearDirty. Subclasses supply the view, the type and the JSON body; toJson wraps buildJson and
 * can add a length field. Static factories build either an ImageAttInfo or an AttInfoContainer
 * with a listener chosen by type.
 */
package com.mitara.notes.detail.beans;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.utils.NotesTextUtils;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CenterAttInfo;
import unnamed.ListAttInfo;
import unnamed.QuoteAttInfo;
import unnamed.TitleAttInfo;
import unnamed.TodoAttInfo;

public abstract class AttInfo {

    public static enum Mode {
        PREVIEW,
        NORMAL,
        EDIT
    }

    /**
     * Only bit 1 is used: setMode sets it, isDirty tests it and clearDirty clears it.
     */
    private int dirtyFlags;

    private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    private Mode mode = Mode.PREVIEW;

    /**
     * Held weakly so an item does not keep its Context from being garbage collected.
     */
    private WeakReference<Context> contextRef;

    private Spannable spannable;

    /**
     * Rebuilt on every toJson call; toJson(true) returns a copy, so the length key is added to the
     * copy rather than to this object.
     */
    private JSONObject cachedJson;

    private int position;

    private int[] dimensions;

    private boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDimensions(int[] dimensions) {
        this.dimensions = dimensions;
    }

    public int[] getDimensions() {
        return dimensions;
    }

    public AttInfo(Context context, Spannable spannable) {
        contextRef = new WeakReference<Context>(context);
        this.spannable = spannable;
    }

    public static ImageAttInfo createImage(Context context, Spannable src) {
        return new ImageAttInfo(context, src);
    }

    /**
     * A type without a case here gets a container with no listener attached.
     */
    public static AttInfoContainer createForType(Context context, NotesPicDragHelper.Type type, Spannable spannable) {
        AttInfoContainer container = new AttInfoContainer(context, spannable);
        switch (type) {
            case TEXT_QUOTE:
                container.addListener(new QuoteAttInfo());
                break;
            case TEXT_LIST:
                container.addListener(new ListAttInfo());
                break;
            case TEXT_TITLE:
                container.addListener(new TitleAttInfo());
                break;
            case TEXT_CENTER:
                container.addListener(new CenterAttInfo());
                break;
            case TEXT_TODO:
                container.addListener(new TodoAttInfo());
                break;
            default:
                break;
        }
        return container;
    }

    public void setSpannable(Spannable spannable) {
        // Listeners fire when there was no previous source or NotesTextUtils reports different
        // content; the new reference is stored either way.
        boolean notifyListeners = this.spannable == null || !NotesTextUtils.isSameContent(this.spannable, spannable);
        this.spannable = spannable;
        if (notifyListeners) {
            notifyListeners();
        }
    }

    public String getText() {
        return null;
    }

    public boolean containsText(String keyword) {
        return false;
    }

    public boolean equalsContent(AttInfo attInfo) {
        return false;
    }

    public Spannable getSpannable() {
        return spannable;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Calls toJson, so printing an item also rebuilds cachedJson.
        builder.append("[AttInfo] type=")
                .append(getType())
                .append(" src=")
                .append(getSpannable())
                .append(" style=")
                .append(toJson(false).toString())
                .append(" mode=")
                .append(getMode())
                .append(" hashCode=")
                .append(hashCode());

        return builder.toString();
    }

    public String describe() {
        return new StringBuilder()
                .append("[AttInfo] type=")
                .append(getType())
                .append(" src=")
                .append(getSpannable())
                .append(" style=")
                .append(toJson(false).toString())
                .toString();
    }

    public JSONObject toJson(boolean includeLength) {
        try {
            cachedJson = buildJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject obj = cachedJson;
        // Copying through the string form keeps the length key out of cachedJson. The length
        // counts a trailing newline: a source of "abc" gives 4.
        if (includeLength) {
            try {
                obj = new JSONObject(cachedJson.toString());
                obj.put("length", (getSpannable() + String.valueOf('\n')).length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    protected abstract JSONObject buildJson() throws JSONException;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRemovable() {
        return false;
    }

    public abstract NotesPicDragHelper.Type getType();

    public abstract View createView(ViewGroup parent);

    public Mode getMode() {
        return mode;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setMode(Mode mode) {
        // Setting the current mode again does nothing: no dirty bit and no notification.
        if (this.mode != mode) {
            this.mode = mode;
            dirtyFlags |= 1;
            notifyListeners();
        }
    }

    public void setType(NotesPicDragHelper.Type type) {

    }

    public boolean isDirty() {
        return (dirtyFlags & 1) != 0;
    }

    public void clearDirty() {
        dirtyFlags &= ~1;
    }

    public void addListener(ChangeListener listener) {
        if (listener != null) {
            // Null and already registered listeners (compared by equals) are ignored, so each
            // listener is called once per notification.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    void notifyListeners() {
        // Walks from the end so that a listener removing itself inside onChanged only shifts
        // entries already visited, and none is skipped.
        for (int s = listeners.size() - 1; s >= 0; s--) {
            listeners.get(s).onChanged();
        }
    }

    public int getViewType() {
        return 3;
    }

    public void setIndex(int index) {
    }

    public interface ChangeListener {
        void onChanged();
    }
}
