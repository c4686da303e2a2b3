/*
 * A LinearLayout that binds its child views through ToneBinding once inflated, then sends clicks
 * on five action areas (apply, cancel, modify, rewrite and tone) to a single ItemClickListener,
 * along with the clicked view's id. The binding is created in onFinishInflate and the click
 * listeners are set in onAttachedToWindow, so the view must be inflated from XML before it is
 * attached. clickPrimaryButton taps the apply area in code and goes through the same path.
 */
package com.mitara.notes.v2.detail.ai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ToneBinding;

public class AIResultLayout extends LinearLayout implements View.OnClickListener {

    public ToneBinding binding;

    /**
     * Receives every click from the five areas; it is not null-checked.
     */
    private ItemClickListener itemClickListener;

    public AIResultLayout(Context context) {
        this(context, null);
    }

    public AIResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void clickPrimaryButton() {
        // Goes through onClick like a real tap only after onAttachedToWindow has set the
        // listeners.
        binding.applyLayout.performClick();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        binding.applyLayout.setOnClickListener(this);
        binding.cancelLayout.setOnClickListener(this);
        binding.modifyLayout.setOnClickListener(this);
        binding.rewriteLayout.setOnClickListener(this);
        binding.toneLayout.setOnClickListener(this);
    }

    public interface ItemClickListener {
        void onItemClick(View view, long id);
    }

    @Override
    public void onClick(View v) {
        // setOnItemClickListener must have been called before the first click. The int view id is
        // widened to long for the callback.
        itemClickListener.onItemClick(v, v.getId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binding exists only for instances inflated from XML, and both onAttachedToWindow and
        // clickPrimaryButton depend on it.
        binding = ToneBinding.bind(this);
        // Clips the round button's content to the outline of its background.
        binding.roundButton.setClipToOutline(true);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
