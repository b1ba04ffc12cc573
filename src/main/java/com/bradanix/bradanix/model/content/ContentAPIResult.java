/*
 * Reads a paged content list: each "data" item is bound as a Content, "meta" as the pagination and
 * "results" as an untyped value. "total" is read as an Integer that stays null when the key is
 * absent. Keys not declared here are ignored instead of raising an error.
 */
package com.bradanix.bradanix.model.content;

import com.bradanix.bradanix.model.Meta;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContentAPIResult implements Serializable {
    /**
     * data and results are package-private, so classes in this package can reach them without the
     * accessors.
     */
    @JsonProperty("data")
    List<Content> data;
    @JsonProperty("results")
    Object results;
    @JsonProperty("meta")
    private Meta meta;
    /**
     * Integer rather than int, so an absent total stays null and NON_NULL leaves it out on
     * writing.
     */
    @JsonProperty("total")
    private Integer total;

    @JsonProperty("data")
    public List<Content> getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(List<Content> data) {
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
