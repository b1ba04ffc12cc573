/*
 * Fetches badge counters as a map from name to count. One overload uses the default client and the
 * other uses a client built for an explicit site domain and user token. Both follow the same flow:
 * a 2xx response passes the body to the consumer, and any other code becomes a localized error.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.CallbackWithRetry;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BadgesService {

    /**
     * Eager singleton, reachable only through this field because the constructor is private.
     */
    public static BadgesService instance = new BadgesService();

    private BadgesService() {
    }

    public void getCounters(final ServiceConsumer<Map<String, Integer>> consumer)
    {
        Call<Map<String,Integer>> req = APIClient.get(true).getBadgeCount();
        req.enqueue(new CallbackWithRetry<Map<String, Integer>>() {

            @Override
            public void onFinalFailure(Call<Map<String, Integer>> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Map<String, Integer>> call, Response<Map<String, Integer>> response) {

                if (response.code()/100 == 2) {
                    consumer.onPostExecute(response.body());
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Builds a client against the given siteDomain and userToken instead of the session defaults,
     * so the counters can be read for a site other than the current one.
     */
    public void getCounters(String siteDomain, final String userToken, final ServiceConsumer<Map<String, Integer>> consumer)
    {
        Call<Map<String,Integer>> req = APIClient.getWithCustomURL(siteDomain, userToken, true).getBadgeCount();
        req.enqueue(new CallbackWithRetry<Map<String, Integer>>() {

            @Override
            public void onFinalFailure(Call<Map<String, Integer>> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Map<String, Integer>> call, Response<Map<String, Integer>> response) {

                if (response.code()/100 == 2) {
                    // The two-argument onPostExecute returns userToken together with the counts,
                    // so the consumer can tell which token the result belongs to.
                    consumer.onPostExecute(response.body(), userToken);
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }
}
