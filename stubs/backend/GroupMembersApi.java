/* Stand-in for the site's REST back end: a group's members. GET api/groups/{id}/members?status=member|admin|
 * pending: the group's plain members (its "members" that are not among its "admins"), its admins or the users
 * waiting for approval, as the app's User model with their group "membership" ({auto}), by name, paged.
 * PATCH api/groups/{id}/members/{userId} {status: 1 member, 2 admin}: who may manage the group (its admins,
 * a site admin: GroupsApi.admin) approves a pending user or makes a member an admin and back. A group record
 * is GroupsApi's ({members, admins, pending [user ids]}). */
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

final class GroupMembersApi {

    static final int PER_PAGE = 25;

    private GroupMembersApi() {
    }

    static void register() {
        Backend.get("api/groups/{id}/members", GroupMembersApi::members);
        Backend.patch("api/groups/{id}/members/{userId}", GroupMembersApi::edit);
    }

    private static Reply members(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode group = group(request);
        String status = request.queryParam("status");
        JsonNode ids = "admin".equals(status) ? group.path("admins")
                : "pending".equals(status) ? group.path("pending") : group.path("members");
        List<ObjectNode> users = new ArrayList<>();
        for (JsonNode id : ids) {
            ObjectNode user = Backend.store().user(id.asInt());
            if (user == null || ("member".equals(status) && GroupsApi.has(group.path("admins"), id.asInt()))) {
                continue;
            }
            ObjectNode node = UsersApi.render(request, user, viewer);
            node.putObject("membership").put("auto", false);
            users.add(node);
        }
        users.sort(Comparator.comparing(user -> user.path("name").asText().toLowerCase()));
        return Backend.page(request, users, PER_PAGE);
    }

    /** Approves a pending user or changes a member's role; only who may manage the group. */
    private static Reply edit(Request request) {
        ObjectNode group = group(request);
        admin(request, group);
        int userId = request.intParam("userId");
        if (!GroupsApi.has(group.path("members"), userId) && !GroupsApi.has(group.path("pending"), userId)) {
            throw new ApiError(404, "No such member: " + userId);
        }
        int status = request.body().path("status").asInt();
        if (status != 1 && status != 2) {
            throw ApiError.invalid("status", "The selected status is invalid.");
        }
        remove(group, "pending", userId);
        add(group, "members", userId);
        if (status == 2) {
            add(group, "admins", userId);
        } else {
            remove(group, "admins", userId);
        }
        Sockets.groupMembers("GroupMemberEvent", group, userId);
        return Backend.noContent();
    }

    private static ObjectNode group(Request request) {
        ObjectNode group = Backend.store().find("groups", request.intParam("id"));
        if (group == null) {
            throw new ApiError(404, "No such group: " + request.params.get("id"));
        }
        return group;
    }

    /** 403 unless the viewer may manage the group (GroupsApi.admin: its admins, and a site admin). */
    private static void admin(Request request, ObjectNode group) {
        if (!GroupsApi.admin(group, request.user())) {
            throw new ApiError(403, "This action is unauthorized.");
        }
    }

    private static void add(ObjectNode group, String list, int userId) {
        if (!GroupsApi.has(group.path(list), userId)) {
            group.withArray(list).add(userId);
        }
    }

    private static void remove(ObjectNode group, String list, int userId) {
        ArrayNode ids = group.withArray(list);
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).asInt() == userId) {
                ids.remove(i);
            }
        }
    }
}
