// Stand-in for the download SDK's base trampoline activity (TTDelegateActivity): calls handleIntent() once created.
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class TTDelegateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    protected abstract void handleIntent();
}
