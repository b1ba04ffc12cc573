/*
 * Calendar-related API calls. Event lists and birthdays are fetched through
 * CallbackWithAutomaticPagination, which hands its own result object to onFinalResponse.
 * Participation changes, participant lists and the iCal token use CallbackWithRetry. getEvents
 * reads the global AppSettings.selectedCalendarFilter to extend the query options. Before
 * delivery, it rewrites the dates of all-day events so each one holds a single range built from
 * its start and end strings.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithAutomaticPagination;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.content.ContentAPIResult;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.RealmList;

import java.util.Locale;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;

import retrofit2.Call;
import retrofit2.Response;

public class CalendarService {

    public static CalendarService instance = new CalendarService();
    ObjectMapper mapper = new CustomObjectMapper();

    private CalendarService() {
    }

    /**
     * The options map is changed in place, so the caller's map gains the filter key after this
     * method runs.
     */
    public void getEvents(Map<String, Object> options, final ServiceConsumer<ContentAPIResult> consumer) {
        Call<ContentAPIResult> req = APIClient.get(true).getEvents(options);

        //add the filter only if set
        if (!AppSettings.selectedCalendarFilter.equals("") && !AppSettings.selectedCalendarFilter.equals("-2"))
            options.put("type", AppSettings.selectedCalendarFilter);
        else if (AppSettings.selectedCalendarFilter.equals("-2"))
            options.put("unpublished", 1);

        // The class token tells the pagination callback which result type to build.
        req.enqueue(new CallbackWithAutomaticPagination<ContentAPIResult>(ContentAPIResult.class) {

            @Override
            public void onFinalFailure(Call<ContentAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<ContentAPIResult> call, Response<ContentAPIResult> response, ContentAPIResult data) {

                if (response.code() / 100 == 2) {

                    //all-day events get a single date range built from dateStart/dateEnd
                    adjustAllDayEvents(data);

                    consumer.onPostExecute(data);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Uses the same pagination callback as getEvents but without the date adjustment or the
     * filter.
     */
    public void getBirthdays(Map<String, Object> options, final ServiceConsumer<APIResult> consumer) {
        Call<APIResult> req = APIClient.get(true).getBirthdays(options);
        req.enqueue(new CallbackWithAutomaticPagination<APIResult>(APIResult.class) {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response, APIResult data) {

                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(data);
                } else {
                    // Both 401 and 404 are shown as the user-not-found message; all other failures
                    // get the generic text for that code.
                    if (response.code() == 401 || response.code() == 404)
                        consumer.onException(new Exception(consumer.getContext().getString(R.string.label_userNotFoundSwitch)));
                    else
                        consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Returns early when there is no result or no data list, so null input is a no-op.
     */
    private void adjustAllDayEvents(ContentAPIResult data)
    {
        if (data==null || data.getData()==null)
            return;

        for (Content event : data.getData()) {

            // Only items whose event exists and is marked all-day are touched; other items keep
            // their dates as received.
            if (event.getEvent()!=null && event.getEvent().getAllDay()) {
                try {
                    EventDate tmp = new EventDate();
                    // Each string is parsed with the pattern YYYY-MM-dd in the default locale; the
                    // resulting start and end form one EventDate that replaces any dates the event
                    // already had.
                    tmp.setStart(DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()).parseDateTime(event.getEvent().getDateStart()));
                    tmp.setEnd(DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()).parseDateTime(event.getEvent().getDateEnd()));

                    event.getEvent().setDates(new RealmList<EventDate>(tmp));

                }
                catch (Exception e){}
            }
        }
    }

    /**
     * The endpoint returns no body, so on success the Event-typed consumer receives null.
     */
    public void acceptParticipation(int id, final ServiceConsumer<Event> consumer) {

        Call<Void> req = APIClient.get(true).acceptEventParticipation(id);
        req.enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Mirror of acceptParticipation against the decline endpoint, also passing null on success.
     */
    public void declineParticipation(int id, final ServiceConsumer<Event> consumer) {

        Call<Void> req = APIClient.get(true).declineEventParticipation(id);
        req.enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Runs as a single request with CallbackWithRetry, not the pagination callback, and returns
     * the body as received.
     */
    public void getEventParticipants(int eventId, Map<String, Object> params, final ServiceConsumer<APIResult> consumer) {

        Call<APIResult> req = APIClient.get(true).getEventParticipants(eventId, params);
        req.enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Returns the raw APIResult body, with no extraction of the token value here.
     */
    public void getICalToken(final ServiceConsumer<APIResult> consumer) {

        Call<APIResult> req = APIClient.get(true).getICalToken();
        req.enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }
}
