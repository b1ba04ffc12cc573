/* Stand-in for a site's single sign-on provider (the login web view): GET {type or prefix}/login/{id}
 * answers the sign-in page of the provider of that id in the site's "login" list, a form for e-mail and
 * password; POST with a seeded user's e-mail and password sends the browser back to the site with a new
 * token of that user (https://<site>/login/sso?token=...), as a provider does after a sign-in. A wrong
 * e-mail or password shows the form again with its error. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class SsoApi {

    private SsoApi() {
    }

    static void register() {
        Backend.get("{kind}/login/{id}", request -> page(request, provider(request), null));
        Backend.post("{kind}/login/{id}", SsoApi::signIn);
    }

    private static Reply signIn(Request request) {
        JsonNode provider = provider(request);
        ObjectNode user = Backend.store().userByEmail(request.body().path("email").asText());
        if (user == null || !user.path("active").asBoolean(true)
                || !user.path("password").asText().equals(request.body().path("password").asText())) {
            return page(request, provider, "Wrong e-mail or password.");
        }
        Store.Session session = Backend.store().issueToken(user.path("id").asInt());
        return Backend.redirect(request.baseUrl() + "/login/sso?token=" + session.token);
    }

    /** The provider the path names: its id in the site's list, with the list's type or prefix. */
    private static JsonNode provider(Request request) {
        for (JsonNode provider : Backend.store().site(request.host()).path("login")) {
            String kind = provider.path("prefix").asText("").isEmpty() ? provider.path("type").asText() : provider.path("prefix").asText();
            if (provider.path("id").asText().equals(request.params.get("id")) && kind.equals(request.params.get("kind"))) {
                return provider;
            }
        }
        throw new ApiError(404, "No such sign-in provider.");
    }

    private static Reply page(Request request, JsonNode provider, String error) {
        String name = escape(provider.path("name").asText());
        return Backend.html("<html><head><title>" + name + "</title></head><body>"
                + "<h1>Sign in with " + name + "</h1>"
                + (error == null ? "" : "<p>" + escape(error) + "</p>")
                + "<form method=\"post\" action=\"/" + escape(request.path) + "\">"
                + "<label>E-mail</label><input type=\"email\" name=\"email\" value=\"\">"
                + "<label>Password</label><input type=\"password\" name=\"password\" value=\"\">"
                + "<button type=\"submit\">Sign in</button>"
                + "</form></body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
