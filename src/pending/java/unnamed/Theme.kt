/*
 * Defines light and dark themes, where of returns DARK for true and LIGHT otherwise.
 */
package unnamed

import org.jetbrains.compose.resources.InternalResourceApi

@InternalResourceApi enum class Theme : ResourceEnum {
    LIGHT, DARK,
    ;
    
    companion object {
        fun of(isDark: Boolean): Theme {
            return if (isDark) DARK else LIGHT
        }        
    }
}
