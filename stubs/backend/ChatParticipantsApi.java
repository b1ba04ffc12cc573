/* Stand-in for the site's REST back end: a conversation's participants (the records are ChatApi's).
 * GET api/chat/{id}/participants: its participants as the app's User model with participant_type (2 admin,
 * 1 member); POST api/chat/{id}/participants {participants [user ids]}: an admin adds people;
 * PATCH api/chat/{id}/participants/{userId} {type: 1 member, 2 admin}: an admin changes a participant's role;
 * DELETE api/chat/{id}/participants/{userId}: the viewer leaves, or an admin removes someone. Each change of
 * the participants leaves a notice in the thread (a message with meta {action: added_participant,
 * removed_participant or left_conversation, user_id, name}). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class ChatParticipantsApi {

    private ChatParticipantsApi() {
    }

    static void register() {
        Backend.get("api/chat/{id}/participants", ChatParticipantsApi::participants);
        Backend.post("api/chat/{id}/participants", ChatParticipantsApi::add);
        Backend.patch("api/chat/{id}/participants/{userId}", ChatParticipantsApi::edit);
        Backend.delete("api/chat/{id}/participants/{userId}", ChatParticipantsApi::remove);
    }

    private static Reply participants(Request request) {
        ObjectNode viewer = request.user();
        return Backend.data(ChatApi.participants(request, ChatApi.conversation(request, viewer), viewer));
    }

    /** 422 without anyone to add. */
    private static Reply add(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode conversation = ChatApi.conversation(request, viewer);
        admin(conversation, viewer);
        JsonNode ids = request.body().path("participants");
        if (ids.size() == 0) {
            throw ApiError.invalid("participants", "The participants field is required.");
        }
        for (JsonNode id : ids) {
            ObjectNode user = Backend.store().user(id.asInt());
            if (user != null && !GroupsApi.has(conversation.path("participants"), id.asInt())) {
                conversation.withArray("participants").add(id.asInt());
                notice(conversation, viewer, "added_participant", user);
            }
        }
        return Backend.noContent();
    }

    private static Reply edit(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode conversation = ChatApi.conversation(request, viewer);
        admin(conversation, viewer);
        int userId = participant(request, conversation);
        int type = request.body().path("type").asInt();
        if (type != 1 && type != 2) {
            throw ApiError.invalid("type", "The selected type is invalid.");
        }
        drop(conversation.withArray("admins"), userId);
        if (type == 2) {
            conversation.withArray("admins").add(userId);
        }
        return Backend.noContent();
    }

    private static Reply remove(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode conversation = ChatApi.conversation(request, viewer);
        int userId = participant(request, conversation);
        boolean leaves = userId == viewer.path("id").asInt();
        if (!leaves) {
            admin(conversation, viewer);
        }
        drop(conversation.withArray("participants"), userId);
        drop(conversation.withArray("admins"), userId);
        notice(conversation, viewer, leaves ? "left_conversation" : "removed_participant", Backend.store().user(userId));
        return Backend.noContent();
    }

    /** 403 unless the viewer is an admin of the conversation. */
    private static void admin(ObjectNode conversation, ObjectNode viewer) {
        if (!GroupsApi.has(conversation.path("admins"), viewer.path("id").asInt())) {
            throw new ApiError(403, "This action is unauthorized.");
        }
    }

    /** The path's {userId}; 404 when they do not take part. */
    private static int participant(Request request, ObjectNode conversation) {
        int userId = request.intParam("userId");
        if (!GroupsApi.has(conversation.path("participants"), userId)) {
            throw new ApiError(404, "No such participant: " + userId);
        }
        return userId;
    }

    private static void notice(ObjectNode conversation, ObjectNode author, String action, ObjectNode user) {
        ObjectNode message = ChatApi.newMessage(conversation, author, System.currentTimeMillis() / 1000L);
        ObjectNode meta = message.putObject("meta");
        meta.put("action", action);
        meta.put("user_id", user.path("id").asInt());
        meta.put("name", ChatApi.name(user));
    }

    private static void drop(ArrayNode ids, int id) {
        for (Iterator<JsonNode> it = ids.iterator(); it.hasNext(); ) {
            if (it.next().asInt() == id) {
                it.remove();
            }
        }
    }
}
