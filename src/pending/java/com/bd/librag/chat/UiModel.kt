/*
 * Defines the item types for a chat list. RagRecordItem pairs an answer value object with a
 * mutable flag for showing actions. VersionDescItem holds an Int description.
 */
package com.bd.librag.chat

import unnamed.RagQuestionAnswerVO

sealed class UiModel {
    class RagRecordItem(val vo: RagQuestionAnswerVO, var showAction: Boolean = false) : UiModel() {
        // Equality requires the exact same runtime class
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RagRecordItem
            if (vo != other.vo) return false
            return showAction == other.showAction
        }

        override fun hashCode(): Int {
            // Mixes both fields that equals compares, so equal items hash alike. Toggling
            // showAction changes the hash.
            return vo.hashCode() * 31 + showAction.hashCode()
        }

        override fun toString(): String {
            return "RagRecordItem(vo=$vo, showAction=$showAction)"
        }
    }

    data class VersionDescItem(val description: Int) : UiModel()
}
