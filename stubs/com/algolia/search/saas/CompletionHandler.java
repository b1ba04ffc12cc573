/* Stand-in for the Algolia Android client v3 (com.algolia.search.saas), which no registry serves:
 * Index.searchAsync POSTs {"params": "<url-encoded query>"} to <algolia.host>/1/indexes/<index>/query
 * (system property algolia.host, default https://<applicationId>-dsn.algolia.net) with the
 * X-Algolia-Application-Id / X-Algolia-API-Key headers, and hands the JSON reply (or an AlgoliaException)
 * to the CompletionHandler on the main thread. Written from the app's usage, not from Algolia's source. */
package com.algolia.search.saas;

import org.json.JSONObject;

/** Result callback; exactly one of content / error is non-null. Called on the main thread. */
public interface CompletionHandler {

    void requestCompleted(JSONObject content, AlgoliaException error);
}
