/* Stand-in for the site's REST back end: the mails a user asks for before logging in. POST
 * api/password/request ({email}: a password reset link) and POST api/forgot-domain (?email=: the sites
 * of that e-mail). Each mail the site would send goes into the store's "mails" list. */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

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
    }

    /** A reset link with a fresh token for an active user; 422 when no user has the e-mail. */
    private static Reply passwordRequest(Request request) {
        ObjectNode user = user(request.required("email"));
        ObjectNode mail = mail(user, "password-reset");
        mail.put("token", UUID.randomUUID().toString().replace("-", ""));
        return Backend.noContent();
    }

    /** The site's address, to an e-mail a user of the site has; 422 otherwise. */
    private static Reply forgotDomain(Request request) {
        String email = request.queryParam("email");
        if (email == null || email.isEmpty()) {
            throw new ApiError(422, "The email field is required.");
        }
        mail(user(email), "site").put("site", request.header("Host"));
        return Backend.noContent();
    }

    private static ObjectNode user(String email) {
        ObjectNode user = Backend.store().userByEmail(email);
        if (user == null || !user.path("active").asBoolean(true)) {
            throw new ApiError(422, "We can't find a user with that e-mail address.");
        }
        return user;
    }

    private static ObjectNode mail(ObjectNode user, String kind) {
        ObjectNode mail = Backend.store().list("mails").addObject();
        mail.put("to", user.path("email").asText());
        mail.put("kind", kind);
        return mail;
    }
}
