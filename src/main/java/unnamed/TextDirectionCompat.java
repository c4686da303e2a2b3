/*
 * Wraps text so it keeps its own direction inside a surrounding left-to-right or right-to-left
 * context, using Unicode embedding characters and direction marks. unicodeWrap asks a
 * CharRangeMatcher whether the whole text matches. It wraps the text in an embedding when that
 * answer differs from the context direction and, if markers are requested, uses BidiScanner to
 * find the first or last strong direction and adds a mark before or after the text. Builder takes
 * the context from the default locale and, with its default settings, returns one of two shared
 * instances. BidiScanner reports -1 for left-to-right, 1 for right-to-left and 0 when nothing is
 * found.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class TextDirectionCompat {
    /**
     * Declared before the two shared instances below, because static fields initialize in textual
     * order and their constructors read this field; if it were moved below them, both instances
     * would hold a null heuristic.
     */
    static final CharRangeMatcher DEFAULT_HEURISTIC = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    private static final String LRM_STRING = Character.toString('\u200e');
    /**
     * Flags value 2 sets the bit that isStereoReset tests. When a Builder's settings equal these,
     * Builder.build returns this instance or RTL_INSTANCE instead of allocating a new one.
     */
    static final TextDirectionCompat LTR_INSTANCE = new TextDirectionCompat(false, 2, TextDirectionCompat.DEFAULT_HEURISTIC);
    static final TextDirectionCompat RTL_INSTANCE = new TextDirectionCompat(true, 2, TextDirectionCompat.DEFAULT_HEURISTIC);
    private static final String RLM_STRING = Character.toString('\u200f');
    /**
     * Direction of the surrounding text; it decides which mark is added and whether the text needs
     * an embedding.
     */
    private final boolean isRtlContext;
    /**
     * Bit field; only bit 0x2 is read, by isStereoReset.
     */
    private final int flags;
    private final CharRangeMatcher textDirectionHeuristic;
    
    TextDirectionCompat(final boolean isRtlContext, final int flags, final CharRangeMatcher textDirectionHeuristic) {
        super();
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }
    
    /**
     * Both helpers scan with HTML skipping off and return -1, 1 or 0 as described in the scan
     * methods.
     */
    private static int firstStrongDirection(final CharSequence charSequence) {
        return new BidiScanner(charSequence, false).scanFirstStrong();
    }
    
    private static int lastStrongDirection(final CharSequence charSequence) {
        return new BidiScanner(charSequence, false).scanLastStrong();
    }
    
    /**
     * Builds from the default locale on each call, so a locale change is picked up; with the
     * default settings the result is one of the shared instances.
     */
    public static TextDirectionCompat getInstance() {
        return new Builder().build();
    }
    
    /**
     * In a left-to-right context an LRM is returned when the text matches the given matcher or its
     * last strong direction is right-to-left (1); the right-to-left context mirrors this with RLM
     * and -1. Otherwise the result is an empty string, so the caller can always append it.
     * Example: left-to-right context, text ending in a right-to-left letter gives 1 and so an LRM.
     */
    private String trailingMarker(final CharSequence charSequence, final CharRangeMatcher charRangeMatcher) {
        final boolean matches = charRangeMatcher.matches(charSequence, 0, charSequence.length());
        if (!this.isRtlContext && (matches || lastStrongDirection(charSequence) == 1)) {
            return TextDirectionCompat.LRM_STRING;
        }
        if (this.isRtlContext && (!matches || lastStrongDirection(charSequence) == -1)) {
            return TextDirectionCompat.RLM_STRING;
        }
        return "";
    }
    
    /**
     * Builder passes the default locale here to choose the context direction.
     */
    static boolean isRtlLocale(final Locale locale) {
        return LayoutDirectionUtils.getLayoutDirection(locale) == 1;
    }
    
    /**
     * Same tests as trailingMarker, but on the first strong direction, giving the mark placed
     * before the text.
     */
    private String leadingMarker(final CharSequence charSequence, final CharRangeMatcher charRangeMatcher) {
        final boolean matches = charRangeMatcher.matches(charSequence, 0, charSequence.length());
        if (!this.isRtlContext && (matches || firstStrongDirection(charSequence) == 1)) {
            return TextDirectionCompat.LRM_STRING;
        }
        if (this.isRtlContext && (!matches || firstStrongDirection(charSequence) == -1)) {
            return TextDirectionCompat.RLM_STRING;
        }
        return "";
    }
    
    /**
     * Null input returns null. matches is computed once against the caller's matcher; the marker
     * helpers then get TextDirectionHeuristics.RTL or LTR according to it, not the caller's
     * matcher. Example in a left-to-right context with stereo reset and markers: matching text
     * becomes leading marker, U+202B, text, U+202C, trailing marker, while non-matching text sits
     * unwrapped between the same marker checks.
     */
    public CharSequence unicodeWrap(final CharSequence charSequence, final CharRangeMatcher charRangeMatcher, final boolean addMarkers) {
        if (charSequence == null) {
            return null;
        }
        final boolean matches = charRangeMatcher.matches(charSequence, 0, charSequence.length());
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading marker needs both the stereo-reset bit and addMarkers; the trailing one
        // below needs only addMarkers.
        if (this.isStereoReset() && addMarkers) {
            spannableStringBuilder.append(this.leadingMarker(charSequence, matches ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }
        // An embedding is added only when matches differs from the context direction. 8235
        // (U+202B) opens a right-to-left embedding for matching text, 8234 (U+202A) opens a
        // left-to-right one, and U+202C closes either.
        if (matches != this.isRtlContext) {
            spannableStringBuilder.append((char)(matches ? 8235 : 8234));
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        }
        else {
            spannableStringBuilder.append(charSequence);
        }
        if (addMarkers) {
            spannableStringBuilder.append(this.trailingMarker(charSequence, matches ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }
        return spannableStringBuilder;
    }
    
    /**
     * Builder always sets flags to 2, so every instance it returns has this bit set.
     */
    public boolean isStereoReset() {
        return (this.flags & 0x2) != 0x0;
    }
    
    /**
     * Uses this instance's heuristic and always requests markers; the String overload below does
     * the same but returns a String.
     */
    public CharSequence unicodeWrapDefault(final CharSequence charSequence) {
        return this.unicodeWrap(charSequence, this.textDirectionHeuristic, true);
    }
    
    public String unicodeWrapDefault(final String s) {
        return this.unicodeWrapText(s, this.textDirectionHeuristic, true);
    }
    
    /**
     * Null returns null before unicodeWrap is reached; otherwise the built SpannableStringBuilder
     * is converted to a plain String.
     */
    public String unicodeWrapText(final String text, final CharRangeMatcher charRangeMatcher, final boolean addMarkers) {
        if (text == null) {
            return null;
        }
        return this.unicodeWrap(text, charRangeMatcher, addMarkers).toString();
    }
    
    /**
     * Starts from the default locale's direction, the default heuristic and flags 2; build returns
     * a shared instance while both defaults still hold.
     */
    public static final class Builder
    {
        private boolean rtlDefault;
        private int flags;
        private CharRangeMatcher textDirectionHeuristic;
        
        public Builder() {
            super();
            // Locale.getDefault() is read at construction, so a Builder created before a locale
            // change keeps the old direction.
            this.initWithRtl(isRtlLocale(Locale.getDefault()));
        }
        
        private static TextDirectionCompat forDirection(final boolean rtl) {
            return rtl ? TextDirectionCompat.RTL_INSTANCE : TextDirectionCompat.LTR_INSTANCE;
        }
        
        private void initWithRtl(final boolean rtlDefault) {
            this.rtlDefault = rtlDefault;
            this.textDirectionHeuristic = TextDirectionCompat.DEFAULT_HEURISTIC;
            this.flags = 2;
        }
        
        public TextDirectionCompat build() {
            // The heuristic is compared by identity with DEFAULT_HEURISTIC. Only when both
            // defaults hold is a shared instance returned; any other combination gets a new
            // object.
            if (this.flags == 2 && this.textDirectionHeuristic == TextDirectionCompat.DEFAULT_HEURISTIC) {
                return forDirection(this.rtlDefault);
            }
            return new TextDirectionCompat(this.rtlDefault, this.flags, this.textDirectionHeuristic);
        }
    }
    
    /**
     * Walks a CharSequence one code point at a time, forward or backward, with position as its
     * cursor and lastChar as the char just read. Directions come from Character.getDirectionality,
     * and each scan method resets position itself. With isHtml set, tags and character entities
     * are stepped over as a whole and reported as Character.DIRECTIONALITY_WHITESPACE (12), or as
     * DIRECTIONALITY_OTHER_NEUTRALS (13) when they do not close.
     */
    private static class BidiScanner
    {
        private static final byte[] DIRECTIONALITY_TABLE;
        private char lastChar;
        private final boolean isHtml;
        private final CharSequence text;
        private final int length;
        private int position;
        
        static {
            DIRECTIONALITY_TABLE = new byte[1792];
            for (int i = 0; i < BidiScanner.DIRECTIONALITY_TABLE.length; ++i) {
                BidiScanner.DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }
        }
        
        BidiScanner(final CharSequence text, final boolean isHtml) {
            super();
            this.text = text;
            this.isHtml = isHtml;
            this.length = text.length();
        }
        
        // Skips a tag forward; returns 12 when it is closed, otherwise restores the position and returns 13.
        private byte skipTagForward() {
            // Saved so an unclosed tag can be undone: the cursor goes back to just after the '<',
            // which is then reported on its own and scanning carries on with the text after it.
            final int position = this.position;
            while (this.position < this.length) {
                final CharSequence text = this.text;
                final int index = this.position;
                this.position = index + 1;
                final char current = text.charAt(index);
                this.lastChar = current;
                if (current == '>') {
                    return 12;
                }
                // A quoted attribute value is skipped up to its matching quote, so a '>' inside
                // quotes does not end the tag; an unmatched quote runs to the end of the text and
                // the tag counts as unclosed.
                if (current == '\"' || current == '\'') {
                    char quoted;
                    do {
                        final int quoteIndex = this.position;
                        if (quoteIndex >= this.length) {
                            break;
                        }
                        final CharSequence quotedText = this.text;
                        this.position = quoteIndex + 1;
                        quoted = quotedText.charAt(quoteIndex);
                        this.lastChar = quoted;
                    } while (quoted != current);
                }
            }
            this.position = position;
            this.lastChar = '<';
            return 13;
        }
        
        private static byte getDirectionality(final char c) {
            if (c < '\u0700') {
                return BidiScanner.DIRECTIONALITY_TABLE[c];
            }
            return Character.getDirectionality(c);
        }
        
        /**
         * Called after stepping back over a ';'. It scans back for '&'. If it meets another ';'
         * first or reaches the start of the text, it restores the cursor and reports the ';' as
         * 13, so only text between '&' and ';' is taken as an entity.
         */
        private byte skipEntityBackward() {
            final int position = this.position;
            char lastChar;
            do {
                if (this.position <= 0) {
                    break;
                }
                final CharSequence text = this.text;
                --this.position;
                lastChar = text.charAt(this.position);
                this.lastChar = lastChar;
                if (lastChar != '&') {
                    continue;
                }
                return 12;
            } while (lastChar != ';');
            this.position = position;
            this.lastChar = ';';
            return 13;
        }
        
        /**
         * Called after stepping past '&'. It consumes chars through the next ';', or to the end of
         * the text if there is none, and reports 12 either way, so after an unterminated '&' no
         * further chars are classified.
         */
        private byte skipEntityForward() {
            char lastChar;
            do {
                final int position = this.position;
                if (position >= this.length) {
                    return 12;
                }
                final CharSequence text = this.text;
                this.position = position + 1;
                lastChar = text.charAt(position);
                this.lastChar = lastChar;
            } while (lastChar != ';');
            return 12;
        }
        
        // Skips a tag backward; returns 12 when its start is found, otherwise restores the position and returns 13.
        private byte skipTagBackward() {
            // Called after stepping back over '>'. The cursor returns here if no '<' is found or
            // another '>' comes first.
            final int position = this.position;
            while (this.position > 0) {
                final CharSequence text = this.text;
                --this.position;
                final char current = text.charAt(this.position);
                this.lastChar = current;
                if (current == '<') {
                    return 12;
                }
                if (current == '>') {
                    break;
                }
                // A quoted value is skipped backward to its opening quote, so a '<' inside quotes
                // is not taken as the start of the tag.
                if (current != '\"' && current != '\'') {
                    continue;
                }
                char quoted;
                do {
                    final int quoteIndex = this.position;
                    if (quoteIndex <= 0) {
                        break;
                    }
                    final CharSequence quotedText = this.text;
                    this.position = quoteIndex - 1;
                    quoted = quotedText.charAt(this.position);
                    this.lastChar = quoted;
                } while (quoted != current);
            }
            this.position = position;
            this.lastChar = '>';
            return 13;
        }
        
        /**
         * Requires position > 0. A low surrogate is read together with its high surrogate through
         * codePointBefore, and the cursor moves back by its char count (2 for a pair); such code
         * points bypass the cache and the HTML checks. In HTML mode a '>' or ';' hands over to the
         * backward skippers, whose result replaces the char's own class.
         */
        byte previousDirectionality() {
            this.lastChar = this.text.charAt(this.position - 1);
            if (Character.isLowSurrogate(this.lastChar)) {
                final int codePointBefore = Character.codePointBefore(this.text, this.position);
                this.position -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            --this.position;
            final byte directionality = getDirectionality(this.lastChar);
            if (this.isHtml) {
                if (this.lastChar == '>') {
                    return this.skipTagBackward();
                }
                if (this.lastChar == ';') {
                    return this.skipEntityBackward();
                }
            }
            return directionality;
        }
        
        /**
         * Requires position < length. This mirrors previousDirectionality: a high surrogate is
         * read as one code point with codePointAt and the cursor moves past both halves; otherwise
         * one char is read, and in HTML mode a '<' or '&' starts a tag or entity skip.
         */
        byte nextDirectionality() {
            this.lastChar = this.text.charAt(this.position);
            if (Character.isHighSurrogate(this.lastChar)) {
                final int codePointAt = Character.codePointAt(this.text, this.position);
                this.position += Character.charCount(codePointAt);
                return Character.getDirectionality(codePointAt);
            }
            ++this.position;
            final byte directionality = getDirectionality(this.lastChar);
            if (this.isHtml) {
                if (this.lastChar == '<') {
                    return this.skipTagForward();
                }
                if (this.lastChar == '&') {
                    return this.skipEntityForward();
                }
            }
            return directionality;
        }
        
        /**
         * Finds the direction of the first strong char or embedding at the outermost level: -1 for
         * DIRECTIONALITY_LEFT_TO_RIGHT (0), 1 for the right-to-left classes (1, 2), 0 if none.
         * Embedding and override starts (14 to 17) raise embeddingLevel and record their
         * direction, a pop (18) lowers it and clears the direction, and boundary neutrals (9) are
         * ignored. Neutrals at level 0 let the loop go on; any other char inside an embedding
         * stops it, with firstNonEmptyLevel set to that level.
         */
        int scanFirstStrong() {
            int firstNonEmptyLevel = 0;
            int embeddingLevel = 0;
            int embeddingDirection = 0;
            this.position = 0;
            while (this.position < this.length && firstNonEmptyLevel == 0) {
                switch (this.nextDirectionality()) {
                    case 0: {
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        break;
                    }
                    case 1:
                    case 2: {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        break;
                    }
                    case 9: {
                        continue;
                    }
                    case 16:
                    case 17: {
                        ++embeddingLevel;
                        embeddingDirection = 1;
                        continue;
                    }
                    case 14:
                    case 15: {
                        ++embeddingLevel;
                        embeddingDirection = -1;
                        continue;
                    }
                    case 18: {
                        --embeddingLevel;
                        embeddingDirection = 0;
                        continue;
                    }
                }
                firstNonEmptyLevel = embeddingLevel;
            }
            // Reached when the text held only level-0 neutrals and embedding controls.
            if (firstNonEmptyLevel == 0) {
                return 0;
            }
            // The last control read opened an embedding, so that embedding holds the first content
            // and its direction is the answer. Example: U+202B then 'a' returns 1, although 'a' is
            // left-to-right.
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            // A pop cleared embeddingDirection, so the scan walks back to find the start that
            // encloses the content: each pop passed raises the level, each start checked lowers
            // it, and the start met at firstNonEmptyLevel decides. Example: U+202A, U+202B,
            // U+202C, 'a' stops at level 1; going back, the pop gives 2, U+202B drops it to 1, and
            // U+202A at level 1 returns -1.
            while (this.position > 0) {
                switch (this.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18: {
                        ++embeddingLevel;
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
                --embeddingLevel;
            }
            return 0;
        }
        
        /**
         * Walks backward from the end and returns -1 or 1 at once for a strong char at level 0.
         * Going backward, a pop (18) enters an embedding and raises the level, while a start
         * leaves it; the start met at lastNonEmptyLevel gives the answer. Example: 'x', U+202B,
         * 'a', U+202C: the pop gives level 1, 'a' sets lastNonEmptyLevel to 1, and U+202B at level
         * 1 returns 1 before 'x' is reached.
         */
        int scanLastStrong() {
            this.position = this.length;
            int embeddingLevel = 0;
            int lastNonEmptyLevel = 0;
            while (this.position > 0) {
                switch (this.previousDirectionality()) {
                    case 0: {
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        // Once some content level is recorded, content found further back in the
                        // text leaves it unchanged.
                        if (lastNonEmptyLevel != 0) {
                            continue;
                        }
                        break;
                    }
                    case 1:
                    case 2: {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyLevel != 0) {
                            continue;
                        }
                        break;
                    }
                    case 9: {
                        continue;
                    }
                    case 16:
                    case 17: {
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        --embeddingLevel;
                        continue;
                    }
                    case 14:
                    case 15: {
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        --embeddingLevel;
                        continue;
                    }
                    case 18: {
                        ++embeddingLevel;
                        continue;
                    }
                    default: {
                        if (lastNonEmptyLevel != 0) {
                            continue;
                        }
                        break;
                    }
                }
                lastNonEmptyLevel = embeddingLevel;
            }
            // Reached when the walk hits the start without a decision, for example on text made
            // only of neutrals.
            return 0;
        }
    }
}
