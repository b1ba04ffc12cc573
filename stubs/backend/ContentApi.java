/* Stand-in for the site's REST back end: posts, debates and events. POST api/content (create one from
 * the body CreateNewContentActivity sends: content_type, title, body, owner_unit, visibility {units,
 * units_falldown, userTypes}, group, publish, event) and GET api/content/{id}. Records go into the
 * store's "content" list in the app's Content model shape, where the feed (FeedApi) finds them. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class ContentApi {

    private ContentApi() {
    }

    static void register() {
        Backend.post("api/content", ContentApi::create);
        Backend.get("api/content/{id}", ContentApi::single);
    }

    /** 201 {"data": content}; 422 for an unknown type or a post with neither title nor text. */
    private static Reply create(Request request) {
        ObjectNode author = request.user();
        JsonNode body = request.body();
        String type = body.path("content_type").asText();
        if (!Arrays.asList("news", "debate", "event").contains(type)) {
            throw ApiError.invalid("content_type", "The selected content type is invalid.");
        }
        if (body.path("title").asText().trim().isEmpty() && body.path("body").asText().trim().isEmpty()) {
            throw ApiError.invalid("title", "A title or a text is required.");
        }
        Store store = Backend.store();
        long now = System.currentTimeMillis() / 1000;
        ObjectNode content = store.list("content").addObject();
        content.put("id", store.nextId("content"));
        content.put("content_type", type);
        content.put("title", body.path("title").asText());
        content.put("body", body.path("body").asText());
        content.put("updated_at", now);
        content.put("date", now);
        content.put("show_in_feed", true);
        content.put("important", false);
        ObjectNode writer = Backend.idName(author);
        writer.put("title", author.path("title").asText());
        content.set("author", writer);

        ObjectNode visibility = content.putObject("visibility");
        ArrayNode units = visibility.putArray("units");
        for (JsonNode id : ids(body.path("visibility").path("units"), body.path("visibility").path("units_falldown"))) {
            ObjectNode unit = store.unit(id.asInt());
            if (unit == null) {
                throw ApiError.invalid("visibility.units", "The selected unit is invalid.");
            }
            units.add(Backend.idName(unit));
        }
        ArrayNode userTypes = visibility.putArray("userTypes");
        for (JsonNode id : body.path("visibility").path("userTypes")) {
            ObjectNode userType = store.userType(id.asInt());
            if (userType == null) {
                throw ApiError.invalid("visibility.userTypes", "The selected user type is invalid.");
            }
            userTypes.add(Backend.idName(userType));
        }
        content.set("units", units.deepCopy());
        content.set("userTypes", userTypes.deepCopy());
        if (body.hasNonNull("group")) {
            content.set("group", body.get("group"));
        }
        if (body.has("publish")) {
            content.set("publish", body.get("publish"));
        }
        if (body.has("event")) {
            content.set("event", body.get("event"));
        }
        ObjectNode permissions = content.putObject("permissions");
        permissions.put("edit", true);
        permissions.put("delete", true);
        ObjectNode interaction = content.putObject("interaction");
        interaction.put("liked", false);
        interaction.put("read", true);
        interaction.put("seen", true);
        return Backend.json(201, data(content));
    }

    private static Reply single(Request request) {
        request.user();
        ObjectNode content = Backend.store().find("content", request.intParam("id"));
        if (content == null) {
            throw new ApiError(404, "No such content.");
        }
        return Backend.data(content);
    }

    private static ObjectNode data(JsonNode content) {
        ObjectNode body = Backend.NODES.objectNode();
        body.set("data", content);
        return body;
    }

    /** The unit ids of both lists, once each. */
    private static ArrayNode ids(JsonNode units, JsonNode falldown) {
        ArrayNode ids = Backend.NODES.arrayNode();
        for (JsonNode list : new JsonNode[] {units, falldown}) {
            for (JsonNode id : list) {
                boolean seen = false;
                for (JsonNode known : ids) {
                    seen |= known.asInt() == id.asInt();
                }
                if (!seen) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
