/* Stand-in for the site's REST back end: documents (folders and their files). GET api/folders (the top
 * folders, ?parent= a folder's subfolders, ?sharesOnly the folders shared with the viewer one by one), POST
 * api/folders (create: name, parent, visibility {units [ids], units_falldown [ids], userTypes {read, write,
 * manage: [type ids]}}, sharing {shares {read, write, manage: [user ids]}}), GET|PATCH api/folders/{id},
 * DELETE api/folders/{id} (409 while it holds subfolders or files) and api/folders/{id}/force (with all it
 * holds), GET api/folders/{id}/stats ({folders, files}), GET api/folders/{id}/documents (its files as
 * {title, file}), PATCH api/documents/{fileId} (renames a file: name) and DELETE
 * api/folders/{folderId}/documents/{fileId}. Files come into a folder through UploadsApi (owner type
 * "folders").
 *
 * Records go into the store's "folders" list: {id, name, parent (null at the top), owner (user id), date,
 * visibility {units, units_falldown, userTypes {read, write, manage}}, sharing {read, write, manage: [user
 * ids]}, documents [{title, file (the app's File model, as UploadsApi makes it)}]}.
 * Who sees a folder: its owner, an admin (a user whose user types grant every permission), a user shared
 * with one by one, and the users in one of its units (or under it, as ContentApi.visible counts them; every
 * unit when it names none) who have one of its user types (any type when it names none). Who manages it
 * (add, edit, delete): its owner, an admin, a user with "manage" by type or one by one; "write" adds files. */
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

final class DocumentsApi {

    static final int PER_PAGE = 25;

    private static final String[] RIGHTS = {"read", "write", "manage"};

    private DocumentsApi() {
    }

    static void register() {
        Backend.get("api/folders", DocumentsApi::folders);
        Backend.post("api/folders", DocumentsApi::create);
        Backend.get("api/folders/{id}", DocumentsApi::single);
        Backend.patch("api/folders/{id}", DocumentsApi::edit);
        Backend.delete("api/folders/{id}", request -> remove(request, false));
        Backend.delete("api/folders/{id}/force", request -> remove(request, true));
        Backend.get("api/folders/{id}/stats", DocumentsApi::stats);
        Backend.get("api/folders/{id}/documents", DocumentsApi::documents);
        Backend.patch("api/documents/{id}", DocumentsApi::rename);
        Backend.delete("api/folders/{folderId}/documents/{fileId}", DocumentsApi::removeDocument);
    }

    private static Store store() {
        return Backend.store();
    }

    /** The top folders, a folder's subfolders (?parent) or those shared with the viewer (?sharesOnly), by name. */
    private static Reply folders(Request request) {
        ObjectNode viewer = request.user();
        boolean sharesOnly = "true".equals(request.queryParam("sharesOnly")) || "1".equals(request.queryParam("sharesOnly"));
        String parent = request.queryParam("parent");
        int parentId = 0;
        if (!sharesOnly && parent != null && !parent.isEmpty()) {
            ObjectNode above = folder(parent);
            if (!visible(above, viewer)) {
                throw new ApiError(403, "This action is unauthorized.");
            }
            parentId = above.path("id").asInt();
        }
        List<ObjectNode> folders = new ArrayList<>();
        for (ObjectNode folder : Backend.list(store().list("folders"))) {
            if (sharesOnly ? sharedWith(folder, viewer.path("id").asInt()) != null
                    : folder.path("parent").asInt(0) == parentId && seesByAudience(folder, viewer)) {
                folders.add(folder);
            }
        }
        folders.sort(Comparator.comparing(folder -> folder.path("name").asText().toLowerCase()));
        List<ObjectNode> rendered = new ArrayList<>();
        for (ObjectNode folder : folders) {
            rendered.add(render(request, folder, viewer));
        }
        return Backend.page(request, rendered, PER_PAGE);
    }

