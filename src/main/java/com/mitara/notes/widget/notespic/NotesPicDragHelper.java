/*
 * Converts stored note content into an ordered list of rich-edit items: text blocks and images.
 * One `parseContent` scans the text for `<image w=.. h=.. describe=.. name=..>` tags and splits
 * the text around them. The other walks a list of `DragPicState` style runs, each consuming
 * `getPosition()` characters of the content or building an image from its label. Both paths return
 * a single empty text item for empty content. Both build items through the shared
 * `createNewTextInfo` and `createNewImageInfo` helpers. The nested `Type` enum maps item kinds to
 * and from int codes.
 */
package com.mitara.notes.widget.notespic;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AttachmentInfo;
import unnamed.DragPicState;
import unnamed.ImageItem;
import unnamed.NoteSpanUtils;
import unnamed.NotesLog;
import unnamed.RichEditItem;

public class NotesPicDragHelper {

    /**
     * Reads the fields out of the drag label by fixed key offsets, with each field ending one
     * character before the next key. For example, with "<image w=100 h=200 describe=cat
     * name=a.png>", "w=" is at 7, so widthStart is 9; "h=" is at 13, so widthEnd is 12 and the
     * width text is "100".
     */
    private static ImageItem createNewImageInfo(Context context, DragPicState drag) {
        String label = drag.getLabel();
        int widthStart = label.indexOf("w=") + 2;
        int heightIndex = label.indexOf("h=");
        int heightStart = heightIndex + 2;
        int describeIndex = label.indexOf("describe=");
        int describeStart = describeIndex + 9;
        int nameIndex = label.indexOf("name=");
        int nameStart = nameIndex + 5;

        int widthEnd = heightIndex - 1;
        int heightEnd = describeIndex - 1;
        int describeEnd = nameIndex - 1;
        // Dropping the last character strips the closing '>' from the name.
        int nameEnd = label.length() - 1;
        int width = 0;
        int height = 0;
        String describe = "";
        String name = "";
        // A field whose span is empty or reversed keeps its default of 0 or "", so an empty width
        // stays 0 instead of taking the fallback size.
        if (widthEnd > widthStart) {
            // A non-numeric or non-positive width falls back to 1920, and a height falls back to
            // 2560 below.
            width = parseImageSize(label.substring(widthStart, widthEnd),
                    1920);
        }
        if (heightEnd > heightStart) {
            height =  parseImageSize(label.substring(heightStart, heightEnd),
                    2560);
        }
        if (describeEnd > describeStart) {
            describe = label.substring(describeStart, describeEnd);
        }
        if (nameEnd > nameStart) {
            name = label.substring(nameStart, nameEnd);
        }
        ImageItem image = createNewImageInfo(context, name, width, height);
        image.setDescription(describe);
        return image;
    }

    /**
     * Plain text item with alignment 3 and type TEXT_NORMAL.
     */
    public static RichEditItem createNewTextInfo(Context context, String content) {
        return createNewTextInfo(context, content, 3, Type.TEXT_NORMAL);
    }

