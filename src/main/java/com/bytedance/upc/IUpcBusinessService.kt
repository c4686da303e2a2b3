package com.bytedance.upc

import androidx.annotation.Keep
import com.ss.android.ugc.aweme.framework.services.annotation.SPI

/**
 * The type every business service of the privacy-compliance SDK extends, so the service locator can
 * list them together. It has no members of its own.
 */
@Keep
@SPI
interface IUpcBusinessService
