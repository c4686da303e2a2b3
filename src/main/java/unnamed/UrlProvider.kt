/*
 * Declares a getter and a setter for a nullable URL string.
 */
package unnamed

interface UrlProvider {

    fun getUrl2(): String?

    fun setUrl(url:String?)
}
