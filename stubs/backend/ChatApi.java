/* Stand-in for the site's REST back end: chat. GET api/chat: the conversations of the store's
 * "conversations" list that the viewer takes part in ({id, title, participants [user ids], messages,
 * updated_at, unread_by [user ids]}), the latest active first, paged (?limit, ?page). */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class ChatApi {

    static final int PER_PAGE = 10;

    private ChatApi() {
    }

    static void register() {
        Backend.get("api/chat", ChatApi::conversations);
    }

    private static Reply conversations(Request request) {
        ObjectNode viewer = request.user();
        int viewerId = viewer.path("id").asInt();
        List<ObjectNode> conversations = new ArrayList<>();
        for (ObjectNode conversation : Backend.list(Backend.store().list("conversations"))) {
            if (GroupsApi.has(conversation.path("participants"), viewerId)) {
                conversations.add(conversation);
            }
        }
        conversations.sort(Comparator.comparingLong((ObjectNode c) -> c.path("updated_at").asLong()).reversed());
        return Backend.page(request, conversations, PER_PAGE);
    }
}
