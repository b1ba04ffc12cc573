/* Stand-in for the site's REST back end: a group's files. GET api/groups/{id}/{type} with type "documents",
 * "images" or "videos": the files (in the app's File model, as UploadsApi puts them on a post) of the
 * group's debates the viewer may see (ContentApi.visible), the newest debate's first, paged. A file's kind
 * is its type ("image", "video", "document"), else its mime: images, videos, and every other file a
 * document. 404 for no such group or another type. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class GroupFilesApi {

    static final int PER_PAGE = 25;

    private GroupFilesApi() {
    }

    static void register() {
        Backend.get("api/groups/{id}/{type}", GroupFilesApi::files);
    }

    private static Reply files(Request request) {
        ObjectNode viewer = request.user();
        int groupId = request.intParam("id");
        if (Backend.store().find("groups", groupId) == null) {
            throw new ApiError(404, "No such group: " + groupId);
        }
        String type = request.params.get("type");
        String kind;
        switch (type) {
            case "documents":
                kind = "document";
                break;
            case "images":
                kind = "image";
                break;
            case "videos":
                kind = "video";
                break;
            default:
                throw new ApiError(404, "No route for /" + request.path);
        }
        List<ObjectNode> debates = new ArrayList<>();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            JsonNode group = content.path("group").isObject() ? content.path("group").path("id") : content.path("group");
            if ("debate".equals(content.path("content_type").asText()) && group.asInt() == groupId
                    && ContentApi.visible(content, viewer)) {
                debates.add(content);
            }
        }
        debates.sort(Comparator.comparingLong((ObjectNode content) -> content.path("date").asLong()).reversed());
        List<ObjectNode> files = new ArrayList<>();
        for (ObjectNode debate : debates) {
            for (ObjectNode file : Backend.list(debate.path("files"))) {
                if (kind.equals(kind(file))) {
                    files.add(file.deepCopy());
                }
            }
        }
        return Backend.page(request, files, PER_PAGE);
    }

    /** "image", "video" or "document": the file's type when it says one of those, else what its mime is. */
    private static String kind(JsonNode file) {
        String type = file.path("type").asText("");
        if (type.equals("image") || type.equals("video") || type.equals("document")) {
            return type;
        }
        String mime = file.path("mime").asText("");
        return mime.startsWith("image/") ? "image" : mime.startsWith("video/") ? "video" : "document";
    }
}