    public static List<AttachmentInfo> parseContent(Context context, String content) {
        List<AttachmentInfo> entries = new ArrayList<AttachmentInfo>();
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(content)) {
            entries.add(createNewTextInfo(context, ""));
        } else {
            // The lazy `.*?` stops describe at the first " name=" that lets the tag close, and
            // stops name at the first '>'.
            Pattern pattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
            Matcher matcher = pattern.matcher(content);
            int contentIndex = 0;
            while (matcher.find()){
               int matchBegin = matcher.start();
               int matchEnd   = matcher.end();
               String label = content.substring(matchBegin, matchEnd);

               // Same offset arithmetic as the drag-label overload, applied to the matched tag
               // text only.
               int widthStart = label.indexOf("w=") + 2;
               int heightIndex = label.indexOf("h=");
               int heightStart = heightIndex + 2;
               int describeIndex = label.indexOf("describe=");
               int describeStart = describeIndex + 9;
               int nameIndex = label.indexOf("name=");
               int nameStart = nameIndex + 5;

               int widthEnd = heightIndex - 1;
               int heightEnd = describeIndex - 1;
               int describeEnd = nameIndex - 1;
               int nameEnd = label.length() - 1;
               int width = 0;
               int height = 0;
               String describe = "";
               String name = "";
               if (widthEnd > widthStart) {
                   width = parseImageSize(label.substring(widthStart, widthEnd),
                           1920);
               }
               if (heightEnd > heightStart) {
                   height = parseImageSize(label.substring(heightStart, heightEnd),
                           2560);
               }
               if (describeEnd > describeStart) {
                   describe = label.substring(describeStart, describeEnd);
               }
               if (nameEnd > nameStart) {
                   name = label.substring(nameStart, nameEnd);
               }
               // Text between the previous tag (or the start) and this tag becomes its own item.
               if(contentIndex < matchBegin) {
                   entries.add(createNewTextInfo(context, content.substring(contentIndex, matchBegin)));
               }
               ImageItem image =  createNewImageInfo(context, name, width, height);
               // we should add one RichEditItem. And then add ImageItem to entries.
               if (entries.isEmpty() || entries.get(entries.size() - 1).getType() != Type.TEXT_NORMAL) {
                   entries.add(createNewTextInfo(context, ""));
               }
               image.setDescription(describe);
               entries.add(image);
               // The next text segment starts right after this tag.
               contentIndex = matchEnd;
            }
            // Trailing text after the last tag is kept; content that ends with a tag adds no
            // trailing item.
            if(contentIndex < content.length()) {
                entries.add(createNewTextInfo(context, content.substring(contentIndex,
                        content.length())));
            }
        }
        NotesLog.logTrace("parseContent used time :" + (System.currentTimeMillis() - startTime));
        return entries;
    }

    /**
     * Returns `defaultSize` when the value is not an integer (including values that overflow int)
     * or is zero or negative. Parse failures are logged.
     */
    private static int parseImageSize(String value, int defaultSize) {
        int size = 0;
        try {
            size = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            NotesLog.logMessage("Fail to parse image size, value:" + value);
        }
        if (size <= 0) {
            size = defaultSize;
        }
        return size;
    }

    private static RichEditItem createNewTextInfo(Context context, String content, DragPicState drag) {
        SpannableStringBuilder str = new SpannableStringBuilder(content);
        NoteSpanUtils.applyBoldRanges(str, drag.getItems());
        int align = drag.getDragPosition() == 1 ? 17 : 3;
        RichEditItem t = createNewTextInfo(context, str, align, drag.getType());
        t.setTodoChecked(drag.isSelected());
        return t;
    }

    /**
     * Copies the content into a new `SpannableStringBuilder`, creates the item for `type`, then
     * passes `align` to `onIndexChanged`.
     */
    public static RichEditItem createNewTextInfo(Context context, CharSequence content,
            int align, Type type) {
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        RichEditItem item = AttachmentInfo.createForType(context, type, sp);
        item.onIndexChanged(align);
        return item;
    }

    /**
     * The uuid becomes the item's text; width and height are stored as given, without the
     * fallbacks.
     */
    public static ImageItem createNewImageInfo(Context context, String uuid, int w , int h) {
        ImageItem image = AttachmentInfo.createText(context, new SpannableString(uuid));
        image.setWidth(w);
        image.setHeight(h);
        return image;
    }

    /**
     * Each style in `rtfStyleList` consumes `getPosition()` characters starting at `cursor`. The
     * list must be non-null whenever the content is non-empty.
     */
    public static List<AttachmentInfo> parseContent(Context context, String content,
            ArrayList<DragPicState> rtfStyleList) {
        long startTime = System.currentTimeMillis();
        List<AttachmentInfo> values = new ArrayList<AttachmentInfo>();
        if (TextUtils.isEmpty(content)) {
            values.add(createNewTextInfo(context, ""));
        } else {
            int size = rtfStyleList.size();
            int i = 0;
            int cursor = 0;
            while (i < size) {
                DragPicState rtfStyle = rtfStyleList.get(i);
                DragPicState nextRtfStyle = null;
                i++;
                // Looks ahead one style so a trailing newline can be trimmed between two text
                // runs.
                if (i < size) {
                    nextRtfStyle = rtfStyleList.get(i);
                }
                // Image styles build their item from the label, but `cursor` still advances by
                // their position below.
                if (rtfStyle.getType() == Type.IMAGE) {
                    values.add(createNewImageInfo(context, rtfStyle));
                } else {
                    int len = content.length();
                    // Once the cursor has passed the end of the content, parsing stops without
                    // adding an item.
                    if (cursor > len) {
                        NotesLog.logMessage("Fail to parse style content : cursor > textLength");
                        break;
                    } else if (cursor + rtfStyle.getPosition() > len) {
                        NotesLog.logMessage("Fail to parse style content : cursor + rtfStyle.getLength() > textLength");
                        values.add(createNewTextInfo(context, content.substring(cursor, len), rtfStyle));
                        break;
                    } else {
                        String subStr = content.substring(cursor, cursor + rtfStyle.getPosition());
                        // Drops the trailing "\n" only when the next style is also text. For
                        // example, content "ab\ncd" with text runs of positions 3 and 2 gives "ab"
                        // and then "cd".
                        if (rtfStyle.getType() != Type.IMAGE
                                && nextRtfStyle != null
                                && nextRtfStyle.getType() != Type.IMAGE
                                && subStr.endsWith("\n")) {
                            // pos - 1, delete the unused \n which is only to start a new RtfStyle.
                            subStr = content.substring(cursor,
                                    cursor + rtfStyle.getPosition() - 1);
                        }
                        values.add(createNewTextInfo(context, subStr, rtfStyle));
                    }
                }
                // Advances by the full position, including any trimmed newline, so later runs stay
                // aligned with the content.
                cursor += rtfStyle.getPosition();
            }
        }
        NotesLog.logTrace("parseContent used time :" + (System.currentTimeMillis() - startTime));
        return values;
    }

    /**
     * Only six constants have int codes. TEXT_LINE, TEXT_CENTER and TEXT_BOLD map to -1, and
     * `valueOf(-1)` returns TEXT_NORMAL, so these three do not survive a round trip.
     */
    public enum Type {
        IMAGE, TEXT_NORMAL, TEXT_LINE, TEXT_QUOTE, TEXT_LIST, TEXT_TITLE, TEXT_CENTER, TEXT_BOLD,
        TEXT_TODO;

        private static final int normal = 1;
        private static final int image = 2;
        private static final int title = 3;
        private static final int quote = 4;
        private static final int list = 5;
        private static final int todo = 6;

        /**
         * Returns -1 for any constant without a code.
         */
        public static int toIntValue(Type type) {
            switch (type) {
                case IMAGE:
                    return image;
                case TEXT_NORMAL:
                    return normal;
                case TEXT_QUOTE:
                    return quote;
                case TEXT_LIST:
                    return list;
                case TEXT_TITLE:
                    return title;
                case TEXT_TODO:
                    return todo;
                default:
                    break;
            }
            return -1;
        }

        /**
         * Any unknown code, including -1, maps to TEXT_NORMAL.
         */
        public static Type valueOf(int value) {
            switch (value) {
                case normal:
                    return TEXT_NORMAL;
                case image:
                    return IMAGE;
                case title:
                    return TEXT_TITLE;
                case quote:
                    return TEXT_QUOTE;
                case list:
                    return TEXT_LIST;
                case todo:
                    return TEXT_TODO;
                default:
                    break;
            }
            return TEXT_NORMAL;
        }

    }

}
