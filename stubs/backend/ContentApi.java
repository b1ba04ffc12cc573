/* Stand-in for the site's REST back end: posts, debates and events. POST api/content (create one from
 * the body CreateNewContentActivity sends: content_type, title, body, owner_unit, visibility {units,
 * units_falldown, userTypes}, group, sharing {shares [user ids]}, publish, event), PATCH api/content/{id}
 * (its author or an admin edits it: the same fields but the type; 204), GET api/content/{id}, DELETE api/content/{id} (with
 * its comments) and POST api/content/{id}/republish (published again now: new to everyone but its
 * author); the viewer's marks: POST api/content/{id}/seen, POST|DELETE api/content/{id}/like,
 * POST|DELETE api/content/{id}/bookmark, POST api/content/{id}/read, POST|DELETE api/comments/{id}/like,
 * and the answer to an event: POST (accept) | DELETE (decline) api/events/{id}/participants. Who marked
 * a record (UserAction {user, timestamp}): GET api/content/{id}/like, GET api/content/{id}/seen (not its
 * author), GET api/content/{id}/read (everyone it is for, the timestamp null for who has not read it yet)
 * and GET api/comments/{id}/like.
 *
 * Records go into the store's "content" list, where the feed (FeedApi) finds them:
 *   {id, content_type, title, body, date, updated_at, show_in_feed, important, author {id, ...},
 *    visibility, units, userTypes, group (a group id or {id, name}), sharing {shares [user ids]: users it
 *    is shared with one by one, who see it too; an event's invitees}, publish {status, publish_on,
 *    unpublish_on, published_at, created_at, updated_at}, event {dates, all_day, location, rrule,
 *    participation {enabled, users [invited user ids], answers {user id: 1 accepted | 2 declined}}},
 *    files [], allow_comments, confirm {enabled},
 *    seen_by (as BadgesApi reads it), liked_by, read_by, bookmarked_by [user ids],
 *    marked_at {list name: {user id: when}} (kept from the marks made here; the seed's marks without one
 *    count from the record's date)}
 * and their comments into the store's "comments" list:
 *   {id, content, parent (null, or the comment replied to), author (user id), body, created_at, liked_by,
 *    marked_at}.
 * render() answers a record in the app's Content model shape as a viewer sees it, computed from the store:
 * the author (name, title, unit, avatar), the group, comments {enabled, count, replies, latest with its
 * latest reply}, stats {likes, liked, seen, reads}, interaction {seen, liked, read, bookmarked}, confirm
 * {enabled, reads, total}, the event's participation {enabled, accepted, rejected, invited, rsvp,
 * participants} and the viewer's permissions {view, edit, delete}: edit and delete for its author and for
 * an admin (a user whose user types grant every permission), and a debate's also for its group's admins. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class ContentApi {

    /** The viewer lists of a record: kept in the store, answered as counts and the viewer's own marks. */
    private static final String[] MARKS = {"seen_by", "liked_by", "read_by", "bookmarked_by"};

    private ContentApi() {
    }

    static void register() {
        Backend.post("api/content", ContentApi::create);
        Backend.get("api/content/{id}", ContentApi::single);
        Backend.patch("api/content/{id}", ContentApi::edit);
        Backend.post("api/content/{id}/seen", request -> mark(request, "seen_by", true));
        Backend.post("api/content/{id}/like", request -> mark(request, "liked_by", true));
        Backend.delete("api/content/{id}/like", request -> mark(request, "liked_by", false));
        Backend.post("api/content/{id}/bookmark", request -> mark(request, "bookmarked_by", true));
        Backend.delete("api/content/{id}/bookmark", request -> mark(request, "bookmarked_by", false));
        Backend.post("api/content/{id}/read", request -> mark(request, "read_by", true));
        Backend.delete("api/content/{id}", ContentApi::remove);
        Backend.post("api/content/{id}/republish", ContentApi::republish);
        Backend.get("api/content/{id}/like", request -> who(request, "liked_by", false));
        Backend.get("api/content/{id}/seen", request -> who(request, "seen_by", true));
        Backend.get("api/content/{id}/read", ContentApi::readers);
        Backend.post("api/comments/{id}/like", request -> likeComment(request, true));
        Backend.delete("api/comments/{id}/like", request -> likeComment(request, false));
        Backend.get("api/comments/{id}/like", ContentApi::commentLikers);
        Backend.post("api/events/{id}/participants", request -> answer(request, 1));
        Backend.delete("api/events/{id}/participants", request -> answer(request, 2));
    }

    private static Store store() {
        return Backend.store();
    }

    /**
     * 201 {"data": content}; 422 for an unknown type or a post with neither title nor text. A post to a group
     * that names no type (what the share screen sends) is a debate, the group's kind of post.
     */
    private static Reply create(Request request) {
        ObjectNode author = request.user();
        JsonNode body = request.body();
        String type = body.path("content_type").asText(body.hasNonNull("group") ? "debate" : "");
        if (!Arrays.asList("news", "debate", "event").contains(type)) {
            throw ApiError.invalid("content_type", "The selected content type is invalid.");
        }
        if (body.path("title").asText().trim().isEmpty() && body.path("body").asText().trim().isEmpty()) {
            throw ApiError.invalid("title", "A title or a text is required.");
        }
        JsonNode event = Recurrence.withOccurrences(body.path("event"));
        Store store = store();
        long now = System.currentTimeMillis() / 1000;
        ObjectNode content = store.list("content").addObject();
        content.put("id", store.nextId("content"));
        content.put("content_type", type);
        content.put("title", body.path("title").asText());
        content.put("body", body.path("body").asText());
        content.put("updated_at", now);
        content.put("date", now);
        content.put("show_in_feed", true);
        content.put("important", false);
        ObjectNode writer = Backend.idName(author);
        writer.put("title", author.path("title").asText());
        content.set("author", writer);

        ObjectNode visibility = content.putObject("visibility");
        ArrayNode units = visibility.putArray("units");
        for (JsonNode id : ids(body.path("visibility").path("units"), body.path("visibility").path("units_falldown"))) {
            ObjectNode unit = store.unit(id.asInt());
            if (unit == null) {
                throw ApiError.invalid("visibility.units", "The selected unit is invalid.");
            }
            units.add(Backend.idName(unit));
        }
        ArrayNode userTypes = visibility.putArray("userTypes");
        for (JsonNode id : body.path("visibility").path("userTypes")) {
            ObjectNode userType = store.userType(id.asInt());
            if (userType == null) {
                throw ApiError.invalid("visibility.userTypes", "The selected user type is invalid.");
            }
            userTypes.add(Backend.idName(userType));
        }
        content.set("units", units.deepCopy());
        content.set("userTypes", userTypes.deepCopy());
        if (body.hasNonNull("group")) {
            content.set("group", body.get("group"));
        }
        content.set("publish", publish(body.path("publish"), now));
        if (body.has("event")) {
            content.set("event", event);
        }
        if (body.hasNonNull("type")) {
            content.set("type", body.get("type"));
        }
        share(content, body);
        content.putArray("files");
        content.put("allow_comments", true);
        for (String mark : MARKS) {
            content.putArray(mark);
        }
        // the author has seen it (BadgesApi counts what a user has not seen); stats don't count them
        ((ArrayNode) content.get("seen_by")).add(author.path("id").asInt());
        Sockets.content("ContentCreatedEvent", "created", content);
        return Backend.json(201, data(render(request, content, author)));
    }

    /**
     * 204: the author (or whoever may edit it) changes its title, text, audience (units and user types, or a
     * group; the users it is shared with), publishing and event; 403 for others, 422 as create() refuses.
     */
    private static Reply edit(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode content = content(request);
        if (!permissions(content, viewer).path("edit").asBoolean()) {
            throw new ApiError(403, "You may not edit this content.");
        }
        JsonNode body = request.body();
        if (body.path("title").asText().trim().isEmpty() && body.path("body").asText().trim().isEmpty()
                && content.path("files").size() == 0) {
            throw ApiError.invalid("title", "A title or a text is required.");
        }
        long now = System.currentTimeMillis() / 1000;
        content.put("title", body.path("title").asText());
        content.put("body", body.path("body").asText());
        content.put("updated_at", now);
        if (body.hasNonNull("group")) {
            content.set("group", body.get("group"));
        } else if (body.has("visibility")) {
            content.remove("group");
            ArrayNode units = Backend.NODES.arrayNode();
            for (JsonNode id : ids(body.path("visibility").path("units"), body.path("visibility").path("units_falldown"))) {
                ObjectNode unit = store().unit(id.asInt());
                if (unit == null) {
                    throw ApiError.invalid("visibility.units", "The selected unit is invalid.");
                }
                units.add(Backend.idName(unit));
            }
            ArrayNode userTypes = Backend.NODES.arrayNode();
            for (JsonNode id : body.path("visibility").path("userTypes")) {
                ObjectNode userType = store().userType(id.asInt());
                if (userType == null) {
                    throw ApiError.invalid("visibility.userTypes", "The selected user type is invalid.");
                }
                userTypes.add(Backend.idName(userType));
            }
            ObjectNode visibility = content.putObject("visibility");
            visibility.set("units", units);
            visibility.set("userTypes", userTypes);
            content.set("units", units.deepCopy());
            content.set("userTypes", userTypes.deepCopy());
        }
        if (body.has("publish")) {
            content.set("publish", republished(content.path("publish"), body.path("publish"), now));
        }
        if (body.path("event").isObject() && content.path("event").isObject()) {
            ObjectNode event = (ObjectNode) content.get("event");
            body.get("event").fields().forEachRemaining(field -> event.set(field.getKey(), field.getValue()));
        }
        if (body.hasNonNull("type")) {
            content.set("type", body.get("type"));
        }
        share(content, body);
        Sockets.content("ContentUpdatedEvent", "updated", content);
        return Backend.noContent();
    }

    /**
     * The publish block after an edit: a draft stays or becomes one (status false); a later publish_on
     * schedules it; otherwise it is out, since its first publishing (or now, when it was not out yet).
     */
    private static ObjectNode republished(JsonNode was, JsonNode asked, long now) {
        ObjectNode publish = publish(asked, now);
        publish.put("created_at", was.path("created_at").asLong(now));
        if (publish.path("status").asBoolean() && !asked.path("publish_on").isNumber() && was.path("published_at").isNumber()) {
            publish.put("publish_on", was.path("publish_on").asLong(was.path("published_at").asLong()));
            publish.put("published_at", was.path("published_at").asLong());
        }
        return publish;
    }

    /**
     * The users a record is shared with one by one (sharing.shares); they are an event's invitees: its
     * participation asks them (their earlier answers are kept).
     */
    private static void share(ObjectNode content, JsonNode body) {
        if (!body.path("sharing").path("shares").isArray()) {
            return;
        }
        ArrayNode shares = content.putObject("sharing").putArray("shares");
        for (JsonNode id : body.path("sharing").path("shares")) {
            if (store().user(id.asInt()) == null) {
                throw ApiError.invalid("sharing.shares", "The selected user is invalid.");
            }
            shares.add(id.asInt());
        }
        if (content.path("event").isObject() && shares.size() > 0) {
            JsonNode was = content.path("event").path("participation");
            ObjectNode participation = ((ObjectNode) content.get("event")).putObject("participation");
            participation.put("enabled", true);
            participation.set("users", shares.deepCopy());
            participation.set("answers", was.path("answers").isObject() ? was.get("answers") : Backend.NODES.objectNode());
        }
    }

    /**
     * The stored publish block of a new record: published now (or at a past publish_on), scheduled for a
     * later publish_on (status false until then), or a draft (status false, no publish_on).
     */
    private static ObjectNode publish(JsonNode asked, long now) {
        ObjectNode publish = Backend.NODES.objectNode();
        boolean status = asked.path("status").asBoolean(true);
        JsonNode publishOn = asked.path("publish_on");
        JsonNode unpublishOn = asked.path("unpublish_on");
        publish.put("created_at", now);
        publish.put("updated_at", now);
        if (!status) {
            publish.put("status", false);
            publish.putNull("publish_on");
            publish.putNull("published_at");
        } else if (publishOn.isNumber() && publishOn.asLong() > now) {
            publish.put("status", false);
            publish.put("publish_on", publishOn.asLong());
            publish.putNull("published_at");
        } else {
            long at = publishOn.isNumber() ? publishOn.asLong() : now;
            publish.put("status", true);
            publish.put("publish_on", at);
            publish.put("published_at", at);
        }
        if (status && unpublishOn.isNumber()) {
            publish.put("unpublish_on", unpublishOn.asLong());
        } else {
            publish.putNull("unpublish_on");
        }
        return publish;
    }

    private static Reply single(Request request) {
        ObjectNode viewer = request.user();
        return Backend.data(render(request, content(request), viewer));
    }

    /** Adds the viewer to (or takes them off) one of the record's viewer lists; 204. */
    private static Reply mark(Request request, String list, boolean on) {
        ObjectNode viewer = request.user();
        mark(content(request), list, viewer.path("id").asInt(), on);
        if (list.equals("liked_by")) {
            Sockets.content("ContentLikeEvent", "liked", content(request));
        }
        return Backend.noContent();
    }

    /** Puts a user on (once, with the time: marked_at) or off a viewer list of a content or a comment. */
    private static void mark(ObjectNode record, String list, int id, boolean on) {
        ArrayNode users = record.has(list) && record.get(list).isArray()
                ? (ArrayNode) record.get(list) : record.putArray(list);
        boolean was = has(record, list, id);
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).asInt() == id) {
                users.remove(i);
            }
        }
        ObjectNode times = record.path("marked_at").isObject()
                ? (ObjectNode) record.get("marked_at") : record.putObject("marked_at");
        ObjectNode at = times.path(list).isObject() ? (ObjectNode) times.get(list) : times.putObject(list);
        if (on) {
            users.add(id);
            if (!was) {
                at.put(String.valueOf(id), System.currentTimeMillis() / 1000);
            }
        } else {
            at.remove(String.valueOf(id));
        }
    }

    /** A comment's like: the viewer on or off its liked_by; 204. */
    private static Reply likeComment(Request request, boolean on) {
        ObjectNode viewer = request.user();
        mark(comment(request), "liked_by", viewer.path("id").asInt(), on);
        Sockets.comment("CommentLikeEvent", "liked", comment(request), store().find("content", comment(request).path("content").asInt()));
        return Backend.noContent();
    }

    /** 204; 403 for a viewer who may not delete it. Its comments go with it. */
    private static Reply remove(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode content = content(request);
        if (!permissions(content, viewer).path("delete").asBoolean()) {
            throw new ApiError(403, "You may not delete this content.");
        }
        int id = content.path("id").asInt();
        Sockets.content("ContentDeletedEvent", "deleted", content);
        ArrayNode records = store().list("content");
        records.remove(indexOf(records, content));
        ArrayNode comments = store().list("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).path("content").asInt() == id) {
                comments.remove(i);
            }
        }
        return Backend.noContent();
    }

    /**
     * Published again now: at the top of the feed, and new (not seen) to everyone but its author; 204. 403
     * for a viewer who may not edit it.
     */
    private static Reply republish(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode content = content(request);
        if (!permissions(content, viewer).path("edit").asBoolean()) {
            throw new ApiError(403, "You may not republish this content.");
        }
        long now = System.currentTimeMillis() / 1000;
        content.put("date", now);
        content.put("updated_at", now);
        ObjectNode publish = content.path("publish").isObject()
                ? (ObjectNode) content.get("publish") : content.putObject("publish");
        publish.put("status", true);
        publish.put("published_at", now);
        publish.put("updated_at", now);
        int authorId = content.path("author").path("id").asInt();
        content.putArray("seen_by").add(authorId);
        if (content.path("marked_at").isObject()) {
            ((ObjectNode) content.get("marked_at")).remove("seen_by");
        }
        Sockets.content("ContentUpdatedEvent", "updated", content);
        return Backend.noContent();
    }

    /**
     * The users on one of a content's viewer lists with when: [UserAction]; without its author where the
     * stats don't count them (seen).
     */
    private static Reply who(Request request, String list, boolean withoutAuthor) {
        request.user();
        ObjectNode content = content(request);
        int authorId = content.path("author").path("id").asInt();
        ArrayNode actions = Backend.NODES.arrayNode();
        for (JsonNode id : content.path(list)) {
            if (!withoutAuthor || id.asInt() != authorId) {
                addAction(request, actions, content, list, id.asInt(), true);
            }
        }
        return Backend.data(actions);
    }

    /**
     * Everyone a content is for (and whoever else has read it), with when they read it: a null timestamp
     * for who has not read it yet.
     */
    private static Reply readers(Request request) {
        request.user();
        ObjectNode content = content(request);
        int authorId = content.path("author").path("id").asInt();
        ArrayNode actions = Backend.NODES.arrayNode();
        List<Integer> listed = new ArrayList<>();
        for (JsonNode id : content.path("read_by")) {
            if (id.asInt() != authorId && !listed.contains(id.asInt())) {
                listed.add(id.asInt());
                addAction(request, actions, content, "read_by", id.asInt(), true);
            }
        }
        for (ObjectNode user : audience(content, authorId)) {
            int id = user.path("id").asInt();
            if (!listed.contains(id)) {
                listed.add(id);
                addAction(request, actions, content, "read_by", id, false);
            }
        }
        return Backend.data(actions);
    }

    private static Reply commentLikers(Request request) {
        request.user();
        ObjectNode comment = comment(request);
        ArrayNode actions = Backend.NODES.arrayNode();
        for (JsonNode id : comment.path("liked_by")) {
            addAction(request, actions, comment, "liked_by", id.asInt(), true);
        }
        return Backend.data(actions);
    }

    /** A UserAction {user, timestamp} of a known user (timestamp null when not done). */
    private static void addAction(Request request, ArrayNode actions, ObjectNode record, String list, int userId,
            boolean done) {
        ObjectNode user = author(request, userId);
        if (user == null) {
            return;
        }
        ObjectNode action = actions.addObject();
        action.set("user", user);
        if (done) {
            JsonNode at = record.path("marked_at").path(list).path(String.valueOf(userId));
            action.put("timestamp", at.isNumber() ? at.asLong()
                    : record.path("date").asLong(record.path("created_at").asLong()));
        } else {
            action.putNull("timestamp");
        }
    }

    private static int indexOf(ArrayNode list, JsonNode item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** The viewer's answer to an event that asks for participation: 1 accepted, 2 declined; 204. */
    private static Reply answer(Request request, int rsvp) {
        ObjectNode viewer = request.user();
        ObjectNode content = content(request);
        JsonNode participation = content.path("event").path("participation");
        if (!"event".equals(content.path("content_type").asText()) || !participation.path("enabled").asBoolean(false)) {
            throw new ApiError(422, "This event does not ask for participation.");
        }
        ObjectNode stored = (ObjectNode) participation;
        ObjectNode answers = stored.has("answers") && stored.get("answers").isObject()
                ? (ObjectNode) stored.get("answers") : stored.putObject("answers");
        answers.put(viewer.path("id").asText(), rsvp);
        Sockets.content("ParticipantsUpdatedEvent", "updated", content);
        return Backend.noContent();
    }

    private static ObjectNode content(Request request) {
        ObjectNode content = store().find("content", request.intParam("id"));
        if (content == null) {
            throw new ApiError(404, "No such content.");
        }
        return content;
    }

    private static ObjectNode comment(Request request) {
        ObjectNode comment = store().find("comments", request.intParam("id"));
        if (comment == null) {
            throw new ApiError(404, "No such comment.");
        }
        return comment;
    }

    // region views

    /**
     * Published, and for everyone, shared with the viewer, for a unit the viewer is in (or under), or in a
     * group the viewer is a member of; the author always sees their own.
     */
    static boolean visible(ObjectNode content, ObjectNode viewer) {
        int viewerId = viewer.path("id").asInt();
        if (content.path("author").path("id").asInt() == viewerId) {
            return true;
        }
        if (!content.path("publish").path("status").asBoolean(true)) {
            return false;
        }
        if (has(content.path("sharing"), "shares", viewerId)) {
            return true;
        }
        JsonNode group = content.path("group");
        if (!group.isMissingNode() && !group.isNull()) {
            ObjectNode stored = Backend.store().find("groups", group.isObject() ? group.path("id").asInt() : group.asInt());
            return stored != null && GroupsApi.has(stored.path("members"), viewerId);
        }
        if (content.path("units").size() == 0) {
            return true;
        }
        for (JsonNode unit : content.path("units")) {
            if (inUnit(viewer, unit.path("id").asInt())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a user is in a unit: a member of it, or of a unit under it (a member is in every unit above). */
    private static boolean inUnit(JsonNode user, int unitId) {
        for (JsonNode membership : user.path("memberships")) {
            for (ObjectNode in = Backend.store().unit(membership.path("unit").asInt()); in != null;
                    in = in.path("parent").isNull() ? null : Backend.store().unit(in.path("parent").asInt())) {
                if (in.path("id").asInt() == unitId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A page of content records, in their order, each as the viewer sees it (render). */
    static Reply page(Request request, List<ObjectNode> items, ObjectNode viewer, int perPage) {
        List<ObjectNode> rendered = new ArrayList<>();
        for (ObjectNode content : items) {
            rendered.add(render(request, content, viewer));
        }
        return Backend.page(request, rendered, perPage);
    }

    /** A content record in the app's Content model shape, as the viewer sees it. */
    static ObjectNode render(Request request, ObjectNode record, ObjectNode viewer) {
        int viewerId = viewer.path("id").asInt();
        int authorId = record.path("author").path("id").asInt();
        ObjectNode node = record.deepCopy();
        for (String mark : MARKS) {
            node.remove(mark);
        }
        node.remove("marked_at");
        node.remove("allow_comments");
        node.set("permissions", permissions(record, viewer));

        ObjectNode author = author(request, authorId);
        node.set("author", author != null ? author : record.path("author").deepCopy());
        if (record.hasNonNull("group")) {
            node.set("group", group(record.get("group")));
        }
        if (!record.path("files").isArray()) {
            node.putArray("files");
        }
        if (record.path("sharing").path("shares").isArray()) {
            ArrayNode shares = node.putObject("sharing").putArray("shares");
            for (JsonNode id : record.path("sharing").path("shares")) {
                ObjectNode user = author(request, id.asInt());
                if (user != null) {
                    shares.add(user);
                }
            }
        }

        List<ObjectNode> comments = comments(record.path("id").asInt(), null);
        int replies = 0;
        for (ObjectNode comment : comments) {
            replies += comments(record.path("id").asInt(), comment.path("id").asInt()).size();
        }
        ObjectNode commentsNode = node.putObject("comments");
        commentsNode.put("enabled", record.path("allow_comments").asBoolean(true));
        commentsNode.put("count", comments.size());
        commentsNode.put("replies", replies);
        if (comments.isEmpty()) {
            commentsNode.putNull("latest");
        } else {
            commentsNode.set("latest", comment(request, comments.get(comments.size() - 1), viewerId, true));
        }

        ObjectNode stats = node.putObject("stats");
        stats.put("likes", count(record, "liked_by", 0));
        stats.put("liked", has(record, "liked_by", viewerId));
        stats.put("seen", count(record, "seen_by", authorId));
        stats.put("reads", count(record, "read_by", authorId));

        ObjectNode interaction = node.putObject("interaction");
        interaction.put("seen", viewerId == authorId || has(record, "seen_by", viewerId));
        interaction.put("liked", has(record, "liked_by", viewerId));
        interaction.put("read", viewerId == authorId || has(record, "read_by", viewerId));
        interaction.put("bookmarked", has(record, "bookmarked_by", viewerId));

        ObjectNode confirm = node.putObject("confirm");
        confirm.put("enabled", record.path("confirm").path("enabled").asBoolean(false));
        confirm.put("reads", count(record, "read_by", authorId));
        confirm.put("total", audience(record, authorId).size());

        if (record.path("event").isObject()) {
            node.set("event", event(request, (ObjectNode) record.get("event"), viewerId));
        }
        return node;
    }

    /**
     * What the viewer may do with a content: see it; edit and delete it as its author, as an admin (their
     * user types grant every permission there is), or, for a debate, as an admin of its group.
     */
    static ObjectNode permissions(JsonNode record, ObjectNode viewer) {
        int viewerId = viewer.path("id").asInt();
        boolean may = record.path("author").path("id").asInt() == viewerId;
        if (!may) {
            JsonNode abilities = UsersApi.abilities(UsersApi.typeIdsOf(viewer));
            may = abilities.size() > 0;
            for (JsonNode on : abilities) {
                may &= on.asBoolean(false);
            }
        }
        JsonNode group = record.path("group").isObject() ? record.path("group").path("id") : record.path("group");
        if (!may && "debate".equals(record.path("content_type").asText()) && !group.isMissingNode() && !group.isNull()) {
            ObjectNode stored = store().find("groups", group.asInt());
            may = stored != null && GroupsApi.has(stored.path("admins"), viewerId);
        }
        ObjectNode permissions = Backend.NODES.objectNode();
        permissions.put("view", true);
        permissions.put("edit", may);
        permissions.put("delete", may);
        return permissions;
    }

    /** The author (or a mentioned user) as the feed and comments show them: name, title, avatar, unit. */
    static ObjectNode author(Request request, int id) {
        ObjectNode user = store().user(id);
        if (user == null) {
            return null;
        }
        ObjectNode node = Backend.NODES.objectNode();
        node.put("id", id);
        node.put("first_name", user.path("first_name").asText(""));
        node.put("last_name", user.path("last_name").asText(""));
        node.put("name", (user.path("first_name").asText("") + " " + user.path("last_name").asText("")).trim());
        node.put("title", user.path("title").asText(""));
        node.put("url", request.baseUrl() + "/users/" + id);
        node.set("avatar", user.hasNonNull("avatar") ? user.get("avatar").deepCopy() : Backend.NODES.nullNode());
        JsonNode memberships = user.path("memberships");
        ObjectNode unit = memberships.size() > 0 ? store().unit(memberships.get(0).path("unit").asInt()) : null;
        node.set("unit", unit == null ? Backend.NODES.nullNode() : UnitsApi.ref(request, unit));
        return node;
    }

    /** The group a debate is in: the store's "groups" record ({id, name, image}) of a stored id. */
    private static JsonNode group(JsonNode stored) {
        int id = stored.isObject() ? stored.path("id").asInt() : stored.asInt();
        ObjectNode group = store().find("groups", id);
        if (group == null) {
            return stored.isObject() ? stored.deepCopy() : Backend.NODES.objectNode().put("id", id);
        }
        ObjectNode node = Backend.idName(group);
        node.set("image", group.hasNonNull("image") ? group.get("image").deepCopy() : Backend.NODES.nullNode());
        return node;
    }

    /** The comments on a content (parent null) or the replies to one comment, oldest first. */
    static List<ObjectNode> comments(int contentId, Integer parent) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode comment : Backend.list(store().list("comments"))) {
            if (comment.path("content").asInt() != contentId) {
                continue;
            }
            JsonNode of = comment.path("parent");
            boolean topLevel = of.isMissingNode() || of.isNull() || of.asInt() == 0;
            if (parent == null ? topLevel : !topLevel && of.asInt() == parent) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparingLong((ObjectNode c) -> c.path("created_at").asLong())
                .thenComparingInt(c -> c.path("id").asInt()));
        return found;
    }

    /** A comment in the app's Comment model shape; a top-level one with its replies' count and latest. */
    private static ObjectNode comment(Request request, ObjectNode record, int viewerId, boolean withReplies) {
        int authorId = record.path("author").asInt();
        ObjectNode node = Backend.NODES.objectNode();
        node.set("id", record.get("id"));
        node.put("body", record.path("body").asText(""));
        ObjectNode author = author(request, authorId);
        node.set("author", author == null ? Backend.NODES.nullNode() : author);
        ObjectNode publish = node.putObject("publish");
        publish.put("status", true);
        publish.put("created_at", record.path("created_at").asLong());
        publish.put("published_at", record.path("created_at").asLong());
        publish.put("updated_at", record.path("updated_at").asLong(record.path("created_at").asLong()));
        node.set("files", record.path("files").isArray() ? record.get("files").deepCopy() : Backend.NODES.arrayNode());
        node.putArray("mentions");
        node.put("is_new", false);
        List<ObjectNode> replies = withReplies
                ? comments(record.path("content").asInt(), record.path("id").asInt()) : new ArrayList<>();
        ObjectNode stats = node.putObject("stats");
        stats.put("likes", String.valueOf(count(record, "liked_by", 0)));
        stats.put("replies", replies.size());
        ObjectNode interaction = node.putObject("interaction");
        interaction.put("liked", has(record, "liked_by", viewerId));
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
                repliesNode.set("latest", comment(request, replies.get(replies.size() - 1), viewerId, false));
            }
        }
        return node;
    }

    private static String day(long epochSecond) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneId.systemDefault()).toString();
    }

    /** An event with its participation counted from the invited users and their answers. */
    private static ObjectNode event(Request request, ObjectNode stored, int viewerId) {
        ObjectNode event = stored.deepCopy();
        if (!event.has("all_day")) {
            event.put("all_day", false);
        }
        if (!event.path("dates").isArray()) {
            event.putArray("dates");
        }
        JsonNode first = event.path("dates").path(0);
        if (event.path("all_day").asBoolean() && first.has("start")) {
            // an all-day event is shown by its days (the cards read date_start and date_end)
            event.put("date_start", day(first.path("start").asLong()));
            event.put("date_end", day(first.path("end").asLong()));
        }
        JsonNode asked = stored.path("participation");
        ObjectNode participation = event.putObject("participation");
        participation.put("enabled", asked.path("enabled").asBoolean(false));
        int accepted = 0;
        int rejected = 0;
        int invited = 0;
        ArrayNode participants = participation.putArray("participants");
        for (JsonNode id : asked.path("users")) {
            int rsvp = asked.path("answers").path(id.asText()).asInt(0);
            if (rsvp == 1) {
                accepted++;
            } else if (rsvp == 2) {
                rejected++;
            } else {
                invited++;
            }
            ObjectNode user = author(request, id.asInt());
            if (user != null) {
                if (rsvp == 0) {
                    user.putNull("rsvp");
                } else {
                    user.put("rsvp", rsvp);
                }
                participants.add(user);
            }
        }
        participation.put("accepted", accepted);
        participation.put("rejected", rejected);
        participation.put("invited", invited);
        int own = asked.path("answers").path(String.valueOf(viewerId)).asInt(0);
        if (own == 0) {
            participation.putNull("rsvp");
        } else {
            participation.put("rsvp", own);
        }
        return event;
    }

    /** How many users of a viewer list there are, not counting one (the author; 0 counts everyone). */
    private static int count(JsonNode record, String list, int except) {
        int n = 0;
        for (JsonNode id : record.path(list)) {
            if (id.asInt() != except) {
                n++;
            }
        }
        return n;
    }

    private static boolean has(JsonNode record, String list, int userId) {
        for (JsonNode id : record.path(list)) {
            if (id.asInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The active users, other than the author, a content is for: those in one of its units (as visible()
     * counts them), or everyone when it names no unit (a group's debate: the group's "members" when the
     * store keeps them).
     */
    private static List<ObjectNode> audience(JsonNode record, int authorId) {
        List<Integer> units = new ArrayList<>();
        for (JsonNode unit : record.path("units")) {
            units.add(unit.path("id").asInt());
        }
        JsonNode groupId = record.path("group").isObject() ? record.path("group").path("id") : record.path("group");
        ObjectNode group = groupId.isMissingNode() || groupId.isNull() ? null : store().find("groups", groupId.asInt());
        List<ObjectNode> users = new ArrayList<>();
        for (ObjectNode user : Backend.list(store().list("users"))) {
            int id = user.path("id").asInt();
            if (id == authorId || !user.path("active").asBoolean(true)) {
                continue;
            }
            boolean member;
            if (group != null && group.path("members").isArray()) {
                member = has(group, "members", id);
            } else if (units.isEmpty()) {
                member = true;
            } else {
                member = false;
                for (int unit : units) {
                    member |= inUnit(user, unit);
                }
            }
            if (member) {
                users.add(user);
            }
        }
        return users;
    }

    // endregion

    private static ObjectNode data(JsonNode content) {
        ObjectNode body = Backend.NODES.objectNode();
        body.set("data", content);
        return body;
    }

    /** The unit ids of both lists, once each. */
    private static ArrayNode ids(JsonNode units, JsonNode falldown) {
        ArrayNode ids = Backend.NODES.arrayNode();
        for (JsonNode list : new JsonNode[] {units, falldown}) {
            for (JsonNode id : list) {
                boolean seen = false;
                for (JsonNode known : ids) {
                    seen |= known.asInt() == id.asInt();
                }
                if (!seen) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
