package com.bradanix.bradanix.common;

import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.Membership;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Reads a group "membership" object ({"auto": true|false}). The API sends an empty array ([]) when the
 * membership has no details; that gives an empty membership (no automatic membership), since callers
 * read getAutoMembership() from it directly. Memberships carry no id of their own, so the stored primary
 * key is the object's JSON text: equal memberships share one stored object.
 */
public class MembershipDeserializer extends JsonDeserializer<Membership> {
    @Override
    public Membership deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        JsonNode node = jp.readValueAsTree();
        if (node == null || !node.isObject()) {
            Membership membership = new Membership();
            membership.setId("{}");
            return membership;
        }
        CustomObjectMapper mapper = new CustomObjectMapper();
        Membership membership = mapper.treeToValue(node, Membership.class);
        if (membership != null)
            membership.setId(node.toString());
        return membership;
    }
}
