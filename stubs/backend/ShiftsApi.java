/* Stand-in for the site's REST back end: the shift schedule. GET api/shifts (?user: that person's
 * shifts; ?start, ?end: epoch seconds, the shifts that overlap the window; ?units[]: of those units),
 * from the store's "shifts" list: {id, user, unit, start, end, type, comment}, earliest first. */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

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
    }

    private static Reply shifts(Request request) {
        request.user();
        int user = request.queryInt("user", 0);
        long start = request.queryInt("start", Integer.MIN_VALUE);
        long end = request.queryInt("end", Integer.MAX_VALUE);
        List<String> units = request.query.getOrDefault("units[]", new ArrayList<>());
        List<ObjectNode> shifts = new ArrayList<>();
        for (ObjectNode shift : Backend.list(Backend.store().list("shifts"))) {
            if ((user == 0 || shift.path("user").asInt() == user)
                    && shift.path("start").asLong() <= end && shift.path("end").asLong() >= start
                    && (units.isEmpty() || units.contains(shift.path("unit").asText()))) {
                shifts.add(shift);
            }
        }
        shifts.sort(Comparator.comparingLong(shift -> shift.path("start").asLong()));
        return Backend.page(request, shifts, PER_PAGE);
    }
}
