/*
 * Holds one knowledge-base record that Gson fills from snake_case JSON keys and that Parcelize can
 * pass between Android components. The publish flag is read from either "publish_status" or
 * "public_status". The boolean helpers only compare the integer codes knbStatus, publishStatus,
 * isSelf, favoriteStatus and accessLevel against fixed values. Their sets overlap, so one record
 * can match several helpers: status 999 makes isActive, isLocked and isSpecial all true.
 */
package com.bd.librag

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 知识库信息实体
 */
@Parcelize
data class KnbInfo(

    /** 知识库 ID */
    @SerializedName("knb_id")
    val knbId: String,
    /** 知识库名称 */
    @SerializedName("knb_name")
    val knbName: String,
    /** 知识库描述 */
    @SerializedName("knb_desc")
    val knbDesc: String? = null,
    /** 知识库图标 */
    @SerializedName("knb_icon")
    val knbIcon: String? = null,
    /** 知识库标签 */
    @SerializedName("knb_tags")
    val knbTags: List<String>? = null,
    /** 知识库状态 */
    @SerializedName("knb_status")
    val knbStatus: Int,
    /** 创建时间 */
    @SerializedName("created_at")
    val createdAt: Long = 0,
    /** 更新时间 */
    @SerializedName("updated_at")
    val updatedAt: Long = 0,
    /** 对话数量 */
    @SerializedName("dlg_count")
    val dlgCount: Int? = 0,
    /** 用户昵称 */
    @SerializedName("nickname")
    val nickname: String? = null,
    /** 用户头像 */
    @SerializedName("avatar")
    val avatar: String? = null,
    /**
     * 收藏状态
     * 1-已收藏
     */
    @SerializedName("favorite_status")
    val favoriteStatus: Int = 0,
    /** 个人知识库 ID */
    @SerializedName("personal_id")
    val personalId: String? = null,
    /** 对外展示的 ID */
    @SerializedName("publish_id")
    val publishId: String? = null,
    /** 词数 */
    @SerializedName("total_words")
    val totalWords: Long = 0,
    /**
     * 公开状态
     * 1-公开 2-非公开
     */
    @SerializedName(value = "publish_status", alternate = ["public_status"])
    val publishStatus: Int,
    /** 是否为自己创建的知识库（1-自己的） */
    @SerializedName("is_self")
    val isSelf: Int = 0,
    /**
     * 访问权限级别
     * 1-完整访问
     */
    @SerializedName("personal_access_level")
    val accessLevel: Int = 0
) : Parcelable {
    /** 知识库状态是否为 1、2、3 或 999 */
    fun isActive(): Boolean = knbStatus == 1 || knbStatus == 2 || knbStatus == 3 || knbStatus == 999

    /** 
     * 获取有效的知识库 ID
     * 如果 publishStatus 为 1（公开），返回 knbId
     * 否则返回 personalId（为空时返回空字符串）
     */
    fun getEffectiveId(): String {
        // The branch depends only on publishStatus being 1. Status 2, or any other value, falls
        // through to personalId. For example, publishStatus 2 with personalId null returns ""
        // rather than knbId, so callers can get an empty id for a non-public record.
        return if (isPublished()) knbId else personalId.orEmpty()
    }

    /** 知识库状态是否为 3、999 或 5 */
    fun isLocked(): Boolean = knbStatus == 3 || knbStatus == 999 || knbStatus == 5

    /** 是否为自己创建的知识库（1-自己的） */
    fun isOwnedBySelf(): Boolean = isSelf == 1

    /** 知识库状态是否为 5 */
    fun isRestricted(): Boolean = knbStatus == 5

    /** 知识库状态是否为 999 */
    fun isSpecial(): Boolean = knbStatus == 999

    /** 是否已收藏 */
    fun isFavorite(): Boolean = favoriteStatus == 1
    
    /** 是否处于公开状态（1-公开） */
    fun isPublished(): Boolean = publishStatus == 1
    
    /** 知识库状态是否为 2 */
    fun isPending(): Boolean = knbStatus == 2
    
    /** 是否处于非公开状态（2-非公开） */
    fun isUnlisted(): Boolean = publishStatus == 2

    /** 是否拥有完整访问权限 */
    fun hasFullAccess(): Boolean = accessLevel == 1

    /** 知识库状态是否为 4 */
    fun isSuspended(): Boolean = knbStatus == 4

    /** 自己的知识库，且状态为 2 或 4 */
    fun isSelfShared(): Boolean = isOwnedBySelf() && (knbStatus == 2 || knbStatus == 4)

    /** 知识库状态是否为 1 */
    fun isNormal(): Boolean = knbStatus == 1

    /** 他人的知识库，且状态为 3、5 或 999 */
    fun isOtherRestricted(): Boolean = !isOwnedBySelf() && (knbStatus == 3 || knbStatus == 5 || knbStatus == 999)

    /**
     * The companion has no members, but declaring it lets other code add extension functions or
     * properties on KnbInfo.Companion, called as KnbInfo.name without an instance.
     */
    companion object
}
