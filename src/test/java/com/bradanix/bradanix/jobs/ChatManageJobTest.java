package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A new chat from the Chat tab's "+": with Lars alone the existing one-to-one opens again; with Sofie
 * and Mikkel a group chat is made with the first message. In the "Weekend shift" group Emma (its admin)
 * renames it, adds Anna, removes Sofie and leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class ChatManageJobTest {

    @Before
    public void freshSite() {
        // The counts and ids asserted below (4 conversations, new conversation 5, message 11)
        // assume a freshly reset store.
        backend.Backend.reset();
    }

    @Test
    public void aNewChatWithOnePersonReusesTheOneToOne() {
        Device device = ChatJobTest.chatTab();
        device.tap("plus");
        device.waitIdle();
        assertEquals("CreateChatActivity", device.name());
        // the list starts on her own unit (the store, her alone); the search looks through the whole site
        device.type("search_edit_text", "Lars");
        device.waitIdle();
        device.tap("Lars Nielsen");
        device.tap("Done");
        device.waitIdle();
        assertEquals("ConversationActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Hi Emma, can you take my shift on Friday?", "Thanks a lot!")));
        // There are still four conversations, so the existing one-to-one was reused and none was
        // created.
        assertEquals(4, backend.Backend.store().list("conversations").size());
    }

    @Test
    public void aNewChatWithTwoPeopleIsMadeWithTheFirstMessage() {
        Device device = ChatJobTest.chatTab();
        device.tap("plus");
        device.waitIdle();
        device.type("search_edit_text", "Sofie");
        device.waitIdle();
        device.tap("Sofie Madsen");
        device.type("search_edit_text", "Mikkel");
        device.waitIdle();
        device.tap("Mikkel Larsen");
        device.tap("Done");
        device.waitIdle();
        assertEquals("ConversationActivity", device.name());
        assertEquals(4, backend.Backend.store().list("conversations").size()); // not before the first message

        device.type("message", "Hello both");
        device.tap("sendButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Hello both"));
        ObjectNode made = ChatJobTest.conversation(5);
        // The new group holds the creator and both picks in id order, and the creator is its only
        // admin.
        assertEquals("[1,3,4]", made.path("participants").toString());
        assertEquals("[1]", made.path("admins").toString());
        assertEquals("Hello both", backend.Backend.store().find("messages", 11).path("body").asText());
    }

    @Test
    public void emmaRenamesAddsRemovesAndLeaves() {
        Device device = ChatJobTest.chatTab();
        device.tap("Weekend shift");
        device.waitIdle();
        device.tap("action");
        device.tap("Rename conversation");
        device.type("editText", "Weekend crew");
        device.tap("OK");
        device.waitIdle();
        // The new name is stored as the conversation's title.
        assertEquals("Weekend crew", ChatJobTest.conversation(2).path("title").asText());
        assertTrue(device.texts().contains("Weekend crew"));

        device.tap("action");
        device.tap("Manage participants");
        device.waitIdle();
        assertEquals("MembersActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Sofie Madsen", "Mikkel Larsen")));
        device.tap("action");
        device.waitIdle();
        assertEquals("AddMemberActivity", device.name());
        // it offers her own unit's people first: the filter turns to Anna's store
        device.tap("btnFilter");
        device.waitIdle();
        device.tap("Aarhus Store");
        device.tap("Done");
        device.waitIdle();
        device.tap("Anna Berg");
        device.tap("Done");
        device.waitIdle();
        assertEquals("MembersActivity", device.name());
        // Adding Anna puts id 5 after the four members already there.
        assertEquals("[1,2,3,4,5]", ChatJobTest.conversation(2).path("participants").toString());

        Steps.swipeOpen(device, "listView", 0); // Sofie's row, the first member
        device.tap("delete");
        device.waitIdle();
        // Removing Sofie takes out only id 3.
        assertEquals("[1,2,4,5]", ChatJobTest.conversation(2).path("participants").toString());
        device.back();
        device.waitIdle();
        device.back();
        device.waitIdle();

        device.tap("action");
        device.tap("Delete conversation");
        device.tap("Yes");
        device.waitIdle();
        // Deleting a group conversation only takes her out. The conversation stays with the other
        // members.
        assertEquals("[2,4,5]", ChatJobTest.conversation(2).path("participants").toString());
    }
}
