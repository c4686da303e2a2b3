/*
 * Runs a fixed activity start-up sequence: preCreate, super.onCreate, inflating and wrapping the
 * getContentViewLayoutId2 layout, then initViews, onInitData, loadData, bindListeners and
 * onPostInit. It stops early whenever initAborted is set. Content can only be set this way,
 * because the public setContentView overloads throw.
 */
package com.bytedance.frameworks.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.appframework.R;

public abstract class AbsBaseActivity extends RootActivity {
    private boolean initAborted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // preCreate runs before super.onCreate, so it acts before the platform's creation work.
        preCreate();
        super.onCreate(savedInstanceState);

        // Inflating without a parent means the root's layout_ attributes from the XML are not
        // applied.
        View view = LayoutInflater.from(this).inflate(getContentViewLayoutId2(), null);
        view = wrapContentView(view);

        // A root without an id gets content_view_wrapper, so it can be found by id later.
        if (view != null && view.getId() == View.NO_ID) {
            view.setId(R.id.content_view_wrapper);
        }

        // super is used because this class's own overloads throw.
        super.setContentView(view);

        initAborted = false;

        initViews();
        onInitData(savedInstanceState);
        // initAborted is reset before the steps and checked after each one, so once it is set the
        // remaining steps are skipped.
        if (initAborted) {
            return;
        }

        loadData();
        if (initAborted) {
            return;
        }

        bindListeners();
        if (initAborted) {
            return;
        }

        onPostInit();
    }


    @Deprecated
    @Override
    public void setContentView(int layoutResID) {
        throw new RuntimeException("You should init content view by getContentViewLayoutId()");
    }

    @Deprecated
    @Override
    public void setContentView(View view) {
        throw new RuntimeException("You should init content view by getContentViewLayoutId()");
    }

    @Deprecated
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new RuntimeException("You should init content view by getContentViewLayoutId()");
    }

    protected abstract void preCreate();

    protected abstract void initViews();

    protected abstract int getContentViewLayoutId2();

    protected abstract void loadData();

    protected abstract void bindListeners();

    protected abstract void onPostInit();

    protected View wrapContentView(View contentView) {
        return contentView;
    }

    protected void onInitData(Bundle savedInstanceState) {
    }
}
