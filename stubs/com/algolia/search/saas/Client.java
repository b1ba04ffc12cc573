/* Stand-in for the Algolia Android client v3 (com.algolia.search.saas), which no registry serves:
 * Index.searchAsync POSTs {"params": "<url-encoded query>"} to <algolia.host>/1/indexes/<index>/query
 * (system property algolia.host, default https://<applicationId>-dsn.algolia.net) with the
 * X-Algolia-Application-Id / X-Algolia-API-Key headers, and hands the JSON reply (or an AlgoliaException)
 * to the CompletionHandler on the main thread. Written from the app's usage, not from Algolia's source. */
package com.algolia.search.saas;

/** Holds the credentials and the host the searches go to. */
public class Client {

    /** System property naming the host, e.g. "https://localhost" or "http://localhost:8080". */
    public static final String HOST_PROPERTY = "algolia.host";

    private final String applicationId;
    private final String apiKey;

    public Client(String applicationId, String apiKey) {
        if (applicationId == null || applicationId.isEmpty()) {
            throw new IllegalArgumentException("An application ID is required");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("An API key is required");
        }
        this.applicationId = applicationId;
        this.apiKey = apiKey;
    }

    public Index getIndex(String indexName) {
        return new Index(this, indexName);
    }

    String getApplicationId() {
        return applicationId;
    }

    String getApiKey() {
        return apiKey;
    }

    /** Read at each request, so the setting may change after the client is built. */
    String getHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().isEmpty()) {
            host = "https://" + applicationId + "-dsn.algolia.net";
        }
        host = host.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
