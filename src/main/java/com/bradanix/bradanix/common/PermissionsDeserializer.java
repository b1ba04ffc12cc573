package com.bradanix.bradanix.common;

import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.Permissions;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Reads a "permissions" / "abilities" object. The API sends an empty array ([]) when there are none;
 * that gives null, as callers test for. Permissions carry no id of their own, so the stored primary key
 * is the object's JSON text: equal permissions share one stored object.
 */
public class PermissionsDeserializer extends JsonDeserializer<Permissions> {
    @Override
    public Permissions deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        JsonNode node = jp.readValueAsTree();
        if (node == null || !node.isObject())
            return null;
        CustomObjectMapper mapper = new CustomObjectMapper();
        Permissions permissions = mapper.treeToValue(node, Permissions.class);
        if (permissions != null)
            permissions.setId(node.toString());
        return permissions;
    }
}
