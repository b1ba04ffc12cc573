/* Stand-in for the site's REST back end: comments on posts, debates and events. GET
 * api/content/{id}/comments (a content's comments, oldest first, each with its replies' count and latest
 * reply), POST api/content/{id}/comments and POST api/comments/{id}/reply (write one: {comment,
 * fileCount, guid}; its files follow through UploadsApi), GET api/comments/{id}/replies, PATCH
 * api/comments/{id} ({comment, fileCount}) and DELETE api/comments/{id} (the author's own; a comment
 * goes with its replies), DELETE api/comments/{id}/files/{fileId}; and GET api/users/search (?keyword,
 * ?start: names that begin with it, ?limit, ?content: only those who may see that content), the people
 * the app offers after "@".
 *
 * Records are the store's "comments": {id, content, parent (null, or the comment replied to), author
 * (user id), body, created_at, updated_at, liked_by [user ids], files [File model], mentions [user ids:
 * each user whose "@First Last" the body holds]}. ContentApi.render counts them and shows the latest. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class CommentsApi {

    private CommentsApi() {
    }

    static void register() {
        Backend.get("api/content/{id}/comments", CommentsApi::list);
        Backend.post("api/content/{id}/comments", CommentsApi::create);
        Backend.post("api/comments/{id}/reply", CommentsApi::reply);
        Backend.get("api/comments/{id}/replies", CommentsApi::replies);
        Backend.patch("api/comments/{id}", CommentsApi::edit);
        Backend.delete("api/comments/{id}", CommentsApi::delete);
        Backend.delete("api/comments/{id}/files/{fileId}", CommentsApi::deleteFile);
        Backend.get("api/users/search", CommentsApi::searchUsers);
    }

    private static Store store() {
        return Backend.store();
    }

    /** {"data": [comment...]}: the content's comments, oldest first; 404 for a content the viewer can't see. */
    private static Reply list(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode content = content(request.intParam("id"), viewer);
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode comment : ContentApi.comments(content.path("id").asInt(), null)) {
            data.add(render(request, comment, viewer, true));
        }
        return Backend.data(data);
    }

    /** 201 {"data": comment}; 403 when the content takes no comments, 422 for neither text nor files. */
    private static Reply create(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode content = content(request.intParam("id"), viewer);
        if (!content.path("allow_comments").asBoolean(true)) {
            throw new ApiError(403, "Comments are turned off.");
        }
        ObjectNode comment = write(request, viewer, content.path("id").asInt(), null);
        Sockets.comment("CommentCreatedEvent", "created", comment, content);
        return Backend.json(201, data(render(request, comment, viewer, true)));
    }

    /** 201 {"data": reply}: a reply to a reply goes under the comment the thread begins with. */
    private static Reply reply(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode to = comment(request, viewer);
        JsonNode parent = to.path("parent");
        int threadId = parent.isNull() || parent.isMissingNode() || parent.asInt() == 0 ? to.path("id").asInt() : parent.asInt();
        ObjectNode reply = write(request, viewer, to.path("content").asInt(), threadId);
        Sockets.comment("CommentCreatedEvent", "created", reply, store().find("content", to.path("content").asInt()));
        return Backend.json(201, data(render(request, reply, viewer, false)));
    }

    private static Reply replies(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode comment = comment(request, viewer);
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode reply : ContentApi.comments(comment.path("content").asInt(), comment.path("id").asInt())) {
            data.add(render(request, reply, viewer, false));
        }
        return Backend.data(data);
    }

    /** The author's new text (none: an empty one, when the comment keeps files or gets some); 204. */
    private static Reply edit(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode comment = own(request, viewer);
        String body = request.body().path("comment").asText("").trim();
        if (body.isEmpty() && comment.path("files").size() == 0 && request.body().path("fileCount").asInt(0) == 0) {
            throw ApiError.invalid("comment", "The comment field is required.");
        }
        comment.put("body", body);
        comment.put("updated_at", System.currentTimeMillis() / 1000);
        comment.set("mentions", mentions(body));
        Sockets.comment("CommentUpdatedEvent", "updated", comment, store().find("content", comment.path("content").asInt()));
        return Backend.noContent();
    }

    /** The author deletes their comment, and its replies with it; 204. */
    private static Reply delete(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode comment = own(request, viewer);
        int id = comment.path("id").asInt();
        Sockets.comment("CommentDeletedEvent", "deleted", comment, store().find("content", comment.path("content").asInt()));
        ArrayNode all = store().list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonNode item = all.get(i);
            if (item.path("id").asInt() == id || (!item.path("parent").isNull() && item.path("parent").asInt() == id)) {
                all.remove(i);
            }
        }
        return Backend.noContent();
    }

    /** The author takes one file off their comment; 204, 404 for a file the comment does not have. */
    private static Reply deleteFile(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode comment = own(request, viewer);
        int fileId = request.intParam("fileId");
        ArrayNode files = comment.path("files").isArray() ? (ArrayNode) comment.get("files") : comment.putArray("files");
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).path("id").asInt() == fileId) {
                files.remove(i);
                return Backend.noContent();
            }
        }
        throw new ApiError(404, "No such file.");
    }

    /**
     * The active users other than the viewer whose first name, last name or full name begins with ?keyword
     * (contains it, without ?start), by first name; with ?content only those who may see that content.
     */
    private static Reply searchUsers(Request request) {
        ObjectNode viewer = request.user();
        String keyword = request.queryParam("keyword") == null ? "" : request.queryParam("keyword").trim().toLowerCase(Locale.ROOT);
        boolean start = request.queryParam("start") == null || !"false".equals(request.queryParam("start"));
        int contentId = request.queryInt("content", 0);
        ObjectNode content = contentId == 0 ? null : store().find("content", contentId);
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode user : Backend.list(store().list("users"))) {
            if (!user.path("active").asBoolean(true) || user.path("id").asInt() == viewer.path("id").asInt()
                    || (content != null && !ContentApi.visible(content, user))) {
                continue;
            }
            String first = user.path("first_name").asText("").toLowerCase(Locale.ROOT);
            String last = user.path("last_name").asText("").toLowerCase(Locale.ROOT);
            String full = (first + " " + last).trim();
            boolean match = start
                    ? first.startsWith(keyword) || last.startsWith(keyword) || full.startsWith(keyword)
                    : full.contains(keyword);
            if (match) {
                found.add(user);
            }
        }
        found.sort(Comparator.comparing(user -> user.path("first_name").asText().toLowerCase(Locale.ROOT)));
        List<ObjectNode> users = new ArrayList<>();
        for (ObjectNode user : found) {
            users.add(UsersApi.render(request, user, viewer));
        }
        return Backend.page(request, users, 10);
    }

    // region records

    /** A new comment (or reply) from the body's "comment"; 422 when it has neither text nor files to come. */
    private static ObjectNode write(Request request, ObjectNode author, int contentId, Integer parent) {
        String body = request.body().path("comment").asText("").trim();
        if (body.isEmpty() && request.body().path("fileCount").asInt(0) == 0) {
            throw ApiError.invalid("comment", "The comment field is required.");
        }
        long now = System.currentTimeMillis() / 1000;
        int id = store().nextId("comments");
        ObjectNode comment = store().list("comments").addObject();
        comment.put("id", id);
        comment.put("content", contentId);
        if (parent == null) {
            comment.putNull("parent");
        } else {
            comment.put("parent", parent);
        }
        comment.put("author", author.path("id").asInt());
        comment.put("body", body);
        comment.put("created_at", now);
        comment.put("updated_at", now);
        comment.putArray("liked_by");
        comment.putArray("files");
        comment.set("mentions", mentions(body));
        return comment;
    }

    /** The ids of the active users whose "@First Last" the text holds. */
    private static ArrayNode mentions(String body) {
        ArrayNode ids = Backend.NODES.arrayNode();
        for (ObjectNode user : Backend.list(store().list("users"))) {
            String name = (user.path("first_name").asText("") + " " + user.path("last_name").asText("")).trim();
            if (user.path("active").asBoolean(true) && !name.isEmpty() && body.contains("@" + name)) {
                ids.add(user.path("id").asInt());
            }
        }
        return ids;
    }

    /** A content the viewer may see; 404 otherwise. */
    private static ObjectNode content(int id, ObjectNode viewer) {
        ObjectNode content = store().find("content", id);
        if (content == null || !ContentApi.visible(content, viewer)) {
            throw new ApiError(404, "No such content.");
        }
        return content;
    }

    /** The comment of the path's {id}, on a content the viewer may see; 404 otherwise. */
    private static ObjectNode comment(Request request, ObjectNode viewer) {
        ObjectNode comment = store().find("comments", request.intParam("id"));
        if (comment == null) {
            throw new ApiError(404, "No such comment.");
        }
        content(comment.path("content").asInt(), viewer);
        return comment;
    }

    /** The viewer's own comment of the path's {id}; 403 for someone else's. */
    private static ObjectNode own(Request request, ObjectNode viewer) {
        ObjectNode comment = comment(request, viewer);
        if (comment.path("author").asInt() != viewer.path("id").asInt()) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        return comment;
    }

    // endregion

    // region views

    /**
     * A comment in the app's Comment model shape as the viewer sees it: author, body, publish dates, files,
     * mentions (users), stats, interaction, permissions (the author's own), and for a comment (not a
     * reply) its replies' count and latest.
     */
    static ObjectNode render(Request request, ObjectNode record, ObjectNode viewer, boolean withReplies) {
        int viewerId = viewer.path("id").asInt();
        int authorId = record.path("author").asInt();
        ObjectNode node = Backend.NODES.objectNode();
        node.set("id", record.get("id"));
        node.put("body", record.path("body").asText(""));
        ObjectNode author = ContentApi.author(request, authorId);
        node.set("author", author == null ? Backend.NODES.nullNode() : author);
        ObjectNode publish = node.putObject("publish");
        publish.put("status", true);
        publish.put("created_at", record.path("created_at").asLong());
        publish.put("published_at", record.path("created_at").asLong());
        publish.put("updated_at", record.path("updated_at").asLong(record.path("created_at").asLong()));
        node.set("files", record.path("files").isArray() ? record.get("files").deepCopy() : Backend.NODES.arrayNode());
        ArrayNode mentions = node.putArray("mentions");
        for (JsonNode id : record.path("mentions")) {
            ObjectNode user = ContentApi.author(request, id.asInt());
            if (user != null) {
                mentions.add(user);
            }
        }
        node.put("is_new", false);
        List<ObjectNode> replies = withReplies
                ? ContentApi.comments(record.path("content").asInt(), record.path("id").asInt()) : new ArrayList<>();
        int likes = 0;
        boolean liked = false;
        for (JsonNode id : record.path("liked_by")) {
            likes++;
            liked |= id.asInt() == viewerId;
        }
        ObjectNode stats = node.putObject("stats");
        stats.put("likes", String.valueOf(likes));
        stats.put("replies", replies.size());
        node.putObject("interaction").put("liked", liked);
        ObjectNode permissions = node.putObject("permissions");
        permissions.put("edit", authorId == viewerId);
        permissions.put("delete", authorId == viewerId);
        if (withReplies) {
            ObjectNode repliesNode = node.putObject("replies");
            repliesNode.put("count", replies.size());
            repliesNode.put("replies", 0);
            repliesNode.put("enabled", true);
            if (replies.isEmpty()) {
                repliesNode.putNull("latest");
            } else {
                repliesNode.set("latest", render(request, replies.get(replies.size() - 1), viewer, false));
            }
        }
        return node;
    }

    private static ObjectNode data(JsonNode node) {
        ObjectNode body = Backend.NODES.objectNode();
        body.set("data", node);
        return body;
    }

    // endregion
}
