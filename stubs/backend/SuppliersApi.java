/* Stand-in for the site's REST back end: suppliers. GET api/suppliers/categories answers the store's
 * "supplier_categories" as {id, name}: the contacts screen's supplier filter. GET api/suppliers: the
 * suppliers by name, paged (?limit, ?page); ?category=<id> keeps those in that category, ?type=<id> those
 * of that type, ?keyword=<text> those whose name contains it. GET api/suppliers/{id}: one supplier. A
 * supplier record of the store holds its data as the app's Supplier model reads it (address, webpage,
 * webshop, payment, contacts, agreement, files) with its category ids; the answer names the categories and
 * gives the viewer's permissions (edit and delete for a user type with the "supplier" ability). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class SuppliersApi {

    static final int PER_PAGE = 25;

    private SuppliersApi() {
    }

    static void register() {
        Backend.get("api/suppliers/categories", SuppliersApi::categories);
        Backend.get("api/suppliers", SuppliersApi::suppliers);
        Backend.get("api/suppliers/{id}", SuppliersApi::supplier);
    }

    private static Reply suppliers(Request request) {
        ObjectNode viewer = request.user();
        int category = request.queryInt("category", 0);
        int type = request.queryInt("type", 0);
        String keyword = request.queryParam("keyword");
        List<ObjectNode> suppliers = new ArrayList<>();
        for (ObjectNode supplier : Backend.list(Backend.store().list("suppliers"))) {
            if (category != 0 && !contains(supplier.path("categories"), category)) {
                continue;
            }
            if (type != 0 && supplier.path("type").asInt() != type) {
                continue;
            }
            if (keyword != null && !supplier.path("name").asText().toLowerCase().contains(keyword.toLowerCase())) {
                continue;
            }
            suppliers.add(view(supplier, viewer));
        }
        suppliers.sort(Comparator.comparing(supplier -> supplier.path("name").asText().toLowerCase()));
        return Backend.page(request, suppliers, PER_PAGE);
    }

    private static Reply supplier(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode supplier = Backend.store().find("suppliers", request.intParam("id"));
        if (supplier == null) {
            throw new ApiError(404, "No such supplier: " + request.params.get("id"));
        }
        return Backend.data(view(supplier, viewer));
    }

    private static Reply categories(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode category : Backend.list(Backend.store().list("supplier_categories"))) {
            data.add(Backend.idName(category));
        }
        return Backend.data(data);
    }

    /** The supplier as the app's Supplier model reads it: its record with the categories named. */
    private static ObjectNode view(ObjectNode supplier, ObjectNode viewer) {
        ObjectNode node = supplier.deepCopy();
        node.put("content_type", "supplier");
        ArrayNode categories = node.putArray("categories");
        for (JsonNode id : supplier.path("categories")) {
            ObjectNode category = Backend.store().find("supplier_categories", id.asInt());
            if (category != null) {
                categories.add(Backend.idName(category));
            }
        }
        boolean manager = UsersApi.can(viewer, "supplier");
        ObjectNode permissions = node.putObject("permissions");
        permissions.put("view", true);
        permissions.put("edit", manager);
        permissions.put("delete", manager);
        return node;
    }

    private static boolean contains(JsonNode array, int id) {
        for (JsonNode item : array) {
            if (item.asInt() == id) {
                return true;
            }
        }
        return false;
    }
}
