/* Stand-in for the site's REST back end: FAQ. GET api/faq/categories answers the store's
 * "faq_categories" as {id, name}: the FAQ screen's category filter and the new-FAQ category picker.
 * GET api/faq: the entries the viewer may see, newest first, narrowed by ?category (a category id) and
 * ?keyword (in the question or the answer), paged (?limit, ?page). GET api/faq/{id}: one entry. POST
 * api/faq (a user whose user types grant "faq"; 201 {data: entry}) and PATCH api/faq/{id} (who may edit
 * it; 204) take what CreateFaqActivity sends: question, answer (html), categories [ids], visibility
 * {units [ids], units_falldown [ids], userTypes [ids]}, owner_unit; 422 without a question or an answer.
 * DELETE api/faq/{id} and DELETE api/faq/{id}/files/{fileId} (204).
 *
 * Records go into the store's "faq" list: {id, question, answer, author (user id), date, categories [ids],
 * visibility {units, units_falldown, userTypes [ids]}, owner_unit, files [File]}. The app uploads an
 * entry's files as owner type "contents" with the entry's id (the site keeps its FAQ entries among its
 * contents), so a new entry's id is free in the store's "content" too and UploadsApi finds the owner here
 * when no content has that id. render() answers an entry in the app's Faq shape: the author (name, unit),
 * the categories {id, name}, visibility {units (with falldown), userTypes, ownerUnit} and the viewer's
 * permissions {view, edit, delete}: edit and delete for its author and for a user with the "faq" ability.
 * Who sees an entry (visible()): its author, and whoever is in (or under) one of its units, when it names
 * any, with one of its user types, when it names any. ManualsApi shares that rule. */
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

final class FaqApi {

    static final int PER_PAGE = 10;

    private FaqApi() {
    }

    static void register() {
        Backend.get("api/faq/categories", FaqApi::categories);
        Backend.get("api/faq", FaqApi::entries);
        Backend.post("api/faq", FaqApi::create);
        Backend.get("api/faq/{id}", FaqApi::single);
        Backend.patch("api/faq/{id}", FaqApi::edit);
        Backend.delete("api/faq/{id}", FaqApi::remove);
        Backend.delete("api/faq/{id}/files/{fileId}", FaqApi::removeFile);
    }

    private static Store store() {
        return Backend.store();
    }

