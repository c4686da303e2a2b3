/*
 * Tests for how images reach notes. The first test follows the user's route: the editor's picture
 * button, the chooser's gallery item, then a picked PNG returned as a content result and shown in
 * the note. The second test calls NoteImage.create directly on a JPEG whose EXIF says transpose,
 * and checks the decoded bitmap's size and corner colour. The third test gives ImagePicker a GIF
 * just over its limit twice, and expects a toast each time.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pictures as a user reaches them: the editor's picture button, the gallery, the picked image in the note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class PictureJobTest {
    @Test
    public void galleryPickPutsTheImageIntoTheNote() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        // Done by AppInitializer.init on the app's next start once network use is granted; the first
        // run's agree tap does not reach it, and saving a picked image needs it.
        com.mitara.notes.share.v2.weibo.WeiboUtil.init(RuntimeEnvironment.getApplication());
        NoteEditorJobTest.tap(screen, "new_note_button");
        EditText editor = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        editor.requestFocus();
        editor.getText().insert(0, "Picture job note");
        AppStart.idle();
        NoteEditorJobTest.tap(screen, "insert_image_button");
        Context app = RuntimeEnvironment.getApplication();
        // The latest dialog is the picture chooser opened by the button; tapText returns false if
        // no view shows the gallery item's text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.tapText(dialog.getWindow().getDecorView(), app.getString(app.getResources().getIdentifier("choose_pitture_go_gallery", "string", app.getPackageName()))));
        AppStart.idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(pick);
        // The picked picture is a 40 by 30 PNG in the cache directory, standing in for the
        // gallery's file.
        File png = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent result = new Intent();
        // The picked URI comes back as ClipData, with an empty label, instead of as the intent's
        // data.
        result.setClipData(ClipData.newRawUri("", Uri.fromFile(png)));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, result);
        for (int i = 0; i < 10; i++) AppStart.idle(); // the image is decoded and saved off the main thread
        View image = NoteEditorJobTest.byId(screen, "image");
        assertTrue("the picked image shows in the note", image != null && image.isShown());
        // A shown view alone is not enough: the decoded picture must also be set as its drawable.
        assertNotNull("the picture is drawn", ((android.widget.ImageView) image).getDrawable());
    }

    @Test
    public void mirroredCameraPhotoIsTurnedUpright() throws Exception {
        // EXIF orientation 5 (transpose): the stored picture is the upright one mirrored across its
        // top-left to bottom-right diagonal, so its red top-left corner stays top-left once upright.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mirrored.jpg");
        // A 40 by 30 black picture with a red 20 by 15 rectangle in its top-left corner.
        Bitmap stored = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        stored.eraseColor(Color.BLACK);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(stored).drawRect(0, 0, 20, 15, red);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            stored.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_TRANSPOSE));
        // Only the orientation tag is changed; the pixels stay as stored.
        exif.saveAttributes();
        Bitmap upright = unnamed.NoteImage.create(Uri.fromFile(jpg), "image/jpeg").getBitmap();
        // Transpose swaps the sides, so the stored 40 by 30 becomes 30 by 40 once upright.
        assertEquals(30, upright.getWidth());
        // The pixel at (3, 3) lies in the red area both before and after transpose; the red
        // channel only needs to pass 200, which allows for JPEG loss.
        assertTrue("the red corner is top-left", Color.red(upright.getPixel(3, 3)) > 200);
    }

    @Test
    public void pickingATooLargeGifAgainSaysSoAgain() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "large.gif");
        try (RandomAccessFile file = new RandomAccessFile(gif, "rw")) {
            file.setLength(52428801); // one byte over the GIF limit
        }
        // The picker is built with only a context, so nothing is needed here beyond its size check
        // and toast.
        unnamed.ImagePicker picker = new unnamed.ImagePicker(RuntimeEnvironment.getApplication(), null, null);
        picker.pickUris(true, "image/gif", Uri.fromFile(gif));
        AppStart.idle();
        picker.pickUris(true, "image/gif", Uri.fromFile(gif));
        AppStart.idle();
        // Two toasts mean the second pick of the same file is refused and reported again, not
        // passed over silently.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
