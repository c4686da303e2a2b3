/*
 * Lists image files from the media store and groups them by directory. listAllImageFolders calls
 * listAllImagePaths and builds one ImageFolder per parent directory, using the first path seen as
 * that folder's cover. When the path query returns null, either on error or when no cursor comes
 * back, the folder list is empty.
 */
package com.mitara.notes.selectphoto;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectImagesHelper {
    Context context;

    public SelectImagesHelper(Context ctx) {
        context = ctx;
    }

    public ArrayList<String> listAllImagePaths() {
        Cursor c = null;
        try {
            // The pick Intent is only used to read back the external images content URI; it is
            // never started.
            Intent i = new Intent(Intent.ACTION_PICK,
                                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Uri myjes = i.getData();

            final ArrayList<String> directories = new ArrayList<String>();
            String[] proj = {MediaStore.Images.Media.DATA};

            // Newest photos come first by date taken, so each folder's cover is its newest image.
            String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            c = context.getContentResolver().query(myjes,
                                                   proj, // Which columns to return
                                                   null, // Return all rows
                                                   null,
                                                   orderBy);

            if (c == null) {
                return null;
            }

            while (c.moveToNext()) {
                directories.add(new File(c.getString(0)).getAbsolutePath());

            }
            return directories;
        } catch (Exception e) {
            // query failed, fall through and report no images
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached only when the query threw; the finally block has already closed any cursor.
        return null;
    }

    public List<ImageFolder> listAllImageFolders() {
        List<String> listAllImagePaths = listAllImagePaths();
        Map<String, ImageFolder> mapImageFolders = new HashMap<>();
        if (listAllImagePaths == null) {
            return new ArrayList<ImageFolder>();
        }
        for (String imgPath : listAllImagePaths) {
            File imageFile = new File(imgPath);
            String parentFilePath = imageFile.getParentFile().getName();
            // Folders are keyed by the full parent path, so two directories with the same name
            // stay separate.
            ImageFolder imgFolder = mapImageFolders.get(imageFile.getParent());
            if (imgFolder == null) {
                imgFolder = new ImageFolder();
                imgFolder.mFolderName = parentFilePath;
                imgFolder.mCoverImage = imgPath;
                imgFolder.addChildFile(imgPath);
                mapImageFolders.put(imageFile.getParent(), imgFolder);
            } else {
                imgFolder.addChildFile(imgPath);
            }
        }
        // HashMap values come back in no set order.
        return new ArrayList<ImageFolder>(mapImageFolders.values());
    }
}
