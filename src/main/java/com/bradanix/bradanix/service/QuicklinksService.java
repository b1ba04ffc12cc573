/*
 * Loads the quicklinks list from the API with a fixed limit of 10. It enqueues one retrying call,
 * converts the data payload of a 2xx response into Quicklink objects with the shared mapper, and
 * hands them to the consumer. A final failure is reported through APIClient.failureMessage, and a
 * non-2xx status through onException with a message from APIClient.errorMessage.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.quicklinks.Quicklink;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QuicklinksService
{
    //region Variables

    ObjectMapper mapper = new CustomObjectMapper();

    //endregion

    //region Singleton

    public static QuicklinksService instance = new QuicklinksService();

    private QuicklinksService() { }

    //endregion

    //region Public methods

    public void getQuicklinks(final ServiceConsumer<List<Quicklink>> consumer)
    {
        Map<String, Object> query = new HashMap<>();
        // The limit is always 10; callers cannot change it through this method.
        query.put("limit", 10);

        APIClient.get(true).getQuicklinks(query).enqueue(new CallbackWithRetry<APIResult>()
        {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t)
            {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response)
            {
                int statusCode = response.code() / 100;

                if (statusCode == 2)
                {
                    APIResult apiResult = response.body();
                    // The TypeReference keeps the element type, so the list holds Quicklink
                    // objects rather than generic maps.
                    List<Quicklink> quicklinks = mapper.convertValue(apiResult.getData(), new TypeReference<List<Quicklink>>() {});
                    consumer.onPostExecute(quicklinks);
                }
                else
                {
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    //endregion
}
