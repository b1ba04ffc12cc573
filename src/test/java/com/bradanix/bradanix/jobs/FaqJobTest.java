/*
 * Runs the FAQ screens end to end under Robolectric, from a reset backend and with the tall screen
 * configuration. The reading test logs in as the non-admin user and opens the FAQ tile. It checks
 * which entries she is allowed to see, then the search, the category filter and one entry's detail
 * with its author and file. The writing test logs in as the admin and first gets the list of
 * missing fields. It then fills in the answer, category, audience and a file, and checks the
 * stored entry before editing and deleting it through the detail screen's menu.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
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
 * Emma reads the FAQ from the home grid: the entries she is in the audience of, a search, the category
 * filter, an entry in full with its file. Lars writes an entry (a category, the audience, a file),
 * is told what is missing first, edits it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class FaqJobTest {

    /**
     * Used to build the expected labels from resources, including the combined message about
     * missing fields.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Holds the PDF file attached to the new entry and is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void emmaSearchesFiltersAndReadsAnEntry() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "newsTab");
        Steps.tile(device, "Faq");
        assertEquals("FaqActivity", device.name());
        // The shown texts are passed as the assertion message, so a failure prints what was
        // actually on screen.
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("How do I book my holidays?",
                "How do I reset my password?", "What do I do when the till freezes?")));
        assertFalse(texts.contains("How do I approve a vacation request?")); // for managers only

        // Typing narrows the list to matching entries once waitIdle has let the search run; typing
        // an empty string brings the full list back.
        device.type("search_edit_text", "till");
        device.waitIdle();
        assertTrue(device.texts().contains("What do I do when the till freezes?"));
        assertFalse(device.texts().contains("How do I book my holidays?"));
        device.type("search_edit_text", "");
        device.waitIdle();

        device.tap("filter");
        assertEquals("FaqFilterActivity", device.name());
        // Choosing the IT category keeps only the IT entries, and choosing the all label below
        // clears the filter again.
        device.tap("IT");
        device.tap("action");
        device.waitIdle();
        texts = device.texts();
        assertTrue(texts.containsAll(List.of("How do I reset my password?", "What do I do when the till freezes?")));
        assertFalse(texts.contains("How do I book my holidays?"));
        device.tap("filter");
        device.tap(context.getString(R.string.label_all));
        device.tap("action");
        device.waitIdle();

        device.tap("How do I book my holidays?");
        device.waitIdle();
        assertEquals("FaqDetailsActivity", device.name());
        texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("How do I book my holidays?",
                "Fill in the holiday form and give it to your manager four weeks ahead. HR confirms by e-mail.",
                "Holiday form.pdf")));
        // The author line is the "by" label followed by the author's name and unit, joined with "
        // - ".
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.label_by) + " Mikkel Larsen - Head Office"));
    }

    @Test
    public void larsWritesEditsAndDeletesAnEntry() throws Exception {
        File form = folder.newFile("Till checklist.pdf");
        // Only the file's name is checked later, so a short body that starts with a PDF header is
        // enough.
        Files.write(form.toPath(), "%PDF-1.4 till checklist".getBytes());
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        Steps.tile(device, "Faq");
        device.tap("action");
        device.waitIdle();
        device.tap("Head Office - IT"); // Lars may write for both his units
        device.waitIdle();
        assertEquals("CreateFaqActivity", device.name());

        device.type("editText", "Where is the till checklist?");
        device.tap("action");
        // Saving with only a question lists every missing part (answer, units, user type) in one
        // message, separated by newlines.
        assertTrue(device.texts().toString(), device.texts().contains(context.getString(R.string.label_setAnswer)
                + "\n" + context.getString(R.string.label_setUnits) + "\n" + context.getString(R.string.label_setUserType)));
        // The count is taken before any entry is saved, so the stored + 1 check below proves
        // exactly one new entry.
        int stored = backend.Backend.store().list("faq").size();
        device.back();

        // The answer editor takes HTML, and the stored answer keeps the tags exactly as typed.
        device.type("editorA", "<p>In the drawer under the till.</p>");
        device.tap("category");
        device.waitIdle();
        device.tap("Store operations");
        device.tap("action");
        device.tap("publishTo");
        device.waitIdle();
        device.tap("Administrator"); // the user types of the membership he writes for
        device.tap("action");
        device.tap("units");
        device.waitIdle();
        device.tap("switchButton"); // Head Office, the unit of the membership he writes for
        device.tap("action");
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("Store operations", "Administrator", "Head Office")));
        device.tap("image"); // the files row's add tile
        device.tap(context.getString(R.string.label_fileExplorer));
        device.pick(Collections.singletonList(form));
        // Saves the entry and returns to the FAQ list.
        device.tap("action");
        device.waitIdle();

        assertEquals("FaqActivity", device.name());
        assertTrue(device.texts().contains("Where is the till checklist?"));
        assertEquals(stored + 1, backend.Backend.store().list("faq").size());
        JsonNode entry = Steps.newest("faq");
        assertEquals("<p>In the drawer under the till.</p>", entry.path("answer").asText());
        // The category, unit and user type are stored as id arrays: category 3, unit 2, user type
        // 3.
        assertEquals("[3]", entry.path("categories").toString());
        assertEquals("[2]", entry.path("visibility").path("units").toString());
        assertEquals("[3]", entry.path("visibility").path("userTypes").toString());
        assertEquals("Till checklist.pdf", entry.path("files").get(0).path("name").asText());

        device.tap("Where is the till checklist?");
        device.waitIdle();
        device.tap("action");
        device.tap(context.getString(R.string.label_edit));
        device.waitIdle();
        device.type("editText", "Where do I find the till checklist?");
        device.tap("action");
        device.waitIdle();
        assertEquals("FaqDetailsActivity", device.name());
        assertTrue(device.texts().contains("Where do I find the till checklist?"));
        // After the edit, the newest stored entry carries the new question.
        assertEquals("Where do I find the till checklist?", Steps.newest("faq").path("question").asText());

        // The id is read before deleting, so the entry can still be looked up afterwards.
        int id = entry.path("id").asInt();
        device.tap("action");
        device.tap(context.getString(R.string.label_delete));
        device.tap(context.getString(R.string.label_yes));
        device.waitIdle();
        assertEquals("FaqActivity", device.name());
        assertFalse(device.texts().contains("Where do I find the till checklist?"));
        // Looking up the deleted id returns null.
        assertNull(backend.Backend.store().find("faq", id));
    }
}
