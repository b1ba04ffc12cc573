/* Stand-in for the site's REST back end: the feed. GET api/feed (the "My feed" tab: a page of the
 * store's "content" records shown in the feed, newest first; ?page, ?limit) and GET api/alerts (the
 * store's "alerts": {id, message, type, start, end}; the app itself hides those out of their time).
 * The content records are stored in the app's Content model shape (content_type "news", "debate",
 * "event"...), as the feed's later issue writes them. */
package backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class FeedApi {

    static final int PER_PAGE = 10;

    private FeedApi() {
    }

    static void register() {
        Backend.get("api/feed", FeedApi::feed);
        Backend.get("api/alerts", FeedApi::alerts);
    }

    private static Reply feed(Request request) {
        request.user();
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            if (content.path("show_in_feed").asBoolean(true)) {
                items.add(content);
            }
        }
        items.sort(Comparator.comparingLong((ObjectNode content) -> content.path("updated_at").asLong())
                .thenComparingInt(content -> content.path("id").asInt())
                .reversed());
        return Backend.page(request, items, PER_PAGE);
    }

    private static Reply alerts(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        data.addAll(Backend.list(Backend.store().list("alerts")));
        return Backend.data(data);
    }
}
