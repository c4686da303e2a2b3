/*
 * Exposes one shared RagRecordVo of zeros, empty strings and a null to Java as EmptyStatsHolder.
 */
@file:JvmName("EmptyStatsHolder")

package unnamed

val empty = RagRecordVo(0,0,"","","","","",0,0,0,0,0,null,0)
