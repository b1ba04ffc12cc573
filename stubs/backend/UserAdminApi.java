/* Stand-in for the site's REST back end: one person and the admin's work on users. GET api/users/{userId}
 * (a user, as UsersApi renders it for the viewer). The rest needs the "user" ability (a user type with
 * it on, see UsersApi.permissionsOn): POST api/users {first_name, last_name, email, unit, department,
 * userTypes, title, settings} creates a user (first name and e-mail required, the e-mail unused) with that
 * membership; PATCH api/users/{id} changes the fields the profile form sends (a user may edit self);
 * DELETE api/users/{id}; GET api/users/{id}/units (the user's member_units), POST api/users/{id}/units
 * {unit, department, userTypes}, PATCH and DELETE api/users/{id}/units/{unitId} edit the user's
 * memberships (store: the user record's "memberships"); POST api/users/welcome {users: [ids]} sends each
 * the welcome mail (store "mails"). GET api/units/{unitId}/departments: a unit's departments (the department
 * picker of the new user form and of a membership). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class UserAdminApi {

    /** The fields of a user record that PATCH api/users/{id} may change. */
    private static final String[] EDITABLE = {
        "first_name", "last_name", "title", "email", "phone", "alt_phone", "country", "quote", "description"
    };

    private UserAdminApi() {
    }

    static void register() {
        Backend.get("api/users/{userId}", UserAdminApi::user);
        Backend.post("api/users", UserAdminApi::create);
        Backend.patch("api/users/{userId}", UserAdminApi::edit);
        Backend.delete("api/users/{userId}", UserAdminApi::delete);
        Backend.get("api/users/{userId}/units", UserAdminApi::memberships);
        Backend.post("api/users/{userId}/units", UserAdminApi::addMembership);
        Backend.patch("api/users/{userId}/units/{unitId}", UserAdminApi::editMembership);
        Backend.delete("api/users/{userId}/units/{unitId}", UserAdminApi::deleteMembership);
        Backend.post("api/users/welcome", UserAdminApi::welcome);
        Backend.get("api/units/{unitId}/departments", UserAdminApi::departments);
    }

    private static Store store() {
        return Backend.store();
    }

    private static Reply user(Request request) {
        ObjectNode viewer = request.user();
        return Backend.data(UsersApi.render(request, user(request.intParam("userId")), viewer));
    }

    private static Reply create(Request request) {
        UsersApi.userWhoCan(request, "user");
        JsonNode body = request.body();
        String email = body.path("email").asText("").trim();
        if (body.path("first_name").asText("").trim().isEmpty()) {
            throw ApiError.invalid("first_name", "The first name is required.");
        }
        if (email.isEmpty()) {
            throw ApiError.invalid("email", "The e-mail is required.");
        }
        if (store().userByEmail(email) != null) {
            throw ApiError.invalid("email", "The e-mail is already taken.");
        }
        ObjectNode user = store().list("users").addObject();
        user.put("id", store().nextId("users"));
        user.put("first_name", body.path("first_name").asText());
        user.put("last_name", body.path("last_name").asText(""));
        user.put("title", body.path("title").asText(""));
        user.put("email", email);
        user.put("phone", "");
        user.put("alt_phone", "");
        user.put("active", true);
        user.put("policy_accept", false);
        user.putArray("memberships").add(membership(body));
        user.putArray("specialties");
        ObjectNode settings = user.putObject("settings");
        settings.put("language", body.path("settings").path("language").asText("en"));
        if (body.path("settings").path("welcome").asBoolean(false)) {
            sendWelcome(user);
        }
        return Backend.json(201, Backend.NODES.objectNode().set("data", UsersApi.render(request, user, request.user())));
    }

    private static Reply edit(Request request) {
        ObjectNode user = editable(request);
        JsonNode body = request.body();
        for (String field : EDITABLE) {
            if (body.has(field)) {
                user.set(field, body.get(field));
            }
        }
        if (body.path("settings").isObject()) {
            ObjectNode settings = user.path("settings").isObject() ? (ObjectNode) user.get("settings") : user.putObject("settings");
            settings.setAll((ObjectNode) body.get("settings"));
        }
        return Backend.noContent();
    }

    private static Reply delete(Request request) {
        ObjectNode viewer = UsersApi.userWhoCan(request, "user");
        ObjectNode user = user(request.intParam("userId"));
        if (user.path("id").asInt() == viewer.path("id").asInt()) {
            throw new ApiError(403, "You can't delete yourself.");
        }
        ArrayNode users = store().list("users");
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i) == user) {
                users.remove(i);
                break;
            }
        }
        return Backend.noContent();
    }

    // region memberships

    private static Reply memberships(Request request) {
        ObjectNode viewer = request.user();
        return Backend.data(UsersApi.render(request, user(request.intParam("userId")), viewer).get("member_units"));
    }

    private static Reply addMembership(Request request) {
        ObjectNode user = managed(request);
        ObjectNode membership = membership(request.body());
        if (find(user, membership.path("unit").asInt()) != null) {
            throw ApiError.invalid("unit", "The user is already a member of that unit.");
        }
        ((ArrayNode) user.get("memberships")).add(membership);
        return Backend.noContent();
    }

    private static Reply editMembership(Request request) {
        ObjectNode user = managed(request);
        ObjectNode membership = find(user, request.intParam("unitId"));
        if (membership == null) {
            throw new ApiError(404, "No such membership.");
        }
        membership.setAll(membership(request.body()));
        return Backend.noContent();
    }

    private static Reply deleteMembership(Request request) {
        ObjectNode user = managed(request);
        Iterator<JsonNode> memberships = user.get("memberships").elements();
        while (memberships.hasNext()) {
            if (memberships.next().path("unit").asInt() == request.intParam("unitId")) {
                memberships.remove();
                return Backend.noContent();
            }
        }
        throw new ApiError(404, "No such membership.");
    }

    /** A membership record {unit, department, user_types} from the app's {unit, department, userTypes}. */
    private static ObjectNode membership(JsonNode body) {
        ObjectNode unit = store().unit(body.path("unit").asInt());
        if (unit == null) {
            throw ApiError.invalid("unit", "The unit is required.");
        }
        ObjectNode membership = Backend.NODES.objectNode();
        membership.put("unit", unit.path("id").asInt());
        membership.put("department", body.path("department").asInt(0));
        ArrayNode types = membership.putArray("user_types");
        for (JsonNode id : body.path("userTypes")) {
            types.add(id.asInt());
        }
        return membership;
    }

    private static ObjectNode find(ObjectNode user, int unitId) {
        for (ObjectNode membership : Backend.list(user.get("memberships"))) {
            if (membership.path("unit").asInt() == unitId) {
                return membership;
            }
        }
        return null;
    }

    /** The unit's departments [{id, name}], as the unit record holds them. */
    private static Reply departments(Request request) {
        ObjectNode unit = store().unit(request.intParam("unitId"));
        if (unit == null) {
            throw new ApiError(404, "No such unit.");
        }
        ArrayNode departments = Backend.NODES.arrayNode();
        for (JsonNode department : unit.path("departments")) {
            departments.add(Backend.idName(department));
        }
        return Backend.data(departments);
    }

    // endregion

    private static Reply welcome(Request request) {
        UsersApi.userWhoCan(request, "user");
        for (JsonNode id : request.body().path("users")) {
            sendWelcome(user(id.asInt()));
        }
        return Backend.noContent();
    }

    private static void sendWelcome(ObjectNode user) {
        store().send("mails", user.path("email").asText(), "Welcome to Bradanix, " + user.path("first_name").asText()
                + "! You sign in with " + user.path("email").asText() + ".");
    }

    private static ObjectNode user(int id) {
        ObjectNode user = store().user(id);
        if (user == null) {
            throw new ApiError(404, "No such user: " + id);
        }
        if (!user.has("memberships")) {
            user.putArray("memberships");
        }
        return user;
    }

    /** The user of the path, whom the viewer manages. */
    private static ObjectNode managed(Request request) {
        UsersApi.userWhoCan(request, "user");
        return user(request.intParam("userId"));
    }

    /** The user of the path, whom the viewer may edit (self, or with the "user" ability). */
    private static ObjectNode editable(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode user = user(request.intParam("userId"));
        if (!UsersApi.permissionsOn(user, viewer).path("edit").asBoolean(false)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        return user;
    }
}
