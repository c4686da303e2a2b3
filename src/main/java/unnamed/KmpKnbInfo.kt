/*
 * Holds one knowledge-base record and answers status questions by comparing its integer status,
 * publish and ownership codes against fixed values.
 */
package unnamed

/**
 * KMP公共知识库信息数据类
 */
data class KmpKnbInfo(
    val knbId: String,                    // 知识库ID
    val knbName: String,                   // 知识库名称
    val knbDesc: String? = null,           // 知识库描述
    val knbIcon: String? = null,           // 知识库图标
    val knbTags: List<String>? = null,     // 知识库标签
    val knbStatus: Int,                   // 知识库状态
    val createdAt: Long = 0,              // 创建时间
    val updatedAt: Long = 0,              // 更新时间
    val dlgCount: Int? = 0,               // 对话数量
    val nickname: String? = null,          // 创建者昵称
    val avatar: String? = null,            // 创建者头像
    val favoriteStatus: Int = 0,          // 收藏状态
    val personalId: String? = null,       // PersonalID
    val publishId: String? = null,        // PublishID
    val totalWords: Long = 0,             // 总字数
    val publishStatus: Int,               // 发布状态
    val isSelf: Int = 0,                  // 是否自己的知识库 (0=否, 1=是)
    val accessLevel: Int = 0              // 访问级别
) {
    /**
     * 判断是否受访问限制
     */
    fun isRestricted(): Boolean {
        // Only codes 3, 5 and 999 count as restricted; 2, which isOpen checks, is not among them,
        // so both checks never hold together.
        return knbStatus == 3 || knbStatus == 999 || knbStatus == 5
    }

    /**
     * 判断是否正在发布
     */
    fun isPublishing(): Boolean {
        // Publishing and published are separate codes, 1 and 2, so at most one of these two checks
        // is true; any other code makes both false.
        return publishStatus == 1
    }

    /**
     * 判断是否已发布
     */
    fun isPublished(): Boolean {
        return publishStatus == 2
    }

    /**
     * 判断是否为知识库所有者
     */
    fun isOwner(): Boolean {
        return isSelf == 1
    }

    /**
     * 判断知识库是否开放
     */
    fun isOpen(): Boolean {
        return knbStatus == 2
    }

    /**
     * The empty companion exists so extension functions can be declared on KmpKnbInfo.Companion.
     */
    companion object
}
