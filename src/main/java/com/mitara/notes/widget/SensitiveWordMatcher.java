package com.mitara.notes.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Finds the words of the sensitive-word list that occur in a text. The list is replaced as a
 * whole, so a check running meanwhile sees either the old or the new list.
 */
public class SensitiveWordMatcher {
    private volatile Set<String> words = Collections.emptySet();

    public void updateSensitiveWords(Set<String> keywords) {
        Set<String> copy = new TreeSet<>();
        for (String word : keywords) {
            // Blank lines of the list would match every text.
            if (word != null && !word.trim().isEmpty()) {
                copy.add(word.trim());
            }
        }
        words = copy;
    }

    /**
     * The listed words found in text, in list order; with firstOnly the search stops at the first.
     */
    public List<String> matches(String text, boolean firstOnly) {
        List<String> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        for (String word : words) {
            if (text.contains(word)) {
                found.add(word);
                if (firstOnly) {
                    break;
                }
            }
        }
        return found;
    }
}
