package com.bradanix.bradanix.service;

import android.content.Context;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.logging.RequestLoggingInterceptor;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.session.UserSessionManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Configuration of the client to send all the request to Ziik API
 */
public class APIClient  {

    //region Members
    private static String API_URL;
    private static String UPLOAD_URL;
    private static APIPlug REST_CLIENT;
    private static APIPlug REST_CLIENT_FILE_UPLOAD;
    private static APIPlug REST_CLIENT_CUSTOM_URL;
    public static OkHttpClient JSON_CLIENT;
    private static OkHttpClient MULTIPART_CLIENT;
    private static OkHttpClient FILE_CLIENT;
    //endregion

    /**
     * Private constructor to avoid instantiation of the object
     */
    private APIClient() {
    }

    //region Methods
    //region Get methods
    /**
     * Returns an instance of the API plug
     * @param useJson Use normal json as default
     * @param recreateClient Recreate client
     * @return API plug
     */
    public static APIPlug get(boolean useJson, boolean recreateClient) {
        setupRestClient(useJson, false, recreateClient);
        return REST_CLIENT;
    }

    /**
     * Returns an instance of the API plug with normal json
     * @param useJson Use normal json as default
     * @return API plug
     */
    public static APIPlug get(boolean useJson) {
        setupRestClient(useJson, false);
        return REST_CLIENT;
    }

    /**
     * Returns an instance of the API plug with a custom url
     * @param url Custom URL to create custom client
     * @param token User token to send both headers with token, and without the token as default
     * @param sendToken Not used
     * @return API plug
     */
    public static APIPlug getWithCustomURL(String url, String token, boolean sendToken) {
        setupRestClientWithCustomURL(url, token, sendToken, false);
        return REST_CLIENT_CUSTOM_URL;
    }

    /**
     * Returns an instance of the API plug with a custom url
     * @param url Custom URL to create custom client
     * @param hashMap Headers to add to the clienb
     * @return  API plug
     */
    public static APIPlug getWithCustomURL(String url, HashMap <String, Object> hashMap) {
        setupRestClientWithCustomURL(url, hashMap);
        return REST_CLIENT_FILE_UPLOAD;
    }

   /**
    * Returns an instance of the API plug with normal json
     * @return API plug
    */
    public static APIPlug getFile() {
        setupRestClient(true, true);
        return REST_CLIENT;
    }
    //endregion

    //region Setups
    private static void setupRestClient(boolean useJson, boolean forceJSON){
        setupRestClient(useJson, forceJSON, false);
    }

    /**
     * Setups the rest client plug, this setup will be updated every time this method is called,
     * @param useJson Use normal json as default
     * @param forceJSON Avoid content/type multipart
     */
    private static void setupRestClient(boolean useJson, boolean forceJSON, boolean recreateClient){
        if (UserSessionManager.getInstance().getSiteDomain().equals(""))
            API_URL = "https://l.appservice.example/";
        else
            API_URL = "https://" + UserSessionManager.getInstance().getSiteDomain();

        if (API_URL.equals("https://"))
            return;

        if (API_URL.contains("https://https//"))
            API_URL = API_URL.replace("https://https//", "https://");
        API_URL = API_URL.replace("https//", "");

        JacksonConverterFactory converterFactory = JacksonConverterFactory.create(new CustomObjectMapper());

        REST_CLIENT = new Retrofit.Builder()
                .baseUrl(API_URL)
                .addConverterFactory(converterFactory)
                .client(createClient(useJson, forceJSON, recreateClient))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(APIPlug.class);
    }

    /**
     * Setups the rest client plug, this setup will be updated every time this method is called,
     * @param url Custom URL to create custom client
     * @param token User token to send both headers with token, and without the token as default
     * @param sendToken Not used
     * @param forceJSON Not used
     */
    private static void setupRestClientWithCustomURL(String url, String token, boolean sendToken, boolean forceJSON){
        url = "https://" + url;

        if (url.contains("https://https//"))
            url = url.replace("https://https//", "https://");
        url = url.replace("https//", "");

        JacksonConverterFactory converterFactory = JacksonConverterFactory.create(new CustomObjectMapper());

        REST_CLIENT_CUSTOM_URL = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(converterFactory)
                .client(createNewClient(token))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(APIPlug.class);
    }

