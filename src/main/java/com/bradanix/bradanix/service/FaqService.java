/*
 * Wraps the FAQ endpoints of the API client in asynchronous requests that report back through a
 * ServiceConsumer. Each method gets the service from APIClient.get(true) and enqueues a
 * CallbackWithRetry. On the final response, any 2xx code counts as success and any other code
 * becomes an exception carrying APIClient.errorMessage text, while final failures go to
 * APIClient.failureMessage. Where the payload arrives as a generic data field, the shared mapper
 * converts it into Faq or Category models. One eagerly built instance serves all callers.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FaqService {

    /**
     * Eager singleton; the private constructor stops other code from creating more, so every
     * request shares the one mapper.
     */
    public static FaqService instance = new FaqService();

    /**
     * Converts the untyped data field of APIResult into model types; it is set once in the
     * constructor and only read afterwards.
     */
    ObjectMapper mapper;

    private FaqService(){
        mapper = new CustomObjectMapper();
    }

    /**
     * Requests a page of FAQs and hands the raw APIResult to the consumer without conversion. The
     * options map belongs to the caller and gains the category and limit keys, so a reused map
     * still holds them on later calls.
     */
    public void getFaqs(Map<String,Object> options, final ServiceConsumer<APIResult> consumer) {
        Call<APIResult> call = APIClient.get(true).getFaqs(options);
        // A null or -1 selected category means no filter, so the category key is only added for a
        // real selection.
        if(AppSettings.instance.getSelectedFaqCategory() != null && !AppSettings.instance.getSelectedFaqCategory().equals(-1)) {
            options.put("category", AppSettings.instance.getSelectedFaqCategory());
        }
        // The page size is fixed at 10 whatever the caller passed under limit, because put
        // replaces an existing value.
        options.put("limit",10);
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                // Integer division keeps only the hundreds digit: 200 and 204 give 2 and succeed,
                // while 304 gives 3 and 404 gives 4 and both become errors.
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Loads the FAQ category list and converts its data into Category objects before passing it
     * on.
     */
    public void getFaqCategories(final ServiceConsumer<List<Category>> consumer) {
        Call<APIResult> call;
        // Building the call can throw here; in that case the consumer gets the domain error string
        // from resources and nothing is enqueued.
        try {
            call = APIClient.get(true).getFaqCategories();
        } catch (Exception ex) {
            consumer.onException(new Exception(consumer.getContext().getResources().getString(R.string.label_domainError404)));
            return;
        }
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // The anonymous TypeReference subclass keeps the generic List<Category> type
                    // at runtime, so Jackson builds Category elements rather than plain maps.
                    List<Category> categories = mapper.convertValue(response.body().getData(), new TypeReference<List<Category>>() {
                    });
                    consumer.onPostExecute(categories);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Creates an FAQ from options and reports only the id of the saved record, which is read after
     * the data field is converted to a Faq.
     */
    public void saveFaq(Map<String,Object> options,final ServiceConsumer<Integer> consumer) {
        Call<APIResult> call = APIClient.get(true).saveFaq(options);
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    Faq saved = mapper.convertValue(response.body().getData(), new TypeReference<Faq>() {});
                    consumer.onPostExecute(saved.getId());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Updates FAQ id with the fields in options; the endpoint returns no body, so success is
     * signalled with null.
     */
    public void editFaq(Integer id , Map<String,Object> options,final ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).editFaq(options,id);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Deletes FAQ id; as with editFaq, the consumer receives null on any 2xx code.
     */
    public void deleteFaq(Integer id ,final ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).deleteFaq(id);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void getSingleFaq(Integer contentId , final ServiceConsumer<Faq> consumer) {
        // When the client is unavailable, the method returns at once and the consumer gets neither
        // a result nor an exception.
        if (APIClient.get(true) == null) return;
        Call<APIResult> call = APIClient.get(true).getSingleFaq(contentId);
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // The single record arrives as generic data and is converted into one Faq
                    // model.
                    Faq faq = mapper.convertValue(response.body().getData(), new TypeReference<Faq>() {});
                    consumer.onPostExecute(faq);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }
}
