/* Stand-in for the site's REST back end: the site itself. GET api/settings (public: the app asks it
 * before anyone logs in) answers the SiteSettings model from the store's "site" (or the one of the seed's
 * further "sites" that has the host asked for): site, images, colors,
 * modules, broadcast, SSO "login" providers and "apps" (minimum / latest app version per OS, read by
 * AppSettings.checkVersioning). GET api/settings/languages answers {code: name}. GET files/{name}
 * serves the site's images (the store's "files": size and colour of a plain PNG). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class SettingsApi {

    private static final String[] SITE_FIELDS = {
        "identifier", "name", "status", "tagline", "headline", "legal_name", "terms_link", "hostnames"
    };

    private SettingsApi() {
    }

    static void register() {
        Backend.get("api/settings", SettingsApi::settings);
        Backend.get("api/settings/languages", SettingsApi::languages);
        Backend.get("files/{name}", SettingsApi::file);
    }

    private static Reply settings(Request request) {
        ObjectNode site = Backend.store().site(request.host());
        ObjectNode settings = Backend.NODES.objectNode();

        ObjectNode siteNode = settings.putObject("site");
        for (String field : SITE_FIELDS) {
            if (site.has(field)) {
                siteNode.set(field, site.get(field));
            }
        }

        ObjectNode images = settings.putObject("images");
        JsonNode seededImages = site.path("images");
        for (String field : new String[] {"logo", "mobile", "mobile_bg"}) {
            ObjectNode file = file(request, seededImages.path(field).asText(null));
            if (file != null) {
                images.set(field, file);
            }
        }
        if (seededImages.has("selected_mobile_logo")) {
            images.set("selected_mobile_logo", seededImages.get("selected_mobile_logo"));
        }

        for (String field : new String[] {"colors", "modules", "broadcast", "login", "apps"}) {
            if (site.has(field)) {
                settings.set(field, site.get(field));
            }
        }
        if (!settings.has("login")) {
            settings.putArray("login");
        }
        return Backend.data(settings);
    }

    private static Reply languages(Request request) {
        return Backend.ok(Backend.store().object("languages"));
    }

    /**
     * The File model (model/news/File) of one of the store's files, with its URL on the host the app
     * asked; null for no name.
     */
    static ObjectNode file(Request request, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        JsonNode meta = Backend.store().object("files").path(name);
        String url = request.baseUrl() + "/files/" + name;
        ObjectNode file = Backend.NODES.objectNode();
        file.put("id", meta.path("id").asInt());
        file.put("name", name);
        file.put("mime", "image/png");
        file.put("type", "image");
        file.put("extension", "png");
        file.put("source", url);
        file.put("width", meta.path("width").asInt(64));
        file.put("height", meta.path("height").asInt(64));
        file.put("uploaded", true);
        file.put("processing", false);
        ObjectNode versions = file.putObject("versions");
        versions.put("detail", url);
        versions.put("listing", url);
        versions.put("thumbnail", url);
        return file;
    }

    /** A PNG of the file's size in its colour; 404 for a name the store has no file for. */
    private static Reply file(Request request) throws IOException {
        String name = request.params.get("name");
        JsonNode meta = Backend.store().object("files").get(name);
        if (meta == null) {
            throw new ApiError(404, "No such file: " + name);
        }
        BufferedImage image = new BufferedImage(meta.path("width").asInt(64), meta.path("height").asInt(64),
                BufferedImage.TYPE_INT_RGB);
        Color color = Color.decode(meta.path("color").asText("#808080"));
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }
}
