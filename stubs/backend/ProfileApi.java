/* Stand-in for the site's REST back end: the user's own settings. PATCH api/users/{id}/password {current,
 * password} (the user's own password wants the current one; the "user" ability changes another's without
 * it), DELETE api/users/{userId}/image (the avatar; a new one comes as an upload of type "users", see
 * UploadsApi), GET and PATCH api/users/current/notifications (the user's "notifications": per channel,
 * push and email, a 1 or 0 per kind; all on when the record has none; PATCH {channel, name, value} sets
 * one), and setting up the second factor: PATCH api/two-factor?method=&phone=&prefix= chooses sms or
 * google (unverified until a code is verified; an empty method removes it), POST
 * api/two-factor/send-verification sends the SMS code (store "sms"), GET api/two-factor/secret makes the
 * authenticator's base32 secret, POST api/two-factor/verify {key} checks the SMS code or the
 * authenticator's code (AuthApi.totpMatches) and marks the second factor verified. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class ProfileApi {

    private static final String[] CHANNELS = {"push", "email"};
    private static final String[] KINDS = {"NewsPublished", "EventPublished", "ShiftAssigned", "GroupContent", "MessageCreated"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private ProfileApi() {
    }

    static void register() {
        Backend.patch("api/users/{userId}/password", ProfileApi::password);
        Backend.delete("api/users/{userId}/image", ProfileApi::deleteImage);
        Backend.get("api/users/current/notifications", ProfileApi::notifications);
        Backend.patch("api/users/current/notifications", ProfileApi::changeNotification);
        Backend.patch("api/two-factor", ProfileApi::chooseMethod);
        Backend.post("api/two-factor/send-verification", ProfileApi::sendVerification);
        Backend.get("api/two-factor/secret", ProfileApi::secret);
        Backend.post("api/two-factor/verify", ProfileApi::verify);
    }

    private static Store store() {
        return Backend.store();
    }

    /** 204; 422 when the own current password is not the user's or the new one is empty. */
    private static Reply password(Request request) {
        ObjectNode viewer = request.user();
        ObjectNode user = editable(request, viewer);
        String password = request.required("password");
        boolean self = user.path("id").asInt() == viewer.path("id").asInt();
        if (self && !user.path("password").asText().equals(request.body().path("current").asText())) {
            throw ApiError.invalid("current", "The current password is not correct.");
        }
        user.put("password", password);
        return Backend.noContent();
    }

    private static Reply deleteImage(Request request) {
        ObjectNode user = editable(request, request.user());
        user.remove("avatar");
        return Backend.noContent();
    }

    // region notifications

    private static Reply notifications(Request request) {
        return Backend.data(settings(request.user()).deepCopy());
    }

    /** 204; 422 for a channel or kind the site has not. */
    private static Reply changeNotification(Request request) {
        ObjectNode settings = settings(request.user());
        String channel = request.required("channel");
        String name = request.required("name");
        if (!settings.has(channel) || !settings.get(channel).has(name)) {
            throw ApiError.invalid("name", "No such notification: " + channel + " " + name + ".");
        }
        ((ObjectNode) settings.get(channel)).put(name, request.body().path("value").asInt() == 1 ? 1 : 0);
        return Backend.noContent();
    }

    /** The user's notification settings (every kind of every channel, on unless the record says 0). */
    private static ObjectNode settings(ObjectNode user) {
        ObjectNode settings = user.path("notifications").isObject() ? (ObjectNode) user.get("notifications")
                : user.putObject("notifications");
        for (String channel : CHANNELS) {
            ObjectNode kinds = settings.path(channel).isObject() ? (ObjectNode) settings.get(channel) : settings.putObject(channel);
            for (String kind : KINDS) {
                if (!kinds.has(kind)) {
                    kinds.put(kind, 1);
                }
            }
        }
        return settings;
    }

    // endregion

    // region second factor

    /** 204: the chosen method, unverified (sms wants phone and prefix); an empty method removes it. */
    private static Reply chooseMethod(Request request) {
        ObjectNode user = request.user();
        String method = request.queryParam("method") == null ? "" : request.queryParam("method");
        ObjectNode twoFactor = Backend.NODES.objectNode();
        twoFactor.put("verified", false);
        if (method.isEmpty()) {
            twoFactor.putNull("method");
        } else if ("sms".equals(method)) {
            String phone = request.queryParam("phone");
            String prefix = request.queryParam("prefix");
            if (phone == null || phone.trim().isEmpty() || prefix == null || prefix.trim().isEmpty()) {
                throw ApiError.invalid("phone", "The phone and its country code are required.");
            }
            twoFactor.put("method", "sms");
            twoFactor.put("phone", phone.trim());
            twoFactor.put("phone_prefix", prefix.trim());
        } else if ("google".equals(method)) {
            twoFactor.put("method", "google");
        } else {
            throw ApiError.invalid("method", "The method must be sms or google.");
        }
        user.set("two_factor", twoFactor);
        return Backend.noContent();
    }

    /** 204, a fresh four-digit code sent to the phone chosen; 422 when SMS is not the chosen method. */
    private static Reply sendVerification(Request request) {
        ObjectNode twoFactor = twoFactor(request.user(), "sms");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        twoFactor.put("code", code);
        store().send("sms", "+" + twoFactor.path("phone_prefix").asText() + " " + twoFactor.path("phone").asText(),
                "Your " + store().site().path("name").asText() + " verification code is " + code);
        return Backend.noContent();
    }

    /** {"data": {"secret_key"}}: a new base32 secret for the authenticator app; 422 unless google is chosen. */
    private static Reply secret(Request request) {
        ObjectNode twoFactor = twoFactor(request.user(), "google");
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            secret.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        twoFactor.put("secret_key", secret.toString());
        twoFactor.put("verified", false);
        ObjectNode answer = Backend.NODES.objectNode();
        answer.put("secret_key", secret.toString());
        return Backend.data(answer);
    }

    /** 204, the second factor verified; 400 for a wrong code (TwoFaService: "wrong code"). */
    private static Reply verify(Request request) {
        ObjectNode user = request.user();
        JsonNode twoFactor = user.path("two_factor");
        String key = request.body().path("key").asText("").trim();
        String method = twoFactor.path("method").asText("");
        boolean right = "sms".equals(method) ? !key.isEmpty() && key.equals(twoFactor.path("code").asText(null))
                : "google".equals(method) && !twoFactor.path("secret_key").asText("").isEmpty()
                        && AuthApi.totpMatches(twoFactor.path("secret_key").asText(), key);
        if (!right) {
            throw new ApiError(400, "The code is not valid.");
        }
        ((ObjectNode) twoFactor).remove("code");
        ((ObjectNode) twoFactor).put("verified", true);
        return Backend.noContent();
    }

    /** The user's second factor record, which must have that method chosen. */
    private static ObjectNode twoFactor(ObjectNode user, String method) {
        JsonNode twoFactor = user.path("two_factor");
        if (!twoFactor.isObject() || !method.equals(twoFactor.path("method").asText())) {
            throw ApiError.invalid("method", "Choose " + method + " as the second factor first.");
        }
        return (ObjectNode) twoFactor;
    }

    // endregion

    /** The user of the path, whom the viewer may edit (self, or with the "user" ability). */
    private static ObjectNode editable(Request request, ObjectNode viewer) {
        ObjectNode user = store().user(request.intParam("userId"));
        if (user == null) {
            throw new ApiError(404, "No such user.");
        }
        if (!UsersApi.permissionsOn(user, viewer).path("edit").asBoolean(false)) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        return user;
    }
}
