/* Stand-in for the site's REST back end: logging in. POST api/authenticate/check (does the e-mail
 * exist), POST api/authenticate (e-mail + password -> token, or the second factor the user must give),
 * POST api/authenticate/2fa (e-mail + code -> token) and POST api/renew (a new token for the bearer's
 * user). Answers are the app's Token model: {"jwt", "expires"} after a login, {"email", "two_factor"}
 * when a code is due, {"token", "expires"} after a renewal; "expires" is in epoch seconds. The second
 * factor's code is sent by SMS (a fresh one each login) or made by the user's authenticator app from the
 * secret the user set it up with (TOTP). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class AuthApi {

    private static final SecureRandom RANDOM = new SecureRandom();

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
            String sent = null;
            if ("sms".equals(method)) {
                sent = String.format("%04d", RANDOM.nextInt(10000));
                JsonNode factor = user.path("two_factor");
                store().send("sms", "+" + factor.path("phone_prefix").asText() + " " + factor.path("phone").asText(),
                        "Your " + store().site().path("name").asText() + " login code is " + sent);
            }
            store().awaitSecondFactor(user.path("email").asText(), sent);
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
        boolean right = "sms".equals(secondFactorMethod(user)) ? code.equals(store().sentCode(email))
                : totpMatches(user.path("two_factor").path("secret_key").asText(), code);
        if (!right) {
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

    /**
     * Whether a code is the authenticator app's for a base32 secret (RFC 6238: HMAC-SHA1 of the 30-second
     * step, six digits), at this step or the one before or after.
     */
    static boolean totpMatches(String secret, String code) {
        long step = System.currentTimeMillis() / 30000L;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    static String totp(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32(secret), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            int value = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", value % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] base32(String text) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : text.replace("=", "").toUpperCase().toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    private static ObjectNode login(ObjectNode user) {
        Store.Session session = store().issueToken(user.path("id").asInt());
        ObjectNode answer = Backend.NODES.objectNode();
        answer.put("jwt", session.token);
        answer.put("expires", session.expiresSeconds());
        return answer;
    }
}
