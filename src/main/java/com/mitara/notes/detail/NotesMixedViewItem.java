/*
 * Base for a view that shows one AttachmentInfo inside a NotesMixedView. setAttInfo moves a change
 * listener from the old item to the new one and rebinds with force. Later item changes post one
 * shared runnable to the main thread, and that runnable rebinds without force only while the view
 * is attached and not temporarily detached. Subclasses override reBindView and the empty
 * input-filter and reset hooks.
 */
package com.mitara.notes.detail;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.mitara.notes.utils.ReflectionUtils;
import com.mitara.notes.widget.notespic.NotesMixedView;

import java.lang.reflect.Method;

import unnamed.AttachmentInfo;
import unnamed.AttachmentInfo.DisplayMode;

public class NotesMixedViewItem extends RelativeLayout {
    private AttachmentInfo mAttInfo;
    /**
     * Search text that subclasses highlight; empty means there is none.
     */
    protected String mHighlightText = "";

    /**
     * A single instance, so at most one refresh is queued at any time.
     */
    final RefreshRunnable mRefreshRunnable = new RefreshRunnable();
    private Handler mHandler;
    /**
     * True from the post until the runnable runs; later changes in that window are merged.
     */
    private boolean mRefreshScheduled;
    private AttachmentInfo.OnChangeListener mDataObserver;

    public NotesMixedViewItem(Context context) {
        super(context);
        initView(context);
    }

    public NotesMixedViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotesMixedViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The handler is bound to the main looper, so rebinds run on the UI thread whichever
        // thread reported the change.
        mHandler = new Handler(context.getMainLooper());
        mDataObserver = new AttachmentInfo.OnChangeListener() {
            @Override
            public void onChanged() {
                requestRefresh();
            }
        };
    }

    final class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            // Cleared before rebinding, so a change made during the rebind queues another refresh.
            mRefreshScheduled = false;
            if (isAttachedToWindow() && !isTemporarilyDetachedInner()) {
                reBindView(mAttInfo, false);
            }
        }
    }

    private void requestRefresh() {
        if (!mRefreshScheduled) {
            mRefreshScheduled = true;
            mHandler.post(mRefreshRunnable);
        }
    }

    public void addInputFilter(InputFilter inputFilter) {
    }

    public AttachmentInfo getAttInfo() {
        return mAttInfo;
    }

    public int getContentHeight() {
        return getHeight();
    }

    protected boolean inEditMode() {
        AttachmentInfo att = getAttInfo();
        return (att != null && att.getDisplayMode() == DisplayMode.EDIT);
    }

    protected boolean inPreviewMode() {
        AttachmentInfo att = getAttInfo();
        // A view with no item counts as preview; a display mode other than EDIT or PREVIEW makes
        // both this and inEditMode false.
        return (att == null || att.getDisplayMode() == DisplayMode.PREVIEW);
    }

    /**
     * Calls View.isTemporarilyDetached through reflection; any failure yields false.
     */
    protected boolean isTemporarilyDetachedInner() {
        boolean isTemporarilyDetached = false;
        try {
            Method itdMethod = ReflectionUtils.getAccessibleMethod(
                    ReflectionUtils.forName("android.view.View"), "isTemporarilyDetached");
            isTemporarilyDetached = (Boolean) ReflectionUtils.invoke(itdMethod, this);
        } catch (Exception e) {
        }
        return isTemporarilyDetached;
    }

    protected void reBindView(AttachmentInfo data, boolean force) {
    }

    public void removeInputFilter(InputFilter inputFilter) {
    }

    /**
     * Does nothing without an item. Otherwise it sets the item to EDIT and asks the nearest
     * NotesMixedView ancestor, if there is one, to put this child into edit mode.
     */
    protected void requestEditMode() {
        AttachmentInfo attInfo = mAttInfo;
        if (attInfo == null) {
            return;
        }
        attInfo.setDisplayMode(DisplayMode.EDIT);
        ViewParent mixedView = getParent();
        while (mixedView != null && !(mixedView instanceof NotesMixedView)) {
            mixedView = mixedView.getParent();
        }
        if (mixedView != null) {
            ((NotesMixedView) mixedView).requestChildEditMode(this);
        }
    }

    public void reset() {
    }

    /**
     * The listener is moved before the rebind so the new item's changes reach this view. A null
     * item is allowed and is still passed to reBindView with force.
     */
    public void setAttInfo(AttachmentInfo att) {
        if (mAttInfo != null) {
            mAttInfo.removeListener(mDataObserver);
        }
        mAttInfo = att;
        if (mAttInfo != null) {
            mAttInfo.addListener(mDataObserver);
        }
        reBindView(mAttInfo, true);
    }

    /**
     * Only stores the text; no rebind or span refresh is started here.
     */
    public void setHighlightText(String text) {
        mHighlightText = text;
    }
}
