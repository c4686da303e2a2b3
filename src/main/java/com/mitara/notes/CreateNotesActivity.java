/*
 * Turns an incoming intent into a new note, stores it through the notes provider and opens it for
 * editing. handleIntent picks the source: an empty note, a note built from call info, or a note
 * made from shared text and stream URIs. Shared URIs go through addUriIfAllowed, which measures
 * GIFs with getUriSize and queryCursor, and then through buildNoteContent, which serialises text
 * and attachments into one content string. The inserted row's id is passed to openNoteEditor,
 * which opens either the extended editor or the inherited openNote. Permission results are
 * forwarded after any permission description is dismissed.
 */
package com.mitara.notes;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.detail.NoteDetailFragment;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.AttachmentInfo;
import unnamed.CustomToast;
import unnamed.DeviceCheck;
import com.mitara.notes.folder.FolderId;
import unnamed.FlaggedValue;
import unnamed.FolderItem;
import unnamed.HeliosHookDispatcher;
import unnamed.NoteAttachmentUtils;
import unnamed.NotesData;
import unnamed.NotesDataHelper;
import unnamed.NotesErrorLog;
import unnamed.OptionItem;
import com.mitara.notes.helper.PermissionDescHelper;
import unnamed.PermissionUtils3;

public class CreateNotesActivity extends ShowGlobalSearchResultActivity implements CancelAdapt {

    // Lets the hook dispatcher answer the query first; falls back to the resolver otherwise.
    private static Cursor queryCursor(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder},
                "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        // A true flag means the dispatcher supplied the cursor, and the resolver is not queried at
        // all.
        return result.isFlag() ? (Cursor) result.getValue() : resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Non-GIF URIs are always kept. A GIF is dropped with a toast only when it is larger than 10 ×
     * 1024 × 1024 = 10,485,760 bytes. A GIF of unknown size (-1) is kept, because -1 is not above
     * the limit.
     */
    private void addUriIfAllowed(ArrayList<Uri> uriList, Uri uri) {
        if (!NotesUtil.isGif(uri)) {
            uriList.add(uri);
        } else if (getUriSize(uri) > 10 * 1024 * 1024) {
            CustomToast.makeText(this, R.string.gif_too_large, Toast.LENGTH_SHORT).show();
        } else {
            uriList.add(uri);
        }
    }

    /**
     * Text goes first, then the attachments built from the URIs. Any exception is swallowed, so a
     * text entry added before a failure is kept. Returns null when nothing was collected, for
     * example no text and no URIs.
     */
    private String buildNoteContent(Context context, String text, ArrayList<Uri> uriList, String type) {
        String content = null;
        List<AttachmentInfo> attachmentInfoList = new ArrayList();
        try {
            if (!TextUtils.isEmpty(text)) {
                attachmentInfoList.add(NotesPicDragHelper.createNewTextInfo(context, text));
            }
            attachmentInfoList.addAll(NotesUtil.makeNoteContent(context, uriList, type));
        } catch (Exception e) {
        }
        if (attachmentInfoList.size() > 0) {
            content = NoteAttachmentUtils.toText(attachmentInfoList, 0, true);
        }
        return content;
    }

    // Returns the "_size" column of the uri, or -1 when it is unknown.
    private long getUriSize(Uri uri) {
        // Try-with-resources closes the cursor. A null cursor is allowed there; it simply skips
        // close and returns -1.
        try (Cursor cursor = queryCursor(getContentResolver(), uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int i = cursor.getColumnIndex("_size");
                return i != -1 ? cursor.getLong(i) : -1;
            }
            return -1;
        }
    }

