/*
 * Holds two independent switches, each with its own URL block list, and decides per URL whether
 * each switch applies. Both checks reject a URL for which OooooOo() is true.
 */
package unnamed

import java.io.Serializable

class HybridConfig(

    @JvmField var enable: Boolean = false,

    @JvmField var url_prefix_block_list: ArrayList<String> = arrayListOf(),

    @JvmField var cjweb_hybrid_enable: Boolean = false,
    @JvmField var cjweb_hybrid_url_block_list: ArrayList<String> = arrayListOf(),
) : PayTypeSource, Serializable {

    /**
     * Returns true on the first entry matched by Oooo0O0, so an empty list blocks nothing.
     */
    private fun isBlackUrl(url: String): Boolean {
        for (prefix in url_prefix_block_list) {
            if (url.Oooo0O0(prefix)) {
                return true
            }
        }
        return false
    }

    private fun isOldContainerBlackUrl(url: String): Boolean {
        for (prefix in cjweb_hybrid_url_block_list) {
            if (url.Oooo0O0(prefix)) {
                return true
            }
        }
        return false
    }

    fun newContainerEnable(url: String): Boolean {
        return !url.OooooOo() && enable && !isBlackUrl(url)
    }

    /**
     * Checks the cjweb list, not url_prefix_block_list.
     */
    fun newKernelEnable(url: String): Boolean {
        return !url.OooooOo() && cjweb_hybrid_enable && !isOldContainerBlackUrl(url)
    }

}
