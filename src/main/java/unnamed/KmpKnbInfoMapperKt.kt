/*
 * Converts between KmpKnbInfo and KnbInfo in both directions by copying the same eighteen named
 * properties one to one, with no value changed, so a round trip keeps every mapped field.
 */
package unnamed

import com.bd.librag.KnbInfo

/**
 * Named arguments keep this mapping independent of the order of the constructor's parameters.
 */
fun KmpKnbInfo.toKnbInfo(): KnbInfo = KnbInfo(
    knbId = knbId,
    knbName = knbName,
    knbDesc = knbDesc,
    knbIcon = knbIcon,
    knbTags = knbTags,
    knbStatus = knbStatus,
    createdAt = createdAt,
    updatedAt = updatedAt,
    dlgCount = dlgCount,
    nickname = nickname,
    avatar = avatar,
    favoriteStatus = favoriteStatus,
    personalId = personalId,
    publishId = publishId,
    totalWords = totalWords,
    publishStatus = publishStatus,
    isSelf = isSelf,
    accessLevel = accessLevel
)

/**
 * Mirror of toKnbInfo, so a field added to either type needs a matching line in both functions.
 */
fun KnbInfo.toKmpKnbInfo(): KmpKnbInfo = KmpKnbInfo(
    knbId = knbId,
    knbName = knbName,
    knbDesc = knbDesc,
    knbIcon = knbIcon,
    knbTags = knbTags,
    knbStatus = knbStatus,
    createdAt = createdAt,
    updatedAt = updatedAt,
    dlgCount = dlgCount,
    nickname = nickname,
    avatar = avatar,
    favoriteStatus = favoriteStatus,
    personalId = personalId,
    publishId = publishId,
    totalWords = totalWords,
    publishStatus = publishStatus,
    isSelf = isSelf,
    accessLevel = accessLevel
)
