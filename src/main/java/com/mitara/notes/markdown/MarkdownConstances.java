/*
 * Defines the markdown markers as enum constants, each carrying a literal marker string, its start
 * and end lengths, or both. Most bracketed forms come as a triple: a constant holding only sLen
 * and eLen, followed by S and E constants holding the opening and closing strings whose lengths
 * match those numbers.
 */
package com.mitara.notes.markdown;

public class MarkdownConstances {
    public enum MarkdownTag {
        /**
         * When a constant has both a string and lengths, sLen equals the string's length: "### "
         * is 4, and the Trim form "###" without the space is 3.
         */
        smallTitle("### ", 4, 0),
        middleTitle("## ", 3, 0),
        bigTitle("# ", 2, 0),
        smallTitleTrim("###", 3, 0),
        middleTitleTrim("##", 2, 0),
        bigTitleTrim("#", 1, 0),

        /**
         * Example of a triple: "[### " is 5 characters and "]\n" is 2, matching the (5, 2) pair
         * here.
         */
        centerSmallTitle(5, 2),
        centerSmallTitleS("[### "),
        centerSmallTitleE("]\n"),

        centerSmallTitleTrim(4, 2),
        centerSmallTitleSTrim("[###"),
        centerSmallTitleETrim("]\n"),

        headCenterSmall(4, 2),
        headCenterSmallS("###["),
        headCenterSmallE("]\n"),

        headCenterSmallTrim(5, 2),
        headCenterSmallTrimS("### ["),
        headCenterSmallTrimE("]\n"),

        centerMiddleTitle(4, 2),
        centerMiddleTitleS("[## "),
        centerMiddleTitleE("]\n"),

        centerMiddleTitleTrim(3, 2),
        centerMiddleTitleSTrim("[##"),
        centerMiddleTitleETrim("]\n"),

        headCenterMiddle(3, 2),
        headCenterMiddleS("##["),
        headCenterMiddleE("]\n"),

        headCenterMiddleTrim(4, 2),
        headCenterMiddleTrimS("## ["),
        headCenterMiddleTrimE("]\n"),

        centerBigTitle(3, 2),
        centerBigTitleS("[# "),
        centerBigTitleE("]\n"),

        centerBigTitleTrim(2, 2),
        centerBigTitleSTrim("[#"),
        centerBigTitleETrim("]\n"),

        headCenterBig(2, 2),
        headCenterBigS("#["),
        headCenterBigE("]\n"),

        headCenterBigTrim(3, 2),
        headCenterBigTrimS("# ["),
        headCenterBigTrimE("]\n"),

        /**
         * Bold centred text is wrapped on both sides, so sLen and eLen are both 3 for "**[" and
         * "]**".
         */
        centerBold(3, 3),
        centerBoldStart("**["),
        centerBoldEnd("]**"),
        list(2, 0),
        listA("* "),
        listB("+ "),
        listC("- "),
        /**
         * Built with the no-argument constructor, so tagStrVal stays null and both lengths stay 0.
         */
        numberList,
        blod(2, 2),
        blodA("**"),
        center(1, 2),
        centerS("["),
        centerE("]\n"),
        quote(">", 1, 0),

        quoteList(2, 0),
        quoteListA(">*"),
        quoteListB(">-"),
        quoteListC(">+"),
        quoteListSpace(3, 0),
        quoteListAA("> *"),
        quoteListBB("> -"),
        quoteListCC("> +"),
        noMarkdown(0, 0);

        /**
         * tagStrVal is null for constants built from lengths alone, and sLen and eLen keep their
         * default of 0 when only a string is given.
         */
        public String tagStrVal;
        public int sLen = 0;
        public int eLen = 0;

        MarkdownTag() {}

        MarkdownTag(int sLen, int eLen) {
            this.sLen = sLen;
            this.eLen = eLen;
        }

        MarkdownTag(String tagStrVal) {
            this.tagStrVal = tagStrVal;
        }

        MarkdownTag(String tagStrVal, int sLen, int eLen) {
            this.tagStrVal = tagStrVal;
            this.sLen = sLen;
            this.eLen = eLen;
        }
    }
}
