/*
 * Keeps an in-memory map of conflicting note pairs in step with the notes provider, keyed in most
 * cases by the note that holds a conflict_id, with its partner as the value. start registers a
 * change observer and posts a full refresh. The refresh queries every undeleted note with a
 * conflict_id, fetches the notes whose source_id matches those ids, and pairs them into the map.
 * Later change events post work to the handler from getHandler: one flag set rebuilds each changed
 * note's pair from the database, and the other compares stored pairs with fresh rows, dropping or
 * resetting pairs whose detail or rtf_style moved. Every query goes through queryHelper, which
 * start sets before any task is posted.
 */
package com.mitara.notes.data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.NoteUpdateHelper;
import unnamed.NotesLog;

/**
 * Manages live data for conflict note.
 */
public class ConflictManager {
    private static final String TAG = "OooO00o";

    //key 保存第一个查询出来的冲突条目，value保存key的配对条目
    private final Map<ConflictNote, ConflictNote> conflictMap = new ConcurrentHashMap<ConflictNote, ConflictNote>();
    /**
     * Assigned in start and used by every database lookup here; the posted tasks rely on start
     * having run first.
     */
    private NoteDataManager queryHelper;

    private boolean started = false;
    private Handler handler;

    /**
     * Both kinds of work are posted to the handler rather than run on the notifying thread, so
     * they execute in posting order. An event whose flags hit both masks queues recheckPairs
     * before updateEntries for the same ids.
     */
    private NotesDataManager.ChangeListener observer = new NotesDataManager.ChangeListener() {
        @Override
        public void onNotesChanged(final int[] ids, int flags) {
            // A null id array gives nothing to look up, so the event is dropped without touching
            // the map.
            if(ids == null){
                return;
            }
            if((flags & 0x200) != 0){
                getHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        recheckPairs(ids);
                    }
                });
            }
            if((flags & 0x28001) != 0) {
                getHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        updateEntries(ids);
                    }
                });
            }
        }
    };

    //note的conflict_id等字段更新时，重新更新当前的每一个条目的相关信息
    private void updateEntries(int[] noteIds) {
        // Each changed id has its pair rebuilt from the database rather than from memory, so the
        // map ends up holding fresh rows. Example: note 7 has conflict_id "s9" and note 12 has
        // source_id "s9"; buildPair(7) and buildPair(12) both give (7, 12), with the conflict_id
        // holder first.
        for (int id : noteIds) {
            long noteId = id;
            ConflictPair pair = buildPair(noteId);
            if(pair == null){//在数据库中完全找不到相关的冲突配对,将内存相关条目清除
                removeConflictPair(noteId);
                continue;
            }
            if(pair.first == null) {
                removeConflictPair(noteId);
                continue;
            }
            if (TextUtils.isEmpty(pair.first.conflictId)) {//已经没有资格做conflict条目了，将内存相关条目清除
                removeConflictPair(noteId);
            }else{
                //先查看内存中在冲突列表中是否已存在，不存在将更新的条目加到列表中
                ConflictPair oldPair = findPairById(noteId);
                // A pair not yet in memory is added without comparing folder types; only a pair
                // already present is checked for matching folderType before it is replaced.
                if(oldPair == null){
                    conflictMap.put(pair.first, pair.second);
                }else if(pair.first != null && pair.second !=null){
                    if(pair.first.folderType == pair.second.folderType){//在冲突列表中并且冲突的两个note类型都没变
                        // The stale key must go first: keys compare on every field, so putting the
                        // fresh row alone would leave the old entry beside it.
                        conflictMap.remove(oldPair.first);
                        conflictMap.put(pair.first, pair.second);//用新取出的数据更新冲突列表的数据
                    }else{//配对两个类型已经不一样，不再是冲突条目
                        removeConflictPair(noteId);
                    }
                }
            }
        }
    }

    //冲突条目配对检测，只有这两个条目的detail，rtf_style和对方相同才算配对成功
    //比如A条目的detail在手机里修改之后，冲突条目配对已经不再成立，就不应该在冲突列表中显示
    private void checkAndPair(ConflictNote conflict, ConflictNote conflicted, ConflictNote otherConflicted,
                              ConflictNote otherConflict) {
        // Any missing side, such as a partner row no longer found by source id, leaves the stored
        // pair as it is.
        if(conflict == null || conflicted == null || otherConflicted == null || otherConflict == null) {
            return;
        }
        // recheckPairs passes the stored key, the changed note's fresh row, the stored value and
        // the fresh partner row. Example: stored pair (7, 12) and note 7 changes; if 7's detail
        // and rtf_style still equal the stored copy and 12's equal its fresh row, the entry is
        // re-keyed with the fresh rows; if 7's detail was edited, the else branch runs.
        if (TextUtils.equals(conflict.detail, conflicted.detail)
            && TextUtils.equals(conflict.rtfStyle, conflicted.rtfStyle)
            && TextUtils.equals(otherConflicted.rtfStyle, otherConflict.rtfStyle)
            && TextUtils.equals(otherConflicted.detail, otherConflict.detail)) {
            conflictMap.remove(conflict);
            conflictMap.put(conflicted, otherConflict);
        } else {//配对条目的detail/rtfStyle改变了，重置该条目并将其从conflictMap中移除
            // The reset goes through a new NoteDataManager built on the application context, not
            // through queryHelper; the pair is then dropped by the changed note's id.
            NoteDataManager noteDataManager = new NoteDataManager(NotesApplication.getAppContext());
            noteDataManager.resetNoteById(conflicted.id);
            removeConflictPair(conflicted.id);
        }
    }

    /**
     * Compares each changed note with the pair remembered for it. A row that no longer exists
     * drops the pair by its remembered key. An id with no remembered pair is skipped.
     */
    private void recheckPairs(int[] noteIds){
        // findPairById returns the stored objects themselves, so removing conflict below hits the
        // exact map key even if the row has since changed.
        for(int id : noteIds){
            long noteId = id;
            ConflictPair pair = findPairById(noteId);
            if(pair == null){
                continue;
            }
            ConflictNote conflict = pair.first;
            ConflictNote conflicted = pair.second;

            ConflictNote newConflicted = findNoteById(noteId);
            if(newConflicted == null){
                // The row is gone, so the stored key object is removed directly and no partner
                // lookup happens.
                conflictMap.remove(conflict);
            }else{
                // The partner is looked up by the changed row's conflict_id; a null conflict_id
                // yields no partner, and checkAndPair then returns without change.
                ConflictNote newConflict = findNoteBySourceId(newConflicted.conflictId);
                checkAndPair(conflict, newConflicted, conflicted, newConflict);
            }
        }
    }

    /**
     * Linear scan; the id may match either the key or the value, and the first matching entry
     * wins. The pair holds the stored objects, so a later remove with pair.first matches the key
     * exactly.
     */
    private ConflictPair findPairById(long noteId) {
        //遍历两个条目,找到其中的一个与要查找的noteId相等,那么另外一个即为对应配对的条目
        for(Map.Entry<ConflictNote, ConflictNote> entry : conflictMap.entrySet()){
            if(entry.getKey().id == noteId || entry.getValue().id == noteId){
                ConflictPair pair = new ConflictPair(entry.getKey(), entry.getValue());
                return pair;
            }
        }
        return null;
    }

    /**
     * Returns the first note in list order whose sourceId equals the given id, or null;
     * TextUtils.equals treats two nulls as equal.
     */
    private ConflictNote findBySourceId(List<ConflictNote> notes, String sourceId) {
        for(ConflictNote note : notes) {
            if(TextUtils.equals(note.sourceId, sourceId)) {
                return note;
            }
        }
        return null;
    }

    private List<ConflictNote> queryConflictNotes() {
        List<ConflictNote> list = new ArrayList<ConflictNote>();
        // Under SQL comparison rules a NULL in deleted or conflict_id fails its test, so such rows
        // are left out as well.
        String where = String.format(" %s != 1 AND %s != ''", "deleted",
                "conflict_id");
        Cursor cursor = null;
        try {
            cursor = queryHelper.queryResolverUri(NotesProvider.notesFileUri,
                    getProjection(), where, null, null);
            // readNote returns null for an id of 0 or less; such rows are skipped and the loop
            // goes on.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ConflictNote note = readNote(cursor);
                    if(note != null) {
                        list.add(note);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private ConflictManager() {
        // Nobody can access the constructor
    };

    /**
     * Holder idiom: the single instance is built when getInstance first touches this class, and
     * class initialization keeps a second copy from being made.
     */
    private static class ManagerHolder {
        private static ConflictManager instance = new ConflictManager();
    }

    public static ConflictManager getInstance() {
        return ManagerHolder.instance;
    }

    public interface ConflictChangeListener {
    }

    // conflict note data object
    private static class ConflictNote {
        long id;                // note id
        String sourceId;    // note source id
        String conflictId; // source id of the paired note
        int folderType;         // note folder type
        String detail;          // note detail
        String rtfStyle;

        /**
         * Equality covers every field, not just id, so a map key only matches an object with
         * identical content. A row whose detail changed no longer equals the stored key, which is
         * why removals use the objects returned by findPairById.
         */
        @Override
        public boolean equals(final Object object) {
            if (object instanceof ConflictNote) {
                final ConflictNote temp = (ConflictNote) object;
                if (temp.id == id
                        && TextUtils.equals(temp.sourceId, sourceId)
                        && TextUtils.equals(temp.conflictId, conflictId)
                        && temp.folderType == folderType
                        && TextUtils.equals(temp.detail, detail)
                        && TextUtils.equals(temp.rtfStyle, rtfStyle)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Joining all six fields into one string keeps the hash consistent with equals; null
            // strings appear as "null" in the text.
            return (id + sourceId + conflictId + folderType + detail + rtfStyle).hashCode();
        }
    }

    /**
     * first is what goes in as the map key and second as its value, whether the pair comes from
     * buildPair or from findPairById.
     */
    private static class ConflictPair{
        private ConflictNote first;
        private ConflictNote second;

        ConflictPair(ConflictNote first, ConflictNote second){
            this.first = first;
            this.second = second;
        }
    }

    /**
     * readNote and readNotes look these columns up by name, so every column they read must stay in
     * this projection.
     */
    private String[] getProjection() {
        return new String[] {
                "_id",
                "folder_type",
                "source_id",
                "conflict_id",
                "detail",
                "rtf_style",
        };
    }

    /**
     * Fetched lazily and cached; every task this class posts runs on this handler.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = NoteUpdateHelper.getHandler();
        }
        return handler;
    }

    //刷新冲突条目信息，将查询出来的冲突及其冲突配对放到conflictMap中
    private void scheduleRefresh() {
        // The whole refresh runs on the handler: two queries, then pairing. Entries already in the
        // map are kept and only added to or overwritten.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<ConflictNote> conflictList = queryConflictNotes();
                // One IN query fetches all partners at once instead of one lookup per conflict
                // note.
                List<ConflictNote> conflictedList = queryNotesBySourceIds(conflictList);
                pairNotes(conflictList, conflictedList);
            }
        });
    }

    /**
     * Reads the row at the cursor's current position, so the caller must already have moved onto a
     * row.
     */
    private ConflictNote readNote(Cursor cursor) {
        ConflictNote note = null;
        long id = cursor.getLong(cursor
                .getColumnIndex("_id"));
        String sourceId = cursor.getString(cursor
                .getColumnIndex("source_id"));
        String conflictId = cursor.getString(cursor
                .getColumnIndex("conflict_id"));
        int folderType = cursor.getInt(cursor
                .getColumnIndex("folder_type"));
        String detail = cursor.getString(cursor
                .getColumnIndex("detail"));
        String rtfStyle = cursor.getString(cursor
                .getColumnIndex("rtf_style"));
        // Rows with an id of 0 or less are logged and returned as null so callers can skip them.
        if(id <=0) {
            NotesLog.logMessage(TAG + " ignore IllegalArgument, id:" + id);
            return null;
        }
        note = new ConflictNote();
        note.id = id;
        note.sourceId = sourceId;
        note.conflictId = conflictId;
        note.folderType = folderType;
        note.detail = detail;
        note.rtfStyle = rtfStyle;
        return note;
    }

    /**
     * Finds the rows whose conflict_id equals the given source id and returns the first of them
     * with a non-empty conflict_id, or null.
     */
    private ConflictNote findNoteByConflictId(String conflictId){
        if(conflictId == null){
            return null;
        }
        String where = "conflict_id=?";
        String selectionArgs[] = new String[]{conflictId};
        Cursor cursor = queryHelper.queryResolverUri(
                NotesProvider.notesFileUri, getProjection(),
                where, selectionArgs, null);
        try {
            if (cursor != null) {
                List<ConflictNote> notes = readNotes(cursor);
                // A null list means readNotes met a row with an id of 0 or less.
                if(notes == null){
                    return null;
                }
                for(ConflictNote temp : notes){
                    if (!TextUtils.isEmpty(temp.conflictId)) {
                        return temp;
                    }
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * For each note in list1, the first note in list2 whose sourceId equals its conflictId becomes
     * its value. Notes with no partner are skipped, and existing entries are never cleared here.
     */
    private void pairNotes(List<ConflictNote> list1, List<ConflictNote> list2) {
        if(list1 == null || list2 == null) {
            return;
        }
        for(ConflictNote note : list1) {
            ConflictNote targetNote = findBySourceId(list2, note.conflictId);
            if(targetNote != null) {
                // Holding the map's monitor keeps this put from interleaving with the
                // find-then-remove in removeConflictPair.
                synchronized(conflictMap) {
                    conflictMap.put(note, targetNote);
                }
            }
        }
    }

    private List<ConflictNote> readNotes(Cursor cursor){
        List<ConflictNote> list = new ArrayList<ConflictNote>();
        // Starts from the cursor's current position, which for a freshly returned cursor is before
        // the first row, so every row is read.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor
                    .getColumnIndex("_id"));
            String sourceId = cursor.getString(cursor
                    .getColumnIndex("source_id"));
            String conflictId = cursor.getString(cursor
                    .getColumnIndex("conflict_id"));
            int folderType = cursor.getInt(cursor
                    .getColumnIndex("folder_type"));
            String detail = cursor.getString(cursor
                    .getColumnIndex("detail"));
            String rtfStyle = cursor.getString(cursor
                    .getColumnIndex("rtf_style"));
            if(id <=0) {
                NotesLog.logMessage(TAG + " ignore IllegalArgument, id:" + id);
                // A single row with an id of 0 or less makes the whole method return null, not
                // just skip that row.
                return null;
            }
            ConflictNote note = new ConflictNote();
            note.id = id;
            note.sourceId = sourceId;
            note.conflictId = conflictId;
            note.folderType = folderType;
            note.detail = detail;
            note.rtfStyle = rtfStyle;
            list.add(note);
        }
        return list;
    }

    /**
     * The note holding a conflict_id always ends up first. A note with an empty conflict_id is
     * treated as the partner, and its holder is found by matching its source_id against
     * conflict_id. Otherwise the partner is found by matching conflict_id against source_id. The
     * result is null when the note or its counterpart is missing.
     */
    private ConflictPair buildPair(long noteId) {
        ConflictNote current = findNoteById(noteId);
        if(current == null){
            return null;
        }
        ConflictNote conflicted = null;
        ConflictPair result = null;
        if (TextUtils.isEmpty(current.conflictId)) {
            conflicted = findNoteByConflictId(current.sourceId);
            if(conflicted != null){
                result = new ConflictPair(conflicted, current);
            }
        }else{
            conflicted = findNoteBySourceId(current.conflictId);
            if(conflicted != null){
                result = new ConflictPair(current, conflicted);
            }
        }
        return result;
    }

    /**
     * Returns the first row with this source_id whose conflict_id is empty, so a row that itself
     * holds a conflict is never returned as a partner. This query does not filter on deleted.
     */
    private ConflictNote findNoteBySourceId(String sourceId){
        if(sourceId == null){
            return null;
        }
        ConflictNote conflicted = null;
        String where = "source_id=?";
        String selectionArgs[] = new String[]{sourceId};
        Cursor cursor = queryHelper.queryResolverUri(
                NotesProvider.notesFileUri, getProjection(),
                where, selectionArgs, null);
        try {
            if (cursor != null) {
                List<ConflictNote> notes = readNotes(cursor);
                if(notes == null){
                    return null;
                }
                for(ConflictNote temp : notes){
                    if (TextUtils.isEmpty(temp.conflictId)) {
                        conflicted = temp;
                        break;
                    }
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return conflicted;
    }

    /**
     * Builds one IN list from the conflict ids, each escaped as an SQL literal. Example: ids a and
     * b'c give source_id in ('a', 'b''c') AND deleted !=1. A null or empty list skips the query
     * and returns an empty list.
     */
    private List<ConflictNote> queryNotesBySourceIds(List<ConflictNote> conflictList){
        List<ConflictNote> queryNotes = new ArrayList<ConflictNote>();
        if(conflictList != null && !conflictList.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            ids.append('(');
            DatabaseUtils.appendEscapedSQLString(ids, conflictList.get(0).conflictId);
            for(int i = 1;i < conflictList.size();i++) {
                ids.append(", ");
                DatabaseUtils.appendEscapedSQLString(ids, conflictList.get(i).conflictId);
            }
            ids.append(')');
            String where = "source_id in " + ids.toString() + " AND "
                    + "deleted !=1";
            Cursor cursor = queryHelper.queryResolverUri(
                    NotesProvider.notesFileUri, getProjection(),
                    where, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ConflictNote note = readNote(cursor);
                        if(note != null) {
                            queryNotes.add(note);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return queryNotes;
    }

    private ConflictNote findNoteById(long id){
        // The long id is written into the selection as digits. Only the first row is read, and a
        // missing row or an id of 0 or less yields null.
        String where = "_id = "  + id;
        Cursor cursor = queryHelper.queryResolverUri(
                NotesProvider.notesFileUri, getProjection(),
                where, null, null);
        ConflictNote note = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                note = readNote(cursor);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return note;
    }


    /**
     * Drops the entry whose key or value has this id, always removing by the stored key. The lock
     * covers both lookup and removal so pairNotes's synchronized put cannot land in between.
     */
    private void removeConflictPair(long noteId) {
        synchronized (conflictMap) {
            ConflictPair pair = findPairById(noteId);
            if(pair != null && pair.first != null){
                conflictMap.remove(pair.first);
            }
        }
    }

    /**
     * Runs once; later calls return early even with another context. queryHelper is assigned
     * before the refresh is posted, so the first task can query.
     */
    public void start(Context context) {
        if(started){
            return;
        }
        started = true;
        NotesDataManager notesData = new NotesDataManager(context);
        queryHelper = new NoteDataManager(context);
        // 172545 is 0x2A201, which contains bit 0x200 and every bit of 0x28001 that the observer
        // tests.
        notesData.registerChangeListener(observer, 172545,
                0);
        scheduleRefresh();
    }

    /*
     * return true 当且仅当noteId是冲突配对中的第一个条目，
     * 并且配对双方的folder_type要么都是3，要么都不是3
     */
    public boolean isSameFolderType(long noteId){
        // Example: for stored pair (7, 12) with folderType 3 and 1, isSameFolderType(7) is false;
        // with both 1 it is true; isSameFolderType(12) is false in both cases because 12 is not
        // first.
        ConflictPair pair = findPairById(noteId);
        if(pair == null){
            return false;
        }
        ConflictNote curNote = pair.first;
        ConflictNote another = pair.second;
        boolean curInRecycleBin = (curNote.folderType == 3 ? true : false);
        boolean anotherInRecycleBin = (another.folderType == 3 ? true : false);
        if(curNote.id != noteId || curInRecycleBin != anotherInRecycleBin){
            return false;
        }
        return true;
    }

    private ArrayList<ConflictChangeListener> listeners
            = new ArrayList<ConflictChangeListener>();

    /**
     * Duplicates are ignored, judged by the listener's equals.
     */
    public void registerOnConflictDataChangeListener(ConflictChangeListener obs) {
        if (!listeners.contains(obs)) {
            listeners.add(obs);
        }
    }

    public void unregisterOnConflictDataChangeListener(ConflictChangeListener obs) {
        listeners.remove(obs);
    }
}
