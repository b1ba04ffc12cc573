/* Stand-in for the site's REST back end: the calendar. GET api/events?start&end (epoch seconds): the
 * events of the store's "content" the viewer may see with a date in that window, as ContentApi renders
 * them, narrowed by the calendar filter: type=chain (those for the whole chain: its top unit), cluster
 * (for a unit above the viewer's own, below the top), unit (for a unit the viewer is a member of), user (the
 * viewer's calendar: written by or inviting the viewer), or unpublished=1 (the viewer's own not yet
 * published); GET api/users/current/token: the viewer's iCal token (made on the first call, kept in the
 * user's record as "ical_token"); GET api/users/birthdays?start&end ("MM-dd", the window may run over New Year): the active users
 * born on a day in it who have not opted out (settings.birthdays_optout); GET api/events/{id}/participants
 * (invited | accepted | rejected = true): the users an event the viewer may see invites, with their answers
 * (rsvp), computed from its participation as ContentApi renders it (users, answers); one of those filters
 * keeps those who have not answered, accepted or declined (the answers themselves go through ContentApi). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class CalendarApi {

    static final int PER_PAGE = 50;

    private CalendarApi() {
    }

    static void register() {
        Backend.get("api/events", CalendarApi::events);
        Backend.get("api/users/birthdays", CalendarApi::birthdays);
        Backend.get("api/events/{id}/participants", CalendarApi::participants);
        Backend.get("api/users/current/token", CalendarApi::icalToken);
    }

    /** {token}: the token of the viewer's calendar feed (webcal://site/calendar.ics?token=...), kept. */
    private static Reply icalToken(Request request) {
        ObjectNode viewer = request.user();
        if (!viewer.hasNonNull("ical_token")) {
            viewer.put("ical_token", UUID.randomUUID().toString().replace("-", ""));
        }
        ObjectNode body = Backend.NODES.objectNode();
        body.put("token", viewer.path("ical_token").asText());
        return Backend.ok(body);
    }

    /** Whether the event passes the filter the app sends (type, or unpublished); all pass without one. */
    private static boolean filtered(Request request, ObjectNode content, ObjectNode viewer) {
        int viewerId = viewer.path("id").asInt();
        if ("1".equals(request.queryParam("unpublished"))) {
            return content.path("author").path("id").asInt() == viewerId
                    && !content.path("publish").path("status").asBoolean(true);
        }
        String type = request.queryParam("type");
        if (type == null || type.isEmpty()) {
            return true;
        }
        if ("user".equals(type)) {
            return content.path("author").path("id").asInt() == viewerId
                    || GroupsApi.has(content.path("event").path("participation").path("users"), viewerId);
        }
        for (JsonNode ref : content.path("units")) {
            ObjectNode unit = Backend.store().unit(ref.path("id").asInt());
            if (unit == null) {
                continue;
            }
            boolean top = unit.path("parent").isNull() || unit.path("parent").isMissingNode();
            if ("chain".equals(type) && top
                    || "unit".equals(type) && UnitsApi.isMember(viewer, unit.path("id").asInt())
                    || "cluster".equals(type) && !top && above(viewer, unit.path("id").asInt())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the unit is above one the viewer is a member of (not the member's own unit). */
    private static boolean above(ObjectNode viewer, int unitId) {
        for (JsonNode membership : viewer.path("memberships")) {
            ObjectNode in = Backend.store().unit(membership.path("unit").asInt());
            while (in != null && !in.path("parent").isNull() && !in.path("parent").isMissingNode()) {
                in = Backend.store().unit(in.path("parent").asInt());
                if (in != null && in.path("id").asInt() == unitId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Reply events(Request request) {
        ObjectNode viewer = request.user();
        long start = request.queryInt("start", Integer.MIN_VALUE);
        long end = request.queryInt("end", Integer.MAX_VALUE);
        List<ObjectNode> events = new ArrayList<>();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            if (!"event".equals(content.path("content_type").asText()) || !ContentApi.visible(content, viewer)
                    || !filtered(request, content, viewer)) {
                continue;
            }
            for (JsonNode date : content.path("event").path("dates")) {
                if (date.path("start").asLong() <= end && date.path("end").asLong(date.path("start").asLong()) >= start) {
                    events.add(ContentApi.render(request, content, viewer));
                    break;
                }
            }
        }
        events.sort((a, b) -> Long.compare(first(a), first(b)));
        return Backend.page(request, events, PER_PAGE);
    }

    /** A page of the event's invited users {id, name, title, unit, avatar, rsvp}, as the filter asks. */
    private static Reply participants(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode content = Backend.store().find("content", request.intParam("id"));
        if (content == null || !"event".equals(content.path("content_type").asText()) || !ContentApi.visible(content, viewer)) {
            throw new ApiError(404, "No such event.");
        }
        List<ObjectNode> guests = new ArrayList<>();
        for (ObjectNode user : Backend.list(ContentApi.render(request, content, viewer).path("event").path("participation").path("participants"))) {
            int rsvp = user.path("rsvp").asInt(0);
            if (rsvp == 0 && asks(request, "invited") || rsvp == 1 && asks(request, "accepted")
                    || rsvp == 2 && asks(request, "rejected")
                    || !asks(request, "invited") && !asks(request, "accepted") && !asks(request, "rejected")) {
                guests.add(user);
            }
        }
        return Backend.page(request, guests, PER_PAGE);
    }

    private static boolean asks(Request request, String filter) {
        return "true".equals(request.queryParam(filter)) || "1".equals(request.queryParam(filter));
    }

    private static Reply birthdays(Request request) {
        request.user();
        String start = request.queryParam("start");
        String end = request.queryParam("end");
        List<ObjectNode> born = new ArrayList<>();
        for (ObjectNode user : Backend.list(Backend.store().list("users"))) {
            String birthday = user.path("birthday").asText("");
            if (birthday.length() < 10 || !user.path("active").asBoolean(true)
                    || user.path("settings").path("birthdays_optout").asBoolean(false)) {
                continue;
            }
            String day = birthday.substring(5, 10);
            boolean inWindow = start == null || end == null ? true
                    : start.compareTo(end) <= 0 ? day.compareTo(start) >= 0 && day.compareTo(end) <= 0
                    : day.compareTo(start) >= 0 || day.compareTo(end) <= 0;
            if (inWindow) {
                ObjectNode node = Backend.NODES.objectNode();
                node.set("id", user.get("id"));
                node.put("first_name", user.path("first_name").asText(""));
                node.put("last_name", user.path("last_name").asText(""));
                node.put("name", (user.path("first_name").asText("") + " " + user.path("last_name").asText("")).trim());
                node.put("title", user.path("title").asText(""));
                node.put("birthday", birthday.substring(0, 10));
                node.set("avatar", user.hasNonNull("avatar") ? user.get("avatar").deepCopy() : Backend.NODES.nullNode());
                born.add(node);
            }
        }
        born.sort((a, b) -> a.path("birthday").asText().substring(5).compareTo(b.path("birthday").asText().substring(5)));
        return Backend.page(request, born, PER_PAGE);
    }

    private static long first(ObjectNode event) {
        return event.path("event").path("dates").path(0).path("start").asLong();
    }
}
