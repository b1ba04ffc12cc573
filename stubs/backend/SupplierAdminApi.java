/* Stand-in for the site's REST back end: the admin's work on suppliers (a user type with the "supplier"
 * ability, see UsersApi.abilities). POST api/suppliers {name, visibility {units, units_falldown,
 * userTypes}} creates a supplier (the name is required); PATCH api/suppliers/{supplierId} changes the
 * fields the supplier forms send (name, description, webpage, webshop, payment, agreement, categories,
 * visibility); POST api/suppliers/{supplierId}/address its address; POST api/suppliers/{supplierId}/contacts
 * adds a contact {name, title, email, mobile, phone, skype} (the name is required), PATCH and DELETE
 * api/suppliers/{supplierId}/contacts/{contactId} change and remove one; DELETE
 * api/suppliers/{supplierId}/files/{fileId} removes a file of its terms (an upload of type "suppliers"
 * adds one, of type "supplier_image" gives it its logo, see UploadsApi); DELETE api/suppliers/{supplierId}.
 * SuppliersApi renders the records. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

final class SupplierAdminApi {

    /** The fields of a supplier record that PATCH api/suppliers/{id} may change as they come. */
    private static final String[] EDITABLE = {"description", "webpage", "webshop", "payment", "agreement", "visibility"};

    /** The fields of a contact. */
    private static final String[] CONTACT = {"name", "title", "email", "mobile", "phone", "skype"};

    private SupplierAdminApi() {
    }

    static void register() {
        Backend.post("api/suppliers", SupplierAdminApi::create);
        Backend.patch("api/suppliers/{supplierId}", SupplierAdminApi::edit);
        Backend.post("api/suppliers/{supplierId}/address", SupplierAdminApi::editAddress);
        Backend.post("api/suppliers/{supplierId}/contacts", SupplierAdminApi::addContact);
        Backend.patch("api/suppliers/{supplierId}/contacts/{contactId}", SupplierAdminApi::editContact);
        Backend.delete("api/suppliers/{supplierId}/contacts/{contactId}", SupplierAdminApi::deleteContact);
        Backend.delete("api/suppliers/{supplierId}/files/{fileId}", SupplierAdminApi::deleteFile);
        Backend.delete("api/suppliers/{supplierId}", SupplierAdminApi::delete);
    }

    private static Store store() {
        return Backend.store();
    }

    private static Reply create(Request request) {
        UsersApi.userWhoCan(request, "supplier");
        JsonNode body = request.body();
        String name = body.path("name").asText("").trim();
        if (name.isEmpty()) {
            throw ApiError.invalid("name", "The name is required.");
        }
        ObjectNode supplier = store().list("suppliers").addObject();
        int id = store().nextId("suppliers");
        supplier.put("id", id);
        supplier.put("name", name);
        supplier.put("description", "");
        supplier.putArray("categories");
        supplier.put("type", "1");
        supplier.putObject("address").put("id", id);
        supplier.putArray("contacts");
        supplier.putArray("files");
        supplier.set("visibility", visibility(body.path("visibility")));
        return Backend.json(201, Backend.NODES.objectNode().set("data", supplier.deepCopy()));
    }

    private static Reply edit(Request request) {
        ObjectNode supplier = managed(request);
        JsonNode body = request.body();
        if (body.has("name")) {
            if (body.path("name").asText("").trim().isEmpty()) {
                throw ApiError.invalid("name", "The name is required.");
            }
            supplier.put("name", body.path("name").asText().trim());
        }
        for (String field : EDITABLE) {
            if (body.has(field)) {
                supplier.set(field, "visibility".equals(field) ? visibility(body.get(field)) : body.get(field));
            }
        }
        if (body.has("categories")) {
            ArrayNode categories = supplier.putArray("categories");
            for (JsonNode id : body.path("categories")) {
                if (store().find("supplier_categories", id.asInt()) != null) {
                    categories.add(id.asInt());
                }
            }
        }
        return Backend.noContent();
    }

    private static Reply editAddress(Request request) {
        ObjectNode supplier = managed(request);
        ObjectNode address = supplier.path("address").isObject() ? (ObjectNode) supplier.get("address") : supplier.putObject("address");
        JsonNode body = request.body();
        body.fieldNames().forEachRemaining(name -> {
            if (!"id".equals(name)) {
                address.set(name, body.get(name));
            }
        });
        return Backend.noContent();
    }

    // region contacts

    private static Reply addContact(Request request) {
        ObjectNode supplier = managed(request);
        ObjectNode contact = contact(Backend.NODES.objectNode(), request.body());
        contact.put("id", nextContactId());
        contacts(supplier).add(contact);
        return Backend.json(201, Backend.NODES.objectNode().set("data", contact));
    }

    private static Reply editContact(Request request) {
        ObjectNode supplier = managed(request);
        for (ObjectNode contact : Backend.list(contacts(supplier))) {
            if (contact.path("id").asInt() == request.intParam("contactId")) {
                contact(contact, request.body());
                return Backend.noContent();
            }
        }
        throw new ApiError(404, "No such contact.");
    }

    private static Reply deleteContact(Request request) {
        ObjectNode supplier = managed(request);
        if (!remove(contacts(supplier), request.intParam("contactId"))) {
            throw new ApiError(404, "No such contact.");
        }
        return Backend.noContent();
    }

    /** The contact with the body's fields; the name is required. */
    private static ObjectNode contact(ObjectNode contact, JsonNode body) {
        if (body.path("name").asText("").trim().isEmpty()) {
            throw ApiError.invalid("name", "The name is required.");
        }
        for (String field : CONTACT) {
            if (body.has(field)) {
                contact.put(field, body.path(field).asText(""));
            }
        }
        return contact;
    }

    private static ArrayNode contacts(ObjectNode supplier) {
        return supplier.path("contacts").isArray() ? (ArrayNode) supplier.get("contacts") : supplier.putArray("contacts");
    }

    /** Contact ids are the site's: one past the highest of all the suppliers' contacts. */
    private static int nextContactId() {
        int max = 0;
        for (ObjectNode supplier : Backend.list(store().list("suppliers"))) {
            for (JsonNode contact : supplier.path("contacts")) {
                max = Math.max(max, contact.path("id").asInt());
            }
        }
        return max + 1;
    }

    // endregion

    private static Reply deleteFile(Request request) {
        ObjectNode supplier = managed(request);
        if (!remove(supplier.path("files"), request.intParam("fileId"))) {
            throw new ApiError(404, "No such file.");
        }
        return Backend.noContent();
    }

    private static Reply delete(Request request) {
        ObjectNode supplier = managed(request);
        ArrayNode suppliers = store().list("suppliers");
        for (int i = 0; i < suppliers.size(); i++) {
            if (suppliers.get(i) == supplier) {
                suppliers.remove(i);
                break;
            }
        }
        return Backend.noContent();
    }

    /**
     * The visibility {units, units_falldown, userTypes} as the content's: {id, name} of each (the app sends
     * their ids, some as text).
     */
    private static ObjectNode visibility(JsonNode body) {
        ObjectNode visibility = Backend.NODES.objectNode();
        for (String field : new String[] {"units", "units_falldown", "userTypes"}) {
            ArrayNode refs = visibility.putArray(field);
            for (JsonNode id : body.path(field)) {
                ObjectNode record = "userTypes".equals(field) ? store().userType(id.asInt()) : store().unit(id.asInt());
                if (record != null) {
                    refs.add(Backend.idName(record));
                }
            }
        }
        return visibility;
    }

    private static boolean remove(JsonNode array, int id) {
        Iterator<JsonNode> items = array.elements();
        while (items.hasNext()) {
            if (items.next().path("id").asInt() == id) {
                items.remove();
                return true;
            }
        }
        return false;
    }

    /** The supplier of the path, which the viewer manages. */
    private static ObjectNode managed(Request request) {
        UsersApi.userWhoCan(request, "supplier");
        ObjectNode supplier = store().find("suppliers", request.intParam("supplierId"));
        if (supplier == null) {
            throw new ApiError(404, "No such supplier: " + request.params.get("supplierId"));
        }
        return supplier;
    }
}
