/* Stand-in for the site's REST back end: push-notification devices. POST api/devices stores the
 * bearer's device ({"device": <FCM token>, "os", "info": {os_version, model_name, model_identifier,
 * build_number}}) in the user's "registered_devices" (a device token belongs to one user only);
 * DELETE api/devices {"device"} removes it. GET api/users/current shows them. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

import backend.Backend.Reply;
import backend.Backend.Request;

final class NotificationsApi {

    private NotificationsApi() {
    }

    static void register() {
        Backend.post("api/devices", NotificationsApi::addDevice);
        Backend.delete("api/devices", NotificationsApi::removeDevice);
    }

    /** 204; 401 without a valid token, 422 without a device token. */
    private static Reply addDevice(Request request) {
        ObjectNode user = request.user();
        String device = request.required("device");
        for (ObjectNode anyUser : Backend.list(Backend.store().list("users"))) {
            remove(anyUser, device);
        }
        ObjectNode entry = Backend.NODES.objectNode();
        entry.put("device", device);
        entry.put("os", request.body().path("os").asText("android"));
        JsonNode info = request.body().get("info");
        entry.set("info", info != null && info.isObject() ? info : Backend.NODES.objectNode());
        devices(user).add(entry);
        return Backend.noContent();
    }

    /** 204 (also when the device was not registered); 401 without a valid token. */
    private static Reply removeDevice(Request request) {
        ObjectNode user = request.user();
        String device = request.required("device");
        remove(user, device);
        return Backend.noContent();
    }

    static ArrayNode devices(ObjectNode user) {
        JsonNode devices = user.get("registered_devices");
        return devices instanceof ArrayNode ? (ArrayNode) devices : user.putArray("registered_devices");
    }

    private static void remove(ObjectNode user, String device) {
        Iterator<JsonNode> it = devices(user).elements();
        while (it.hasNext()) {
            if (device.equals(it.next().path("device").asText())) {
                it.remove();
            }
        }
    }
}
