/*
 * Reads Versions with a CustomObjectMapper and sets its id from getDetail, getListing and
 * getThumbnail joined with +. Any exception while reading returns an empty new Versions instead of
 * failing the parse.
 */
package com.bradanix.bradanix.common;

import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.settings.Versions;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class VersionsDeserializer  extends JsonDeserializer<Versions> {
    private ObjectMapper mapper;

    /**
     * The mapper is created once for each deserializer instance and reused for every value it
     * reads.
     */
    public VersionsDeserializer(){
        this.mapper = new CustomObjectMapper();
    }
    @Override
    public Versions deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        try {
            Versions versions = mapper.readValue(jp, Versions.class);
            versions.setId(versions.getDetail()+versions.getListing()+versions.getThumbnail());
            return versions;
        }catch(Exception e){
            // unreadable versions fall back to an empty instance
        }
        return new Versions();
    }
}
