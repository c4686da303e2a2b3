/*
 * Stands in for a view until it is shown: it measures to zero, draws nothing and starts out GONE.
 * The first time it is set VISIBLE or INVISIBLE, or when inflate is called, it swaps itself in its
 * parent for either the view given to setReplaceView or one inflated from layoutResource, at the
 * same index and with its own layout params. After that it keeps only a weak reference to the new
 * view and forwards visibility changes to it.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

/**
 * A ViewStub with styles
 */
public class SSViewStub extends View {
    
    /**
     * The indices read below follow this order: 0 id, 1 layout, 2 inflatedId.
     */
    private static final int[] STUB_ATTRS = {
        android.R.attr.id,
        android.R.attr.layout,
        android.R.attr.inflatedId
    };

    private int layoutResource;
    private int inflatedId;

    /**
     * When set, this view is inserted as is and layoutResource is not inflated; inflatedId is
     * still applied.
     */
    private View replacedView;
    /**
     * Null until inflate succeeds; once it is non-null, setVisibility forwards instead of
     * inflating.
     */
    private WeakReference<View> inflatedView;

    private OnInflateListener inflateListener;

    /**
     * Optional; inflate falls back to LayoutInflater.from(getContext()).
     */
    private LayoutInflater inflater;

    public SSViewStub(Context context) {
        this(context, 0);
    }

    public SSViewStub(Context context, int layoutResId) {
        this(context, (AttributeSet)null);
        // Assigned after the delegated constructor, which with null attrs left it at 0.
        layoutResource = layoutResId;
    }

    public SSViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSViewStub(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SSViewStub(Context context, AttributeSet attrs, int defStyleAttr, 
            int defStyleRes) {
        // Only the context reaches View, so only the three stub attributes are read from attrs;
        // inflatedId defaults to -1, which equals View.NO_ID.
        super(context);
        
        TypedArray a = context.obtainStyledAttributes(attrs,
                STUB_ATTRS, defStyleAttr, defStyleRes);
        inflatedId = a.getResourceId(2, -1);
        layoutResource = a.getResourceId(1, 0);
        setId(a.getResourceId(0, View.NO_ID));
        a.recycle();

        // inflatedView is still null here, so this only hides the stub and does not inflate.
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public int getInflatedId() {
        return inflatedId;
    }

    public void setInflatedId(int inflatedId) {
        this.inflatedId = inflatedId;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public void setReplaceView(View replaceView) {
        this.replacedView = replaceView;
    }

    public void setLayoutInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setVisibility(int visibility) {
        // Once inflated, visibility goes to the new view; if that view has been garbage collected,
        // this throws IllegalStateException.
        if (inflatedView != null) {
            View view = inflatedView.get();
            if (view == null) {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            } else {
                view.setVisibility(visibility);
            }
        } else {
            super.setVisibility(visibility);
            // GONE only hides the stub; either visible state inflates.
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate();
            }
        }
    }

    /**
     * Needs a ViewGroup parent and either a non-zero layoutResource or a replacement view,
     * otherwise it throws. A second call throws because the stub has already left its parent.
     */
    public View inflate() {
        final ViewParent viewParent = getParent();

        if (viewParent != null && viewParent instanceof ViewGroup) {
            View view = replacedView;
            if (layoutResource != 0 || view != null) {
                final ViewGroup parent = (ViewGroup) viewParent;
                final LayoutInflater factory = inflater != null ? 
                        inflater : LayoutInflater.from(getContext());
                if (view == null) {
                    // Passing the parent with attachToRoot false lets the parent parse the root's
                    // layout attributes without adding the root yet.
                    view = factory.inflate(layoutResource, parent, false);
                }
                if (inflatedId != NO_ID) {
                    view.setId(inflatedId);
                }

                // The index is read before removal so the new view takes the stub's slot.
                final int index = parent.indexOfChild(this);
                parent.removeViewInLayout(this);

                // The stub's own params, when present, replace whatever params the new view had.
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    parent.addView(view, index, layoutParams);
                } else {
                    parent.addView(view, index);
                }

                inflatedView = new WeakReference<View>(view);
                if (inflateListener != null) {
                    // The listener runs after the swap, when the stub no longer has a parent.
                    inflateListener.onInflate(this, view);
                }

                return view;
            } else {
                throw new IllegalArgumentException
                    ("ViewStub must have a valid layoutResource");
            }
        } else {
            throw new IllegalStateException(
                    "ViewStub must have a non-null ViewGroup viewParent");
        }
    }

    public void setOnInflateListener(OnInflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }

    public interface OnInflateListener {
        void onInflate(SSViewStub stub, View inflated);
    }
}
