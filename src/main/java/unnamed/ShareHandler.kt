/*
 * Contract for sharing titled, described content and a URL from an Activity, with an owner flag.
 */
package unnamed

import android.app.Activity

public interface ShareHandler {
  public fun share(
    activity: Activity,
    shareTitle: String,
    shareDesc: String,
    shareIcon: Int,
    shareType: Int,
    shareUrl: String,
    isOwner: Boolean,
  )
}
