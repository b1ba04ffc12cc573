/* Stand-in for the Algolia Android client v3 (com.algolia.search.saas), which no registry serves:
 * Index.searchAsync POSTs {"params": "<url-encoded query>"} to <algolia.host>/1/indexes/<index>/query
 * (system property algolia.host, default https://<applicationId>-dsn.algolia.net) with the
 * X-Algolia-Application-Id / X-Algolia-API-Key headers, and hands the JSON reply (or an AlgoliaException)
 * to the CompletionHandler on the main thread. Written from the app's usage, not from Algolia's source. */
package com.algolia.search.saas;

/** Error of a search: non-2xx answer (its JSON "message" when present) or an I/O / parse failure. */
public class AlgoliaException extends Exception {

    public AlgoliaException(String message) {
        super(message);
    }

    public AlgoliaException(String message, Throwable cause) {
        super(message, cause);
    }
}
