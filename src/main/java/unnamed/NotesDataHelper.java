/*
 * Turns note objects into database column values and builds new note objects for storage.
 * saveNotesDataToDB checks the note, writes its columns through the held NoteDataManager with the
 * dirty flag set, and then posts position and folder follow-up work to NoteUpdateHelper. Every
 * creation method ends up in createNotesFromText. updateNotesData rebuilds a note's text and
 * rich-text style from its attachment list, using serializeItems for the style. The
 * NoteDataManager and Context held by an instance are shared by the save, post and delete paths.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.folder.FolderId;
import com.mitara.notes.utils.NotesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesDataHelper {

    /**
     * Built once in the constructor and used both directly and from the posted Runnable in
     * saveNotesDataToDB.
     */
    private NoteDataManager dbHelper;
    private Context context;

    public NotesDataHelper(Context context) {
        dbHelper = new NoteDataManager(context);
        this.context = context;
    }

    /**
     * Synchronized on the instance, so two saves through the same helper cannot interleave their
     * column writes. True only means the update and the follow-up work were started; a zero-row
     * update result is just logged.
     */
    public synchronized boolean saveNotesDataToDB(NotesData notesData, boolean adjustPositions,
                                                  boolean changeFolder) {
        if (null == notesData) {
            NotesLog.logTransition("NotesDataHelper", "saveNotesDataToDB error, notesData is null");
            return false;
        }

        // Ids below 1 are rejected, so a note that has never been stored cannot be saved through
        // this path.
        if (notesData.getId() < 1) {
            NotesLog.logTransition("NotesDataHelper",
                    "saveNotesDataToDB error, incorrect id: " + notesData.getId());
            return false;
        }

        ContentValues values = toContentValues(notesData);
        // Forces dirty to 1 whatever the note's own flag says, since toContentValues copied that
        // flag first.
        values.put("dirty", 1);
        // Without adjustPositions, modify_time keeps the note's stored value from toContentValues
        // and edit_time keeps getLastEditTime.
        if (adjustPositions) {
            values.put("modify_time", System.currentTimeMillis());
            values.put("edit_time", System.currentTimeMillis());
        }
        dbHelper.updateNoteById(notesData.getId(), values, new NotesDataManager.UpdateCallback() {
            @Override
            public void onUpdated(int i) {
                if (i == 0) {
                    NotesLog.logTransition("NotesDataHelper",
                            "saveNotesDataToDB error, update failed");
                }
            }
        });
        // Position and folder changes run after the column update has been requested, on
        // NoteUpdateHelper's queue rather than in the caller's call.
        NoteUpdateHelper.post(new Runnable() {
            @Override
            public void run() {
                if (adjustPositions) {
                    NoteUpdateHelper.adjustPositions(context, notesData);
                }
                if (changeFolder) {
                    dbHelper.moveNoteToFolderId(notesData.getId(),
                            notesData.getFolderId(), null);
                }
            }
        });
        return true;
    }

    /**
     * A null note gives an empty ContentValues rather than an exception.
     */
    public static ContentValues toContentValues(NotesData notesData) {
        ContentValues values = new ContentValues();
        if (notesData == null) {
            return values;
        }
        values.put("detail", notesData.getDetail());
        values.put("title", notesData.getTitle());
        values.put("favorite", notesData.isFavorite() ? 1 : 0);
        values.put("modify_time", notesData.getModifyTime());
        values.put("dirty", notesData.isDirty() ? 1 : 0);
        values.put("deleted", notesData.isDeleted() ? 1 : 0);
        values.put("markdown", notesData.getMarkdown());
        values.put("preset_tip", notesData.isPresetTip() ? 1 : 0);
        values.put("deleted_time", notesData.getDeletedTime());
        values.put("notefolderid", notesData.getFolderId());
        values.put("folderid", notesData.getFolderSyncId());
        values.put("folder_type", notesData.getFolderType());
        values.put("rtf_style", notesData.getRtfStyle());
        values.put("formatting_mode", notesData.getFormatMode());
        values.put("edit_time", notesData.getLastEditTime());
        values.put("from_device", notesData.getFromDevice());
        values.put("conflict_id", notesData.getConflictId());
        // The call and position columns are put only when set (non-null or above zero), so an
        // update leaves existing values in those columns alone.
        if (notesData.getCallNumber() != null) {
            values.put("call_search_number", notesData.getCallNumber());
        }
        if (notesData.getCallName() != null) {
            values.put("call_search_name", notesData.getCallName());
        }
        if (notesData.getCallTimeStamp() > 0) {
            values.put("call_timestamp", notesData.getCallTimeStamp());
        }
        if (notesData.getPositionInFolderCt() > 0) {
            values.put("position_in_folder_ct", notesData.getPositionInFolderCt());
        }
        if (notesData.getPositionInFolder() > 0) {
            values.put("position_in_folder", notesData.getPositionInFolder());
        }
        return values;
    }

    public static NotesData createEmptyNotes(FolderId result2) {
        return createNotesFromPair(result2, null);
    }

    public static NotesData createNotesFromText(String text, FolderId result2, Pair<String, String[]> pair) {
        NotesData notesData = new NotesData();
        notesData.setModifyTime(System.currentTimeMillis());
        // The folder that isOriginalPosFolder picks is stored as folder 1, yet favorite below
        // still tests the id passed in.
        int folderId = result2.getId();
        if (NotesUtil.isOriginalPosFolder(folderId)) {
            folderId = 1;
        }
        notesData.setFolderId(folderId);
        notesData.setFolderSyncId(result2.getSyncSourceId());
        notesData.setDetail(text);
        notesData.setTitle(NotesUtil.generateTitle(text));
        notesData.setFolderType(0);
        notesData.setFormatMode(NotesUtil.getDefaultTextFormat());
        // Format mode 2 marks the note as markdown; any other mode clears the flag.
        if (notesData.getFormatMode() == 2) {
            notesData.setMarkdown(1);
        } else {
            notesData.setMarkdown(0);
        }
        // True only when the given folder id is 2.
        notesData.setFavorite(isPosFolderType(result2));
        if (pair != null) {
            notesData.setCallTimeStamp(System.currentTimeMillis());
            notesData.setCallName(pair.first);

            // numbers are joined with '%'
            String[] numbers = pair.second;
            // For example, numbers {"123", "456"} become "123%456". A null or empty array leaves
            // the call number unset, while the name and timestamp are still set.
            if (numbers != null && numbers.length > 0) {
                StringBuilder allNumbers = new StringBuilder(numbers[0]);
                for (int i = 1; i < numbers.length; i++) {
                    allNumbers.append("%").append(numbers[i]);
                }
                notesData.setCallNumber(allNumbers.toString());
            }
        }
        return notesData;
    }

    public static NotesData createNotesFromPair(FolderId result2, Pair<String, String[]> pair) {
        return createNotesFromText("", result2, pair);
    }

    /**
     * The style string is filled only for format mode 1 and is empty for other modes. Detail that
     * is empty or only whitespace is stored as "", but the title is still generated from the
     * untrimmed text.
     */
    public static void updateNotesData(NotesData notesData, List<AttachmentInfo> attachmentInfoList) {
        String detail = NoteAttachmentUtils.toText(attachmentInfoList, notesData.getFormatMode(), true);
        NoteLog.logDebug(" updateNotesData");
        String rtfStyle = "";
        if (notesData.getFormatMode() == 1) {
            rtfStyle = serializeItems(attachmentInfoList);
        }
        notesData.setTitle(NotesUtil.generateTitle(detail));
        notesData.setDetailAndRtfStyle(TextUtils.isEmpty(detail.trim()) ? "" : detail, rtfStyle);
    }

    /**
     * Builds a JSON object keyed "0", "1", ... in list order, one entry per attachment. If a
     * JSONException occurs, the entries added so far are returned.
     */
    private static String serializeItems(List<AttachmentInfo> items) {
        JSONObject rtfStyle = new JSONObject();
        try {
            int rtfStyleJSONLen = items.size();
            AttachmentInfo currentAttachment;
            AttachmentInfo nextAttachment;
            int currentAttachmentJSONIndex = 0;
            for (int index = 0; index < rtfStyleJSONLen; ) {
                currentAttachment = items.get(index);
                // The index is advanced here, so each pass looks at one item together with the
                // item after it; after the last item the next item is null.
                nextAttachment = ++index < rtfStyleJSONLen ? items.get(index) : null;
                // toJson(true) applies only when this item and the next one are both RichEditItem.
                // For example, [rich, rich, other] gives true, false, false. The last item always
                // gets false.
                if (currentAttachment instanceof RichEditItem
                        && nextAttachment instanceof RichEditItem) {
                    rtfStyle.put(String.valueOf(currentAttachmentJSONIndex), currentAttachment.toJson(true));
                } else {
                    rtfStyle.put(String.valueOf(currentAttachmentJSONIndex), currentAttachment.toJson(false));
                }
                currentAttachmentJSONIndex++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rtfStyle.toString();
    }

    private static boolean isPosFolderType(FolderId result2) {
        return result2.getId() == 2;
    }

    /**
     * Null notes and ids below 1 are ignored, so no query runs for a note that has never been
     * stored.
     */
    public void deleteNotesData(NotesData notesData) {
        if (null == notesData || notesData.getId() < 1) {
            return;
        }

        dbHelper.queryAsync(NotesProvider.notesFileUri,
                "_id=" + notesData.getId(),
                null, null);
    }

}
