/*
 * Drives two-factor steps through APIClient.get(true): choosing a method with phone details,
 * fetching a generated key, sending a verification SMS and verifying a code. Each call is enqueued
 * with a callback that sends 2xx statuses to onPostExecute and other statuses to onException,
 * while transport failures go to APIClient.failureMessage. Only verifyCode gives a specific
 * status, 400, its own message.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TwoFaService {

    /**
     * Singleton access point; construction is private.
     */
    public static TwoFaService instance = new TwoFaService();

    private TwoFaService() {
    }

    /**
     * The three strings go to the client as given, with no checks here; method, number and
     * countryCode keep that order in the call.
     */
    public void choose2FAMethod(final ServiceConsumer<Void> consumer, String method, String number, String countryCode) {
        Call<Void> call = APIClient.get(true).choose2FAMethod(method, number, countryCode);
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


    public void generateCode(final ServiceConsumer<APIResult> consumer) {
        // The consumer receives the whole APIResult body from generateSecretKey, with no
        // conversion.
        Call<APIResult> call = APIClient.get(true).generateSecretKey();
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void verifyCode(final ServiceConsumer<Void> consumer, String code) {
        // The code is sent in a map under the single key "key", its only entry.
        Map<String, Object> map = new HashMap<>();
        map.put("key", code);
        Call<Void> call = APIClient.get(true).verifyTwoFactor(map);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else if (response.code() == 400) {
                    consumer.onException(new Exception(consumer.getContext().getResources().getString(R.string.label_wrongCode)));
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }


    public void send2FASMS(final ServiceConsumer<Void> consumer) {
        // Takes no input from the caller; since the body is Void, the consumer learns only success
        // or failure.
        Call<Void> call = APIClient.get(true).sendVerification();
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
