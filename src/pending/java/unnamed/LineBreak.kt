package unnamed

import androidx.compose.runtime.Immutable

/**
 * Strategy, strictness and word break packed into one Int. The constructor is private, so in this
 * file only the companion presets create values.
 */
@Immutable
@kotlin.jvm.JvmInline
value class LineBreak private constructor(val mask: Int) {
    /**
     * The strategy packed into [mask].
     */
    val strategy: LineBreak.Strategy get() = Strategy(LineBreakBits.strategy(mask))

    /**
     * Strictness of line breaking packed into [mask].
     */
    val strictness: LineBreak.Strictness get() = Strictness(LineBreakBits.strictness(mask))

    /**
     * Word break option packed into [mask].
     */
    val wordBreak: LineBreak.WordBreak get() = WordBreak(LineBreakBits.wordBreak(mask))

    @kotlin.jvm.JvmInline
    value class Strictness(val mask: Int) {

        // Masks run 0 to 4. Zero is unspecified, as it is for Strategy and WordBreak.
        companion object {
            /**
             * Unspecified Strictness
             */
            val unspecified = Strictness(0)

            /**
             * Strictness described as "None".
             */
            val none = Strictness(1)

            /**
             * This is the line breaking strictness indicating "loose" line breaking level.
             */
            val loose = Strictness(2)

            /**
             * This is the line breaking strictness indicating "normal" line breaking level.
             */
            val normal = Strictness(3)

            /**
             * This is the line breaking strictness indicating "strict" line breaking level.
             */
            val strict = Strictness(4)
        }

        // Any mask outside the listed constants yields "Invalid" rather than throwing.
        internal fun describe(): String {
            return when (mask) {
                unspecified.mask -> "Strictness.Unspecified"
                none.mask -> "Strictness.None"
                loose.mask -> "Strictness.Loose"
                normal.mask -> "Strictness.Normal"
                strict.mask -> "Strictness.Strict"
                else -> "Invalid"
            }
        }
    }

    @kotlin.jvm.JvmInline
    value class Strategy(val mask: Int) {

        /**
         * Masks run 0 to 3. Any other value is reported as "Invalid".
         */
        companion object {
            /**
             * Unspecified Strategy for line breaking
             */
            val unspecified = Strategy(0)

            /**
             * Simple [Strategy] for line breaking.
             */
            val simple = Strategy(1)

            /**
             * High quality [Strategy] for line breaking.
             */
            val highQuality = Strategy(2)

            /**
             * Balanced [Strategy] for line breaking.
             */
            val balanced = Strategy(3)
        }

        internal fun describe(): String {
            return when (mask) {
                unspecified.mask -> "Strategy.Unspecified"
                simple.mask -> "Strategy.Simple"
                highQuality.mask -> "Strategy.HighQuality"
                balanced.mask -> "Strategy.Balanced"
                else -> "Invalid"
            }
        }
    }

    @kotlin.jvm.JvmInline
    value class WordBreak(val mask: Int) {

        /**
         * Masks run 0 to 2. Any other value is reported as "Invalid".
         */
        companion object {
            /**
             * Unspecified Word break for line breaking
             */
            val unspecified = WordBreak(0)

            /**
             * Word break option without phrase breaking.
             */
            val none = WordBreak(1)

            /**
             * Word break option for phrase breaking.
             */
            val phrase = WordBreak(2)
        }

        internal fun describe(): String {
            return when (mask) {
                unspecified.mask -> "WordBreak.Unspecified"
                none.mask -> "WordBreak.None"
                phrase.mask -> "WordBreak.Phrase"
                else -> "Invalid"
            }
        }
    }

    /**
     * Each part is decoded from mask through LineBreakBits. An unrecognised part prints "Invalid"
     * without affecting the other parts.
     */
    override fun toString(): String {
        return "LineBreak(" +
                "strategy=${strategy.describe()}, " +
                "strictness=${strictness.describe()}, " +
                "wordBreak=${wordBreak.describe()})"
    }

    /**
     * Presets are built with LineBreakBits.pack. Only unspecifiedLineBreak passes a raw mask of 0.
     */
    companion object {
        /**
         * Simple strategy with [Strictness.normal] strictness and [WordBreak.none].
         */
        val simpleLineBreak = LineBreak(
            LineBreakBits.pack(
                strategy = Strategy.simple.mask,
                strictness = Strictness.normal.mask,
                wordBreak = WordBreak.none.mask
            )
        )

        /**
         * Balanced strategy with [Strictness.loose] strictness and [WordBreak.phrase].
         */
        val balancedLineBreak = LineBreak(
            LineBreakBits.pack(
                strategy = Strategy.balanced.mask,
                strictness = Strictness.loose.mask,
                wordBreak = WordBreak.phrase.mask
            )
        )

        /**
         * High quality strategy with [Strictness.strict] strictness and [WordBreak.none].
         */
        val highQualityLineBreak = LineBreak(
            LineBreakBits.pack(
                strategy = Strategy.highQuality.mask,
                strictness = Strictness.strict.mask,
                wordBreak = WordBreak.none.mask
            )
        )

        /**
         * Line break configuration with every part unspecified.
         */
        val unspecifiedLineBreak = LineBreak(0)
    }
}
