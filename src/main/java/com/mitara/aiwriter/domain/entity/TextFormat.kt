/*
 * Three formats; ordinals follow declaration order: Plain 0, Rich 1, Markdown 2.
 */
package com.mitara.aiwriter.domain.entity

enum class TextFormat {
    Plain,
    Rich,
    Markdown
}
