/*
 * Declares one match in a chain, with its range, group values and next item.
 */
package unnamed

public interface MatchSequenceItem {
    public val match: Match
        get() = Match(this)
    public val range: IntRange
    public val groupValues: List<String>
    public operator fun next(): MatchSequenceItem?

    public class Match(public val match: MatchSequenceItem)
}
