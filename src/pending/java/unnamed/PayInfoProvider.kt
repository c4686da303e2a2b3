package unnamed

/**
 * An element exposing pay and user info; either may be null.
 */
interface PayInfoProvider : Element2 {
    fun getPayInfo(): ClassId2?
    fun getUserInfo(): Request2?
}
