// Stand-in for the native library libappendpng (not in the source), which PngMerger's three
// external functions bind to: it writes a picture of the given size to a PNG file from strips
// appended top to bottom. Here the strips are drawn into one Android bitmap of that size, which is
// compressed to the PNG file when the append ends.
package com.bd.libappendpng;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AppendPngNative {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Output> OPEN = new ConcurrentHashMap<>();

    private static final class Output {
        final String path;
        final Bitmap picture;
        int top;

        Output(String path, Bitmap picture) {
            this.path = path;
            this.picture = picture;
        }
    }

    private AppendPngNative() {
    }

    /** Opens an output of width x height pixels; the handle names it in the other two calls. */
    public static long beginAppendFile(String outputFilename, int width, int height) {
        long fd = NEXT.getAndIncrement();
        OPEN.put(fd, new Output(outputFilename, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        return fd;
    }

    /** Puts the strip below the strips appended before it: 0, or -1 for a handle that is not open. */
    public static int appendFile(long fd, Bitmap bitmap) {
        Output output = OPEN.get(fd);
        if (output == null) {
            return -1;
        }
        new Canvas(output.picture).drawBitmap(bitmap, 0f, output.top, null);
        output.top += bitmap.getHeight();
        return 0;
    }

    /** Writes the picture to the file and closes the handle. */
    public static void endAppendFile(long fd) {
        Output output = OPEN.remove(fd);
        if (output == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(output.path)) {
            output.picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + output.path, e);
        } finally {
            output.picture.recycle();
        }
    }
}
