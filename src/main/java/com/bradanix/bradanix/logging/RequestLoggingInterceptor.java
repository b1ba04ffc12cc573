/*
 * OkHttp interceptor that passes each request on unchanged and reports every response whose status
 * is outside 2xx. Each report goes to Firebase Analytics as an API_Error event and to Crashlytics
 * as a log line. It holds the host plus path, at most 36 characters each of the query, the request
 * marker and the response body, plus the user id, the site domain and the status code.
 */
package com.bradanix.bradanix.logging;

import android.os.Bundle;

import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class RequestLoggingInterceptor implements Interceptor {

    public RequestLoggingInterceptor()
    {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // The call proceeds first; logging only inspects the result and changes nothing about it
        // except rebuilding its body.
        Response response = chain.proceed(request);

        try {

            // Integer division keeps the hundreds digit, so 404 gives 4 and is logged, while 201
            // gives 2 and is not.
            if (response.code() / 100 != 2) {

                //get json request
                String requestBody = request.body() != null ? "[redacted]" : "";
                // string() reads and consumes the body stream, so the next line puts a fresh body
                // with the same content type back on the response for whoever reads it downstream.
                String responseBody = response.body() !=null ? response.body().string() : "";
                if (response.body() != null) response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), responseBody)).build();
                String params = request.url().query();
                String getUrl = request.url().url().getHost() ;
                String getPath = request.url().url().getPath();
                // The endpoint is host plus path, without scheme or query; for example, host h
                // with path /v1/items gives h/v1/items.
                if (getPath != null) getUrl+=getPath;

                // Each text is cut to its first 36 characters; the request marker, when present,
                // is shorter than that already.
                if (params != null && params.length() > 36) params = params.substring(0, 36);
                if (requestBody.length() > 36) requestBody = requestBody.substring(0, 36);
                if (responseBody.length() > 36) responseBody = responseBody.substring(0, 36);

                //Log the error data
                Bundle bundle = new Bundle();
                bundle.putString("requestBody", requestBody);
                bundle.putString("responseBody", responseBody);
                bundle.putInt("userID", UserSingleton.instance.getUserId());
                bundle.putString("domain", UserSessionManager.getInstance().getSiteDomain());
                bundle.putString("endpoint", getUrl);
                bundle.putString("parameters", params != null? params: "");
                bundle.putInt("statusCode", response.code());
                FirebaseAnalytics.getInstance(MyApplication.getContext()).logEvent("API_Error", bundle);

                // Add log to Crashlytics
                FirebaseCrashlytics.getInstance().log(
                        "requestBody-" + requestBody +
                        ", responseBody-" + responseBody +
                        ", userID-" + UserSingleton.instance.getUserId() +
                        ", domain-" + UserSessionManager.getInstance().getSiteDomain() +
                        ", endpoint-" + getUrl +
                        ", statusCode-" + response.code()
                        );

            }

        } catch (Exception e) {

        }

        // Any exception while building or sending the logs is swallowed by the catch above, so the
        // response reaches the caller either way.
        return response;
    }

    private static String bodyToString(final Request request){
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (Exception e) {
            return "";
        }
    }
}
