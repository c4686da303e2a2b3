import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Share a note as a picture, as a user does it: editor's share button, "send as picture", the
 * preview's send button, then an app in the chooser. The app is sent one PNG picture of the note.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class PictureShareJobTest {
    @Test
    public void shareAsPictureSendsAnImageOfTheNote() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName photos = new ComponentName("com.example.photos", "com.example.photos.Receive");
        // The registered activity must be exported, or the chooser would not offer it to another
        // app.
        ActivityInfo target = shadowOf(app.getPackageManager()).addActivityIfNotPresent(photos);
        target.exported = true;
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(photos, images);

        Activity preview = openPicturePreview("Picture share note\nsecond line");
        NoteEditorJobTest.tap(preview, "button_save_and_send_long_weibo");
        AppStart.idle();
        // The first grid cell is clicked; the component check below confirms it was the activity
        // registered above.
        GridView chooser = ShadowDialog.getLatestDialog().findViewById(id("gridView", "id"));
        chooser.performItemClick(chooser.getChildAt(0), 0, 0);

        Intent sent = shadowOf(preview).getNextStartedActivity();
        assertEquals(photos, sent.getComponent());
        // The picture arrives as a content URI in EXTRA_STREAM and is read back through the
        // content resolver.
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(picture)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            assertNotNull("a PNG picture", image);
            assertTrue("the note's text is drawn on it", hasDarkPixel(image));
        }
    }

    @Test
    public void saveAsPictureStoresAJpegInTheGallery() throws Exception {
        // "media" is MediaStore.AUTHORITY, so the app's media store calls reach this Gallery
        // instance.
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create("media").get();
        Activity preview = openPicturePreview("Saved picture note\nsecond line");
        NoteEditorJobTest.tap(preview, "button_save_pic");
        // Polls up to 50 times, sleeping 50 ms before each idle (about 2.5 s of sleep), until
        // openFile has set saved; the sleeps give work off the main thread time to finish.
        for (int i = 0; i < 50 && gallery.saved == null; i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
        // mime is set by Gallery.insert only once it has accepted an image type.
        assertEquals("image/jpeg", gallery.mime);
        Bitmap image = BitmapFactory.decodeFile(gallery.saved.getPath());
        assertNotNull("a JPEG picture", image);
        assertTrue("the note's text is drawn on it", hasDarkPixel(image));
    }

    /** The phone's media store as far as saving a picture goes: like the real one, it takes image types only. */
    public static class Gallery extends ContentProvider {
        /**
         * mime is set in insert and saved in openFile; the test reads both after polling.
         */
        String mime;
        File saved;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Anything other than an image/ type is rejected with IllegalArgumentException, so a
            // save under another type fails here as well.
            String type = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            if (!type.startsWith("image/")) {
                throw new IllegalArgumentException("MIME type " + type + " cannot be inserted into " + uri);
            }
            mime = type;
            // The item URI is the table URI with "1" appended; openFile ignores which URI it gets.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each open writes to the same gallery.jpg in the cache directory, so a second save
            // replaces the first.
            saved = new File(getContext().getCacheDir(), "gallery.jpg");
            // parseMode turns the mode string the app passes, such as "w", into
            // ParcelFileDescriptor flags.
            return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Writes a note in the editor and opens its picture preview from the share menu ("send as picture"). */
    static Activity openPicturePreview(String text) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with free storage
        // 100000 blocks in total, 50000 free and 50000 available, so a free-space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        AppStart.freshFiles();
        Activity screen = ShareMenuJobsTest.openShareMenu(text);
        tapMenuItem("share_dialog_send_with_img");
        // The share menu's screen records the preview intent, which is launched by hand.
        return AppStart.launch(shadowOf(screen).getNextStartedActivity());
    }

    static int id(String name, String type) {
        Context app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when no resource of that name and type exists.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /**
     * Scans the whole bitmap and stops at the first pixel that is mostly opaque and dark.
     */
    static boolean hasDarkPixel(Bitmap image) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int c = image.getPixel(x, y);
                // The alpha byte uses >>> so the sign bit cannot make it negative. Opaque black
                // 0xFF000000 has alpha 255 and an RGB sum of 0, so it passes; opaque white has a
                // sum of 765, so it fails; a fully transparent pixel fails on alpha.
                if ((c >>> 24) > 0x80 && ((c >> 16) & 0xff) + ((c >> 8) & 0xff) + (c & 0xff) < 200) return true;
            }
        }
        return false;
    }

    /** Taps an item of the bottom menu dialog that shows (the share menu). */
    static void tapMenuItem(String name) throws InterruptedException {
        // The label is looked up through the string resource, so the match holds in whatever
        // language the resources resolve to.
        String label = RuntimeEnvironment.getApplication().getString(id(name, "string"));
        ListView list = ShadowDialog.getLatestDialog().findViewById(id("content_list", "id"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so rows outside the visible list are still
            // found.
            View item = list.getAdapter().getView(i, null, list);
            // contentEquals compares the label with the CharSequence the row shows, whether or not
            // it is spanned.
            if (item instanceof TextView && label.contentEquals(((TextView) item).getText())) {
                item.performClick();
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError(label + " not in the menu");
    }
}
