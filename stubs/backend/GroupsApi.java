/* Stand-in for the site's REST back end: groups. GET api/groups (?mode=member: the groups the viewer is
 * a member of; ?mode=available: the others; ?sort=activity: the latest active first, else by name), paged.
 * GET api/groups/search/{query}: those of them (the same ?mode) whose name or description holds the query.
 * GET api/groups/{id}: one group (403 for who is not a member); DELETE api/groups/{id}: a group admin or a
 * site admin deletes it with its debates. POST api/groups/{id}/members {user}: the viewer joins (an open
 * group admits at once, a private one puts them in "pending"), or a group admin adds someone else;
 * DELETE api/groups/{id}/members/{userId}: the user leaves, or a group admin removes them.
 * The debates (content records with a "group", ContentApi renders them): GET api/groups/{id}/debates
 * (?sortBy=publish: newest published first, else the latest active first: published, edited or
 * commented), GET api/groups/{id}/search?query= (title or body holds it), both paged for members only;
 * POST api/groups/{id}/seen marks all of them seen by the viewer.
 * A group record of the store's "groups" list: {id, name, description, private, image, members,
 * admins, pending [user ids], updated_at}. render() is the group as the app's Group model reads it. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class GroupsApi {

    static final int PER_PAGE = 25;

    private GroupsApi() {
    }

    static void register() {
        Backend.get("api/groups", GroupsApi::groups);
        Backend.get("api/groups/search/{query}", GroupsApi::groups);
        Backend.get("api/groups/{id}", GroupsApi::single);
        Backend.delete("api/groups/{id}", GroupsApi::remove);
        Backend.post("api/groups/{id}/members", GroupsApi::join);
        Backend.delete("api/groups/{id}/members/{userId}", GroupsApi::leave);
        Backend.get("api/groups/{id}/debates", GroupsApi::debates);
        Backend.get("api/groups/{id}/search", GroupsApi::debates);
        Backend.post("api/groups/{id}/seen", GroupsApi::seen);
    }

    private static Reply groups(Request request) {
        ObjectNode viewer = request.user();
        String query = request.params.containsKey("query") ? request.params.get("query").toLowerCase() : null;
        int viewerId = viewer.path("id").asInt();
        boolean members = !"available".equals(request.queryParam("mode"));
        List<ObjectNode> groups = new ArrayList<>();
        for (ObjectNode group : Backend.list(Backend.store().list("groups"))) {
            if (has(group.path("members"), viewerId) == members && (query == null
                    || (group.path("name").asText() + " " + group.path("description").asText()).toLowerCase().contains(query))) {
                groups.add(group);
            }
        }
        if ("activity".equals(request.queryParam("sort"))) {
            groups.sort(Comparator.comparingLong(GroupsApi::activity).reversed());
        } else {
            groups.sort(Comparator.comparing(group -> group.path("name").asText().toLowerCase()));
        }
        List<ObjectNode> rendered = new ArrayList<>();
        for (ObjectNode group : groups) {
            rendered.add(render(group, viewer));
        }
        return Backend.page(request, rendered, PER_PAGE);
    }

    private static Reply single(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode group = group(request);
        member(group, viewer);
        return Backend.data(render(group, viewer));
    }

    private static Reply remove(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode group = group(request);
        if (!admin(group, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        int id = group.path("id").asInt();
        removeWhere(Backend.store().list("groups"), record -> record.path("id").asInt() == id);
        removeWhere(Backend.store().list("content"), record -> groupOf(record) == id);
        return Backend.noContent();
    }

    /** The viewer joins (the body names themself), or a group admin adds the user the body names. */
    private static Reply join(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode group = group(request);
        int viewerId = viewer.path("id").asInt();
        int userId = request.body().path("user").asInt(viewerId);
        if (Backend.store().user(userId) == null) {
            throw ApiError.invalid("user", "The selected user is invalid.");
        }
        if (userId != viewerId && !admin(group, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        if (has(group.path("members"), userId)) {
            return Backend.noContent();
        }
        if (userId == viewerId && group.path("private").asBoolean(false)) {
            add(group, "pending", userId);
        } else {
            drop(group, "pending", userId);
            add(group, "members", userId);
        }
        Sockets.groupMembers("GroupMemberEvent", group, userId);
        return Backend.noContent();
    }

    /** The user leaves (themself), or a group admin removes them: out of members, admins and pending. */
    private static Reply leave(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode group = group(request);
        int userId = request.intParam("userId");
        if (userId != viewer.path("id").asInt() && !admin(group, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        drop(group, "members", userId);
        drop(group, "admins", userId);
        drop(group, "pending", userId);
        Sockets.groupMembers("GroupMemberEvent", group, userId);
        return Backend.noContent();
    }

    private static Reply debates(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode group = group(request);
        member(group, viewer);
        String query = request.path.endsWith("/search") ? String.valueOf(request.queryParam("query")).toLowerCase() : null;
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode content : debatesOf(group)) {
            if (ContentApi.visible(content, viewer) && (query == null
                    || (content.path("title").asText() + " " + content.path("body").asText()).toLowerCase().contains(query))) {
                items.add(content);
            }
        }
        boolean byPublish = "publish".equals(request.queryParam("sortBy"));
        items.sort(Comparator.comparingLong((ObjectNode content) -> byPublish ? published(content) : debateActivity(content))
                .thenComparingInt(content -> content.path("id").asInt())
                .reversed());
        return ContentApi.page(request, items, viewer, PER_PAGE);
    }

    private static Reply seen(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode group = group(request);
        member(group, viewer);
        for (ObjectNode content : debatesOf(group)) {
            if (!content.path("seen_by").isArray()) {
                content.putArray("seen_by");
            }
            add(content, "seen_by", viewer.path("id").asInt());
        }
        return Backend.noContent();
    }

    /**
     * A group in the app's Group model shape as the viewer sees it: counts, the viewer's membership and
     * permissions (member "true", "pending" or "false"; edit and delete for group admins and site admins)
     * and the unread dot (interaction.unseen: the group's debates the viewer has not seen).
     */
    static ObjectNode render(ObjectNode group, ObjectNode viewer) {
        int viewerId = viewer.path("id").asInt();
        boolean member = has(group.path("members"), viewerId);
        boolean pending = has(group.path("pending"), viewerId);
        ObjectNode node = Backend.idName(group);
        node.put("content_type", "group");
        node.put("description", group.path("description").asText(""));
        node.put("type", group.path("private").asBoolean(false) ? "private" : "open");
        node.set("image", group.hasNonNull("image") ? group.get("image").deepCopy() : Backend.NODES.nullNode());
        ObjectNode stats = node.putObject("stats");
        stats.put("active", group.path("members").size());
        stats.put("pending", group.path("pending").size());
        ObjectNode membership = node.putObject("membership");
        membership.put("auto", false);
        membership.put("status", has(group.path("admins"), viewerId) ? "admin"
                : member ? "member" : pending ? "pending" : "none");
        ObjectNode permissions = node.putObject("permissions");
        permissions.put("member", member ? "true" : pending ? "pending" : "false");
        permissions.put("view", member);
        permissions.put("add", member);
        permissions.put("edit", admin(group, viewer));
        permissions.put("delete", admin(group, viewer));
        int unseen = 0;
        if (member) {
            for (ObjectNode content : debatesOf(group)) {
                if (content.path("author").path("id").asInt() != viewerId && !has(content.path("seen_by"), viewerId)
                        && content.path("publish").path("status").asBoolean(true)) {
                    unseen++;
                }
            }
        }
        node.putObject("interaction").put("unseen", unseen);
        node.putObject("user_stats").put("unseen", unseen);
        return node;
    }

    static boolean has(JsonNode ids, int id) {
        for (JsonNode member : ids) {
            if (member.asInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** A group admin, or a site admin (a user whose user types grant every permission). */
    static boolean admin(ObjectNode group, ObjectNode viewer) {
        if (has(group.path("admins"), viewer.path("id").asInt())) {
            return true;
        }
        JsonNode abilities = UsersApi.abilities(UsersApi.typeIdsOf(viewer));
        boolean all = abilities.size() > 0;
        for (JsonNode on : abilities) {
            all &= on.asBoolean(false);
        }
        return all;
    }

    private static ObjectNode group(Request request) {
        ObjectNode group = Backend.store().find("groups", request.intParam("id"));
        if (group == null) {
            throw new ApiError(404, "No such group.");
        }
        return group;
    }

    /** 403 for who is not a member of the group. */
    private static void member(ObjectNode group, ObjectNode viewer) {
        if (!has(group.path("members"), viewer.path("id").asInt())) {
            throw new ApiError(403, "This action is unauthorized.");
        }
    }

    /** The content records in a group. */
    private static List<ObjectNode> debatesOf(ObjectNode group) {
        List<ObjectNode> items = new ArrayList<>();
        int id = group.path("id").asInt();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            if (groupOf(content) == id) {
                items.add(content);
            }
        }
        return items;
    }

    private static int groupOf(JsonNode content) {
        JsonNode group = content.path("group").isObject() ? content.path("group").path("id") : content.path("group");
        return group.isMissingNode() || group.isNull() ? Integer.MIN_VALUE : group.asInt();
    }

    /** A group's last activity: its own, or its latest debate's. */
    private static long activity(ObjectNode group) {
        long latest = group.path("updated_at").asLong();
        for (ObjectNode content : debatesOf(group)) {
            latest = Math.max(latest, debateActivity(content));
        }
        return latest;
    }

    /** A debate's last activity: published, edited or commented. */
    private static long debateActivity(ObjectNode content) {
        long latest = Math.max(content.path("updated_at").asLong(), published(content));
        int id = content.path("id").asInt();
        for (ObjectNode comment : Backend.list(Backend.store().list("comments"))) {
            if (comment.path("content").asInt() == id) {
                latest = Math.max(latest, comment.path("created_at").asLong());
            }
        }
        return latest;
    }

    private static long published(ObjectNode content) {
        JsonNode at = content.path("publish").path("published_at");
        return at.isNumber() ? at.asLong() : content.path("date").asLong();
    }

    private static void add(ObjectNode record, String list, int id) {
        ArrayNode ids = record.path(list).isArray() ? (ArrayNode) record.get(list) : record.putArray(list);
        if (!has(ids, id)) {
            ids.add(id);
        }
    }

    private static void drop(ObjectNode record, String list, int id) {
        if (record.path(list).isArray()) {
            removeWhere((ArrayNode) record.get(list), item -> item.asInt() == id);
        }
    }

    private static void removeWhere(ArrayNode list, java.util.function.Predicate<JsonNode> test) {
        for (Iterator<JsonNode> it = list.iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
            }
        }
    }
}
