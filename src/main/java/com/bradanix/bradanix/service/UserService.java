/*
 * Wraps the user, unit, two-factor and membership endpoints of the REST API behind asynchronous
 * methods. Each method builds a call with APIClient.get(true), enqueues it with an anonymous
 * callback, and reports the outcome to a ServiceConsumer. A 2xx status goes to onPostExecute, any
 * other status to onException with a message built from the context, and a transport failure to
 * APIClient.failureMessage. Payloads wrapped in APIResult are converted with the shared mapper
 * into User or MemberUnit objects before delivery. agreeWithPolicy is the only method without a
 * consumer; on success it refreshes UserSingleton instead.
 */
package com.bradanix.bradanix.service;

import android.content.Context;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CallbackWithAutomaticPagination;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no per-request state apart from the mapper, so one object serves every caller and methods
 * can run in any order.
 */
public class UserService {

    /**
     * Created eagerly when the class loads; callers reach every method through this field.
     */
    public static UserService instance = new UserService();

    /**
     * Shared by all callbacks to turn the untyped getData() payload of an APIResult into typed
     * model objects.
     */
    ObjectMapper mapper = new CustomObjectMapper();

    /**
     * Private, so the class itself creates only the object stored in instance.
     */
    private UserService() {}

    /**
     * Downloads the data of the authenticated user. A 401 or 404 response is reported as
     * "user not found".
     */
    public void downloadUserData(
            ServiceConsumer<APIStandardResult> consumer) {
        // The body is passed on as an APIStandardResult without conversion, unlike the
        // APIResult-based methods further down.
        APIClient.get(true).getUser().enqueue(new CallbackWithRetry<APIStandardResult>() {
            @Override
            public void onFinalResponse(Call<APIStandardResult> call,
                    Response<APIStandardResult> response) {
                // Integer division keeps only the status class: 200 and 204 both give 2 and are
                // accepted, while 302 gives 3 and falls through to the error branches.
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else if ((response.code() == 401) || (response.code() == 404)) {
                    // Checked only after the 2xx test, so a 401 or 404 gets this dedicated string
                    // rather than the generic status message.
                    consumer.onException(new Exception(
                            consumer.getContext().getString(R.string.label_userNotFoundSwitch)));
                } else {
                    // Any remaining status, for example 500, is turned into text by
                    // APIClient.errorMessage using the consumer's context.
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIStandardResult> call, Throwable t) {
                // Covers failures where no HTTP response arrived; the consumer is handed over so
                // the helper can report the failure to it.
                APIClient.failureMessage(call, t, consumer);
            }
        });

    }

    /**
     * Same flow as downloadUserData, but a 401 or 404 gets no special message and goes through
     * errorMessage like any other status.
     */
    public void downloadUnitData(Integer unitId, ServiceConsumer<APIStandardResult> consumer) {
        APIClient.get(true).getUnit(unitId).enqueue(new CallbackWithRetry<APIStandardResult>() {
            @Override
            public void onFinalResponse(Call<APIStandardResult> call,
                    Response<APIStandardResult> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIStandardResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    public void downloadTwoFactor(
            ServiceConsumer<APIStandardResult> consumer) {
        // The raw body goes to the consumer unchanged; this service does not interpret the
        // two-factor data.
        APIClient.get(true).getTwoFactor().enqueue(new CallbackWithRetry<APIStandardResult>() {

            @Override
            public void onFinalResponse(Call<APIStandardResult> call,
                    Response<APIStandardResult> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
                } else {
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIStandardResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * The map is sent as the request body for the given user id; because the result type is Void,
     * the consumer gets null on success.
     */
    public void editUser(Map<String, Object> user, int userId, ServiceConsumer<Void> consumer) {
        APIClient.get(true).editUser(userId, user).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    public void editUserPassword(Map<String, String> password, int userId,
            ServiceConsumer<Void> consumer) {
        // The argument order is swapped for the API call, which takes the user id first and the
        // password map second.
        APIClient.get(true).editUserPassword(userId, password)
                .enqueue(new CallbackWithRetry<Void>() {
                    @Override
                    public void onFinalResponse(Call<Void> call, Response<Void> response) {
                        if (response.code() / 100 == 2) {
                            consumer.onPostExecute(null);
                        } else {
                            // On failure the server's error body is tried first; for example, a
                            // 400 whose body APIClient.parseError can read is reported with that
                            // text.
                            String errorResponse = APIClient.parseError(response);
                            if (errorResponse != null) {
                                consumer.onException(new Exception(errorResponse));
                            } else {
                                // Used only when parseError returns null, so the consumer still
                                // gets a message built from the status code, such as for the 400
                                // above.
                                consumer.onException(new Exception(APIClient
                                        .errorMessage(response.code(), consumer.getContext())));
                            }
                        }
                    }

                    @Override
                    public void onFinalFailure(Call<Void> call, Throwable t) {
                        APIClient.failureMessage(call, t, consumer);
                    }
                });
    }

    public void loadUserById(int userId, ServiceConsumer<User> consumer) {
        APIClient.get(true).getUserById(userId).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // On a 2xx status the body is assumed to be non-null, and its data is
                    // converted into a User through the anonymous TypeReference.
                    User user = mapper.convertValue(response.body().getData(),
                            new TypeReference<User>() {});
                    consumer.onPostExecute(user);
                } else {
                    consumer.onException(
                            new Exception(APIClient
                                    .errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Loads users in unit or department (whichever passed)
     * @param byDepartment - loads users in department. False for unit
     * @param id - unit / department id
     */
    public void getUsersInUnitOrDepartment(Boolean byDepartment, Integer id,
            ServiceConsumer<APIResult> consumer) {
        // Only one key is added, so the request filters by department or by unit, never both at
        // once.
        Map<String, Object> params = new HashMap<>();
        // byDepartment is a boxed Boolean, so unboxing a null value here throws
        // NullPointerException; with byDepartment true and id 7 the map is {"department": 7}.
        if (byDepartment) {
            params.put("department", id);
        } else {
            params.put("unit", id);
        }

        // APIResult.class is handed to the paginating callback, whose onFinalResponse receives a
        // third argument, result, in addition to the response.
        APIClient.get(true).getUsers(params).enqueue(new CallbackWithAutomaticPagination<APIResult>(APIResult.class) {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response,
                    APIResult result) {
                if (response.code() / 100 == 2) {
                    // The consumer gets the result argument supplied by the paginating callback,
                    // not response.body().
                    consumer.onPostExecute(result);
                } else {
                    consumer.onException(
                            new Exception(APIClient
                                    .errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }
    
    /**
     * Takes a Context in place of a consumer, so the caller is never told whether the request
     * succeeded.
     */
    public void agreeWithPolicy(Context context) {
        APIClient.get(true).agreeWithPolicy().enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                // Only on a 2xx status is the user data downloaded again through UserSingleton
                // with a null second argument; any other status is silently ignored.
                if (response.code()/100 == 2) {
                    UserSingleton.instance.downloadData(context, null);
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) { }
        });
    }

    /**
     * The map is posted as the new user's fields, and the consumer receives only the id of the
     * created user.
     */
    public void createUser(Map<String, Object> user, ServiceConsumer<Integer> consumer) {
        APIClient.get(true).createUser(user).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // The returned data is converted into a full User object only so that its id
                    // can be read for the consumer.
                    User newUser = mapper.convertValue(response.body().getData(),
                            new TypeReference<User>() {});
                    consumer.onPostExecute(newUser.getId());
                } else {
                    consumer.onException(
                            new Exception(APIClient
                                    .errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Deletes by id; the consumer receives null on a 2xx status and a status-based message
     * otherwise.
     */
    public void deleteUser(int userId, ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteUser(userId).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(
                            new Exception(APIClient
                                    .errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * The method takes the map first, but the API call receives the user id, unit id and then the
     * map, so the ids pick the membership to change.
     */
    public void editUserMembership(Map<String, Object> userMembership, int userId, int unitId,
            ServiceConsumer<Void> consumer) {
        APIClient.get(true).editUserMembership(userId, unitId, userMembership)
                .enqueue(new CallbackWithRetry<Void>() {
                    @Override
                    public void onFinalResponse(Call<Void> call, Response<Void> response) {
                        if (response.code() / 100 == 2) {
                            consumer.onPostExecute(null);
                        } else {
                            consumer.onException(new Exception(
                                    APIClient.errorMessage(response.code(), consumer.getContext())));
                        }
                    }

                    @Override
                    public void onFinalFailure(Call<Void> call, Throwable t) {
                        APIClient.failureMessage(call, t, consumer);
                    }
                });
    }

    public void createUserMembership(int userId, Map<String, Object> membership,
            ServiceConsumer<Void> consumer) {
        // Unlike editUserMembership, no unit id is passed separately; any unit must be carried
        // inside the membership map.
        APIClient.get(true).createUserMembership(userId, membership)
                .enqueue(new CallbackWithRetry<Void>() {
                    @Override
                    public void onFinalResponse(Call<Void> call, Response<Void> response) {
                        if (response.code() / 100 == 2) {
                            consumer.onPostExecute(null);
                        } else {
                            consumer.onException(new Exception(
                                    APIClient.errorMessage(response.code(), consumer.getContext())));
                        }
                    }

                    @Override
                    public void onFinalFailure(Call<Void> call, Throwable t) {
                        APIClient.failureMessage(call, t, consumer);
                    }
                });
    }

    /**
     * The membership is identified only by the user id and unit id pair, and the request sends no
     * body.
     */
    public void deleteUserMembership(int userId, int unitId, ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteUserMembership(userId, unitId)
                .enqueue(new CallbackWithRetry<Void>() {
                    @Override
                    public void onFinalResponse(Call<Void> call, Response<Void> response) {
                        if (response.code() / 100 == 2) {
                            consumer.onPostExecute(null);
                        } else {
                            consumer.onException(new Exception(
                                    APIClient.errorMessage(response.code(), consumer.getContext())));
                        }
                    }

                    @Override
                    public void onFinalFailure(Call<Void> call, Throwable t) {
                        APIClient.failureMessage(call, t, consumer);
                    }
                });
    }

    public void getUserMembership(int userId, ServiceConsumer<List<MemberUnit>> consumer) {
        APIClient.get(true).getUserMembership(userId).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // The anonymous TypeReference subclass keeps the List<MemberUnit> element type
                    // at runtime, so each entry of the data payload becomes a MemberUnit and not a
                    // generic map.
                    List<MemberUnit> membership = mapper
                            .convertValue(response.body().getData(), new TypeReference<List<MemberUnit>>() {
                            });
                    consumer.onPostExecute(membership);
                } else {
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Removes the image of the given user; the consumer receives null on a 2xx status, as in the
     * other Void methods.
     */
    public void deleteUserImage(int userId, ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteUserImage(userId).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(
                            new Exception(APIClient
                                    .errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * The settings map is sent as the request body without any user id argument, so the map alone
     * has to identify the recipient.
     */
    public void sendWelcomeMail(Map<String, Object> userSettings, ServiceConsumer<Void> consumer) {
        APIClient.get(true).sendWelcomeMail(userSettings).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(
                            new Exception(APIClient
                                    .errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }
}
