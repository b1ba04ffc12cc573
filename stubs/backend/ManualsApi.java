/* Stand-in for the site's REST back end: handbooks (manuals). GET api/manuals/categories answers the
 * store's "manual_categories" as {id, name}: the handbooks screen's category filter. GET api/manuals: the
 * manuals the viewer may see (FaqApi.visible: by their units and user types), in their order, narrowed by
 * ?categories[] (category ids), paged (?limit, ?page). GET api/manuals/{id}: one manual with its own
 * paragraphs (the app shows them as its introduction). GET api/manuals/{id}/chapters: its chapter tree
 * (each chapter with its sub-chapters, no paragraphs). GET api/chapters/{id}/tree?full: a chapter with
 * its sub-chapters, all with their paragraphs {id, text (html; a user mention is <span
 * data-mention-id="user id">), files}.
 *
 * Records: the store's "manuals" {id, title, description, category, visibility {units, userTypes [ids]},
 * paragraphs [{id, text, files}]} and "chapters" {id, manual, parent (null for a top chapter, else its
 * chapter's id), title, paragraphs}, a manual's chapters (and a chapter's sub-chapters) in the list's order. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class ManualsApi {

    static final int PER_PAGE = 25;

    private ManualsApi() {
    }

    static void register() {
        Backend.get("api/manuals/categories", ManualsApi::categories);
        Backend.get("api/manuals", ManualsApi::manuals);
        Backend.get("api/manuals/{id}", ManualsApi::single);
        Backend.get("api/manuals/{id}/chapters", ManualsApi::chapters);
        Backend.get("api/chapters/{id}/tree", ManualsApi::chapterTree);
    }

    private static Store store() {
        return Backend.store();
    }

    /** The viewer's manuals ({id, type, title, description, image, url}) of ?categories[], paged. */
    private static Reply manuals(Request request) {
        ObjectNode viewer = request.user();
        List<String> categories = request.query.get("categories[]");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode manual : Backend.list(store().list("manuals"))) {
            if (FaqApi.visible(manual, viewer)
                    && (categories == null || categories.contains(manual.path("category").asText()))) {
                found.add(manual(request, manual, false));
            }
        }
        return Backend.page(request, found, PER_PAGE);
    }

    private static Reply single(Request request) {
        return Backend.data(manual(request, manual(request, request.intParam("id")), true));
    }

    /** The manual's top chapters, each with its sub-chapters. */
    private static Reply chapters(Request request) {
        ObjectNode manual = manual(request, request.intParam("id"));
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode chapter : children(manual.path("id").asInt(), null)) {
            data.add(chapter(request, chapter, 0, chapter.path("id").asInt(), false));
        }
        return Backend.data(data);
    }

    /** A chapter with all its sub-chapters and their paragraphs (the app asks ?full). */
    private static Reply chapterTree(Request request) {
        ObjectNode chapter = store().find("chapters", request.intParam("id"));
        if (chapter == null) {
            throw new ApiError(404, "No such chapter.");
        }
        manual(request, chapter.path("manual").asInt());
        int level = 0;
        int root = chapter.path("id").asInt();
        for (ObjectNode up = chapter; up.hasNonNull("parent"); up = store().find("chapters", up.path("parent").asInt())) {
            level++;
            root = up.path("parent").asInt();
        }
        return Backend.data(chapter(request, chapter, level, root, true));
    }

    private static Reply categories(Request request) {
        request.user();
        ArrayNode data = Backend.NODES.arrayNode();
        for (ObjectNode category : Backend.list(store().list("manual_categories"))) {
            data.add(Backend.idName(category));
        }
        return Backend.data(data);
    }

    /** The stored manual of that id, when the viewer may see it; 404 otherwise. */
    private static ObjectNode manual(Request request, int id) {
        ObjectNode manual = store().find("manuals", id);
        if (manual == null || !FaqApi.visible(manual, request.user())) {
            throw new ApiError(404, "No such manual.");
        }
        return manual;
    }

    // region views

    /** A manual in the app's Manual shape; with its paragraphs when asked. */
    private static ObjectNode manual(Request request, ObjectNode manual, boolean withParagraphs) {
        ObjectNode node = Backend.NODES.objectNode();
        node.put("id", manual.path("id").asInt());
        node.put("type", "manual");
        node.put("title", manual.path("title").asText());
        node.put("description", manual.path("description").asText(""));
        node.set("image", manual.hasNonNull("image") ? manual.get("image").deepCopy() : Backend.NODES.nullNode());
        node.put("url", request.baseUrl() + "/manuals/" + manual.path("id").asInt());
        if (withParagraphs) {
            node.set("paragraphs", paragraphs(manual));
        }
        return node;
    }

    /** A chapter in the app's Chapter shape with its sub-chapters (and everyone's paragraphs when full). */
    private static ObjectNode chapter(Request request, ObjectNode chapter, int level, int root, boolean full) {
        int id = chapter.path("id").asInt();
        ObjectNode node = Backend.NODES.objectNode();
        node.put("id", id);
        node.put("content_type", "chapter");
        node.put("title", chapter.path("title").asText());
        node.put("level", level);
        node.put("root", root);
        node.put("url", request.baseUrl() + "/manuals/" + chapter.path("manual").asInt() + "/" + id);
        ArrayNode chapters = node.putArray("chapters");
        for (ObjectNode sub : children(chapter.path("manual").asInt(), id)) {
            chapters.add(chapter(request, sub, level + 1, root, full));
        }
        node.set("paragraphs", full ? paragraphs(chapter) : Backend.NODES.arrayNode());
        return node;
    }

    private static ArrayNode paragraphs(ObjectNode record) {
        ArrayNode paragraphs = Backend.NODES.arrayNode();
        for (ObjectNode paragraph : Backend.list(record.get("paragraphs"))) {
            ObjectNode node = paragraph.deepCopy();
            if (!node.path("files").isArray()) {
                node.putArray("files");
            }
            paragraphs.add(node);
        }
        return paragraphs;
    }

    /** The chapters of a manual under a chapter (null: its top chapters), in the store's order. */
    private static List<ObjectNode> children(int manualId, Integer parent) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode chapter : Backend.list(store().list("chapters"))) {
            JsonNode of = chapter.path("parent");
            boolean under = parent == null ? of.isNull() || of.isMissingNode() : of.asInt() == parent;
            if (chapter.path("manual").asInt() == manualId && under) {
                found.add(chapter);
            }
        }
        return found;
    }

    // endregion
}
