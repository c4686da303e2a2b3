/*
 * Converts between KnbInfoBean and KnbInfo by copying the same eighteen named properties one to
 * one, with no value changed. The bean-to-KnbInfo direction is offered twice, as toKnbInfo and
 * asKnbInfo, and both have identical field lists.
 */
package unnamed

import com.bd.librag.KnbInfo

/**
 * Builds a new KnbInfo on each call and converts no value on the way, so whatever the bean holds
 * is passed through as it is.
 */
fun KnbInfoBean.toKnbInfo(): KnbInfo = KnbInfo(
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
 * Together with toKnbInfo, this reverse direction forms a round trip that keeps every listed
 * field.
 */
fun KnbInfo.toKnbInfoBean(): KnbInfoBean = KnbInfoBean(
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
 * Has the same body as toKnbInfo, so both give equal field values; keeping them equal means any
 * change to one must be made to the other too.
 */
fun KnbInfoBean.asKnbInfo(): KnbInfo = KnbInfo(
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
