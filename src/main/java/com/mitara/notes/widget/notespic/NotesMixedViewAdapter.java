/*
 * Feeds a list view showing a note's mixed content, where each entry is an AttachmentInfo that
 * builds its own view. Data arrives through swapDatas, which lets an optional Filter act on the
 * incoming list before it is copied in and the view is refreshed. getView reuses a recycled view
 * when its tagged entry has a compatible type and otherwise asks the entry to create one. It then
 * resets the view, runs every registered decorator on it and binds the entry. Entries map to three
 * view types: images, text lines and everything else.
 */
package com.mitara.notes.widget.notespic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitara.notes.detail.NotesMixedViewItem;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesPicDragHelper.Type;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachmentInfo;
import unnamed.RichEditItem;

public class NotesMixedViewAdapter extends BaseAdapter {

    public interface Filter {
        public void filter(List<AttachmentInfo> attInfos);
    }

    public interface NotesMixedViewItemDecorator {
        void decorator(NotesMixedViewItem view);
    }

    private static final int EDIT_TEXT_ITEM = 1;
    private static final int TEXT_LINE_ITEM = 2;
    private static final int ATTACHMENT_ITEM = 0;

    /**
     * Each NotesMixedViewItem passes through these in registration order on every bind. The add
     * method keeps the list free of duplicates.
     */
    private List<NotesMixedViewItemDecorator> mItemDecorators = new ArrayList<>();

    private Filter mDataFilter;
    private List<AttachmentInfo> mData = new ArrayList<>();

    public void setDataFilter(Filter filter) {
        mDataFilter = filter;
    }

    /**
     * Returns a new list, so callers can change it without touching the adapter's data, though the
     * entries themselves are shared.
     */
    public List<AttachmentInfo> getAttInfos() {
        List<AttachmentInfo> atts = new ArrayList<>();
        atts.addAll(mData);
        return atts;
    }

    @Override
    public AttachmentInfo getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns -1 for a null entry or an empty adapter, and also when indexOf finds no equal entry.
     */
    public int getInfoIndex(AttachmentInfo info) {
        if (info != null && mData != null && mData.size() > 0) {
            return mData.indexOf(info);
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        AttachmentInfo info = getItem(position);
        if (info != null) {
            if (info.getType() == Type.IMAGE) {
                return ATTACHMENT_ITEM;
            } else if (info.getType() == Type.TEXT_LINE) {
                return TEXT_LINE_ITEM;
            }
        }
        return EDIT_TEXT_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the three view type constants, which run from 0 to 2.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachmentInfo info = mData.get(position);
        Type type = info.getType();
        // The recycled view's tag must hold an AttachmentInfo, which the setTag below ensures for
        // views this adapter produced.
        View view = convertView != null
                && canReuseView(type, ((AttachmentInfo) convertView.getTag()).getType()) ? convertView : null;
        if (view == null) {
            view = info.createView(parent);
        }
        view.setTag(info);
        // Reset runs before the decorators so that state left from a previous entry is cleared.
        // The entry is bound last, after the decorators have configured the view.
        if (view instanceof NotesMixedViewItem) {
            ((NotesMixedViewItem)view).reset();
            for (NotesMixedViewItemDecorator decorator: mItemDecorators) {
                decorator.decorator((NotesMixedViewItem)view);
            }
            ((NotesMixedViewItem)view).setAttInfo(info);
            view.setMinimumHeight(NotesUtil.getLineHeight(view.getContext()));
        }
        return view;
    }

    // Text-like item views are interchangeable with each other
    private boolean canReuseView(Type type, Type oldType) {
        boolean canReuse = false;
        if (type == oldType) {
            canReuse = true;
        } else {
            // Any two of the five text kinds may share a view, while every other type reuses only
            // an exact match. For example, TEXT_TITLE may take a TEXT_TODO view, but IMAGE may
            // not.
            if ((oldType == Type.TEXT_QUOTE
                    || oldType == Type.TEXT_LIST
                    || oldType == Type.TEXT_TITLE
                    || oldType == Type.TEXT_NORMAL
                    || oldType == Type.TEXT_TODO)
                    && (type == Type.TEXT_QUOTE
                    || type == Type.TEXT_LIST
                    || type == Type.TEXT_TITLE
                    || type == Type.TEXT_NORMAL
                    || type == Type.TEXT_TODO)) {
                canReuse = true;
            }
        }
        return canReuse;
    }

    /**
     * Only the last entry may have its height adjusted, and only when it is a RichEditItem. Any
     * other index gives false.
     */
    public boolean canAdjustItemHeight(int index) {
        if (index != mData.size() - 1) {
            return false;
        }
        AttachmentInfo att = mData.get(index);
        if (att instanceof RichEditItem) {
            return true;
        }
        return false;
    }

    public void swapDatas(List<AttachmentInfo> attInfos) {
        // The filter works on the caller's list before it is copied in, so whatever it changes in
        // that list is what gets stored. notifyDataSetChanged then redraws the view.
        mData.clear();
        if (mDataFilter != null) {
            mDataFilter.filter(attInfos);
        }
        mData.addAll(attInfos);
        notifyDataSetChanged();
    }

    public void addNotesMixedViewItemDecorator(NotesMixedViewItemDecorator deCorator) {
        // Decorators are matched with equals, so adding the same one twice keeps a single entry.
        if (!mItemDecorators.contains(deCorator)) {
            mItemDecorators.add(deCorator);
        }
    }

    public void removeNotesMixedViewItemDecorator(NotesMixedViewItemDecorator deCorator) {
        if (mItemDecorators.contains(deCorator)) {
            mItemDecorators.remove(deCorator);
        }
    }

}
