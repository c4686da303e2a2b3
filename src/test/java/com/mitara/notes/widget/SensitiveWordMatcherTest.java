/*
 * Checks that SensitiveWordMatcher finds words from its loaded set in a text and ignores blank
 * entries; the boolean passed to matches changes how many hits come back.
 */
package com.mitara.notes.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The local sensitive-word check of a shared note: listed words are found, blank list lines are not words. */
public class SensitiveWordMatcherTest {
    @Test
    public void findsListedWordsInText() {
        SensitiveWordMatcher matcher = new SensitiveWordMatcher();
        matcher.updateSensitiveWords(new HashSet<>(Arrays.asList("bad", "worse")));

        assertEquals(Arrays.asList("bad", "worse"), matcher.matches("a bad day, a worse night", false));
        // With true only one hit comes back for a text holding both words; with false both do, in
        // the order the assertion above fixes.
        assertEquals(1, matcher.matches("a bad day, a worse night", true).size());
        assertTrue(matcher.matches("a fine day", false).isEmpty());
    }

    @Test
    public void blankListLinesMatchNothing() {
        SensitiveWordMatcher matcher = new SensitiveWordMatcher();
        // Empty and whitespace-only entries must not turn into words that match any text.
        matcher.updateSensitiveWords(new HashSet<>(Arrays.asList("", "  ")));

        assertTrue(matcher.matches("any text at all", false).isEmpty());
    }
}
