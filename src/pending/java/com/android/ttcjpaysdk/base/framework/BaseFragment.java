/*
 * Serves as the abstract base for SDK fragments, running a fixed setup sequence and reporting when
 * the page is shown or hidden. onCreateView first restores or wires fields through
 * CJPayDataKeepAPI, then inflates getLayoutId(), passes the view through wrapView, calls initViews
 * and adds an optional mask. onViewCreated then calls initListeners, initData and initPresenter in
 * that order. Show events are reported on resume only while the user-visible hint is set, hide
 * events on pause, and hint changes are reported only while the fragment is resumed. Subclasses
 * turn on the mask, container and page name by overriding hooks that return off or null by
 * default.
 */
package com.android.ttcjpaysdk.base.framework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.ttcjpaysdk.base.service.api.CJPayDataKeepAPI;
import com.android.ttcjpaysdk.base.utils.CJPayDebouncingOnClickListener;

import org.jetbrains.annotations.NotNull;

import unnamed.AnalyticsHub;
import unnamed.CurrentPageTracker;
import unnamed.MaskAnimator;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context activity;
    protected volatile boolean forceVisible = false;
    /**
     * Holds the last state passed to reportVisibility: true after a show report and false after a
     * hide report.
     */
    protected boolean isTrackingVisible = false;
    /**
     * Set to true only after all three init hooks in onViewCreated have returned.
     */
    protected boolean viewCreated = false;
    private View maskView;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initListeners();

    protected abstract void initData(View anchor, Bundle savedInstanceState);

    protected abstract void initPresenter(View rootView);

    protected void addMaskView() {
        // The mask is created only when all three conditions hold, and activity is non-null here
        // only because onCreateView assigns it before calling this method.
        if (this.shouldShowMask() && this.getContainerView() != null && this.activity != null) {
            this.maskView = new View(this.activity);
            // The mask starts hidden (8 is View.GONE) and fills the container, because both layout
            // params are MATCH_PARENT (-1).
            this.maskView.setVisibility(8);
            if (this.getContainerView() instanceof ViewGroup) {
                android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(-1, -1);
                ((ViewGroup) this.getContainerView()).addView(this.maskView, layoutParams);
            } else {
                // A container that cannot hold children leaves the field null, so animateMask
                // later does nothing.
                this.maskView = null;
            }
        }
    }

    protected String getPageName() {
        return null;
    }

    public int getDefaultWidth() {
        return -1;
    }

    public int getDefaultHeight() {
        return 470;
    }

    public int getMaxHeight() {
        return -1;
    }

    public View getContainerView() {
        return null;
    }

    protected View wrapView(View view) {
        return view;
    }

    protected boolean shouldShowMask() {
        return false;
    }

    /**
     * Show reports set the current page name first; both kinds of report use getClass().toString()
     * as the page key, which is "class " followed by the fully qualified class name.
     */
    public void reportVisibility(boolean visible) {
        if (visible) {
            CurrentPageTracker.setPageName(this.getPageName());
            AnalyticsHub.getInstance().onPageShow(this.getClass().toString());
            this.isTrackingVisible = true;
        } else {
            AnalyticsHub.getInstance().onPageHide(this.getClass().toString());
            this.isTrackingVisible = false;
        }

    }

    /**
     * This does nothing unless the mask was actually added. After a hide animation, the end
     * callback hides the mask whenever the field is still set.
     */
    public void animateMask(boolean show) {
        if (this.shouldShowMask() && this.maskView != null) {
            MaskAnimator.animate(this.maskView, show, R.drawable.cj_pay_bg_fragment_container, new MaskAnimator.Callback() {
                @Override
                public void onAnimationEnd() {
                    if (!show && BaseFragment.this.maskView != null) {
                        BaseFragment.this.maskView.setVisibility(8);
                    }

                }

                @Override
                public void onAnimationStart() {
                }
            });
        }
    }

    public void setForceVisible(boolean forceVisible) {
        this.forceVisible = forceVisible;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Saved state restores the fields written by onSaveInstanceState. A fresh start goes to
        // autoWiredData with a null bundle. Both run before getPageName and the init hooks, so
        // those can read the resulting field values.
        if (savedInstanceState != null) {
            CJPayDataKeepAPI.restoreData(savedInstanceState, this);
        } else {
            CJPayDataKeepAPI.autoWiredData(savedInstanceState, this);
        }

        CurrentPageTracker.setPageName(this.getPageName());
        super.onCreateView(inflater, container, savedInstanceState);
        // The context must be set before addMaskView runs, or no mask is created.
        this.activity = this.getActivity();
        View view = this.wrapView(inflater.inflate(this.getLayoutId(), container, false));
        // Swallow clicks so they do not reach views underneath the fragment
        view.setOnClickListener(new CJPayDebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
            }
        });
        this.initViews(view);
        this.addMaskView();
        // rootView is assigned only after initViews returns, so initViews must use its argument
        // and not this field.
        this.rootView = view;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.reportVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            this.reportVisibility(true);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        // Data is written into the bundle before the framework adds its own saved state.
        CJPayDataKeepAPI.saveData(outState, this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initListeners();
        this.initData(view, savedInstanceState);
        this.initPresenter(view);
        this.viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.getUserVisibleHint();
        // Hint changes made before the fragment resumes are not reported here; onResume reads the
        // hint and reports then.
        if (this.isResumed()) {
            this.reportVisibility(isVisibleToUser);
        }

    }
}
