/*
 * Forwards activity lifecycle callbacks, saved state and activity results to a presenter created
 * at the start of onCreate. Each callback runs the superclass first, then the presenter.
 */
package com.bytedance.frameworks.app.activity;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BasePresenter;

public abstract class AbsMvpActivity<P extends BasePresenter> extends AbsBaseActivity {
    private P presenter;

    /**
     * Called once in onCreate, before super.onCreate; the callbacks below go to the presenter it
     * returns.
     */
    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because AbsBaseActivity.onCreate runs initViews,
        // onInitData, loadData and the other hooks, which may need the presenter. A null presenter
        // fails at the first forwarded call.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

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
        // The presenter's onDestroy runs before detachView.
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
