/*
 * Shared contract for share backends: login status, login with a callback, sharing content, and
 * handling an activity result from the login or share flow.
 */
package com.mitara.notes.share;

import android.app.Activity;
import android.content.Intent;

public interface ShareService {
    boolean isLoggedIn();
    void handleActivityResult(Activity activity, int requestCode, int resultCode,
                              Intent data);
    void login(Activity activity, ShareManager.LoginCallback callback, boolean forceRefresh);
    void share(final ShareManager.ShareContent content, final ShareManager.ShareCallback callback);
}