    /**
     * When the device check passes, the note is opened in the extended editor, found by class
     * name. Otherwise the inherited openNote is used.
     */
    private void openNoteEditor(long id) {
        if (DeviceCheck.isEnabled(this)) {
            Intent intent = new Intent();
            try {
                intent.setComponent(new ComponentName(this, Class.forName("com.mitara.notes.extend.ExtendNotesActivity")));
                Bundle params = new Bundle();
                NoteDetailFragment.EditState editState = new NoteDetailFragment.EditState();
                editState.hasSelection = true;
                editState.attIndex = Integer.MAX_VALUE;
                params.putParcelable("edit-state", editState);
                params.putLong("notes_id", id);
                intent.putExtra("bundle-params", params);
                params.putBoolean("extra_create_new_in_tnt", true);
                // This activity finishes before the editor starts. If the editor class cannot be
                // found it only finishes, and no editor opens.
                finish();
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                finish();
            }
        } else {
            openNote(id, true);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        String action = intent.getAction();
        NotesData data;
        Uri uri = intent.getData();
        FolderItem defaultFolderItem = NotesUtil.getDefFolder(this);
        FolderItem folder = defaultFolderItem;
        FolderId result = new FolderId(folder);
        NotesUtil.updateCurrentFolderInfo(result, defaultFolderItem.getName());
        // A data URI equal to "NewNotes" always yields an empty note. Any other URI, or none,
        // falls through to the extra- and action-based cases below.
        if (uri == null || !uri.toString().equals("NewNotes")) {
            if (intent.getBooleanExtra("showEditMode", false)) {
                try {
                    String callInfo = (String) NotesUtil.getIntentExtraSafe(intent, "call_info");
                    String[] connections = intent.getStringArrayExtra("connectionsAdress");
                    // Call info and the connection addresses are paired into a note. Any failure
                    // is logged and replaced by an empty note.
                    data = NotesDataHelper.createNotesFromPair(result, new Pair(callInfo, connections));
                } catch (Exception e) {
                    NotesErrorLog.error("init by intent exception " + e.getMessage());
                    data = NotesDataHelper.createEmptyNotes(result);
                }
            } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                String sharedText = null;
                ArrayList<Uri> imageUriList = new ArrayList<>();
                try {
                    sharedText = (String) NotesUtil.getIntentExtraSafe(intent, Intent.EXTRA_TEXT);
                    // With ACTION_SEND_MULTIPLE the list is read here; the single-Uri cast below
                    // then throws, and the catch ignores it. With ACTION_SEND the typed list
                    // getter returns null for a lone Uri, so only the single-Uri branch adds it.
                    ArrayList<Uri> uris = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
                    if (uris != null) {
                        for (Uri imageUri : uris) {
                            addUriIfAllowed(imageUriList, imageUri);
                        }
                    }
                    Uri singleUri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                    if (singleUri != null) {
                        addUriIfAllowed(imageUriList, singleUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String content = buildNoteContent(this, sharedText, imageUriList, intent.getType());
                // buildNoteContent already includes the shared text, so content replaces it. A
                // null content means there was no text and no usable URI, and the note is created
                // with an empty string.
                if (content != null) {
                    sharedText = content;
                } else {
                    sharedText = "";
                }
                data = NotesDataHelper.createNotesFromText(sharedText, result, null);
            } else {
                NotesErrorLog.error("unknown intent to create note data");
                data = NotesDataHelper.createEmptyNotes(result);
            }
        } else {
            data = NotesDataHelper.createEmptyNotes(result);
        }
        AppLogHelper.reportEvent("create_note_source", "source", 2);
        ContentValues values = NotesDataHelper.toContentValues(data);
        // If the note has no caller name and its number may be an emergency number, the contact
        // name found for that number is stored under call_search_name. An empty lookup result adds
        // nothing.
        if (TextUtils.isEmpty(data.getCallName()) && NotesUtil.maybeEmergencyNumber(data.getCallNumber())) {
            String name = NotesUtil.getContactName(getApplicationContext(), data.getCallNumber());
            if (!TextUtils.isEmpty(name)) {
                values.put("call_search_name", name);
            }
        }
        // The URI returned by the insert ends with the new row id, which parseId extracts for the
        // editor.
        openNoteEditor(ContentUris.parseId(new NoteDataManager(getApplicationContext()).insertNote(NotesProvider.notesFileUri, values)));
    }

    @Override
    public ViewGroup getPermissionDescParent() {
        // The permission description view is attached to the activity's global main layout.
        return findViewById(R.id.globalMainLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The description is dismissed before the result reaches both super and PermissionUtils3.
        PermissionDescHelper.INSTANCE.dismiss(null);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils3.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
