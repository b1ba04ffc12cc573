/* Stand-in for the site's REST back end: logging in. POST api/authenticate/check (does the e-mail
 * exist), POST api/authenticate (e-mail + password -> token, or the second factor the user must give),
 * POST api/authenticate/2fa (e-mail + code -> token) and POST api/renew (a new token for the bearer's
 * user). Answers are the app's Token model: {"jwt", "expires"} after a login, {"email", "two_factor"}
 * when a code is due, {"token", "expires"} after a renewal; "expires" is in epoch seconds. */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class AuthApi {

    private AuthApi() {
    }

    static void register() {
        Backend.post("api/authenticate/check", AuthApi::check);
        Backend.post("api/authenticate", AuthApi::authenticate);
        Backend.post("api/authenticate/2fa", AuthApi::secondFactor);
        Backend.post("api/renew", AuthApi::renew);
    }

    private static Store store() {
        return Backend.store();
    }

    /** 204 when an active user has that e-mail, 404 otherwise (LoginActivity: "no such user"). */
    private static Reply check(Request request) {
        String email = request.required("username");
        ObjectNode user = store().userByEmail(email);
        if (user == null || !user.path("active").asBoolean(true)) {
            throw new ApiError(404, "We can't find a user with that e-mail address.");
        }
        return Backend.noContent();
    }

    /** 401 for an unknown e-mail or a wrong password (LoginActivity: "wrong password"). */
    private static Reply authenticate(Request request) {
        String email = request.body().has("username") ? request.required("username") : request.required("email");
        String password = request.required("password");
        ObjectNode user = store().userByEmail(email);
        if (user == null || !user.path("active").asBoolean(true) || !password.equals(user.path("password").asText())) {
            throw new ApiError(401, "These credentials do not match our records.");
        }
        String method = secondFactorMethod(user);
        if (method != null) {
            store().awaitSecondFactor(user.path("email").asText());
            ObjectNode answer = Backend.NODES.objectNode();
            answer.put("email", user.path("email").asText());
            answer.putArray("two_factor").add(method);
            return Backend.ok(answer);
        }
        return Backend.ok(login(user));
    }

    /** The code of the user's second factor; 401 for a wrong code or when no login awaits one. */
    private static Reply secondFactor(Request request) {
        String email = request.required("email");
        String code = request.required("code");
        ObjectNode user = store().userByEmail(email);
        if (user == null || secondFactorMethod(user) == null || !store().awaitsSecondFactor(email)) {
            throw new ApiError(401, "No login is waiting for a second factor for this e-mail.");
        }
        if (!code.equals(user.path("two_factor").path("code").asText())) {
            throw new ApiError(401, "The code is not valid.");
        }
        store().secondFactorDone(email);
        return Backend.ok(login(user));
    }

    /**
     * A new token (and expiry) for the user of the bearer token. The old token may have expired, but
     * not longer ago than the renew window; it stays valid until its own expiry.
     */
    private static Reply renew(Request request) {
        Store.Session old = store().session(request.token());
        if (old == null) {
            throw new ApiError(401, "Unauthenticated.");
        }
        if (old.expiresAt + store().renewWindowSeconds() * 1000L < System.currentTimeMillis()) {
            throw new ApiError(401, "The token can no longer be renewed.");
        }
        ObjectNode user = store().user(old.userId);
        if (user == null || !user.path("active").asBoolean(true)) {
            throw new ApiError(401, "Unauthenticated.");
        }
        Store.Session session = store().issueToken(old.userId);
        ObjectNode answer = Backend.NODES.objectNode();
        answer.put("token", session.token);
        answer.put("expires", session.expiresSeconds());
        return Backend.ok(answer);
    }

    /** "sms" or "google" when the user has a verified second factor, else null. */
    static String secondFactorMethod(ObjectNode user) {
        ObjectNode twoFactor = user.path("two_factor").isObject() ? (ObjectNode) user.get("two_factor") : null;
        if (twoFactor == null || !twoFactor.path("verified").asBoolean(false)) {
            return null;
        }
        String method = twoFactor.path("method").asText("");
        return method.isEmpty() ? null : method;
    }

    private static ObjectNode login(ObjectNode user) {
        Store.Session session = store().issueToken(user.path("id").asInt());
        ObjectNode answer = Backend.NODES.objectNode();
        answer.put("jwt", session.token);
        answer.put("expires", session.expiresSeconds());
        return answer;
    }
}
