/* Stand-in for the site's REST back end: the badge counters. GET api/counters?activity answers
 * {"news", "groups", "events", "messages", "activity"} (TabBarActivity's tab badges and the drawer's
 * per-account counters), each counted for the bearer's user from the store: published content of that
 * type for them that they have not seen (a content record's "seen_by" user ids), conversations with unread messages (a
 * conversation's "unread_by"), content awaiting the user's answer (as GET api/actions lists it).
 * Later areas can put their own way of counting into COUNTERS. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

import backend.Backend.Reply;
import backend.Backend.Request;

final class BadgesApi {

    /** counter name -> how many for a user */
    static final Map<String, ToIntFunction<ObjectNode>> COUNTERS = new LinkedHashMap<>();

    private BadgesApi() {
    }

    static void register() {
        COUNTERS.put("news", user -> unseen(user, "news"));
        COUNTERS.put("groups", user -> unseen(user, "debate"));
        COUNTERS.put("events", user -> unseen(user, "event"));
        COUNTERS.put("messages", user -> listing(user, "conversations", "unread_by"));
        COUNTERS.put("activity", user -> {
            int count = 0;
            for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
                count += FeedApi.awaits(content, user) ? 1 : 0;
            }
            return count;
        });
        Backend.get("api/counters", BadgesApi::counters);
    }

    private static Reply counters(Request request) {
        ObjectNode user = request.user();
        ObjectNode counters = Backend.NODES.objectNode();
        COUNTERS.forEach((name, counter) -> counters.put(name, counter.applyAsInt(user)));
        return Backend.ok(counters);
    }

    private static int unseen(ObjectNode user, String contentType) {
        int count = 0;
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            if (contentType.equals(content.path("content_type").asText()) && ContentApi.visible(content, user)
                    && content.path("publish").path("status").asBoolean(true)
                    && !has(content.path("seen_by"), user.path("id").asInt())) {
                count++;
            }
        }
        return count;
    }

    /** How many records of a list name the user in their field. */
    private static int listing(ObjectNode user, String list, String field) {
        int count = 0;
        for (ObjectNode record : Backend.list(Backend.store().list(list))) {
            if (has(record.path(field), user.path("id").asInt())) {
                count++;
            }
        }
        return count;
    }

    private static boolean has(JsonNode ids, int id) {
        for (JsonNode item : ids) {
            if (item.asInt() == id) {
                return true;
            }
        }
        return false;
    }
}
