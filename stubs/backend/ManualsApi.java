/* Stand-in for the site's REST back end: handbooks (manuals). GET api/manuals/categories answers the
 * store's "manual_categories" as {id, name}: the handbooks screen's category filter. GET api/manuals:
 * the handbooks. */
package backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.Backend.Reply;
import backend.Backend.Request;

final class ManualsApi {

    static final int PER_PAGE = 25;

    private ManualsApi() {
    }

    static void register() {
        Backend.get("api/manuals/categories", ManualsApi::categories);
        Backend.get("api/manuals", ManualsApi::manuals);
    }

    /** The store's "manuals" ({id, title, category, chapters}), paged (?limit, ?page). */
    private static Reply manuals(Request request) {
        request.user();
        return Backend.page(request, Backend.list(Backend.store().list("manuals")), PER_PAGE);
    }

    private static Reply categories(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode category : Backend.list(Backend.store().list("manual_categories"))) {
            data.add(Backend.idName(category));
        }
        return Backend.data(data);
    }
}
