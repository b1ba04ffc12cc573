package com.bradanix.bradanix.model.chat;

import com.bradanix.bradanix.model.Meta;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown keys in a response are skipped instead of failing the read, and null fields are left out
 * when written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatAPIResult implements Serializable {

    /**
     * This field is untyped, so Jackson fills it with whatever shape the JSON holds, such as maps,
     * lists or plain values.
     */
    @JsonProperty("results")
    Object results;

    @JsonProperty("data")
    List<Conversation> data;

    @JsonProperty("meta")
    private Meta meta;

    /**
     * Integer rather than int, so a missing total stays null instead of becoming 0.
     */
    @JsonProperty("total")
    private Integer total;

    /**
     * @return The data values
     */
    @JsonProperty("data")
    public List<Conversation> getData() {
        return data;
    }

    /**
     * @param data The data values
     */
    @JsonProperty("data")
    public void setData(List<Conversation> data) {
        this.data = data;
    }

    /**
     * @return The results values
     */
    @JsonProperty("results")
    public Object getResults() {
        return results;
    }

    /**
     * @param results The results values
     */
    @JsonProperty("results")
    public void setResults(Object results) {
        this.results = results;
    }

    /**
     * @return The metadata values
     */
    @JsonProperty("meta")
    public Meta getMeta() {
        return meta;
    }

    /**
     * @param meta The metadata values
     */
    @JsonProperty("meta")
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * @return The total values
     */
    @JsonProperty("total")
    public Integer getTotal() {
        return total;
    }

    /**
     * @param total The total values
     */
    @JsonProperty("total")
    public void setTotal(Integer total) {
        this.total = total;
    }
}
