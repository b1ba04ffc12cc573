package com.bradanix.bradanix.model.settings;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Answer of the authentication endpoints. A login answers "jwt" and "expires", or, when a second factor
 * is needed, "email" and the methods in "two_factor" ("sms", "google"). A renewal answers the new token
 * under "token", which callers read from the additional properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "jwt",
    "expires",
    "email",
    "two_factor"
})
public class Token implements Serializable {

    @JsonProperty("jwt")
    private String jwt;
    @JsonProperty("expires")
    private String expires;
    @JsonProperty("email")
    private String email;
    @JsonProperty("two_factor")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<String> twoFactor;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public Token() {
    }

    @JsonProperty("jwt")
    public String getJwt() {
        return jwt;
    }

    @JsonProperty("jwt")
    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    /**
     * @return the expiry as epoch milliseconds (for new DateTime(...)), or null when the answer has none.
     * The API may send epoch seconds, epoch milliseconds or an ISO-8601 date.
     */
    @JsonIgnore
    public Long getExpires() {
        if (expires == null || expires.trim().isEmpty()) {
            return null;
        }
        String value = expires.trim();
        try {
            long number = Long.parseLong(value);
            // below 10^11 the number can only be seconds (10^11 ms is 1973)
            return number < 100000000000L ? number * 1000L : number;
        } catch (NumberFormatException notANumber) {
            try {
                return DateTime.parse(value.replace(' ', 'T')).getMillis();
            } catch (IllegalArgumentException notADate) {
                return null;
            }
        }
    }

    @JsonProperty("expires")
    public void setExpires(String expires) {
        this.expires = expires;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("two_factor")
    public List<String> getTwoFactor() {
        return twoFactor;
    }

    @JsonProperty("two_factor")
    public void setTwoFactor(List<String> twoFactor) {
        this.twoFactor = twoFactor;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
