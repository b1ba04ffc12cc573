/* Stand-in for the Algolia Android client v3 (com.algolia.search.saas), which no registry serves:
 * Index.searchAsync POSTs {"params": "<url-encoded query>"} to <algolia.host>/1/indexes/<index>/query
 * (system property algolia.host, default https://<applicationId>-dsn.algolia.net) with the
 * X-Algolia-Application-Id / X-Algolia-API-Key headers, and hands the JSON reply (or an AlgoliaException)
 * to the CompletionHandler on the main thread. Written from the app's usage, not from Algolia's source. */
package com.algolia.search.saas;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Search parameters; build() gives the url-encoded string sent as "params". */
public class Query {

    private String query;
    private Integer hitsPerPage;
    private Integer page;
    private String filters;

    public Query(String query) {
        this.query = query;
    }

    public Query setHitsPerPage(Integer hitsPerPage) {
        this.hitsPerPage = hitsPerPage;
        return this;
    }

    public Query setPage(Integer page) {
        this.page = page;
        return this;
    }

    public String getFilters() {
        return filters;
    }

    public Query setFilters(String filters) {
        this.filters = filters;
        return this;
    }

    /** "query=...&hitsPerPage=...&page=...&filters=..." in that order, null/empty values left out. */
    String build() {
        StringBuilder out = new StringBuilder();
        append(out, "query", query);
        append(out, "hitsPerPage", hitsPerPage == null ? null : hitsPerPage.toString());
        append(out, "page", page == null ? null : page.toString());
        append(out, "filters", filters);
        return out.toString();
    }

    private static void append(StringBuilder out, String name, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        if (out.length() > 0) {
            out.append('&');
        }
        out.append(name).append('=').append(encode(value));
    }

    /** Percent-encoding, UTF-8, space as %20 (never '+'). */
    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
