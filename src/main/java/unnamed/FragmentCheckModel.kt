package unnamed

import com.google.gson.annotations.SerializedName

/**
 * @SerializedName：这属于 Gson 的注解
 * 作用：告诉 Gson 库：“在解析 JSON 数据时，请把 JSON 中的 resource_ids 字段映射给下面的 resourceIds 变量。”
 * 如果不加这个注解，Gson 会去必须找一个变量完全叫 resource_ids 才能赋值。因为 Kotlin 变量名习惯用驼峰（resourceIds），而 JSON 习惯用下划线（resource_ids），这个注解起到了一个“翻译官”的作用
 */
data class FragmentCheckModel(
        @SerializedName("resource_ids") val resourceIds: List<String> = emptyList(),
        @SerializedName("fragments") val fragments: List<String> = emptyList()
)
