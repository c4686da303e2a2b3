/*
 * Image item of a note: the inherited Spannable holds the image name, and this class adds pixel
 * width and height, a blur flag, a description and an ImageMode. Its content form is a single tag
 * string built by toFormattedString, which buildJson stores under "content" next to the integer
 * image type. Image mode changes follow the base class pattern with their own dirty bit, separate
 * from the one setMode uses.
 */
package com.mitara.notes.detail.beans;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesTextUtils;
import com.mitara.notes.widget.notespic.DetailNoteImageLayout;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotesPicConstants;

public class ImageAttInfo extends AttInfo {
    private int width;
    private int height;
    private boolean blur = false;
    private String description = "";
    private ImageMode imageMode = ImageMode.NORMAL;
    private int imageDirtyFlags;

    public static enum ImageMode {
        NORMAL,
        IMAGE_BLUR,
        IMAGE_DRAG,
        DESCRIPTION_EDIT
    }

    public ImageAttInfo(Context context, Spannable src) {
        super(context, src);
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public boolean isBlur() {
        return blur;
    }

    public void setDescription(String description) {
        // Stored in unescaped form; toContentString applies NotesTextUtils.escape when writing it
        // out.
        this.description = NotesTextUtils.unescape(description);
    }

    public String getDescription() {
        return description;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageMode(ImageMode mode) {
        if (imageMode != mode) {
            imageMode = mode;
            // Notifies the listeners held by the base class; setting the same mode again does
            // nothing.
            imageDirtyFlags |= 1;
            notifyListeners();
        }
    }

    public ImageMode getImageMode() {
        return imageMode;
    }

    public boolean isImageDirty() {
        return (imageDirtyFlags & 1) != 0;
    }

    public void clearImageDirty() {
        imageDirtyFlags &= ~1;
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("type", NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.IMAGE));
        obj.put("content", toContentString());
        return obj;
    }

    public String toPlainString() {
        return toFormattedString(false, false);
    }

    public String toFormattedString(boolean encodeDescription, boolean fullPath) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. Example: width 100,
        // height 50, description "cat" and name "a.jpg" give <image w=100 h=50 describe=cat
        // name=a.jpg>; with fullPath the name gets NotesPicConstants.IMAGE_DIR and a slash in
        // front.
        return String.format(Locale.ENGLISH, "<image w=%d h=%d describe=%s name=%s>",
                width, height, encodeDescription ? NotesTextUtils.escape(description) : description,
                fullPath ? NotesPicConstants.IMAGE_DIR + "/" + getSpannable() : getSpannable());
    }

    public String toContentString() {
        return toFormattedString(true, false);
    }

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params; the cast fails unless the
        // layout's root is a DetailNoteImageLayout.
        return (DetailNoteImageLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_note_item_image, parent, false);
    }

    @Override
    public NotesPicDragHelper.Type getType() {
        return NotesPicDragHelper.Type.IMAGE;
    }

    @Override
    public boolean containsText(String keyword) {
        // An empty or null description never matches, whatever the keyword.
        return TextUtils.isEmpty(description) ? false : description.contains(keyword);
    }

    @Override
    public String getText() {
        return description;
    }

}
