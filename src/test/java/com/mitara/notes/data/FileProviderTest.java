/*
 * Writes a three-byte file into the attachment folder under the app's external files directory. It
 * then checks the content URI FileProvider builds for that file under the app's authority and the
 * MIME type the resolver reports.
 */
package com.mitara.notes.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A note picture in the attachment folder is shared through the app's FileProvider authority. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileProviderTest {
    @Test
    public void sharesAttachmentThroughContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getUriForFile throws IllegalArgumentException for files outside the provider's
        // configured paths, so this folder must map to the image_attch segment.
        File dir = new File(app.getExternalFilesDir(null), "acme/notes/image_attch");
        dir.mkdirs();
        File image = new File(dir, "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3});
        }
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".FileProvider", image);
        // The URI keeps only the mapped segment name and the file name; the rest of the real path
        // stays hidden.
        assertEquals("content://com.draberen.notes.FileProvider/image_attch/pic.jpg", uri.toString());
        // FileProvider derives the type from the .jpg extension, not from the file's bytes.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
    }
}
