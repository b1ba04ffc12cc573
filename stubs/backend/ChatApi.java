/* Stand-in for the site's REST back end: chat. GET api/chat: the conversations the viewer takes part in,
 * the latest active first, paged (?limit, ?page); with ?keyword those whose title, other participants' names
 * or messages hold it; with ?user (or ?participant) the viewer's one-to-one conversation with that user
 * (404 when there is none). POST api/chat {message, recipients [user ids]} starts a conversation with its
 * first message (a group chat, with the viewer as its admin, for more than one recipient) and answers that
 * message. GET api/chat/{id}: one conversation (403 for who does not take part); PATCH api/chat/{id}?title=
 * renames it. GET api/chat/{id}/messages: its messages, the newest page first (?limit, ?page), each page
 * oldest first; POST api/chat/{id}/reply {message, fileCount} adds one (without fileCount, as the share
 * screen sends it, its files may follow); POST api/chat/{id}/seen marks all read for
 * the viewer; DELETE api/messages/{id}: the author deletes their message (it stays as "deleted"). The
 * participants' endpoints are ChatParticipantsApi's; a message's files come through UploadsApi (owner
 * type "messages").
 *
 * The store: "conversations" [{id, title (null for one-to-one), participants, admins [user ids], seen
 * {"<userId>": the last message id they have seen}, updated_at}], "messages" [{id, conversation, user,
 * body, files [upload ids], created_at, deleted, meta (a participants' notice: {action, user_id, name})}].
 * A conversation with admins is a group chat (type 2), else one-to-one (type 1). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class ChatApi {

    static final int PER_PAGE = 10;

    private ChatApi() {
    }

    static void register() {
        Backend.get("api/chat", ChatApi::conversations);
        Backend.post("api/chat", ChatApi::create);
        Backend.get("api/chat/{id}", ChatApi::single);
        Backend.patch("api/chat/{id}", ChatApi::rename);
        Backend.get("api/chat/{id}/messages", ChatApi::messages);
        Backend.post("api/chat/{id}/reply", ChatApi::reply);
        Backend.post("api/chat/{id}/seen", ChatApi::seen);
        Backend.delete("api/messages/{id}", ChatApi::deleteMessage);
        // the tab badge: the conversations with messages the user has not seen
        BadgesApi.COUNTERS.put("messages", user -> {
            int count = 0;
            for (ObjectNode conversation : Backend.list(store().list("conversations"))) {
                count += takesPart(conversation, user) && !seenBy(conversation, user) ? 1 : 0;
            }
            return count;
        });
    }

    private static Store store() {
        return Backend.store();
    }

    private static Reply conversations(Request request) {
        ObjectNode viewer = request.user();
        String with = request.queryParam("user") != null ? request.queryParam("user") : request.queryParam("participant");
        if (with != null) {
            return oneToOne(request, viewer, request.queryInt(request.queryParam("user") != null ? "user" : "participant", 0));
        }
        String keyword = request.queryParam("keyword");
        List<ObjectNode> conversations = new ArrayList<>();
        for (ObjectNode conversation : Backend.list(store().list("conversations"))) {
            if (takesPart(conversation, viewer) && (keyword == null || holds(conversation, viewer, keyword))) {
                conversations.add(conversation);
            }
        }
        conversations.sort(Comparator.comparingLong((ObjectNode c) -> c.path("updated_at").asLong()).reversed());
        List<ObjectNode> rendered = new ArrayList<>();
        for (ObjectNode conversation : conversations) {
            rendered.add(render(request, conversation, viewer));
        }
        return Backend.page(request, rendered, PER_PAGE);
    }

    /** The one-to-one conversation of the viewer and that user, or 404. */
    private static Reply oneToOne(Request request, ObjectNode viewer, int userId) {
        for (ObjectNode conversation : Backend.list(store().list("conversations"))) {
            JsonNode participants = conversation.path("participants");
            if (type(conversation) == 1 && participants.size() == 2 && takesPart(conversation, viewer)
                    && GroupsApi.has(participants, userId)) {
                return Backend.data(render(request, conversation, viewer));
            }
        }
        throw new ApiError(404, "No conversation with user " + userId);
    }

    /** The title, another participant's name or a message's text holds the keyword. */
    private static boolean holds(ObjectNode conversation, ObjectNode viewer, String keyword) {
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        if (conversation.path("title").asText("").toLowerCase(Locale.ROOT).contains(word)) {
            return true;
        }
        for (JsonNode id : conversation.path("participants")) {
            ObjectNode user = store().user(id.asInt());
            if (user != null && id.asInt() != viewer.path("id").asInt() && name(user).toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        for (ObjectNode message : messagesOf(conversation)) {
            if (!message.path("deleted").asBoolean() && message.path("body").asText("").toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a conversation with its first message; 422 without recipients. */
    private static Reply create(Request request) {
        ObjectNode viewer = request.user();
        int viewerId = viewer.path("id").asInt();
        List<Integer> recipients = new ArrayList<>();
        for (JsonNode id : request.body().path("recipients")) {
            if (id.asInt() != viewerId && store().user(id.asInt()) != null && !recipients.contains(id.asInt())) {
                recipients.add(id.asInt());
            }
        }
        if (recipients.isEmpty()) {
            throw ApiError.invalid("recipients", "The recipients field is required.");
        }
        ObjectNode conversation = store().list("conversations").addObject();
        conversation.put("id", store().nextId("conversations"));
        conversation.putNull("title");
        ArrayNode participants = conversation.putArray("participants").add(viewerId);
        recipients.forEach(participants::add);
        ArrayNode admins = conversation.putArray("admins");
        if (recipients.size() > 1) {
            admins.add(viewerId);
        }
        conversation.putObject("seen");
        ObjectNode message = write(request, conversation, viewer);
        return Backend.data(renderMessage(request, message, viewer));
    }

    private static Reply single(Request request) {
        ObjectNode viewer = request.user();
        return Backend.data(render(request, conversation(request, viewer), viewer));
    }

    /** Any participant may rename; an empty title gives the names back. */
    private static Reply rename(Request request) {
        ObjectNode conversation = conversation(request, request.user());
        String title = request.queryParam("title");
        if (title == null || title.trim().isEmpty()) {
            conversation.putNull("title");
        } else {
            conversation.put("title", title.trim());
        }
        return Backend.noContent();
    }

    /** The newest ?limit messages on page 1, older ones on the next pages; each page oldest first. */
    private static Reply messages(Request request) {
        ObjectNode viewer = request.user();
        List<ObjectNode> messages = messagesOf(conversation(request, viewer));
        int size = Math.max(1, request.queryInt("limit", PER_PAGE));
        int page = Math.max(1, request.queryInt("page", 1));
        int total = messages.size();
        ArrayNode data = Backend.NODES.arrayNode();
        for (int i = Math.max(0, total - page * size); i < Math.max(0, total - (page - 1) * size); i++) {
            data.add(renderMessage(request, messages.get(i), viewer));
        }
        ObjectNode body = Backend.NODES.objectNode();
        body.set("data", data);
        ObjectNode meta = body.putObject("meta");
        meta.put("current_page", page);
        meta.put("last_page", Math.max(1, (total + size - 1) / size));
        meta.put("per_page", size);
        meta.put("total", total);
        return Backend.ok(body);
    }

    /** 422 for a message with no text and no files to come (a fileCount of 0). */
    private static Reply reply(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode conversation = conversation(request, viewer);
        if (request.body().path("message").asText("").trim().isEmpty() && request.body().has("fileCount")
                && request.body().path("fileCount").asInt() == 0) {
            throw ApiError.invalid("message", "The message field is required.");
        }
        return Backend.data(renderMessage(request, write(request, conversation, viewer), viewer));
    }

    private static Reply seen(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode conversation = conversation(request, viewer);
        List<ObjectNode> messages = messagesOf(conversation);
        if (!messages.isEmpty()) {
            seen(conversation).put(viewer.path("id").asText(), messages.get(messages.size() - 1).path("id").asInt());
        }
        return Backend.noContent();
    }

    /** Only its author deletes a message; it stays in the thread as deleted. */
    private static Reply deleteMessage(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode message = store().find("messages", request.intParam("id"));
        if (message == null) {
            throw new ApiError(404, "No such message: " + request.params.get("id"));
        }
        if (message.path("user").asInt() != viewer.path("id").asInt()) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        message.put("deleted", true);
        return Backend.noContent();
    }

    // region records

    /** The conversation of the path's {id}; 404 when there is none, 403 when the viewer does not take part. */
    static ObjectNode conversation(Request request, ObjectNode viewer) {
        ObjectNode conversation = store().find("conversations", request.intParam("id"));
        if (conversation == null) {
            throw new ApiError(404, "No such conversation: " + request.params.get("id"));
        }
        if (!takesPart(conversation, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        return conversation;
    }

    /** A new message of the viewer from the request's body ("message"), seen by them. */
    private static ObjectNode write(Request request, ObjectNode conversation, ObjectNode viewer) {
        long now = System.currentTimeMillis() / 1000L;
        ObjectNode message = newMessage(conversation, viewer, now);
        message.put("body", request.body().path("message").asText(""));
        conversation.put("updated_at", now);
        seen(conversation).put(viewer.path("id").asText(), message.path("id").asInt());
        Sockets.message(conversation, message);
        return message;
    }

    /** An empty message of the user in the conversation (ChatParticipantsApi's notices too). */
    static ObjectNode newMessage(ObjectNode conversation, ObjectNode user, long at) {
        ObjectNode message = store().list("messages").addObject();
        message.put("id", store().nextId("messages"));
        message.put("conversation", conversation.path("id").asInt());
        message.put("user", user.path("id").asInt());
        message.put("body", "");
        message.putArray("files");
        message.put("created_at", at);
        return message;
    }

    static List<ObjectNode> messagesOf(ObjectNode conversation) {
        List<ObjectNode> messages = new ArrayList<>();
        for (ObjectNode message : Backend.list(store().list("messages"))) {
            if (message.path("conversation").asInt() == conversation.path("id").asInt()) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingInt(m -> m.path("id").asInt()));
        return messages;
    }

    /** The latest message that is not a participants' notice, or null. */
    private static ObjectNode latest(ObjectNode conversation) {
        ObjectNode latest = null;
        for (ObjectNode message : messagesOf(conversation)) {
            if (!message.has("meta")) {
                latest = message;
            }
        }
        return latest;
    }

    static boolean takesPart(ObjectNode conversation, ObjectNode user) {
        return GroupsApi.has(conversation.path("participants"), user.path("id").asInt());
    }

    /** Has the user seen the latest message? */
    private static boolean seenBy(ObjectNode conversation, ObjectNode user) {
        ObjectNode latest = latest(conversation);
        return latest == null || conversation.path("seen").path(user.path("id").asText()).asInt(0) >= latest.path("id").asInt();
    }

    private static ObjectNode seen(ObjectNode conversation) {
        return conversation.path("seen").isObject() ? (ObjectNode) conversation.get("seen") : conversation.putObject("seen");
    }

    /** 2 for a group chat (it has admins), 1 for one-to-one. */
    static int type(ObjectNode conversation) {
        return conversation.path("admins").size() > 0 ? 2 : 1;
    }

    static String name(ObjectNode user) {
        return (user.path("first_name").asText("") + " " + user.path("last_name").asText("")).trim();
    }

    // endregion

    // region views

    /** A conversation as the app's Conversation model reads it, for the viewer. */
    static ObjectNode render(Request request, ObjectNode conversation, ObjectNode viewer) {
        ObjectNode node = Backend.NODES.objectNode();
        int id = conversation.path("id").asInt();
        node.put("id", id);
        node.set("title", conversation.path("title").isTextual() ? conversation.get("title") : Backend.NODES.nullNode());
        node.put("type", type(conversation));
        node.put("url", request.baseUrl() + "/chat/" + id);
        node.set("participants", participants(request, conversation, viewer));
        ObjectNode latest = latest(conversation);
        node.set("latestMessage", latest == null ? Backend.NODES.nullNode() : renderMessage(request, latest, viewer));
        boolean seen = seenBy(conversation, viewer);
        node.putObject("interaction").put("seen", seen);
        node.putObject("user_stats").put("unseen", !seen);
        long updated = conversation.path("updated_at").asLong();
        long created = messagesOf(conversation).isEmpty() ? updated : messagesOf(conversation).get(0).path("created_at").asLong();
        node.put("date", updated);
        ObjectNode publish = node.putObject("publish");
        publish.put("created_at", created);
        publish.put("updated_at", updated);
        return node;
    }

    /** The participants as the app's User model, with participant_type (2 admin, 1 member). */
    static ArrayNode participants(Request request, ObjectNode conversation, ObjectNode viewer) {
        ArrayNode users = Backend.NODES.arrayNode();
        for (JsonNode id : conversation.path("participants")) {
            ObjectNode user = store().user(id.asInt());
            if (user != null) {
                ObjectNode node = UsersApi.render(request, user, viewer);
                node.put("active", user.path("active").asBoolean(true));
                node.put("participant_type", GroupsApi.has(conversation.path("admins"), id.asInt()) ? 2 : 1);
                users.add(node);
            }
        }
        return users;
    }

    /** A message as the app's Message model reads it: is_new when the viewer has not seen it. */
    static ObjectNode renderMessage(Request request, ObjectNode message, ObjectNode viewer) {
        ObjectNode node = Backend.NODES.objectNode();
        node.put("id", message.path("id").asInt());
        node.put("conversationId", message.path("conversation").asInt());
        ObjectNode author = store().user(message.path("user").asInt());
        node.set("author", author == null ? Backend.NODES.nullNode() : UsersApi.render(request, author, viewer));
        boolean deleted = message.path("deleted").asBoolean();
        node.put("message", deleted ? "" : message.path("body").asText(""));
        node.put("deleted", deleted);
        ArrayNode files = node.putArray("files");
        for (JsonNode uploadId : deleted ? Backend.NODES.arrayNode() : message.path("files")) {
            ObjectNode upload = store().find("uploads", uploadId.asInt());
            if (upload != null && upload.path("finalised").asBoolean()) {
                files.add(UploadsApi.file(request, upload));
            }
        }
        node.put("date", message.path("created_at").asLong());
        ObjectNode conversation = store().find("conversations", message.path("conversation").asInt());
        int seenId = conversation == null ? 0 : conversation.path("seen").path(viewer.path("id").asText()).asInt(0);
        node.put("is_new", message.path("id").asInt() > seenId);
        if (message.has("meta")) {
            node.set("meta", message.get("meta"));
        }
        return node;
    }

    // endregion
}
