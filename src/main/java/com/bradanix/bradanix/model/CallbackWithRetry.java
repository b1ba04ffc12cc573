/*
 * Retrofit callback that retries a failed call before reporting, with an optional paged mode.
 * Without paging, a response goes straight to onFinalResponse. A failure clones and re-enqueues
 * the call until the retries are used up, and then reaches onFinalFailure. In paged mode a failure
 * is not retried: responses are stored by page from the APIResult meta, and the hooks fire from
 * the completion check instead.
 */
package com.bradanix.bradanix.model;

import android.app.Activity;
import android.util.Log;

import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallbackWithRetry<T> implements Callback<T> {

    private static final String TAG = CallbackWithRetry.class.getSimpleName();
    /**
     * retryCount is compared before it is incremented, so failures one to three each retry and the
     * fourth is final, giving four attempts in all.
     */
    private static final int TOTAL_RETRIES = 3;

    private Call<T> call;
    private int retryCount = 0;
    private boolean goThroughtAllPages = false;
    private Throwable failedThrowable;
    private Call<T> failedCall;

    private int totalPages = 0;
    private int downloadedPages = 0;
    private Map<Integer, Object> downloadedData = new HashMap<>();

    public CallbackWithRetry() {

    }

    public CallbackWithRetry(final Call<T> call) {
        this.call = call;
    }

    public CallbackWithRetry(boolean goThroughtAllPages) {
        this.goThroughtAllPages = goThroughtAllPages;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //Save last call and last throwable in failedCall and failedThrowable
        failedCall = call;
        failedThrowable = t;
        downloadedPages++;
        // The latest failed call is kept because it is the one cloned on retry.
        this.call = call;

        //Log
        Log.e(TAG, String.valueOf(t.getLocalizedMessage()), t);

        if(retryCount++ < TOTAL_RETRIES && !goThroughtAllPages){
            Log.v(TAG, "Retrying... (" + retryCount + " out of " + TOTAL_RETRIES + ")");
            retry();
        } else {
            if(Utils.hasNetworkConnection(MyApplication.getContext()) && !call.request().url().encodedPath().contains("api/counters")) {
                MyApplication.sessionStart();
            }
            if(goThroughtAllPages){
                checkIfResponseIsFirstOrLast(call, null);
            } else {
                onFinalFailure(call, t); //Runs only when all the tries are done
            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        downloadedPages++; //Firstly count the downloaded pages
        Activity currentActivity = ((MyApplication)MyApplication.getContext()).getCurrentActivity();
        if(response.code() / 100 == 5) {
            ServiceConsumerActivity.noServerConnection = true;
        }else{
            ServiceConsumerActivity.noServerConnection = false;
        }
        if(currentActivity != null) {
            Toaster.checkIfInfiniteNoConnectionToastShouldBeShown(currentActivity);
        }
        if(goThroughtAllPages){
            checkIfResponseIsFirstOrLast(call, response);
        } else {
            onFinalResponse(call, response);
        }
    }

    private void retry(){
        // A Retrofit Call can run only once, so each retry enqueues a fresh clone back onto this
        // same callback.
        Call<T> cloneCall = call.clone();
        cloneCall.enqueue(this);
    }


    //ALL CODE REGARDING TAKE ALL THE AVAILABLE PAGE ARE EXECUTED BELLOW
    private void checkIfResponseIsFirstOrLast(Call<T> call, Response<T> response){
        // Only an APIResult body is handled. Its getTotal, rather than a last page number, becomes
        // totalPages, and page 0 counts as the first page.
        if(response != null && response.body() instanceof APIResult) {
            int currentPage = ((APIResult) response.body()).getMeta().getCurrentPage();
            totalPages = ((APIResult) response.body()).getMeta().getTotal();

            if (currentPage == 0) {
                requestAllOtherPages(call, response);
            }
            saveDataFromResponse(response); //Each response downloads its data
        }
        checkIfThisIsTheFinalPage(call);
    }

    private void requestAllOtherPages(Call<T> call, Response<T> response){
        String url = call.request().url().url().toString();

        for(int i=1; i<totalPages; i++) {
            if(call.request().url().queryParameterNames().size() > 0){ //check if it has other QueryParameter
                String newUrl = url + "&page=" + (i+1);
            } else {
                String newUrl = url + "?page=" + (i+1);
            }

        }
    }

    private void saveDataFromResponse(Response<T> response){
        //uses the current page as Map key
        int currentPage = ((APIResult) response.body()).getMeta().getCurrentPage();
        Object data = ((APIResult) response.body()).getData();
        downloadedData.put(currentPage, data);
    }

    private void checkIfThisIsTheFinalPage(Call<T> call){
        // Completes when arrivals equal totalPages, or after a failure while no total is known
        // yet. A zero total reports failure; otherwise onFinalResponse gets a null response.
        if(downloadedPages == totalPages || (totalPages == 0 && failedCall != null)) {
            if(totalPages == 0) {
                onFinalFailure(failedCall, failedThrowable);
            } else {
                onFinalResponse(call, null); //Runs only when all the pages are downloaded
            }
        }
    }



    //USER ONLY METHODS
    public void onFinalResponse(Call<T> call, Response<T> response){

    }
    /**
     * Overridable hook with an empty default; it receives the last failed call and its throwable.
     */
    public void onFinalFailure(Call<T> call, Throwable t){

    }
}
