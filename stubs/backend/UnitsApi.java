/* Stand-in for the site's REST back end: units (the company's organisation tree). GET api/units (paged
 * list of the UnitVM model; ?feature=<id> keeps units with that feature, ?user=<id> the units the user
 * is a member of, ?search=<text> or ?keyword=<text> those whose name contains it), GET api/units/{id}
 * (one UnitVM, with addresses.company from the record's address unless it has its own "addresses") and
 * GET api/units/features. A unit record of the store has its "parent" id, "unit_type" ("1" = area, a
 * grouping of units; "0" = unit), address, feature ids, departments and opening hours; parent/children,
 * level, member counts and the viewer's permissions are computed. */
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

final class UnitsApi {

    static final int PER_PAGE = 25;

    private UnitsApi() {
    }

    static void register() {
        Backend.get("api/units", UnitsApi::units);
        Backend.get("api/units/{id}", UnitsApi::unit);
        Backend.get("api/units/features", UnitsApi::features);
        Backend.get("api/units/tree", UnitsApi::tree);
        Backend.get("api/units/{id}/children", UnitsApi::children);
    }

    private static Store store() {
        return Backend.store();
    }

    private static Reply units(Request request) {
        ObjectNode viewer = request.user();
        int feature = request.queryInt("feature", 0);
        int member = request.queryInt("user", 0);
        String search = request.queryParam("search");
        if (search == null) {
            search = request.queryParam("keyword"); // the contacts' unit search
        }
        List<ObjectNode> units = new ArrayList<>();
        for (ObjectNode unit : Backend.list(store().list("units"))) {
            if (feature != 0 && !contains(unit.path("features"), feature)) {
                continue;
            }
            if (member != 0 && !isMember(store().user(member), unit.path("id").asInt())) {
                continue;
            }
            if (search != null && !unit.path("name").asText().toLowerCase().contains(search.toLowerCase())) {
                continue;
            }
            units.add(view(request, unit, viewer));
        }
        units.sort(Comparator.comparing(unit -> unit.path("name").asText().toLowerCase()));
        return Backend.page(request, units, PER_PAGE);
    }

    private static Reply unit(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode unit = store().unit(request.intParam("id"));
        if (unit == null) {
            throw new ApiError(404, "No such unit: " + request.params.get("id"));
        }
        return Backend.data(view(request, unit, viewer));
    }

