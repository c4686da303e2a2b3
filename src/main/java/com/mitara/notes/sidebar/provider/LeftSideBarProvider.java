/*
 * Builds a list of folders from the notes folders table. onCreate loads the five folder icons,
 * then starts a CursorLoader over folders that are not deleted. Each completed load rebuilds the
 * folders list and notifies observers of folderUri. The icons list is read by position, so
 * loadIcons must run before the loader starts and keep its order: all, favorite, trash, call, then
 * document.
 */
package com.mitara.notes.sidebar.provider;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.mitara.notes.data.NotesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mitara.content.FolderCompat;
import mitara.content.FolderContentProviderCompat;

import unnamed.NotesLog;

public class LeftSideBarProvider extends FolderContentProviderCompat {
    private static final String tag = LeftSideBarProvider.class.getSimpleName();
    /** Folder content provider uri. */
    public static final Uri folderUri = Uri.parse("content://com.mitara.notes.FolderContentProvider");

    private CursorLoader cursorLoader;
    private Integer[] iconIndexes = {4};
    private ArrayList<MyFolder> folders = new ArrayList<MyFolder>();
    private ArrayList<Bitmap> icons = new ArrayList<Bitmap>();

    static String getTag() {
        return tag;
    }

    /**
     * Splits the query on & and = and decodes each value; a repeated name keeps its last value.
     * For example, "a=1&b=x%20y" gives {a=1, b=x y}. "k=a=b" stores only "a". Any failure makes
     * the whole result null, such as no query at all or a field like "a=" or "flag" with no value
     * after =.
     */
    public static Map<String, String> parseQuery(Uri uri) {
        Map<String, String> result;
        try {
            String query = uri.getQuery();
            String[] fields = query.split("&");
            result = new HashMap<String, String>();
            for (String field : fields) {
                String[] fld = field.split("=");
                result.put(fld[0], Uri.decode(fld[1]));
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private static class MyFolder extends FolderCompat {
        String sourceId;
    }

    /**
     * Each drawable is cast to BitmapDrawable, so these resources must be bitmaps; any other
     * drawable type throws ClassCastException inside onCreate.
     */
    private void loadIcons() {
        int defaultIcon = com.mitara.notes.base.R.drawable.sidebar_folder_icon_all;
        icons.add(((BitmapDrawable) getContext().getResources().getDrawable(defaultIcon)).getBitmap());
        int favoriteIcon = com.mitara.notes.base.R.drawable.sidebar_folder_icon_favorite;
        icons.add(((BitmapDrawable) getContext().getResources().getDrawable(favoriteIcon)).getBitmap());
        int trashIcon = com.mitara.notes.base.R.drawable.sidebar_folder_icon_trash;
        icons.add(((BitmapDrawable) getContext().getResources().getDrawable(trashIcon)).getBitmap());
        int callIcon = com.mitara.notes.base.R.drawable.ic_call_folder;
        icons.add(((BitmapDrawable) getContext().getResources().getDrawable(callIcon)).getBitmap());
        int documentIcon = com.mitara.notes.base.R.drawable.sidebar_folder_icon_document;
        icons.add(((BitmapDrawable) getContext().getResources().getDrawable(documentIcon)).getBitmap());
    }

    @Override
    public boolean onCreate() {
        boolean result = super.onCreate();
        loadIcons();

        String[] projection = {"_id", "title", "source_id", "count"};
        // Higher position comes first; ties go to the newer modify_time.
        String order = String.format("%s DESC, %s DESC", "position", "modify_time");
        // In SQL, a row whose deleted column is NULL also fails this test and is left out.
        String selection = "deleted" + "!=1";
        cursorLoader = new CursorLoader(getContext(), NotesProvider.notesFoldersUri, projection, selection, null, order);
        cursorLoader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {

            @Override
            public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
                // A null or closed cursor returns without notifying. An empty cursor also returns
                // before notifyChange and leaves the previous list in place.
                if (data == null || data.isClosed()) {
                    return;
                }
                try {
                    if (!data.moveToFirst()) {
                        return;
                    }
                    // Each load that has rows replaces the list with a fresh one.
                    folders = new ArrayList<MyFolder>(data.getCount());
                    do {
                        int id = data.getInt(data.getColumnIndex("_id"));
                        String title = data.getString(data.getColumnIndex("title"));
                        String sourceId = data.getString(data.getColumnIndex("source_id"));
                        int count = data.getInt(data.getColumnIndex("count"));
                        // Folders 2, 3 and 4 are only listed when they hold notes
                        if (count > 0 || !(id == 2 || id == 3 || id == 4)) {
                            MyFolder folder = new MyFolder();
                            folder.OooOOOo = title;
                            folder.OooOOOO = id;
                            folder.sourceId = sourceId;
                            // Ids 1 to 4 are inserted at the front as they are read, so they end
                            // up in reverse cursor order ahead of all other folders, which keep
                            // cursor order. For example, cursor order 5, 1, 6, 2 yields 2, 1, 5,
                            // 6.
                            switch (id) {
                            case 1:
                                folder.OooOOo = icons.get(0);
                                folders.add(0, folder);
                                break;
                            case 2:
                                folder.OooOOo = icons.get(1);
                                folders.add(0, folder);
                                break;
                            case 3:
                                folder.OooOOo = icons.get(2);
                                folders.add(0, folder);
                                break;
                            case 4:
                                folder.OooOOo = icons.get(3);
                                folders.add(0, folder);
                                break;
                            default:
                                folder.OooOOo = icons.get(4);
                                folders.add(folder);
                            }
                        }
                    } while (data.moveToNext());
                } catch (Exception e) {
                    // A failure while reading rows is only logged, and the notification below
                    // still goes out with whatever folders were added before it.
                    NotesLog.logWarning(tag + ", load folder info failed.", e);
                }
                getContext().getContentResolver().notifyChange(folderUri, null);
            }

        });
        // Loading runs asynchronously, so the first list arrives after onCreate returns; until
        // then the folders list is empty.
        cursorLoader.startLoading();
        return result;
    }
}
