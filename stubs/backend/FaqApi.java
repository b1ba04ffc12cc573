/* Stand-in for the site's REST back end: FAQ. GET api/faq/categories answers the store's
 * "faq_categories" as {id, name}: the FAQ screen's category filter and the new-FAQ category picker.
 * GET api/faq: the entries. */
package backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.Backend.Reply;
import backend.Backend.Request;

final class FaqApi {

    static final int PER_PAGE = 10;

    private FaqApi() {
    }

    static void register() {
        Backend.get("api/faq/categories", FaqApi::categories);
        Backend.get("api/faq", FaqApi::entries);
    }

    /** The store's "faq" entries ({id, question, answer, category, files}), paged (?limit, ?page). */
    private static Reply entries(Request request) {
        request.user();
        return Backend.page(request, Backend.list(Backend.store().list("faq")), PER_PAGE);
    }

    private static Reply categories(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode category : Backend.list(Backend.store().list("faq_categories"))) {
            data.add(Backend.idName(category));
        }
        return Backend.data(data);
    }
}
