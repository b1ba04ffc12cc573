/* Stand-in for the site's REST back end: documents. GET api/folders: the top folders of the store's
 * "folders" list ({id, name, parent (null at the top), owner, visibility, documents}), by name, paged. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

final class DocumentsApi {

    static final int PER_PAGE = 25;

    private DocumentsApi() {
    }

    static void register() {
        Backend.get("api/folders", DocumentsApi::folders);
    }

    private static Reply folders(Request request) {
        request.user();
        List<ObjectNode> folders = new ArrayList<>();
        for (ObjectNode folder : Backend.list(Backend.store().list("folders"))) {
            JsonNode parent = folder.path("parent");
            if (parent.isMissingNode() || parent.isNull()) {
                folders.add(folder);
            }
        }
        folders.sort(Comparator.comparing(folder -> folder.path("name").asText().toLowerCase()));
        return Backend.page(request, folders, PER_PAGE);
    }
}
