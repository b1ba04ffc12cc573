/*
 * Exercises the document folders end to end under Robolectric, from a reset backend and with the
 * tall screen configuration. One test logs in as the non-admin user and browses the folders,
 * checking which ones are hidden and how PDFs, images and text files are opened. The other tests
 * go through createFolder, which logs in as the admin, opens the documents (optionally inside a
 * parent folder) and brings up the new-folder form. From there they check that a name is required,
 * store visibility and sharing as id arrays, handle a file's upload, rename and delete, and delete
 * a folder that is not empty.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Emma browses the documents (the folders her units and user type let her see, those shared with her)
 * and opens a PDF, an image and a text file. The admin Lars creates a folder for a unit, a user type
 * and a single user, uploads a file into it, renames and deletes it, and deletes a folder that is not empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // the folder form's rows on one screen
public class DocumentsJobTest {

    /**
     * Used to find menu entries and messages by their resource strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives each test a new directory, removed afterwards, for the files it uploads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void emmaBrowsesTheFoldersAndOpensTheirFiles() throws Exception {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Documents");
        assertEquals("DocumentsListActivity", device.name());
        // The top level lists the folders shared with the user next to the ones her memberships
        // let her see.
        assertTrue(device.texts().containsAll(List.of("Shared with me", "Company handbook")));
        assertFalse(device.texts().contains("Head office")); // another unit's
        assertFalse(device.texts().contains("Store managers")); // the store managers' user type

        device.tap("Shared with me");
        device.waitIdle();
        assertTrue(device.texts().contains("Shift swaps"));
        device.back();

        device.tap("Company handbook");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Policies", "Holiday hours.txt", "Team photo.png")));
        device.tap("Policies");
        device.waitIdle();
        device.tap("Travel policy.pdf");
        device.waitIdle();
        assertEquals("PdfViewerActivity", device.name());
        // The PDF viewer gets the downloaded file as its "file" extra. Its bytes must equal the
        // stored bytes of upload 41, so the file arrived unchanged.
        File shown = (File) device.current().getIntent().getSerializableExtra("file");
        assertArrayEquals(backend.Backend.store().find("uploads", 41).path("bytes").binaryValue(),
                Files.readAllBytes(shown.toPath()));
        device.back();
        // Two backs leave the viewer and the Policies folder, so the first text shown is the
        // handbook's title.
        device.back();
        assertEquals("Company handbook", device.texts().get(0));

        device.tap("Team photo.png");
        device.waitIdle();
        assertEquals("ImagePreviewActivity", device.name());
        device.back();
        device.tap("Holiday hours.txt");
        device.waitIdle();
        // A text file is not shown inside the app; the last intent that left the app is a chooser.
        List<Intent> outside = device.outside();
        assertEquals(Intent.ACTION_CHOOSER, outside.get(outside.size() - 1).getAction());
    }

    @Test
    public void aFolderWithoutANameIsNotCreated() {
        Device device = createFolder(null);
        device.tap("action");
        assertTrue(device.texts().contains(context.getString(R.string.label_setName)));
        // Five folders are seeded, so an unchanged count after the missing-name message shows that
        // none was created.
        assertEquals(5, backend.Backend.store().list("folders").size());
    }

    @Test
    public void larsCreatesAFolderAndWorksOnItsFilesAndDeletesAFullFolder() throws Exception {
        Device device = createFolder(null);
        device.type("editText", "Price lists");
        device.tap("units");
        device.waitIdle();
        device.tap("switchButton"); // Head Office, the membership's unit
        device.tap("action");
        device.tap("read");
        device.waitIdle();
        device.tap("Administrator");
        device.tap("action");
        device.tap("individualRead");
        device.waitIdle();
        device.item("peopleListView", 1); // Mikkel Larsen, of his unit
        device.tap("action");
        // The first action confirms the people picker and the second saves the folder.
        device.tap("action");
        device.waitIdle();
        assertTrue(device.texts().contains("Price lists"));
        JsonNode created = Steps.newest("folders");
        assertEquals("Price lists", created.path("name").asText());
        // Visibility and sharing are stored as arrays of ids: unit 2, user type 3 for reading, and
        // user 4 for individual reading.
        assertEquals("[2]", created.path("visibility").path("units").toString());
        assertEquals("[3]", created.path("visibility").path("userTypes").path("read").toString());
        assertEquals("[4]", created.path("sharing").path("read").toString());

        // The file is written into the temporary folder so that the file-explorer pick below has
        // real bytes to upload.
        File prices = folder.newFile("prices.txt");
        Files.write(prices.toPath(), "Coffee 45 kr".getBytes(StandardCharsets.UTF_8));
        device.tap("Price lists");
        device.waitIdle();
        device.tap("action");
        device.tap(context.getString(R.string.label_addFiles));
        device.tap(context.getString(R.string.label_fileExplorer));
        device.pick(Collections.singletonList(prices));
        device.waitIdle();
        assertTrue(device.texts().contains("prices.txt"));
        JsonNode document = created.path("documents").get(0);
        assertEquals("prices.txt", document.path("title").asText());

        // Swiping row 0 open reveals its edit and delete buttons.
        Steps.swipeOpen(device, "listView", 0);
        device.tap("edit");
        device.waitIdle();
        device.type("editText", "Spring prices.txt");
        device.tap("action");
        device.waitIdle();
        assertTrue(device.texts().contains("Spring prices.txt"));
        assertEquals("Spring prices.txt", created.path("documents").get(0).path("title").asText());

        Steps.swipeOpen(device, "listView", 0);
        device.tap("delete");
        // Deleting asks for confirmation first, and the yes button is found by its resource
        // string.
        device.tap(context.getString(R.string.label_yes));
        device.waitIdle();
        assertFalse(device.texts().contains("Spring prices.txt"));
        assertEquals(0, created.path("documents").size());

        // the handbook holds a subfolder and files: the app asks the stand-in to force it
        device.back();
        // Row 1 of the top level is the handbook.
        Steps.swipeOpen(device, "listView", 1);
        device.tap("delete");
        device.tap(context.getString(R.string.label_yes));
        device.waitIdle();
        assertFalse(device.texts().contains("Company handbook"));
        // The handbook (folder 1) and its subfolder (folder 2) are both gone from the store.
        assertNull(backend.Backend.store().find("folders", 1));
        assertNull(backend.Backend.store().find("folders", 2));
    }

    @Test
    public void larsCreatesAFolderInsideAFolder() {
        Device device = createFolder("Company handbook"); // the folder goes through his memberships' list
        device.type("editText", "Rotas");
        device.tap("action");
        device.waitIdle();
        assertEquals("DocumentsListActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Company handbook", "Rotas")));
        // The new folder's parent is the handbook's id, 1.
        assertEquals(1, Steps.newest("folders").path("parent").asInt());
    }

    /**
     * Lars opens the documents (and that folder in them, unless null) and the new folder's form for his Head
     * Office membership.
     */
    private static Device createFolder(String parent) {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        Steps.tile(device, "Documents");
        if (parent != null) {
            device.tap(parent);
            device.waitIdle();
        }
        device.tap("action");
        // The create-folder entry of the action menu is found by its resource string.
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.label_createFolder));
        device.waitIdle();
        // Item 0 picks the first membership row, and waitIdle lets the folder form open before the
        // caller types into it.
        device.item("unitMembershipListview", 0);
        device.waitIdle();
        return device;
    }
}
