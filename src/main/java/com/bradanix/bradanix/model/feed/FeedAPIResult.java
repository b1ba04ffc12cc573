/*
 * Reads the feed response into a list declared as Feed. contentAs makes Jackson build each "data"
 * element as a Content, so Content must be a subtype of Feed for the read to succeed. "meta"
 * becomes the pagination, "results" stays untyped and "total" stays null when it is absent. Keys
 * not declared here are ignored.
 */
package com.bradanix.bradanix.model.feed;

import com.bradanix.bradanix.model.Meta;
import com.bradanix.bradanix.model.content.Content;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the feed endpoints (feed, actions, content, replied): every item of "data" is a content
 * object (news, event or debate, told apart by its content_type), so the items are read as Content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FeedAPIResult implements Serializable {
    /**
     * contentAs is repeated on the setter, so binding through the field and binding through the
     * setter both build Content elements.
     */
    @JsonProperty("data")
    @JsonDeserialize(contentAs = Content.class)
    List<Feed> data;
    @JsonProperty("results")
    Object results;
    @JsonProperty("meta")
    private Meta meta;
    /**
     * Integer, so an absent total stays null and is left out on writing.
     */
    @JsonProperty("total")
    private Integer total;

    @JsonProperty("data")
    public List<Feed> getData() {
        return data;
    }

    @JsonProperty("data")
    @JsonDeserialize(contentAs = Content.class)
    public void setData(List<Feed> data) {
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
