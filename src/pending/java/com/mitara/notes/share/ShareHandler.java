/*
 * Contract for one share platform: post content with a listener, authorize through an Activity,
 * report authorization, and receive forwarded activity results.
 */
package com.mitara.notes.share;

import android.app.Activity;
import android.content.Intent;

public interface ShareHandler {
    public void share(ShareManager.ShareContent shareContent, ShareManager.ShareListener shareListener);

    public void authorize(Activity activity, ShareManager.ShareCallback sc, boolean forceLogin);

    public boolean isAuthorized();

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