    /**
     * Setups the rest client plug, this setup will be updated every time this method is called,
     * @param url Custom URL to create custom client
     * @param hashMap Headers to add to the clienb
     */
    private static void setupRestClientWithCustomURL(String url, HashMap<String, Object> hashMap){

        UPLOAD_URL = "https://" + url;

        if (UPLOAD_URL.contains("https://https://"))
            UPLOAD_URL = UPLOAD_URL.replace("https://https://","https://");

        if (!UPLOAD_URL.substring( UPLOAD_URL.length() - 1).equals("/") )
            UPLOAD_URL = UPLOAD_URL + "/";

        JacksonConverterFactory converterFactory = JacksonConverterFactory.create(new CustomObjectMapper());

        REST_CLIENT_FILE_UPLOAD = new Retrofit.Builder()
                .baseUrl(UPLOAD_URL)
                .addConverterFactory(converterFactory)
                .client(createNewClientForFileUpload(hashMap))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(APIPlug.class);
    }
    //endregion

    //region Clients
    /**
     * Setups the rest client with the specific token calculated when the method is called
     * @param token User token to send both headers with token, and without the token as default*
     */
    private static OkHttpClient createNewClient(String token){

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder = clientBuilder.addInterceptor(new RequestLoggingInterceptor());

        clientBuilder = clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request newRequest;

                if (token != null) {
                    newRequest = chain.request().newBuilder()
                            .addHeader("Authorization", token)
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Accept", "application/x.ziik.v2+json, application/json")
                            .addHeader("User-Agent", "Ziik [android] [362]")
                            .build();
                } else
                    newRequest = chain.request();

                return chain.proceed(newRequest);
            }
        });

        return clientBuilder.build();
    }

    /**
     * Creates a new HTTP client that adds the given headers to every request
     * @param hashMap Headers to add to the clienb*
     */
    private static OkHttpClient createNewClientForFileUpload(HashMap<String, Object> hashMap){
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient = httpClient.addInterceptor(new RequestLoggingInterceptor());

        httpClient = httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request newRequest;

                if (hashMap != null && hashMap.size() > 0) {

                    Request.Builder refactored = chain.request().newBuilder();

                    for (String headerKey : hashMap.keySet()){

                        if (hashMap.get(headerKey) != null && hashMap.get(headerKey) instanceof ArrayList) {
                            ArrayList<String> listValues = new ArrayList<>((ArrayList<String>) hashMap.get(headerKey));

                            for (String value :listValues){
                                refactored.addHeader(headerKey, value);
                            }

                        } else if (hashMap.get(headerKey) != null && hashMap.get(headerKey) instanceof String)
                            refactored.addHeader(headerKey, (String)hashMap.get(headerKey));
                    }
                    newRequest = refactored.build();
                } else
                    newRequest = chain.request();



                return chain.proceed(newRequest);
            }
        });

        return httpClient.build();
    }

    /**
     * Creates the HTTP client to continue the communication with the server, the client will be created just the first time the method is called
     * @param useJson Use normal json as default
     * @param forceJSON Avoid content/type multipart*
     */
    private static OkHttpClient createClient(boolean useJson, boolean forceJSON) {
        return createClient(useJson, forceJSON, false);
    }

    /**
     * Creates the HTTP client to continue the communication with the server, the client will be created just the first time the method is called
     * @param useJson Use normal json as default
     * @param forceJSON Avoid content/type multipart
     * @param recreateClient Recreate the json client
     */
    private static OkHttpClient createClient(boolean useJson, boolean forceJSON, boolean recreateClient) {

        if (useJson && !forceJSON) {
            if (JSON_CLIENT == null || recreateClient) {

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder = clientBuilder.addInterceptor(new RequestLoggingInterceptor());

                clientBuilder = clientBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request newRequest;

                        if (UserSessionManager.getInstance().getToken() != null) {
                            newRequest = chain.request().newBuilder()
                                    .addHeader("Authorization", UserSessionManager.getInstance().getToken())
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("Accept", "application/x.ziik.v2+json, application/json")
                                    .addHeader("User-Agent", "Ziik [android] [362]")
                                    .build();
                        } else {
                            newRequest = chain.request().newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("Accept", "application/x.ziik.v2+json, application/json")
                                    .addHeader("User-Agent", "Ziik [android] [362]")
                                    .build();
                        }

                        return chain.proceed(newRequest);
                    }
                });

                JSON_CLIENT = clientBuilder.build();
            }

            return JSON_CLIENT;

        } else if (!useJson && !forceJSON){
            if (MULTIPART_CLIENT == null){

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder = clientBuilder.addInterceptor(new RequestLoggingInterceptor());

                clientBuilder = clientBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request newRequest;

                        if (UserSessionManager.getInstance().getToken() != null) {
                            newRequest = chain.request().newBuilder()
                                    .addHeader("Authorization", UserSessionManager.getInstance().getToken())
                                    .addHeader("Content-Type", "multipart/form-data")
                                    .addHeader("Accept", "application/x.ziik.v2+json, application/json")
                                    .addHeader("User-Agent", "Ziik [android] [362]")
                                    .build();
                        } else
                            newRequest = chain.request();

                        return chain.proceed(newRequest);
                    }
                });

                clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(600, TimeUnit.SECONDS);
                clientBuilder.readTimeout(600, TimeUnit.SECONDS);

                MULTIPART_CLIENT = clientBuilder.build();
            }

            return MULTIPART_CLIENT;
        } else {

            if (FILE_CLIENT == null){

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder = clientBuilder.addInterceptor(new RequestLoggingInterceptor());
                clientBuilder = clientBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request newRequest;

                        if (UserSessionManager.getInstance().getToken() != null) {
                            newRequest = chain.request().newBuilder()
                                    .addHeader("Authorization", UserSessionManager.getInstance().getToken())
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("Accept", "application/x.ziik.v2+json, application/json")
                                    .addHeader("User-Agent", "Ziik [android] [362]")
                                    .build();
                        } else
                            newRequest = chain.request();

                        return chain.proceed(newRequest);
                    }
                });

                clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(600, TimeUnit.SECONDS);
                clientBuilder.readTimeout(600, TimeUnit.SECONDS);

                FILE_CLIENT = clientBuilder.build();
            }

            return FILE_CLIENT;
        }
    }
    //endregion

    public static String errorMessage(Integer code, Context context) {
        String errorMesage;

        if (!Utils.hasNetworkConnection(context))
            return context.getString(R.string.label_errorUnknown);

        if (code == null) {
            return context.getString(R.string.label_errorUnknown);
        } else if (code / 100 == 3) {
            return context.getString(R.string.label_errorUnknown);
        } else if (code / 100 == 4) {
            switch (code) {
                case 426:
                    errorMesage = context.getString(R.string.label_error426);
                    break;
                default:
                    errorMesage = context.getString(R.string.label_error400);
                    break;
            }
            return errorMesage;
        } else if (code / 100 == 5) {
            return context.getString(R.string.label_error500);
        } else {
            return context.getString(R.string.label_errorUnknown);
        }
    }

    public static void failureMessage(Call call, Throwable t, ServiceConsumer consumer)  {
        if (t instanceof SocketTimeoutException)
        {
            // Timeouts are only reported when the consumer has a context
            if (consumer.getContext() != null)
                consumer.onException((Exception) t);
        }
        else
        {
            consumer.onException((Exception) t);
        }
    }

    static String parseError(retrofit2.Response<?> response){
        String errorMessage = "";
        try {
            JSONObject errorBody = new JSONObject(response.errorBody().string());
            String errorType = errorBody.getString("errors");

            JSONObject errors = new JSONObject(errorType);

            int aux = 0;

            if (errors.has("email")) {
                JSONArray jsonArray = errors.getJSONArray("email");
                errorMessage = jsonArray.getString(0);
                aux = 1;
            }
            if (errors.has("password")) {
                JSONArray jsonArray = errors.getJSONArray("password");
                if (aux > 0)
                    errorMessage += "\n" + jsonArray.getString(0);
                else
                    errorMessage += jsonArray.getString(0);
                aux = 1;
            }
            if (errors.has("password_confirmation")) {
                JSONArray jsonArray = errors.getJSONArray("password_confirmation");
                if (aux > 0)
                    errorMessage += "\n" + jsonArray.getString(0);
                else
                    errorMessage += jsonArray.getString(0);
                aux = 1;
            }
            if (errors.has("current")) {
                JSONArray jsonArray = errors.getJSONArray("current");
                if (aux > 0)
                    errorMessage += "\n" + jsonArray.getString(0);
                else
                    errorMessage += jsonArray.getString(0);
            }

            return errorMessage;
        } catch (Exception e) {
            return null;
        }
    }
}
