package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Emma opens the two-page travel policy from the documents: the viewer downloads it, counts its pages
 * (pdfium's stand-in reads them with PDFBox), draws the first page's text and shows "1 / 2"; a swipe up
 * brings the second page and "2 / 2"; shared, it goes out as content another app may read. Native
 * graphics, so that the drawn page has pixels to look at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void emmaReadsTheTravelPolicyPageByPage() throws Exception {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Documents");
        device.tap("Company handbook");
        device.waitIdle();
        device.tap("Policies");
        device.waitIdle();
        device.tap("Travel policy.pdf");
        device.waitIdle();
        assertEquals("PdfViewerActivity", device.name());
        assertTrue(device.texts().contains("Travel policy.pdf"));
        assertTrue(device.texts().contains(context.getString(R.string.label_pdfPageNumber, 1, 2)));
        PDFView pdfView = device.current().findViewById(R.id.pdfView);
        assertEquals(2, pdfView.getPageCount());
        assertTrue(drawsText(device, pdfView));

        device.fling("pdfView", "up");
        assertTrue(device.texts().contains(context.getString(R.string.label_pdfPageNumber, 2, 2)));
        assertTrue(drawsText(device, pdfView));

        // shared, the file goes to the other app as content of this app's that it may read
        device.tap("action");
        Intent offered = device.outside().get(device.outside().size() - 1).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri shared = offered.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", shared.getScheme());
        try (InputStream in = context.getContentResolver().openInputStream(shared)) {
            assertEquals('%', in.read()); // the PDF's first byte
        }
    }

    /**
     * Whether the view draws a dark pixel, the page's text (the page is white, the view around it grey), once
     * the viewer's rendering thread has handed over the page's tiles.
     */
    private static boolean drawsText(Device device, View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        for (int tries = 0; tries < 50; tries++) {
            device.waitIdle();
            drawn.eraseColor(Color.TRANSPARENT);
            view.draw(new Canvas(drawn));
            drawn.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
            for (int pixel : pixels) {
                if (Color.alpha(pixel) > 200 && Color.red(pixel) < 100 && Color.green(pixel) < 100
                        && Color.blue(pixel) < 100) {
                    return true;
                }
            }
        }
        return false;
    }
}
