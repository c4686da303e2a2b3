/*
 * Checks that a note whose text holds an image tag shows that picture in the editor and opens it
 * full screen. The PNG is written to the attachment folder before the note is inserted, the list
 * is idled so the row appears, and then the row is opened. Tapping the image and then its preview
 * button records an intent, which the test launches itself. photoIn then searches the new
 * activity's view tree for the PhotoView, which must hold a drawable.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import uk.co.senab.photoview.PhotoView;
import unnamed.AppStorage;

/** A picture in a stored note, tapped in the editor and opened full screen by its preview button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class PicturePreviewJobTest {
    @Test
    public void previewButtonShowsThePictureFullScreen() throws Exception {
        AppStart.freshFiles();
        Activity screen = AppStart.launch(AppStart.startIntent());
        File picture = new File(AppStorage.attachFolder, "preview_job.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 x 30 ARGB bitmap saved at PNG quality 100; its size matches the w=40 h=30
            // of the note's tag below.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NoteListJobsTest.insertNote("Preview job note\n<image w=40 h=30 describe= name=preview_job.png>");
        for (int i = 0; i < 3; i++) AppStart.idle();
        RecycleBinJobTest.openRow(screen, "Preview job note");
        assertNotNull("the stored picture is drawn", ((android.widget.ImageView) NoteEditorJobTest.byId(screen, "image")).getDrawable());
        // The image is tapped before the preview button, the order in which the editor offers
        // them.
        NoteEditorJobTest.tap(screen, "image");
        NoteEditorJobTest.tap(screen, "preview_image");
        // Robolectric records started intents without running them, so the preview activity is
        // launched by hand from this intent.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the preview button starts an activity", preview);
        Activity full = AppStart.launch(preview);
        for (int i = 0; i < 5; i++) AppStart.idle(); // Glide decodes off the main thread
        assertEquals("com.mitara.notes.PreviewActivity", full.getClass().getName());
        PhotoView photo = photoIn(full.getWindow().getDecorView());
        assertTrue("the picture shows", photo != null && photo.getDrawable() != null);
        // The counter reads 1 / 1 because the note holds one picture.
        assertTrue(AppStart.texts(full.getWindow().getDecorView()).contains("1 / 1"));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first PhotoView it
     * finds, or null if the tree has none.
     */
    private static PhotoView photoIn(View view) {
        if (view instanceof PhotoView) return (PhotoView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PhotoView found = photoIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
