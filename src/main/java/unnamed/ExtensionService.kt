/*
 * Declares an empty interface marked with the SPI annotation, with no members.
 */
package unnamed

import com.ss.android.ugc.aweme.framework.services.annotation.SPI

@SPI
interface ExtensionService {
}
