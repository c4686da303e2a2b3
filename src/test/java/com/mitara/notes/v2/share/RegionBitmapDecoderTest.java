/*
 * Writes a 200×100 PNG to the cache and lets RegionModelLoader fill one Options with a region
 * request for the rectangle from (20, 10) to (70, 40). It then checks that RegionBitmapDecoder
 * accepts only those options and decodes a 50×30 bitmap from the file's stream. An empty Options
 * stands for a request that did not come through the loader.
 */
package com.mitara.notes.v2.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.RegionModel;

/** A region request (set on the options by RegionModelLoader) decodes only that region; other requests are left to Glide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegionBitmapDecoderTest {
    @Test
    public void decodesOnlyTheRequestedRegion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Glide's BitmapPoolAdapter keeps no bitmaps, so every decode allocates a new one.
        RegionBitmapDecoder decoder = new RegionBitmapDecoder(context, new BitmapPoolAdapter());
        Options plain = new Options();
        Options region = new Options();
        // buildLoadData is called only for what it writes into region, and its returned load data
        // is dropped. The rectangle is 70 − 20 = 50 wide and 40 − 10 = 30 high, the same size
        // passed as the target.
        new RegionModelLoader(context).buildLoadData(new RegionModel(png.getPath(), new Rect(20, 10, 70, 40)), 50, 30, region);
        try (InputStream in = new FileInputStream(png)) {
            // Both handles checks run on the same stream before decode reads it, so they must
            // leave it readable.
            assertFalse(decoder.handles(in, plain));
            assertTrue(decoder.handles(in, region));
            Resource<Bitmap> bitmap = decoder.decode(in, 50, 30, region);
            // A 50×30 result matches the rectangle's size, not the 200×100 source.
            assertEquals(50, bitmap.get().getWidth());
            assertEquals(30, bitmap.get().getHeight());
        }
    }
}
