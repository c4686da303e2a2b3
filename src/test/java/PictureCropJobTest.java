/*
 * Tests that a note's picture is replaced by its cropped version. The test writes a 40 by 30 PNG
 * into AppStorage.attachFolder and inserts a note whose detail carries an image tag naming that
 * file. It then opens the note, taps the picture and its crop button, and plays the crop app by
 * writing a 20 by 10 PNG to the crop intent's EXTRA_OUTPUT. After the result comes back, the
 * picture layout must name a different file whose decoded width is 20.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppStorage;

/**
 * Cropping a picture in a note: its crop button hands the picture to a crop app, which writes the
 * result into the app's scrap space (TempFileProvider); the cropped picture replaces the old one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class PictureCropJobTest {
    @Test
    public void cropButtonReplacesThePictureWithTheCroppedOne() throws Exception {
        // Fresh files come before the picture is written, so the attach folder holds only this
        // test's picture.
        AppStart.freshFiles();
        Activity screen = AppStart.launch(AppStart.startIntent());
        try (FileOutputStream out = new FileOutputStream(new File(AppStorage.attachFolder, "crop_job.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tag's w and h match the 40 by 30 bitmap written above, and its name is the file in
        // the attach folder.
        NoteListJobsTest.insertNote("Crop job note\n<image w=40 h=30 describe= name=crop_job.png>");
        for (int i = 0; i < 3; i++) AppStart.idle();
        RecycleBinJobTest.openRow(screen, "Crop job note");
        NoteEditorJobTest.tap(screen, "image");
        NoteEditorJobTest.tap(screen, "edit_image");

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the crop button starts a crop app", crop);
        // The action tells other apps to crop; EXTRA_OUTPUT is where the cropped result must be
        // written.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 10; i++) AppStart.idle(); // decoded and saved off the main thread
        com.mitara.notes.widget.notespic.DetailNoteImageLayout image = AppStart.find(screen.getWindow().getDecorView(),
                com.mitara.notes.widget.notespic.DetailNoteImageLayout.class);
        // The attachment info text holds the file name of the picture now shown.
        String shown = image.getAttInfo().getText().toString();
        assertTrue("another picture shows: " + shown, !shown.equals("crop_job.png"));
        // Width 20 shows that the file is the crop app's output, not the 40-wide original.
        assertEquals(20, BitmapFactory.decodeFile(new File(AppStorage.attachFolder, shown).getPath()).getWidth());
    }
}
