/*
 * Decides per URL whether the new container or the new kernel is used: each needs a non-blank URL,
 * its own enable flag on, and no match against its own prefix block list.
 */
package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description 新容器配置项
 */
class NewContainerConfig(
    // 收银台币币是否启用新容器
    var enable: Boolean = false,
    // 收银台币币使用旧容器拦截的url前缀列表
    var url_prefix_block_list: ArrayList<String> = ArrayList(),
    // 收银台in_app h5是否启用cjweb内核
    var cjweb_hybrid_enable: Boolean = false,
    // 收银台in_app h5使用cjweb拦截的url前缀列表
    var cjweb_hybrid_url_block_list: ArrayList<String> = ArrayList()
) : JsonBean, Serializable {

    private fun isBlackUrl(url: String): Boolean {
        return url_prefix_block_list.any { url.startsWith(it) }
    }

    /**
     * With enable true and an empty url_prefix_block_list, any non-blank URL passes; a URL
     * starting with any listed prefix is refused.
     */
    fun newContainerEnable(url: String): Boolean {
        return url.isNotBlank() && enable && !isBlackUrl(url)
    }

    private fun isOldContainerBlackUrl(url: String): Boolean {
        return cjweb_hybrid_url_block_list.any { url.startsWith(it) }
    }

    fun newKernelEnable(url: String): Boolean {
        return url.isNotBlank() && cjweb_hybrid_enable && !isOldContainerBlackUrl(url)
    }
}
