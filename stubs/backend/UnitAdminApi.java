/* Stand-in for the site's REST back end: the admin's work on units (a user type with the "units" ability,
 * see UsersApi.abilities). POST api/units {name, parent} creates a unit under that parent (the name is
 * required); PATCH api/units/{unitId} changes the fields the unit forms send (name, parent, features,
 * opening_hours); PATCH api/units/{unitId}/addresses/{addressId} one of its addresses (1 = the company's,
 * the record's "address"; 2 = delivery, 3 = invoicing, the record's "delivery" and "invoicing"); PATCH
 * api/units/{unitId}/contact the delivery's contact person {name, phone} (the record's "contact");
 * DELETE api/units/{unitId}/image its image (an upload of type "units" gives it one, see UploadsApi);
 * DELETE api/units/{unitId} a unit without members or units under it. UnitsApi renders the records, with
 * the addresses made here (addresses()). */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class UnitAdminApi {

    /** The ids of a unit's addresses, as the app sends them back in the address path. */
    static final int COMPANY = 1;
    static final int DELIVERY = 2;
    static final int INVOICING = 3;

    private UnitAdminApi() {
    }

    static void register() {
        Backend.post("api/units", UnitAdminApi::create);
        Backend.patch("api/units/{unitId}", UnitAdminApi::edit);
        Backend.patch("api/units/{unitId}/addresses/{addressId}", UnitAdminApi::editAddress);
        Backend.patch("api/units/{unitId}/contact", UnitAdminApi::editContact);
        Backend.delete("api/units/{unitId}/image", UnitAdminApi::deleteImage);
        Backend.delete("api/units/{unitId}", UnitAdminApi::delete);
    }

    private static Store store() {
        return Backend.store();
    }

    private static Reply create(Request request) {
        UsersApi.userWhoCan(request, "units");
        JsonNode body = request.body();
        String name = body.path("name").asText("").trim();
        if (name.isEmpty()) {
            throw ApiError.invalid("name", "The name is required.");
        }
        ObjectNode parent = store().unit(body.path("parent").asInt(0));
        if (parent == null) {
            throw ApiError.invalid("parent", "The parent unit is required.");
        }
        ObjectNode unit = store().list("units").addObject();
        unit.put("id", store().nextId("units"));
        unit.put("name", name);
        unit.put("parent", parent.path("id").asInt());
        unit.put("unit_type", "0");
        unit.put("description", "");
        unit.putObject("address");
        unit.putArray("features");
        unit.putArray("departments");
        return Backend.json(201, Backend.NODES.objectNode().set("data", UnitsApi.view(request, unit, request.user())));
    }

    private static Reply edit(Request request) {
        ObjectNode unit = managed(request);
        JsonNode body = request.body();
        if (body.has("name")) {
            if (body.path("name").asText("").trim().isEmpty()) {
                throw ApiError.invalid("name", "The name is required.");
            }
            unit.put("name", body.path("name").asText().trim());
        }
        if (body.has("parent")) {
            ObjectNode parent = store().unit(body.path("parent").asInt(0));
            if (parent != null && parent.path("id").asInt() == unit.path("id").asInt()) {
                throw ApiError.invalid("parent", "A unit can't be its own parent.");
            }
            if (parent == null) {
                unit.putNull("parent");
            } else {
                unit.put("parent", parent.path("id").asInt());
            }
        }
        if (body.has("features")) {
            ArrayNode features = unit.putArray("features");
            for (JsonNode id : body.path("features")) {
                if (store().find("unit_features", id.asInt()) != null) {
                    features.add(id.asInt());
                }
            }
        }
        if (body.path("opening_hours").isObject()) {
            ObjectNode hours = unit.path("opening_hours").isObject() ? (ObjectNode) unit.get("opening_hours") : unit.putObject("opening_hours");
            hours.set("office_hours", body.path("opening_hours").path("office_hours"));
            if (!hours.has("closed")) {
                hours.putArray("closed");
            }
        }
        return Backend.noContent();
    }

    private static Reply editAddress(Request request) {
        ObjectNode unit = managed(request);
        String field;
        switch (request.intParam("addressId")) {
            case COMPANY:
                field = "address";
                break;
            case DELIVERY:
                field = "delivery";
                break;
            case INVOICING:
                field = "invoicing";
                break;
            default:
                throw new ApiError(404, "No such address.");
        }
        ObjectNode address = unit.path(field).isObject() ? (ObjectNode) unit.get(field) : unit.putObject(field);
        JsonNode body = request.body();
        body.fieldNames().forEachRemaining(name -> {
            if (!"id".equals(name)) {
                address.set(name, body.get(name));
            }
        });
        return Backend.noContent();
    }

    private static Reply editContact(Request request) {
        ObjectNode unit = managed(request);
        ObjectNode contact = unit.putObject("contact");
        contact.put("name", request.body().path("name").asText(""));
        contact.put("phone", request.body().path("phone").asText(""));
        return Backend.noContent();
    }

    private static Reply deleteImage(Request request) {
        managed(request).putNull("image");
        return Backend.noContent();
    }

    private static Reply delete(Request request) {
        ObjectNode unit = managed(request);
        int id = unit.path("id").asInt();
        if (!UnitsApi.children(unit).isEmpty()) {
            throw new ApiError(409, "The unit has units under it.");
        }
        for (ObjectNode user : Backend.list(store().list("users"))) {
            if (UnitsApi.isMember(user, id)) {
                throw new ApiError(409, "The unit has members.");
            }
        }
        ArrayNode units = store().list("units");
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i) == unit) {
                units.remove(i);
                break;
            }
        }
        return Backend.noContent();
    }

    /**
     * A unit's addresses (model/unit/Addresses) from its record: the company's from "address", delivery
     * and invoicing from "delivery" and "invoicing" (empty until edited), each with its id above.
     */
    static ObjectNode addresses(ObjectNode unit) {
        ObjectNode addresses = Backend.NODES.objectNode();
        addresses.set("company", address(unit, "address", COMPANY));
        addresses.set("delivery", address(unit, "delivery", DELIVERY));
        addresses.set("invoicing", address(unit, "invoicing", INVOICING));
        return addresses;
    }

    private static ObjectNode address(ObjectNode unit, String field, int id) {
        ObjectNode address = unit.path(field).isObject() ? ((ObjectNode) unit.get(field)).deepCopy() : Backend.NODES.objectNode();
        address.put("id", id);
        return address;
    }

    /** The unit of the path, which the viewer manages. */
    private static ObjectNode managed(Request request) {
        UsersApi.userWhoCan(request, "units");
        ObjectNode unit = store().unit(request.intParam("unitId"));
        if (unit == null) {
            throw new ApiError(404, "No such unit: " + request.params.get("unitId"));
        }
        return unit;
    }
}
