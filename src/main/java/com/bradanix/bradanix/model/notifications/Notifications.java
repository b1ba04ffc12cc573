/*
 * Groups the push and email Channel settings under their JSON keys. Jackson maps each key to a
 * nested Channel object and keeps any other keys in a side map.
 */
package com.bradanix.bradanix.model.notifications;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A null channel is left out of the JSON entirely rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"push",
		"email"
})
public class Notifications implements Serializable {

	@JsonProperty("push")
	private Channel push;
	@JsonProperty("email")
	private Channel email;
	// Holds keys other than push and email for the any-getter and any-setter, so they survive a
	// read and write.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return
	 * The push
	 */
	@JsonProperty("push")
	public Channel getPush() {
		return push;
	}

	/**
	 * 
	 * @param push
	 * The push
	 */
	@JsonProperty("push")
	public void setPush(Channel push) {
		this.push = push;
	}

	/**
	 * 
	 * @return
	 * The email
	 */
	@JsonProperty("email")
	public Channel getEmail() {
		return email;
	}

	/**
	 * 
	 * @param email
	 * The email
	 */
	@JsonProperty("email")
	public void setEmail(Channel email) {
		this.email = email;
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
