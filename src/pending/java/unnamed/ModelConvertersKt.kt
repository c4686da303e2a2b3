/*
 * Copies nine named fields between RagKnbDoc and RagKnbDocEntity, one function per direction; a
 * new field must be added to both.
 */
package unnamed

fun RagKnbDoc.toEntity(): RagKnbDocEntity =
    RagKnbDocEntity(
        title = title,
        key = key,
        content = content,
        url = url,
        count = count,
        version = version,
        hash = hash,
        updatedAt = updatedAt,
        source = source,
    )

/**
 * Named arguments make the differing field order harmless.
 */
fun RagKnbDocEntity.toDescriptor(): RagKnbDoc =
    RagKnbDoc(
        title = title,
        key = key,
        content = content,
        url = url,
        source = source,
        count = count,
        updatedAt = updatedAt,
        version = version,
        hash = hash,
    )
