/*
 * Retrofit callback that turns one paged request into a single merged result. The first page's
 * meta gives the last page number, and the callback enqueues itself for every remaining page. Each
 * response is stored under its page number. Once the count of arrivals equals that last page, the
 * pages are merged in page order and passed to the onFinalResponse overload that matches the
 * result class. A failure ends in onFinalFailure instead. Subclasses override those hooks. One
 * instance serves one paged request, since its counters and stored pages are never reset.
 */
package com.bradanix.bradanix.model;

import android.app.Activity;
import android.util.Log;

import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.content.ContentAPIResult;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftAPIResult;
import com.bradanix.bradanix.service.APIClient;
import com.bradanix.bradanix.singletons.MyApplication;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallbackWithAutomaticPagination<T> implements Callback<T>{

    private static final String TAG = CallbackWithAutomaticPagination.class.getSimpleName();

    /**
     * Set by a failure and never cleared, so from then on every later page arrival also finishes
     * through onFinalFailure.
     */
    private Call<T> failedCall;
    private Throwable failedThrowable;
    /**
     * Last page number from the latest response's meta; it stays 0 until a response with a
     * non-null body arrives.
     */
    private int totalPages = 0;
    /**
     * Counts successful and failed arrivals alike; completion is detected by comparing it with
     * totalPages.
     */
    private int downloadedPages = 0;
    /**
     * Maps a page number to that page's data; responses without meta share key 0, so a later one
     * overwrites an earlier one.
     */
    private Map<Integer, Object> downloadedData = new HashMap<>();
    /**
     * Chooses the type bodies are cast to, the request method used for later pages, and the merge
     * and hook used at the end. Any class other than the three handled ones falls back to the
     * generic URL request and the APIResult merge.
     */
    private Class<?> cls = APIResult.class;
    ObjectMapper mapper = new CustomObjectMapper();


    public CallbackWithAutomaticPagination(){

    }

    public CallbackWithAutomaticPagination(Class<?> cls){
        this.cls = cls;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failedCall = call;
        failedThrowable = t;
        downloadedPages++;

        //Log
        Log.e(TAG, String.valueOf(t.getLocalizedMessage()));

        // Outside the counters endpoint, a failure while the device still reports a network
        // connection calls sessionStart.
        if(Utils.hasNetworkConnection(MyApplication.getContext())
                && !call.request().url().encodedPath().contains("api/counters")){
            MyApplication.sessionStart();
        }
        // A null response skips parsing and goes straight to the completion check, where the
        // recorded failure triggers onFinalFailure.
        checkIfResponseIsFirstOrLast(call, null);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        downloadedPages++; //Firstly count the downloaded pages

        Activity currentActivity = ((MyApplication)MyApplication.getContext()).getCurrentActivity();
        // A 5xx status sets the shared no-server flag and any other status clears it, so the
        // latest arrival decides the flag before the toast check runs.
        if(response.code() / 100 == 5) {
            ServiceConsumerActivity.noServerConnection = true;
        } else {
            ServiceConsumerActivity.noServerConnection = false;
        }
        if(currentActivity != null) {
            Toaster.checkIfInfiniteNoConnectionToastShouldBeShown(currentActivity);
        }

        checkIfResponseIsFirstOrLast(call, response);
    }

    private void checkIfResponseIsFirstOrLast(Call<T> call, Response<T> response){
        if(response == null){
            checkIfThisIsTheFinalPage(call, response);
            return;
        }
        // True whenever the body is non-null; a null body skips all page handling.
        if(response.body() instanceof Object) {
            // Defaults for a missing meta: currentPage 100 keeps the response from being taken as
            // the first page, and lastPage 1 lets this single response complete the request.
            int currentPage = 100;
            int lastPage = 1;

            if(cls == ContentAPIResult.class){
                if(((ContentAPIResult) response.body()).getMeta() != null) {
                    currentPage = ((ContentAPIResult) response.body()).getMeta().getCurrentPage();
                    lastPage = ((ContentAPIResult) response.body()).getMeta().getLastPage();
                }
                saveDataFromResponse((ContentAPIResult) response.body()); //Each response downloads its data
            } else if (cls == ShiftAPIResult.class){
                if(((ShiftAPIResult) response.body()).getMeta() != null) {
                    currentPage = ((ShiftAPIResult) response.body()).getMeta().getCurrentPage();
                    lastPage = ((ShiftAPIResult) response.body()).getMeta().getLastPage();
                }
                saveDataFromResponse((ShiftAPIResult) response.body()); //Each response downloads its data
            } else {
                if(((APIResult) response.body()).getMeta() != null) {
                    currentPage = ((APIResult) response.body()).getMeta().getCurrentPage();
                    lastPage = ((APIResult) response.body()).getMeta().getLastPage();
                }
                saveDataFromResponse((APIResult) response.body()); //Each response downloads its data
            }
            // Each arrival overwrites totalPages with its own lastPage.
            totalPages = lastPage;

            // Only a first page, with current page 0 or 1, requests the rest. For example, page 1
            // of 3 enqueues pages 2 and 3, and completion comes when downloadedPages reaches 3.
            if (currentPage <= 1) {
                requestAllOtherPages(call, response);
            }
        } else if (totalPages == 0) {
            // A null body before any total is known makes the arrivals counted so far the total,
            // so the first such response ends the request with empty merged data.
            totalPages = downloadedPages;
        }
        checkIfThisIsTheFinalPage(call, response);
    }

    private void requestAllOtherPages(final Call<T> call, Response<T> response){
        String url = call.request().url().url().toString();

        // Pages 2 through totalPages are requested; page 1 is the response already in hand.
        for(int i=1; i<totalPages; i++) {
            String newUrl;

            // Appends with & when the URL already has a query and with ? otherwise; for example,
            // list?type=a becomes list?type=a&page=2.
            if(call.request().url().queryParameterNames().size() > 0){ //check if it has other QueryParameter
                newUrl = url + "&page=" + (i+1);
            } else {
                newUrl = url + "?page=" + (i+1);
            }

            // The request method must match cls so that later bodies deserialize into the type the
            // casts in checkIfResponseIsFirstOrLast expect. The casts of this are unchecked.
            if(cls == APIResult.class){
                APIClient.get(true).requestWithAPIResult(newUrl).enqueue((CallbackWithAutomaticPagination<APIResult>) this);
            } else if(cls == ContentAPIResult.class){
                APIClient.get(true).requestWithContent(newUrl).enqueue((CallbackWithAutomaticPagination<ContentAPIResult>) this);
            } else if(cls == ShiftAPIResult.class){
                APIClient.get(true).requestWithShiftResult(newUrl).enqueue((CallbackWithAutomaticPagination<ShiftAPIResult>) this);
            } else {
                APIClient.get(true).requestWithURl(newUrl).enqueue((CallbackWithAutomaticPagination<Object>) this);
            }
        }
    }

    private void saveDataFromResponse(APIResult response){
        //uses the current page as Map key
        int currentPage = response.getMeta() == null ? 0 : response.getMeta().getCurrentPage();
        Object data = response.getData();
        downloadedData.put(currentPage, data);
    }

    private void saveDataFromResponse(ContentAPIResult response){
        //uses the current page as Map key
        int currentPage = response.getMeta() == null ? 0 : response.getMeta().getCurrentPage();
        List<Content> data = response.getData();
        downloadedData.put(currentPage, data);
    }

    private void saveDataFromResponse(ShiftAPIResult response){
        //uses the current page as Map key
        int currentPage = response.getMeta() == null ? 0 : response.getMeta().getCurrentPage();
        List<Shift> data = response.getData();
        downloadedData.put(currentPage, data);
    }

    private void checkIfThisIsTheFinalPage(Call<T> call, Response<T> response){
        // Completion is reached when every expected page has arrived, or at once after any
        // failure.
        if(downloadedPages == totalPages || failedCall != null) {
            // downloadedPages is already at least 1 by this point, so this branch is taken only
            // when a failure has been recorded.
            if(downloadedPages == 0 || failedCall != null) {
                onFinalFailure(failedCall, failedThrowable);
            } else if (cls == APIResult.class) {
                if (response == null) {
                    onFinalResponse(call, null, getSortedAPIResult()); //Runs only when all the pages are downloaded
                } else {
                    onFinalResponse(call, (Response<APIResult>) response, getSortedAPIResult()); //Runs only when all the pages are downloaded
                }
            } else if (cls == ContentAPIResult.class) {
                if (response == null) {
                    onFinalResponse(call, null, getSortedContentApiResult()); //Runs only when all the pages are downloaded
                } else {
                    onFinalResponse(call, (Response<ContentAPIResult>) response, getSortedContentApiResult()); //Runs only when all the pages are downloaded
                }
            } else if (cls == ShiftAPIResult.class) {
                if (response == null) {
                    onFinalResponse(call, null, getSortedContentShiftResult()); //Runs only when all the pages are downloaded
                } else {
                    onFinalResponse(call, (Response<ShiftAPIResult>) response, getSortedContentShiftResult()); //Runs only when all the pages are downloaded
                }
            } else {
                // For classes other than the three handled ones, both branches pass a null
                // response along with the merged APIResult.
                if (response == null) {
                    onFinalResponse(call, null, getSortedAPIResult()); //Runs only when all the pages are downloaded
                } else {
                    onFinalResponse(call, null, getSortedAPIResult()); //Runs only when all the pages are downloaded
                }
            }
        }
    }

    /**
     * Walks the pages in ascending key order through a TreeSet and concatenates their data. Only
     * ArrayList values are added, and the merged result carries no meta.
     */
    private APIResult getSortedAPIResult(){
        APIResult completeResult = new APIResult();
        List results = new ArrayList<>();

        //Sort Map by its keys (page numbers)
        Set<Integer> sortedHashKeys = new TreeSet<>(downloadedData.keySet());
        for(Integer pageNumberHash : sortedHashKeys){
            Object object = downloadedData.get(pageNumberHash);
            if(object instanceof ArrayList) {
                results.addAll((ArrayList) object);
            }
        }
        completeResult.setData(results);

        return completeResult;
    }

    private ContentAPIResult getSortedContentApiResult(){
        ContentAPIResult completeResult = new ContentAPIResult();
        List results = new ArrayList<>();

        //Sort Map by its keys (page numbers)
        Set<Integer> sortedHashKeys = new TreeSet<>(downloadedData.keySet());
        for(Integer pageNumberHash : sortedHashKeys){
            Object object = downloadedData.get(pageNumberHash);
            // Any List value is accepted here, unlike the ArrayList check in getSortedAPIResult.
            if(object instanceof List) {
                results.addAll((List<Content>) object);
            }
        }
        completeResult.setData(results);

        return completeResult;
    }

    private ShiftAPIResult getSortedContentShiftResult(){
        ShiftAPIResult completeResult = new ShiftAPIResult();
        List results = new ArrayList<>();

        //Sort Map by its keys (page numbers)
        Set<Integer> sortedHashKeys = new TreeSet<>(downloadedData.keySet());
        for(Integer pageNumberHash : sortedHashKeys){
            Object object = downloadedData.get(pageNumberHash);
            if(object instanceof List) {
                results.addAll((List<Shift>) object);
            }
        }
        completeResult.setData(results);

        return completeResult;
    }

    /**
     * Three overloads that differ in static parameter types. Java picks the one that matches the
     * declared type of the merged result, so a subclass must override the overload for its cls to
     * receive the data.
     */
    public void onFinalResponse(Call<T> call, Response<ContentAPIResult> response, ContentAPIResult result){

    }
    public void onFinalResponse(Call<T> call, Response<ShiftAPIResult> response, ShiftAPIResult result){

    }
    public void onFinalResponse(Call<T> call, Response<APIResult> response, APIResult result){

    }
    public void onFinalFailure(Call<T> call, Throwable t){

    }
}
