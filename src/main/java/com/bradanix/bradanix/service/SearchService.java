/*
 * Runs the supplier, unit, FAQ and site-wide searches as asynchronous calls through
 * APIClient.get(true), reporting each outcome to a ServiceConsumer. The three typed searches
 * return the caller's request counter unchanged with the result through the two-argument
 * onPostExecute, then call the single-argument one. Non-2xx statuses become onException with
 * APIClient.errorMessage text, and transport failures go to APIClient.failureMessage.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SearchService {

    /**
     * Singleton reached through this field; the constructor is private.
     */
    public static SearchService instance = new SearchService();

    private SearchService() {}

    /**
     * numberOfSearchRequests is final so the anonymous callback can capture it; it is not sent to
     * the server, only handed back to the consumer.
     */
    public void searchSuppliers(final int numberOfSearchRequests, Map<String, Object> params, final ServiceConsumer<APIResult> consumer) {
        Call<APIResult> call = APIClient.get(true).searchSuppliers(params);
        call.enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    APIResult result = response.body();
                    // Both overloads fire, the counter version first. ServiceConsumer leaves the
                    // counter version as a no-op, so a consumer that overrides only
                    // onPostExecute(Result) gets the result once, while one overriding both is
                    // called twice.
                    consumer.onPostExecute(result, numberOfSearchRequests);
                    consumer.onPostExecute(result);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void searchUnits(final int numberOfSearchRequests, Map<String, Object> params, final ServiceConsumer<APIResult> consumer) {
        // Same flow as searchSuppliers against the units endpoint, including the double
        // notification.
        Call<APIResult> call = APIClient.get(true).searchUnits(params);
        call.enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    APIResult result = response.body();
                    consumer.onPostExecute(result, numberOfSearchRequests);
                    consumer.onPostExecute(result);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void searchFaq(final int numberOfSearchRequests, Map<String, Object> params, final ServiceConsumer<APIResult> consumer) {
        // Same flow again for the FAQ endpoint.
        Call<APIResult> call = APIClient.get(true).searchFaq(params);
        call.enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    APIResult result = response.body();
                    consumer.onPostExecute(result, numberOfSearchRequests);
                    consumer.onPostExecute(result);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /** The site's search (api/search/{query}): args' "type" list goes as type[], the rest (page) as they are. */
    public void search(String query, Map<String, Object> args, final ServiceConsumer<APIResult> consumer) {
        // Copying into a new HashMap keeps the remove below from changing the caller's map.
        Map<String, Object> params = new HashMap<>(args);
        // "type" is pulled out so it travels as its own list argument rather than among params; if
        // absent, types is null, and a non-List value fails the cast.
        List<String> types = (List<String>) params.remove("type");
        Call<APIResult> call = APIClient.get(true).search(query, params, types);
        call.enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // Unlike the typed searches, only the single-argument onPostExecute is called,
                    // so no counter is reported.
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }
}
