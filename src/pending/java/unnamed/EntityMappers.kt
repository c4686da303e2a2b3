/*
 * Maps between RagRecordVo and ChatMessage, and between RagRefSummary and RagRef, copying fields
 * one to one. The entity's refCount becomes the message's refSize, but toRecord takes refSize from
 * its caller instead.
 */
package unnamed

/**
 * 将RAG记录实体转换为记录，并设置refSize。
 */
fun RagRecordVo.toRecord(refSize: Int): ChatMessage = ChatMessage(
  id = id,
  localId = localId,
  sourceId = sourceId,
  label = label,
  rawText = rawText,
  sourceRef = sourceRef,
  kind = kind,
  state = state,
  refSize = refSize,
  refType = refType,
  retryCount = retryCount,
  effectiveTime = effectiveTime,
  expiry = expiry
)

/**
 * 将RAG引用总结转换为带所属ID的RAG引用。
 */
fun RagRefSummary.toOwnerRecord(refOwnerId: Long): RagRef = RagRef(
  refIdKind = refName,
  rawText = cloneVO,
  hitScore = refLabel,
  refOwnerId = refOwnerId
)

/**
 * 将记录转换为RAG记录实体。
 */
fun ChatMessage.toModel(): RagRecordVo = RagRecordVo(
  id = id,
  localId = localId,
  sourceId = sourceId,
  label = label,
  rawText = rawText,
  sourceRef = sourceRef,
  kind = kind,
  state = state,
  retryCount = retryCount,
  refType = refType,
  effectiveTime = effectiveTime,
  expiry = expiry,
  refCount = refSize
)

/**
 * Drops refOwnerId, so toOwnerRecord needs the owner ID again to rebuild a RagRef.
 */
fun RagRef.toSummary(): RagRefSummary = RagRefSummary(
  refName = refIdKind,
  cloneVO = rawText,
  refLabel = hitScore
)
