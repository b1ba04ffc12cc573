/* Stand-in for the site's REST back end: file uploads, and the storage the files go to. The app uploads in
 * three steps (FileService.initiateFileUpload, then ServiceFileUpload): POST api/upload {id, type (the
 * owner: "comments", "contents", ...), content_type, filename} answers {"file": id, "url": the address
 * to PUT the bytes to, "key"}; the app PUTs the bytes to that address (here storage/uploads/{id}?key=...,
 * on this server, as a pre-signed storage address would be), then POST api/file/{id}/finalise {key}
 * makes the file its owner's: the file (in the app's File model) goes into the owner's "files". GET
 * storage/files/{id}/{name} serves the bytes back (the address the app loads images and files from; a
 * site's files want a valid token, as ?token= or bearer).
 *
 * Records go into the store's "uploads" list: {id, owner {type, id}, user, filename, mime, key, bytes
 * (the bytes received, or null), finalised}. Owners attached on finalise: a comment (the store's
 * "comments") and a post, debate or event (the store's "content"), a group's cover image (its "image",
 * the store's "groups"), a user's avatar (its "avatar", the store's "users"), a unit's image (the store's
 * "units"), a supplier's logo ("supplier_image") and files ("suppliers", the store's "suppliers"), a chat
 * message (the upload's id in its "files", the store's "messages"), an FAQ entry (type "contents" with the
 * id of a "faq" record: FaqApi) and a documents folder (a document {title, file} in its "documents", the
 * store's "folders"); the file of another owner type is kept and served, but no record takes it. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;

import javax.imageio.ImageIO;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class UploadsApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UploadsApi() {
    }

    static void register() {
        Backend.post("api/upload", UploadsApi::initiate);
        Backend.route("PUT", "storage/uploads/{id}", UploadsApi::receive);
        Backend.post("api/file/{id}/finalise", UploadsApi::finalise);
        Backend.get("storage/files/{id}/{name}", UploadsApi::serve);
    }

    private static Store store() {
        return Backend.store();
    }

    /** 200 {file, url, key}; 422 without a file name or an owner, 404 for an owner the store lacks. */
    private static Reply initiate(Request request) {
        ObjectNode user = request.user();
        String filename = request.required("filename");
        String type = request.required("type");
        int ownerId = request.body().path("id").asInt(0);
        if (ownerId == 0) {
            throw ApiError.invalid("id", "The id field is required.");
        }
        ObjectNode owner = owner(type, ownerId);
        if (owner == null && ownerList(type) != null) {
            throw new ApiError(404, "No such " + type + ": " + ownerId);
        }
        if (owner != null && "comments".equals(type) && owner.path("author").asInt() != user.path("id").asInt()) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        String mime = request.body().path("content_type").asText("");
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b));
        }

        int id = store().nextId("uploads");
        ObjectNode upload = store().list("uploads").addObject();
        upload.put("id", id);
        ObjectNode of = upload.putObject("owner");
        of.put("type", type);
        of.put("id", ownerId);
        upload.put("user", user.path("id").asInt());
        upload.put("filename", filename);
        upload.put("mime", mime.isEmpty() ? "application/octet-stream" : mime);
        upload.put("key", key.toString());
        upload.putNull("bytes");
        upload.put("finalised", false);

        ObjectNode answer = Backend.NODES.objectNode();
        answer.put("file", id);
        answer.put("url", request.baseUrl() + "/storage/uploads/" + id + "?key=" + key);
        answer.put("key", key.toString());
        return Backend.ok(answer);
    }

    /** The bytes PUT to an upload's address: kept; 403 for another key, 409 once it is finalised. */
    private static Reply receive(Request request) {
        ObjectNode upload = upload(request);
        if (!upload.path("key").asText().equals(request.queryParam("key"))) {
            throw new ApiError(403, "Request has expired or its signature does not match.");
        }
        if (upload.path("finalised").asBoolean()) {
            throw new ApiError(409, "This upload is finalised.");
        }
        upload.put("bytes", request.rawBody());
        return new Reply(200, null, null);
    }

    /** 204, the file now its owner's; 403 for another key, 422 when no bytes have arrived. */
    private static Reply finalise(Request request) {
        ObjectNode user = request.user();
        ObjectNode upload = upload(request);
        if (upload.path("user").asInt() != user.path("id").asInt()
                || !upload.path("key").asText().equals(request.body().path("key").asText())) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        if (!upload.path("bytes").isBinary()) {
            throw new ApiError(422, "The file has not been uploaded.");
        }
        if (!upload.path("finalised").asBoolean()) {
            upload.put("finalised", true);
            ObjectNode owner = owner(upload.path("owner").path("type").asText(), upload.path("owner").path("id").asInt());
            if (owner != null && ("groups".equals(upload.path("owner").path("type").asText()) || "units".equals(upload.path("owner").path("type").asText())
                    || "supplier_image".equals(upload.path("owner").path("type").asText()))) {
                owner.set("image", file(request, upload)); // a group's one cover image, a unit's image, a supplier's logo
            } else if (owner != null && "users".equals(upload.path("owner").path("type").asText())) {
                owner.set("avatar", file(request, upload)); // a user's one avatar
            } else if (owner != null && "messages".equals(upload.path("owner").path("type").asText())) {
                owner.withArray("files").add(upload.path("id").asInt()); // ChatApi renders its uploads
            } else if (owner != null && "folders".equals(upload.path("owner").path("type").asText())) {
                ObjectNode document = owner.withArray("documents").addObject(); // DocumentsApi lists them
                document.put("title", upload.path("filename").asText());
                document.set("file", file(request, upload));
            } else if (owner != null) {
                ArrayNode files = owner.path("files").isArray() ? (ArrayNode) owner.get("files") : owner.putArray("files");
                files.add(file(request, upload));
            }
            Sockets.fileFinalized(upload);
        }
        return Backend.noContent();
    }

    /** The bytes of a finalised file, with its type; 401 without a valid token, 404 for no such file. */
    private static Reply serve(Request request) throws IOException {
        String token = request.queryParam("token");
        Store.Session session = store().session(token != null ? token : request.token());
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            throw new ApiError(401, "Unauthenticated.");
        }
        ObjectNode upload = upload(request);
        if (!upload.path("finalised").asBoolean() || !upload.path("filename").asText().equals(request.params.get("name"))) {
            throw new ApiError(404, "No such file.");
        }
        return new Reply(200, upload.path("mime").asText(), upload.get("bytes").binaryValue());
    }

    /**
     * An upload in the app's File model, on the host the app asked: its address, type (image, video or
     * document), extension, size, an image's width and height (read from its bytes), uploaded.
     */
    static ObjectNode file(Request request, ObjectNode upload) {
        String name = upload.path("filename").asText();
        String mime = upload.path("mime").asText();
        byte[] bytes = upload.path("bytes").isBinary() ? bytesOf(upload) : new byte[0];
        String url = request.baseUrl() + "/storage/files/" + upload.path("id").asInt() + "/"
                + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        ObjectNode file = Backend.NODES.objectNode();
        file.put("id", upload.path("id").asInt());
        file.put("name", name);
        file.put("mime", mime);
        file.put("type", mime.startsWith("image/") ? "image" : mime.startsWith("video/") ? "video" : "document");
        int dot = name.lastIndexOf('.');
        file.put("extension", dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT));
        file.put("size", bytes.length);
        file.put("source", url);
        file.put("stream", "");
        BufferedImage image = null;
        if (mime.startsWith("image/")) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                image = null;
            }
        }
        if (image != null) {
            file.put("width", image.getWidth());
            file.put("height", image.getHeight());
        }
        file.put("uploaded", true);
        file.put("processing", false);
        ObjectNode versions = file.putObject("versions");
        versions.put("detail", url);
        versions.put("listing", url);
        versions.put("thumbnail", url);
        return file;
    }

    private static byte[] bytesOf(JsonNode upload) {
        try {
            return upload.path("bytes").binaryValue();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static ObjectNode upload(Request request) {
        ObjectNode upload = store().find("uploads", request.intParam("id"));
        if (upload == null) {
            throw new ApiError(404, "No such upload.");
        }
        return upload;
    }

    /** The store's list that keeps an owner type's records, or null for a type no record takes files of. */
    private static String ownerList(String type) {
        switch (type) {
            case "comments":
                return "comments";
            case "contents":
                return "content";
            case "groups":
                return "groups";
            case "messages":
                return "messages";
            case "units":
                return "units";
            case "suppliers":
            case "supplier_image":
                return "suppliers";
            case "folders":
                return "folders";
            case "users":
                return "users";
            default:
                return null;
        }
    }

    private static ObjectNode owner(String type, int id) {
        String list = ownerList(type);
        ObjectNode owner = list == null ? null : store().find(list, id);
        if (owner == null && "contents".equals(type)) {
            owner = store().find("faq", id); // the app uploads an FAQ entry's files as a content's (FaqApi)
        }
        return owner;
    }
}
