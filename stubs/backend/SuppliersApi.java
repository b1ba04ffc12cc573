/* Stand-in for the site's REST back end: suppliers. GET api/suppliers/categories answers the store's
 * "supplier_categories" as {id, name}: the contacts screen's supplier filter. GET api/suppliers: the
 * suppliers. */
package backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class SuppliersApi {

    static final int PER_PAGE = 25;

    private SuppliersApi() {
    }

    static void register() {
        Backend.get("api/suppliers/categories", SuppliersApi::categories);
        Backend.get("api/suppliers", SuppliersApi::suppliers);
    }

    /** The store's "suppliers" ({id, name, ...}) by name, paged (?limit, ?page). */
    private static Reply suppliers(Request request) {
        request.user();
        List<ObjectNode> suppliers = Backend.list(Backend.store().list("suppliers"));
        suppliers.sort(Comparator.comparing(supplier -> supplier.path("name").asText().toLowerCase()));
        return Backend.page(request, suppliers, PER_PAGE);
    }

    private static Reply categories(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode category : Backend.list(Backend.store().list("supplier_categories"))) {
            data.add(Backend.idName(category));
        }
        return Backend.data(data);
    }
}
