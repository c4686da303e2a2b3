/*
 * Tests for the camera route of the editor's picture chooser. The first test plays the camera app
 * itself: it takes the capture intent the app started for a result, writes a JPEG to the intent's
 * EXTRA_OUTPUT URI through the content resolver, and returns RESULT_OK with an empty intent. The
 * app must therefore load the photo from the location it chose. The second test leaves the camera
 * permission ungranted, so tapping the camera item asks for it, then answers the request directly
 * and compares the status bar colour before and after.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A photo taken for a note: the picture chooser's camera item, the camera writing where the app asked, the photo in the note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class PictureCameraJobTest {
    @Test
    public void cameraPhotoGoesIntoTheNote() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppStart.freshFiles();
        // The permission is granted before launch, so tapping the camera item starts the capture
        // without asking; the second test covers the asking path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "new_note_button");
        EditText editor = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        editor.requestFocus();
        // The note gets text before the picture, as a user would type it.
        editor.getText().insert(0, "Camera job note");
        AppStart.idle();
        NoteEditorJobTest.tap(screen, "insert_image_button");
        // the chooser's title leaves its list room for both rows: the camera row shows and is tapped
        assertTrue(AppStart.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(app.getResources().getIdentifier("choose_picture_gocamera", "string", app.getPackageName()))));
        AppStart.idle();

        // This is null if tapping the camera row started nothing for a result.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) { // the camera app writes the photo there
            // A 40 by 30 JPEG stands in for the photo, written where the app asked the camera to
            // put it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent carries no data, so the photo can only come from the EXTRA_OUTPUT
        // location.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 10; i++) AppStart.idle(); // decoded and saved off the main thread

        // The "image" view inside the editor must exist and be shown once the photo has been
        // saved.
        View image = NoteEditorJobTest.byId(screen, "image");
        assertTrue("the photo shows in the note", image != null && image.isShown());
    }

    /** The camera permission asked and granted at once: its description goes and the status bar keeps its colour. */
    @Test
    public void aCameraPermissionGrantedAtOnceLeavesTheStatusBarAsItWas() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppStart.freshFiles();
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "new_note_button");
        NoteEditorJobTest.tap(screen, "insert_image_button");
        // The colour is recorded after the chooser opens and before the permission is asked, so
        // any change made by the ask shows up in the comparison.
        int statusBar = screen.getWindow().getStatusBarColor();
        assertTrue(AppStart.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(app.getResources().getIdentifier("choose_picture_gocamera", "string", app.getPackageName()))));
        // Without the grant, the tap asks for the camera permission instead of starting the
        // camera.
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The answer is delivered straight to the activity, as the system does when the user
        // grants the permission.
        screen.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        AppStart.idle();

        // The recorded colour is not black, and the colour after the answer must be exactly that
        // recorded colour.
        assertTrue(statusBar != android.graphics.Color.BLACK);
        assertEquals(statusBar, screen.getWindow().getStatusBarColor());
    }
}
