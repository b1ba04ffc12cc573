/*
 * Binds one page of a chat API response: a data list of Message objects, loosely typed results,
 * paging meta and a total count.
 */
package com.bradanix.bradanix.model.chat;

import com.bradanix.bradanix.model.Meta;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown keys are skipped rather than failing the parse, and null fields are left out when
 * writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationAPIResult implements Serializable {
    @JsonProperty("data")
    List<Message> data;
    /**
     * Typed as Object, so Jackson binds whatever JSON arrives here into its generic maps, lists or
     * scalars.
     */
    @JsonProperty("results")
    Object results;
    @JsonProperty("meta")
    private Meta meta;
    /**
     * Nullable; it stays null when the response carries no total.
     */
    @JsonProperty("total")
    private Integer total;

    /**
     * @return The data
     */
    @JsonProperty("data")
    public List<Message> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    @JsonProperty("data")
    public void setData(List<Message> data) {
        this.data = data;
    }

    @JsonProperty("results")
    public Object getResults() {
        return results;
    }

    @JsonProperty("results")
    public void setResults(Object results) {
        this.results = results;
    }

    @JsonProperty("meta")
    public Meta getMeta() {
        return meta;
    }

    @JsonProperty("meta")
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @JsonProperty("total")
    public Integer getTotal() {
        return total;
    }

    @JsonProperty("total")
    public void setTotal(Integer total) {
        this.total = total;
    }

}
