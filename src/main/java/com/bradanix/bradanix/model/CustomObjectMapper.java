/*
 * Jackson mapper that ignores unknown JSON properties, reads an empty JSON array as null for
 * object-typed targets, and matches enums by their toString value.
 */
package com.bradanix.bradanix.model;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class CustomObjectMapper extends ObjectMapper {

    public CustomObjectMapper() {
        this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);
        this.enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING);
    }
}
