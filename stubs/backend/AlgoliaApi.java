/* Stand-in for the site's search index at Algolia (a hosted service that can't be reached here), served
 * by the same server: GET api/private/search/credentials hands the user a search key for the site's
 * index (kept in the store's "search_keys"; the app asks again after its ttl, an hour), and POST
 * 1/indexes/{index}/query (the Algolia client's search, the start and the tests point algolia.host here)
 * answers {"hits": [...], "page", "nbHits"} from the store as the key's user may see it: posts and events
 * (ContentApi.visible) with the time they were written (an event: when it starts), people, units, groups
 * (open ones, or the viewer's) and suppliers, FAQ entries (FaqApi.visible; the answer as description),
 * manuals and their chapters (their manual's FaqApi.visible, as ManualsApi; a chapter's text as
 * description, its manual's title as meta) and quicklinks (their link as destination url) whose title
 * (or text) holds the words, each in the shape of the app's search result of that "type", with
 * "destination" naming the screen it opens; "filters" (type:post OR type:event) keeps those kinds only;
 * hitsPerPage and page page them. */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class AlgoliaApi {

    static final String INDEX = "bradanix_search";

    private AlgoliaApi() {
    }

    static void register() {
        Backend.get("api/private/search/credentials", AlgoliaApi::credentials);
        Backend.post("1/indexes/{index}/query", AlgoliaApi::query);
    }

    private static Reply credentials(Request request) {
        ObjectNode user = request.user();
        String key = UUID.randomUUID().toString().replace("-", "");
        Backend.store().list("search_keys").addObject().put("key", key).put("user", user.path("id").asInt());
        ObjectNode answer = Backend.NODES.objectNode();
        answer.put("applicationId", "BRADANIX").put("apiKey", key).put("index", INDEX).put("ttl", 3600);
        return Backend.ok(answer);
    }

    private static Reply query(Request request) {
        ObjectNode viewer = null;
        for (ObjectNode key : Backend.list(Backend.store().list("search_keys"))) {
            if (key.path("key").asText().equals(request.header("X-Algolia-API-Key"))) {
                viewer = Backend.store().user(key.path("user").asInt());
            }
        }
        if (viewer == null || !INDEX.equals(request.params.get("index"))) {
            throw new ApiError(403, "Invalid Application-ID or API key");
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : request.body().path("params").asText("").split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                params.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String words = params.getOrDefault("query", "").toLowerCase();
        String filters = params.getOrDefault("filters", "");
        List<ObjectNode> hits = new ArrayList<>();
        for (ObjectNode content : Backend.list(Backend.store().list("content"))) {
            String type = content.path("content_type").asText().equals("event") ? "event" : "post";
            if (ContentApi.visible(content, viewer) && holds(content.path("title").asText("") + " " + content.path("body").asText(""), words)) {
                ObjectNode hit = hit(type, content.path("title").asText(), filters);
                if (hit != null) {
                    hit.put("description", content.path("body").asText("").replaceAll("<[^>]*>", ""));
                    hit.put("time", type.equals("event") ? content.path("event").path("dates").path(0).path("start").asLong()
                            : content.path("updated_at").asLong());
                    hit.putObject("destination").put("type", type).put(type, content.path("id").asInt());
                    hits.add(hit);
                }
            }
        }
        for (ObjectNode user : Backend.list(Backend.store().list("users"))) {
            String name = user.path("first_name").asText("") + " " + user.path("last_name").asText("");
            ObjectNode hit = user.path("active").asBoolean(true) && holds(name, words) ? hit("user", name, filters) : null;
            if (hit != null) {
                hit.put("meta", user.path("title").asText(""));
                hit.putObject("thumbnail").put("type", "user").put("name", name)
                        .put("first_name", user.path("first_name").asText("")).put("last_name", user.path("last_name").asText(""));
                hit.putObject("destination").put("type", "user").put("user", user.path("id").asInt());
                hits.add(hit);
            }
        }
        for (String list : new String[] {"units", "groups", "suppliers"}) {
            String type = list.substring(0, list.length() - 1);
            for (ObjectNode record : Backend.list(Backend.store().list(list))) {
                ObjectNode hit = holds(record.path("name").asText(""), words) ? hit(type, record.path("name").asText(), filters) : null;
                if (hit != null && (!list.equals("groups") || !record.path("private").asBoolean()
                        || GroupsApi.has(record.path("members"), viewer.path("id").asInt()))) {
                    hit.putObject("thumbnail").put("type", type).put("name", record.path("name").asText());
                    hit.putObject("destination").put("type", type).put(type, record.path("id").asInt());
                    hits.add(hit);
                }
            }
        }
        for (ObjectNode entry : Backend.list(Backend.store().list("faq"))) {
            String answer = entry.path("answer").asText("").replaceAll("<[^>]*>", "");
            ObjectNode hit = FaqApi.visible(entry, viewer) && holds(entry.path("question").asText("") + " " + answer, words)
                    ? hit("faq", entry.path("question").asText(), filters) : null;
            if (hit != null) {
                hit.put("description", answer);
                hit.putObject("thumbnail").put("type", "faq");
                hit.putObject("destination").put("type", "faq").put("faq", entry.path("id").asInt());
                hits.add(hit);
            }
        }
        for (ObjectNode manual : Backend.list(Backend.store().list("manuals"))) {
            String text = manual.path("title").asText("") + " " + manual.path("description").asText("");
            ObjectNode hit = FaqApi.visible(manual, viewer) && holds(text, words) ? hit("manual", manual.path("title").asText(), filters) : null;
            if (hit != null) {
                hit.put("description", manual.path("description").asText(""));
                hit.putObject("thumbnail").put("type", "manual");
                hit.putObject("destination").put("type", "manual").put("manual", manual.path("id").asInt());
                hits.add(hit);
            }
        }
        for (ObjectNode chapter : Backend.list(Backend.store().list("chapters"))) {
            ObjectNode manual = Backend.store().find("manuals", chapter.path("manual").asInt());
            StringBuilder text = new StringBuilder();
            for (ObjectNode paragraph : Backend.list(chapter.get("paragraphs"))) {
                text.append(paragraph.path("text").asText("").replaceAll("<[^>]*>", "")).append(" ");
            }
            ObjectNode hit = manual != null && FaqApi.visible(manual, viewer) && holds(chapter.path("title").asText("") + " " + text, words)
                    ? hit("chapter", chapter.path("title").asText(), filters) : null;
            if (hit != null) {
                hit.put("description", text.toString().trim()).put("meta", manual.path("title").asText());
                hit.putObject("thumbnail").put("type", "chapter");
                hit.putObject("destination").put("type", "chapter").put("manual", manual.path("id").asInt())
                        .put("chapter", chapter.path("id").asInt());
                hits.add(hit);
            }
        }
        for (ObjectNode link : Backend.list(Backend.store().list("quicklinks"))) {
            ObjectNode hit = holds(link.path("name").asText(""), words) ? hit("quicklink", link.path("name").asText(), filters) : null;
            if (hit != null) {
                hit.putObject("thumbnail").put("type", "quicklink");
                hit.putObject("destination").put("type", "quicklink").put("url", link.path("link").asText());
                hits.add(hit);
            }
        }
        int perPage = Math.max(1, Integer.parseInt(params.getOrDefault("hitsPerPage", "20")));
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        ObjectNode answer = Backend.NODES.objectNode();
        hits.subList(0, Math.min(hits.size(), page * perPage)).clear();
        answer.putArray("hits").addAll(hits.subList(0, Math.min(hits.size(), perPage)));
        answer.put("page", page).put("hitsPerPage", perPage).put("nbHits", hits.size() + page * perPage);
        return Backend.ok(answer);
    }

    /** A hit of that type and title, or null when the filters leave that type out. */
    private static ObjectNode hit(String type, String title, String filters) {
        if (!filters.isEmpty() && !filters.contains("type:" + type)) {
            return null;
        }
        ObjectNode hit = Backend.NODES.objectNode();
        hit.put("type", type).put("title", title);
        return hit;
    }

    private static boolean holds(String text, String words) {
        return !words.isEmpty() && text.toLowerCase().contains(words);
    }
}
