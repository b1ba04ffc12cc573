/* Stand-in for Vimeo's oEmbed look-up (GET https://vimeo.com/api/oembed.json?url=<a video's address>), an
 * outside server that can't be reached here: the build's hosts file sends vimeo.com to this server. It
 * answers the store's "vimeo" video [{id, title, thumbnail (a name in the store's "files", the plain PNG that
 * SettingsApi serves)}] of the id the address names, as {type, title, video_id, thumbnail_url}, and 404 for a
 * video it doesn't hold, as Vimeo does. */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class VimeoApi {

    private static final Pattern VIDEO_ID = Pattern.compile("vimeo\\.com/(?:video/)?(\\d+)");

    private VimeoApi() {
    }

    static void register() {
        Backend.get("api/oembed.json", VimeoApi::oembed);
    }

    private static Reply oembed(Request request) {
        Matcher id = VIDEO_ID.matcher(String.valueOf(request.queryParam("url")));
        ObjectNode video = "vimeo.com".equals(request.host()) && id.find()
                ? Backend.store().find("vimeo", Integer.parseInt(id.group(1))) : null;
        if (video == null) {
            throw new ApiError(404, "404 Not Found");
        }
        ObjectNode answer = Backend.NODES.objectNode();
        answer.put("type", "video").put("title", video.path("title").asText()).put("video_id", video.path("id").asInt());
        answer.put("thumbnail_url", request.baseUrl() + "/files/" + video.path("thumbnail").asText());
        return Backend.ok(answer);
    }
}
