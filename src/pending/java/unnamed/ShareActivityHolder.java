/*
 * Holds a ShareTransActivity reference, fixed at construction, as a Callback8 implementation.
 */
package unnamed;

import com.sina.weibo.sdk.share.ShareTransActivity;

public final class ShareActivityHolder implements Callback8 {
    public final ShareTransActivity activity;

    public ShareActivityHolder(ShareTransActivity activity) {
        this.activity = activity;
    }
}
