/* Stand-in for the site's REST back end: the feed. GET api/feed (the "My feed" tab: a page of the
 * store's "content" records shown in the feed, newest first; ?page, ?limit) and GET api/alerts (the
 * store's "alerts": {id, message, type, start, end}; the app itself hides those out of their time).
 * The feed shows what is published for the viewer (ContentApi.visible), and to its author also a draft
 * or a scheduled post; each record
 * is answered as ContentApi.render makes it for the viewer (author, comments, stats, interaction...).
 * GET api/actions: what awaits the viewer's answer (a post to confirm, an invitation).
 * GET api/content: the content lists of the feed's and a group's content filter, newest first, paged like
 * the feed: ?filter=important (highlighted) or bookmark (bookmarked by the viewer), ?type=drafts and
 * ?scheduled=1 (the viewer's own unpublished posts: without, or with a publish time), ?group and
 * ?content_type narrow it further; GET api/content?answered: what the viewer has answered (a post they
 * confirmed, an event they answered), all on one page (the app asks it without a page). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class FeedApi {

    static final int PER_PAGE = 10;

    private FeedApi() {
    }

    static void register() {
        Backend.get("api/feed", FeedApi::feed);
        Backend.get("api/alerts", FeedApi::alerts);
        Backend.get("api/actions", FeedApi::actions);
        Backend.get("api/content", FeedApi::content);
    }

    private static Reply feed(Request request) {
        ObjectNode viewer = request.user();
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            if (content.path("show_in_feed").asBoolean(true) && ContentApi.visible(content, viewer)) {
                items.add(content);
            }
        }
        items.sort(Comparator.comparingLong((ObjectNode content) -> content.path("updated_at").asLong())
                .thenComparingInt(content -> content.path("id").asInt())
                .reversed());
        return ContentApi.page(request, items, viewer, PER_PAGE);
    }

    /**
     * What awaits the viewer's answer, newest first: a published post that asks to be confirmed and that
     * they have not read, or an event that invites them and that they have not answered.
     */
    private static Reply actions(Request request) {
        ObjectNode viewer = request.user();
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            if (awaits(content, viewer)) {
                items.add(content);
            }
        }
        items.sort(Comparator.comparingLong((ObjectNode content) -> content.path("updated_at").asLong()).reversed());
        return ContentApi.page(request, items, viewer, PER_PAGE);
    }

    /** Whether a content awaits the viewer's answer (see actions). */
    static boolean awaits(ObjectNode content, ObjectNode viewer) {
        int id = viewer.path("id").asInt();
        if (!ContentApi.visible(content, viewer) || !content.path("publish").path("status").asBoolean(true)
                || content.path("author").path("id").asInt() == id) {
            return false;
        }
        boolean unread = content.path("confirm").path("enabled").asBoolean(false) && !GroupsApi.has(content.path("read_by"), id);
        JsonNode participation = content.path("event").path("participation");
        boolean unanswered = participation.path("enabled").asBoolean(false)
                && GroupsApi.has(participation.path("users"), id)
                && participation.path("answers").path(String.valueOf(id)).asInt(0) == 0;
        return unread || unanswered;
    }

    /** GET api/content: one of the content filter's lists (see the top of this file). */
    private static Reply content(Request request) {
        ObjectNode viewer = request.user();
        boolean answered = request.queryParam("answered") != null;
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            if (ContentApi.visible(content, viewer) && (answered ? answered(content, viewer) : filtered(request, content, viewer))) {
                items.add(content);
            }
        }
        items.sort(Comparator.comparingLong((ObjectNode content) -> content.path("updated_at").asLong())
                .thenComparingInt(content -> content.path("id").asInt())
                .reversed());
        return ContentApi.page(request, items, viewer, answered ? Math.max(1, items.size()) : PER_PAGE);
    }

    /** Whether a content the viewer may see is in the list the query asks for. */
    private static boolean filtered(Request request, ObjectNode content, ObjectNode viewer) {
        int id = viewer.path("id").asInt();
        JsonNode publish = content.path("publish");
        boolean published = publish.path("status").asBoolean(true);
        boolean own = content.path("author").path("id").asInt() == id;
        // as the app tells them apart: an unpublished post with a publish time is scheduled, without one a draft
        boolean scheduled = !published && publish.path("publish_on").isNumber();
        String group = request.queryParam("group");
        JsonNode in = content.path("group").isObject() ? content.path("group").path("id") : content.path("group");
        if (group != null && !group.equals(in.asText())) {
            return false;
        }
        String type = request.queryParam("content_type");
        if (type != null && !type.equals(content.path("content_type").asText())) {
            return false;
        }
        if ("drafts".equals(request.queryParam("type"))) {
            return own && !published && !scheduled;
        }
        if (request.queryParam("scheduled") != null) {
            return own && scheduled;
        }
        if ("important".equals(request.queryParam("filter"))) {
            return published && content.path("important").asBoolean(false);
        }
        if ("bookmark".equals(request.queryParam("filter"))) {
            return GroupsApi.has(content.path("bookmarked_by"), id);
        }
        return true;
    }

    /** Whether the viewer has answered a content: confirmed a post that asks for it, or answered an event. */
    private static boolean answered(ObjectNode content, ObjectNode viewer) {
        int id = viewer.path("id").asInt();
        boolean confirmed = content.path("confirm").path("enabled").asBoolean(false) && GroupsApi.has(content.path("read_by"), id);
        JsonNode participation = content.path("event").path("participation");
        return confirmed || participation.path("enabled").asBoolean(false)
                && participation.path("answers").path(String.valueOf(id)).asInt(0) != 0;
    }

    private static Reply alerts(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        data.addAll(Backend.list(Backend.store().list("alerts")));
        return Backend.data(data);
    }
}
