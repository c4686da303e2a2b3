/*
 * Static helpers that edit the ordered list of text and image items behind a NotesMixedView, and
 * convert such lists to text, paths and counts. Editing helpers fetch the view's live list with
 * getAttInfos and change it in place. They then hand it back through updateAdapterData and move
 * focus or scroll; most return early when the view has no list. Unsaved images found while
 * replacing content are pulled out of the new items and passed to an ImagePicker to load.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.share.webpage.WebpageJsonParser;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;
import java.util.List;

public class NoteAttachmentUtils {
    /**
     * Item i is built from text[i], pstr[i] and type[i] and lands at start + i, so pstr and type
     * need at least text.length entries. Only the first new item gets focus, with its cursor at
     * keyStart. An empty text array adds nothing but still refreshes and scrolls.
     */
    public static void insertTextInfos(NotesMixedView v, CharSequence[] text, int keyStart, int[] pstr, NotesPicDragHelper.Type[] type, int start) {
        int size = text.length;

        List<AttachmentInfo> infos = v.getAttInfos();

        if (infos == null) return;

        int pos = start;

        for (int index = 0; index < size; pos++, ++index) {
            RichEditItem add = NotesPicDragHelper.createNewTextInfo(v.getContext(), text[index], pstr[index], type[index]);
            if (index == 0) {
                v.forceChildEdit(add, keyStart);
            }
            infos.add(pos, add);
        }
        v.updateAdapterData(infos);
        v.scrollToFocusPosition(start);
    }

    /**
     * Returns true whenever attInfo is non-null, even when the view reports a negative position
     * and deleteAttInfo therefore changes nothing.
     */
    public static boolean removeAttInfo(NotesMixedView v, AttachmentInfo attInfo) {
        if (attInfo == null) return false;
        int pos = v.getInfoPosition(attInfo);

        deleteAttInfo(v, pos);

        return true;
    }

    /**
     * Walks from the end, so removing index i never shifts items not yet visited, and prepending
     * keeps the results in list order. An image is pulled out when NotesUtil reports it unsaved or
     * its text contains "/". Example: start 5 with such images at indexes 1 and 3 gives items at
     * positions 6 and 8.
     */
    public static List<ImagePicker.PickedItem> extractUnsavedImages(final List<AttachmentInfo> attInfoList, int start) {
        List<ImagePicker.PickedItem> noSaved = new ArrayList();

        int i = attInfoList.size() - 1;

        while (i >= 0) {
            AttachmentInfo info = attInfoList.get(i);

            String url = info.getText().toString();

            if (info instanceof ImageItem) {
                if (!NotesUtil.isImageSaved(url) || url.contains("/")) {
                    attInfoList.remove(i);
                    noSaved.add(0, new ImagePicker.PickedItem(start + i, url));
                }
            }

            i--;
        }

        return noSaved;
    }

    /**
     * Same as toTextWithFlags with urlToShareBitmap false.
     */
    public static String toText(List<AttachmentInfo> infoList, int where, boolean save) {
        return toTextWithFlags(infoList, where, save, false);
    }

    /**
     * With type 1, a text item gets a newline after it only when the next item is also text, and
     * images use describe(isSave, urlToShareBitmap). For example, text a, text b, image gives a, a
     * newline, b, then the image's description. Any other type joins all items with no separators
     * and describes images with isSave false.
     */
    public static String toTextWithFlags(List<AttachmentInfo> infoList, int type, boolean isSave, boolean urlToShareBitmap) {
        StringBuilder s = new StringBuilder();
        if (type == 1) {
            int size = infoList.size();
            int index = 0;
            while (index < size) {
                int j = index + 1;

                AttachmentInfo current = infoList.get(index);

                AttachmentInfo next = j < size ? infoList.get(j) : null;

                if (!(current instanceof RichEditItem) || !(next instanceof RichEditItem)) {
                    String text = current.getText().toString();

                    if ((current instanceof ImageItem)) {
                        ImageItem pic = (ImageItem) current;
                        text = pic.describe(isSave, urlToShareBitmap);
                    }

                    s.append(text);
                } else {
                    s.append(current.getText() + "\n");
                }

                index = j;
            }

        } else {
            for (AttachmentInfo info : infoList) {
                String t = info.getText().toString();
                if ((info instanceof ImageItem)) {
                    t = ((ImageItem) info).describe(false, urlToShareBitmap);
                }

                s.append(t);
            }
        }

        return s.toString();
    }

    /**
     * Returns the new image's index, or Integer.MAX_VALUE when the content is already too long or
     * the view has no list. With position -1 the slot comes from the focused text view. Otherwise
     * the given position is clamped to the list size and must be at least 1, because the item
     * before it is read.
     */
    public static int insertImage(NotesMixedView v, int theBestWidth, int theBestHeight, String imageUri, int position, boolean save) {
        NotesLog.logVerbose("insert image : " + imageUri + " position " + position);

        if (v.checkTooLongContent(0)) return 2147483647;

        Context context = v.getContext();
        List<AttachmentInfo> infos = v.getAttInfos();

        if (infos == null) {
            return Integer.MAX_VALUE;
        }

        ImageItem image = NotesPicDragHelper.createNewImageInfo(context, imageUri, theBestWidth, theBestHeight);
        if (save) {
            image.setSelected2(true);
        }

        int goToPos = -1;

        // If no text view has focus, or its item is not in the list, the image is appended. A
        // caret at 0 inserts before the item, a caret at the end inserts after it, and a caret in
        // the middle splits the text around the image. For example, "hello" at index 3 with caret
        // 2 becomes "he", image, "llo" at indexes 3 to 5, with goToPos 4. A negative caret matches
        // no branch, so nothing is inserted and -1 is returned.
        if (position == -1) {
            View view = v.findFocus();

            if (!(view instanceof RichEditTextView)) {
                infos.add(image);
                goToPos = infos.size() - 1;
            } else {
                RichEditTextView tView = ((RichEditTextView) view);
                AttachmentInfo focusTxtInfo = tView.getAttInfo();
                int sts = tView.getSelectionStart();
                int infoPos = v.getInfoPosition(focusTxtInfo);
                if (infoPos >= 0) {
                    if (sts == 0) {
                        infos.add(infoPos, image);
                        // An image placed at the very top gets an empty text item in front of it,
                        // so the image ends up at index 1.
                        if (infoPos == 0) {
                            infos.add(0, NotesPicDragHelper.createNewTextInfo(context, ""));
                            goToPos = 0;
                        } else {
                            goToPos = infoPos;
                        }
                    } else if (sts == tView.getText().length()) {
                        goToPos = infoPos + 1;
                        infos.add(goToPos, image);
                    } else if (sts > 0) {
                        ArrayList<AttachmentInfo> toAdd = new ArrayList();
                        CharSequence cs = tView.getText();
                        CharSequence frt = cs.subSequence(0, sts);
                        CharSequence srt = cs.subSequence(sts, cs.length());
                        RichEditItem first = NotesPicDragHelper.createNewTextInfo(context, frt, focusTxtInfo.getPriority(), focusTxtInfo.getType());
                        RichEditItem second = NotesPicDragHelper.createNewTextInfo(context, srt, focusTxtInfo.getPriority(), focusTxtInfo.getType());
                        toAdd.add(first);
                        toAdd.add(image);
                        toAdd.add(second);
                        infos.remove(infoPos);
                        infos.addAll(infoPos, toAdd);
                        goToPos = infoPos + 1;
                    }
                } else {
                    infos.add(image);
                    goToPos = infos.size() - 1;
                }
            }
        } else {
            if (position > infos.size()) {
                position = infos.size();
            }
            AttachmentInfo prev = infos.get(position - 1);

            // An image placed right after another image gets an empty text item between them, and
            // its slot shifts by one.
            if ((prev instanceof ImageItem)) {
                RichEditItem newItem = NotesPicDragHelper.createNewTextInfo(context, "");
                infos.add(position, newItem);
                position++;
            }
            goToPos = position;
            infos.add(goToPos, image);
        }

        v.updateAdapterData(infos);

        // If the item just after goToPos is text, focus moves into it with the cursor at offset 0.
        if (infos.size() > goToPos + 1) {
            AttachmentInfo toEdit = infos.get(goToPos + 1);
            if ((toEdit instanceof RichEditItem)) {
                v.forceChildEdit((RichEditItem) toEdit, 0);
            }
        }

        v.scrollToFocusPosition(goToPos);

        return infos.indexOf(image);
    }

    /**
     * One entry per image, in list order. Saved image names become file URIs under the attachment
     * folder, and any other text is passed through unchanged.
     */
    public static List<String> getSavedImagePaths(List<AttachmentInfo> attInfoList) {
        List<String> imagePaths = new ArrayList();

        for (AttachmentInfo info : attInfoList) {
            if ((info instanceof ImageItem)) {
                String text = info.getText().toString();
                String path;
                if (NotesUtil.isImageSaved(text)) {
                    path = FileUriResolver.getFileUriFromPath(NotesApplication.getAppContext(), AppStorage.attachFolder + "/" + text).toString();
                } else {
                    path = text;
                }

                imagePaths.add(path);
            }
        }

        return imagePaths;
    }

    /**
     * Replaces the item at position with the OCR items. Inserting them from last to first at the
     * same index keeps their order, so A, B, C end up at position, position+1 and position+2.
     */
    public static void replaceWithTextItems(NotesMixedView view, OcrResult result, int position) {
        List<AttachmentInfo> infos = view.getAttInfos();

        if (infos == null) return;

        infos.remove(position);
        ArrayList<OcrTextItem> items = result.getItems();

        for (int index = items.size() - 1; index >= 0; index--) {
            OcrTextItem item = items.get(index);
            RichEditItem newItem = NotesPicDragHelper.createNewTextInfo(view.getContext(), item.getText(), item.getStart(), item.getType());
            infos.add(position, newItem);
        }

        view.updateAdapterData(infos);
        view.scrollToFocusPosition(position);
    }

    /**
     * Inserts an unlocked text item; see insertTextInfo.
     */
    public static void insertText(NotesMixedView v, final CharSequence text, int priority, NotesPicDragHelper.Type type, final int focusStart, int infoInsertPos) {
        insertTextInfo(v, text, priority, type, focusStart, infoInsertPos, false);
    }

    /**
     * focusStart is the list index for the new item, infoInsertPos is the cursor offset inside it,
     * and isList sets the item's locked flag.
     */
    public static void insertTextInfo(final NotesMixedView v, final CharSequence text, int priority, NotesPicDragHelper.Type type, final int focusStart, final int infoInsertPos, boolean isList) {
        List<AttachmentInfo> infos = v.getAttInfos();

        if (infos == null) return;

        final RichEditItem newInfo = NotesPicDragHelper.createNewTextInfo(v.getContext(), text, priority, type);

        newInfo.setLocked(isList);

        infos.add(focusStart, newInfo);

        // Focus is posted to the view's queue, so it runs only after this method, including
        // updateAdapterData, has returned.
        v.post(new Runnable() {
            @Override
            public void run() {
                v.forceChildEdit(newInfo, infoInsertPos);
            }
        });

        v.updateAdapterData(infos);
        v.scrollToFocusPosition(focusStart);
    }

    /**
     * Paragraph states from the web JSON are used only when parsing gives a non-empty list. A null
     * or empty result falls back to plain parsing.
     */
    public static List<AttachmentInfo> parseNoteContent(Context context, String text, String webContentArrays) {
        if (TextUtils.isEmpty(webContentArrays)) {
            return NotesPicDragHelper.parseContent(context, text);
        } else {
            ArrayList<DragPicState> picStates = WebpageJsonParser.parseParagraphs(webContentArrays);
            return picStates != null && !picStates.isEmpty() ? NotesPicDragHelper.parseContent(context, text, picStates) : NotesPicDragHelper.parseContent(context, text);
        }
    }

    /**
     * Returns {textLength, imageCount}. Text items are joined without separators and measured with
     * NotesUtil.getStringLength, and items of any other type are ignored.
     */
    public static int[] computeContentStats(List<AttachmentInfo> infos) {
        StringBuilder rawText = new StringBuilder();
        int imageNum = 0;

        for (AttachmentInfo info : infos) {
            if ((info instanceof RichEditItem)) {
                rawText.append(info.getText());
            }

            if ((info instanceof ImageItem)) {
                ++imageNum;
            }
        }

        String realText = rawText.toString();
        int realTextLength = NotesUtil.getStringLength(realText);

        return new int[]{realTextLength, imageNum};
    }

    /**
     * Null info or empty text returns false and changes nothing. The old text goes to analytics
     * before it is overwritten, and images also take the given width and height.
     */
    public static boolean updateAttInfoText(int theBestWidth, int theBestHeight, AttachmentInfo info, String text) {
        if (info != null && !TextUtils.isEmpty(text)) {
            String oldText = info.getText().toString();

            Analytics.instance.trackTextEdit(oldText);

            if ((info instanceof ImageItem)) {
                ImageItem pic = (ImageItem) info;
                pic.setHeight(theBestHeight);
                pic.setWidth(theBestWidth);
            }
            info.setText(new SpannableString(text));
            return true;
        } else
            return false;
    }

    /**
     * Negative pos and a null view are ignored. For an image, file deletion starts asynchronously
     * before the item leaves the list. The list returned by mergeAttInfo then becomes the adapter
     * data.
     */
    public static void deleteAttInfo(NotesMixedView v, int pos) {
        if (pos < 0) return;
        if (v == null) return;
        List<AttachmentInfo> attInfos = v.getAttInfos();

        AttachmentInfo info = attInfos.get(pos);
        if (info == null) return;

        if (info instanceof ImageItem) {
            NotesUtil.deleteImageFileAsync(info.getText().toString());
        }

        attInfos.remove(pos);

        attInfos = NotesUtil.mergeAttInfo(attInfos);

        v.updateAdapterData(attInfos);
    }

    public static void replaceTextWithContent(NotesMixedView v, DetailNoteTextLayout textLayout, String content, ImagePicker imagePicker) {
        // Does nothing if the layout's item is missing from the list or if parsing the content
        // yields no items.
        if (textLayout == null || TextUtils.isEmpty(content)) return;

        AttachmentInfo info = textLayout.getAttInfo();
        int pos = -1;

        if (info != null) {
            pos = v.getInfoPosition(info);
        }

        if (pos < 0) return;

        List<AttachmentInfo> infos = v.getAttInfos();

        if (infos == null) return;

        List<AttachmentInfo> matchedInfos = NotesPicDragHelper.parseContent(v.getContext(), content);

        if (matchedInfos != null && matchedInfos.size() > 0) {
            infos.remove(pos);
            // Unsaved images are taken out before insertion, so they are not added now. Their
            // target indexes are pos plus their place in the parsed list, and the picker loads
            // them after the adapter refresh.
            List<ImagePicker.PickedItem> noSavedList = extractUnsavedImages(matchedInfos, pos);
            infos.addAll(pos, matchedInfos);
            v.updateAdapterData(infos);
            int noSavedCnt = noSavedList.size();
            if (noSavedCnt > 0) {
                ImagePicker.PickedItem[] noSaved = noSavedList.toArray(new ImagePicker.PickedItem[noSavedCnt]);
                imagePicker.loadItems(true, false, true, noSaved);
            }
        }
    }
}
