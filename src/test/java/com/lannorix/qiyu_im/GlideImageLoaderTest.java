/*
 * Tests GlideImageLoader's asynchronous loadImage on real files under Robolectric with native
 * graphics, so a written PNG decodes into a real bitmap. The load helper starts a load, then pumps
 * the main looper until either listener callback has put something into results, which each test
 * then reads.
 */
package com.lannorix.qiyu_im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.qiyukf.unicorn.api.ImageLoaderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    private void load(String uri, int width, int height) throws InterruptedException {
        new GlideImageLoader(app).loadImage(uri, width, height, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onLoadFailed(Throwable e) {
                // A null error is stored as the marker "failed", so a test can tell it from a real
                // Throwable; the failure test expects exactly that marker.
                results.add(e == null ? "failed" : e);
            }
        });
        // Waits up to 500 rounds of 10 ms (about 5 s) for a result, idling the main looper each
        // round so callbacks posted to the main thread can run. If none arrives, results stays
        // empty and results.get(0) throws.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsALocalImageAtItsOriginalSizeWhenASizeIsZero() throws Exception {
        File file = new File(app.getCacheDir(), "chat-image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Width 0 with height 100: the test expects the source's own 40x30 back rather than a
        // scaled bitmap.
        load(Uri.fromFile(file).toString(), 0, 100);
        Bitmap bitmap = (Bitmap) results.get(0);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    @Test
    public void reportsAFailureWithoutTheErrorForAnImageThatCannotBeLoaded() throws Exception {
        // The file is never written, so the load must fail.
        load(Uri.fromFile(new File(app.getCacheDir(), "missing.png")).toString(), 20, 20);
        assertEquals(List.of("failed"), results);
    }
}
