/* Stand-in for the site's REST back end: groups. GET api/groups (?mode=member: the groups the viewer is
 * a member of; ?mode=available: the others; ?sort=activity: the latest active first, else by name), paged.
 * GET api/groups/search/{query}: those of them (the same ?mode) whose name or description holds the query.
 * A group record of the store's "groups" list: {id, name, description, private, image, members,
 * admins, pending [user ids], updated_at}. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class GroupsApi {

    static final int PER_PAGE = 25;

    private GroupsApi() {
    }

    static void register() {
        Backend.get("api/groups", GroupsApi::groups);
        Backend.get("api/groups/search/{query}", GroupsApi::groups);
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
            groups.sort(Comparator.comparingLong((ObjectNode group) -> group.path("updated_at").asLong()).reversed());
        } else {
            groups.sort(Comparator.comparing(group -> group.path("name").asText().toLowerCase()));
        }
        List<ObjectNode> rendered = new ArrayList<>();
        for (ObjectNode group : groups) {
            rendered.add(render(group, viewerId));
        }
        return Backend.page(request, rendered, PER_PAGE);
    }

    /** A group in the app's Group model shape, with its member counts and the viewer's membership. */
    static ObjectNode render(ObjectNode group, int viewerId) {
        ObjectNode node = Backend.idName(group);
        node.put("description", group.path("description").asText(""));
        node.put("type", group.path("private").asBoolean(false) ? "private" : "open");
        node.set("image", group.hasNonNull("image") ? group.get("image").deepCopy() : Backend.NODES.nullNode());
        ObjectNode stats = node.putObject("stats");
        stats.put("active", group.path("members").size());
        stats.put("pending", group.path("pending").size());
        ObjectNode membership = node.putObject("membership");
        membership.put("status", has(group.path("admins"), viewerId) ? "admin"
                : has(group.path("members"), viewerId) ? "member"
                : has(group.path("pending"), viewerId) ? "pending" : "none");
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
}
