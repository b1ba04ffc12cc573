package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Another app shares into Bradanix. Before logging in the share screen asks for it. Emma shares a
 * text into her group (a debate). Lars shares a photo into a new chat with Mikkel (the chat page wants a
 * person first), follows its upload to "Done" from the notification, shares two photos without a text into
 * his chat with Emma (found by a search) and two photos into a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void notLoggedInTheShareAsksToLogInFirst() {
        Device device = Device.start();
        // The text is shared before anyone has logged in.
        device.share("Stock count on Monday at 8");
        assertEquals("ShareActivity", device.name());
        assertTrue(device.texts().contains("Log in to the app first, then share again."));
        device.tap("Ok");
        // "Ok" leads to the domain screen, the first step of the login.
        assertEquals("DomainActivity", device.name());
    }

    @Test
    public void emmaSharesATextIntoHerGroupAsADebate() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.share("Stock count on Monday at 8");
        // postToLayout opens the picker of where to post.
        device.tap("postToLayout");
        device.waitIdle();
        device.tap("Running team");
        assertTrue(device.texts().contains("Group: Running team"));
        device.tap("Post");
        device.waitIdle();

        // The newest content item is the one the share created.
        JsonNode debate = Steps.newest("content");
        assertEquals("debate", debate.path("content_type").asText());
        assertEquals("Stock count on Monday at 8", debate.path("body").asText());
        assertEquals(3, debate.path("group").asInt()); // Running team
        // The author is Emma, user 1.
        assertEquals(1, debate.path("author").path("id").asInt());
    }

    @Test
    public void larsSharesAPhotoIntoANewChatAndSeesItUploaded() throws Exception {
        File photo = photo("shelf.png");
        Device device = larsOnTheChatPage(photo);
        // "Done" with no one chosen is refused.
        device.tap("Done");
        assertTrue(device.texts().contains("Choose at least one person"));
        device.tap("Ok");
        device.tap("Mikkel Larsen");
        device.tap("Done");
        device.waitIdle();
        device.type("text", "The shelf after the delivery");
        device.tap("Post");
        device.waitIdle();

        JsonNode message = Steps.newest("messages");
        assertEquals("The shelf after the delivery", message.path("body").asText());
        // The new chat's participants are exactly Lars and Mikkel, as ids 2 and 4.
        assertEquals("[2,4]", ChatJobTest.conversation(message.path("conversation").asInt()).path("participants").toString());
        // The upload finishes after the message is posted, so the test waits for the
        // notification's count.
        Steps.waitFor(device, () -> device.notifications().contains("Uploads: 1 uploaded"));
        JsonNode upload = Steps.newest("uploads");
        assertTrue(upload.path("finalised").asBoolean());
        // The site must hold the file's exact bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), upload.path("bytes").binaryValue());
        // The message lists the one upload by its id.
        assertEquals("[" + upload.path("id").asInt() + "]", message.path("files").toString());

        // Tapping the uploads notification opens the list of uploaded files with their state.
        device.tapNotification();
        assertEquals("UploadedFilesActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("shelf.png", "Chat", "Done")));
    }

    @Test
    public void larsSharesTwoPhotosIntoHisChatWithEmmaFoundByASearch() throws Exception {
        Device device = larsOnTheChatPage(photo("shelf.png"), photo("till.png"));
        // the chat page lists his unit's people, Emma is not among them
        device.type("search_edit_text", "Emma");
        device.waitIdle();
        device.tap("Emma Hansen");
        device.tap("Done");
        device.waitIdle();
        device.tap("Post");
        device.waitIdle();

        JsonNode message = Steps.newest("messages");
        // Conversation 1 is the existing chat between Lars and Emma.
        assertEquals(1, message.path("conversation").asInt()); // their chat, no new one
        // Files are attached to the message as each upload ends, so the test waits for both.
        Steps.waitFor(device, () -> message.path("files").size() == 2);
        // Nothing was typed, so the body is empty.
        assertEquals("", message.path("body").asText());
        assertEquals(2, message.path("files").size());
    }

    @Test
    public void larsSharesTwoPhotosIntoAFolder() throws Exception {
        Device device = larsOnTheChatPage(photo("shelf.png"), photo("till.png"));
        device.fling("viewpager", "left"); // the documents page
        device.tap("Store managers");
        device.waitIdle();
        device.tap("Done");
        device.tap("Post");
        device.waitIdle();

        // Folder 3 is the one tapped, "Store managers". Its documents arrive as the uploads end.
        Steps.waitFor(device, () -> backend.Backend.store().find("folders", 3).path("documents").size() == 2);
        assertEquals(java.util.Set.of("shelf.png", "till.png"), // each as its upload ends
                new java.util.HashSet<>(backend.Backend.store().find("folders", 3).path("documents").findValuesAsText("title")));
        assertEquals("TabBarActivity", device.name()); // the share screen has closed
    }

    /** Lars logs in, shares the files from another app and opens the picker's chat page. */
    private static Device larsOnTheChatPage(File... files) {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        device.shareFiles(List.of(files));
        device.tap("postToLayout");
        device.waitIdle();
        // One fling left moves from the picker's first page to the chat page.
        device.fling("viewpager", "left");
        return device;
    }

    private File photo(String name) throws Exception {
        File photo = folder.newFile(name);
        // A 64×48 PNG, so the site receives a real image. Each name can be used only once per
        // test, since newFile fails on an existing file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        return photo;
    }
}
