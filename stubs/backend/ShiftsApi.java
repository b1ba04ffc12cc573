/* Stand-in for the site's REST back end: the shift schedule and vacations. GET api/shifts (?user: that
 * person's shifts, with ?includeVacations their vacations too; ?start, ?end: epoch seconds, the shifts that
 * overlap the window; ?unit or ?units[]: of those units; ?types[] is not looked at), GET api/shifts/{id},
 * GET api/vacations (?start, ?end; ?unit or ?units[]: of the people of those units), and the trade: POST
 * api/shifts/{id}/apply, /take, /request (offer one's own shift for trade) and /approve/{userId} (the owner
 * gives the shift to an applicant). The store's "shifts": {id, user (null: an open shift), unit, day
 * ("now+1d": that day), from, to ("08:00"; a "to" before "from" ends the next day), break, comment, note,
 * trade, applicants [user ids]}; "vacations": {id, user, from, to ("now+3d": the first and the last day),
 * comment}. Each answer is the app's Shift model as the viewer sees it: its type (open, trade, taken,
 * vacation) and its permissions (take, apply, request, approve, close) follow from the record and the
 * viewer. Who may take or apply: the members of the shift's unit or of a unit above it. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class ShiftsApi {

    static final int PER_PAGE = 100;

    private ShiftsApi() {
    }

    static void register() {
        Backend.get("api/shifts", ShiftsApi::shifts);
        Backend.get("api/shifts/{id}", ShiftsApi::shift);
        Backend.post("api/shifts/{id}/apply", ShiftsApi::apply);
        Backend.post("api/shifts/{id}/take", ShiftsApi::take);
        Backend.post("api/shifts/{id}/request", ShiftsApi::request);
        Backend.post("api/shifts/{id}/approve/{userId}", ShiftsApi::approve);
        Backend.get("api/vacations", ShiftsApi::vacations);
    }

    private static Store store() {
        return Backend.store();
    }

    // region lists

    private static Reply shifts(Request request) {
        ObjectNode viewer = request.user();
        int user = request.queryInt("user", 0);
        long start = request.queryInt("start", Integer.MIN_VALUE);
        long end = request.queryInt("end", Integer.MAX_VALUE);
        List<String> units = units(request);
        List<ObjectNode> shifts = new ArrayList<>();
        for (ObjectNode shift : Backend.list(store().list("shifts"))) {
            if ((user == 0 || shift.path("user").asInt() == user)
                    && start(shift) < end && end(shift) > start
                    && (units.isEmpty() || units.contains(shift.path("unit").asText()))) {
                shifts.add(render(request, shift, viewer));
            }
        }
        if (user != 0 && "true".equals(request.queryParam("includeVacations"))) {
            for (ObjectNode vacation : Backend.list(store().list("vacations"))) {
                if (vacation.path("user").asInt() == user && vacationStart(vacation) < end && vacationEnd(vacation) > start) {
                    shifts.add(renderVacation(request, vacation, viewer));
                }
            }
        }
        shifts.sort(Comparator.comparingLong(shift -> shift.path("date").path("start").asLong()));
        return Backend.page(request, shifts, PER_PAGE);
    }

    /** The vacations in the window of the people of the units asked for (all when none is). */
    private static Reply vacations(Request request) {
        ObjectNode viewer = request.user();
        long start = request.queryInt("start", Integer.MIN_VALUE);
        long end = request.queryInt("end", Integer.MAX_VALUE);
        List<String> units = units(request);
        List<ObjectNode> vacations = new ArrayList<>();
        for (ObjectNode vacation : Backend.list(store().list("vacations"))) {
            ObjectNode user = store().user(vacation.path("user").asInt());
            boolean inUnits = units.isEmpty();
            for (String unit : units) {
                inUnits |= UnitsApi.isMember(user, Integer.parseInt(unit));
            }
            if (user != null && inUnits && vacationStart(vacation) < end && vacationEnd(vacation) > start) {
                vacations.add(renderVacation(request, vacation, viewer));
            }
        }
        vacations.sort(Comparator.comparingLong(vacation -> vacation.path("date").path("start").asLong()));
        return Backend.page(request, vacations, PER_PAGE);
    }

    /** ?units[] or ?unit, as texts. */
    private static List<String> units(Request request) {
        List<String> units = new ArrayList<>(request.query.getOrDefault("units[]", new ArrayList<>()));
        String unit = request.queryParam("unit");
        if (unit != null && !unit.isEmpty()) {
            units.add(unit);
        }
        return units;
    }

    private static Reply shift(Request request) {
        ObjectNode viewer = request.user();
        return Backend.data(render(request, find(request), viewer));
    }

    // endregion

    // region trade

    /** Asks for a shift offered for trade: the viewer joins its applicants. */
    private static Reply apply(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode shift = find(request);
        if (!permissions(shift, viewer).path("apply").asBoolean()) {
            return Backend.error(403, "You cannot apply for this shift.");
        }
        ArrayNode applicants = shift.withArray("applicants");
        if (!contains(applicants, viewer.path("id").asInt())) {
            applicants.add(viewer.path("id").asInt());
        }
        return Backend.noContent();
    }

    /** Takes an open shift: it becomes the viewer's. */
    private static Reply take(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode shift = find(request);
        if (!permissions(shift, viewer).path("take").asBoolean()) {
            return Backend.error(403, "You cannot take this shift.");
        }
        shift.put("user", viewer.path("id").asInt());
        shift.put("trade", false);
        shift.putArray("applicants");
        return Backend.noContent();
    }

    /** The owner offers the shift for trade. */
    private static Reply request(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode shift = find(request);
        if (!permissions(shift, viewer).path("request").asBoolean()) {
            return Backend.error(403, "You cannot offer this shift for trade.");
        }
        shift.put("trade", true);
        return Backend.noContent();
    }

    /** The owner gives the shift to one of its applicants; the trade is over. */
    private static Reply approve(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode shift = find(request);
        int applicant = request.intParam("userId");
        if (!permissions(shift, viewer).path("approve").asBoolean()) {
            return Backend.error(403, "You cannot approve this trade.");
        }
        if (!contains(shift.path("applicants"), applicant)) {
            return Backend.error(422, "That person has not applied for this shift.");
        }
        shift.put("user", applicant);
        shift.put("trade", false);
        shift.putArray("applicants");
        return Backend.noContent();
    }

    // endregion

    // region views

    private static ObjectNode find(Request request) {
        ObjectNode shift = store().find("shifts", request.intParam("id"));
        if (shift == null) {
            throw new Backend.ApiError(404, "No such shift.");
        }
        return shift;
    }

    /** The Shift model of a shift record, as seen by viewer. */
    static ObjectNode render(Request request, ObjectNode shift, ObjectNode viewer) {
        ObjectNode node = Backend.NODES.objectNode();
        int id = shift.path("id").asInt();
        node.put("id", id);
        node.put("content_type", "shift");
        node.put("url", request.baseUrl() + "/shifts/" + id);
        ObjectNode unit = store().unit(shift.path("unit").asInt());
        node.set("unit", unit == null ? Backend.NODES.nullNode() : UnitsApi.ref(request, unit));
        ObjectNode user = store().user(shift.path("user").asInt());
        node.set("assigned", user == null ? Backend.NODES.nullNode() : UsersApi.render(request, user, viewer));
        ArrayNode applicants = node.putArray("applicants");
        for (JsonNode applicant : shift.path("applicants")) {
            ObjectNode record = store().user(applicant.asInt());
            if (record != null) {
                applicants.add(UsersApi.render(request, record, viewer));
            }
        }
        ObjectNode date = node.putObject("date");
        date.put("start", start(shift));
        date.put("end", end(shift));
        node.put("type", type(shift));
        node.put("trade", shift.path("trade").asBoolean());
        node.put("break", shift.path("break").asText(""));
        node.put("comment", shift.path("comment").asText(""));
        node.put("note", shift.path("note").asText(""));
        node.set("permissions", permissions(shift, viewer));
        return node;
    }

    /** A vacation as the app's Shift of type "vacation": the person's, over whole days. */
    static ObjectNode renderVacation(Request request, ObjectNode vacation, ObjectNode viewer) {
        ObjectNode node = Backend.NODES.objectNode();
        int id = vacation.path("id").asInt();
        node.put("id", id);
        node.put("content_type", "vacation");
        ObjectNode user = store().user(vacation.path("user").asInt());
        node.set("assigned", user == null ? Backend.NODES.nullNode() : UsersApi.render(request, user, viewer));
        node.set("unit", user == null ? Backend.NODES.nullNode() : UsersApi.render(request, user, viewer).get("unit"));
        node.putArray("applicants");
        ObjectNode date = node.putObject("date");
        date.put("start", vacationStart(vacation));
        date.put("end", vacationEnd(vacation) - 60);
        node.put("type", "vacation");
        node.put("trade", false);
        node.put("comment", vacation.path("comment").asText(""));
        node.putObject("permissions");
        return node;
    }

    private static String type(ObjectNode shift) {
        if (!shift.path("user").isInt()) {
            return "open";
        }
        return shift.path("trade").asBoolean() ? "trade" : "taken";
    }

    /** What viewer may do with the shift now. */
    static ObjectNode permissions(ObjectNode shift, ObjectNode viewer) {
        int viewerId = viewer.path("id").asInt();
        boolean open = !shift.path("user").isInt();
        boolean owner = shift.path("user").asInt(-1) == viewerId;
        boolean trade = !open && shift.path("trade").asBoolean();
        boolean staff = staffs(viewer, store().unit(shift.path("unit").asInt()));
        boolean ahead = end(shift) > System.currentTimeMillis() / 1000L;
        ObjectNode permissions = Backend.NODES.objectNode();
        permissions.put("view", true);
        permissions.put("edit", false);
        permissions.put("delete", false);
        permissions.put("take", ahead && open && staff);
        permissions.put("apply", ahead && trade && !owner && staff && !contains(shift.path("applicants"), viewerId));
        permissions.put("request", ahead && owner && !trade);
        permissions.put("approve", owner && trade && shift.path("applicants").size() > 0);
        permissions.put("close", owner && trade);
        return permissions;
    }

    /** Whether user belongs to the unit or to one above it. */
    private static boolean staffs(ObjectNode user, ObjectNode unit) {
        for (ObjectNode u = unit; u != null; u = UnitsApi.parent(u)) {
            if (UnitsApi.isMember(user, u.path("id").asInt())) {
                return true;
            }
        }
        return false;
    }

    // endregion

    // region times

    private static long start(ObjectNode shift) {
        return at(day(shift.path("day").asLong()), shift.path("from").asText("00:00"));
    }

    private static long end(ObjectNode shift) {
        long start = start(shift);
        long end = at(day(shift.path("day").asLong()), shift.path("to").asText("23:59"));
        return end > start ? end : end + 86400;
    }

    /** From the start of the first day. */
    private static long vacationStart(ObjectNode vacation) {
        return day(vacation.path("from").asLong()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** To the start of the day after the last. */
    private static long vacationEnd(ObjectNode vacation) {
        return day(vacation.path("to").asLong()).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static LocalDate day(long epochSecond) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneId.systemDefault());
    }

    private static long at(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static boolean contains(JsonNode array, int id) {
        for (JsonNode item : array) {
            if (item.asInt() == id) {
                return true;
            }
        }
        return false;
    }

    // endregion
}
