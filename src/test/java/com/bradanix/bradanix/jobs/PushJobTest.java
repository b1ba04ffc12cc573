package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.session.UserSessionManager;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push messages reach Emma as Firebase delivers them. One with a notification part posts it, and a
 * tap opens its target through DomainActivity: a chat message, a post, a shift, a group she was added to.
 * A data-only message has the tab bar reload its badges. A push for Emma while Lars's saved account is
 * the one in use switches to Emma first.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void eachPushOpensItsScreenWhenTapped() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // Each row holds the push's data fields, the notification title, the screen a tap must
        // open, and a text that screen shows.
        String[][] pushes = {
            {"\"type\": \"message\", \"conversationId\": \"1\"", "Lars Nielsen", "ConversationActivity", "Thanks a lot!"},
            {"\"type\": \"news\", \"id\": \"1\"", "New post", "ContentDetailsActivity", "Welcome to Bradanix"},
            {"\"type\": \"schedule\", \"id\": \"2\"", "Shift trade", "ScheduleInformationActivity", "17:00 - 21:00 (4 Hours)"},
            {"\"type\": \"join\", \"group\": \"3\", \"group_id\": \"3\"", "Running team", "GroupDetailsActivity", "Runs after work and races together"},
            {"\"type\": \"manuals\", \"manualId\": \"1\", \"chapterId\": \"4\"", "Handbook", "ChapterDisplayActivity", "Be kind, be curious, and keep the coffee hot."},
        };
        for (String[] push : pushes) {
            // Every push names domain "bradanix" and user 1. The posted notification reads "title:
            // body", for example "New post: Have a look".
            device.push("{" + push[0] + ", \"domain\": \"bradanix\", \"user\": \"1\", \"notification\": {\"title\": \""
                    + push[1] + "\", \"body\": \"Have a look\"}}");
            assertTrue(device.notifications().toString(), device.notifications().contains(push[1] + ": Have a look"));
            device.tapNotification();
            device.waitIdle();
            assertEquals(push[2], device.name());
            assertTrue(device.texts().toString(), device.texts().contains(push[3]));
            // Going back lets the next push be tapped from the same place.
            device.back();
        }
    }

    @Test
    public void aDataOnlyPushUpdatesTheBadges() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "newsTab");
        // Before the push, only one conversation is unread.
        assertEquals("1", chatBadge(device)); // Sofie's message
        // a message Emma has not read, which no socket event announced
        ((ObjectNode) ChatJobTest.conversation(2).get("seen")).put("1", 5);
        // With no notification part nothing is posted. The badge can only change from "1" to "2"
        // because the tab bar reloads its counts.
        device.push("{\"type\": \"message\", \"conversationId\": \"2\", \"domain\": \"bradanix\", \"user\": \"1\"}");
        device.waitIdle();
        assertEquals("2", chatBadge(device));
    }

    private static String chatBadge(Device device) {
        return ((TextView) device.current().findViewById(R.id.chatBadge)).getText().toString();
    }

    @Test
    public void aPushForTheOtherSavedAccountSwitchesToItFirst() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.addAccount(device, "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        // Adding Lars makes his account the one in use.
        assertEquals("Lars", UserSessionManager.getInstance().getUser().getFirstName());
        ((ObjectNode) ChatJobTest.conversation(2).get("seen")).put("1", 5); // Emma has not read Mikkel's message

        device.push("{\"type\": \"message\", \"conversationId\": \"2\", \"domain\": \"bradanix\", \"user\": \"1\","
                + " \"notification\": {\"title\": \"Mikkel Larsen\", \"body\": \"Sunday is still mine\"}}");
        device.tapNotification();
        device.waitIdle();
        // The push names user 1, so a tap must switch back to Emma before opening the chat.
        assertEquals("Emma", UserSessionManager.getInstance().getUser().getFirstName());
        assertEquals("ConversationActivity", device.name());
        assertEquals(6, ChatJobTest.conversation(2).path("seen").path("1").asInt()); // Emma has read it now
    }
}
