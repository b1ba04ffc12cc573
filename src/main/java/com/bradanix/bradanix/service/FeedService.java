/*
 * Fetches the main content feed, pending actions and alerts from the API client and delivers them
 * asynchronously to a ServiceConsumer. getFeed reads the current sort order and content filter
 * from AppSettings to choose one of several endpoints and its request options. On a 2xx response
 * it rebuilds the date range of all-day events before handing the result on. Every request uses
 * CallbackWithRetry, sending final failures to APIClient.failureMessage and non-2xx codes to an
 * exception with APIClient.errorMessage text.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.feed.Alerts;
import com.bradanix.bradanix.model.feed.Feed;
import com.bradanix.bradanix.model.feed.FeedAPIResult;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.RealmList;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Response;

public class FeedService {
    /**
     * Shared singleton; the private constructor leaves this as the only instance.
     */
    public static FeedService instance = new FeedService();
    /**
     * Only getAlert uses this, to convert the generic data field into Alerts objects.
     */
    ObjectMapper mapper;

    private FeedService(){
        mapper = new CustomObjectMapper();
    }

    /**
     * The sort order and a page size of 5 are written into the caller's map first, overwriting any
     * values it held, whichever endpoint is chosen afterwards.
     */
    public void getFeed(Map<String,Object> options,final ServiceConsumer<FeedAPIResult> consumer) {
        options.put("sortBy", AppSettings.instance.getSelectedOrderType());
        options.put("limit",5);
        String contentFilter = AppSettings.instance.getSelectedContentFilter();
        Call<FeedAPIResult> call;
        // Filter dispatch: feed, awaiting and replied each have their own endpoint, and replied is
        // requested without the options map. Every other filter goes to the generic content
        // endpoint with one extra option.
        if (contentFilter.equals("feed")){
            call = APIClient.get(true).getFeed(options);
        }else if (contentFilter.equals("awaiting")){
            call = APIClient.get(true).getActions(options);
        }else if(contentFilter.equals("replied")){
            call = APIClient.get(true).getRepliedContent();
        }else{
            // drafts is sent as type, important and bookmark as filter, and scheduled as the flag
            // scheduled=1. Any other value is taken as a content type, so a filter of news becomes
            // content_type=news.
            if (contentFilter.equals("drafts")) {
                options.put("type", contentFilter);
            }else if (contentFilter.equals("important") || contentFilter.equals("bookmark")){
                options.put("filter",contentFilter);
            }else if(contentFilter.equals("scheduled")){
                options.put("scheduled",1);
            }else {
                options.put("content_type", contentFilter);
            }
            call = APIClient.get(true).getContent(options);
        }


        call.enqueue(new CallbackWithRetry<FeedAPIResult>() {
            @Override
            public void onFinalFailure(Call<FeedAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<FeedAPIResult> call, Response<FeedAPIResult> response) {
                if (response.code() / 100 == 2) {
                    FeedAPIResult result = response.body();
                    // The body is adjusted in place before the consumer sees it; a null body is
                    // passed through unchanged because adjustAllDayEvents returns early.
                    adjustAllDayEvents(result);
                    consumer.onPostExecute(result);
                }else{
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(),consumer.getContext())));
                }
            }
        });
    }

    /**
     * Same endpoint as the awaiting branch of getFeed, but the caller's options are left untouched
     * and the result gets no all-day adjustment.
     */
    public void getActions(Map<String,Object> options, final ServiceConsumer<FeedAPIResult> consumer){
        Call<FeedAPIResult> call = APIClient.get(true).getActions(options);

        call.enqueue(new CallbackWithRetry<FeedAPIResult>() {
            @Override
            public void onFinalFailure(Call<FeedAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<FeedAPIResult> call, Response<FeedAPIResult> response) {
                if (response.code() / 100 == 2) {
                    FeedAPIResult result = response.body();
                    consumer.onPostExecute(result);
                }else{
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(),consumer.getContext())));
                }
            }
        });
    }

    // All-day events get a single date range built from their plain start and end dates.
    private void adjustAllDayEvents(FeedAPIResult result) {
        if(result == null || result.getData() == null) return;
        for(Feed feed : result.getData()) {
            // Only Content items whose event is flagged all-day are touched; Boolean.TRUE.equals
            // treats a null flag as false.
            if(feed instanceof Content && ((Content) feed).getEvent() != null && Boolean.TRUE.equals(((Content) feed).getEvent().getAllDay())) {
                // A missing or unparsable date throws inside this block; the catch leaves that
                // event's dates as they were, and the loop continues with the next item.
                try {
                    Event event = ((Content) feed).getEvent();
                    EventDate eventDate = new EventDate();
                    // Start and end are plain year-month-day strings, so each parses to midnight
                    // of that day in the default time zone.
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault());
                    DateTime start = fmt.parseDateTime(event.getDateStart());
                    DateTime end = fmt.parseDateTime(event.getDateEnd());
                    eventDate.setEnd(end);
                    eventDate.setStart(start);
                    // Any previous dates list is replaced by one that holds only this single
                    // range.
                    RealmList<EventDate> dates = new RealmList<EventDate>(eventDate);
                    event.setDates(dates);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Fetches alerts and converts the generic data into a list of Alerts before passing it to the
     * consumer.
     */
    public void getAlert(final ServiceConsumer<List<Alerts>> consumer){
        Call<APIResult> call = APIClient.get(true).getAlerts();
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    List<Alerts> alerts = mapper.convertValue(response.body().getData(), new TypeReference<List<Alerts>>() {});
                    consumer.onPostExecute(alerts);
                }else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(),consumer.getContext())));
                }
            }
        });

    }
}
