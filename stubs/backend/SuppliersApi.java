/* Stand-in for the site's REST back end: suppliers. GET api/suppliers/categories answers the store's
 * "supplier_categories" as {id, name}: the contacts screen's supplier filter. */
package backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.Backend.Reply;
import backend.Backend.Request;

final class SuppliersApi {

    private SuppliersApi() {
    }

    static void register() {
        Backend.get("api/suppliers/categories", SuppliersApi::categories);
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
