/*
 * Wraps the schedule endpoints of the client returned by APIClient.get(true). Each method builds
 * one asynchronous Retrofit call and enqueues it with a callback that reports back to a
 * ServiceConsumer. Every callback sends a 2xx status to onPostExecute and any other status to
 * onException, with a message from APIClient.errorMessage; transport failures go to
 * APIClient.failureMessage. getSingleShift converts the generic APIResult data into a Shift
 * through a shared mapper. The list reads deliver either the body directly or, with the pagination
 * callback, the result that callback hands over. All access goes through the static instance,
 * since the constructor is private.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithAutomaticPagination;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftAPIResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduleService {

    /**
     * The one shared instance; callers reach every method through it because construction is
     * private.
     */
    public static ScheduleService instance = new ScheduleService();
    /**
     * Used only by getSingleShift, to turn the untyped data payload into a Shift.
     */
    ObjectMapper mapper = new CustomObjectMapper();

    private ScheduleService() {
    }

    public void getShifts(Map<String, Object> params, final ServiceConsumer<ShiftAPIResult> consumer) {
        // The "units" entry must be a List or absent: if absent, units is null, and a non-List
        // value fails the cast with ClassCastException before any request is made. It is sent
        // alongside the whole params map, raw-cast to List to fit the client's signature.
        List<Integer> units = (List<Integer>) params.get("units");
        Call<ShiftAPIResult> call = APIClient.get(true).getShifts(params, (List) units);
        call.enqueue(new CallbackWithRetry<ShiftAPIResult>() {
            @Override
            public void onFinalFailure(Call<ShiftAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<ShiftAPIResult> call, Response<ShiftAPIResult> response) {
                // Integer division groups the status by its first digit: 200 and 204 give 2 and
                // succeed, while 302 gives 3 and 404 gives 4, and both become errors.
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void getAllShifts(Map<String, Object> params, final ServiceConsumer<ShiftAPIResult> consumer) {
        List<Integer> units = (List<Integer>) params.get("units");
        // The same fixed three status values go with every request; Arrays.asList gives a
        // fixed-size list.
        List<Integer> statuses = Arrays.asList(1, 2, 3);
        Call<ShiftAPIResult> call = APIClient.get(true).getAllShifts(params, (List) units, statuses);
        // The pagination callback is built with ShiftAPIResult.class and calls onFinalResponse
        // with an extra all argument, which is what reaches the consumer instead of
        // response.body().
        call.enqueue(new CallbackWithAutomaticPagination<ShiftAPIResult>(ShiftAPIResult.class) {
            @Override
            public void onFinalFailure(Call<ShiftAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<ShiftAPIResult> call, Response<ShiftAPIResult> response, ShiftAPIResult all) {
                if (response.code() / 100 == 2) {
                    // Success is judged from response's status, not from all, so a non-2xx
                    // response yields onException whatever all holds.
                    consumer.onPostExecute(all);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void getVacations(Map<String, Object> params, final ServiceConsumer<ShiftAPIResult> consumer) {
        List<Integer> units = (List<Integer>) params.get("units");
        List<Integer> statuses = Arrays.asList(1, 2, 3);
        // Same request shape as getAllShifts, with units and the fixed statuses, but sent to the
        // vacations endpoint and collected by the same kind of pagination callback.
        Call<ShiftAPIResult> call = APIClient.get(true).getVacations(params, (List) units, statuses);
        call.enqueue(new CallbackWithAutomaticPagination<ShiftAPIResult>(ShiftAPIResult.class) {
            @Override
            public void onFinalFailure(Call<ShiftAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<ShiftAPIResult> call, Response<ShiftAPIResult> response, ShiftAPIResult all) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(all);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void getSingleShift(Integer id, final ServiceConsumer<Shift> consumer) {
        Call<APIResult> call = APIClient.get(true).getSingleShift(id);
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // The generic envelope's data is converted by the shared mapper into a Shift;
                    // the TypeReference tells Jackson the target type.
                    Shift shift = mapper.convertValue(response.body().getData(), new TypeReference<Shift>() {});
                    consumer.onPostExecute(shift);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * applyForShiftTrade, openShiftForTrade and takeShift share one pattern: a call by shift id
     * typed as Void, whose consumer learns only success or failure.
     */
    public void applyForShiftTrade(Integer id, final ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).applyForShiftTrade(id);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                // A Void body carries no value, so success is signalled only by onPostExecute
                // being called.
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void openShiftForTrade(Integer id, final ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).openShiftForTrade(id);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void takeShift(Integer id, final ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).takeShift(id);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Passes id and shift to the client in this order; swapping the arguments would send each
     * value in the other's place.
     */
    public void approveShift(Integer id, Integer shift, final ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).approveShift(id, shift);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }
}
