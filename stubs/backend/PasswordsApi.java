/* Stand-in for the site's REST back end: the mails a user asks for before logging in. POST
 * api/password/request ({email}: a password reset link) and POST api/forgot-domain (?email=: the sites
 * of that e-mail, asked of the app service before a site is chosen; the seed's sites share their people,
 * so each active one), and POST api/password/reset (the new password, with the token of a reset link). Each
 * mail the site would send goes into the store's "mails" list and onto the console. A reset link is
 * https://<the site's app host>/password/reset/<token>?email=<the e-mail, base64>, as the app's
 * ResetPasswordActivity reads it; its token works once. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class PasswordsApi {

    private PasswordsApi() {
    }

    static void register() {
        Backend.post("api/password/request", PasswordsApi::passwordRequest);
        Backend.post("api/forgot-domain", PasswordsApi::forgotDomain);
        Backend.post("api/password/reset", PasswordsApi::reset);
    }

    /** A reset link with a fresh token for an active user; 422 when no user has the e-mail. */
    private static Reply passwordRequest(Request request) {
        ObjectNode user = user(request.required("email"));
        String token = UUID.randomUUID().toString().replace("-", "");
        String email = user.path("email").asText();
        String link = "https://" + appHost(request) + "/password/reset/" + token + "?email="
                + Base64.getEncoder().encodeToString(email.getBytes(StandardCharsets.UTF_8));
        ObjectNode mail = Backend.store().send("mails", email, "Reset your password: " + link);
        mail.put("kind", "password-reset");
        mail.put("token", token);
        mail.put("link", link);
        return Backend.noContent();
    }

    /** The names and addresses of the active sites, to an e-mail a user of the sites has; 422 otherwise. */
    private static Reply forgotDomain(Request request) {
        String email = request.queryParam("email");
        if (email == null || email.isEmpty()) {
            throw new ApiError(422, "The email field is required.");
        }
        ObjectNode user = user(email);
        List<ObjectNode> sites = new ArrayList<>(List.of(Backend.store().site()));
        for (ObjectNode other : Backend.list(Backend.store().list("sites"))) {
            sites.add(Backend.store().site(other.path("hostnames").path(0).asText()));
        }
        List<String> active = new ArrayList<>();
        for (ObjectNode site : sites) {
            if ("active".equals(site.path("status").asText())) {
                active.add(site.path("name").asText() + " (" + site.path("hostnames").path(0).asText() + ")");
            }
        }
        ObjectNode mail = Backend.store().send("mails", user.path("email").asText(), "Your sites: " + String.join(", ", active));
        mail.put("kind", "sites");
        return Backend.noContent();
    }

    /**
     * The new password of the user whose unused reset link has that token; 422 when the token is unknown
     * or used, or the passwords differ or are shorter than eight characters.
     */
    private static Reply reset(Request request) {
        String email = request.required("email");
        String token = request.required("token");
        String password = request.required("password");
        ObjectNode mail = null;
        for (ObjectNode sent : Backend.list(Backend.store().list("mails"))) {
            if ("password-reset".equals(sent.path("kind").asText()) && token.equals(sent.path("token").asText())
                    && email.equalsIgnoreCase(sent.path("to").asText()) && !sent.path("used").asBoolean(false)) {
                mail = sent;
            }
        }
        if (mail == null) {
            throw ApiError.invalid("email", "This password reset token is invalid.");
        }
        if (!password.equals(request.body().path("password_confirmation").asText())) {
            throw ApiError.invalid("password", "The password confirmation does not match.");
        }
        if (password.length() < 8) {
            throw ApiError.invalid("password", "The password must be at least 8 characters.");
        }
        user(email).put("password", password);
        mail.put("used", true);
        return Backend.noContent();
    }

    /** The host the app's links use: the site's hostname on the app domain, else the one asked for. */
    private static String appHost(Request request) {
        for (JsonNode name : Backend.store().site(request.host()).path("hostnames")) {
            if (name.asText().endsWith(".appsite.example")) {
                return name.asText();
            }
        }
        return request.host();
    }

    private static ObjectNode user(String email) {
        ObjectNode user = Backend.store().userByEmail(email);
        if (user == null || !user.path("active").asBoolean(true)) {
            throw new ApiError(422, "We can't find a user with that e-mail address.");
        }
        return user;
    }
}
