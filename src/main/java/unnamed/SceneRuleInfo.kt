package unnamed

/**
 * 防护场景规则信息类
 * @property name 规则名称
 * @property blockApiIds 被阻断的 API ID 列表，默认为空列表
 * @property enabled 规则是否启用，默认为 false
 * @property monitorApiIds 被监控的 API ID 列表，默认为空列表
 * @property apiConfig API 配置列表，默认为空数组列表
 */
data class SceneRuleInfo(
    val name: String,
    val blockApiIds: List<Int> = emptyList(),
    val enabled: Boolean = false,
    val monitorApiIds: List<Int> = emptyList(),
    val apiConfig: MutableList<ApiInfo> = arrayListOf()
)