    /** 201 with the new folder; 422 without a name, 403 for who may not add to its parent (at the top: no documents right). */
    private static Reply create(Request request) {
        ObjectNode viewer = request.user();
        String name = request.required("name");
        JsonNode body = request.body();
        ObjectNode parent = null;
        if (body.hasNonNull("parent")) {
            parent = folder(body.get("parent").asText());
            if (!writes(parent, viewer)) {
                throw new ApiError(403, "This action is unauthorized.");
            }
        } else if (!admin(viewer) && !UsersApi.can(viewer, "documents")) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        ObjectNode folder = store().list("folders").addObject();
        folder.put("id", store().nextId("folders"));
        folder.put("name", name);
        if (parent == null) {
            folder.putNull("parent");
        } else {
            folder.put("parent", parent.path("id").asInt());
        }
        folder.put("owner", viewer.path("id").asInt());
        folder.put("date", System.currentTimeMillis() / 1000L);
        audience(folder, body);
        folder.putArray("documents");
        return Backend.json(201, Backend.NODES.objectNode().set("data", render(request, folder, viewer)));
    }

    private static Reply single(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode folder = folder(request.params.get("id"));
        if (!visible(folder, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        return Backend.data(render(request, folder, viewer));
    }

    /** 204; its name (422 when empty), and its visibility and sharing when sent; 403 for who does not manage it. */
    private static Reply edit(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode folder = folder(request.params.get("id"));
        if (!manages(folder, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        folder.put("name", request.required("name"));
        audience(folder, request.body());
        return Backend.noContent();
    }

    /** 204; without force 409 while the folder holds subfolders or files, with force it goes with all it holds. */
    private static Reply remove(Request request, boolean force) {
        ObjectNode viewer = request.user();
        ObjectNode folder = folder(request.params.get("id"));
        if (!manages(folder, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        if (!force && (!children(folder).isEmpty() || folder.path("documents").size() > 0)) {
            throw new ApiError(409, "The folder is not empty.");
        }
        removeWithContents(folder.path("id").asInt());
        return Backend.noContent();
    }

    /** {"folders": subfolders, "files": files} right in the folder (the app reads them from the top level). */
    private static Reply stats(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode folder = folder(request.params.get("id"));
        if (!visible(folder, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        ObjectNode stats = Backend.NODES.objectNode();
        stats.put("folders", children(folder).size());
        stats.put("files", folder.path("documents").size());
        return Backend.ok(stats);
    }

    /** The folder's files ({title, file}) by title, paged. */
    private static Reply documents(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode folder = folder(request.params.get("id"));
        if (!visible(folder, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        List<ObjectNode> documents = new ArrayList<>();
        for (ObjectNode document : Backend.list(folder.path("documents"))) {
            documents.add(document.deepCopy());
        }
        documents.sort(Comparator.comparing(document -> document.path("title").asText().toLowerCase()));
        return Backend.page(request, documents, PER_PAGE);
    }

    /** 204: the file (by its id) gets the name as its title and file name; 422 without one, 403 for who does not manage its folder. */
    private static Reply rename(Request request) {
        ObjectNode viewer = request.user();
        int fileId = request.intParam("id");
        for (ObjectNode folder : Backend.list(store().list("folders"))) {
            for (ObjectNode document : Backend.list(folder.path("documents"))) {
                if (document.path("file").path("id").asInt() == fileId) {
                    if (!manages(folder, viewer)) {
                        throw new ApiError(403, "This action is unauthorized.");
                    }
                    String name = request.required("name");
                    document.put("title", name);
                    ((ObjectNode) document.get("file")).put("name", name);
                    return Backend.noContent();
                }
            }
        }
        throw new ApiError(404, "No such document: " + fileId);
    }

    /** 204, the file taken out of the folder; 404 when the folder does not hold it. */
    private static Reply removeDocument(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode folder = folder(request.params.get("folderId"));
        if (!manages(folder, viewer)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        int fileId = request.intParam("fileId");
        for (Iterator<JsonNode> it = folder.path("documents").iterator(); it.hasNext(); ) {
            if (it.next().path("file").path("id").asInt() == fileId) {
                it.remove();
                return Backend.noContent();
            }
        }
        throw new ApiError(404, "No such document: " + fileId);
    }

    // region rules

    /** The stored folder of an id in the path or body; 404 when there is none. */
    private static ObjectNode folder(String id) {
        ObjectNode folder = null;
        try {
            folder = store().find("folders", Integer.parseInt(id));
        } catch (NumberFormatException e) {
            folder = null;
        }
        if (folder == null) {
            throw new ApiError(404, "No such folder: " + id);
        }
        return folder;
    }

    /** Takes the visibility and sharing of a create or edit body into the folder (those sent). */
    private static void audience(ObjectNode folder, JsonNode body) {
        if (body.path("visibility").isObject() || !folder.has("visibility")) {
            JsonNode asked = body.path("visibility");
            ObjectNode visibility = folder.putObject("visibility");
            visibility.set("units", ints(asked.path("units")));
            visibility.set("units_falldown", ints(asked.path("units_falldown")));
            ObjectNode types = visibility.putObject("userTypes");
            for (String right : RIGHTS) {
                types.set(right, ints(asked.path("userTypes").path(right)));
            }
        }
        if (body.path("sharing").isObject() || !folder.has("sharing")) {
            ObjectNode sharing = folder.putObject("sharing");
            for (String right : RIGHTS) {
                sharing.set(right, ints(body.path("sharing").path("shares").path(right)));
            }
        }
    }

    /** The numbers of a list of ids (the app sends unit ids as texts). */
    private static ArrayNode ints(JsonNode ids) {
        ArrayNode list = Backend.NODES.arrayNode();
        for (JsonNode id : ids) {
            list.add(id.asInt());
        }
        return list;
    }

    private static List<ObjectNode> children(ObjectNode folder) {
        List<ObjectNode> children = new ArrayList<>();
        for (ObjectNode other : Backend.list(store().list("folders"))) {
            if (other.path("parent").asInt(0) == folder.path("id").asInt()) {
                children.add(other);
            }
        }
        return children;
    }

    private static void removeWithContents(int id) {
        ArrayNode folders = store().list("folders");
        for (int i = folders.size() - 1; i >= 0; i--) {
            if (folders.get(i).path("parent").asInt(0) == id) {
                removeWithContents(folders.get(i).path("id").asInt());
            }
        }
        for (int i = folders.size() - 1; i >= 0; i--) {
            if (folders.get(i).path("id").asInt() == id) {
                folders.remove(i);
            }
        }
    }

    /** A user whose user types grant every permission there is. */
    private static boolean admin(ObjectNode viewer) {
        JsonNode abilities = UsersApi.abilities(UsersApi.typeIdsOf(viewer));
        boolean all = abilities.size() > 0;
        for (JsonNode on : abilities) {
            all &= on.asBoolean(false);
        }
        return all;
    }

    /** The right ("read", "write", "manage") a folder is shared with a user by one by one, or null. */
    private static String sharedWith(JsonNode folder, int userId) {
        String found = null;
        for (String right : RIGHTS) {
            for (JsonNode id : folder.path("sharing").path(right)) {
                if (id.asInt() == userId) {
                    found = right;
                }
            }
        }
        return found;
    }

    /** The strongest right one of the viewer's user types has on the folder, or null. */
    private static String typeRight(JsonNode folder, ObjectNode viewer) {
        List<Integer> types = UsersApi.typeIdsOf(viewer);
        String found = null;
        for (String right : RIGHTS) {
            for (JsonNode id : folder.path("visibility").path("userTypes").path(right)) {
                if (types.contains(id.asInt())) {
                    found = right;
                }
            }
        }
        return found;
    }

    /** Its owner, an admin, or in its units with one of its user types (every unit or type when it names none). */
    private static boolean seesByAudience(ObjectNode folder, ObjectNode viewer) {
        if (folder.path("owner").asInt() == viewer.path("id").asInt() || admin(viewer)) {
            return true;
        }
        JsonNode units = folder.path("visibility").path("units");
        boolean inUnit = units.size() == 0;
        for (JsonNode unit : units) {
            inUnit |= inUnit(viewer, unit.asInt());
        }
        boolean anyType = true;
        for (String right : RIGHTS) {
            anyType &= folder.path("visibility").path("userTypes").path(right).size() == 0;
        }
        return inUnit && (anyType || typeRight(folder, viewer) != null);
    }

    private static boolean visible(ObjectNode folder, ObjectNode viewer) {
        return seesByAudience(folder, viewer) || sharedWith(folder, viewer.path("id").asInt()) != null;
    }

    private static boolean manages(ObjectNode folder, ObjectNode viewer) {
        return folder.path("owner").asInt() == viewer.path("id").asInt() || admin(viewer)
                || "manage".equals(sharedWith(folder, viewer.path("id").asInt()))
                || (seesByAudience(folder, viewer) && "manage".equals(typeRight(folder, viewer)));
    }

    private static boolean writes(ObjectNode folder, ObjectNode viewer) {
        return manages(folder, viewer) || "write".equals(sharedWith(folder, viewer.path("id").asInt()))
                || (seesByAudience(folder, viewer) && "write".equals(typeRight(folder, viewer)));
    }

    /** Whether a user is in a unit: a member of it or of a unit under it (as ContentApi.visible counts it). */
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

    // endregion

    // region views

    /**
     * A folder in the app's Folder model: owner (as ContentApi.author), the viewer's permissions {view, add,
     * edit, delete}, visibility {units (with falldown), userTypes (each with its rights)}, sharing {shares
     * (the users with their rights), shared, inheritedShares}.
     */
    private static ObjectNode render(Request request, ObjectNode folder, ObjectNode viewer) {
        ObjectNode node = Backend.idName(folder);
        node.set("date", folder.get("date"));
        ObjectNode owner = ContentApi.author(request, folder.path("owner").asInt());
        node.set("owner", owner == null ? Backend.NODES.nullNode() : owner);
        ObjectNode permissions = node.putObject("permissions");
        permissions.put("view", true);
        permissions.put("add", writes(folder, viewer));
        permissions.put("edit", manages(folder, viewer));
        permissions.put("delete", manages(folder, viewer));

        ObjectNode visibility = node.putObject("visibility");
        ArrayNode units = visibility.putArray("units");
        for (JsonNode id : folder.path("visibility").path("units")) {
            ObjectNode unit = store().unit(id.asInt());
            if (unit != null) {
                ObjectNode ref = UnitsApi.ref(request, unit);
                boolean falldown = false;
                for (JsonNode down : folder.path("visibility").path("units_falldown")) {
                    falldown |= down.asInt() == id.asInt();
                }
                ref.put("falldown", falldown);
                units.add(ref);
            }
        }
        ArrayNode types = visibility.putArray("userTypes");
        for (String right : RIGHTS) {
            for (JsonNode id : folder.path("visibility").path("userTypes").path(right)) {
                ObjectNode type = store().userType(id.asInt());
                if (type != null) {
                    types.add(UsersApi.userType(type).put("rights", right));
                }
            }
        }

        ObjectNode sharing = node.putObject("sharing");
        ArrayNode shares = sharing.putArray("shares");
        for (String right : RIGHTS) {
            for (JsonNode id : folder.path("sharing").path(right)) {
                ObjectNode user = ContentApi.author(request, id.asInt());
                if (user != null) {
                    shares.add(user.put("rights", right));
                }
            }
        }
        sharing.put("shared", shares.size() > 0);
        sharing.putArray("inheritedShares");
        return node;
    }

    // endregion
}
