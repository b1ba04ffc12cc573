/*
 * Wraps the authentication and site-setup endpoints of APIClient behind one shared instance. Each
 * method builds a Retrofit call, enqueues it with a CallbackWithRetry and turns the outcome into a
 * consumer callback. A 2xx response hands the body, or null for Void endpoints, to onPostExecute.
 * Transport failures go through APIClient.failureMessage, and other status codes become an
 * Exception carrying a localized message from the consumer's context. getSettings is the only
 * method here that writes shared state: it stores the site domain and identifier in
 * UserSessionManager when the server answers with a 300–309 status.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.settings.Token;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AuthenticationService {

    /**
     * Eagerly created singleton; the private constructor below means callers always go through
     * this field.
     */
    public static AuthenticationService instance = new AuthenticationService();

    private AuthenticationService() {
    }

    public void getSettings(final ServiceConsumer<APIStandardResult> consumer, boolean isDomainScreen) {

        Call<APIStandardResult> req;

        // Building the client or the call can throw, so the failure is reported to the consumer as
        // the domain-not-found message and the method returns without enqueuing anything.
        try {
            req= APIClient.get(true).getSettings();
        }
        catch (Exception e) {
            consumer.onException(new Exception(consumer.getContext().getResources().getString(R.string.label_domainError404)));
            return;
        }

        req.enqueue(new CallbackWithRetry<APIStandardResult>() {

            @Override
            public void onFinalFailure(Call<APIStandardResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIStandardResult> call, Response<APIStandardResult> response) {

                // Any status from 300 to 309 is treated as a redirect: the Location header is
                // stored as the site domain, and the site identifier is taken from the body if one
                // is present. Execution then falls through to the status check below, so for a 301
                // the domain is saved (301/100 is 3) and the consumer still receives onException
                // with the generic message for that code.
                if (response.code()>299 && response.code()<310)
                {
                    //memorizzo l'url corretto

                    UserSessionManager.getInstance().setSiteDomain(response.headers().get("Location").toString());

                    // The body's data is converted into SiteSettings with the project's object
                    // mapper; a missing body leaves siteSettings null, and the identifier is then
                    // not stored.
                    SiteSettings siteSettings = response.body() == null ? null : new CustomObjectMapper().convertValue(response.body().getData(), new TypeReference<SiteSettings>() { });

                    if (siteSettings!=null && siteSettings.getSite()!=null)
                        UserSessionManager.getInstance().setSiteIdentifier(siteSettings.getSite().getIdentifier());
                }

                // Integer division groups the whole 2xx range, so 200 and 204 both give 2 and
                // count as success.
                if (response.code()/100 == 2) {
                    consumer.onPostExecute(response.body());
                } 
                else {
                    // A 404 is shown as the domain-not-found message only when the caller sets
                    // isDomainScreen; on other screens it gets the generic text for that code.
                    if (response.code() == 404 && isDomainScreen)
                        consumer.onException(new Exception(consumer.getContext().getResources().getString(R.string.label_domainError404)));
                    else
                        consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Sends the caller's params map to the token endpoint unchanged; a 401 means the credentials
     * were rejected and is shown as the wrong-password message.
     */
    public void getToken(Map<String, String> params, final ServiceConsumer<Token> consumer) {
        Call<Token> req = APIClient.get(true).getToken(params);
        req.enqueue(new CallbackWithRetry<Token>() {

            @Override
            public void onFinalFailure(Call<Token> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Token> call, Response<Token> response) {
                if (response.code()/100 == 2) {
                    consumer.onPostExecute(response.body());
                } else if(response.code() == 401){
                    consumer.onException(new Exception(consumer.getContext().getString(R.string.label_wrongPassword)));
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Second-factor variant of getToken, with the same flow; here a 401 is shown as the wrong-PIN
     * message.
     */
    public void getTokenSecondAuth(Map<String, String> params, final ServiceConsumer<Token> consumer) {
        Call<Token> req = APIClient.get(true).getTokenSecondAuth(params);
        req.enqueue(new CallbackWithRetry<Token>() {

            @Override
            public void onFinalFailure(Call<Token> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Token> call, Response<Token> response) {
                if (response.code()/100 == 2) {
                    consumer.onPostExecute(response.body());
                } else if(response.code() == 401){
                    consumer.onException(new Exception(consumer.getContext().getString(R.string.label_wrongPin)));
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Uses the two-flag form of APIClient.get; a 401 while renewing is reported with the
     * username/password error message.
     */
    public void renewToken(final ServiceConsumer<Token> consumer) {
        Call<Token> req = APIClient.get(true, true).renewToken();
        req.enqueue(new CallbackWithRetry<Token>() {

            @Override
            public void onFinalFailure(Call<Token> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Token> call, Response<Token> response) {
                if (response.code()/100 == 2) {
                    consumer.onPostExecute(response.body());
                } else if(response.code() == 401){
                    consumer.onException(new Exception(consumer.getContext().getString(R.string.label_userPassError)));
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    public void sendPasswordResetEmail(String email, final ServiceConsumer<Void> consumer) {

        // The request body is a map with the single key "email".
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);

        Call<Void> req = APIClient.get(true).resetPasswordRequest(params);
        req.enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code()/100 == 2) {
                    // The endpoint returns no body, so success is signalled by passing null.
                    consumer.onPostExecute(null);
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Unlike sendPasswordResetEmail, the email is passed straight to the API method, and call
     * creation is guarded the same way as in getSettings.
     */
    public void sendDomainResetEmail(String email, final ServiceConsumer<Void> consumer) {

        Call<Void> req;

        try {
            req = APIClient.get(true).resetDomainRequest (email);
        }
        catch (Exception e) {
            consumer.onException(new Exception(consumer.getContext().getResources().getString(R.string.label_domainError404)));
            return;
        }

        req.enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code()/100 == 2) {
                    consumer.onPostExecute(null);
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * On failure, a message parsed from the error response is preferred; only when
     * APIClient.parseError returns null does the consumer get the generic text for the status
     * code.
     */
    public void resetPassword (Map<String, String> params, final ServiceConsumer<Void> consumer) {

        Call<Void> req;

        try {
            req = APIClient.get(true).resetPassword(params);
        }
        catch (Exception e) {
            consumer.onException(new Exception(consumer.getContext().getResources().getString(R.string.label_domainError404)));
            return;
        }

        req.enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {

                    String errMessage;

                    // The assignment inside the condition captures the parsed message so it can be
                    // reused in the branch without parsing a second time.
                    if ( (errMessage = APIClient.parseError(response)) != null) {
                        consumer.onException(new Exception(errMessage));
                    } else {
                        consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                    }
                }
            }
        });
    }

    /**
     * The result type is a LinkedHashMap, so the entries keep their insertion order when handed to
     * the consumer.
     */
    public void getLanguages (final ServiceConsumer<LinkedHashMap<String, String>> consumer) {

        Call<LinkedHashMap<String, String>> req = APIClient.get(true).getLanguages();

        req.enqueue(new CallbackWithRetry<LinkedHashMap<String, String>>() {

            @Override
            public void onFinalFailure(Call<LinkedHashMap<String, String>> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<LinkedHashMap<String, String>> call, Response<LinkedHashMap<String, String>> response) {

                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Only the status code matters here: any 2xx counts as success with a null result, and every
     * other code becomes the generic error message.
     */
    public void checkUsernameForLogin (String username, final ServiceConsumer<Void> consumer) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);

        Call<Void> req = APIClient.get(true).checkUsernameForLogin(params);
        req.enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code()/100 == 2) {
                    consumer.onPostExecute(null);
                }
                else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }
}
