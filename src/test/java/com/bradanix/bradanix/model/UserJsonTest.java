/*
 * Parses a sample API user into User with the app's CustomObjectMapper and checks nested objects,
 * booleans and lists. The sample mixes real objects with empty arrays in object fields: abilities
 * and physical_unit come back null, while membership comes back as an object without an auto
 * membership. It also carries fields such as shoe_size that no assertion reads.
 */
package com.bradanix.bradanix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.model.user.User;

import org.junit.Test;

/** A user as the API sends it, read the way the services read it. */
public class UserJsonTest {

    private static final String USER = "{\"id\":7,\"name\":\"Anna Berg\",\"first_name\":\"Anna\",\"last_name\":\"Berg\","
            + "\"email\":\"anna@bradanix.example\",\"title\":\"Nurse\",\"policy_accept\":true,\"rsvp\":1,"
            + "\"permissions\":{\"edit\":true,\"delete\":false},\"abilities\":[],\"membership\":[],"
            + "\"unit\":{\"id\":3,\"name\":\"Copenhagen\"},\"physical_unit\":[],"
            + "\"member_units\":[{\"id\":30,\"unit\":{\"id\":3,\"name\":\"Copenhagen\"}}],"
            + "\"userTypes\":[{\"id\":2,\"name\":\"Staff\"}],\"avatar\":{\"id\":9,\"versions\":{\"thumbnail\":\"https://x/t.jpg\"}},"
            + "\"settings\":{\"language\":\"da\"},\"shoe_size\":42}";

    @Test
    public void readsUserWithNestedObjectsAndEmptyArraysForObjects() throws Exception {
        // The empty-array cases below depend on CustomObjectMapper's setup, so the sample is read
        // with it rather than with a plain mapper.
        User user = new CustomObjectMapper().readValue(USER, User.class);

        assertEquals(Integer.valueOf(7), user.getId());
        assertEquals("Anna", user.getFirstName());
        assertEquals("anna@bradanix.example", user.getEmail());
        assertTrue(user.getPolicyAccept());
        assertTrue(user.getPermissions().getEdit());
        assertFalse(user.getPermissions().getDelete());
        assertNull("[] for an object means none", user.getAbilities());
        assertNull("[] membership is a membership without auto", user.getMembership().getAutoMembership());
        assertEquals("Copenhagen", user.getUnit().getName());
        assertNull(user.getPhysicalUnit());
        // member_units holds one entry, so the list size is 1.
        assertEquals(1, user.getMemberUnits().size());
        assertEquals(Integer.valueOf(2), user.getUserTypes().get(0).getId());
        assertEquals("https://x/t.jpg", user.getAvatar().getVersions().getThumbnail());
        assertEquals("da", user.getSettings().getLanguage());
    }
}
