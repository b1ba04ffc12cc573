/*
 * Deserializes Unit and returns null when the JSON value is an array. Any other value is read as a
 * tree and converted with a new CustomObjectMapper, so "[]" gives null while an object is mapped
 * field by field.
 */
package com.bradanix.bradanix.common;

import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.Unit;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class UnitDeserializer extends JsonDeserializer<Unit> {
    @Override
    public Unit deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        JsonNode node = jp.readValueAsTree();
        if(node.isArray())
            return null;
        CustomObjectMapper mapper = new CustomObjectMapper();
        return mapper.treeToValue(node, Unit.class);
    }
}
