/*
 * Lifecycle service that can also show a permission popup with a title, content and an optional
 * guide callback.
 */
package com.bytedance.upc

import androidx.annotation.Keep
import com.ss.android.ugc.aweme.framework.services.annotation.SPI
import unnamed.PopupGuideCallback

@Keep
@SPI
interface IUpcPopupService : IUpcLifecycleService {
    fun showPopup(permission: String, popupTitle: String, popupContent: String, guideCallback: PopupGuideCallback?)
}
