/*
 * Holds five nullable Integer settings for one notification channel, one per event key in the
 * JSON. Jackson fills and writes them through the annotated accessors, and keys it does not
 * recognise are kept in a map and written back out.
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
 * Null values are omitted on output, and the listed order fixes the order in which the five known
 * keys are written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"NewsPublished",
		"EventPublished",
		"ShiftAssigned",
		"GroupContent",
		"MessageCreated"
})
public class Channel implements Serializable {

	// Each JSON key differs from its Java name by a capitalised first letter, so the annotations
	// are needed for the mapping.
	@JsonProperty("NewsPublished")
	private Integer newsPublished;
	@JsonProperty("EventPublished")
	private Integer eventPublished;
	@JsonProperty("ShiftAssigned")
	private Integer shiftAssigned;
	@JsonProperty("GroupContent")
	private Integer groupContent;
	@JsonProperty("MessageCreated")
	private Integer messageCreated;
	// Excluded from normal mapping and reached only through the any-getter and any-setter. It is
	// created at construction, so adding an unknown key never meets a null map.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return
	 * The NewsPublished
	 */
	@JsonProperty("NewsPublished")
	public Integer getNewsPublished() {
		return newsPublished;
	}

	/**
	 * 
	 * @param newsPublished
	 * The NewsPublished
	 */
	@JsonProperty("NewsPublished")
	public void setNewsPublished(Integer newsPublished) {
		this.newsPublished = newsPublished;
	}

	/**
	 * 
	 * @return
	 * The EventPublished
	 */
	@JsonProperty("EventPublished")
	public Integer getEventPublished() {
		return eventPublished;
	}

	/**
	 * 
	 * @param eventPublished
	 * The EventPublished
	 */
	@JsonProperty("EventPublished")
	public void setEventPublished(Integer eventPublished) {
		this.eventPublished = eventPublished;
	}

	/**
	 * 
	 * @return
	 * The ShiftAssigned
	 */
	@JsonProperty("ShiftAssigned")
	public Integer getShiftAssigned() {
		return shiftAssigned;
	}

	/**
	 * 
	 * @param shiftAssigned
	 * The ShiftAssigned
	 */
	@JsonProperty("ShiftAssigned")
	public void setShiftAssigned(Integer shiftAssigned) {
		this.shiftAssigned = shiftAssigned;
	}

	/**
	 * 
	 * @return
	 * The GroupContent
	 */
	@JsonProperty("GroupContent")
	public Integer getGroupContent() {
		return groupContent;
	}

	/**
	 * 
	 * @param groupContent
	 * The GroupContent
	 */
	@JsonProperty("GroupContent")
	public void setGroupContent(Integer groupContent) {
		this.groupContent = groupContent;
	}

	/**
	 * 
	 * @return
	 * The MessageCreated
	 */
	@JsonProperty("MessageCreated")
	public Integer getMessageCreated() {
		return messageCreated;
	}

	/**
	 * 
	 * @param messageCreated
	 * The MessageCreated
	 */
	@JsonProperty("MessageCreated")
	public void setMessageCreated(Integer messageCreated) {
		this.messageCreated = messageCreated;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		// Returns the live map, so callers can change what gets written.
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// Called once per unknown key during reading; a repeated key keeps only its last value.
		this.additionalProperties.put(name, value);
	}

}
