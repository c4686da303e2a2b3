/*
 * Turns a URI string carried in the launching intent back into an Intent, starts it as an activity
 * or a service depending on a type extra, and then finishes itself.
 */
package com.ss.android.common.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.net.URISyntaxException;

public class RedirectActivity extends Activity {

    /**
     * Callers put the intent URI string under this key; the int under EXTRA_TYPE picks which of
     * the two constants below applies.
     */
    public static final String EXTRA_URI = "RedirectActivity.extra.uri";
    public static final String EXTRA_TYPE = "RedirectActivity.extra.type";
    /**
     * The values are 100 and 101, both non-zero, because onCreate treats a missing or zero type as
     * nothing to redirect.
     */
    public static final int REDIRECT_TYPE_START_ACITVITY = 0x64;
    public static final int REDIRECT_TYPE_START_SERVICE = 0x65;

    private static final String TAG = "RedirectActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        
        String uri = intent.getStringExtra(EXTRA_URI);
        // Defaults to 0 when the extra is absent, and the check below treats 0 the same as no
        // request.
        int redirectType = intent.getIntExtra(EXTRA_TYPE, 0);
        if (TextUtils.isEmpty(uri) || redirectType == 0) {
            finish();
            return;
        }

        Intent actionIntent = null;
        try {
            // Flag 0 parses the string as an intent URI; a malformed string throws
            // URISyntaxException, which is logged, and the activity still finishes.
            actionIntent = Intent.parseUri(uri, 0);
            Logger.d(TAG, actionIntent.toString());
            if (REDIRECT_TYPE_START_SERVICE == redirectType) {
                try {
                    // Any failure to start the service is swallowed so control still reaches
                    // finish().
                    startService(actionIntent);
                } catch (Throwable th) {
                }
            } else if (REDIRECT_TYPE_START_ACITVITY == redirectType) {
                try {
                    startActivity(actionIntent);
                } catch (ActivityNotFoundException e) {
                    Logger.d(TAG, e.toString());
                }
            }
        } catch (URISyntaxException e) {
            Logger.d(TAG, e.toString());
        }
        // Reached whether the start succeeded, the type matched neither constant, or the URI
        // failed to parse.
        finish();
    }
}
