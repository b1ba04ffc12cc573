/*
 * Checks a group's photos and documents pages, reached through the group menu after logging in on
 * a reset backend. The photos grid must hold exactly one entry, and opening it leads to the image
 * preview showing that file's name. The documents page must list the PDF but not the image, and
 * opening the PDF leads to the PDF viewer. The viewer's intent carries a downloaded file whose
 * bytes must equal those stored for upload record 3.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A group's documents and images (GroupDetailsActivity's menu): the files posted in the group's
 * debates, as the stand-in finds them; tapping an image opens the preview, a PDF the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFilesJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theGroupsImagesAndAnImageOpened() {
        Device device = openGroup();
        Steps.groupMenu(device, "Coffee club", "photos");
        // The adapter's count covers every image entry, including any the grid has not laid out on
        // screen.
        GridView grid = (GridView) device.current().findViewById(R.id.gridView);
        assertEquals(1, grid.getCount());

        device.item("gridView", 0);
        device.waitIdle();
        assertEquals("ImagePreviewActivity", device.name());
        assertTrue(device.texts().contains("roastery.png"));
    }

    @Test
    public void theGroupsDocumentsAndAPdfOpened() throws Exception {
        Device device = openGroup();
        Steps.groupMenu(device, "Coffee club", "documents");
        assertTrue(device.texts().contains("Brewing guide.pdf"));
        assertFalse(device.texts().contains("roastery.png"));

        device.tap("Brewing guide.pdf");
        device.waitIdle();
        assertEquals("PdfViewerActivity", device.name());
        assertTrue(device.texts().contains("Brewing guide.pdf"));
        // the viewer shows the file the stand-in keeps, downloaded
        File shown = (File) device.current().getIntent().getSerializableExtra("file");
        assertArrayEquals(backend.Backend.store().find("uploads", 3).path("bytes").binaryValue(),
                Files.readAllBytes(shown.toPath()));
    }

    /**
     * Shared login step; each test then calls Steps.groupMenu to reach the named group's menu
     * entry from the logged-in screen.
     */
    private static Device openGroup() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        return device;
    }
}
