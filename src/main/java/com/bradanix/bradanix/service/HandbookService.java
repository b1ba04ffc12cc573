/*
 * Fetches handbook data from the API through APIClient: filtered manual lists, single manuals, a
 * manual's chapters, single chapters and manual categories. Each method enqueues one asynchronous
 * call with a CallbackWithRetry and reports back to a ServiceConsumer in the same way. A final
 * failure goes to APIClient.failureMessage. A 2xx response is delivered through onPostExecute. Any
 * other status becomes an Exception built from APIClient.errorMessage and goes to onException.
 * Apart from getManuals, which passes its typed body as is, every method converts the untyped data
 * payload with the single mapper held by the shared instance.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.model.handbooks.ManualAPIResult;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.RealmList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class HandbookService
{
    /**
     * Shared by every callback of the singleton; it turns the generic data field of APIResult into
     * the concrete model type each method needs.
     */
    ObjectMapper mapper = new CustomObjectMapper();

    //region Singleton

    public static HandbookService instance = new HandbookService();

    /**
     * Private so that callers go through the static instance and share its mapper.
     */
    private HandbookService() { }

    //endregion

    //region Public methods

    // === Manuals

    public void getManuals(
            final Map<String, Object> query,
            final ServiceConsumer<ManualAPIResult> consumer)
    {
        // Assigned in one of two branches below; in both cases it is a request for the same
        // endpoint, with or without a category filter.
        Call<ManualAPIResult> manuals;

        // The filter is sent only when the selection is non-null, does not hold -1 and is not
        // empty. For example, a selection of [3, 5] sends those ids, while [-1, 3] or [] sends
        // null and so no filter.
        if (AppSettings.instance.getSelectedManualCategory() != null
         && !AppSettings.instance.getSelectedManualCategory().contains(-1)
         && AppSettings.instance.getSelectedManualCategory().size() > 0)
        {
            manuals = APIClient.get(true).getManuals(query, AppSettings.instance.getSelectedManualCategory());
        }
        else
        {
            manuals = APIClient.get(true).getManuals(query, null);
        }

        manuals.enqueue(new CallbackWithRetry<ManualAPIResult>()
        {
            @Override
            public void onFinalFailure(Call<ManualAPIResult> call, Throwable t)
            {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<ManualAPIResult> call, Response<ManualAPIResult> response)
            {
                // Integer division reduces the status to its class. For example, 200 and 204 both
                // give 2, and 404 gives 4, so only 2xx codes count as success.
                int statusCode = response.code() / 100;

                if (statusCode == 2)
                {
                    // The body is already a ManualAPIResult, so it is passed on without going
                    // through the mapper.
                    ManualAPIResult apiResult = response.body();
                    consumer.onPostExecute(apiResult);
                }
                else
                {
                    // The message is built from the exact code, not its class, and reaches the
                    // consumer wrapped in an Exception.
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    public void getSingleManual(
            Integer manualId,
            final ServiceConsumer<Manual> consumer)
    {
        APIClient.get(true).getSingleManual(manualId).enqueue(new CallbackWithRetry<APIResult>()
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
                    // The anonymous TypeReference carries the full target type at runtime, so the
                    // mapper can build a Manual from the untyped data payload.
                    Manual manual = mapper.convertValue(apiResult.getData(), new TypeReference<Manual>() {});
                    consumer.onPostExecute(manual);
                }
                else
                {
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    // === Chapters

    public void getChapters(
            Integer manualId,
            final ServiceConsumer<RealmList<Chapter>> consumer)
    {
        APIClient.get(true).getChapters(manualId).enqueue(new CallbackWithRetry<APIResult>()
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
                    // Declaring RealmList in the TypeReference makes Jackson build a RealmList
                    // rather than a default list, matching the consumer's type.
                    RealmList<Chapter> chapter = mapper.convertValue(apiResult.getData(), new TypeReference<RealmList<Chapter>>() {});
                    consumer.onPostExecute(chapter);
                }
                else
                {
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    public void getSingleChapter(
            Integer chapterId,
            final ServiceConsumer<Chapter> consumer)
    {
        APIClient.get(true).getSingleChapter(chapterId).enqueue(new CallbackWithRetry<APIResult>()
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
                    // Converts the data payload into one Chapter, the same way getSingleManual
                    // builds a Manual.
                    Chapter chapter = mapper.convertValue(apiResult.getData(), new TypeReference<Chapter>() {});
                    consumer.onPostExecute(chapter);
                }
                else
                {
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    // === Categories

    public void getManualCategories(final ServiceConsumer<List<Category>> consumer)
    {
        APIClient.get(true).getManualCategories().enqueue(new CallbackWithRetry<APIResult>()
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
                    // The categories use the news Category model and arrive as a plain List.
                    List<Category> categories = mapper.convertValue(apiResult.getData(), new TypeReference<List<Category>>() {});
                    consumer.onPostExecute(categories);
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
