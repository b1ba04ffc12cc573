/*
 * Exercises ChatDao's message cache under Robolectric. Messages saved out of order come back
 * sorted, and a save with an existing id overwrites that message. Saving a newer page for a
 * conversation drops that conversation's messages that are missing from the page, while another
 * conversation's messages stay as they were.
 */
package com.bradanix.bradanix.dao;

import static org.junit.Assert.assertEquals;

import com.bradanix.bradanix.model.chat.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's message cache: MyApplication opens the store, ChatDao writes and reads pages of messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatDaoTest {

    @Test
    public void savesAPageReadsItBackInDateOrderAndReplacesByPrimaryKey() {
        // These are saved in the order 3, 1, 2, so the sorted read below cannot come from
        // insertion order.
        ChatDao.instance.saveMessages(Arrays.asList(message(3, 5, 3000, "third"), message(1, 5, 1000, "first"),
                message(2, 5, 2000, "second")));
        // A message in conversation 6 checks that reads and page replacement stay within one
        // conversation id.
        ChatDao.instance.saveMessages(Arrays.asList(message(9, 6, 500, "other conversation")));

        assertEquals(Arrays.asList("first", "second", "third"), texts(ChatDao.instance.getMessages(5, 0)));

        // Id 2 is saved again with new text, so the message is replaced rather than a fourth one
        // added.
        ChatDao.instance.saveMessage(message(2, 5, 2000, "second, edited"));
        assertEquals(Arrays.asList("first", "second, edited", "third"), texts(ChatDao.instance.getMessages(5, 0)));

        // a newer page of the conversation replaces the messages that are no longer in it
        ChatDao.instance.saveMessages(Arrays.asList(message(3, 5, 3000, "third"), message(4, 5, 4000, "fourth")));
        // Messages 1 and 2 are gone because the newer page held only 3 and 4.
        assertEquals(Arrays.asList("third", "fourth"), texts(ChatDao.instance.getMessages(5, 0)));
        // Conversation 6 is untouched by the page saved for conversation 5.
        assertEquals(Arrays.asList("other conversation"), texts(ChatDao.instance.getMessages(6, 0)));
    }

    /**
     * Sets only the id, conversation, time and text; every other field keeps its default.
     */
    private static Message message(int id, int conversationId, long millis, String text) {
        Message message = new Message();
        message.setId(id);
        message.setConversationId(conversationId);
        message.setDateMillis(millis);
        message.setMessage(text);
        return message;
    }

    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message message : messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }
}
