/*
 * Manages push notifications against the API: registering and unregistering this device, reading
 * the notification list and changing notification settings. Registration starts in the
 * one-argument registerNotifications. It asks Firebase Messaging for the device token, and only
 * once that asynchronous task succeeds does it call the two-argument overload with the token as
 * the device name. That overload attaches OS version, model, an identifier from system settings
 * and a build number. Unregistering also fetches the token first and sends it as "device".
 * Responses follow the shared pattern: final failures go to APIClient.failureMessage and a 2xx
 * status reaches onPostExecute. Other statuses reach onException, except in the device
 * registration overload.
 */
package com.bradanix.bradanix.service;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.notifications.Notifications;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationService
{
    //region Variables

    ObjectMapper mapper = new CustomObjectMapper();

    //endregion

    //region Singleton

    public static NotificationService instance = new NotificationService();

    private NotificationService() { }

    //endregion

    //region Public methods

    public void registerNotifications(
            final ServiceConsumer<Void> consumer,
            String deviceName)
    {
        // The info map is nested inside the query under "info", so it reaches the API as one
        // structured value.
        Map<String, Object> query = new HashMap<>();
        Map<String, String> info = new HashMap<>();

        info.put("os_version", Build.VERSION.RELEASE);
        info.put("model_name", Build.MODEL);
        // consumer.getContext() must be non-null here, because its content resolver is used to
        // read the identifier.
        info.put("model_identifier", Settings.System.getString(consumer.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        // A fixed string is sent as the build number; it is not read from the installed package.
        info.put("build_number", "1.1.18");

        // With a null or empty device name the query stays empty, and the request is still sent
        // without device, os or info fields.
        if(deviceName != null && !deviceName.equals("")) {
            query.put("device", deviceName);
            query.put("os", "android");
            query.put("info", info);
        }

        APIClient.get(true).registerNotifications(query).enqueue(new CallbackWithRetry<Void>()
        {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t)
            {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response)
            {
                int statusCode = response.code() / 100;

                if (statusCode == 2)
                {
                    consumer.onPostExecute(null);
                }
                else
                {
                    // Unlike the other callbacks, a non-2xx status here is only logged under the
                    // tag "ERROR". The consumer receives neither onPostExecute nor onException.
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    Log.e("ERROR", msg);
                }
            }
        });
    }

    /**
     * Gets the Firebase token first, then registers with it. If the token task does not succeed,
     * no request is sent and the consumer gets no callback.
     */
    public void registerNotifications(final ServiceConsumer<Void> consumer)
    {
        final Map<String, Object> query = new HashMap<>();
        final Map<String, String> info = new HashMap<>();

        info.put("os_version", Build.VERSION.RELEASE);
        info.put("model_name", Build.MODEL);
        info.put("model_identifier", Settings.System.getString(consumer.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        info.put("build_number", "1.1.18");

        // getToken completes asynchronously, so registration only starts inside this listener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    // The token becomes the device name, and the overload builds its own info map.
                    registerNotifications(consumer, token);
                }
            }
        });
    }

    public void unregisterNotifications(final ServiceConsumer<Void> consumer)
    {
        // Declared final so the listener below can fill it once the token arrives.
        final Map<String, Object> query = new HashMap<>();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On a failed token task nothing is sent and the consumer is not called.
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    query.put("device", token);

                    APIClient.get(true).unregisterNotifications(query).enqueue(new CallbackWithRetry<Void>() {
                        @Override
                        public void onFinalFailure(Call<Void> call, Throwable t) {
                            APIClient.failureMessage(call, t, consumer);
                        }

                        @Override
                        public void onFinalResponse(Call<Void> call, Response<Void> response) {
                            int statusCode = response.code() / 100;

                            if (statusCode == 2) {
                                consumer.onPostExecute(null);
                            } else {
                                String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                                consumer.onException(new Exception(msg));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts the data payload into one Notifications object before handing it to the consumer.
     */
    public void getNotifications(final ServiceConsumer<Notifications> consumer)
    {
        APIClient.get(true).getNotifications().enqueue(new CallbackWithRetry<APIResult>()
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
                    Notifications notifications = mapper.convertValue(apiResult.getData(), new TypeReference<Notifications>() {});
                    consumer.onPostExecute(notifications);
                }
                else
                {
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    /**
     * The caller's query map is passed to the API unchanged. A 2xx answer carries no body, so the
     * consumer receives null.
     */
    public void changeNotifications(
            Map<String, Object> query,
            final ServiceConsumer<Void> consumer)
    {
        APIClient.get(true).changeNotifications(query).enqueue(new CallbackWithRetry<Void>()
        {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t)
            {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response)
            {
                int statusCode = response.code() / 100;

                if (statusCode == 2)
                {
                    consumer.onPostExecute(null);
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
