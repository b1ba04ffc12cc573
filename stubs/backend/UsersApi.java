/* Stand-in for the site's REST back end: users. GET api/users (the people; ?unit=<id> / ?department=<id>
 * those with a membership there), GET api/users/current (the bearer's user, in the app's User model),
 * GET api/two-factor (the bearer's TwoFactor), POST
 * api/users/policy (accept the site's policy), GET api/users/specialties and GET api/usertypes. A user
 * record of the store keeps its unit memberships as {"unit", "department", "user_types"}; the answer
 * computes from them the user's unit, user type(s), member_units with their abilities, and the user's
 * abilities (a permission is on when one of the user's types has it on). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.Reply;
import backend.Backend.Request;

final class UsersApi {

    /** Copied as they are from the user record to the answer. */
    private static final String[] PLAIN_FIELDS = {
        "id", "first_name", "last_name", "title", "email", "phone", "alt_phone", "birthday", "country",
        "description", "quote", "ask_about", "active", "policy_accept", "settings", "integrations"
    };

    static final int PER_PAGE = 25;

    private UsersApi() {
    }

    static void register() {
        Backend.get("api/users/current", UsersApi::current);
        Backend.get("api/two-factor", UsersApi::twoFactor);
        Backend.post("api/users/policy", UsersApi::acceptPolicy);
        Backend.get("api/users/specialties", UsersApi::specialties);
        Backend.get("api/users", UsersApi::users);
        Backend.get("api/usertypes", UsersApi::userTypes);
    }

    private static Store store() {
        return Backend.store();
    }

    private static Reply current(Request request) {
        ObjectNode user = request.user();
        return Backend.data(render(request, user, user));
    }

    /**
     * The active users by name, paged (?limit, ?page); ?search keeps those whose name contains it,
     * ?specialties=<id> those with that specialty, ?userTypes=<id> those of that user type in one of
     * their units, ?unit=<id> the members of that unit (the contacts filter's choices), ?department=<id>
     * those with a membership in that department (a unit's employees).
     */
    private static Reply users(Request request) {
        ObjectNode viewer = request.user();
        String search = request.queryParam("search");
        int specialty = request.queryInt("specialties", 0);
        int userType = request.queryInt("userTypes", 0);
        int unit = request.queryInt("unit", 0);
        int department = request.queryInt("department", 0);
        List<ObjectNode> users = new ArrayList<>();
        for (ObjectNode user : Backend.list(store().list("users"))) {
            String name = user.path("first_name").asText("") + " " + user.path("last_name").asText("");
            if (user.path("active").asBoolean(true)
                    && (search == null || name.toLowerCase().contains(search.toLowerCase()))
                    && (specialty == 0 || has(user.path("specialties"), specialty))
                    && (userType == 0 || typeIdsOf(user).contains(userType))
                    && (unit == 0 || UnitsApi.isMember(user, unit))
                    && (department == 0 || inDepartment(user, department))) {
                users.add(render(request, user, viewer));
            }
        }
        users.sort(Comparator.comparing(user -> user.path("first_name").asText().toLowerCase()));
        return Backend.page(request, users, PER_PAGE);
    }

    /** Whether one of the user's memberships is in that department (?department: a unit's employees by department). */
    private static boolean inDepartment(ObjectNode user, int department) {
        for (JsonNode membership : user.path("memberships")) {
            if (membership.path("department").asInt() == department) {
                return true;
            }
        }
        return false;
    }

    private static Reply twoFactor(Request request) {
        return Backend.data(twoFactor(request.user()));
    }

    private static Reply acceptPolicy(Request request) {
        request.user().put("policy_accept", true);
        return Backend.noContent();
    }

    private static Reply specialties(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode specialty : Backend.list(store().list("specialties"))) {
            data.add(Backend.idName(specialty));
        }
        return Backend.data(data);
    }

    /** All user types of the site (the app's ?unit / ?units[i] ask for those usable there: all are). */
    private static Reply userTypes(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode type : Backend.list(store().list("user_types"))) {
            data.add(userType(type));
        }
        return Backend.data(data);
    }

    // region views

    /** The User model of a user record, as seen by viewer. */
    static ObjectNode render(Request request, ObjectNode user, ObjectNode viewer) {
        ObjectNode node = Backend.NODES.objectNode();
        for (String field : PLAIN_FIELDS) {
            if (user.has(field)) {
                node.set(field, user.get(field));
            }
        }
        node.put("name", (user.path("first_name").asText("") + " " + user.path("last_name").asText("")).trim());
        node.put("url", request.baseUrl() + "/users/" + user.path("id").asInt());
        node.set("avatar", user.path("avatar").isObject() ? user.get("avatar") : Backend.NODES.nullNode());

        List<ObjectNode> memberships = Backend.list(user.get("memberships"));
        ArrayNode memberUnits = node.putArray("member_units");
        Set<Integer> typeIds = new LinkedHashSet<>();
        for (ObjectNode membership : memberships) {
            ObjectNode unit = store().unit(membership.path("unit").asInt());
            if (unit == null) {
                continue;
            }
            ObjectNode memberUnit = memberUnits.addObject();
            memberUnit.set("unit", UnitsApi.ref(request, unit));
            memberUnit.set("department", UnitsApi.department(unit, membership.path("department").asInt()));
            ArrayNode types = memberUnit.putArray("userTypes");
            List<Integer> ids = new ArrayList<>();
            for (JsonNode id : membership.path("user_types")) {
                ObjectNode type = store().userType(id.asInt());
                if (type != null) {
                    types.add(userType(type));
                    ids.add(id.asInt());
                }
            }
            typeIds.addAll(ids);
            memberUnit.set("abilities", abilities(ids));
            memberUnit.set("permissions", permissionsOn(user, viewer));
        }

        ObjectNode primary = memberships.isEmpty() ? null : memberships.get(0);
        ObjectNode primaryUnit = primary == null ? null : store().unit(primary.path("unit").asInt());
        node.set("unit", primaryUnit == null ? Backend.NODES.nullNode() : UnitsApi.ref(request, primaryUnit));
        node.set("department", primaryUnit == null ? Backend.NODES.nullNode()
                : UnitsApi.department(primaryUnit, primary.path("department").asInt()));
        ObjectNode physical = store().unit(user.path("physical_unit").asInt(primaryUnit == null ? 0 : primaryUnit.path("id").asInt()));
        node.set("physical_unit", physical == null ? Backend.NODES.nullNode() : UnitsApi.ref(request, physical));

        ArrayNode userTypes = node.putArray("userTypes");
        for (Integer id : typeIds) {
            userTypes.add(userType(store().userType(id)));
        }
        node.set("user_type", userTypes.size() > 0 ? userTypes.get(0) : Backend.NODES.nullNode());
        node.set("abilities", abilities(new ArrayList<>(typeIds)));
        node.set("permissions", permissionsOn(user, viewer));

        ArrayNode specialties = node.putArray("specialties");
        for (JsonNode id : user.path("specialties")) {
            ObjectNode specialty = store().find("specialties", id.asInt());
            if (specialty != null) {
                specialties.add(Backend.idName(specialty));
            }
        }
        node.putArray("member_groups");
        node.putArray("faq_categories");
        if (!node.has("integrations")) {
            node.putArray("integrations");
        }
        node.set("two_factor", twoFactor(user));
        node.set("registered_devices", NotificationsApi.devices(user).deepCopy());
        return node;
    }

    /** The TwoFactor model: method, verified and its details; never the code. */
    static ObjectNode twoFactor(ObjectNode user) {
        JsonNode seeded = user.path("two_factor");
        ObjectNode node = Backend.NODES.objectNode();
        String method = AuthApi.secondFactorMethod(user);
        node.put("verified", method != null);
        node.put("method", method);
        node.put("phone", seeded.path("phone").asText(null));
        node.put("phone_prefix", seeded.path("phone_prefix").asText(null));
        node.put("secret_key", seeded.path("secret_key").asText(null));
        return node;
    }

    /** The UserType model: id, name and its permissions. */
    static ObjectNode userType(ObjectNode type) {
        ObjectNode node = Backend.idName(type);
        node.set("permissions", type.path("permissions").isObject() ? type.get("permissions") : Backend.NODES.objectNode());
        return node;
    }

    /** Every permission any of the user types has, on when one of them has it on. */
    static ObjectNode abilities(List<Integer> typeIds) {
        ObjectNode abilities = Backend.NODES.objectNode();
        for (ObjectNode type : Backend.list(store().list("user_types"))) {
            for (Map.Entry<String, JsonNode> permission : iterable(type.path("permissions"))) {
                boolean on = typeIds.contains(type.path("id").asInt()) && permission.getValue().asBoolean(false);
                abilities.put(permission.getKey(), on || abilities.path(permission.getKey()).asBoolean(false));
            }
        }
        return abilities;
    }

    /** Whether one of the user's types has that permission on (abilities). */
    static boolean can(ObjectNode user, String ability) {
        return abilities(typeIdsOf(user)).path(ability).asBoolean(false);
    }

    /** The request's user, who must have that ability: 403 otherwise (the admin's endpoints). */
    static ObjectNode userWhoCan(Request request, String ability) {
        ObjectNode viewer = request.user();
        if (!can(viewer, ability)) {
            throw new Backend.ApiError(403, "This action is unauthorized.");
        }
        return viewer;
    }

    /** What viewer may do with user: see always, edit self or with the "user" ability, delete others then. */
    static ObjectNode permissionsOn(ObjectNode user, ObjectNode viewer) {
        boolean self = user.path("id").asInt() == viewer.path("id").asInt();
        boolean manager = can(viewer, "user");
        ObjectNode permissions = Backend.NODES.objectNode();
        permissions.put("view", true);
        permissions.put("edit", self || manager);
        permissions.put("delete", manager && !self);
        return permissions;
    }

    static List<Integer> typeIdsOf(ObjectNode user) {
        List<Integer> ids = new ArrayList<>();
        for (ObjectNode membership : Backend.list(user.get("memberships"))) {
            for (JsonNode id : membership.path("user_types")) {
                ids.add(id.asInt());
            }
        }
        return ids;
    }

    private static boolean has(JsonNode ids, int id) {
        for (JsonNode item : ids) {
            if (item.asInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static Iterable<Map.Entry<String, JsonNode>> iterable(JsonNode node) {
        return node::fields;
    }

    // endregion
}
