/*
 * Closes itself 500 ms after onCreate through a Handler bound to the looper of the thread that
 * created it.
 */
package com.mitara.notes;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SecureEmptyActivity extends Activity {
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

}
