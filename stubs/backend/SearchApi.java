/* Stand-in for the site's REST back end: the site's search, GET api/search/{query} (the feed's search
 * screen and the FAQ's contacts page). The hits are the content the viewer may see (ContentApi.visible)
 * whose title or text holds the words, newest first, then the active users whose name holds them, by name;
 * ?type[] keeps those kinds only (news, debate, event: the content's type; user). Each hit is answered in its
 * model's shape, with "search_type" (content, user) naming that model; paged (?page, ?limit). */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class SearchApi {

    static final int PER_PAGE = 20;

    private SearchApi() {
    }

    static void register() {
        Backend.get("api/search/{query}", SearchApi::search);
    }

    private static Reply search(Request request) {
        ObjectNode viewer = request.user();
        String words = request.params.get("query").toLowerCase();
        List<String> types = request.query.getOrDefault("type[]", new ArrayList<>());
        List<ObjectNode> content = new ArrayList<>();
        for (ObjectNode record : Backend.list(Backend.store().list("content"))) {
            String text = (record.path("title").asText("") + " " + record.path("body").asText("")).toLowerCase();
            if (text.contains(words) && ContentApi.visible(record, viewer)
                    && (types.isEmpty() || types.contains(record.path("content_type").asText()))) {
                content.add(record);
            }
        }
        content.sort(Comparator.comparingLong((ObjectNode record) -> record.path("updated_at").asLong()).reversed());
        List<ObjectNode> hits = new ArrayList<>();
        for (ObjectNode record : content) {
            hits.add(ContentApi.render(request, record, viewer).put("search_type", "content"));
        }
        List<ObjectNode> users = new ArrayList<>();
        for (ObjectNode user : Backend.list(Backend.store().list("users"))) {
            String name = user.path("first_name").asText("") + " " + user.path("last_name").asText("");
            if (user.path("active").asBoolean(true) && name.toLowerCase().contains(words)
                    && (types.isEmpty() || types.contains("user"))) {
                users.add(UsersApi.render(request, user, viewer).put("search_type", "user"));
            }
        }
        users.sort(Comparator.comparing((ObjectNode user) -> user.path("name").asText()));
        hits.addAll(users);
        return Backend.page(request, hits, PER_PAGE);
    }
}
