/*
 * Mirrors the pagination block as four int counters. Unknown keys are dropped instead of failing
 * the read. A key missing from the JSON leaves its field at 0, because primitives cannot be null,
 * so NON_NULL never leaves any of the four out when the object is written.
 */
package com.bradanix.bradanix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * Pagination block ("meta") of a paged API response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "current_page",
    "last_page",
    "per_page",
    "total"
})
public class Meta implements Serializable {

    // A missing "current_page" reads as 0, which cannot be told apart from a real 0; the same
    // holds for the other three counters.
    @JsonProperty("current_page")
    private int currentPage;
    @JsonProperty("last_page")
    private int lastPage;
    @JsonProperty("per_page")
    private int perPage;
    // Counts the items across all pages, while perPage is the size of a single page.
    @JsonProperty("total")
    private int total;

    /**
     * No args constructor for use in serialization
     */
    public Meta() {
    }

    @JsonProperty("current_page")
    public int getCurrentPage() {
        return currentPage;
    }

    @JsonProperty("current_page")
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @JsonProperty("last_page")
    public int getLastPage() {
        return lastPage;
    }

    @JsonProperty("last_page")
    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    @JsonProperty("per_page")
    public int getPerPage() {
        return perPage;
    }

    @JsonProperty("per_page")
    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    @JsonProperty("total")
    public int getTotal() {
        return total;
    }

    @JsonProperty("total")
    public void setTotal(int total) {
        this.total = total;
    }
}