    /** The entries the viewer may see, newest first, of ?category and with ?keyword, paged. */
    private static Reply entries(Request request) {
        ObjectNode viewer = request.user();
        int category = request.queryInt("category", -1);
        String keyword = request.queryParam("keyword");
        String word = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode entry : Backend.list(store().list("faq"))) {
            if (!visible(entry, viewer)
                    || (category != -1 && !has(entry.path("categories"), category))
                    || (!word.isEmpty() && !(entry.path("question").asText() + " " + entry.path("answer").asText())
                            .toLowerCase(Locale.ROOT).contains(word))) {
                continue;
            }
            found.add(entry);
        }
        found.sort(Comparator.comparingLong((ObjectNode entry) -> entry.path("date").asLong()).reversed());
        List<ObjectNode> rendered = new ArrayList<>();
        for (ObjectNode entry : found) {
            rendered.add(render(request, entry, viewer));
        }
        return Backend.page(request, rendered, PER_PAGE);
    }

    private static Reply single(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode entry = entry(request);
        if (!visible(entry, viewer)) {
            throw new ApiError(404, "No such FAQ entry.");
        }
        return Backend.data(render(request, entry, viewer));
    }

    /** 201 {"data": entry}; 403 without the "faq" ability, 422 without a question or an answer. */
    private static Reply create(Request request) {
        ObjectNode author = request.user();
        if (!UsersApi.can(author, "faq")) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        JsonNode body = request.body();
        request.required("question");
        request.required("answer");
        ObjectNode entry = store().list("faq").addObject();
        entry.put("id", Math.max(store().nextId("faq"), store().nextId("content")));
        entry.put("author", author.path("id").asInt());
        entry.put("date", System.currentTimeMillis() / 1000);
        entry.put("owner_unit", body.path("owner_unit").asInt(0));
        entry.putArray("files");
        fill(entry, body);
        return Backend.json(201, Backend.NODES.objectNode().set("data", render(request, entry, author)));
    }

    /** 204; 403 for a viewer who may not edit it, 422 as create() refuses. */
    private static Reply edit(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode entry = entry(request);
        if (!permissions(entry, viewer).path("edit").asBoolean()) {
            throw new ApiError(403, "You may not edit this FAQ entry.");
        }
        request.required("question");
        request.required("answer");
        fill(entry, request.body());
        return Backend.noContent();
    }

    /** The question, answer, categories and audience of the body into the record; 422 for unknown ids. */
    private static void fill(ObjectNode entry, JsonNode body) {
        entry.put("question", body.path("question").asText().trim());
        entry.put("answer", body.path("answer").asText());
        ArrayNode categories = entry.putArray("categories");
        for (JsonNode id : body.path("categories")) {
            if (store().find("faq_categories", id.asInt()) == null) {
                throw ApiError.invalid("categories", "The selected category is invalid.");
            }
            categories.add(id.asInt());
        }
        ObjectNode visibility = entry.putObject("visibility");
        for (String list : new String[] {"units", "units_falldown", "userTypes"}) {
            ArrayNode ids = visibility.putArray(list);
            for (JsonNode id : body.path("visibility").path(list)) {
                if ("userTypes".equals(list) ? store().userType(id.asInt()) == null : store().unit(id.asInt()) == null) {
                    throw ApiError.invalid("visibility." + list, "The selected " + list + " are invalid.");
                }
                ids.add(id.asInt());
            }
        }
    }

    /** 204; 403 for a viewer who may not delete it. */
    private static Reply remove(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode entry = entry(request);
        if (!permissions(entry, viewer).path("delete").asBoolean()) {
            throw new ApiError(403, "You may not delete this FAQ entry.");
        }
        ArrayNode entries = store().list("faq");
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i) == entry) {
                entries.remove(i);
            }
        }
        return Backend.noContent();
    }

    /** One of an entry's files taken off it; 204, 404 when it has no such file. */
    private static Reply removeFile(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode entry = entry(request);
        if (!permissions(entry, viewer).path("edit").asBoolean()) {
            throw new ApiError(403, "You may not edit this FAQ entry.");
        }
        int fileId = request.intParam("fileId");
        ArrayNode files = entry.withArray("files");
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).path("id").asInt() == fileId) {
                files.remove(i);
                return Backend.noContent();
            }
        }
        throw new ApiError(404, "No such file.");
    }

    private static Reply categories(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode category : Backend.list(store().list("faq_categories"))) {
            data.add(Backend.idName(category));
        }
        return Backend.data(data);
    }

    private static ObjectNode entry(Request request) {
        ObjectNode entry = store().find("faq", request.intParam("id"));
        if (entry == null) {
            throw new ApiError(404, "No such FAQ entry.");
        }
        return entry;
    }

    // region views

    /** An entry in the app's Faq model shape, as the viewer sees it. */
    private static ObjectNode render(Request request, ObjectNode entry, ObjectNode viewer) {
        ObjectNode node = Backend.NODES.objectNode();
        node.put("id", entry.path("id").asInt());
        node.put("question", entry.path("question").asText());
        node.put("answer", entry.path("answer").asText());
        ObjectNode author = ContentApi.author(request, entry.path("author").asInt());
        node.set("author", author != null ? author : Backend.NODES.nullNode());
        node.put("date", entry.path("date").asLong());
        ArrayNode categories = node.putArray("categories");
        for (JsonNode id : entry.path("categories")) {
            ObjectNode category = store().find("faq_categories", id.asInt());
            if (category != null) {
                categories.add(Backend.idName(category));
            }
        }
        node.set("files", entry.path("files").isArray() ? entry.get("files").deepCopy() : Backend.NODES.arrayNode());
        node.set("visibility", visibility(request, entry));
        node.set("permissions", permissions(entry, viewer));
        return node;
    }

    /** {units [unit refs, falldown marked], userTypes [{id, name}], ownerUnit} of a record's audience. */
    static ObjectNode visibility(Request request, JsonNode record) {
        JsonNode asked = record.path("visibility");
        ObjectNode visibility = Backend.NODES.objectNode();
        ArrayNode units = visibility.putArray("units");
        for (JsonNode id : asked.path("units")) {
            ObjectNode unit = store().unit(id.asInt());
            if (unit != null) {
                units.add(UnitsApi.ref(request, unit).put("falldown", has(asked.path("units_falldown"), id.asInt())));
            }
        }
        ArrayNode userTypes = visibility.putArray("userTypes");
        for (JsonNode id : asked.path("userTypes")) {
            ObjectNode type = store().userType(id.asInt());
            if (type != null) {
                userTypes.add(Backend.idName(type));
            }
        }
        ObjectNode owner = store().unit(record.path("owner_unit").asInt(0));
        visibility.set("ownerUnit", owner == null ? Backend.NODES.nullNode() : UnitsApi.ref(request, owner));
        return visibility;
    }

    /** Edit and delete for the author and for a user with the "faq" ability. */
    private static ObjectNode permissions(JsonNode entry, ObjectNode viewer) {
        boolean may = entry.path("author").asInt() == viewer.path("id").asInt()
                || UsersApi.can(viewer, "faq");
        ObjectNode permissions = Backend.NODES.objectNode();
        permissions.put("view", true);
        permissions.put("edit", may);
        permissions.put("delete", may);
        return permissions;
    }

    /**
     * Whether the viewer sees a record with a "visibility" {units, userTypes} of ids: its author always;
     * others when in (or under) one of its units, if it names any, and with one of its user types, if any.
     */
    static boolean visible(JsonNode record, ObjectNode viewer) {
        if (record.path("author").asInt(0) == viewer.path("id").asInt()) {
            return true;
        }
        JsonNode units = record.path("visibility").path("units");
        boolean inUnit = units.size() == 0;
        for (JsonNode unit : units) {
            inUnit |= inUnit(viewer, unit.asInt());
        }
        JsonNode types = record.path("visibility").path("userTypes");
        boolean ofType = types.size() == 0;
        for (int type : UsersApi.typeIdsOf(viewer)) {
            ofType |= has(types, type);
        }
        return inUnit && ofType;
    }

    /** Whether a user is a member of a unit or of a unit under it. */
    private static boolean inUnit(JsonNode user, int unitId) {
        for (JsonNode membership : user.path("memberships")) {
            for (ObjectNode in = store().unit(membership.path("unit").asInt()); in != null;
                    in = in.path("parent").isNull() ? null : store().unit(in.path("parent").asInt())) {
                if (in.path("id").asInt() == unitId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean has(JsonNode ids, int id) {
        for (JsonNode item : ids) {
            if (item.asInt() == id) {
                return true;
            }
        }
        return false;
    }

    // endregion
}
