package com.bytedance.frameworks.app.activity;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BasePresenter;

/**
 * Forwards each lifecycle callback to the presenter after super has run.
 */
public abstract class AbsMvpActivity<P extends BasePresenter> extends AbsBaseActivity {
    private P presenter;

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter sees onDestroy before it is detached from the view.
        presenter.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
