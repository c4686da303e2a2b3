/*
 * Defines the Room entity for one row of the rag_knb_info table. Each constructor property maps to
 * the column named in its ColumnInfo annotation, and knb_id is the primary key, so knbId must be
 * unique per row.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room stores only simple column types directly, so the List<String> tags column needs a matching
 * TypeConverter in scope to compile.
 */
@Entity(tableName = "rag_knb_info")
data class KnbInfoBean(
    @ColumnInfo(name = "knb_id")
    @PrimaryKey
    val knbId: String,
    @ColumnInfo(name = "knb_name")
    val knbName: String,
    @ColumnInfo(name = "knb_desc")
    val knbDesc: String?,
    @ColumnInfo(name = "knb_icon")
    val knbIcon: String?,
    @ColumnInfo(name = "knb_tags")
    val knbTags: List<String>?,
    @ColumnInfo(name = "knb_status")
    val knbStatus: Int,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
    @ColumnInfo(name = "dlg_count")
    val dlgCount: Int?,
    @ColumnInfo(name = "nickname")
    val nickname: String?,
    @ColumnInfo(name = "avatar")
    val avatar: String?,
    @ColumnInfo(name = "favorite_status")
    val favoriteStatus: Int,
    @ColumnInfo(name = "personal_id")
    val personalId: String?,
    /**
     * 发布的知识库ID
     */
    @ColumnInfo(name = "publish_knb_id")
    val publishId: String?,
    /**
     * 知识库总字数
     */
    @ColumnInfo(name = "total_words")
    val totalWords: Long,

    @ColumnInfo(name = "publish_status")
    val publishStatus: Int,
    @ColumnInfo(name = "is_self")
    val isSelf: Int,
    @ColumnInfo(name = "personal_access_level")
    val accessLevel: Int,
) {
    /**
     * The empty companion object lets other code attach extension functions or properties to
     * KnbInfoBean itself.
     */
    companion object
}
