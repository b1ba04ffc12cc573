/* Stand-in for the site's REST back end: creating and editing groups (NewGroupActivity). POST api/groups
 * {name, description, type: "private" or "public"} makes a group whose creator is its owner, admin and
 * member; PATCH api/groups/{id} changes those three; POST api/groups/{id}/auto {units, units_falldown,
 * userTypes} adds to the group's automatic membership, and the same with "_method": "DELETE" {units,
 * userTypes} takes those away (the app sends the delete as a POST form); DELETE api/groups/{id}/image takes
 * the cover image away (UploadsApi's finalise puts an uploaded one in).
 *
 * Automatic membership is computed from the store: a seeded active user is a member when one of their
 * memberships is in one of the group's units (or under it, for a unit with "falldown") and, when the group
 * names user types, has one of them. The group record (GroupsApi's "groups" list) keeps {owner, auto
 * {units [{id, name, falldown}], userTypes [{id, name}]}, auto_members [user ids]} beside its members: the
 * users that came in automatically leave again when the units or types no longer take them. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashSet;
import java.util.Set;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class GroupEditApi {

    private GroupEditApi() {
    }

    static void register() {
        Backend.post("api/groups", GroupEditApi::create);
        Backend.patch("api/groups/{id}", GroupEditApi::edit);
        Backend.post("api/groups/{id}/auto", GroupEditApi::auto);
        Backend.delete("api/groups/{id}/image", GroupEditApi::deleteImage);
    }

    private static Store store() {
        return Backend.store();
    }

    /** 201 {"data": group}; 422 without a name. */
    private static Reply create(Request request) {
        ObjectNode user = request.user();
        JsonNode body = request.body();
        String name = name(body);
        int userId = user.path("id").asInt();
        ObjectNode group = store().list("groups").addObject();
        group.put("id", store().nextId("groups"));
        group.put("name", name);
        group.put("description", body.path("description").asText(""));
        group.put("private", "private".equals(body.path("type").asText()));
        group.putNull("image");
        group.putArray("members").add(userId);
        group.putArray("admins").add(userId);
        group.putArray("pending");
        group.put("owner", userId);
        ObjectNode auto = group.putObject("auto");
        auto.putArray("units");
        auto.putArray("userTypes");
        group.putArray("auto_members");
        group.put("updated_at", System.currentTimeMillis() / 1000);
        return Backend.json(201, data(render(group, userId)));
    }

    /** 204; 403 for one who is not the group's admin, 422 for an empty name. */
    private static Reply edit(Request request) {
        ObjectNode group = adminsGroup(request);
        JsonNode body = request.body();
        if (body.has("name")) {
            group.put("name", name(body));
        }
        if (body.has("description")) {
            group.put("description", body.path("description").asText(""));
        }
        if (body.hasNonNull("type")) {
            group.put("private", "private".equals(body.path("type").asText()));
        }
        group.put("updated_at", System.currentTimeMillis() / 1000);
        return Backend.noContent();
    }

    /**
     * Adds units (those of units_falldown with the units under them) and user types to the automatic
     * membership: 200 {"data": group}; with "_method": "DELETE" takes the listed ones away: 204. Either way
     * the automatic members are computed again. 422 for a unit or user type the site lacks.
     */
    private static Reply auto(Request request) {
        ObjectNode group = adminsGroup(request);
        JsonNode body = request.body();
        ObjectNode auto = group.path("auto").isObject() ? (ObjectNode) group.get("auto") : group.putObject("auto");
        ArrayNode units = auto.path("units").isArray() ? (ArrayNode) auto.get("units") : auto.putArray("units");
        ArrayNode userTypes = auto.path("userTypes").isArray() ? (ArrayNode) auto.get("userTypes") : auto.putArray("userTypes");
        boolean delete = "DELETE".equalsIgnoreCase(body.path("_method").asText());
        if (delete) {
            remove(units, body.path("units"));
            remove(userTypes, body.path("userTypes"));
        } else {
            for (JsonNode list : new JsonNode[] {body.path("units"), body.path("units_falldown")}) {
                for (JsonNode id : list) {
                    ObjectNode unit = store().unit(id.asInt());
                    if (unit == null) {
                        throw ApiError.invalid("units", "The selected unit is invalid.");
                    }
                    ObjectNode entry = entry(units, id.asInt());
                    if (entry == null) {
                        entry = units.addObject();
                        entry.setAll(Backend.idName(unit));
                    }
                    entry.put("falldown", contains(body.path("units_falldown"), id.asInt()));
                }
            }
            for (JsonNode id : body.path("userTypes")) {
                ObjectNode userType = store().userType(id.asInt());
                if (userType == null) {
                    throw ApiError.invalid("userTypes", "The selected user type is invalid.");
                }
                if (entry(userTypes, id.asInt()) == null) {
                    userTypes.add(Backend.idName(userType));
                }
            }
        }
        recomputeMembers(group);
        group.put("updated_at", System.currentTimeMillis() / 1000);
        return delete ? Backend.noContent() : Backend.data(render(group, request.user().path("id").asInt()));
    }

    /** 204, the group without its cover image; 403 for one who is not its admin. */
    private static Reply deleteImage(Request request) {
        ObjectNode group = adminsGroup(request);
        group.putNull("image");
        return Backend.noContent();
    }

    // region membership

    /** The members who came in by hand stay; the automatic ones are those the units and user types take now. */
    private static void recomputeMembers(ObjectNode group) {
        Set<Integer> before = ids(group.path("auto_members"));
        Set<Integer> manual = ids(group.path("members"));
        manual.removeAll(before);
        ArrayNode members = group.putArray("members");
        ArrayNode autoMembers = group.putArray("auto_members");
        manual.forEach(members::add);
        for (ObjectNode user : Backend.list(store().list("users"))) {
            int id = user.path("id").asInt();
            if (user.path("active").asBoolean(true) && !manual.contains(id) && matches(user, group.path("auto"))) {
                members.add(id);
                autoMembers.add(id);
            }
        }
    }

    /** Whether one of the user's memberships is in a unit of the group's (and of one of its user types). */
    private static boolean matches(ObjectNode user, JsonNode auto) {
        if (auto.path("units").size() == 0 && auto.path("userTypes").size() == 0) {
            return false;
        }
        for (JsonNode membership : user.path("memberships")) {
            boolean inUnit = auto.path("units").size() == 0;
            for (JsonNode unit : auto.path("units")) {
                inUnit |= within(membership.path("unit").asInt(), unit.path("id").asInt(), unit.path("falldown").asBoolean());
            }
            boolean ofType = auto.path("userTypes").size() == 0;
            for (JsonNode userType : auto.path("userTypes")) {
                ofType |= contains(membership.path("user_types"), userType.path("id").asInt());
            }
            if (inUnit && ofType) {
                return true;
            }
        }
        return false;
    }

    /** A unit is the wanted one, or (with falldown) one under it. */
    private static boolean within(int unitId, int wanted, boolean falldown) {
        if (!falldown) {
            return unitId == wanted;
        }
        for (ObjectNode unit = store().unit(unitId); unit != null; unit = UnitsApi.parent(unit)) {
            if (unit.path("id").asInt() == wanted) {
                return true;
            }
        }
        return false;
    }

    // endregion

    /** A created group in the app's Group model: as GroupsApi shows groups, with its automatic membership. */
    private static ObjectNode render(ObjectNode group, int viewerId) {
        ObjectNode node = GroupsApi.render(group, Backend.store().user(viewerId));
        node.set("auto", group.path("auto").deepCopy());
        return node;
    }

    /** The group of the path, for one of its admins or a site admin; 404 for no such group, 403 for others. */
    private static ObjectNode adminsGroup(Request request) {
        ObjectNode user = request.user();
        ObjectNode group = store().find("groups", request.intParam("id"));
        if (group == null) {
            throw new ApiError(404, "No such group: " + request.params.get("id"));
        }
        if (!GroupsApi.admin(group, user)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        return group;
    }

    private static String name(JsonNode body) {
        String name = body.path("name").asText("").trim();
        if (name.isEmpty()) {
            throw ApiError.invalid("name", "The name field is required.");
        }
        return name;
    }

    private static ObjectNode data(JsonNode group) {
        ObjectNode body = Backend.NODES.objectNode();
        body.set("data", group);
        return body;
    }

    private static ObjectNode entry(ArrayNode list, int id) {
        for (ObjectNode item : Backend.list(list)) {
            if (item.path("id").asInt() == id) {
                return item;
            }
        }
        return null;
    }

    private static void remove(ArrayNode list, JsonNode ids) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (contains(ids, list.get(i).path("id").asInt())) {
                list.remove(i);
            }
        }
    }

    private static Set<Integer> ids(JsonNode array) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonNode id : array) {
            ids.add(id.asInt());
        }
        return ids;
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
