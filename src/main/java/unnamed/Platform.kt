/*
 * Sealed platform type; isAndroid is true only for the Android object.
 */
package unnamed

sealed class Platform {
    val isAndroid: Boolean
        get() = this is Android

    data object Android : Platform()
}
