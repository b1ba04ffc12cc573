/*
 * Drives the chat screens through Device against a back end reset before each test, checking both
 * what the screen shows and what the back end's store holds. chatTab logs a seeded user in and
 * opens the Chat tab, and every test starts from it; conversation reads a conversation record
 * straight from the store. The tests cover the conversation list (order, unread mark, search,
 * leaving a group, paged search results), sending and deleting a message, sending a photo, and
 * reacting to a typing event from a second socket connection before sending a video link.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.chat.Conversation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Emma's conversations in the Chat tab (the newest first, Sofie's unread one marked), a search,
 * and leaving the group chat by a long press on its row; then her chat with Lars: she reads it, sends a
 * text and deletes it again, sends a photo from the library with a message, sees Lars typing and answers
 * while he types, and sends a YouTube link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class ChatJobTest {

    /**
     * Gives each test a fresh folder for the photo it writes; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshSite() {
        // Restoring the seed before each test keeps the store's ids predictable; the assertions on
        // message ids 11 and 12 depend on it.
        backend.Backend.reset();
    }

    @Test
    public void emmaSeesSearchesAndLeavesConversations() {
        Device device = chatTab();
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Sofie Madsen", "Lars Nielsen", "Weekend shift",
                "At the cafe at 12?", "Thanks a lot!", "Sunday is mine.")));
        assertFalse(texts.contains("Managers")); // Emma takes no part in it
        // Comparing indexes in texts() checks the order of the rows, newest conversation first.
        assertTrue(texts.indexOf("Sofie Madsen") < texts.indexOf("Lars Nielsen"));
        assertTrue(texts.indexOf("Lars Nielsen") < texts.indexOf("Weekend shift"));
        assertEquals(1, texts.stream().filter("●"::equals).count()); // only Sofie's is unread

        // Typing narrows the list: the matching group stays and a non-matching conversation goes.
        device.type("search_edit_text", "weekend");
        device.waitIdle();
        assertTrue(device.texts().contains("Weekend shift"));
        assertFalse(device.texts().contains("Sofie Madsen"));

        device.hold("Weekend shift");
        device.tap("Yes");
        device.waitIdle();
        // Confirming the leave removes the logged-in user (id 1) from conversation 2, so its
        // participants become [2,3,4] and its row leaves the list.
        assertEquals("[2,3,4]", conversation(2).path("participants").toString());
        assertFalse(device.texts().contains("Weekend shift"));

        // more hits than a page: the next page comes as the list's end nears, each conversation once
        backend.Store store = backend.Backend.store();
        // The additions are made while holding the store's lock, keeping them apart from other
        // code that locks the store.
        synchronized (store) {
            for (int i = 1; i <= 12; i++) {
                // A copy of conversation 1 keeps its participants, so the logged-in user can see
                // it; it gets a fresh id and a title matching the search "rota".
                ObjectNode rota = conversation(1).deepCopy();
                rota.put("id", store.nextId("conversations"));
                rota.put("title", "Rota " + i);
                store.list("conversations").add(rota);
            }
        }
        device.type("search_edit_text", "rota");
        device.waitIdle();
        ListView list = device.current().findViewById(R.id.chatList);
        Set<Integer> ids = new HashSet<>();
        // Collecting the ids catches a page added twice: 12 rows with 12 distinct ids means each
        // copy appears exactly once across the pages.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((Conversation) list.getAdapter().getItem(i)).getId());
        }
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(12, ids.size());
    }

    @Test
    public void emmaReadsSendsAndDeletesAMessage() {
        Device device = chatTab();
        device.tap("Lars Nielsen");
        device.waitIdle();
        assertEquals("ConversationActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("Hi Emma, can you take my shift on Friday?",
                "Sure, no problem!", "Thanks a lot!")));

        device.type("message", "See you on Friday");
        device.tap("sendButton");
        device.waitIdle();
        assertTrue(device.texts().contains("See you on Friday"));
        // Message 11 is the first id after the seeded messages and user 1 is the logged-in user;
        // the conversation's seen map then records 11 for user 1.
        ObjectNode sent = (ObjectNode) backend.Backend.store().find("messages", 11);
        assertEquals("See you on Friday", sent.path("body").asText());
        assertEquals(1, sent.path("user").asInt());
        assertEquals(11, conversation(1).path("seen").path("1").asInt());

        device.hold("See you on Friday");
        device.tap("Delete message");
        device.tap("Yes");
        device.waitIdle();
        // Deleting marks the stored message as deleted instead of removing it, and the thread
        // shows a placeholder in its place.
        assertTrue(sent.path("deleted").asBoolean());
        assertFalse(device.texts().contains("See you on Friday"));
        assertTrue(device.texts().contains("This message was deleted"));
    }

    @Test
    public void emmaSendsAPhotoWithAMessage() throws Exception {
        File photo = folder.newFile("rota.png");
        // A 64 x 48 PNG written to the temporary folder is what the picker returns; its bytes are
        // later compared with what the back end received.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        Device device = chatTab();
        device.tap("Lars Nielsen");
        device.waitIdle();
        device.tap("openFiles");
        device.tap("Photo library");
        device.pick(Collections.singletonList(photo));
        device.type("message", "The rota for Friday");
        device.tap("sendButton");
        device.waitIdle();

        assertTrue(device.texts().contains("The rota for Friday"));
        // the socket server's FileFinalizedEvent: the thread reloads with the photo done
        Steps.waitFor(device, () -> !device.dump().contains("image_progress_bar shown=true"));
        assertFalse(device.dump().contains("image_progress_bar shown=true"));
        JsonNode upload = Steps.newest("uploads");
        // The newest upload must be finalised, hold exactly the file's bytes, and be the only file
        // attached to message 11.
        assertTrue(upload.path("finalised").asBoolean());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), upload.path("bytes").binaryValue());
        assertEquals("[" + upload.path("id").asInt() + "]", backend.Backend.store().find("messages", 11).path("files").toString());
    }

    @Test
    public void emmaSeesLarsTypingAndSendsAVideoLink() throws Exception {
        Device device = chatTab();
        device.tap("Lars Nielsen");
        device.waitIdle();
        io.socket.client.Socket lars = typingAsLars();
        // Lets the main thread run up to 50 times until the typing indicator appears.
        for (int i = 0; i < 50 && !device.texts().contains("typing…"); i++) {
            device.waitIdle(); // the whisper comes on the socket's own thread
        }
        // The second connection is closed once the indicator has had its chance to appear, before
        // the assertions.
        lars.close();
        assertTrue(device.texts().contains("typing…"));
        device.type("message", "Coming right away"); // sent while he types: the thread gets the message's id
        device.tap("sendButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Coming right away"));
        // With the seed reset, the first message sent in this test is stored as id 11.
        assertEquals("Coming right away", backend.Backend.store().find("messages", 11).path("body").asText());

        device.tap("openFiles");
        device.tap("Add a YouTube or Vimeo link");
        device.type("focused", "youtube.com/watch?v=dQw4w9WgXcQ");
        device.tap("OK");
        // A link without a scheme is refused with an error dialog, which is dismissed before the
        // second try.
        assertTrue(device.texts().contains("Url invalid")); // a link needs its scheme
        device.tap("Ok");
        device.tap("openFiles");
        device.tap("Add a YouTube or Vimeo link");
        device.type("focused", "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        device.tap("OK");
        device.waitIdle();
        device.tap("sendButton");
        device.waitIdle();
        // The link is sent as the body of message 12, the next id after the text.
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ",
                backend.Backend.store().find("messages", 12).path("body").asText());
    }

    /** Lars, with his seeded token, joins his chat with Emma on the socket server and whispers that he types. */
    private static io.socket.client.Socket typingAsLars() throws Exception {
        io.socket.client.IO.Options options = new io.socket.client.IO.Options();
        // forceNew gives this socket a connection of its own, apart from any the app holds.
        options.forceNew = true;
        io.socket.client.Socket socket = io.socket.client.IO.socket("https://localhost.site.example:6001", options);
        java.util.concurrent.CountDownLatch connected = new java.util.concurrent.CountDownLatch(1);
        socket.on(io.socket.client.Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.connect();
        // Waits up to ten seconds for the connect event before subscribing.
        connected.await(10, java.util.concurrent.TimeUnit.SECONDS);
        String channel = "private-bradanix-conversation-1";
        // Subscribes to conversation 1's private channel with the second user's bearer token, then
        // emits a client-typing event carrying that user's id, 2.
        socket.emit("subscribe", new org.json.JSONObject().put("channel", channel).put("auth", new org.json.JSONObject()
                .put("headers", new org.json.JSONObject().put("Authorization", "Bearer seed-lars-valid"))));
        socket.emit("client event", new org.json.JSONObject().put("channel", channel).put("event", "client-typing")
                .put("data", new org.json.JSONObject().put("id", 2)));
        return socket;
    }

    /** Emma logs in and opens the Chat tab. */
    static Device chatTab() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // Tapping the news tab first makes the chat tap a real change even when an earlier test in
        // the same process left chat selected.
        device.tap("newsTab"); // the tab bar keeps its chosen tab for the process
        device.waitIdle();
        device.tap("chatTab");
        device.waitIdle();
        return device;
    }

    static ObjectNode conversation(int id) {
        // Returns the store's record itself, so a test can see what the back end holds after each
        // action.
        return backend.Backend.store().find("conversations", id);
    }
}