    private static Reply features(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode feature : Backend.list(store().list("unit_features"))) {
            data.add(Backend.idName(feature));
        }
        return Backend.data(data);
    }

    /** {"data": [unit]}: the top units (or the one of ?unit) with all the units under them. */
    private static Reply tree(Request request) {
        request.user();
        int from = request.queryInt("unit", 0);
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode unit : Backend.list(store().list("units"))) {
            if (from != 0 ? unit.path("id").asInt() == from : parent(unit) == null) {
                data.add(branch(request, unit));
            }
        }
        return Backend.data(data);
    }

    /** {"data": [unit]}: the units right under one, each with its own branch. */
    private static Reply children(Request request) {
        request.user();
        ObjectNode unit = store().unit(request.intParam("id"));
        if (unit == null) {
            throw new ApiError(404, "No such unit: " + request.params.get("id"));
        }
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode child : children(unit)) {
            data.add(branch(request, child));
        }
        return Backend.data(data);
    }

    // region views

    /** The short unit with its stats (children, children_total) and its children, nested all the way down. */
    private static ObjectNode branch(Request request, ObjectNode unit) {
        ObjectNode node = ref(request, unit);
        ObjectNode stats = node.putObject("stats");
        stats.put("users", memberCount(unit.path("id").asInt()));
        stats.put("children", children(unit).size());
        stats.put("children_total", descendants(unit));
        ArrayNode children = node.putArray("children");
        for (ObjectNode child : children(unit)) {
            children.add(branch(request, child));
        }
        return node;
    }

    /** The short unit (model/user/Unit) used inside users, memberships and other units. */
    static ObjectNode ref(Request request, ObjectNode unit) {
        ObjectNode node = Backend.idName(unit);
        node.put("url", request.baseUrl() + "/units/" + unit.path("id").asInt());
        String type = unit.path("unit_type").asText("0");
        node.put("unit_type", type);
        node.put("group", "1".equals(type));
        node.put("selectable", !"1".equals(type));
        node.put("falldown", false);
        node.put("level", level(unit));
        ObjectNode parent = parent(unit);
        if (parent != null) {
            ObjectNode parentNode = Backend.idName(parent);
            parentNode.put("unit_type", parent.path("unit_type").asText("0"));
            node.set("parent", parentNode);
        }
        node.set("departments", departments(unit));
        return node;
    }

    /** The full unit (model/unit/UnitVM). */
    static ObjectNode view(Request request, ObjectNode unit, ObjectNode viewer) {
        ObjectNode node = Backend.idName(unit);
        node.put("url", request.baseUrl() + "/units/" + unit.path("id").asInt());
        node.put("description", unit.path("description").asText(""));
        node.set("image", unit.path("image").isObject() ? unit.get("image") : Backend.NODES.nullNode()); // see UnitAdminApi

        ObjectNode address = Backend.NODES.objectNode();
        address.put("id", unit.path("id").asInt());
        address.setAll(unit.path("address").isObject() ? (ObjectNode) unit.get("address") : Backend.NODES.objectNode());
        node.set("unit", address);

        ArrayNode features = node.putArray("features");
        for (JsonNode id : unit.path("features")) {
            ObjectNode feature = store().find("unit_features", id.asInt());
            if (feature != null) {
                features.add(Backend.idName(feature));
            }
        }

        ObjectNode parent = parent(unit);
        if (parent != null) {
            node.set("parent", ref(request, parent));
        }
        ArrayNode children = node.putArray("children");
        for (ObjectNode child : children(unit)) {
            children.add(ref(request, child));
        }
        node.set("departments", departments(unit));

        ObjectNode relationships = node.putObject("relationships");
        relationships.putNull("cluster");
        ObjectNode area = parent;
        while (area != null && !"1".equals(area.path("unit_type").asText())) {
            area = parent(area);
        }
        relationships.set("area", area == null ? Backend.NODES.nullNode() : ref(request, area));

        ObjectNode stats = node.putObject("stats");
        stats.put("users", memberCount(unit.path("id").asInt()));
        stats.put("children", children(unit).size());
        stats.put("children_total", descendants(unit));

        boolean manager = UsersApi.can(viewer, "units");
        ObjectNode permissions = node.putObject("permissions");
        permissions.put("view", true);
        permissions.put("edit", manager);
        permissions.put("delete", manager);
        permissions.put("employees", true);

        if (!unit.has("addresses")) {
            // the unit card reads the company's phone, e-mail and address under addresses.company
            node.putObject("addresses").set("company", address.deepCopy());
        }
        for (String field : new String[] {"opening_hours", "contact", "delivery", "invoicing", "addresses"}) {
            if (unit.has(field)) {
                node.set(field, unit.get(field));
            }
        }
        node.set("addresses", UnitAdminApi.addresses(unit)); // the admin edits them by these ids
        return node;
    }

    /** The Department model of a unit's department id, or JSON null. */
    static JsonNode department(ObjectNode unit, int id) {
        for (JsonNode department : unit.path("departments")) {
            if (department.path("id").asInt() == id) {
                return Backend.idName(department);
            }
        }
        return Backend.NODES.nullNode();
    }

    // endregion

    // region tree

    static ObjectNode parent(ObjectNode unit) {
        return unit.path("parent").isInt() ? store().unit(unit.path("parent").asInt()) : null;
    }

    static List<ObjectNode> children(ObjectNode unit) {
        List<ObjectNode> children = new ArrayList<>();
        for (ObjectNode candidate : Backend.list(store().list("units"))) {
            if (candidate.path("parent").asInt(-1) == unit.path("id").asInt()) {
                children.add(candidate);
            }
        }
        return children;
    }

    private static int level(ObjectNode unit) {
        int level = 0;
        for (ObjectNode p = parent(unit); p != null && level < 100; p = parent(p)) {
            level++;
        }
        return level;
    }

    private static int descendants(ObjectNode unit) {
        int count = 0;
        for (ObjectNode child : children(unit)) {
            count += 1 + descendants(child);
        }
        return count;
    }

    private static ArrayNode departments(ObjectNode unit) {
        ArrayNode departments = Backend.NODES.arrayNode();
        for (JsonNode department : unit.path("departments")) {
            departments.add(Backend.idName(department));
        }
        return departments;
    }

    private static int memberCount(int unitId) {
        int count = 0;
        for (ObjectNode user : Backend.list(store().list("users"))) {
            if (user.path("active").asBoolean(true) && isMember(user, unitId)) {
                count++;
            }
        }
        return count;
    }

    static boolean isMember(ObjectNode user, int unitId) {
        if (user == null) {
            return false;
        }
        for (JsonNode membership : user.path("memberships")) {
            if (membership.path("unit").asInt() == unitId) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonNode array, int id) {
        for (JsonNode item : array) {
            if (item.asInt() == id) {
                return true;
            }
        }
        return false;
    }

    // endregion
}
